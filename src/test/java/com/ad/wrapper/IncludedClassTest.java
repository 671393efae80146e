/*
 * Checks that an included_classes entry whose banner_position is left and top places the banner at
 * the top left of the Substrate. The cross then moves to the bottom edge, opposite the banner,
 * while staying on the right.
 */
package com.ad.wrapper;

import static org.junit.Assert.assertEquals;

import android.widget.RelativeLayout;

import com.ssd.utils.Substrate;

import org.json.JSONObject;
import org.junit.Test;

public class IncludedClassTest extends AppRun {
    @Test
    public void includedActivityTakesItsBannerPositionAndTheCrossFollows() throws Exception {
        // Class.forName initializes Banner, running its static initializers before the config
        // below is published.
        Class.forName(Banner.class.getName());
        Rx.publish("ad_sdk_config_json", "Test", new JSONObject("{\"included_classes\":[{\"name\":"
                + "\"com.lorvavex.HighSpeedTrains.UnityPlayerActivity\",\"banner_position\":{\"x\":\"left\",\"y\":\"top\"}}]}"));
        Substrate substrate = showBanner();
        int[] banner = ((RelativeLayout.LayoutParams) substrate.getChildAt(0).getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, banner[RelativeLayout.ALIGN_PARENT_LEFT]);
        assertEquals(RelativeLayout.TRUE, banner[RelativeLayout.ALIGN_PARENT_TOP]);
        // Child 1 of the Substrate is the holder layout, and its first child is the cross.
        int[] cross = ((RelativeLayout.LayoutParams) ((RelativeLayout) substrate.getChildAt(1)).getChildAt(0)
                .getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, cross[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, cross[RelativeLayout.ALIGN_PARENT_RIGHT]);
    }
}
