/*
 * Walks one interstitial cycle with the policy already accepted. A loaded network interstitial is
 * shown once, and closing it restarts a delay of 30. The hard interstitial is shown only after
 * that delay has passed. Once the delay is set to 5 and a promo video is available, the promo
 * interstitial is chosen over the hard one.
 */
package com.ad.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class InterstitialTest extends AppRun {
    @Test
    public void interstitialPrefersNetworkThenPromoVideoThenHardPromoAndWaitsTheDelay() {
        // Written before start(), so the value is already stored when the app starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("gdpr", Context.MODE_PRIVATE)
                .edit().putBoolean("policy_accepted", true).commit();
        start();
        run(0.5);
        assertEquals(Arrays.asList(30L), values("set_current_interstitial_delay"));
        publish("interstitial_loaded");
        assertEquals(true, values("interstitial_ready").get(values("interstitial_ready").size() - 1));
        assertEquals(true, values("commercial_interstitial_ready").get(values("commercial_interstitial_ready").size() - 1));
        publish("is_commercial_loaded");
        assertEquals(Arrays.asList(true), values("commercial_is_loaded"));

        publish("show_interstitial");
        // The second request is expected to have no effect, leaving one show_interstitial_network.
        publish("show_interstitial");
        assertEquals(1, published("show_interstitial_network").size());
        publish("interstitial_shown");
        publish("interstitial_closed");
        assertEquals(1, published("restart_timer").size());
        events.clear();
        // At 29 after the restart the delay has not passed, so no hard interstitial is shown. One
        // more run reaches 30, and interstitial_after_time and interstitial_ready follow.
        run(29);
        publish("show_interstitial");
        assertTrue(published("show_hard_interstitial").isEmpty());
        run(1);
        assertEquals(30L, values("interstitial_after_time").get(values("interstitial_after_time").size() - 1));
        assertEquals(Arrays.asList(true), values("interstitial_ready"));
        run(3);
        publish("show_interstitial");
        assertEquals(1, published("show_hard_interstitial").size());

        publish("set_interstitial_delay", 5L);
        publish("promo_video_available");
        publish("promo_interstitial_closed");
        // After a wait of 5, matching the new delay, the promo interstitial is taken and the count
        // of hard ones stays at 1.
        run(5);
        publish("show_interstitial");
        assertEquals(1, published("show_promo_interstitial").size());
        assertEquals(1, published("show_hard_interstitial").size());
    }
}
