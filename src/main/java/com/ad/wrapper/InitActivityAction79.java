/*
 * Stateless Action1 that casts each received value to Activity and passes it to
 * Banner._lambda$init$79; lambdaFactory$ always returns one shared instance.
 */
package com.ad.wrapper;

import android.app.Activity;

import rx.functions.Action1;

final class InitActivityAction79 implements Action1 {
  private static final InitActivityAction79 instance = new InitActivityAction79();

  private InitActivityAction79() {
  }

  public static Action1 lambdaFactory$() {
    return instance;
  }

  @Override public void call(Object activity) {
    Banner._lambda$init$79((Activity) activity);
  }
}
