/*
 * Stateless Func1 that casts its argument to an android.util.Pair and returns
 * Banner._lambda$init$94 of it; one shared instance is reused.
 */
package com.ad.wrapper;

import android.util.Pair;

import rx.functions.Func1;

final class PairFunc94 implements Func1 {
  private static final PairFunc94 instance = new PairFunc94();

  private PairFunc94() {
  }

  public static Func1 lambdaFactory$() {
    return instance;
  }

  @Override public Object call(Object pair) {
    return Banner._lambda$init$94((Pair) pair);
  }
}
