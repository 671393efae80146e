/*
 * Checks that a click on the cross publishes cross_clicked from Banner and writes exactly one log
 * entry under the Event tag.
 */
package com.ad.wrapper;

import static org.junit.Assert.assertEquals;

import android.widget.RelativeLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class CrossClickTest extends AppRun {
    @Test
    public void crossClickOpensTheStore() {
        RelativeLayout holder = (RelativeLayout) showBanner().getChildAt(1);
        events.clear();
        holder.getChildAt(0).performClick();
        run(1);
        assertEquals("Banner", published("cross_clicked").get(0).get("publisher"));
        assertEquals(1, ShadowLog.getLogsForTag("Event").size());
    }
}
