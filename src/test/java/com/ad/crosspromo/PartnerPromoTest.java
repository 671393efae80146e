/*
 * Robolectric tests of the cross-promo sync in PartnerPromo and CacheCrossPromo, built on AppRun's
 * helpers for starting the app, advancing its clock and reading published events. PromoFixture
 * serves a folder of settings and files as the promo server and records the bodies posted to it.
 * DEAD is a server that never answers, used where a sync must fall back to its cache or where only
 * the state a sync sets up matters.
 */
package com.ad.crosspromo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.Pair;
import android.webkit.WebView;

import com.ad.wrapper.AppRun;
import com.ad.wrapper.Rx;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

public class PartnerPromoTest extends AppRun {
    /** nothing listens there */
    private static final String DEAD = "http://127.0.0.1:9/api/v1/banners";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theAppSyncsTheCrossPromoWhichThenGivesItsBanner() throws Exception {
        // Class.forName initialises CacheCrossPromo, so whatever its static initialiser subscribes
        // is listening before app_json is published.
        Class.forName(CacheCrossPromo.class.getName());
        // Cleared so that get(0) below is this test's request.
        PromoFixture.posts.clear();
        Rx.publish("app_json", "Test", PromoFixture.appJson(PromoFixture.serve(PromoFixture.STUB)));
        Activity activity = start();
        run(1);
        JSONObject post = new JSONObject(PromoFixture.posts.get(0));
        assertEquals("YOUR_ANALYTIALL_ID", post.getString("inner_id"));
        assertEquals("EN", post.getString("language"));
        // Both types are requested here; the config's ad nets decide which, as the placements test
        // shows.
        assertEquals("[\"standard\",\"video\"]", post.getJSONArray("placements").toString());
        File cache = CacheCrossPromo.resolveCacheDir(activity);
        String[] files = cache.list();
        Arrays.sort(files);
        // Only images and videos are cached, each under its hash name: two standard banners, then
        // two video ads with an image and a landscape video each.
        assertEquals("[blue_320x50.png, green_320x50.png, orange_160x90.png, orange_landscape.mp4, red_160x90.png, red_landscape.mp4]",
                Arrays.toString(files));
        // Byte equality shows the download wrote the whole body under its final name.
        assertArrayEquals(Files.readAllBytes(new File(PromoFixture.STUB, "red_landscape.mp4").toPath()),
                Files.readAllBytes(new File(cache, "red_landscape.mp4").toPath()));
        // The prepared sync is saved under "cache" in the "promo" preferences, which a later start
        // reads back.
        JSONObject saved = new JSONObject(activity.getSharedPreferences("promo", 0).getString("cache", null));
        assertEquals(2, saved.getJSONArray("standard").length());
        assertEquals(2, saved.getJSONArray("video").length());
        assertTrue(names().containsAll(List.of("promo_banner_init", "promo_interstitial_init", "promo_rewarded_init")));
        assertEquals(List.of(30000), values("set_banner_refresh_rate"));
        assertEquals(List.of(5000), values("skip_interval"));
        // The publisher tells a fresh sync, @Sync, from one restored from preferences, @Cache.
        assertEquals("Rx PartnerPromo@Sync", published("promo_banner_available").get(0).get("publisher"));
        assertEquals(1, published("promo_video_available").size());

        publish("show_banner");
        run(5.1);
        assertEquals(1, published("show_promo_banner").size());
        assertTrue(published("show_hard_promo_banner").isEmpty());
        String url = shadowOf((WebView) values("promo_banner_loaded").get(0)).getLastLoadedUrl();
        File image = new File(url.substring("file://".length()));
        assertEquals(cache, image.getParentFile());
        assertTrue(image.getName().matches("(blue|green)_320x50.png") && image.isFile());
    }

