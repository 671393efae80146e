/*
 * Exposes Banner._lambda$init$75 as a reusable RxJava Action1. Each value is cast to Long and
 * forwarded, and the action itself returns nothing.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class BannerInitLongAction implements Action1 {

    private BannerInitLongAction() {}

    private static final BannerInitLongAction instance = new BannerInitLongAction();

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object aLong) {
        Banner._lambda$init$75((Long) aLong);
    }
}
