/*
 * Stateless Func1 that passes its Object argument, uncast, to Banner._lambda$init$104 and returns
 * the result; one shared instance.
 */
package com.ad.wrapper;

import rx.functions.Func1;

final class ObjectFunc104 implements Func1 {
  private static final ObjectFunc104 instance = new ObjectFunc104();

  private ObjectFunc104() {
  }

  public static Func1 lambdaFactory$() {
    return instance;
  }

  @Override public Object call(Object o) {
    return Banner._lambda$init$104(o);
  }
}
