/*
 * Wraps Banner._lambda$static$1 as a single reusable RxJava Func1. Its input is cast to a raw Map,
 * so entries go unchecked, and the method's output is returned unchanged.
 */
package com.ad.wrapper;

import java.util.Map;

import rx.functions.Func1;

final class BannerStaticMapSecondFunc implements Func1 {

    private BannerStaticMapSecondFunc() {}

    private static final BannerStaticMapSecondFunc instance = new BannerStaticMapSecondFunc();

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object call(Object map) {
        return Banner._lambda$static$1((Map) map);
    }
}
