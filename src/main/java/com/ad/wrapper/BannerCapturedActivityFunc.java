/*
 * Holds one Activity per instance, so lambdaFactory$ builds a new object on every call. call
 * passes that stored Activity, together with the incoming one cast to Activity, to
 * Banner._lambda$null$86.
 */
package com.ad.wrapper;

import android.app.Activity;

import rx.functions.Func1;

final class BannerCapturedActivityFunc implements Func1 {

    private final Activity activity;

    private BannerCapturedActivityFunc(Activity activity) {
        this.activity = activity;
    }

    public static Func1 lambdaFactory$(Activity activity) {
        return new BannerCapturedActivityFunc(activity);
    }

    @Override
    public Object call(Object o) {
        return Banner._lambda$null$86(activity, (Activity) o);
    }
}
