/*
 * Exposes Banner._lambda$init$68 as one reusable RxJava Action1. Each emitted value is cast to
 * String before forwarding, and no result is returned.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class BannerInitStringSecondAction implements Action1 {

    private BannerInitStringSecondAction() {}

    private static final BannerInitStringSecondAction instance = new BannerInitStringSecondAction();

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object s) {
        Banner._lambda$init$68((String) s);
    }
}
