/*
 * Relays the host activity's lifecycle callbacks: each publishes a bus event whose single value is
 * the activity, as Rx.subscribeToLifecycle reads it, except configuration changes, which carry the
 * Configuration. onCreate and onActivityResult also call every module made by Wrapper.create, in
 * creation order; before create runs the list is empty and only the event goes out.
 */
package com.ad.wrapper;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Hands the activity's lifecycle calls to the bus and to the modules.
 */
public final class ActivityLifecycle {
    private static final String TAG = "ActivityLifecycle";

    private ActivityLifecycle() {}

    public static void onCreate(Activity activity, Bundle bundle) {
        // The event goes out before the modules' onCreate runs.
        Rx.publish("activity_on_create", TAG, activity);
        for (Wrapper module : Wrapper.modules) {
            module.onCreate(bundle);
        }
    }

    public static void onStart(Activity activity) {
        Rx.publish("activity_on_start", TAG, activity);
    }

    public static void onResume(Activity activity) {
        Rx.publish("activity_on_resume", TAG, activity);
    }

    public static void onPause(Activity activity) {
        Rx.publish("activity_on_pause", TAG, activity);
    }

    public static void onStop(Activity activity) {
        Rx.publish("activity_on_stop", TAG, activity);
    }

    public static void onDestroy(Activity activity) {
        Rx.publish("activity_on_destroy", TAG, activity);
    }

    public static void onBackPressed(Activity activity) {
        Rx.publish("activity_on_back_pressed", TAG, activity);
    }

    public static void onConfigurationChanged(Activity activity, Configuration configuration) {
        Rx.publish("on_configuration_changed", TAG, configuration);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results reach only the modules; no bus event is published.
        for (Wrapper module : Wrapper.modules) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }
}
