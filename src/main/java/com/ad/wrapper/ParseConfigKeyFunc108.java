/*
 * Func1 that keeps the key string given to lambdaFactory$ and, for each JSONObject, returns
 * Banner._lambda$parseAdSdkConfig$108 of key and object; each factory call builds anew.
 */
package com.ad.wrapper;

import org.json.JSONObject;

import rx.functions.Func1;

final class ParseConfigKeyFunc108 implements Func1 {
  private final String key;

  private ParseConfigKeyFunc108(String key) {
    this.key = key;
  }

  public static Func1 lambdaFactory$(String key) {
    return new ParseConfigKeyFunc108(key);
  }

  @Override public Object call(Object json) {
    return Banner._lambda$parseAdSdkConfig$108(key, (JSONObject) json);
  }
}
