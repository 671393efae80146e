/*
 * Exposes Banner._lambda$static$7 as one reusable Action1 over Throwable, matching RxJava's
 * onError callback signature. Each argument is cast and passed on, and nothing is returned.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class BannerThrowableSecondAction implements Action1 {

    private BannerThrowableSecondAction() {}

    private static final BannerThrowableSecondAction instance = new BannerThrowableSecondAction();

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        Banner._lambda$static$7((Throwable) throwable);
    }
}