    @Test
    public void aCachedSyncIsUsedAtTheNextStart() throws Exception {
        Activity activity = activity();
        for (String file : new String[]{"b.png", "r.png", "r.mp4"}) {
            new File(CacheCrossPromo.resolveCacheDir(activity), file).createNewFile();
        }
        // The saved JSON names only the files created above, so both ads count as cached without a
        // download.
        activity.getSharedPreferences("promo", 0).edit().putString("cache", "{standard: [{image: 'u', image_hash: 'b.png',"
                + " priority: 1}], video: [{image: 'u', image_hash: 'r.png', video: 'u', video_hash: 'r.mp4', priority: 1}]}").commit();
        // The post to DEAD gets no answer, so availability can only come from the cache.
        PromoFixture.sync(activity, DEAD);
        run(1);
        assertEquals("Rx PartnerPromo@Cache", published("promo_banner_available").get(0).get("publisher"));
        assertEquals("Rx PartnerPromo@Cache", published("promo_video_available").get(0).get("publisher"));
    }

    @Test
    public void inactiveOrEmptyTypesAreNotSynced() throws Exception {
        Activity activity = activity();
        // An empty standard array and an inactive video type leave nothing to sync, yet
        // skip_interval still gets its 5000 ms.
        PromoFixture.sync(activity, PromoFixture.serve(PromoFixture.folder(folder.getRoot(), "{standard: [], video: [{image:"
                + " 'red_160x90.png', video_file_landscape: 'red_landscape.mp4', priority: 1, rating: 4}], options: {standard: {active: true},"
                + " video: {active: false}}}", "red_160x90.png", "red_landscape.mp4")));
        run(1);
        assertEquals(List.of(5000), values("skip_interval"));
        assertEquals(0, CacheCrossPromo.resolveCacheDir(activity).list().length);
        assertNull(activity.getSharedPreferences("promo", 0).getString("cache", null));
    }

    @Test
    public void thePostNamesTheLanguageByItsTwoLetterCodeAndOnlyTheAdTypesTheConfigHas() throws Exception {
        Activity activity = activity();
        // Set after the activity exists, so buildInfoJson reads the locale at call time; es_ES
        // gives "ES".
        Locale.setDefault(new Locale("es", "ES"));
        JSONObject info = PartnerPromo.buildInfoJson(activity);
        assertEquals("ES", info.getString("language"));
        // crosspromo listed only under banner yields just the standard placement; with no ad_nets
        // the list is present but empty.
        JSONObject bannerOnly = PartnerPromo.parseAdNetsWith(new JSONObject("{ad_nets: {banner: [crosspromo]}}"), info).toBlocking().single();
        assertEquals("[\"standard\"]", bannerOnly.getJSONArray("placements").toString());
        JSONObject noAdNets = PartnerPromo.parseAdNetsWith(new JSONObject("{}"), info).toBlocking().single();
        assertEquals("[]", noAdNets.getJSONArray("placements").toString());
    }

    @Test
    public void postIsRetriedFiveSecondsAfterAFailedRequest() throws Exception {
        // without its settings the server fails the request
        String url = PromoFixture.serve(folder.getRoot());
        List<String> answers = new ArrayList<>();
        PartnerPromo.postWithRetry(Pair.create(url, "{placements: []}")).subscribe(answers::add);
        // The settings appear only after the first request has failed, so only the retry can
        // succeed.
        PromoFixture.folder(folder.getRoot(), "{options: {}}");
        // At 4900 ms the retry has not run; the next 100 ms reach the 5000 ms delay and the
        // retry's answer is emitted.
        clock.advanceTimeBy(4900, TimeUnit.MILLISECONDS);
        assertTrue(answers.isEmpty());
        clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        assertEquals(List.of("{\"options\":{}}"), answers);
    }

