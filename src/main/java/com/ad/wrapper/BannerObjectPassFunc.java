/*
 * Wraps Banner._lambda$null$56 as a shared RxJava Func1. The argument goes through without a cast,
 * so any type or null reaches that method.
 */
package com.ad.wrapper;

import rx.functions.Func1;

final class BannerObjectPassFunc implements Func1 {

    private BannerObjectPassFunc() {}

    private static final BannerObjectPassFunc instance = new BannerObjectPassFunc();

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object object) {
        return Banner._lambda$null$56(object);
    }
}
