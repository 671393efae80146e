/*
 * Checks that a configuration change replaces the holder layout around the cross, while the cross
 * view itself moves into the new holder rather than being recreated.
 */
package com.ad.wrapper;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.res.Configuration;
import android.view.View;
import android.widget.RelativeLayout;

import com.ssd.utils.Substrate;

import org.junit.Test;

public class ConfigurationChangeTest extends AppRun {
    @Test
    public void configurationChangeRebuildsTheCross() {
        Substrate substrate = showBanner();
        RelativeLayout holder = (RelativeLayout) substrate.getChildAt(1);
        View cross = holder.getChildAt(0);
        // The copy keeps the activity's current settings, so only the orientation differs.
        Configuration configuration = new Configuration(controller.get().getResources().getConfiguration());
        configuration.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(configuration);
        run(0);
        RelativeLayout rebuilt = (RelativeLayout) substrate.getChildAt(1);
        assertNotSame(holder, rebuilt);
        assertSame(cross, rebuilt.getChildAt(0));
    }
}
