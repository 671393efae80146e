/*
 * Runs HardPromo inside the app's real main activity, started through Robolectric, and checks what
 * it does. It checks availability with a random promo from the assets, the banner web view's size,
 * the player launch for interstitial and rewarded requests, and a new pick after the player
 * closes. Computation work is held on one TestScheduler, which run() drains with the main looper.
 * IO and new-thread work goes to a second TestScheduler that is never triggered, so that work
 * never runs during these tests.
 */
package com.ad.hardpromo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.ad.wrapper.Rx;
import com.ad.wrapper.Wrapper;
import com.lorvavex.HighSpeedTrains.UnityPlayerActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The hard promo's jobs, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HardPromoTest {
    /**
     * Static so that the hook lambda installed in hooks() and run() share one scheduler.
     */
    private static final TestScheduler computation = new TestScheduler();
    private final List<Map<String, Object>> heard = new ArrayList<>();
    private Activity app;

    @BeforeClass
    public static void hooks() {
        // Never advanced or triggered, so every IO or new-thread task stays queued for the whole
        // class.
        TestScheduler idle = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> computation);
        RxJavaHooks.setOnIOScheduler(s -> idle);
        RxJavaHooks.setOnNewThreadScheduler(s -> idle);
    }

    @Before
    public void start() {
        Wrapper.events.subscribe(heard::add);
        // setup() drives the activity through resume; run() then drains the scheduler and looper,
        // so startup events are already heard when each test begins.
        app = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        run();
    }

    private void run() {
        computation.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The event's value; fails when the event wasn't heard. */
    private Object heard(String event) {
        // Returns the value of the first matching event. orElseThrow throws
        // NoSuchElementException, failing the test, when none was heard.
        return heard.stream().filter(m -> event.equals(m.get("event"))).findFirst().orElseThrow().get("value");
    }

    @Test
    public void hardPromoIsAvailableWithARandomPromo() {
        // Called only so that it fails when availability was never announced.
        heard("hard_promo_available");
        // Blocks for the first promo the observable gives; its video must be video1.mp4 or
        // video2.mp4 under hardpromo.
        HardPromo.Promo promo = HardPromo.randomPromoObservable.toBlocking().first();
        assertTrue(promo.video.matches("hardpromo/video[12].mp4"));
        assertTrue(promo.market_url.startsWith("https://"));
    }

    @Test
    public void showHardPromoBannerGivesTheBannerAtItsSize() {
        Rx.publish("show_hard_promo_banner", "test");
        run();
        WebView banner = (WebView) heard("hard_promo_banner_loaded");
        float density = app.getResources().getDisplayMetrics().density;
        // The expected pixels are dp times density, rounded: at density 1.0 that is 320 by 50, and
        // at 2.0 it would be 640 by 100.
        assertEquals(Math.round(320 * density), banner.getLayoutParams().width);
        assertEquals(Math.round(50 * density), banner.getLayoutParams().height);
    }

    @Test
    public void showHardInterstitialAndRewardedStartThePlayer() {
        for (boolean rewarded : new boolean[]{false, true}) {
            Rx.publish(rewarded ? "show_hard_rewarded" : "show_hard_interstitial", "test");
            // Robolectric removes the returned launch from the shadow's queue, so each loop pass
            // reads its own launch.
            IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
            // 228 is also the code that HardPromoRulesTest feeds to onActivityResult to trigger a
            // new pick.
            assertEquals(228, started.requestCode);
            assertEquals(PlayerActivity.class.getName(), started.intent.getComponent().getClassName());
            Bundle b = started.intent.getBundleExtra("Bundle");
            assertEquals(rewarded, b.getBoolean("rewarded"));
            // Both kinds get the same 5000 ms skip interval.
            assertEquals(5000, b.getInt("skip_interval"));
        }
    }

    @Test
    public void closingThePlayerPicksAPromoAgain() {
        Rx.publish("show_hard_interstitial", "test");
        Intent intent = shadowOf(app).getNextStartedActivityForResult().intent;
        // Only building and setting up the player from the launch intent must already publish the
        // shown event, or heard throws.
        Activity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        heard("promo_interstitial_shown");
        ArrayList<View> close = new ArrayList<>();
        // The close control is found by its visible text, not by id.
        player.getWindow().getDecorView().findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(close.get(0).isEnabled());
        // Five seconds of looper time, matching the 5000 ms skip interval, must enable close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        close.get(0).performClick();
        assertTrue(player.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        heard("promo_interstitial_closed");

        List<HardPromo.Promo> picked = new ArrayList<>();
        // skip(1) ignores the first item this subscriber receives, so picked counts only what
        // arrives after the result.
        HardPromo.randomPromoObservable.skip(1).subscribe(picked::add);
        // Handing the result back to the app activity must give exactly one new promo.
        shadowOf(app).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals(1, picked.size());
    }
}