    @Test
    public void prepareJsonDropsErrorArraysKeepsTheOrientationAndNamesFilesByHash() throws Exception {
        offline();
        // Arrays whose entries carry an error are dropped whole.
        JSONObject errors = PartnerPromo.prepareJson(new JSONObject("{standard: [{error: 'none'}], video: [{error: 'none'}]}"));
        assertFalse(errors.has("standard") || errors.has("video"));
        JSONObject prepared = PartnerPromo.prepareJson(new JSONObject("{standard: [{image_320x50: '/api/v1/banners/s.png',"
                + " image_728x90: '/api/v1/banners/w.png'}], video: [{image: '/api/v1/banners/p.png', video_file_portrait:"
                + " '/api/v1/banners/p.mp4', rating: 4}, {image: '/api/v1/banners/l.png', video_file_landscape:"
                + " '/api/v1/banners/l.mp4', rating: 4}]}"));
        JSONObject banner = prepared.getJSONArray("standard").getJSONObject(0);
        assertEquals("http://127.0.0.1:9/api/v1/banners/s.png", banner.getString("image"));
        assertEquals("s.png", banner.getString("image_hash"));
        JSONArray videos = prepared.getJSONArray("video");
        assertEquals(1, videos.length());
        assertEquals("l.png", videos.getJSONObject(0).getString("image_hash"));
        assertEquals("l.mp4", videos.getJSONObject(0).getString("video_hash"));
    }

    @Test
    public void setUrlKeepsWhatComesBeforeApi() throws Exception {
        offline();
        // Everything before "/api" is kept, port included; a URL without "/api" makes the
        // substring throw StringIndexOutOfBoundsException.
        PartnerPromo.setUrl("https://promo.example:8443/api/v1/banners");
        JSONObject prepared = PartnerPromo.prepareJson(new JSONObject("{standard: [{image_320x50: '/api/v1/banners/a.png'}]}"));
        assertEquals("https://promo.example:8443/api/v1/banners/a.png", prepared.getJSONArray("standard").getJSONObject(0).getString("image"));
        assertThrows(StringIndexOutOfBoundsException.class, () -> PartnerPromo.setUrl("https://promo.example/v1/banners"));
    }

    @Test
    public void getRandomAdPicksByPriorityOnlyAnAdWithAllFilesCached() throws Exception {
        File cache = CacheCrossPromo.resolveCacheDir(offline());
        new File(cache, "a.png").createNewFile();
        new File(cache, "b.png").createNewFile();
        JSONArray ads = new JSONArray("[{priority: 3, image_hash: 'a.png'}, {priority: 1, image_hash: 'b.png'}]");
        int first = 0;
        // Weights 3 and 1 give a mean of 300 picks of the first ad in 400, with a standard
        // deviation of sqrt(400 × 0.75 × 0.25) ≈ 8.7; seven of them are about 60, hence the bounds
        // 240 and 360.
        for (int i = 0; i < 400; i++) {
            first += PartnerPromo.getRandomAd(ads).toBlocking().single() == ads.optJSONObject(0) ? 1 : 0;
        }
        // three times in four, give or take seven standard deviations
        assertTrue(first + " of 400", first > 240 && first < 360);
        // a.png is cached but v.mp4 is not, so the only ad is skipped and nothing is emitted.
        JSONArray uncached = new JSONArray("[{priority: 1, image_hash: 'a.png', video: 'u', video_hash: 'v.mp4'}]");
        assertNull(PartnerPromo.getRandomAd(uncached).toBlocking().singleOrDefault(null));
    }

    @Test
    public void checkExistsRefusesNamesOutsideTheCacheDir() throws Exception {
        File cache = CacheCrossPromo.resolveCacheDir(offline());
        File sibling = new File(cache.getPath() + "2");
        sibling.mkdir();
        // One file inside the cache, one in its parent and one in a sibling whose name starts with
        // the cache dir's name, which a plain prefix test on the path string would let through.
        for (File file : new File[]{new File(cache, "in.png"), new File(cache.getParentFile(), "out.png"), new File(sibling, "out.png")}) {
            file.createNewFile();
        }
        assertTrue(exists("in.png"));
        assertFalse(exists("../out.png"));
        assertFalse(exists("../" + sibling.getName() + "/out.png"));
    }

    private static boolean exists(String name) {
        // checkExists answers with a pair whose second tells whether the name counts as an
        // existing file in the cache dir.
        return PartnerPromo.checkExists(Pair.create("u", name)).toBlocking().value().second;
    }

    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** a sync that gets no answer sets the cache dir, the orientation, the banner size and the url */
    private static Activity offline() throws Exception {
        Activity activity = activity();
        PromoFixture.sync(activity, DEAD);
        return activity;
    }
}
