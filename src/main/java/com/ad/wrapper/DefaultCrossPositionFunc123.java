/*
 * Stateless Func1 that casts its argument to JSONObject and returns the result of
 * Banner._lambda$getDefaultCrossPositionFromAmProject$123; lambdaFactory$ always returns the same
 * instance.
 */
package com.ad.wrapper;

import org.json.JSONObject;

import rx.functions.Func1;

final class DefaultCrossPositionFunc123 implements Func1 {
  private static final DefaultCrossPositionFunc123 instance = new DefaultCrossPositionFunc123();

  private DefaultCrossPositionFunc123() {
  }

  public static Func1 lambdaFactory$() {
    return instance;
  }

  @Override public Object call(Object appInfo) {
    return Banner._lambda$getDefaultCrossPositionFromAmProject$123((JSONObject) appInfo);
  }
}
