/*
 * Checks that listing the started activity under excluded_classes in the SDK config prevents any
 * show_banner. Instead, Banner@ExcludedClass publishes banner_visible false.
 */
package com.ad.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class ExcludedClassTest extends AppRun {
    @Test
    public void excludedActivityGetsNoBanner() throws Exception {
        // Class.forName initializes Banner, running its static initializers before the config is
        // published.
        Class.forName(Banner.class.getName());
        Rx.publish("ad_sdk_config_json", "Test", new JSONObject(
                "{\"excluded_classes\":[{\"name\":\"com.lorvavex.HighSpeedTrains.UnityPlayerActivity\"}]}"));
        start();
        assertTrue(published("show_banner").isEmpty());
        assertEquals(Boolean.FALSE, published("banner_visible").get(0).get("value"));
        assertEquals("Banner@ExcludedClass", published("banner_visible").get(0).get("publisher"));
    }
}
