/*
 * Keeps one instance for the process: the first getInstance reads am_project.txt from that
 * activity's assets, and every call, first or later, records its activity as currentActivity. The
 * getters read the parsed settings with defaults.
 */
package com.ad.wrapper;

import android.app.Activity;

import com.ssd.utils.AssetsUtils;
import com.ssd.utils.Logger;

import org.json.JSONObject;

/**
 * The project's banner settings from assets/am_project.txt, and the current activity.
 */
public final class AdInstance {
    private static AdInstance instance;
    public Activity currentActivity;
    /**
     * Starts empty, so a missing or unparsable file leaves each getter on its default.
     */
    private JSONObject project = new JSONObject();

    private AdInstance(Activity activity) {
        try {
            project = new JSONObject(AssetsUtils.getAllFileData(activity, "am_project.txt"));
        } catch (Exception e) {
            Logger.w("AdInstance", "am_project.txt: " + e);
        }
    }

    public static synchronized AdInstance getInstance(Activity activity) {
        if (instance == null) {
            instance = new AdInstance(activity);
        }
        instance.currentActivity = activity;
        return instance;
    }

    /**
     * Whether the cross waits for the enable_cross event.
     */
    public boolean enableCross() {
        return project.optBoolean("enable_cross", false);
    }

    public String horizontalBannerPosition() {
        // Missing keys give center and bottom, the same fallbacks Substrate's detectPosition uses.
        return project.optString("horizontal_banner_position", "center");
    }

    public String verticalBannerPosition() {
        return project.optString("vertical_banner_position", "bottom");
    }
}
