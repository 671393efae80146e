/*
 * Wraps Banner._lambda$null$90 as an RxJava Func1 through one shared instance. call casts its
 * argument to Activity, so a non-null value of any other type throws ClassCastException.
 */
package com.ad.wrapper;

import android.app.Activity;

import rx.functions.Func1;

final class BannerActivityToObjectFunc implements Func1 {

    private BannerActivityToObjectFunc() {}

    private static final BannerActivityToObjectFunc instance = new BannerActivityToObjectFunc();

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object activity) {
        return Banner._lambda$null$90((Activity) activity);
    }
}
