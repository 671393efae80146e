/*
 * Checks that banner_visible false hides the banner popup and publishes banner_disable once, and
 * that a repeated false adds no second banner_disable. A following true shows the popup again,
 * publishes banner_enable and asks for a new banner from Banner@Visible.
 */
package com.ad.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BannerVisibilityTest extends AppRun {
    @Test
    public void bannerVisibleHidesAndShowsThePopup() {
        showBanner();
        assertTrue(popup().isShowing());
        events.clear();
        publish("banner_visible", false);
        assertFalse(popup().isShowing());
        assertEquals(1, published("banner_disable").size());
        publish("banner_visible", false);
        assertEquals(1, published("banner_disable").size());

        publish("banner_visible", true);
        assertTrue(popup().isShowing());
        assertEquals(1, published("banner_enable").size());
        assertEquals("Banner@Visible", published("show_banner").get(0).get("publisher"));
    }
}
