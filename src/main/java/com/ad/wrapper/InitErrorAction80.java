/*
 * Stateless Action1 that casts the received value to Throwable and hands it to
 * Banner._lambda$init$80; lambdaFactory$ always returns the same instance.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class InitErrorAction80 implements Action1 {
  private static final InitErrorAction80 instance = new InitErrorAction80();

  private InitErrorAction80() {
  }

  public static Action1 lambdaFactory$() {
    return instance;
  }

  @Override public void call(Object error) {
    Banner._lambda$init$80((Throwable) error);
  }
}
