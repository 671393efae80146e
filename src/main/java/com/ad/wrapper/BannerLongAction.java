/*
 * Exposes Banner._lambda$null$50 as one reusable RxJava Action1. Each value is cast to Long and
 * passed on, and no result is produced.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class BannerLongAction implements Action1 {

    private BannerLongAction() {}

    private static final BannerLongAction instance = new BannerLongAction();

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object aLong) {
        Banner._lambda$null$50((Long) aLong);
    }
}
