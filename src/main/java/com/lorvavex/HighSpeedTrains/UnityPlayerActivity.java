/*
 * Hosts the Unity game view in an Android activity and forwards every lifecycle, memory, focus and
 * input callback to it. Alongside the game, it starts an ad and analytics wrapper in onCreate from
 * a JSON config and a list of adapter classes. Many lifecycle callbacks also go to
 * ActivityLifecycle so the wrapper can track this activity. All other methods use the player
 * created in onCreate, so they rely on onCreate having run first.
 */
package com.lorvavex.HighSpeedTrains;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.ad.analytiall_adapter.AnalytiallAdapter;
import com.ad.crosspromo.CacheCrossPromo;
import com.ad.dummywrapper.DummyWrapper;
import com.ad.flurry.Flurry;
import com.ad.gdpr.GDPRHandler;
import com.ad.hardpromo.HardPromo;
import com.ad.internet.InternetChecking;
import com.ad.mobfox.Mobfox;
import com.ad.vungle.VungleAdapter;
import com.ad.wrapper.ActivityLifecycle;
import com.ad.wrapper.Rx;
import com.ad.wrapper.Wrapper;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity
{
    /**
     * The Unity view that fills the window; it is set only in onCreate and receives every
     * forwarded callback and input event.
     */
    protected UnityPlayer mUnityPlayer;

    protected void onCreate(final Bundle bundle) {
        // Android requires window features to be requested before content is set, so this comes
        // ahead of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        this.mUnityPlayer = new UnityPlayer(this);
        this.setContentView(this.mUnityPlayer);
        this.mUnityPlayer.requestFocus();
        // The JSON config maps each ad format (interstitial, rewarded_video, banner, native) to a
        // list of network names, with the native list empty. The trailing classes are the adapters
        // the wrapper is given.
        Wrapper.create(this, "{\"FlurryID\":\"YOUR_FLURRY_ID\",\"VungleInterstitialPlacementID\":\"YOUR_VUNGLE_INTERSTITIAL_PLACEMENT_ID\",\"AnalytiallID\":\"YOUR_ANALYTIALL_ID\",\"MobFoxInventoryHash\":\"YOUR_MOBFOX_INVENTORY_HASH\",\"MobFoxInventoryID\":\"YOUR_MOBFOX_INVENTORY_ID\",\"VungleRewardedPlacementID\":\"YOUR_VUNGLE_REWARDED_PLACEMENT_ID\",\"VungleApplicationID\":\"YOUR_VUNGLE_APPLICATION_ID\",\"ad_nets\":{\"interstitial\":[\"vungle\",\"crosspromo\"],\"rewarded_video\":[\"vungle\"],\"banner\":[\"crosspromo\",\"mobfox\"],\"native\":[]},\"orientation\":\"landscape\",\"inner_id\":\"YOUR_ANALYTIALL_ID\",\"build_name\":\"1.4.6\",\"platform\":\"android\",\"build_tech_version\":153,\"crosspromo_url\":\"https://ads.promo-service.example/api/v1/banners\",\"versions\":{\"flurry\":\"4.0.0\",\"analytiall-adapter\":\"3.0.0\",\"vungle\":\"6.1.2\",\"crosspromo\":\"3.0.2\",\"mobfox\":\"3.2.0\",\"gdpr\":\"1.0.7\",\"dummywrapper\":\"9.0.4\",\"internetChecking\":\"1.0.0\",\"hardpromo\":\"3.0.1\"},\"project_type\":\"unity\",\"gdpr_support\":\"default\",\"auth_gdpr\":false,\"channel_id\":46,\"policy_url\":\"https://privacy.game-studio.example/api/v1/privacy\"}", Flurry.class, AnalytiallAdapter.class, VungleAdapter.class, CacheCrossPromo.class, Mobfox.class, GDPRHandler.class, DummyWrapper.class, InternetChecking.class, HardPromo.class);
        // Runs after Wrapper.create, so the wrapper already holds its config and adapters when it
        // sees the creation event.
        ActivityLifecycle.onCreate(this, bundle);
    }

    protected void onNewIntent(final Intent intent) {
        // Replaces the stored intent so a later getIntent returns this newer intent rather than
        // the launch one.
        this.setIntent(intent);
    }

    protected void onDestroy() {
        // The wrapper hears of teardown before the Unity player quits.
        ActivityLifecycle.onDestroy(this);
        this.mUnityPlayer.quit();
        super.onDestroy();
    }

    protected void onPause() {
        // Pausing notifies the wrapper first and pauses Unity last. onResume mirrors this,
        // resuming Unity before the wrapper is told.
        ActivityLifecycle.onPause(this);
        super.onPause();
        this.mUnityPlayer.pause();
    }

    protected void onResume() {
        super.onResume();
        this.mUnityPlayer.resume();
        ActivityLifecycle.onResume(this);
    }

    protected void onStart() {
        super.onStart();
        this.mUnityPlayer.start();
        ActivityLifecycle.onStart(this);
    }

    protected void onStop() {
        ActivityLifecycle.onStop(this);
        super.onStop();
        this.mUnityPlayer.stop();
    }

    public void onLowMemory() {
        super.onLowMemory();
        this.mUnityPlayer.lowMemory();
    }

    public void onTrimMemory(final int level) {
        super.onTrimMemory(level);
        // Only the critical running level is forwarded; all other trim levels reach Unity as
        // nothing.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            this.mUnityPlayer.lowMemory();
        }
    }

    public void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.mUnityPlayer.configurationChanged(configuration);
        ActivityLifecycle.onConfigurationChanged(this, configuration);
    }

    public void onWindowFocusChanged(final boolean windowFocusChanged) {
        super.onWindowFocusChanged(windowFocusChanged);
        this.mUnityPlayer.windowFocusChanged(windowFocusChanged);
    }

    public boolean dispatchKeyEvent(final KeyEvent keyEvent) {
        // Multi-key events go straight to Unity. All others take normal dispatch, which reaches
        // onKeyDown and onKeyUp below.
        if (keyEvent.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return this.mUnityPlayer.injectEvent(keyEvent);
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    public boolean onKeyUp(final int keyCode, final KeyEvent keyEvent) {
        // Returns Unity's result and never calls super, so Activity's default key handling does
        // not run here.
        return this.mUnityPlayer.injectEvent(keyEvent);
    }

    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        return this.mUnityPlayer.injectEvent(keyEvent);
    }

    public boolean onTouchEvent(final MotionEvent motionEvent) {
        return this.mUnityPlayer.injectEvent(motionEvent);
    }

    public boolean onGenericMotionEvent(final MotionEvent motionEvent) {
        return this.mUnityPlayer.injectEvent(motionEvent);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // The wrapper sees the result before the default Activity handling.
        ActivityLifecycle.onActivityResult(this, requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Publishes an event carrying this activity on Wrapper.events once the window exists, for
        // any wrapper listeners.
        Rx.publish(Wrapper.events, "activity_on_attached_to_window", "Wrapper", "value", this);
    }

    @Override
    public void onBackPressed() {
        // The wrapper is notified before the default back handling runs.
        ActivityLifecycle.onBackPressed(this);
        super.onBackPressed();
    }
}
