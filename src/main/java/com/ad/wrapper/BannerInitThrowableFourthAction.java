/*
 * Exposes Banner._lambda$init$76 as a single reusable Action1 over Throwable, the shape RxJava's
 * onError callback takes. Each input is cast and forwarded.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class BannerInitThrowableFourthAction implements Action1 {

    private BannerInitThrowableFourthAction() {}

    private static final BannerInitThrowableFourthAction instance = new BannerInitThrowableFourthAction();

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        Banner._lambda$init$76((Throwable) throwable);
    }
}
