/*
 * Fetches cross-promotion ads for an app, downloads their image and video files into the cache
 * directory, and picks one at random by priority when a banner or video is asked for. syncCache
 * must run before any other method, because it sets the static orientation, cache directory,
 * banner size and the two BehaviorSubjects that the rest reads. It posts the app's id, language
 * and crosspromo placements to the promo service, retrying every five seconds, and normalizes the
 * reply with prepareJson. It then downloads each record's files and appends each finished record
 * to synced, which is saved to shared preferences. cached holds the record set saved by an earlier
 * run; getBannerJson and getInterstitialJson read synced first and fall back to cached, and
 * availability events go out through Rx once a record with all its files on disk exists.
 */
package com.ad.crosspromo;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.ad.wrapper.Rx;
import com.ssd.ssdconfigsparser.BuildsParser;
import com.ssd.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * PartnerPromo
 * Cross-promo ads adapter
 */
final class PartnerPromo {
    
    /**
     * Used as the log tag, as the source name in every Rx.publish call and as the prefix of
     * availability labels, as in "Rx PartnerPromo@Sync".
     */
    private static final String TAG = "Rx PartnerPromo";
    
    /**
     * setUrl cuts the service url at this marker to get the base that relative asset paths are
     * appended to.
     */
    private static final String SUBSTRING_API = "/api";
    /**
     * getHash keeps what follows the last occurrence of this marker; that suffix names the asset's
     * file in the cache directory.
     */
    private static final String SUBSTRING_NAME = "banners/";
    //<editor-fold desc="type field constants">
    private static final String PROMO = "promo";
    /**
     * Keys written into prepared records and read back by getAdRecords, parseAdRecord and
     * getRandomAd.
     */
    private static final String ACTIVE = "active";
    private static final String PRIORITY = "priority";
    private static final String MARKET_URL = "market_url";
    private static final String IMAGE = "image";
    private static final String VIDEO_ANDROID = "video";
    private static final String CACHE = "cache";
    /**
     * Appended to IMAGE or VIDEO_ANDROID to form the key that holds the cache file name, as in
     * "image_hash".
     */
    static final String HASH = "_hash";
    private static final String TITLE = "title";
    private static final String OPTIONS = "options";
    //</editor-fold>
    //<editor-fold desc="ad types">
    private static final String STANDARD = "standard";
    static final String REWARDED = "rewarded";
    //</editor-fold>
    
    public static final int STANDARD_SKIP_INTERVAL = 5000;
    
    /**
     * Base service url that prepareJson puts in front of every asset path. setUrl runs in doOnNext
     * on the url side of the zip, so it is set before the request is made and before prepareJson
     * runs.
     */
    private static String URL;
    /**
     * prepareJson and checkOrientation read the key "video_file_" plus this value, so a video
     * record without a file for this orientation is dropped.
     */
    private static String orientation;
    /**
     * Records of this run whose files have finished downloading. The same JSONObject is mutated
     * and re-emitted, and each emission after the first is saved to shared preferences.
     */
    private static BehaviorSubject<JSONObject> synced;
    /**
     * Record set loaded from the cache an earlier run saved; getAdArray falls back to it when
     * synced has no records for a placement.
     */
    private static BehaviorSubject<JSONObject> cached;
    /**
     * Directory that every download goes to; checkExists resolves asset file names against it.
     */
    private static File cachePath;
    /**
     * True selects the 320x50 image and false the 728x90 image. It is boxed, so reading it before
     * syncCache sets it throws on unboxing.
     */
    private static Boolean standardBannerSize;
    
