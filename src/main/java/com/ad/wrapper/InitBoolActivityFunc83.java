/*
 * Stateless Func2 that casts its first argument to Boolean and its second to Activity, then
 * returns Banner._lambda$init$83 on the pair; one shared instance serves all callers.
 */
package com.ad.wrapper;

import android.app.Activity;

import rx.functions.Func2;

final class InitBoolActivityFunc83 implements Func2 {
  private static final InitBoolActivityFunc83 instance = new InitBoolActivityFunc83();

  private InitBoolActivityFunc83() {
  }

  public static Func2 lambdaFactory$() {
    return instance;
  }

  @Override public Object call(Object hasInit, Object activity) {
    return Banner._lambda$init$83((Boolean) hasInit, (Activity) activity);
  }
}
