/*
 * Keeps all its state in static fields: the policy page, the last resumed activity and the open
 * dialog. setActivity must have run before showPolicy, which uses the activity directly, while
 * isNeedBasePolicyShow answers false as long as no activity is set. Acceptance is a flag in the
 * activity's private "gdpr" preferences, written when the dialog's button is pressed, which also
 * clears the dialog and publishes policy_closed.
 */
package com.ad.wrapper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The privacy policy gate: until the policy is accepted on this device it must be shown before
 * an interstitial. The GDPR module hands in the policy page and the resumed activity.
 */
public final class GDPR {
    private static final String TAG = "GDPR";
    private static final String PREFERENCES = "gdpr";
    private static final String ACCEPTED = "policy_accepted";
    private static String policyUrl;
    private static Activity activity;
    private static Dialog policyWindow;

    private GDPR() {}

    public static void setPolicyUrl(String url) {
        policyUrl = url;
    }

    public static void setActivity(Activity resumed) {
        activity = resumed;
    }

    private static SharedPreferences preferences() {
        return activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static boolean isNeedBasePolicyShow() {
        return activity != null && !preferences().getBoolean(ACCEPTED, false);
    }

    /**
     * True while no policy window is open.
     */
    public static boolean isClose() {
        return policyWindow == null;
    }

    public static void showPolicy() {
        // A second call while the dialog is open does nothing.
        if (policyWindow != null) {
            return;
        }
        // Captured so the dialog keeps this activity even if another one resumes before the UI
        // thread runs the block.
        Activity context = activity;
        context.runOnUiThread(() -> {
            policyWindow = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            WebView page = new WebView(context);
            page.loadUrl(policyUrl);
            Button accept = new Button(context);
            accept.setText("Accept");
            accept.setOnClickListener(v -> {
                preferences().edit().putBoolean(ACCEPTED, true).apply();
                policyWindow.dismiss();
                // Cleared so isClose turns true again and a later showPolicy can open a new
                // dialog.
                policyWindow = null;
                Rx.publish("policy_closed", TAG);
            });
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            layout.addView(accept, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            // Not cancelable: back and outside touches leave it open, so Accept is the only way
            // out.
            policyWindow.setCancelable(false);
            policyWindow.setContentView(layout);
            policyWindow.show();
        });
    }
}