    static void syncCache(Activity activity, JSONObject appJson, boolean isStandardBannerSize) {
        // save size parameter
        standardBannerSize = isStandardBannerSize;
        
        // assuming that appJson always has required fields and format
        Observable.fromCallable(() -> readOrientation(appJson))
                // prevent case of "auto_rotation" string for orientation
                .map(PartnerPromo::normalizeOrientation)
                .doOnNext(PartnerPromo::setOrientation)
                .subscribe(PartnerPromo::doNothing, Throwable::printStackTrace, PartnerPromo::logOrientation);
        
        // getExternalCacheDir returns null when external storage is not available, and the
        // internal cache directory is used then.
        cachePath = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        
        // these are not lazy subjects!
        Observable.fromCallable(PartnerPromo::emptyResponse)
                .subscribe(PartnerPromo::initSubjects);
        
        // Feeds the zip below, so the request is made only once this emits a url; cache() replays
        // that value to any later subscriber.
        Observable<String> startPromoSync = Observable.just(appJson.optString("crosspromo_url"))
                .filter(PartnerPromo::hasUrl)
                .cache();
        
        // Emits a label each time either subject gets a new value. skip(1) drops the value each
        // subject held at creation, so only a loaded cache or new sync results count. share() lets
        // the two subscribers below use one subscription to the merged sources.
        Observable<String> syncConnect = Observable.merge(
                cached.skip(1)
                    // label the source
                    .map(PartnerPromo::cacheLabel),
                synced.skip(1)
                    // label the source
                    .map(PartnerPromo::syncLabel)
            )
            .share();
        
        // On each update this looks for a banner whose files are all on disk. An update that
        // yields none emits nothing, and take(1) publishes the event only for the first update
        // that yields one, labelled with the source that caused it.
        syncConnect
                .flatMap(PartnerPromo::bannerJsonFor)
                .take(1)
                .subscribe(PartnerPromo::publishBannerAvailable);
        // Same as above for video records, so at most one promo_video_available event is
        // published.
        syncConnect
                .flatMap(PartnerPromo::interstitialJsonFor)
                .take(1)
                .subscribe(PartnerPromo::publishVideoAvailable);
        
        // Loads the records saved by an earlier run off the main thread; when nothing was saved
        // the filter stops here and cached keeps its empty start value.
        Observable.fromCallable(() -> readCacheString(activity))
                .subscribeOn(Schedulers.io())
                .filter(PartnerPromo::hasCacheString)
                .flatMap(PartnerPromo::cacheObservable)
                .subscribe(PartnerPromo::onCacheLoaded);
        
        // Saves synced after each append, so the next start can load it into cached.
        synced.skip(1)
            .onBackpressureBuffer()
            .subscribeOn(Schedulers.io())
            .subscribe(s -> saveSynced(activity, s));
        
        // saves the service url, then posts the app info with the promo placements
        Observable<JSONObject> response = Observable.zip(startPromoSync.doOnNext(PartnerPromo::setUrl),
                    Observable.fromCallable(() -> buildInfoJson(activity))
                        .map(infoJson -> parseAdNetsWith(appJson, infoJson))
                        .flatMap(PartnerPromo::identity)
                        .map(JSONObject::toString)
                        .subscribeOn(Schedulers.io()),
                    Pair::create)
                    .concatMap(PartnerPromo::postWithRetry)
                    .concatMap(PartnerPromo::parseJsonObservable);
        
        // For each parsed reply: publish option values, normalize the records, then download each
        // active record's missing files in the background. A record is appended to synced's array
        // for its type on the main thread only after all its files are done. When every record is
        // done, cached gets an empty object, so getAdArray then finds records only in synced; that
        // emission also reaches syncConnect with the Cache label. A download or parse error ends
        // the whole chain in printStackTrace.
        response
                // validate and sync ads data
                .map(PartnerPromo::parseOptionsJson)
                .map(PartnerPromo::prepareJson)
                .concatMap(responseJsonObject -> getAdRecords(responseJsonObject).flatMap(pairTypeRecord -> parseAdRecord(pairTypeRecord.second)
                        .subscribeOn(Schedulers.computation())
                        .flatMap(pairUrlInfo -> downloadWithCacheCheck(pairUrlInfo).toObservable())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnCompleted(() -> {
                            // Mutates the array inside the held object and re-emits that same
                            // object, so subscribers see the new record and saveSynced writes it.
                            synced.getValue().optJSONArray(pairTypeRecord.first).put(pairTypeRecord.second);
                            synced.onNext(synced.getValue());
                        })))
                .toCompletable()
                .subscribe(() -> cached.onNext(new JSONObject()), Throwable::printStackTrace);
    }
    
    // ------------------- ```` INITIALIZATION BLOCK ````
  
    static String readOrientation(JSONObject appJson) throws Exception {
        // getString throws when the key is absent; the first stream in syncCache then prints the
        // error and orientation stays null, so later lookups use the key "video_file_null".
        return appJson.getString("orientation");
    }
    
