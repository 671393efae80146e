package com.ad.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;

import org.junit.Test;

public class CrossClickTest extends AppRun {
    @Test
    public void crossClickOpensTheStoreWhichAnswersUnpaid() {
        RelativeLayout holder = (RelativeLayout) showBanner().getChildAt(1);
        events.clear();
        holder.getChildAt(0).performClick();
        run(1);
        assertEquals("Banner", published("cross_clicked").get(0).get("publisher"));
        assertTrue(published("ad_disabled").isEmpty());
        assertTrue(popup().isShowing());
    }
}
