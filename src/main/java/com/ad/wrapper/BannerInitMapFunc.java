/*
 * Wraps Banner._lambda$init$60 as a shared RxJava Func1. The input is cast only to a raw Map, so
 * key and value types are not checked here.
 */
package com.ad.wrapper;

import java.util.Map;

import rx.functions.Func1;

final class BannerInitMapFunc implements Func1 {

    private BannerInitMapFunc() {}

    private static final BannerInitMapFunc instance = new BannerInitMapFunc();

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object call(Object map) {
        return Banner._lambda$init$60((Map) map);
    }
}