    // prevent case of "auto_rotation" string for orientation
    static String normalizeOrientation(String rawOrientation) {
        // Example: "auto_rotation" becomes "landscape", while "portrait" passes through unchanged.
        return rawOrientation.equals("auto_rotation") ? "landscape" : rawOrientation;
    }
    
    static void setOrientation(String normalOrientation) {
        orientation = normalOrientation;
    }
    
    /**
     * Empty onNext handler: setOrientation stores the value in doOnNext, and logOrientation runs
     * on completion.
     */
    static void doNothing(String s) {}
    
    static void logOrientation() {
        Log.i(TAG, "orientation: " + orientation);
    }
    
    // ------------------- ```` INITIALIZATION SDK BLOCK ````
    
    static JSONObject emptyResponse() throws Exception {
        // getAdArray and the append in syncCache look up the standard and video arrays by key, and
        // both subjects start from this object.
        return new JSONObject()
                // these two always should be present (even if empty responses)
                .put(STANDARD, new JSONArray())
                .put(VIDEO_ANDROID, new JSONArray());
    }
    
    static void initSubjects(JSONObject json) {
        // Both subjects get the same JSONObject instance as their start value.
        synced = BehaviorSubject.create(json);
        cached = BehaviorSubject.create(json);
    }
    
    // ------------------- ```` STARTING SYNC BLOCK ````
    
    static Boolean hasUrl(String url) {
        return url != null;
    }
    
    /**
     * The label ends up after "@" in the published event and names which source made a record
     * available.
     */
    static String cacheLabel(JSONObject json) {
        return "Cache";
    }
    
    static String syncLabel(JSONObject json) {
        return "Sync";
    }
    
    // emits the label once a banner with cached files is available
    static Observable<String> bannerJsonFor(String label) {
        // Emits the label only if getBannerJson finds a banner with every file cached; otherwise
        // it completes empty and the label is dropped.
        return getBannerJson().map(banner -> label);
    }
    
    static void publishBannerAvailable(String label) {
        // The second argument joins the tag and the label, for example "Rx PartnerPromo@Cache".
        Rx.publish("promo_banner_available", TAG + "@" + label);
    }
    
    // check if video is already cached
    static Observable<String> interstitialJsonFor(String label) {
        return getInterstitialJson().map(video -> label);
    }
    
    static void publishVideoAvailable(String label) {
        Rx.publish("promo_video_available", TAG + "@" + label);
    }
    
    // ------------------- ```` CACHE BLOCK ````
    
    static String readCacheString(Activity activity) throws Exception {
        // Reads the JSON text that saveSynced stored under "cache" in the "promo" preferences, or
        // null when none was stored.
        return activity.getSharedPreferences(PROMO, Context.MODE_PRIVATE).getString(CACHE, null);
    }
    
    static Boolean hasCacheString(String cache) {
        return cache != null;
    }
    
    static Observable<JSONObject> cacheObservable(String cache) {
        // Malformed text makes this emit an error instead of a value.
        return Observable.fromCallable(() -> new JSONObject(cache));
    }
    
    static void onCacheLoaded(JSONObject json) {
        // This emission reaches syncConnect with the Cache label.
        cached.onNext(json);
    }
    
    static void saveSynced(Activity activity, JSONObject json) {
        // Writes the subject's current value rather than the argument; both are the same object,
        // since synced only re-emits what it already holds.
        activity.getSharedPreferences(PROMO, Context.MODE_PRIVATE)
            .edit().putString(CACHE, synced.getValue().toString())
            .apply();
    }
    
    // ------------------- ```` PARTNERS MESSAGING BLOCK ````
    
    static void setUrl(String posterUrl) {
        // Keeps everything before the first "/api": a url of the form <base>/api/<path> keeps
        // <base>. When "/api" is absent, indexOf gives -1 and substring throws.
        URL = posterUrl.substring(0, posterUrl.indexOf(SUBSTRING_API));
    }
    
    static JSONObject buildInfoJson(Activity activity) throws Exception {
        // The request body starts as, for example, {"inner_id": <id>, "language": "EN"};
        // parseAdNets then adds "placements".
        return new JSONObject()
            .put("inner_id", BuildsParser.getInstance(activity).getInnerId())
            .put("language", Locale.getDefault().getLanguage().toUpperCase());
    }
    
