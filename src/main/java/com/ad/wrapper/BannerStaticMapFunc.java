/*
 * Wraps Banner._lambda$static$0 as a shared RxJava Func1. The input is cast to a raw Map, leaving
 * key and value types unchecked, and that method's result is returned.
 */
package com.ad.wrapper;

import java.util.Map;

import rx.functions.Func1;

final class BannerStaticMapFunc implements Func1 {

    private BannerStaticMapFunc() {}

    private static final BannerStaticMapFunc instance = new BannerStaticMapFunc();

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object call(Object map) {
        return Banner._lambda$static$0((Map) map);
    }
}
