/*
 * Exposes Banner._lambda$static$10 as an RxJava Action1 over Configuration values. One stateless
 * instance is reused, call returns nothing, and any non-Configuration input throws
 * ClassCastException.
 */
package com.ad.wrapper;

import android.content.res.Configuration;

import rx.functions.Action1;

final class BannerConfigurationAction implements Action1 {

    private BannerConfigurationAction() {}

    private static final BannerConfigurationAction instance = new BannerConfigurationAction();

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object configuration) {
        Banner._lambda$static$10((Configuration) configuration);
    }
}