    static Observable<JSONObject> parseAdNetsWith(JSONObject appJson, JSONObject postParams) {
        // Swaps the argument order to fit the map in syncCache; identity unwraps the Observable it
        // returns.
        return parseAdNets(postParams, appJson);
    }
    
    static Observable<JSONObject> identity(Observable<JSONObject> postParams) {
        return postParams;
    }
    
    // retry when an error or exception occurs
    static Observable<String> postWithRetry(Pair<String, String> params) {
        // retryWhen numbers each failure 1, 2, 3 and so on, then waits STANDARD_SKIP_INTERVAL
        // (5000 ms) before resubscribing and logs the count. There is no limit, so the POST is
        // repeated every five seconds until it succeeds.
        return RxUtils.Network.POST(params.first, params.second)
            .retryWhen(refreshQty -> refreshQty.zipWith(Observable.range(1, Integer.MAX_VALUE), (n, i) -> i)
                .concatMap(retryCount -> Observable.timer(STANDARD_SKIP_INTERVAL, TimeUnit.MILLISECONDS)
                    .doOnNext(i -> Logger.w(TAG, "Retry: " + retryCount))));
    }
    
    static Observable<JSONObject> parseJsonObservable(String rawPromoResponse) {
        return Observable.fromCallable(() -> new JSONObject(rawPromoResponse));
    }
    
    /**
     * Maps each ad net that lists "crosspromo" to a placement: banner becomes standard, and
     * interstitial and rewarded_video both become video. distinct() sends "video" once when both
     * are present. The list is written into postParams as "placements". It is empty when no ad net
     * uses crosspromo. A missing "ad_nets" object or type array counts as no crosspromo.
     */
    private static Observable<JSONObject> parseAdNets(JSONObject postParams, JSONObject appJson) {
        // contains matches anywhere in the array's JSON text, so any ad net entry that contains
        // "crosspromo" counts.
        return // 1: get ad types
            Observable.just("banner", "interstitial", "rewarded_video")
                // 2: check whether crosspromo is among the ad nets of the type
                .map(id -> Pair.create(id, Observable.fromCallable(() -> appJson.optJSONObject("ad_nets") != null && String.valueOf(appJson.optJSONObject("ad_nets").optJSONArray(id)).contains("crosspromo"))))
                // go if there is crosspromo adNet
                .map(side -> side.second.filter(exist -> exist)
                    .map(notNeeded -> side.first.equals("banner") ? "standard" : side.first)
                    .map(needed -> needed.equals("rewarded_video") ? "video" : needed)
                    .map(needed -> needed.equals("interstitial") ? "video" : needed)
                    .doOnNext(needed -> {
                        // Init events are published per source type before distinct, so rewarded
                        // and interstitial each publish their own event even though both map to
                        // the video placement.
                        if (side.first.equals("rewarded_video")) {
                            Rx.publish("promo_rewarded_init", TAG);
                        }
                    })
                    .doOnNext(needed -> {
                        if (side.first.equals("interstitial")) {
                            Rx.publish("promo_interstitial_init", TAG);
                        }
                    })
                )
                // 3: flatten and drop duplicates
                .flatMap(promoSideObservable -> promoSideObservable).distinct()
                .doOnNext(placementTarget -> {
                    // Runs after distinct, so promo_banner_init is published at most once.
                    if (placementTarget.equals("standard")) {
                        Rx.publish("promo_banner_init", TAG, true);
                    }
                })
                // merge ad types
                .toList()
                .map(list -> Observable.fromCallable(() -> postParams.put("placements", new JSONArray(list))))
                .flatMap(adParams -> adParams);
    }
    
