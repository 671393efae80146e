/*
 * Wraps Banner._lambda$null$19 as one reusable RxJava Func1. The untyped input is cast to Boolean,
 * and the method's result is handed straight back.
 */
package com.ad.wrapper;

import rx.functions.Func1;

final class BannerBooleanFunc implements Func1 {

    private BannerBooleanFunc() {}

    private static final BannerBooleanFunc instance = new BannerBooleanFunc();

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object aBoolean) {
        return Banner._lambda$null$19((Boolean) aBoolean);
    }
}
