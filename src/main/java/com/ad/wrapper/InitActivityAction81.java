/*
 * Stateless Action1 that casts each received value to Activity and passes it to
 * Banner._lambda$init$81; lambdaFactory$ always returns one shared instance.
 */
package com.ad.wrapper;

import android.app.Activity;

import rx.functions.Action1;

final class InitActivityAction81 implements Action1 {
  private static final InitActivityAction81 instance = new InitActivityAction81();

  private InitActivityAction81() {
  }

  public static Action1 lambdaFactory$() {
    return instance;
  }

  @Override public void call(Object activity) {
    Banner._lambda$init$81((Activity) activity);
  }
}
