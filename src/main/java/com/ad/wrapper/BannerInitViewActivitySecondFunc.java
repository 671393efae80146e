/*
 * Combines two values for RxJava as one reusable Func2. The first argument is cast to View and the
 * second to Activity, and Banner._lambda$init$67's result for them is returned.
 */
package com.ad.wrapper;

import android.app.Activity;
import android.view.View;

import rx.functions.Func2;

final class BannerInitViewActivitySecondFunc implements Func2 {

    private BannerInitViewActivitySecondFunc() {}

    private static final BannerInitViewActivitySecondFunc instance = new BannerInitViewActivitySecondFunc();

    public static Func2 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object view, Object activity) {
        return Banner._lambda$init$67((View) view, (Activity) activity);
    }
}
