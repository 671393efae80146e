/*
 * Builds a cross-promotion ad source out of named events on the Rx bus. The static block waits for
 * an activity's creation and the app JSON, reads promo.json from the assets, keeps the promos
 * whose video file exists, caches that list in promoListBehaviorSubject and publishes one random
 * promo through promoSubject. Separate chains prepare a size-specific banner array, turn a show
 * request into a WebView, and start PlayerActivity for interstitial or rewarded requests. When the
 * player returns, onActivityResult picks a new random promo from the cached list.
 */
package com.ad.hardpromo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.ad.wrapper.Rx;
import com.ad.wrapper.Wrapper;
import com.ssd.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public final class HardPromo extends Wrapper {


    private static final String TAG = "SSDLOG-HardPromo";
    /**
     * share() lets the several chains below use one upstream subscription to the lifecycle event.
     */
    private static Observable<Activity> onCreate = Rx.subscribeToLifecycle("activity_on_create").share();

    private static final Observable<Activity> onResume = Rx.subscribe("activity_on_resume", Activity.class).share();
    private static final Observable<Map<String,Object>> adDisabled = Rx.subscribe("ad_disabled").share();

    /**
     * Seeded with null, so subscribers to randomPromoObservable get null until the first promo is
     * chosen.
     */
    private static BehaviorSubject<Promo> promoSubject = BehaviorSubject.create((Promo) null);
    public static Observable<Promo> randomPromoObservable = promoSubject.asObservable();
    private static BehaviorSubject<List<Promo>> promoListBehaviorSubject = BehaviorSubject.create((List<Promo>) null);

    /**
     * Fires on the first ad_disabled event or on any substrate_remove event, and then ends
     * promoBannerLoaded.
     */
    private static Observable<Map<String, Object>> bannerAdDisabled = Observable.merge(Rx.subscribe("ad_disabled")
            .take(1).share(), Rx.subscribe("substrate_remove"));

    private static Observable<View> promoBannerLoaded = Rx.subscribe("promo_banner_loaded", View.class)
            .takeUntil(bannerAdDisabled).share();


    /**
     * Takes the "value" entry of each event map; a value that is not a Boolean ends the stream
     * with a ClassCastException.
     */
    private final static
    Observable<Boolean> isStandardBanner = Rx.subscribe("is_standard_banner_type")
            .map(HardPromo::extractValue)
            .cast(Boolean.class)
            .share();

    private static Observable<JSONObject> appJson = Rx.subscribe("app_json", JSONObject.class);
    /**
     * Put into every player Bundle under "skip_interval"; nothing in this class changes it.
     */
    private static Integer skipInterval = 5000;
    public static final String PROMO_JSON = "promo.json";
    /**
     * Each instance has its own bridge, but the bridge only touches the shared static subjects.
     */
    private RxBridge rxBridge = new RxBridge();

    static {
        // For every ad type configured with "crosspromo", collect the promos whose video is present
        // and publish a random one of them.
        Observable
                .combineLatest(onCreate, appJson, Pair::create)
                .subscribe(pair -> {
                    // For each ad type, the type passes only if the text of its ad_nets array
                    // contains "crosspromo". For example,
                    // {"banner":["crosspromo"],"interstitial":["x"]} lets only banner through,
                    // which publishes hard_promo_banner_init and maps to "standard". A missing
                    // array turns into the text "null" and fails the check. Interstitial and
                    // rewarded_video both map to "video_android", so distinct() leaves at most two
                    // types, and each remaining type reads promo.json once.
                    Observable
                            .just("interstitial", "banner", "rewarded_video")
                            .flatMap(adType -> Observable.just(pair.second.optJSONObject("ad_nets") != null && String.valueOf(pair.second.optJSONObject("ad_nets").optJSONArray(adType)).contains("crosspromo"))
                                    .filter(exist -> exist)
                                    .map(notNeeded -> adType.equals("banner") ? "standard" : adType)
                                    .map(needed -> needed.equals("rewarded_video") ? "video_android" : needed)
                                    .map(needed -> needed.equals("interstitial") ? "video_android" : needed)
                                    .doOnNext(unused -> {
                                        if (adType.equals("rewarded_video")) Rx.publish("hard_rewarded_init", TAG);
                                    })
                                    .doOnNext(unused -> {
                                        if (adType.equals("interstitial")) Rx.publish("hard_interstitial_init", TAG);
                                    })
                                    .doOnNext(type -> {
                                        if (type.equals("standard"))
                                            Rx.publish("hard_promo_banner_init", TAG, true);
                                    })
                            )
                            .distinct()
                            .flatMap(adType -> RxUtils.Assets.getFileContent(pair.first, PROMO_JSON))
                            .concatMap(json -> Observable.fromCallable(() -> new JSONObject(json).optJSONArray("promo_video")))
                            .concatMap(ja -> Observable.range(0, ja.length()).map(ja::optJSONObject).concatMap(jo ->
                                    RxUtils.MediaPlayer.videoExist(pair.first, jo.optString("video"))
                                            .filter(exist -> exist)
                                            .doOnNext(unused -> Logger.v(TAG, "video: " + jo.optString("video")))
                                            .map(unused -> jo)
                                    )
                            )
                            .flatMap(HardPromo::getPromoFromJSON)
                            .toList()
                            .groupBy(list -> list.size() != 0)
                            .concatMap(observable -> observable.getKey() ? observable : Observable.<List<Promo>>empty().doOnCompleted(() -> Logger.e(TAG, "Can't resolve promo")))
                            .doOnNext(list -> promoListBehaviorSubject.onNext(list))
                            .concatMap(promos -> RxUtils.randomIntObservable(promos.size()).take(1).map(promos::get))
                            .doOnError(e -> Logger.e(TAG, "Can't resolve promo: " + e))
                            .onErrorResumeNext(Observable.empty())
                            .doOnNext(promo -> Rx.publish("hard_promo_available", TAG))
                            .subscribe(p -> promoSubject.onNext(p));
                });


        // Rebuilds the banner array whenever the activity, the banner type flag or the init event
        // changes, and publishes only the first non-null array. The standard type reads
        // "promo_banner_320x50" and any other type reads "promo_banner_728x90".
        Observable
                .combineLatest(onCreate, isStandardBanner, Rx.subscribe("hard_promo_banner_init"),
                        (activity, isStandard, notNeeded) -> getHardBannerJson(activity, isStandard)
                )
                .doOnNext(json -> {
                    if (json == null) {
                        Log.i(TAG, PROMO_JSON + " is missing or problems with reading");
                    }
                })
                .filter(json -> json != null)
                .take(1)
                .subscribe(json -> Rx.publish("hard_promo_banner_available", TAG, json));

        // withLatestFrom drops show requests that arrive before any activity has resumed, and the
        // filter drops a banner that gave no view. The chain stops for good once the ad is
        // disabled or a promo banner has loaded.
        Observable
                .combineLatest(Rx.subscribe("show_hard_promo_banner"),
                        Rx.subscribe("hard_promo_banner_available", JSONArray.class).doOnNext(d -> Logger.d(",", "")),
                        (ignored, json) -> json)
                .observeOn(AndroidSchedulers.mainThread())
                .withLatestFrom(onResume, HardPromo::makeHardBannerWebView)
                .filter(webView -> webView != null)
                .takeUntil(adDisabled)
                .takeUntil(promoBannerLoaded)
                .subscribe(webView -> Rx.publish("hard_promo_banner_loaded", TAG, "value", webView),
                        e -> e.printStackTrace());

        // Requests are dropped until a promo is available and an activity has resumed. The chain
        // ends on ad_disabled, and the player is started from the latest resumed activity.
        Rx.subscribe("show_hard_interstitial")
                .takeUntil(Rx.subscribe("ad_disabled"))
                .withLatestFrom(Rx.subscribe("hard_promo_available"), (ignored1, ignored2) -> null)
                .withLatestFrom(Rx.subscribeToLifecycle("activity_on_resume"), (ignored, context) -> Pair.create(context, new Intent(context, PlayerActivity.class)))
                .subscribe(
                        contextIntent -> {
                            Bundle b = new Bundle();
                            b.putBoolean("rewarded", false);
                            b.putInt("skip_interval", skipInterval);
                            // PlayerActivity reads these options from the "Bundle" extra.
                            contextIntent.second.putExtra("Bundle", b);
                            // The shared request code lets onActivityResult tell a player result
                            // from other activity results.
                            contextIntent.first.startActivityForResult(contextIntent.second, RxBridge.PLAYER_ACTIVITY_REQUEST_CODE);
                        }, e -> e.printStackTrace()
                );
        // Unlike the interstitial chain, this one has no takeUntil on ad_disabled, so rewarded
        // requests are still served after ads are disabled.
        Rx.subscribe("show_hard_rewarded")
                .withLatestFrom(Rx.subscribe("hard_promo_available"), (ignored1, ignored2) -> null)
                .withLatestFrom(Rx.subscribeToLifecycle("activity_on_resume"), (ignored, context) -> Pair.create(context, new Intent(context, PlayerActivity.class)))
                .subscribe(
                        contextIntent -> {
                            Bundle b = new Bundle();
                            b.putBoolean("rewarded", true);
                            b.putInt("skip_interval", skipInterval);
                            contextIntent.second.putExtra("Bundle", b);
                            contextIntent.first.startActivityForResult(contextIntent.second, RxBridge.PLAYER_ACTIVITY_REQUEST_CODE);
                        }, e -> e.printStackTrace()
                );

    }

    /**
     * Used with a raw Map. It returns null when the event has no "value" key.
     */
    static Object extractValue(Map m) {
        return m.get("value");
    }

    /**
     * Returns null when the asset can't be read, the JSON doesn't parse, or the key for the
     * requested size is absent. The banner chain filters on that null.
     */
    private static JSONArray getHardBannerJson(Activity activity, Boolean isStandartBanner) {
        JSONArray array = null;
        JSONObject bannerInf;
        try {
            InputStream fin = activity.getBaseContext().getAssets().open(PROMO_JSON);
            byte[] buffer = new byte[fin.available()];
            fin.read(buffer);
            fin.close();

            bannerInf = new JSONObject(new String(buffer, "UTF-8"));
            array = isStandartBanner ? bannerInf.optJSONArray("promo_banner_320x50") : bannerInf.optJSONArray("promo_banner_728x90");
        } catch (JSONException jExc) {
            jExc.printStackTrace();
        } catch (IOException ioExc) {
            ioExc.printStackTrace();
        }
        return array;
    }

    /**
     * Each field falls back to the org.json default when it is absent: 0 for votes, "" for the
     * strings and NaN for rating. Because every Promo is built on the computation scheduler inside
     * a flatMap, the finished list need not follow the file's order.
     */
    static Observable<Promo> getPromoFromJSON(JSONObject jo) {
        return Observable
                .just(new Promo())
                .subscribeOn(Schedulers.computation())
                .doOnNext(p -> p.votes = jo.optInt("votes"))
                .doOnNext(p -> p.image = jo.optString("image"))
                .doOnNext(p -> p.video = jo.optString("video"))
                .doOnNext(p -> p.title = jo.optString("title"))
                .doOnNext(p -> p.rating = jo.optDouble("rating"))
                .doOnNext(p -> p.market_url = jo.optString("market_url"))
                ;
    }


    /**
     * Picks one banner at random. A missing "img" or "market_url" throws JSONException, which
     * makes the result null, and the caller filters that out.
     */
    static WebView makeHardBannerWebView(JSONArray bannersInf, Activity activity) {
        WebView view;

        try {
            JSONObject ban = bannersInf.optJSONObject(new Random().nextInt(bannersInf.length()));
            String gif = ban.getString("img");
            final String market_url = ban.getString("market_url");
            view = new WebView(activity);
            final WebSettings settings = view.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(false);
            settings.setBuiltInZoomControls(false);
            view.loadUrl(gif);
            // Returning false leaves the touch to the WebView as well. Each press opens market_url
            // in a separate ACTION_VIEW activity.
            view.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(market_url)));
                }
                return false;

            });

            // The "w" and "h" values are dp. A missing value gives 0, which makes a zero-size
            // layout.
            int currentBannerWidth = toPixelUnits(ban.optInt("w"), activity);
            int currentBannerHeight = toPixelUnits(ban.optInt("h"), activity);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(currentBannerWidth, currentBannerHeight);
            view.setLayoutParams(lp);

        } catch (JSONException jExc) {
            jExc.printStackTrace();
            view = null;
        }

        return view;
    }

    /**
     * Scales by screen density and rounds. For example, 320 dp at density 2.0 gives 640 px, and 50
     * dp at density 1.5 gives 75 px.
     */
    private static int toPixelUnits(int dipUnit, Context context) {
        return Math.round(dipUnit * context.getResources().getDisplayMetrics().density);
    }

    /**
     * All wiring lives in the static initializer, which runs when the class loads, so this
     * override has nothing to do.
     */
    @Override
    public void onCreate(Bundle state) {

    }

    /**
     * resultCode and data are ignored. Any return from the player swaps in a fresh random promo
     * for the next show.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == RxBridge.PLAYER_ACTIVITY_REQUEST_CODE)
            rxBridge.selectRandomPromo();
    }

    class RxBridge {
        /**
         * Sent with both player launches and checked at 253.
         */
        static final int PLAYER_ACTIVITY_REQUEST_CODE = 228;

        void selectRandomPromo() {
            // The behavior subject replays its latest list, so a promo is picked as soon as this
            // subscribes, and take(1) ends the subscription after that pick.
            promoListBehaviorSubject.take(1)
                    .concatMap(promos -> RxUtils.randomIntObservable(promos.size()).take(1).map(promos::get))
                    .subscribe(p -> promoSubject.onNext(p));
        }
    }

    /**
     * A plain holder filled by getPromoFromJSON. Its fields are package-private and have no
     * accessors.
     */
    public static class Promo {
        String image;
        String video;
        String title;
        double rating;
        int votes;
        String market_url;
    }

}
