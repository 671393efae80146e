/*
 * Exposes Banner._lambda$init$66 as a shared Action1 over Throwable, which is the shape RxJava's
 * onError callback takes. It casts each input and returns nothing.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class BannerInitThrowableAction implements Action1 {

    private BannerInitThrowableAction() {}

    private static final BannerInitThrowableAction instance = new BannerInitThrowableAction();

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        Banner._lambda$init$66((Throwable) throwable);
    }
}
