/*
 * Builds the hard-promo screen in code from the first promo of HardPromo.randomPromoObservable: a
 * video filling the free height, then the title, the rating and a row with download and close
 * buttons. The video asset is copied into the cache dir before it plays. Close and back work only
 * once skip_interval ms have passed, and closing sets RESULT_OK, publishes the closed event and
 * finishes.
 */
package com.ad.hardpromo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.ad.wrapper.Rx;
import com.ssd.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Plays the current hard promo's video with its title, rating, a download button and a close
 * button that works after "skip_interval" ms.
 */
public class PlayerActivity extends Activity {
    private static final String TAG = "SSDLOG-PlayerActivity";
    private String event;
    private Button close;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Bundle b = getIntent().getBundleExtra("Bundle");
        event = b.getBoolean("rewarded") ? "promo_rewarded" : "promo_interstitial";
        // Blocks onCreate until the stream gives its first promo.
        HardPromo.Promo promo = HardPromo.randomPromoObservable.toBlocking().first();

        VideoView video = new VideoView(this);
        TextView title = new TextView(this);
        title.setText(promo.title);
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        TextView rating = new TextView(this);
        // Locale.US keeps the point as the decimal mark: rating 4.46 with 120 votes shows "★ 4.5
        // (120)".
        rating.setText(String.format(Locale.US, "★ %.1f  (%d)", promo.rating, promo.votes));
        rating.setTextColor(Color.LTGRAY);
        Button download = new Button(this);
        download.setText("Download");
        download.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(promo.market_url))));
        close = new Button(this);
        close.setText("Close");
        close.setEnabled(false);
        close.setOnClickListener(v -> close());
        // The button stays disabled until skip_interval ms after this post; with 0 it is enabled
        // on the next pass of the message loop.
        close.postDelayed(() -> close.setEnabled(true), b.getInt("skip_interval"));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.BLACK);
        // Height 0 with weight 1 gives the video all the height the other rows leave.
        layout.addView(video, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(title);
        layout.addView(rating);
        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(download);
        buttons.addView(close);
        layout.addView(buttons);
        setContentView(layout);

        try {
            video.setVideoPath(copyToCache(promo.video).getPath());
            video.start();
        } catch (IOException e) {
            // A copy or open failure is only logged; the screen stays up with its buttons but no
            // video.
            Logger.e(TAG, "can't play " + promo.video + ": " + e);
        }
        // A null state means a first creation, so a recreation after a configuration change does
        // not publish shown again.
        if (state == null) Rx.publish(event + "_shown", TAG);
    }

    @Override
    public void onBackPressed() {
        if (close.isEnabled()) close();
    }

    private void close() {
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        Rx.publish(event + "_closed", TAG);
        finish();
    }

    /**
     * VideoView can't read assets, so the video is played from a copy in the cache dir.
     */
    private File copyToCache(String asset) throws IOException {
        // The copy is named by the asset's last path segment, promo/a.mp4 becoming a.mp4 in the
        // cache dir, and is overwritten on each play.
        File file = new File(getCacheDir(), new File(asset).getName());
        try (InputStream in = getAssets().open(asset); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
