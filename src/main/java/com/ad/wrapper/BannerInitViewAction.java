/*
 * Exposes Banner._lambda$init$62 as a shared RxJava Action1. Each item is cast to View and passed
 * on, and the action returns nothing.
 */
package com.ad.wrapper;

import android.view.View;

import rx.functions.Action1;

final class BannerInitViewAction implements Action1 {

    private BannerInitViewAction() {}

    private static final BannerInitViewAction instance = new BannerInitViewAction();

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object view) {
        Banner._lambda$init$62((View) view);
    }
}
