/*
 * Stateless Func1 that casts its argument to JSONObject and returns the result of
 * Banner._lambda$parseAdSdkConfig$107; lambdaFactory$ always returns one shared instance.
 */
package com.ad.wrapper;

import org.json.JSONObject;

import rx.functions.Func1;

final class ParseConfigJsonFunc107 implements Func1 {
  private static final ParseConfigJsonFunc107 instance = new ParseConfigJsonFunc107();

  private ParseConfigJsonFunc107() {
  }

  public static Func1 lambdaFactory$() {
    return instance;
  }

  @Override public Object call(Object json) {
    return Banner._lambda$parseAdSdkConfig$107((JSONObject) json);
  }
}
