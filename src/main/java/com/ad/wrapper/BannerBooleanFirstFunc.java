/*
 * Wraps Banner._lambda$null$15 as a shared RxJava Func1. Each call casts its input to Boolean and
 * returns exactly what that method returns.
 */
package com.ad.wrapper;

import rx.functions.Func1;

final class BannerBooleanFirstFunc implements Func1 {

    private BannerBooleanFirstFunc() {}

    private static final BannerBooleanFirstFunc instance = new BannerBooleanFirstFunc();

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object aBoolean) {
        return Banner._lambda$null$15((Boolean) aBoolean);
    }
}
