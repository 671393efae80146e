/*
 * Builds the cross-promo video screen from the first promo JSON that PartnerPromo gives, and
 * finishes at once when there is none or the lookup fails. Once shown, it plays the video from
 * CacheCrossPromo's cache dir, publishes the shown event and runs a once-a-second countdown that
 * ends by enabling the close control, whose enabled state onBackPressed also follows. onDestroy
 * stops the countdown and publishes the closed event only when a shown promo's activity is really
 * finishing.
 */
package com.ad.crosspromo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ad.wrapper.Rx;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Plays a cached promo video with its title, votes, rating and a download button. The close
 * control works after "skip_interval" ms, counted down in seconds.
 */
public final class VideoActivity extends Activity {
    private static final String TAG = "Promo VideoActivity";
    private static final int[] STARS = {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5};
    /**
     * "promo_interstitial" or "promo_rewarded": prefix of the shown and closed events
     */
    private String event;
    /**
     * Set only once the promo is on screen, so an activity that finished for lack of a promo
     * publishes no closed event.
     */
    private boolean shown;
    private Subscription countdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.video_banner);
        Bundle b = getIntent().getBundleExtra("Bundle");
        event = b.getBoolean("rewarded") ? "promo_rewarded" : "promo_interstitial";
        // Rounds milliseconds up to whole seconds: 5000 gives 5999 / 1000 = 5, 5001 gives 6000 /
        // 1000 = 6, and 0 gives 0.
        long seconds = (b.getInt("skip_interval") + 999) / 1000;
        findViewById(R.id.close_ad).setOnClickListener(v -> finish());
        // With no cached promo the activity just finishes.
        Observable.defer(PartnerPromo::getInterstitialJson)
                .firstOrDefault(null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> show(json, seconds), e -> finish());
    }

    private void show(JSONObject json, long seconds) {
        if (json == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.game_title)).setText(json.optString("title"));
        ((TextView) findViewById(R.id.votes)).setText(String.valueOf(json.optInt("votes")));
        // Star i is full when rating - i >= 1 and half when it is >= 0.5, so 3.7 gives full, full,
        // full, half, empty. A missing rating reads as NaN, every comparison fails and all five
        // stars are empty.
        double rating = json.optDouble("rating");
        for (int i = 0; i < STARS.length; i++) {
            ((ImageView) findViewById(STARS[i])).setImageResource(rating - i >= 1 ? R.drawable.full_star
                    : rating - i >= 0.5 ? R.drawable.half_star : R.drawable.empty_star);
        }
        findViewById(R.id.download_button).setOnClickListener(v ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(json.optString("market_url")))));
        File cache = CacheCrossPromo.resolveCacheDir(this);
        VideoView video = findViewById(R.id.video_view);
        // The file is looked up in the cache dir under the promo's video_hash.
        video.setVideoPath(new File(cache, json.optString("video_hash")).getPath());
        video.start();
        shown = true;
        Rx.publish(event + "_shown", TAG);
        // counts seconds, seconds - 1, ... 0 and then enables the close control
        countdown = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take((int) seconds + 1)
                .map(t -> seconds - t)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showCountdown);
    }

    private void showCountdown(long left) {
        TextView counter = findViewById(R.id.video_downcounter);
        counter.setText(String.valueOf(left));
        // With seconds 0 the only tick is 0, so the control is enabled as soon as the promo shows.
        if (left == 0) {
            counter.setVisibility(View.GONE);
            findViewById(R.id.close_ad).setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        if (findViewById(R.id.close_ad).isEnabled()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdown != null) {
            // Unsubscribing keeps the interval from calling showCountdown on a destroyed activity.
            countdown.unsubscribe();
        }
        // a shown promo is closed however the activity finishes
        if (shown && isFinishing()) {
            Rx.publish(event + "_closed", TAG);
        }
    }
}
