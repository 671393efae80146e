/*
 * Stateless Func1 that casts its argument to an android.util.Pair and returns
 * Banner._lambda$init$98 of it; one shared instance is reused.
 */
package com.ad.wrapper;

import android.util.Pair;

import rx.functions.Func1;

final class PairFunc98 implements Func1 {
  private static final PairFunc98 instance = new PairFunc98();

  private PairFunc98() {
  }

  public static Func1 lambdaFactory$() {
    return instance;
  }

  @Override public Object call(Object pair) {
    return Banner._lambda$init$98((Pair) pair);
  }
}
