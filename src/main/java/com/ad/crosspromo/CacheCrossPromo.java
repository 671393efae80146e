package com.ad.crosspromo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.ad.wrapper.Rx;
import com.ad.wrapper.Wrapper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Cross-promo banners and video interstitials backed by a local cache
 */
public final class CacheCrossPromo extends Wrapper {
    /**
     * Log prefix
     */
    private static final String TAG = "Promo";
    /**
     * Sources for all required observables
     */
    private static final Observable<Map<String, Object>> adDisabled = Rx.subscribe("ad_disabled").share();
    /**
     * Requests are paired with the most recently resumed activity, and withLatestFrom drops any
     * request that arrives before the first resume.
     */
    private static final Observable<Activity> onResume = Rx.subscribe("activity_on_resume", Activity.class).share();
    private static final Observable<Activity> onCreate = Rx.subscribeToLifecycle("activity_on_create").share();
    /**
     * A "value" that is not a Boolean makes cast fail with a ClassCastException, which ends this
     * stream.
     */
    private static final Observable<Boolean> isStandardBannner = Rx.subscribe("is_standard_banner_type").map(CacheCrossPromo::getStandardBannerValue).cast(Boolean.class);
    private static final Observable<Integer> setSkipInterval = Rx.subscribe("skip_interval").map(CacheCrossPromo::getSkipIntervalValue).cast(Integer.class);
    /**
     * Wires up banner cache sync, banner showing and video interstitials
     */
    static {
        // Zip waits for one value from each of the three sources, and take(1) means the partner
        // cache is synced only once per process.
        Observable.zip(isStandardBannner, onCreate, Rx.subscribe("app_json", JSONObject.class), CacheCrossPromo::buildSyncParams)
                .take(1)
                .subscribe(CacheCrossPromo::syncPartnerCache, Throwable::printStackTrace);

        // The cache folder comes from the first created activity only, and later activities reuse
        // it.
        onCreate.take(1)
                .map(CacheCrossPromo::resolveCacheDir).subscribe(CacheCrossPromo::setCache);

        // Banner size and skip interval tracking start only once a banner type has arrived.
        isStandardBannner.subscribe(CacheCrossPromo::onStandardBannerChanged);
        /**
         * When a banner is requested and available, the banner WebView is created and passed into 'promo_banner_loaded' event.
         * 'takeUntil' stops banner showing once ads are disabled.
         */
        Observable.combineLatest(Rx.subscribe("show_promo_banner"), Rx.subscribe("promo_banner_available").take(1), (i, x) -> PartnerPromo.getBannerJson())
                .flatMap(x -> x)
                .observeOn(AndroidSchedulers.mainThread())
                .withLatestFrom(onResume, (x, r) -> makeBannerWebView(x, r))
                .takeUntil(adDisabled)
                .subscribe(x -> Rx.publish("promo_banner_loaded", TAG, "value", x),
                        Throwable::printStackTrace);

        Rx.subscribe("show_promo_interstitial")
                .withLatestFrom(onResume, (x, context) -> Pair.create(context, new Intent(context, VideoActivity.class)))
                .takeUntil(adDisabled)
                .subscribe(pair ->
                {
                    final Bundle b = new Bundle();
                    b.putBoolean("rewarded", false);
                    b.putInt("skip_interval", CacheCrossPromo.skipInterval);
                    pair.second.putExtra("Bundle", b);
                    pair.first.startActivity(pair.second);
                }, Throwable::printStackTrace);

        // Unlike the interstitial chain, this one has no takeUntil(adDisabled), so rewarded videos
        // still start after ads are disabled.
        Rx.subscribe("show_promo_rewarded")
                .withLatestFrom(onResume, (x, context) -> Pair.create(context, new Intent(context, VideoActivity.class)))
                .subscribe(pair ->
                {
                    final Bundle b = new Bundle();
                    // This flag is the only difference between the interstitial and rewarded
                    // Bundles.
                    b.putBoolean("rewarded", true);
                    b.putInt("skip_interval", CacheCrossPromo.skipInterval);
                    pair.second.putExtra("Bundle", b);
                    pair.first.startActivity(pair.second);
                }, Throwable::printStackTrace);
    }

    /**
     * What type of promo banners to use (standard - true, other - false)
     * @param map value
     * @return object
     */
    static Object getStandardBannerValue(final Map map) //get value from parameter map
    {
        return map.get("value");
    }

