/*
 * Holds one Activity per instance, so lambdaFactory$ creates a fresh object each time. call hands
 * that stored Activity, plus the incoming value cast to Activity, to Banner._lambda$null$87.
 */
package com.ad.wrapper;

import android.app.Activity;

import rx.functions.Func1;

final class BannerCapturedActivityMatchFunc implements Func1 {

    private final Activity activity;

    private BannerCapturedActivityMatchFunc(Activity activity) {
        this.activity = activity;
    }

    public static Func1 lambdaFactory$(Activity activity) {
        return new BannerCapturedActivityMatchFunc(activity);
    }

    @Override
    public Object call(Object o) {
        return Banner._lambda$null$87(activity, (Activity) o);
    }
}
