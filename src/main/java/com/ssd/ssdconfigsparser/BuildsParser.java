/*
 * Lazily parses am_project.txt from the first caller's context into a single instance; contexts
 * passed later are ignored.
 */
package com.ssd.ssdconfigsparser;

import android.content.Context;

import com.ssd.utils.AssetsUtils;
import com.ssd.utils.Logger;

import org.json.JSONObject;

/**
 * The build's settings from assets/am_project.txt.
 */
public final class BuildsParser {
    private static BuildsParser instance;
    private final JSONObject project;

    private BuildsParser(JSONObject project) {
        this.project = project;
    }

    public static synchronized BuildsParser getInstance(Context context) {
        if (instance == null) {
            // A missing or bad file leaves this empty object, so the instance is still made and
            // the file is not read again.
            JSONObject project = new JSONObject();
            try {
                project = new JSONObject(AssetsUtils.getAllFileData(context, "am_project.txt"));
            } catch (Exception e) {
                Logger.w("BuildsParser", "am_project.txt: " + e);
            }
            instance = new BuildsParser(project);
        }
        return instance;
    }

    public String getInnerId() {
        // An absent inner_id reads as an empty string.
        return project.optString("inner_id");
    }
}
