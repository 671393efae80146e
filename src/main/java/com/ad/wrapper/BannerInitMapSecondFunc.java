/*
 * Wraps Banner._lambda$init$70 as a single reusable RxJava Func1. The input is cast to a raw Map,
 * leaving entry types unchecked, and the method's result is returned.
 */
package com.ad.wrapper;

import java.util.Map;

import rx.functions.Func1;

final class BannerInitMapSecondFunc implements Func1 {

    private BannerInitMapSecondFunc() {}

    private static final BannerInitMapSecondFunc instance = new BannerInitMapSecondFunc();

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object call(Object map) {
        return Banner._lambda$init$70((Map) map);
    }
}
