/*
 * Stateless Func1 that casts its argument to JSONArray and returns the result of
 * Banner._lambda$parseAdSdkConfig$110; lambdaFactory$ always returns the same single instance.
 */
package com.ad.wrapper;

import org.json.JSONArray;

import rx.functions.Func1;

final class ParseConfigArrayFunc110 implements Func1 {
  private static final ParseConfigArrayFunc110 instance = new ParseConfigArrayFunc110();

  private ParseConfigArrayFunc110() {
  }

  public static Func1 lambdaFactory$() {
    return instance;
  }

  @Override public Object call(Object array) {
    return Banner._lambda$parseAdSdkConfig$110((JSONArray) array);
  }
}
