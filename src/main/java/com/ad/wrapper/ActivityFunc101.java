/*
 * Stateless RxJava Func1 that casts its argument to Activity and returns whatever
 * Banner._lambda$init$101 yields; one shared instance serves every caller.
 */
package com.ad.wrapper;

import android.app.Activity;

import rx.functions.Func1;

final class ActivityFunc101 implements Func1 {
  private static final ActivityFunc101 instance = new ActivityFunc101();

  private ActivityFunc101() {
  }

  public static Func1 lambdaFactory$() {
    return instance;
  }

  @Override public Object call(Object activity) {
    return Banner._lambda$init$101((Activity) activity);
  }
}
