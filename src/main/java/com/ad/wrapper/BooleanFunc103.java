/*
 * Stateless Func1 that casts its argument to Boolean and returns what Banner._lambda$init$103
 * gives; one shared instance is reused.
 */
package com.ad.wrapper;

import rx.functions.Func1;

final class BooleanFunc103 implements Func1 {
  private static final BooleanFunc103 instance = new BooleanFunc103();

  private BooleanFunc103() {
  }

  public static Func1 lambdaFactory$() {
    return instance;
  }

  @Override public Object call(Object obj) {
    return Banner._lambda$init$103((Boolean) obj);
  }
}
