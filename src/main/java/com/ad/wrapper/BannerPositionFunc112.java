/*
 * Stateless Func1 that casts its argument to JSONObject and returns the result of
 * Banner._lambda$getBannerPosition$112; lambdaFactory$ always hands back the same single instance.
 */
package com.ad.wrapper;

import org.json.JSONObject;

import rx.functions.Func1;

final class BannerPositionFunc112 implements Func1 {
  private static final BannerPositionFunc112 instance = new BannerPositionFunc112();

  private BannerPositionFunc112() {
  }

  public static Func1 lambdaFactory$() {
    return instance;
  }

  @Override public Object call(Object position) {
    return Banner._lambda$getBannerPosition$112((JSONObject) position);
  }
}
