/*
 * Exposes Banner._lambda$static$5 as a shared Action1 over Throwable, the shape RxJava's onError
 * callback takes. Each input is cast and forwarded, with no result.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class BannerThrowableAction implements Action1 {

    private BannerThrowableAction() {}

    private static final BannerThrowableAction instance = new BannerThrowableAction();

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        Banner._lambda$static$5((Throwable) throwable);
    }
}
