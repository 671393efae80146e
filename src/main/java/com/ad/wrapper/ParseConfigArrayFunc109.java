/*
 * Stateless Func1 that casts its argument to JSONArray and returns the result of
 * Banner._lambda$parseAdSdkConfig$109; lambdaFactory$ always returns the same single instance.
 */
package com.ad.wrapper;

import org.json.JSONArray;

import rx.functions.Func1;

final class ParseConfigArrayFunc109 implements Func1 {
  private static final ParseConfigArrayFunc109 instance = new ParseConfigArrayFunc109();

  private ParseConfigArrayFunc109() {
  }

  public static Func1 lambdaFactory$() {
    return instance;
  }

  @Override public Object call(Object array) {
    return Banner._lambda$parseAdSdkConfig$109((JSONArray) array);
  }
}
