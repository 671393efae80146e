/*
 * Reads screen facts from the context's current resources, so the results follow rotation and
 * other configuration changes.
 */
package com.ssd.utils.info;

import android.content.Context;

public final class DeviceInfo {
    private DeviceInfo() {}

    /**
     * A tablet's smaller screen side is at least 600 dp.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int getScreenWidth(Context context) {
        // Pixels across in the current orientation, so the value changes when the device rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2).
     */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
