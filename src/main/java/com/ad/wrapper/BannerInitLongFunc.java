/*
 * Wraps Banner._lambda$init$74 as a shared RxJava Func1. Its input is cast to Long, and that
 * method's return value is passed straight back.
 */
package com.ad.wrapper;

import rx.functions.Func1;

final class BannerInitLongFunc implements Func1 {

    private BannerInitLongFunc() {}

    private static final BannerInitLongFunc instance = new BannerInitLongFunc();

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object aLong) {
        return Banner._lambda$init$74((Long) aLong);
    }
}
