/*
 * Exercises the banner fallback through AppRun's bus helpers. With no SDK banner, show_banner is
 * expected to become a hard promo banner from Banner@HasNotBannerSDK, drawn as a WebView at the
 * bottom centre of the popup's Substrate, with a visible cross at the top right. Banner@Scheduled
 * later requests a banner again.
 */
package com.ad.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ssd.utils.Substrate;

import org.junit.Test;

public class BannerTest extends AppRun {
    @Test
    public void showBannerFallsBackToHardPromoWithCrossAndRefreshes() {
        start();
        publish("show_banner");
        // Nothing by run(4.9) but a promo after run(0.2) more, so the fallback is pinned between
        // 4.9 and 5.1.
        run(4.9);
        assertTrue(published("show_hard_promo_banner").isEmpty());
        run(0.2);
        assertEquals("Banner@HasNotBannerSDK", published("show_hard_promo_banner").get(0).get("publisher"));

        assertTrue(popup().isShowing());
        Substrate substrate = (Substrate) popup().getContentView();
        WebView banner = (WebView) substrate.getChildAt(0);
        RelativeLayout.LayoutParams bannerParams = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, bannerParams.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, bannerParams.getRules()[RelativeLayout.CENTER_HORIZONTAL]);
        // Child 1 of the Substrate is a holder layout whose first child is the cross.
        ImageView cross = (ImageView) ((RelativeLayout) substrate.getChildAt(1)).getChildAt(0);
        RelativeLayout.LayoutParams crossParams = (RelativeLayout.LayoutParams) cross.getLayoutParams();
        // Integer division: a 50 px banner gives a 150 / 7 = 21 px cross.
        assertEquals(bannerParams.height * 3 / 7, crossParams.height);
        assertEquals(RelativeLayout.TRUE, crossParams.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(RelativeLayout.TRUE, crossParams.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(View.VISIBLE, cross.getVisibility());
        assertTrue(cross.getDrawable() != null);
        assertEquals(1, published("banner_shown").size());
        assertEquals(50, values("banner_height").get(values("banner_height").size() - 1));
        assertEquals(320, values("banner_width").get(values("banner_width").size() - 1));

        // Clearing events makes index 0 below the rescheduled show_banner, not an earlier one.
        events.clear();
        run(15);
        assertEquals("Banner@Scheduled", published("show_banner").get(0).get("publisher"));
    }
}
