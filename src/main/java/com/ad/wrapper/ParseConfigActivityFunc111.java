/*
 * Func1 that keeps the Activity given to lambdaFactory$ and, for each JSONObject it receives,
 * returns Banner._lambda$parseAdSdkConfig$111 of that Activity and object; each factory call makes
 * a new instance.
 */
package com.ad.wrapper;

import android.app.Activity;

import org.json.JSONObject;

import rx.functions.Func1;

final class ParseConfigActivityFunc111 implements Func1 {
  private final Activity activity;

  private ParseConfigActivityFunc111(Activity activity) {
    this.activity = activity;
  }

  public static Func1 lambdaFactory$(Activity activity) {
    return new ParseConfigActivityFunc111(activity);
  }

  @Override public Object call(Object json) {
    return Banner._lambda$parseAdSdkConfig$111(activity, (JSONObject) json);
  }
}
