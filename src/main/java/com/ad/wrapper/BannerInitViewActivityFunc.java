/*
 * Combines two values for RxJava as a shared Func2. call casts the first to View and the second to
 * Activity, then returns what Banner._lambda$init$63 returns for that pair.
 */
package com.ad.wrapper;

import android.app.Activity;
import android.view.View;

import rx.functions.Func2;

final class BannerInitViewActivityFunc implements Func2 {

    private BannerInitViewActivityFunc() {}

    private static final BannerInitViewActivityFunc instance = new BannerInitViewActivityFunc();

    public static Func2 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object view, Object activity) {
        return Banner._lambda$init$63((View) view, (Activity) activity);
    }
}
