/*
 * Wraps Banner._lambda$static$18 as a shared RxJava Func1. Each input is cast to Boolean, and that
 * method's return value comes back unchanged.
 */
package com.ad.wrapper;

import rx.functions.Func1;

final class BannerBooleanFifthFunc implements Func1 {

    private BannerBooleanFifthFunc() {}

    private static final BannerBooleanFifthFunc instance = new BannerBooleanFifthFunc();

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object aBoolean) {
        return Banner._lambda$static$18((Boolean) aBoolean);
    }
}
