/*
 * Stateless Action1 that casts the received value to an android.util.Pair and passes it to
 * Banner._lambda$makeUp$117; lambdaFactory$ always returns one shared instance.
 */
package com.ad.wrapper;

import android.util.Pair;

import rx.functions.Action1;

final class MakeUpPairAction117 implements Action1 {
  private static final MakeUpPairAction117 instance = new MakeUpPairAction117();

  private MakeUpPairAction117() {
  }

  public static Action1 lambdaFactory$() {
    return instance;
  }

  @Override public void call(Object pair) {
    Banner._lambda$makeUp$117((Pair) pair);
  }
}
