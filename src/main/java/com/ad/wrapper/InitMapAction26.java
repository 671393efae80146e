/*
 * Stateless Action1 that casts the received value to a raw Map and hands it to
 * Banner._lambda$init$26; lambdaFactory$ returns one shared instance.
 */
package com.ad.wrapper;

import java.util.Map;

import rx.functions.Action1;

final class InitMapAction26 implements Action1 {
  private static final InitMapAction26 instance = new InitMapAction26();

  private InitMapAction26() {
  }

  public static Action1 lambdaFactory$() {
    return instance;
  }

  @Override public void call(Object adsMap) {
    Banner._lambda$init$26((Map) adsMap);
  }
}