    /**
     * Skip interval period
     * @param map input
     * @return object
     */
    static Object getSkipIntervalValue(final Map map)
    {
        return map.get("value");
    }

    /**
     * Parameter map for syncing partner cache
     * @param isStandardBanner banner type
     * @param context activity context
     * @param appJson JSON with apps info
     * @return map
     */
    static Map buildSyncParams(final Boolean isStandardBanner, final Activity context, final JSONObject appJson)
    {
        final Map<String, Object> map = new HashMap<>();
        map.put("isStandardBanner", isStandardBanner);
        map.put("context", context);
        map.put("appJson", appJson);

        return map;
    }

    /**
     * Sync cache with partner content
     * @param map params for sync
     */
    static void syncPartnerCache(final Map map)
    {
        final Activity context = (Activity) map.get("context");
        final JSONObject appJson = (JSONObject) map.get("appJson");
        final Boolean isStandardBanner = (Boolean) map.get("isStandardBanner");
        PartnerPromo.syncCache(context, appJson, isStandardBanner);
    }

    /**
     * Activity's cache folder resolving
     * @param context activity
     * @return cache folder
     */
    static File resolveCacheDir(final Activity context)
    {
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache folder is the fallback.
        return context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
    }

    /**
     * Cache folder assignment
     * @param file cache file
     */
    static void setCache(final File file)
    {
        cache = file;
    }

    /**
     * Handle banner type update: set banner size and start listening for skip intervals
     * @param s new banner type
     */
    static void onStandardBannerChanged(final Boolean s)
    {
        if(s)
        {
            w = 320;
            h = 50;
        }
        else
        {
            w = 728;
            h = 90;
        }
        // Each banner type update subscribes to setSkipInterval anew, and takeUntil ends the
        // previous subscription at the next update.
        setSkipInterval.takeUntil(isStandardBannner).subscribe(CacheCrossPromo::storeSkipInterval);
    }

    /**
     * Setting skip interval for video interstitials
     * @param x interval
     */
    static void storeSkipInterval(final Integer x)
    {
        skipInterval = x;
    }

    /**
     * WebView generation for banner data
     * @param jo json banner data
     * @param context activity
     * @return webview with specified banner view
     */
    static WebView makeBannerWebView(final JSONObject jo, final Activity context)
    {
        final String marketUrl  = jo.optString("market_url");
        final String imageHash = jo.optString("image_hash");
        final WebView webView = new WebView(context);
        final WebSettings webSettings = webView.getSettings();
        // The page is only the cached image file, so JavaScript and zoom are turned off.
        webSettings.setJavaScriptEnabled(false);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        final String url = "file://" + String.format("%s/%s", cache.toString(), imageHash);
        webView.loadUrl(url);
        webView.setOnTouchListener((v, event) -> {
            // The market link opens on the first touch down, so even a scroll that starts on the
            // banner opens it.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                context.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(marketUrl)));
            }
            // Returning false leaves the event unconsumed, so the WebView still handles the touch
            // itself.
            return false;
        });
        // The banner sizes in dp are converted to pixels here, for example 320 at density 2.0
        // becomes 640 px.
        final int currentBannerWidth = toPixelUnits(w, context);
        final int currentBannerHeight = toPixelUnits(h, context);
        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(currentBannerWidth, currentBannerHeight);
        webView.setLayoutParams(lp);

        return webView;
    }

    /**
     * Cache for banner files
     */
    private static File cache;
    /**
     * Current banner width (320 for standard, 728 otherwise)
     */
    private static int w;
    /**
     * Current banner height (50 for standard, 90 otherwise)
     */
    private static int h;
    /**
     * Skip interval for current video
     */
    private static Integer skipInterval = PartnerPromo.STANDARD_SKIP_INTERVAL;
    /**
     * Converts dip units to pixels
     * @param dipUnit banner unit
     * @param context activity
     * @return value
     */
    private static int toPixelUnits(int dipUnit, final Context context) {
        // Math.round keeps fractional densities accurate, for example 728 × 1.5 = 1092 and 50 ×
        // 1.33 = 66.5, which rounds to 67.
        return Math.round(dipUnit * context.getResources().getDisplayMetrics().density);
    }



}
