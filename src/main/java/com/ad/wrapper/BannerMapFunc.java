/*
 * Wraps Banner._lambda$static$8 as a shared RxJava Func1. Its input is cast to a raw Map without
 * checking entry types, and the method's result is returned.
 */
package com.ad.wrapper;

import java.util.Map;

import rx.functions.Func1;

final class BannerMapFunc implements Func1 {

    private BannerMapFunc() {}

    private static final BannerMapFunc instance = new BannerMapFunc();

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object call(Object map) {
        return Banner._lambda$static$8((Map) map);
    }
}
