/*
 * Wraps Banner._lambda$null$88 as an RxJava Func1. lambdaFactory$ returns one shared, stateless
 * instance, and call casts its input to Activity before forwarding it.
 */
package com.ad.wrapper;

import android.app.Activity;

import rx.functions.Func1;

final class BannerActivityFunc implements Func1 {

    private BannerActivityFunc() {}

    private static final BannerActivityFunc instance = new BannerActivityFunc();

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object activity) {
        return Banner._lambda$null$88((Activity) activity);
    }
}
