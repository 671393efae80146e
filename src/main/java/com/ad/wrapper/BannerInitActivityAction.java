/*
 * Exposes Banner._lambda$init$64 as a shared RxJava Action1. Each item is cast to Activity and
 * passed on, and nothing is returned to the stream.
 */
package com.ad.wrapper;

import android.app.Activity;

import rx.functions.Action1;

final class BannerInitActivityAction implements Action1 {

    private BannerInitActivityAction() {}

    private static final BannerInitActivityAction instance = new BannerInitActivityAction();

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object activity) {
        Banner._lambda$init$64((Activity) activity);
    }
}
