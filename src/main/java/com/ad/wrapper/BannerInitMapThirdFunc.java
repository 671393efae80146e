/*
 * Wraps Banner._lambda$init$73 as a shared RxJava Func1. Its argument is cast to a raw Map, whose
 * entries go unchecked, and that method's output is returned.
 */
package com.ad.wrapper;

import java.util.Map;

import rx.functions.Func1;

final class BannerInitMapThirdFunc implements Func1 {

    private BannerInitMapThirdFunc() {}

    private static final BannerInitMapThirdFunc instance = new BannerInitMapThirdFunc();

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object call(Object map) {
        return Banner._lambda$init$73((Map) map);
    }
}
