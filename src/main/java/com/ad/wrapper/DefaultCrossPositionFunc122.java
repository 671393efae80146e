/*
 * Stateless Func1 that casts its argument to String and returns the result of
 * Banner._lambda$getDefaultCrossPositionFromAmProject$122; one shared instance is reused.
 */
package com.ad.wrapper;

import rx.functions.Func1;

final class DefaultCrossPositionFunc122 implements Func1 {
  private static final DefaultCrossPositionFunc122 instance = new DefaultCrossPositionFunc122();

  private DefaultCrossPositionFunc122() {
  }

  public static Func1 lambdaFactory$() {
    return instance;
  }

  @Override public Object call(Object position) {
    return Banner._lambda$getDefaultCrossPositionFromAmProject$122((String) position);
  }
}
