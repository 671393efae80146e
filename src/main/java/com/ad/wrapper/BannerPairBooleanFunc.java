/*
 * Holds one Pair per instance, so lambdaFactory$ makes a new object on every call. call passes
 * that stored Pair, along with the input cast to Boolean, to Banner._lambda$null$97.
 */
package com.ad.wrapper;

import android.util.Pair;

import rx.functions.Func1;

final class BannerPairBooleanFunc implements Func1 {

    private final Pair pair;

    private BannerPairBooleanFunc(Pair pair) {
        this.pair = pair;
    }

    public static Func1 lambdaFactory$(Pair pair) {
        return new BannerPairBooleanFunc(pair);
    }

    @Override
    public Object call(Object aBoolean) {
        return Banner._lambda$null$97(pair, (Boolean) aBoolean);
    }
}
