/*
 * Starts the app through AppRun and checks, in one pass, what the wrapper sets up at startup and
 * how it relays Android callbacks. It covers the player view in the content area, the modules
 * loaded in order, and the config and lifecycle events. It also covers a temporary module
 * receiving onCreate and activity results, key and touch input reaching the player view, a
 * configuration change, and the teardown events.
 */
package com.ad.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ad.analytiall_adapter.AnalytiallAdapter;
import com.ad.crosspromo.CacheCrossPromo;
import com.ad.dummywrapper.DummyWrapper;
import com.ad.flurry.Flurry;
import com.ad.gdpr.GDPRHandler;
import com.ad.hardpromo.HardPromo;
import com.ad.internet.InternetChecking;
import com.ad.mobfox.Mobfox;
import com.ad.vungle.VungleAdapter;
import com.lorvavex.HighSpeedTrains.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;

public class AppStartTest extends AppRun {
    @Test
    public void startLoadsModulesAndHandsOnLifecycleInputAndResults() {
        UnityPlayerActivity activity = start();

        View player = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(player instanceof UnityPlayer);
        // The classes are compared in order, so adding, removing or reordering a module fails this
        // check.
        assertEquals(Arrays.asList(Flurry.class, AnalytiallAdapter.class, VungleAdapter.class, CacheCrossPromo.class,
                        Mobfox.class, GDPRHandler.class, DummyWrapper.class, InternetChecking.class, HardPromo.class),
                Wrapper.modules.stream().map(Object::getClass).collect(Collectors.toList()));
        // Reads policy_url from the first app_json value published during startup.
        assertEquals("https://privacy.game-studio.example/api/v1/privacy",
                ((JSONObject) values("app_json").get(0)).optString("policy_url"));
        assertEquals(1, published("ad_sdk_config_json").size());
        // lifecycle() keeps the bus order, so the four start events must arrive in exactly this
        // sequence.
        assertEquals(Arrays.asList("activity_on_create", "activity_on_start", "activity_on_resume",
                "activity_on_attached_to_window"), lifecycle());
        assertSame(activity, values("activity_on_create").get(0));

        List<Object> heard = new ArrayList<>();
        // Records what the wrapper hands to a module. It is added to the shared static list only
        // for the calls below and removed afterwards.
        Wrapper module = new Wrapper() {
            @Override
            public void onCreate(Bundle state) {
                heard.add(state);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                heard.add(requestCode + "/" + resultCode);
            }
        };
        Wrapper.modules.add(module);
        Bundle state = new Bundle();
        // The very Bundle passed here must reach the module, since the list comparison uses equals
        // on the same instance.
        ActivityLifecycle.onCreate(activity, state);
        Intent request = new Intent(activity, Activity.class);
        activity.startActivityForResult(request, 7);
        // The module must hear "7/-1", because RESULT_OK is -1.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(state, "7/" + Activity.RESULT_OK), heard);
        Wrapper.modules.remove(module);

        List<Object> input = new ArrayList<>();
        player.setOnKeyListener((v, code, event) -> input.add(code));
        player.setOnTouchListener((v, event) -> input.add(event.getAction()));
        activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        // This KeyEvent constructor builds an event with KEYCODE_UNKNOWN, which is what the
        // player's listener must receive.
        activity.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), "x", 0, 0));
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_UNKNOWN, MotionEvent.ACTION_DOWN), input);

        // A copy of the current configuration switched to portrait; the changed event must carry
        // its orientation.
        Configuration configuration = new Configuration(activity.getResources().getConfiguration());
        configuration.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(configuration);
        assertEquals(Configuration.ORIENTATION_PORTRAIT,
                ((Configuration) values("on_configuration_changed").get(0)).orientation);
        // Cleared so that lifecycle() then lists only the teardown events.
        events.clear();
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("activity_on_pause", "activity_on_stop", "activity_on_destroy"), lifecycle());
    }

    private List<String> lifecycle() {
        return names().stream().filter(name -> name.startsWith("activity_on_")).collect(Collectors.toList());
    }
}
