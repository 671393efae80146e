/*
 * Adapts Banner._lambda$null$20 to RxJava's Func1 through a single instance. The input is cast to
 * Boolean, and the result is passed back untouched.
 */
package com.ad.wrapper;

import rx.functions.Func1;

final class BannerBooleanMapFunc implements Func1 {

    private BannerBooleanMapFunc() {}

    private static final BannerBooleanMapFunc instance = new BannerBooleanMapFunc();

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object aBoolean) {
        return Banner._lambda$null$20((Boolean) aBoolean);
    }
}
