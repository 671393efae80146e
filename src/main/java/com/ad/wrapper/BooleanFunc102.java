/*
 * Stateless Func1 that casts its argument to Boolean and returns what Banner._lambda$init$102
 * gives; one shared instance is reused.
 */
package com.ad.wrapper;

import rx.functions.Func1;

final class BooleanFunc102 implements Func1 {
  private static final BooleanFunc102 instance = new BooleanFunc102();

  private BooleanFunc102() {
  }

  public static Func1 lambdaFactory$() {
    return instance;
  }

  @Override public Object call(Object initiated) {
    return Banner._lambda$init$102((Boolean) initiated);
  }
}
