/*
 * Wraps Banner._lambda$null$54 as a shared RxJava Func1. The input is passed uncast, so any value,
 * including null, reaches that method.
 */
package com.ad.wrapper;

import rx.functions.Func1;

final class BannerObjectFunc implements Func1 {

    private BannerObjectFunc() {}

    private static final BannerObjectFunc instance = new BannerObjectFunc();

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object object) {
        return Banner._lambda$null$54(object);
    }
}
