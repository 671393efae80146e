/*
 * Exposes Banner._lambda$static$9 as a shared RxJava Action1. Each item is cast to a raw Map, so
 * entry types stay unchecked, and nothing is returned.
 */
package com.ad.wrapper;

import java.util.Map;

import rx.functions.Action1;

final class BannerMapAction implements Action1 {

    private BannerMapAction() {}

    private static final BannerMapAction instance = new BannerMapAction();

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void call(Object map) {
        Banner._lambda$static$9((Map) map);
    }
}
