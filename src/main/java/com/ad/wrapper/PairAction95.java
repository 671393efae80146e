/*
 * Stateless Action1 that casts the received value to an android.util.Pair and passes it to
 * Banner._lambda$init$95; one shared instance is reused.
 */
package com.ad.wrapper;

import android.util.Pair;

import rx.functions.Action1;

final class PairAction95 implements Action1 {
  private static final PairAction95 instance = new PairAction95();

  private PairAction95() {
  }

  public static Action1 lambdaFactory$() {
    return instance;
  }

  @Override public void call(Object pair) {
    Banner._lambda$init$95((Pair) pair);
  }
}
