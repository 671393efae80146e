/*
 * Stateless Func1 that casts its argument to Activity and returns what Banner._lambda$init$93
 * yields; lambdaFactory$ returns one shared instance.
 */
package com.ad.wrapper;

import android.app.Activity;

import rx.functions.Func1;

final class InitActivityFunc93 implements Func1 {
  private static final InitActivityFunc93 instance = new InitActivityFunc93();

  private InitActivityFunc93() {
  }

  public static Func1 lambdaFactory$() {
    return instance;
  }

  @Override public Object call(Object activity) {
    return Banner._lambda$init$93((Activity) activity);
  }
}
