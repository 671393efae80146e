/*
 * Checks that the first show_interstitial opens the policy dialog, holding a page WebView and a
 * button, instead of an interstitial. Tapping the button closes the dialog, publishes
 * policy_closed and, after the close, replays show_interstitial from AdManager. The hard
 * interstitial then appears, and no new dialog is opened.
 */
package com.ad.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PolicyTest extends AppRun {
    @Test
    public void policyShowsBeforeTheFirstInterstitialUntilAccepted() {
        start();
        publish("show_interstitial");
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        assertFalse(GDPR.isClose());
        assertTrue(published("show_hard_interstitial").isEmpty());
        // The content view's first child is the page; child 0 of the page is the WebView and child
        // 1 is the button.
        ViewGroup layout = (ViewGroup) policy.findViewById(android.R.id.content);
        ViewGroup page = (ViewGroup) layout.getChildAt(0);
        assertEquals("https://privacy.game-studio.example/api/v1/privacy", ((WebView) page.getChildAt(0)).getUrl());

        events.clear();
        run(3);
        page.getChildAt(1).performClick();
        assertFalse(policy.isShowing());
        assertTrue(GDPR.isClose());
        assertEquals(1, published("policy_closed").size());
        // The replay must not come by 0.9 after the tap but must have come by 1.1.
        run(0.9);
        assertTrue(published("show_interstitial").isEmpty());
        run(0.2);
        assertEquals("AdManager", published("show_interstitial").get(0).get("publisher"));
        assertEquals(1, published("show_hard_interstitial").size());
        assertFalse(GDPR.isNeedBasePolicyShow());
        assertTrue(ShadowDialog.getLatestDialog() == policy);
    }
}
