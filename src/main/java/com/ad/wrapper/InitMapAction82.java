/*
 * Stateless Action1 that casts the received value to a raw Map and hands it to
 * Banner._lambda$init$82; lambdaFactory$ returns one shared instance.
 */
package com.ad.wrapper;

import java.util.Map;

import rx.functions.Action1;

final class InitMapAction82 implements Action1 {
  private static final InitMapAction82 instance = new InitMapAction82();

  private InitMapAction82() {
  }

  public static Action1 lambdaFactory$() {
    return instance;
  }

  @Override public void call(Object adsMap) {
    Banner._lambda$init$82((Map) adsMap);
  }
}
