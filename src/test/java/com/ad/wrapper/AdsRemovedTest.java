/*
 * Checks that ad_disabled tears down a banner on screen and blocks later ad requests. The gdpr
 * policy is marked accepted, and AppRun.showBanner puts the hard promo banner up. Then the
 * recorded events are cleared, and ad_disabled and new show requests are published.
 */
package com.ad.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ssd.utils.Substrate;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AdsRemovedTest extends AppRun {
    @Test
    public void adDisabledTearsTheBannerDownAndStopsInterstitials() {
        // Written before showBanner starts the app, so startup sees the policy as accepted.
        RuntimeEnvironment.getApplication().getSharedPreferences("gdpr", Context.MODE_PRIVATE)
                .edit().putBoolean("policy_accepted", true).commit();
        Substrate substrate = showBanner();
        assertTrue(substrate.getChildCount() > 0);
        // Cleared so that the checks below see only what ad_disabled and the later requests cause.
        events.clear();
        publish("ad_disabled");
        assertFalse(popup().isShowing());
        assertEquals(0, substrate.getChildCount());
        assertEquals(Arrays.asList(0), values("banner_height"));
        assertEquals(Arrays.asList(0), values("banner_width"));
        assertEquals(1, published("banner_disable").size());

        publish("show_interstitial");
        publish("show_banner");
        // 20 s is well past the 5 s hard promo fallback that showBanner relies on.
        run(20);
        assertTrue(published("show_hard_interstitial").isEmpty());
        assertTrue(published("show_hard_promo_banner").isEmpty());
    }
}
