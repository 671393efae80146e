package com.ad.wrapper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ssd.utils.AssetsUtils;
import com.ssd.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * Base class of the ad modules, and the start of the wrapper.
 */
public class Wrapper {
    private static final String TAG = "Wrapper";
    public static final Subject<Map<String, Object>, Map<String, Object>> events =
            PublishSubject.<Map<String, Object>>create().toSerialized();
    static final List<Wrapper> modules = new ArrayList<>();

    /**
     * Makes each module (its static chains subscribe as its class loads), starts AdManager and
     * Banner, then publishes the parsed config and, when the asset is there, the ad SDK config.
     * This happens once a process: an activity created later finds the wrapper running.
     */
    public static void create(Activity activity, String appJson, Class<?>... moduleClasses) {
        if (!modules.isEmpty()) {
            return;
        }
        for (Class<?> moduleClass : moduleClasses) {
            try {
                modules.add((Wrapper) moduleClass.newInstance());
            } catch (Exception e) {
                Logger.e(TAG, "can't create " + moduleClass.getName() + ": " + e);
            }
        }
        AdManager.init();
        Banner.init();
        try {
            Rx.publish("app_json", TAG, new JSONObject(appJson));
        } catch (Exception e) {
            Logger.e(TAG, "app json: " + e);
        }
        try {
            Rx.publish("ad_sdk_config_json", TAG, new JSONObject(AssetsUtils.getAllFileData(activity, "ad_sdk_config.txt")));
        } catch (Exception e) {
            Logger.w(TAG, "ad_sdk_config.txt: " + e);
        }
    }

    public void onCreate(Bundle state) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
