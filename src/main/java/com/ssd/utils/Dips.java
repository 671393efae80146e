/*
 * Converts between dp and pixels by the display density, rounding to the nearest int: 50 dp at
 * density 1.5 is 75 px, and 75 px is 50 dp.
 */
package com.ssd.utils;

import android.content.Context;

public final class Dips {
    private Dips() {}

    public static int dipsToIntPixels(float dips, Context context) {
        return Math.round(dips * context.getResources().getDisplayMetrics().density);
    }

    public static int pixelsToIntDips(float pixels, Context context) {
        return Math.round(pixels / context.getResources().getDisplayMetrics().density);
    }
}
