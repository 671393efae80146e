/*
 * Stateless Action1 that casts the received value to Throwable and hands it to
 * Banner._lambda$init$84; lambdaFactory$ always returns the same instance.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class InitErrorAction84 implements Action1 {
  private static final InitErrorAction84 instance = new InitErrorAction84();

  private InitErrorAction84() {
  }

  public static Action1 lambdaFactory$() {
    return instance;
  }

  @Override public void call(Object error) {
    Banner._lambda$init$84((Throwable) error);
  }
}
