package com.ad.crosspromo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.ad.wrapper.AppRun;

import java.io.File;

import org.junit.Test;

public class PromoBannerTest extends AppRun {

    @Test
    public void showPromoBannerGivesAWebViewOfTheCachedImage() throws Exception {
        Activity app = start();
        PromoFixture.sync(app, PromoFixture.serve(PromoFixture.STUB));
        run(1);
        publish("show_promo_banner");
        String url = shadowOf((WebView) values("promo_banner_loaded").get(0)).getLastLoadedUrl();
        File image = new File(url.substring("file://".length()));
        assertEquals(PromoFixture.cache(app), image.getParentFile());
        assertEquals(true, image.getName().matches("(blue|green)_320x50.png") && image.isFile());
    }
}
