/*
 * Wraps Banner._lambda$static$17 as a shared RxJava Func1. Each input is cast to Boolean before it
 * is passed on, and the result is returned as is.
 */
package com.ad.wrapper;

import rx.functions.Func1;

final class BannerBooleanFourthFunc implements Func1 {

    private BannerBooleanFourthFunc() {}

    private static final BannerBooleanFourthFunc instance = new BannerBooleanFourthFunc();

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object aBoolean) {
        return Banner._lambda$static$17((Boolean) aBoolean);
    }
}
