/*
 * Wraps Banner._lambda$static$14 as one shared RxJava Func1. Input is cast to Boolean, and that
 * method's return value is passed back directly.
 */
package com.ad.wrapper;

import rx.functions.Func1;

final class BannerBooleanThirdFunc implements Func1 {

    private BannerBooleanThirdFunc() {}

    private static final BannerBooleanThirdFunc instance = new BannerBooleanThirdFunc();

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return Banner._lambda$static$14((Boolean) o);
    }
}