    /**
     * Rebuilds the reply into records that hold full urls and cache file names. Each section has
     * its own try: a JSONException, including the one thrown for an error record, stops only that
     * section, records added before it stay, and later sections still run.
     */
    static JSONObject prepareJson(JSONObject jsonResponse) {
        JSONObject preparedJson = new JSONObject();
        int standardBannerJsonCount;
        int videoArrayCount;
        
        try {
            if (jsonResponse.optJSONArray(STANDARD) != null) {
                standardBannerJsonCount = jsonResponse.optJSONArray(STANDARD).length();
                // A reply of exactly one record with a non-empty "error" field counts as an error.
                // The throw skips the put below, so the prepared object has no standard key and
                // getAdRecords drops that type.
                if (standardBannerJsonCount == 1 && !jsonResponse.optJSONArray(STANDARD).getJSONObject(0).optString("error").isEmpty()) {
                    String error = jsonResponse.optJSONArray(STANDARD).getJSONObject(0).optString("error");
                    Logger.d(TAG, error);
                    throw new JSONException(error);
                }
                preparedJson.put(STANDARD, new JSONArray());
                for (int i = 0; i < standardBannerJsonCount; i++) {
                    String url = URL;
                    JSONObject jsOb = new JSONObject();
                    // Example: the base plus an image_320x50 value of "/banners/a.png" gives the
                    // image url <base>/banners/a.png and the image_hash "a.png".
                    url += (standardBannerSize ? jsonResponse.optJSONArray(STANDARD).optJSONObject(i).optString("image_320x50") : jsonResponse.optJSONArray(STANDARD).optJSONObject(i).optString("image_728x90"));
                    jsOb.put(IMAGE, url);
                    jsOb.put(IMAGE + HASH, getHash(jsOb.optString(IMAGE)));
                    // Priority is copied as a string; getRandomAd reads it with optInt, which
                    // converts numeric strings.
                    jsOb.put(PRIORITY, jsonResponse.optJSONArray(STANDARD).optJSONObject(i).optString(PRIORITY));
                    jsOb.put(MARKET_URL, jsonResponse.optJSONArray(STANDARD).optJSONObject(i).optString(MARKET_URL));
                    preparedJson.optJSONArray(STANDARD).put(jsOb);
                }
            }
        } catch (JSONException exc) {
            Logger.d(TAG, "prepareJson error: Json parsing error. Could not add standard banner");
            exc.printStackTrace();
        }
        try {
            if (jsonResponse.optJSONArray(VIDEO_ANDROID) != null) {
                videoArrayCount = jsonResponse.optJSONArray(VIDEO_ANDROID).length();
                if (videoArrayCount == 1 && !jsonResponse.optJSONArray(VIDEO_ANDROID).getJSONObject(0).optString("error").isEmpty()) {
                    String error = jsonResponse.optJSONArray(VIDEO_ANDROID).getJSONObject(0).optString("error");
                    Logger.d(TAG, error);
                    throw new JSONException(error);
                }
                preparedJson.put(VIDEO_ANDROID, new JSONArray());
                for (int i = 0; i < videoArrayCount; i++) {
                    // Only records with a non-empty file for the current orientation are kept.
                    if (checkOrientation(jsonResponse.optJSONArray(VIDEO_ANDROID).optJSONObject(i))) {
                        JSONObject jsOb = new JSONObject();
                        String url = URL;
                        url += jsonResponse.optJSONArray(VIDEO_ANDROID).optJSONObject(i).optString(IMAGE);
                        jsOb.put(IMAGE, url);
                        // The hash is taken from the relative path, which gives the same suffix as
                        // the full url.
                        jsOb.put(IMAGE + HASH, getHash(jsonResponse.optJSONArray(VIDEO_ANDROID).optJSONObject(i).optString(IMAGE)));
                        url = URL;
                        url += (jsonResponse.optJSONArray(VIDEO_ANDROID).optJSONObject(i).optString("video_file_" + orientation) != null ? jsonResponse.optJSONArray(VIDEO_ANDROID).optJSONObject(i).optString("video_file_" + orientation) : "");
                        jsOb.put(VIDEO_ANDROID, url);
                        jsOb.put(VIDEO_ANDROID + HASH, getHash(jsOb.optString(VIDEO_ANDROID)));
                        jsOb.put(PRIORITY, jsonResponse.optJSONArray(VIDEO_ANDROID).optJSONObject(i).optString(PRIORITY));
                        jsOb.put(MARKET_URL, jsonResponse.optJSONArray(VIDEO_ANDROID).optJSONObject(i).optString(MARKET_URL));
                        jsOb.put(TITLE, jsonResponse.optJSONArray(VIDEO_ANDROID).optJSONObject(i).optString(TITLE));
                        // A missing votes field becomes 0 through optInt.
                        jsOb.put("votes", jsonResponse.optJSONArray(VIDEO_ANDROID).optJSONObject(i).optInt("votes"));
                        jsOb.put("rating", jsonResponse.optJSONArray(VIDEO_ANDROID).optJSONObject(i).optDouble("rating"));
                        preparedJson.optJSONArray(VIDEO_ANDROID).put(jsOb);
                    }
                }
            }
        } catch (JSONException exc) {
            Logger.d(TAG, exc.getLocalizedMessage());
            exc.printStackTrace();
        }
        try {
            // Copied so that getAdRecords can read each type's active flag.
            preparedJson.put(OPTIONS, jsonResponse.optJSONObject(OPTIONS));
        } catch (JSONException e) {
            Logger.d(TAG, e);
            e.printStackTrace();
        }
        
        return preparedJson;
    }
    
