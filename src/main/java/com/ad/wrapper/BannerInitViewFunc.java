/*
 * Wraps Banner._lambda$init$61 as a shared RxJava Func1. Each input is cast to View, and that
 * method's return value is passed straight back.
 */
package com.ad.wrapper;

import android.view.View;

import rx.functions.Func1;

final class BannerInitViewFunc implements Func1 {

    private BannerInitViewFunc() {}

    private static final BannerInitViewFunc instance = new BannerInitViewFunc();

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object view) {
        return Banner._lambda$init$61((View) view);
    }
}
