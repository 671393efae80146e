/*
 * Exposes Banner._lambda$init$69 as a shared Action1 over Throwable, the form RxJava's onError
 * callback takes. The argument is cast and passed on, and nothing is returned.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class BannerInitThrowableSecondAction implements Action1 {

    private BannerInitThrowableSecondAction() {}

    private static final BannerInitThrowableSecondAction instance = new BannerInitThrowableSecondAction();

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        Banner._lambda$init$69((Throwable) throwable);
    }
}
