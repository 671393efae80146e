/*
 * Exposes Banner._lambda$init$71 as a shared RxJava Action1. Each emitted value is cast to Integer
 * before the call, and no result is produced.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class BannerInitIntegerAction implements Action1 {

    private BannerInitIntegerAction() {}

    private static final BannerInitIntegerAction instance = new BannerInitIntegerAction();

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object integer) {
        Banner._lambda$init$71((Integer) integer);
    }
}
