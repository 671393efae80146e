/*
 * Stateless Func1 that casts its argument to String and returns Banner._lambda$null$114 of it; one
 * shared instance is reused.
 */
package com.ad.wrapper;

import rx.functions.Func1;

final class NullFunc114 implements Func1 {
  private static final NullFunc114 instance = new NullFunc114();

  private NullFunc114() {
  }

  public static Func1 lambdaFactory$() {
    return instance;
  }

  @Override public Object call(Object key) {
    return Banner._lambda$null$114((String) key);
  }
}