    private static boolean checkOrientation(JSONObject ajs) {
        // Example: with orientation "landscape", a record needs a non-empty
        // "video_file_landscape".
        return ajs.optString("video_file_" + orientation) != null && !ajs.optString("video_file_" + orientation).equals("");
    }
    
    static JSONObject parseOptionsJson(JSONObject jsonResponse) {
        // update configuration params
        if (jsonResponse.optJSONObject(OPTIONS).optJSONObject(STANDARD) != null) {
            // Options must be present, since a null here throws NullPointerException and ends the
            // sync in its error callback. display_duration is in seconds: 30 gives 30000 ms.
            Rx.publish("set_banner_refresh_rate", TAG, "value",
                // convert to miliseconds
                jsonResponse.optJSONObject(OPTIONS).optJSONObject(STANDARD).optInt("display_duration") * 1000);
        }
        if (jsonResponse.optJSONObject(OPTIONS).optJSONObject(VIDEO_ANDROID) != null) {
            // Example: skip_interval 7 publishes 7000 ms, and without the key the default of 5000
            // ms is used. Nothing is published when the video options are absent.
            if (jsonResponse.optJSONObject(OPTIONS).optJSONObject(VIDEO_ANDROID).has("skip_interval")) {
                int skipIntervalSeconds = jsonResponse.optJSONObject(OPTIONS).optJSONObject(VIDEO_ANDROID).optInt("skip_interval");
                Rx.publish("skip_interval", TAG, "value", skipIntervalSeconds * 1000);
            }
            else {
                Rx.publish("skip_interval", TAG, "value", STANDARD_SKIP_INTERVAL);
            }
        }
        return jsonResponse;
    }
    
    private static Observable<Pair<String, JSONObject>> getAdRecords(JSONObject jsonObject) {
        // Types are checked in a fixed order, standard before video; the records of each type are
        // emitted in array order as (type, record) pairs.
        return Observable.just(STANDARD, VIDEO_ANDROID)
            // deduct if exists
            .filter(jsonObject::has)
            // deduct if not empty
            .filter(adType -> jsonObject.optJSONArray(adType).length() > 0)
            // deduct if active
            .filter(adType -> jsonObject.optJSONObject(OPTIONS).optJSONObject(adType) != null && jsonObject.optJSONObject(OPTIONS).optJSONObject(adType).optBoolean(ACTIVE))
            // go
            .flatMap(adType -> Observable.just(jsonObject.optJSONArray(adType))
                .flatMap(array -> Observable.range(0, array.length()).map(array::optJSONObject))
                .map(json -> Pair.create(adType, json))
                .doOnNext(adToSync -> Logger.i(TAG, ": type of ad get record: " + adToSync.first + " " + adToSync.second)));
    }
    
    private static String getHash(String image) {
        // Example: ".../banners/x1.mp4" gives "x1.mp4".
        return image.substring(image.lastIndexOf(SUBSTRING_NAME) + SUBSTRING_NAME.length(), image.length());
    }
    
    // get complete ad record
    // emits image first
    private static Observable<Pair<String, String>> parseAdRecord(JSONObject adRecord) {
        // Standard records have no video key, so optString gives "" and only the image pair is
        // emitted; video records emit the image pair and then the video pair.
        return Observable.just(new Pair<>(adRecord.optString(IMAGE), adRecord.optString(IMAGE + HASH)))
                .concatWith(Observable.just(adRecord.optString(VIDEO_ANDROID))
                        .filter(url -> !url.isEmpty())
                        .map(url -> new Pair<>(url, adRecord.optString(VIDEO_ANDROID + HASH))));
    }
    
