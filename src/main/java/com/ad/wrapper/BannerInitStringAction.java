/*
 * Exposes Banner._lambda$init$65 as a shared RxJava Action1. Each item is cast to String and
 * passed on, and nothing comes back.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class BannerInitStringAction implements Action1 {

    private BannerInitStringAction() {}

    private static final BannerInitStringAction instance = new BannerInitStringAction();

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object s) {
        Banner._lambda$init$65((String) s);
    }
}
