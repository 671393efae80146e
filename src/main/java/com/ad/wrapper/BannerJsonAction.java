/*
 * Exposes Banner._lambda$static$6 as a shared RxJava Action1. Each emitted item is cast to
 * org.json JSONObject and forwarded, and nothing is returned.
 */
package com.ad.wrapper;

import org.json.JSONObject;

import rx.functions.Action1;

final class BannerJsonAction implements Action1 {

    private BannerJsonAction() {}

    private static final BannerJsonAction instance = new BannerJsonAction();

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object json) {
        Banner._lambda$static$6((JSONObject) json);
    }
}
