/*
 * Wraps Banner._lambda$static$3 as a shared RxJava Func1. Each input is cast to String, and that
 * method's return value is handed back.
 */
package com.ad.wrapper;

import rx.functions.Func1;

final class BannerStringFunc implements Func1 {

    private BannerStringFunc() {}

    private static final BannerStringFunc instance = new BannerStringFunc();

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return Banner._lambda$static$3((String) o);
    }
}