    // ------------------- ```` CLIENT CALLBACKS BLOCK ````
    
    static Observable<JSONObject> getInterstitialJson() {
        // Empty when no placement array has records or when the picked record's files are not all
        // cached.
        return getAdArray(VIDEO_ANDROID).concatMap(PartnerPromo::getRandomAd);
    }
    
    static Observable<JSONObject> getBannerJson() {
        return getAdArray(STANDARD).concatMap(PartnerPromo::getRandomAd);
    }
    
    /**
     * Both subject values are read when this method is called, not when the result is subscribed.
     * The chosen array is copied into a new JSONArray, so appends to synced during the pick do not
     * change it.
     */
    private static Observable<JSONArray> getAdArray(String placement) {
        // takes the first non-empty array: synced first, then cached
        return Observable.just(synced.getValue(), cached.getValue())
                .map(json -> json.optJSONArray(placement))
                .filter(array -> array != null && array.length() != 0)
                .take(1)
                .flatMap(
                        array -> Observable.range(0, array.length())
                                .map(array::optJSONObject)
                                .collect(JSONArray::new,
                                        JSONArray::put))
                .subscribeOn(Schedulers.computation());
    }
    
    /**
     * Weighted random pick by priority. The sum of all priorities is scaled by a random number,
     * and priorities are subtracted in order until the remainder falls below zero. Example:
     * priorities 3, 1, 6 give a sum of 10. A draw of 4.2 passes the first (4.2 becomes 1.2) and
     * the second (1.2 becomes 0.2), then stops at the third. If all priorities are 0, the last
     * record is picked. The array must not be empty, or last() errors; getAdArray only passes
     * non-empty arrays. A record is emitted only when every file it needs is already in the cache;
     * otherwise nothing is emitted.
     */
    static Observable<JSONObject> getRandomAd(JSONArray array) {
        // A BehaviorSubject holds the remaining value so the lambdas can change it. parseAdRecord
        // always emits the image pair, so all() checks at least one file.
        return Observable.range(0, array.length())
                .map(array::optJSONObject)
                .reduce(0, (partialSum, json) -> partialSum + json.optInt(PRIORITY))
                .map(sum -> sum * Math.random())
                .map(BehaviorSubject::create)
                // weighted random pick by priority
                .concatMap(r -> Observable.range(0, array.length())
                        .map(array::optJSONObject)
                        // takeUntil tests a record after doOnNext below has taken its priority
                        // off, so it stops where the remainder drops below zero
                        .takeUntil(json -> r.getValue() < 0)
                        .doOnNext(json -> r.onNext(r.getValue() - json.optInt(PRIORITY)))
                        .last())
                .flatMap(adRecord -> parseAdRecord(adRecord)
                        .flatMapSingle(PartnerPromo::checkExists)
                        .all(pair -> pair.second)
                        .filter(allFilesExists -> allFilesExists)
                        .map(video -> adRecord));
    }
    
    static Single<Pair<File, Boolean>> checkExists(Pair<String, String> asset) {
        // The file name is the asset's hash resolved against cachePath, and the flag is true only
        // when the file lies inside the cache directory and exists. A name such as "../x" resolves
        // outside it and gives false.
        return Single.just(asset.second)
                .map(fileName -> new File(cachePath, fileName))
                .map(assetFile -> Pair.create(assetFile, isInCacheDir(assetFile) && assetFile.exists()));
    }
    
    private static boolean isInCacheDir(File file) {
        try {
            String base = cachePath.getCanonicalPath();
            // Adding the separator keeps a sibling path such as "<cache>2/a" from matching the
            // prefix "<cache>".
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside the cache directory.
            return false;
        }
    }
    
    private static Completable downloadWithCacheCheck(Pair<String, String> pairUrlInfo) {
        // Downloads only a missing file that lies inside the cache directory; otherwise the filter
        // passes nothing and the Completable finishes at once. A download error goes on to the
        // sync chain in syncCache.
        return checkExists(pairUrlInfo).toObservable()
            .filter(pathExists -> !pathExists.second && isInCacheDir(pathExists.first))
            .flatMapCompletable(pathExists -> RxUtils.Network.download(pairUrlInfo.first, pathExists.first))
            .toCompletable();
    }
}
