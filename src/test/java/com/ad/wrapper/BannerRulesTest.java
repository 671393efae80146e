/*
 * Checks two static Banner rules: which banner type and size a screen gets, and that the substrate
 * is removed when no banner source comes within 15 s.
 */
package com.ad.wrapper;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BannerRulesTest extends AppRun {
    @Test
    public void bannerTypeIs728x90OnlyOnTabletsWideEnough() {
        // The empty case stands for a 320 dp portrait phone. Even 960 dp wide at sw600dp stays
        // standard; only the 1280 dp wide, sw800dp screen gets 728 by 90.
        assertEquals(Arrays.asList(true, 320, 50), bannerType(""));
        assertEquals(Arrays.asList(true, 320, 50), bannerType("sw600dp-w960dp-h600dp-land-mdpi"));
        assertEquals(Arrays.asList(false, 728, 90), bannerType("sw800dp-w1280dp-h800dp-land-mdpi"));
    }

    private java.util.List<Object> bannerType(String qualifiers) {
        // Qualifiers are set before the activity is built, so its resources reflect them.
        RuntimeEnvironment.setQualifiers(qualifiers.isEmpty() ? "w320dp-h470dp-port-mdpi" : qualifiers);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Cleared so that each get(0) reads the value from this call, not from an earlier one.
        events.clear();
        Banner.calcBannerType(activity);
        Banner.makeUp(activity);
        return Arrays.asList(values("is_standard_banner_type").get(0), values("banner_width").get(0),
                values("banner_height").get(0));
    }

    @Test
    public void noBannerSourceIn15sRemovesTheSubstrate() {
        Banner.init();
        // 14.9 s gives 149 steps of 100 ms with no removal. 0.2 s more, 15.1 s in all, must give
        // exactly one removal, a banner height of 0 and one disable.
        run(14.9);
        assertEquals(0, published("substrate_remove").size());
        run(0.2);
        assertEquals(1, published("substrate_remove").size());
        assertEquals(Arrays.asList(0), values("banner_height"));
        assertEquals(1, published("banner_disable").size());
    }
}
