/*
 * Stateless Action1 that casts the received value to Throwable and passes it to
 * Banner._lambda$makeUp$118; lambdaFactory$ always returns one shared instance.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class MakeUpErrorAction118 implements Action1 {
  private static final MakeUpErrorAction118 instance = new MakeUpErrorAction118();

  private MakeUpErrorAction118() {
  }

  public static Action1 lambdaFactory$() {
    return instance;
  }

  @Override public void call(Object error) {
    Banner._lambda$makeUp$118((Throwable) error);
  }
}
