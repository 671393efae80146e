/*
 * Stateless Action1 that casts its argument to Throwable and passes it to Banner._lambda$init$106;
 * one shared instance is reused.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class ErrorAction106 implements Action1 {
  private static final ErrorAction106 instance = new ErrorAction106();

  private ErrorAction106() {
  }

  public static Action1 lambdaFactory$() {
    return instance;
  }

  @Override public void call(Object thr) {
    Banner._lambda$init$106((Throwable) thr);
  }
}
