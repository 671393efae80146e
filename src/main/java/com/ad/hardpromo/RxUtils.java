package com.ad.hardpromo;

import android.content.Context;

import com.ssd.utils.AssetsUtils;

import java.io.IOException;
import java.util.Random;

import rx.Observable;

final class RxUtils {
    private static final Random RANDOM = new Random();

    private RxUtils() {}

    /**
     * An endless stream of random ints in 0..n-1; callers take what they need.
     */
    static Observable<Integer> randomIntObservable(int n) {
        return Observable.fromCallable(() -> RANDOM.nextInt(n)).repeat();
    }

    static final class Assets {
        /**
         * The asset's text; fails when it can't be read.
         */
        static Observable<String> getFileContent(Context context, String name) {
            return Observable.fromCallable(() -> AssetsUtils.getAllFileData(context, name));
        }
    }

    static final class MediaPlayer {
        /**
         * Whether the asset video can be opened.
         */
        static Observable<Boolean> videoExist(Context context, String name) {
            return Observable.fromCallable(() -> {
                try {
                    context.getAssets().open(name).close();
                    return true;
                } catch (IOException e) {
                    return false;
                }
            });
        }
    }
}
