/*
 * Wraps the no-argument Banner._lambda$null$96 as a shared RxJava Action0, so it can run without
 * receiving any emitted value.
 */
package com.ad.wrapper;

import rx.functions.Action0;

final class BannerNoOpAction implements Action0 {

    private BannerNoOpAction() {}

    private static final BannerNoOpAction instance = new BannerNoOpAction();

    public static Action0 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call() {
        Banner._lambda$null$96();
    }
}
