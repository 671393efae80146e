package com.ad.gdpr;

import com.ad.wrapper.GDPR;
import com.ad.wrapper.Rx;
import com.ad.wrapper.Wrapper;

import org.json.JSONObject;

/**
 * The policy module: gives GDPR the app's policy page and the resumed activity.
 */
public final class GDPRHandler extends Wrapper {
    static {
        Rx.subscribe("app_json", JSONObject.class).subscribe(json -> GDPR.setPolicyUrl(json.optString("policy_url")));
        Rx.subscribeToLifecycle("activity_on_resume").subscribe(GDPR::setActivity);
    }
}
