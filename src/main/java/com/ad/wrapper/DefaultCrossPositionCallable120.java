/*
 * Callable that keeps the Activity given to lambdaFactory$ and passes it to
 * Banner._lambda$getDefaultCrossPositionFromAmProject$120 each time call runs; every factory call
 * builds a new instance.
 */
package com.ad.wrapper;

import android.app.Activity;

import java.util.concurrent.Callable;

final class DefaultCrossPositionCallable120 implements Callable {
  private final Activity activity;

  private DefaultCrossPositionCallable120(Activity activity) {
    this.activity = activity;
  }

  public static Callable lambdaFactory$(Activity activity) {
    return new DefaultCrossPositionCallable120(activity);
  }

  @Override public Object call() throws Exception {
    return Banner._lambda$getDefaultCrossPositionFromAmProject$120(activity);
  }
}
