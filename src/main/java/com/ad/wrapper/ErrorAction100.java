/*
 * Stateless Action1 that casts its argument to Throwable and passes it to Banner._lambda$init$100;
 * one shared instance is reused.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class ErrorAction100 implements Action1 {
  private static final ErrorAction100 instance = new ErrorAction100();

  private ErrorAction100() {
  }

  public static Action1 lambdaFactory$() {
    return instance;
  }

  @Override public void call(Object err) {
    Banner._lambda$init$100((Throwable) err);
  }
}
