/*
 * Wraps Banner._lambda$null$55 as one reusable RxJava Func1. No cast is applied, so values of
 * every type, including null, are forwarded as they are.
 */
package com.ad.wrapper;

import rx.functions.Func1;

final class BannerObjectMapFunc implements Func1 {

    private BannerObjectMapFunc() {}

    private static final BannerObjectMapFunc instance = new BannerObjectMapFunc();

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object object) {
        return Banner._lambda$null$55(object);
    }
}
