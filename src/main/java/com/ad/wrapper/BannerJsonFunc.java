/*
 * Wraps Banner._lambda$static$2 as a shared RxJava Func1. Its input is cast to JSONObject, and
 * that method's result is returned unchanged.
 */
package com.ad.wrapper;

import org.json.JSONObject;

import rx.functions.Func1;

final class BannerJsonFunc implements Func1 {

    private BannerJsonFunc() {}

    private static final BannerJsonFunc instance = new BannerJsonFunc();

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return Banner._lambda$static$2((JSONObject) o);
    }
}
