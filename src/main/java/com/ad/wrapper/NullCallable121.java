/*
 * Callable that keeps the key string given to lambdaFactory$ and passes it to
 * Banner._lambda$null$121 on each call; every factory call builds a new instance.
 */
package com.ad.wrapper;

import java.util.concurrent.Callable;

final class NullCallable121 implements Callable {
  private final String key;

  private NullCallable121(String key) {
    this.key = key;
  }

  public static Callable lambdaFactory$(String key) {
    return new NullCallable121(key);
  }

  @Override public Object call() throws Exception {
    return Banner._lambda$null$121(key);
  }
}
