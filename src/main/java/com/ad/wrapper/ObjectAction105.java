/*
 * Stateless Action1 that passes the received Object, uncast, to Banner._lambda$init$105;
 * lambdaFactory$ returns one shared instance.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class ObjectAction105 implements Action1 {
  private static final ObjectAction105 instance = new ObjectAction105();

  private ObjectAction105() {
  }

  public static Action1 lambdaFactory$() {
    return instance;
  }

  @Override public void call(Object o) {
    Banner._lambda$init$105(o);
  }
}
