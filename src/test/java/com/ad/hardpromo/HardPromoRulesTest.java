/*
 * Checks HardPromo's rules by publishing bus events directly, without starting the app's main
 * activity. A class-wide TestScheduler replaces rx's computation scheduler. After each publish the
 * test drains it together with the main looper, so HardPromo's chains run at known points. Promo
 * assets come from a temporary APK zip built on each call and served through AssetsActivity.
 * Results are read from the events recorded off Wrapper.events.
 */
package com.ad.hardpromo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Looper;

import com.ad.wrapper.Rx;
import com.ad.wrapper.Wrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The hard promo's rules, driven by publishing the events. */
@RunWith(RobolectricTestRunner.class)
public class HardPromoRulesTest {
    /**
     * Static because the hook installed once in hooks() must keep returning the very scheduler
     * that the tests trigger.
     */
    private static final TestScheduler computation = new TestScheduler();
    /**
     * Set by withPromos before its activity is built; every getAssets call reads it, so only the
     * most recently built APK is visible.
     */
    private static AssetManager assets;
    /**
     * Every event map seen on the bus, in arrival order.
     */
    private final List<Map<String, Object>> heard = new ArrayList<>();
    private Activity activity;

    /** An activity whose assets are the given promo.json and a video "there.mp4". */
    public static class AssetsActivity extends Activity {
        @Override
        public AssetManager getAssets() {
            return assets;
        }
    }

    @BeforeClass
    public static void hooks() {
        // From here on, every computation scheduler asked for is this TestScheduler, so
        // computation work waits until triggerActions.
        RxJavaHooks.setOnComputationScheduler(s -> computation);
    }

    @Before
    public void start() throws Exception {
        // Subscribes before anything is published, so the resume below and all later events are
        // recorded.
        Wrapper.events.subscribe(heard::add);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Publishes a resumed activity before the next line first touches HardPromo's class.
        Rx.publish("activity_on_resume", "test", activity);
        HardPromo.randomPromoObservable.getClass(); // loads HardPromo's chains
    }

    /**
     * Publishes a create for the given activity and then a config listing crosspromo for
     * interstitial and banner and nothing for rewarded video. It then drains the computation
     * scheduler and the main looper, so any availability events they lead to are in heard.
     */
    private void create(Activity created) throws Exception {
        Rx.publish("activity_on_create", "test", created);
        Rx.publish("app_json", "test", new JSONObject(
                "{ad_nets: {interstitial: [crosspromo], banner: [crosspromo], rewarded_video: []}}"));
        computation.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Object> heard(String event) {
        List<Object> values = new ArrayList<>();
        // Collects the "value" of each matching event in the order heard; gives an empty list when
        // the event never came.
        heard.stream().filter(m -> event.equals(m.get("event"))).forEach(m -> values.add(m.get("value")));
        return values;
    }

    /**
     * Packs a promo.json with one promo per given video name, plus a one-byte there.mp4, into a
     * temporary APK. Any name other than there.mp4 has no file behind it. The returned
     * AssetsActivity is only built: no lifecycle methods are run on it.
     */
    private Activity withPromos(String... videos) throws Exception {
        JSONArray promos = new JSONArray();
        for (String video : videos) promos.put(new JSONObject().put("video", video));
        File apk = File.createTempFile("promo", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/promo.json"));
            zip.write(new JSONObject().put("promo_video", promos).toString().getBytes("UTF-8"));
            zip.putNextEntry(new ZipEntry("assets/there.mp4"));
            zip.write(1);
        }
        // A fresh AssetManager replaces the previous one, so the static field sees only this APK's
        // path.
        assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        return Robolectric.buildActivity(AssetsActivity.class).get();
    }

    @Test
    public void promosWithoutTheirVideoAreLeftOut() throws Exception {
        // A promo list whose single video is absent must give no availability event.
        create(withPromos("missing.mp4"));
        assertTrue(heard("hard_promo_available").isEmpty());

        // The first call heard nothing, so an availability event now comes from this call, where
        // one of the two videos exists.
        create(withPromos("missing.mp4", "there.mp4"));
        assertFalse(heard("hard_promo_available").isEmpty());
        Set<String> videos = new HashSet<>();
        HardPromo.randomPromoObservable.subscribe(p -> videos.add(p.video));
        HardPromo hardPromo = new HardPromo();
        // Twenty results with request code 228 ask for a new pick twenty times. Only there.mp4 may
        // appear in the set, so the missing promo must be dropped outright, not merely unlikely to
        // be picked.
        for (int i = 0; i < 20; i++) hardPromo.onActivityResult(228, Activity.RESULT_OK, null);
        assertEquals(Set.of("there.mp4"), videos);
    }

    @Test
    public void anAdTypeMissingFromTheConfigLeavesTheOthersTheirPromo() throws Exception {
        // the config comes first, so that every activity it is paired with reads this config
        Rx.publish("app_json", "test", new JSONObject("{ad_nets: {interstitial: [crosspromo]}}"));
        // The config has no banner or rewarded_video key. The interstitial entry alone must still
        // make a promo available.
        Rx.publish("activity_on_create", "test", withPromos("there.mp4"));
        computation.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(heard("hard_promo_available").isEmpty());
    }

    @Test
    public void wideBannerTypeTakesThe728x90Banners() throws Exception {
        // Publishing false before create selects the wide banners. The first banner list heard
        // must hold two entries, with the first 728 wide and the second 90 high.
        Rx.publish("is_standard_banner_type", "test", false);
        create(activity);
        JSONArray banners = (JSONArray) heard("hard_promo_banner_available").get(0);
        assertEquals(2, banners.length());
        assertEquals(728, banners.getJSONObject(0).getInt("w"));
        assertEquals(90, banners.getJSONObject(1).getInt("h"));
    }

    @Test
    public void bannerWithoutImgGivesNoView() throws Exception {
        // The published banner has a market_url and a size but no img field. After the show
        // request and a looper drain, no loaded event may appear.
        Rx.publish("hard_promo_banner_available", "test",
                new JSONArray("[{market_url: 'https://example.com', w: 320, h: 50}]"));
        Rx.publish("show_hard_promo_banner", "test");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard("hard_promo_banner_loaded").isEmpty());
    }
}
