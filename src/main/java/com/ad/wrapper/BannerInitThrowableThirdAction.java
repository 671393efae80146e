/*
 * Exposes Banner._lambda$init$72 as a shared Action1 over Throwable, matching the signature of
 * RxJava's onError callback. Each input is cast and forwarded without a result.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class BannerInitThrowableThirdAction implements Action1 {

    private BannerInitThrowableThirdAction() {}

    private static final BannerInitThrowableThirdAction instance = new BannerInitThrowableThirdAction();

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        Banner._lambda$init$72((Throwable) throwable);
    }
}
