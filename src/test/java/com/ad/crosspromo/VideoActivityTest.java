/*
 * Checks the cross-promo video screen from start to finish. The app starts under AppRun's
 * controlled clock, and a sync against a local PromoFixture server caches one video promo. Each of
 * the interstitial and rewarded requests then launches VideoActivity on that cached file. For each
 * kind, the test reads the skip interval from the launch intent, drives the activity through
 * Robolectric, steps the clock to watch the countdown enable the close button, and counts the
 * shown and closed events on the bus.
 */
package com.ad.crosspromo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ad.wrapper.AppRun;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

public class VideoActivityTest extends AppRun {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void promoVideosPlayCountDownAndCloseWithTheirEvents() throws Exception {
        // start() creates the app activity and drains pending work once, so the wrapper's modules
        // are in place before any event is published.
        Activity app = start();
        // a video asked for before the options give a skip interval gets the standard 5 s
        publish("show_promo_interstitial");
        // With no synced options yet, the "Bundle" extra of the started activity carries 5000 ms.
        assertEquals(5000, shadowOf(app).getNextStartedActivity().getBundleExtra("Bundle").getInt("skip_interval"));
        // The server folder holds a settings.json with one video promo and the two files copied
        // from the stub folder. The options' skip_interval of 3 is in seconds and is checked below
        // as 3000 ms.
        PromoFixture.sync(app, PromoFixture.serve(PromoFixture.folder(folder.getRoot(), "{video: [{image: 'red_160x90.png',"
                + " video_file_landscape: 'red_landscape.mp4', priority: 1, market_url: 'market://details?id=red',"
                + " title: 'Red', votes: 1250, rating: 4.5}], options: {video: {active: true, skip_interval: 3}}}",
                "red_160x90.png", "red_landscape.mp4")));
        // Advances the rx clock and main looper by one second, so the sync's scheduled work runs
        // before the promos are asked for.
        run(1);
        for (String kind : new String[]{"interstitial", "rewarded"}) {
            publish("show_promo_" + kind);
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(3000, intent.getBundleExtra("Bundle").getInt("skip_interval"));
            // setup() runs the lifecycle through resume and visible, and run(0) then flushes
            // posted work so the player and the countdown have begun.
            ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
            run(0);
            VideoActivity video = controller.get();
            ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.video_view));
            // The expected path lies in the cache directory, so playback must come from the cached
            // copy.
            assertEquals(new File(CacheCrossPromo.resolveCacheDir(app), "red_landscape.mp4").getPath(), player.getVideoPath());
            assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
            assertEquals("Red", ((TextView) video.findViewById(R.id.game_title)).getText().toString());
            assertEquals("1250", ((TextView) video.findViewById(R.id.votes)).getText().toString());
            // With rating 4.5 the fourth star is a full star and the fifth a half star. The first
            // three stars are not checked.
            assertEquals(R.drawable.full_star, star(video, R.id.star4));
            assertEquals(R.drawable.half_star, star(video, R.id.star5));
            // The click must start an activity whose data string is the promo's market_url.
            video.findViewById(R.id.download_button).performClick();
            assertEquals("market://details?id=red", shadowOf(video).getNextStartedActivity().getDataString());

            View close = video.findViewById(R.id.close_ad);
            // One second into the 3 s interval, the counter reads 2 and close is still disabled.
            // After two more seconds, 3 s in total, close is enabled and the counter is gone.
            run(1);
            assertEquals("2", ((TextView) video.findViewById(R.id.video_downcounter)).getText().toString());
            assertFalse(close.isEnabled());
            run(2);
            assertTrue(close.isEnabled());
            assertEquals(View.GONE, video.findViewById(R.id.video_downcounter).getVisibility());
            close.performClick();
            // The counts are taken after the full teardown. Each kind must give exactly one shown
            // and one closed event, so a second emission from both the click and destroy fails the
            // test.
            controller.pause().stop().destroy();
            assertEquals(1, published("promo_" + kind + "_shown").size());
            assertEquals(1, published("promo_" + kind + "_closed").size());
        }
    }

    /**
     * Returns the resource id that Robolectric recorded as the source of the ImageView's drawable,
     * so full and half stars can be compared by id.
     */
    private static int star(Activity video, int id) {
        return shadowOf(((ImageView) video.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
