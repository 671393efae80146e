/*
 * Wraps Banner._lambda$null$89 as a shared RxJava Func1. Its input is cast to GroupedObservable,
 * the type RxJava's groupBy emits, and that method's result is returned unchanged.
 */
package com.ad.wrapper;

import rx.functions.Func1;
import rx.observables.GroupedObservable;

final class BannerGroupedObservableFunc implements Func1 {

    private BannerGroupedObservableFunc() {}

    private static final BannerGroupedObservableFunc instance = new BannerGroupedObservableFunc();

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object groupedObservable) {
        return Banner._lambda$null$89((GroupedObservable) groupedObservable);
    }
}
