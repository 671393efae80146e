/*
 * Exposes Banner._lambda$static$11 as a shared Action1 over Throwable, the form RxJava's onError
 * callback takes. The input is cast and forwarded, and the action returns nothing.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class BannerThrowableThirdAction implements Action1 {

    private BannerThrowableThirdAction() {}

    private static final BannerThrowableThirdAction instance = new BannerThrowableThirdAction();

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        Banner._lambda$static$11((Throwable) throwable);
    }
}
