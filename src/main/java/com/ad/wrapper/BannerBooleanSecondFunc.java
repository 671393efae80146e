/*
 * Wraps Banner._lambda$null$16 as a shared RxJava Func1. Each input is cast to Boolean, and that
 * method's return value is returned without change.
 */
package com.ad.wrapper;

import rx.functions.Func1;

final class BannerBooleanSecondFunc implements Func1 {

    private BannerBooleanSecondFunc() {}

    private static final BannerBooleanSecondFunc instance = new BannerBooleanSecondFunc();

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object aBoolean) {
        return Banner._lambda$null$16((Boolean) aBoolean);
    }
}
