package com.ad.wrapper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupWindow;

import com.lorvavex.HighSpeedTrains.UnityPlayerActivity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * Runs the app as Android starts it, with rx's clock and the main looper under the test's
 * control, and keeps every event that goes over the bus. Each test class runs in a JVM of its own,
 * since the wrapper's chains live as long as the process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {
    protected final TestScheduler clock = new TestScheduler();
    protected final List<Map<String, Object>> events = new CopyOnWriteArrayList<>();
    protected ActivityController<UnityPlayerActivity> controller;

    @Before
    public void hooks() {
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        RxJavaHooks.setOnIOScheduler(s -> clock);
        RxJavaHooks.setOnNewThreadScheduler(s -> clock);
        Wrapper.events.subscribe(events::add);
    }

    @After
    public void unhook() {
        RxJavaHooks.reset();
    }

    protected UnityPlayerActivity start() {
        controller = Robolectric.buildActivity(UnityPlayerActivity.class)
                .create().start().postCreate(null).resume().visible().windowFocusChanged(true);
        run(0);
        return controller.get();
    }

    /**
     * Starts the app and asks for a banner: with no cross promo reachable, the hard promo banner
     * from the assets shows 5 s later.
     */
    protected com.ssd.utils.Substrate showBanner() {
        start();
        publish("show_banner");
        run(5.1);
        return (com.ssd.utils.Substrate) popup().getContentView();
    }

    /**
     * Runs the app's clock: rx's schedulers and the main looper, in steps of 100 ms.
     */
    protected void run(double seconds) {
        long steps = Math.round(seconds * 10);
        for (long i = 0; i < steps; i++) {
            clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        clock.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void publish(String event, Object... params) {
        Rx.publish(event, "Game", params);
        run(0);
    }

    protected List<Map<String, Object>> published(String event) {
        return events.stream().filter(e -> event.equals(e.get("event"))).collect(Collectors.toList());
    }

    protected List<Object> values(String event) {
        return published(event).stream().map(e -> e.get("value")).collect(Collectors.toList());
    }

    protected List<String> names() {
        return events.stream().map(e -> (String) e.get("event")).collect(Collectors.toList());
    }

    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
