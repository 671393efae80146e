/*
 * Wraps Banner._lambda$static$21 as a shared RxJava Func1. call casts the incoming value to
 * Boolean and returns whatever that method produces.
 */
package com.ad.wrapper;

import rx.functions.Func1;

final class BannerBooleanSixthFunc implements Func1 {

    private BannerBooleanSixthFunc() {}

    private static final BannerBooleanSixthFunc instance = new BannerBooleanSixthFunc();

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object aBoolean) {
        return Banner._lambda$static$21((Boolean) aBoolean);
    }
}
