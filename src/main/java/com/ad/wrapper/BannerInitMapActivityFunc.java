/*
 * Combines two inputs for RxJava as a shared Func2. call casts the first to a raw Map and the
 * second to Activity, then returns Banner._lambda$init$77 applied to both.
 */
package com.ad.wrapper;

import android.app.Activity;

import java.util.Map;

import rx.functions.Func2;

final class BannerInitMapActivityFunc implements Func2 {

    private BannerInitMapActivityFunc() {}

    private static final BannerInitMapActivityFunc instance = new BannerInitMapActivityFunc();

    public static Func2 lambdaFactory$() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object call(Object map, Object activity) {
        return Banner._lambda$init$77((Map) map, (Activity) activity);
    }
}
