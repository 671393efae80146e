/*
 * Stateless Func2 that casts its first argument to Void and its second to Activity, then returns
 * Banner._lambda$init$92 on them; one shared instance is reused.
 */
package com.ad.wrapper;

import android.app.Activity;

import rx.functions.Func2;

final class InitVoidActivityFunc92 implements Func2 {
  private static final InitVoidActivityFunc92 instance = new InitVoidActivityFunc92();

  private InitVoidActivityFunc92() {
  }

  public static Func2 lambdaFactory$() {
    return instance;
  }

  @Override public Object call(Object v, Object activity) {
    return Banner._lambda$init$92((Void) v, (Activity) activity);
  }
}
