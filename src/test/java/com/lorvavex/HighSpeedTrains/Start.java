/*
 * Drives the whole app from one thread on a virtual clock. run() points every rx scheduler at the
 * clock, launches the main activity and turns each request into a publish, a tap or a wait.
 * run(seconds) moves the clock and the main looper together, and checks startedActivities after
 * each step. startedActivities keeps child, parent and requestCode as shared state, tracking only
 * the activity started most recently. tap and print both walk view trees depth-first.
 */
package com.lorvavex.HighSpeedTrains;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ad.wrapper.Rx;
import com.ad.wrapper.Wrapper;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import promoserver.PromoServer;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * The README's start: does the host's part (Android, under Robolectric) and no more. It runs the
 * promo stub server under the config's host name (start.sh sets the hosts file and trust store),
 * starts UnityPlayerActivity, publishes the requests given in start.args as the game's scripts
 * would ("event", "event=value", "wait=S"; "tap=Text" is the person tapping a button), starts the activities that the app starts and hands
 * their results back, prints every event on the bus and at the end the views on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Shared by the computation, io and new-thread schedulers; it moves only when run advances or
     * triggers it.
     */
    private final TestScheduler clock = new TestScheduler();
    /**
     * Null when no started activity is open or after the last one finished.
     */
    private ActivityController<?> child;
    private Activity main;
    private Activity parent;
    /**
     * -1 when the child was not started for a result, so nothing is handed back when it finishes.
     */
    private int requestCode = -1;

    @Test
    public void run() throws Exception {
        serveTheConfigsPromoHost();
        // Each hook ignores the scheduler it is given and returns the same TestScheduler, so the
        // app's delays wait for run instead of real time.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        RxJavaHooks.setOnIOScheduler(s -> clock);
        RxJavaHooks.setOnNewThreadScheduler(s -> clock);
        // Subscribed before the activity is built, so events from its startup are printed too.
        Wrapper.events.subscribe(event -> System.out.println("event " + event));

        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class);
        controller.create().start().postCreate(null).resume().visible().windowFocusChanged(true);
        Activity activity = main = controller.get();
        run(0);
        // An unset or blank start.args splits into one empty string, which is skipped below.
        for (String request : System.getProperty("start.args", "").trim().split("\\s+")) {
            if (request.isEmpty()) {
                continue;
            }
            System.out.println("request " + request);
            // A limit of 2 keeps any later = in the value: a=b=c gives a and b=c.
            String[] pair = request.split("=", 2);
            if (pair[0].equals("wait")) {
                run(Double.parseDouble(pair[1]));
            } else if (pair[0].equals("tap")) {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // A showing dialog takes the tap first, then the open child activity, then the
                // main one; a dismissed dialog is passed over.
                View screen = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                        : (child != null ? child.get() : activity).getWindow().getDecorView();
                System.out.println("tap " + pair[1] + (tap(screen, pair[1]) ? "" : ": no such button"));
            } else if (pair.length == 1) {
                Rx.publish(pair[0], "Game");
            } else {
                Rx.publish(pair[0], "Game", parse(pair[1]));
            }
            // run(0) lets each request's immediate work and any activity it starts settle before
            // the next request.
            run(0);
        }
        System.out.println("views of " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null) {
            System.out.println("banner popup window, showing " + popup.isShowing());
            print(popup.getContentView(), "  ");
        }
        if (child != null) {
            System.out.println("views of " + child.get().getClass().getSimpleName());
            print(child.get().getWindow().getDecorView(), "  ");
        }
    }

    /**
     * The person's part: taps the enabled button with this text.
     */
    private static boolean tap(View view, String text) {
        // contentEquals compares by characters, so styled text matches too. If performClick
        // returns false, the loop in the caller keeps searching the siblings.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isEnabled()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * true and false become Boolean and a trailing L gives Long, so 5L becomes 5. Anything else
     * must be an int, so 1.5 or text throws NumberFormatException and stops the run.
     */
    private static Object parse(String value) {
        if (value.equals("true") || value.equals("false")) {
            return Boolean.valueOf(value);
        }
        if (value.endsWith("L")) {
            return Long.valueOf(value.substring(0, value.length() - 1));
        }
        return Integer.valueOf(value);
    }

    /**
     * Runs the app's clock for the given seconds in steps of 100 ms: rx's schedulers, the main
     * looper and the activities that the app starts.
     */
    private void run(double seconds) {
        // Rounded tenths, at least one step: 2.5 gives 25 steps, while 0 and 0.04 both give one
        // step.
        long steps = Math.max(1, Math.round(seconds * 10));
        for (long i = 0; i < steps; i++) {
            // Any positive wait moves 100 ms per step, so 0.04 still moves 100 ms. A zero or
            // negative wait only runs what is already due.
            if (seconds > 0) {
                clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            } else {
                clock.triggerActions();
                shadowOf(Looper.getMainLooper()).idle();
            }
            startedActivities();
        }
    }

    private void startedActivities() {
        // A finished child is torn down before new starts are read, and its result goes to its
        // starter only when requestCode is at least 0.
        if (child != null && child.get().isFinishing()) {
            ShadowActivity finished = shadowOf(child.get());
            System.out.println("activity " + child.get().getClass().getSimpleName() + " finished");
            if (requestCode >= 0) {
                shadowOf(parent).receiveResult(child.getIntent(), finished.getResultCode(), finished.getResultIntent());
            }
            child.pause().stop().destroy();
            child = null;
        }
        Activity from = child != null ? child.get() : main;
        // Only one start is taken per call; any others wait for the next step.
        Intent intent = shadowOf(from).getNextStartedActivity();
        ShadowActivity.IntentForResult forResult = shadowOf(from).getNextStartedActivityForResult();
        // An intent with no component is printed and not launched.
        if (intent == null || intent.getComponent() == null) {
            if (intent != null) {
                System.out.println("intent " + intent);
            }
            return;
        }
        System.out.println("activity " + intent.getComponent().getShortClassName() + " starts " + intent.getExtras());
        parent = from;
        requestCode = forResult != null ? forResult.requestCode : -1;
        try {
            // Built with the intent the app sent, so the child's getIntent returns it.
            child = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // setup() takes the child through create, start, postCreate, resume and visible.
        child.setup();
    }

    /**
     * Each line shows the class, the id when set, the layout size (-1 is match_parent, -2 is
     * wrap_content), hidden unless VISIBLE, and a WebView's URL. Each level adds two spaces of
     * indent.
     */
    private static void print(View view, String indent) {
        ViewGroup.LayoutParams size = view.getLayoutParams();
        System.out.println(indent + view.getClass().getSimpleName()
                + (view.getId() != View.NO_ID ? " #" + view.getId() : "")
                + (size != null ? " " + size.width + "x" + size.height : "")
                + (view.getVisibility() == View.VISIBLE ? "" : " hidden")
                + (view instanceof WebView ? " " + ((WebView) view).getUrl() : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static void serveTheConfigsPromoHost() throws Exception {
        String keystore = System.getProperty("start.keystore");
        // Without the property, the run goes on with no promo server answering.
        if (keystore == null) {
            System.out.println("no start.keystore: the promo server is not started");
            return;
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keystore)) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        // Null trust managers and random source take the defaults; only the server's own key is
        // needed.
        ssl.init(keyManagers.getKeyManagers(), null, null);
        // Listens on loopback port 443; a backlog of 0 takes the system default.
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        // serve starts the server and returns, and the server keeps answering on its own thread
        // during the run.
        PromoServer.serve(server, new File("stubs/promo"));
    }
}
