/*
 * Checks how externally supplied banners are placed in the popup's Substrate. A banner_get view is
 * added at once and holds off the promo fallback, though a hard promo still comes later from
 * Banner@Fail. A set_parent_view banner is placed and triggers banner_reload with the activity. A
 * banner_loaded view is placed and reported as shown by Sdk.
 */
package com.ad.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import com.ssd.utils.Substrate;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class SdkBannerTest extends AppRun {
    @Test
    public void sdkBannerIsPlacedAndEndsThePromoFallback() {
        start();
        Substrate substrate = (Substrate) popup().getContentView();
        publish("show_banner");
        assertEquals(1, published("banner_load").size());
        View sdkBanner = new View(controller.get());
        sdkBanner.setLayoutParams(new RelativeLayout.LayoutParams(640, 100));
        publish("banner_get", sdkBanner);
        assertSame(substrate, sdkBanner.getParent());
        // No promo of either kind by 6, but a hard promo by 15 in all, published by Banner@Fail.
        run(6);
        assertTrue(published("show_hard_promo_banner").isEmpty());
        assertTrue(published("show_promo_banner").isEmpty());

        run(9);
        assertEquals("Banner@Fail", published("show_hard_promo_banner").get(0).get("publisher"));

        View parentBanner = new View(controller.get());
        parentBanner.setLayoutParams(new RelativeLayout.LayoutParams(640, 100));
        Map<String, Object> parent = new HashMap<>();
        parent.put("banner", parentBanner);
        parent.put("activity", controller.get());
        publish("set_parent_view", parent);
        assertSame(substrate, parentBanner.getParent());
        // banner_reload carries the activity under the key Activity, capitalized, unlike the
        // lowercase activity key in set_parent_view.
        assertSame(controller.get(), published("banner_reload").get(0).get("Activity"));

        events.clear();
        publish("show_banner");
        View loaded = new View(controller.get());
        loaded.setLayoutParams(new RelativeLayout.LayoutParams(640, 100));
        Rx.publish("banner_loaded", "Sdk", loaded);
        run(0);
        assertSame(substrate, loaded.getParent());
        assertEquals("Sdk", published("banner_shown").get(0).get("publisher"));
    }
}
