/*
 * Exposes Banner._lambda$static$4 as an RxJava Action1 that casts each item to Boolean and returns
 * nothing. Every caller gets the same instance.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class BannerBooleanAction implements Action1 {

    private BannerBooleanAction() {}

    private static final BannerBooleanAction instance = new BannerBooleanAction();

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object o) {
        Banner._lambda$static$4((Boolean) o);
    }
}
