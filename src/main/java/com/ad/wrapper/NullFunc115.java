/*
 * Stateless Func1 that casts its argument to String and returns Banner._lambda$null$115 of it; one
 * shared instance is reused.
 */
package com.ad.wrapper;

import rx.functions.Func1;

final class NullFunc115 implements Func1 {
  private static final NullFunc115 instance = new NullFunc115();

  private NullFunc115() {
  }

  public static Func1 lambdaFactory$() {
    return instance;
  }

  @Override public Object call(Object value) {
    return Banner._lambda$null$115((String) value);
  }
}
