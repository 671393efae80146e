/*
 * Runs one ad banner across the app's activities, driven by events on the Rx bus. Lifecycle
 * events, SDK load results and visibility changes are joined in init() into pipelines that publish
 * show, load, enable and disable events back to the bus. All state is static and shared: the
 * current banner view and visibility flags live in BehaviorSubjects, while the substrate
 * container, the Unity popup window, the close-cross image and the banner position are plain
 * static fields that makeUp rewrites for each created activity. Most pipelines use those fields
 * without null checks, so they rely on makeUp having run first. The first "ad_disabled" event, or
 * any "substrate_remove" event, ends most streams and tears the views down.
 */
package com.ad.wrapper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ssd.events.Event;
import com.ssd.utils.AssetsUtils;
import com.ssd.utils.Dips;
import com.ssd.utils.Logger;
import com.ssd.utils.Substrate;
import com.ssd.utils.Views;
import com.ssd.utils.info.DeviceInfo;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.OnErrorNotImplementedException;
import rx.observables.GroupedObservable;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class Banner {
    private static final String TAG = "Banner";
    public static final String BANNER_DISABLE = "banner_disable";
    public static final String BANNER_LOAD = "banner_load";
    private static final String SET_PARENT_VIEW = "set_parent_view";
    public static final String BANNER_GET = "banner_get";
    private static final String BANNER_RELOAD = "banner_reload";
    public static final String BANNER_ENABLE = "banner_enable";
    /**
     * Used twice: as the wait for the ad SDK config, and as the delay before the first fallback to
     * a promo banner in step 06.
     */
    private static final int TIMEOUT = 5000;
    /**
     * Watchdog window: if no banner_init, banner_get or true promo init arrives within 15 s,
     * substrate_remove is published and the banner is torn down.
     */
    private static final int ERROR_TIMEOUT = 15000;
    /**
     * Also caps the throttle window in step 07 and sets the extra wait before that step retries
     * with show_banner.
     */
    private static final int DEFAULT_REFRESH_RATE = 15000;
    private static int bannerWidthPixel = 0;
    private static int bannerHeightPixel = 0;
    /**
     * Set by set_banner_refresh_rate. The step 010 timer reads it on each banner_shown. The step
     * 07 throttle reads it only once, when init builds that chain, so later changes leave that
     * window as it was.
     */
    private static int refreshRate = DEFAULT_REFRESH_RATE;
    private static Substrate substrate;
    private static PopupWindow popupWindow;
    private static Substrate.HPosition hPosition;
    private static Substrate.VPosition vPosition;
    private static RelativeLayout imageViewRL;
    private static ImageView bannerCross;
    /**
     * Key read from am_project.txt. When it is missing, the REGLAMENT default (true) applies.
     */
    private static final String DEFAULT_CLOSE_BUTTON_POSITION="default_close_button_position";
    private static final boolean REGLAMENT_DEFAULT_CLOSE_BUTTON_POSITION=true;
    /**
     * True keeps the cross holder one cross wider and half a cross taller than the banner. False
     * places the cross beside the banner within the banner's height and may hide it (see
     * setImgParams).
     */
    private static boolean CLOSE_BUTTON_POSITION =true;
    private static AdInstance adInstance;

    /**
     * Becomes true on the first banner_get. That stops the step 06 fallback to promo banners.
     */
    private static BehaviorSubject<Boolean> hasBannerSdk = BehaviorSubject.create(false);
    /**
     * Holds the banner currently shown. It starts with null, which is why step 05 skips the first
     * value before it reacts.
     */
    private static BehaviorSubject<View> bannerView = BehaviorSubject.create((View) null);
    /**
     * Defaults to true until app_json reports another project type. While true, makeUp hosts the
     * substrate in a PopupWindow instead of the activity's content view.
     */
    private static BehaviorSubject<Boolean> unity = BehaviorSubject.create(true);
    /**
     * Stays null until the config arrives. parseAdSdkConfig emits nothing while it is null.
     */
    private static BehaviorSubject<JSONObject> adSdkConfigJson = BehaviorSubject.create((JSONObject) null);
    /**
     * calcBannerType sets this to false when a tablet can fit the 728x90 size. It is sent as the
     * payload of BANNER_ENABLE and BANNER_DISABLE.
     */
    private static BehaviorSubject<Boolean> standardBanner = BehaviorSubject.create(true);
    /**
     * Turns true once the first enable_cross arrives while adInstance allows the cross.
     */
    private static BehaviorSubject<Boolean> enableCross=BehaviorSubject.create(false);
    /**
     * Maps each later enable_cross event to true. addCrossBanner uses it to postpone adding the
     * cross.
     */
    private static Observable<Boolean> enableCrossObservable=Rx.subscribe("enable_cross").map(x->true);
    /**
     * Holds the pending cross-add subscription so that addCrossBanner can cancel it before queuing
     * a new one. The initial subscription does no work.
     */
    private static Subscription subscriptionEnableCross=Rx.subscribe("enable_cross").map(x->true).subscribe();

    public static final String ENABLE_CROSS="enable_cross";

    static {
        // Only the first app_json counts. Any project_type other than "unity" switches to the
        // content-view path for the rest of the process.
        Rx.subscribe("app_json", JSONObject.class)
                .take(1)
                .map(appJson -> appJson.optString("project_type"))
                .map(projectType -> projectType.equals("unity"))
                .subscribe(unity::onNext, e -> {throw new OnErrorNotImplementedException(e);});

        // Keeps only the first config that arrives within TIMEOUT. On a timeout a warning is
        // logged and the config stays null, so no included or excluded classes apply.
        Rx.subscribe("ad_sdk_config_json", JSONObject.class)
                .take(1)
                .timeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .subscribe(adSdkConfig -> adSdkConfigJson.onNext(adSdkConfig),
                        (Throwable e) -> Logger.w("Rx", (TAG + ": ad_sdk_config.txt not found")));

        // Reads adInstance, which makeUp assigns, so this relies on an activity having been
        // created before the first enable_cross.
        Rx.subscribe("enable_cross").take(1).filter(x -> adInstance.enableCross())
                .subscribe(x -> enableCross.onNext(true));

        // On a configuration change the cross holder is rebuilt, but only once one exists, so the
        // cross is resized from the banner's current layout params.
        Rx.subscribe("on_configuration_changed", Configuration.class)
                .subscribe(config -> {
                    if (imageViewRL != null) {
                        addCrossBanner(adInstance.currentActivity);
                    }
                }, e -> {throw new OnErrorNotImplementedException(e);});
    }

    /**
     * Merges the first ad_disabled with every substrate_remove. Streams cut with takeUntil stop
     * for good on the first emission, while the step 013 teardown reacts to each one.
     */
    private static Observable<Map<String, Object>> bannerAdDisabled = Observable.merge(Rx.subscribe("ad_disabled").take(1).share(),
            Rx.subscribe("substrate_remove"));
    /**
     * Not cut by bannerAdDisabled here. Steps 03 and 012 add takeUntil themselves, but the
     * onCreate.take(1) and step 014 subscribers do not.
     */
    private static Observable<Activity> onCreate = Rx.subscribeToLifecycle("activity_on_create").share();
    private static Observable<Activity> onResume = Rx.subscribeToLifecycle("activity_on_resume").takeUntil(bannerAdDisabled).share();
    private static Observable<Activity> onAttachedToWindow = Rx.subscribeToLifecycle("activity_on_attached_to_window").takeUntil(bannerAdDisabled).share();
    private static Observable<Activity> onPause = Rx.subscribeToLifecycle("activity_on_pause").takeUntil(bannerAdDisabled).share();
    private static Observable<Activity> onDestroy = Rx.subscribeToLifecycle("activity_on_destroy").takeUntil(bannerAdDisabled);
    private static Observable<Map<String, Object>> bannerShown = Rx.subscribe("banner_shown").takeUntil(bannerAdDisabled).share();
    private static Observable<Map<String, Object>> showBanner = Rx.subscribe("show_banner").takeUntil(bannerAdDisabled).share();
    private static Observable<View> bannerLoaded = Rx.subscribe("banner_loaded", View.class)
            .takeUntil(bannerAdDisabled).share();
    private static Observable<View> promoBannerLoaded = Rx.subscribe("promo_banner_loaded", View.class)
            .takeUntil(bannerAdDisabled).share();
    private static Observable<View> hardPromoBannerLoaded = Rx.subscribe("hard_promo_banner_loaded", View.class)
            .takeUntil(bannerAdDisabled).share();
    private static Observable<View> bannerGet = Rx.subscribe("banner_get", View.class).takeUntil(bannerAdDisabled);
    private static Observable<Map> setParentView = Rx.subscribe("set_parent_view", Map.class).takeUntil(bannerAdDisabled);
    private static Observable<Boolean> bannerVisible = Rx.subscribe("banner_visible", Boolean.class)
            .takeUntil(bannerAdDisabled);
    private static BehaviorSubject<Boolean> bannerVisibleState = BehaviorSubject.create(true);
    /**
     * Emits once each time the state goes false and then true. For example, true,false,true gives
     * one emission, and repeated trues with no false between give none.
     */
    private static Observable<Void> bannerSwitchedToVisible = bannerVisibleState.filter(visible -> !visible)
            .switchMap(v -> bannerVisibleState.filter(visible -> visible).map(i -> (Void) null).take(1))
            .takeUntil(bannerAdDisabled);
    /**
     * The mirror case. Because the state starts true, the first false is already enough to emit.
     */
    private static Observable<Void> bannerSwitchedToInvisible = bannerVisibleState.filter(visible -> visible)
            .switchMap(v -> bannerVisibleState.filter(visible -> !visible).map(i -> (Void) null).take(1))
            .takeUntil(bannerAdDisabled);
    /**
     * The two availability flags are set on the first matching event and never reset.
     */
    private static BehaviorSubject<Boolean> promoAvailable = BehaviorSubject.create(false);
    private static BehaviorSubject<Boolean> hardPromoBannerAvailable = BehaviorSubject.create(false);
    private static Observable<Map<String, Object>> bannerInit = Rx.subscribe("banner_init").takeUntil(bannerAdDisabled);
    private static Observable<Boolean> promoBannerInit = Rx.subscribe("promo_banner_init", Boolean.class)
            .takeUntil(bannerAdDisabled);
    private static Observable<Boolean> hardPromoBannerInit = Rx.subscribe("hard_promo_banner_init", Boolean.class)
            .takeUntil(bannerAdDisabled);
    /**
     * Holds the publisher of the latest banner_loaded. It is sent as the payload of banner_shown.
     */
    private static BehaviorSubject<String> sdk = BehaviorSubject.create((String) null);

    /**
     * Wires every pipeline of the banner. Each call adds another full set of subscriptions to the
     * shared streams.
     */
    static void init() {
        /*
         * Substrate watch dog
         */

        Observable.timer(ERROR_TIMEOUT, TimeUnit.MILLISECONDS)
                .takeUntil(Observable.merge(bannerInit, bannerGet,
                        promoBannerInit.filter(x -> x),
                        hardPromoBannerInit.filter(x -> x)).take(1))
                .subscribe((Long tick) -> Rx.publish("substrate_remove", TAG),
                        e-> {throw new OnErrorNotImplementedException(e);});

        /*
         * Promo banner
         */

        Rx.subscribe("promo_banner_available").take(1).takeUntil(bannerAdDisabled)
                .subscribe(i -> promoAvailable.onNext(true),
                        e-> {throw new OnErrorNotImplementedException(e);});

        /*
         * Hard Promo banner
         */

        Rx.subscribe("hard_promo_banner_available").take(1).takeUntil(bannerAdDisabled)
                .subscribe(i -> hardPromoBannerAvailable.onNext(true),
                        e-> {throw new OnErrorNotImplementedException(e);});

        /*
         * 01 get the banner, if it is abandoned
         */

        bannerGet.take(1).subscribe(view -> {
            // The first banner_get marks a banner SDK as present, which ends the step 06 fallback.
            // The view is adopted only when nothing else holds it.
            hasBannerSdk.onNext(true);
            if (view.getParent() == null) {
                setView(view);
            }
        }, e-> {throw new OnErrorNotImplementedException(e);});
        // The map carries a "banner" view and an "activity". Every event, not only the first,
        // adopts a parentless view and asks for a reload in that activity.
        setParentView.subscribe(i -> {
            View v = (View) i.get("banner");
            if (v.getParent() == null) {
                setView(v);
            }
            Rx.publish(BANNER_RELOAD, TAG, "Activity", i.get("activity"));
        });

        /*
         * 02 enable/disable banner depending on visibility
         */

        bannerSwitchedToVisible.map(v -> BANNER_ENABLE)
                .mergeWith(bannerSwitchedToInvisible.map(v -> BANNER_DISABLE))
                .subscribe(eventId -> Rx.publish(eventId, TAG, standardBanner.getValue()),
                        e-> {throw new OnErrorNotImplementedException(e);});

        /*
         * 03 read the default close button position from the project config
         */

        onCreate.takeUntil(bannerAdDisabled).take(1).concatMap(Banner::getDefaultCrossPositionFromAmProject)
                .doOnNext(d -> Logger.i(TAG, "default cross position: " + d))
                .subscribe(c -> CLOSE_BUTTON_POSITION = c,
                        e-> {throw new OnErrorNotImplementedException(e);});

        /*
         * 04 enable/disable banner depending on so called visibility
         */

        bannerVisible.distinctUntilChanged().subscribe(v -> bannerVisibleState.onNext(v),
                e-> {throw new OnErrorNotImplementedException(e);});

        /*
         * 05 view visibility depends on other sdk visibility
         */

        Observable.merge(Observable.merge(
                Rx.subscribe(BANNER_DISABLE),
                Rx.subscribe(BANNER_LOAD)).map(v -> View.INVISIBLE),
                bannerShown.map(v -> View.VISIBLE)).takeUntil(bannerAdDisabled)
                .skipUntil(bannerView.skip(1))
                .subscribe(v -> {
                            // Events reach here only after bannerView holds a real view. An
                            // INVISIBLE cross stays invisible, for example one hidden as too wide
                            // in setImgParams, while a VISIBLE or GONE cross takes the new value.
                            bannerCross.setVisibility(bannerCross.getVisibility() != View.INVISIBLE ? v : View.INVISIBLE);
                            // BANNER_DISABLE and BANNER_LOAD hide the banner, and banner_shown
                            // shows it again.
                            bannerView.getValue().setVisibility(v);

                        },
                        e-> {throw new OnErrorNotImplementedException(e);});

        /*
         * 06 Rx.subscribe to Load banner, wait TIMEOUT and set view promo banner if has not banner
         */

        showBanner.delay(TIMEOUT, TimeUnit.MILLISECONDS).take(1)
                .concatWith(showBanner).takeUntil(hasBannerSdk.filter(has -> has)).map(v -> {
            // The first show_banner is delayed by TIMEOUT and later ones pass at once, until
            // banner_get arrives. Hard promo is chosen only when it is available and regular promo
            // is not. For example, when both are available the result is show_promo_banner.
            return hardPromoBannerAvailable.getValue() && !promoAvailable.getValue() ?
                    "show_hard_promo_banner" : "show_promo_banner";
        }).subscribe(event -> Rx.publish(event, TAG + "@HasNotBannerSDK"),
                e-> {throw new OnErrorNotImplementedException(e);});

        /*
         * 07 Start to calling 15 sec timers to load promo banners if banner fails
         */

        Observable.merge(

                Rx.subscribe(BANNER_LOAD)
                        .switchMap(x ->
                                Observable.interval(DEFAULT_REFRESH_RATE, TimeUnit.MILLISECONDS)
                                        .takeUntil(Rx.subscribe("banner_loaded"))
                                        .takeUntil(Rx.subscribe("banner_failed"))
                                        .doOnNext(z -> Logger.d(TAG, "15 sec waiting after load banner"))
                                        .take(1)),

                Rx.subscribe("banner_failed")

        ).throttleFirst((refreshRate < DEFAULT_REFRESH_RATE ? refreshRate : DEFAULT_REFRESH_RATE),
                TimeUnit.MILLISECONDS)
                .takeUntil(bannerAdDisabled).filter(i -> bannerVisibleState.getValue()).groupBy(i -> {
            // Triggers are a banner_failed, or a BANNER_LOAD with no loaded or failed reply within
            // 15 s. They are throttled and dropped while the banner is invisible. Groups are keyed
            // by promoAvailable. Hard promo availability is read only when the false group first
            // opens, and without either promo, show_banner is retried after another 15 s.
            return promoAvailable.getValue();

        }).switchMap(go -> go.getKey() ? go.map(i -> "show_promo_banner") : hardPromoBannerAvailable.getValue() ?
                go.map(i -> "show_hard_promo_banner") : go.delay(DEFAULT_REFRESH_RATE, TimeUnit.MILLISECONDS)
                .map(i -> "show_banner")).subscribe(id -> Rx.publish(id, TAG + "@Fail"),
                e-> {throw new OnErrorNotImplementedException(e);});

        /*
         * 08 Call in bannerLoaded event, if banner view already set, or promo banner.
         */

        Observable<View> views = showBanner.switchMap(e ->
                Observable.merge(hardPromoBannerLoaded, promoBannerLoaded, bannerLoaded).take(1))
                .filter(e -> bannerVisibleState.getValue()).share();

        // Each show_banner waits for the first loaded view of any kind. The view is stored and
        // paired with the latest resumed activity, and views that arrive before any onResume are
        // dropped. newView has no subscriber of its own, so its side effects run only through the
        // banner_shown pipeline below.
        Observable<Activity> newView = views.doOnNext(view -> bannerView.onNext(view)).
                withLatestFrom(onResume, (view, activity) -> activity).doOnNext(activity -> {
            // Rebuilds the substrate around the new view and republishes the banner's real size in
            // dips.
            _lambda$init$64(activity);
        });

        // Records which publisher sent each banner_loaded, so that banner_shown can name it.
        Rx.subscribePublisher("banner_loaded").takeUntil(bannerAdDisabled).subscribe(sdk::onNext,
                e-> {throw new OnErrorNotImplementedException(e);});

        // Emits only after newView has emitted at least once, that is, after a view was installed
        // for a resumed activity.
        views.withLatestFrom(newView, (view, activity) -> sdk.getValue()).subscribe(value -> Rx.publish("banner_shown", value),
                e-> {throw new OnErrorNotImplementedException(e);});

        /*
         * 09 Set ad refresh rate by API, by Rx.subscribe on event set_banner_refresh_rate
         */

        Rx.subscribe("set_banner_refresh_rate").takeUntil(bannerAdDisabled).map(m -> m.get("value"))
                .cast(Integer.class).subscribe((Integer r) -> {
                    // A value that is not an Integer fails the cast, and the error handler
                    // rethrows it. Only the step 010 timer picks up the new rate.
                    refreshRate = r;
                },
                e-> {throw new OnErrorNotImplementedException(e);});

        /*
         * 010 Schedule the next banner after the refresh rate
         */

        bannerShown.switchMap(i ->
                Observable.timer(refreshRate, TimeUnit.MILLISECONDS).takeUntil(onPause)).filter(i -> bannerVisibleState.getValue()
        ).subscribe(i -> Rx.publish("show_banner", TAG + "@Scheduled"),
                e-> {throw new OnErrorNotImplementedException(e);});

        /*
         * 011 Request banner
         */

        showBanner.withLatestFrom(onResume, (i, context) -> context).filter(activity ->
                bannerVisibleState.getValue()).subscribe(context ->
                Rx.publish(BANNER_LOAD, TAG, "Activity", context),
                e-> {throw new OnErrorNotImplementedException(e);});

        /*
         * 012 Prepare banner type and substrate on create
         */

        onCreate.takeUntil(bannerAdDisabled).doOnNext(Banner::calcBannerType)
                .subscribe(Banner::makeUp);
        // Subscribed after the step 012 chain on the shared onCreate, so calcBannerType has
        // already updated standardBanner when this sends it.
        onCreate.take(1).subscribe(activity -> {
            Rx.publish(BANNER_ENABLE, TAG + "@OnCreate", "value", standardBanner.getValue());
        });

        /*
         * 013 Substrate remove
         */

        bannerAdDisabled.subscribe(x -> {
            // Runs on every emission with no takeUntil. It dismisses the popup, empties and
            // detaches the substrate, and then reports a size of 0 and BANNER_DISABLE.
            _lambda$init$82(x);
        });

        /*
         * 014, 02-0 Observe for another project types
         */

        Observable.combineLatest(unity, onCreate,
                (isUnity, activity) -> activity).subscribe(activity -> Rx.publish(BANNER_ENABLE, TAG + "@OnCreate", "value", standardBanner.getValue()),
                e-> {throw new OnErrorNotImplementedException(e);});

        /*
         * 015 Show popup and request banner when attached, resumed or switched to visible
         */

        Observable.merge(onAttachedToWindow.map(activity -> Pair.create(activity, "OnAttached")),
                onPause.flatMap(ap ->
                        onResume.takeUntil(onDestroy.filter(ad -> ad == ap)).filter(ar -> ar == ap)
                                .groupBy(ar -> ar == substrate.getContext()).concatMap(observable ->
                                (!observable.getKey()) ? observable.doOnNext(Banner::makeUp) : observable).take(1)
                                .delay(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                                .map(activity -> Pair.create(activity, "Pause|Resume"))),
                bannerSwitchedToVisible.withLatestFrom(onResume, (v, activity) -> activity)
                        .map(activity -> Pair.create(activity, "Visible")))
                .filter(pair -> bannerVisibleState.getValue()).doOnNext(pair -> {
            // The Unity popup is shown before the exclusion check. A resume counts only for the
            // activity that paused; makeUp rebuilds the substrate when that activity does not own
            // it, and the request goes out 500 ms later on the main thread. For an activity listed
            // in excluded_classes, no show_banner is sent and banner_visible false is published
            // instead.
            _lambda$init$95(pair);
        })
                .concatMap(pair -> parseAdSdkConfig("excluded_classes", pair.first)
                        .isEmpty().concatMap(isEmpty -> (isEmpty) ? Observable.just(pair) : Observable.
                                <Pair<Activity, String>>empty()
                                .doOnCompleted(() -> Rx.publish("banner_visible", TAG + "@ExcludedClass", "value", false))))
                .subscribe(pair -> Rx.publish("show_banner", TAG + "@" + pair.second),
                        e-> {throw new OnErrorNotImplementedException(e);});

        /*
         * 016 Dismiss popup on pause or when banner turns invisible
         */

        onPause.map(activity -> null).mergeWith(
                bannerVisibleState.filter(v -> !v))
                .takeUntil(unity.filter(isUnity -> !isUnity)).filter(x -> popupWindow.isShowing())
                .subscribe(a -> popupWindow.dismiss(),
                        e-> {throw new OnErrorNotImplementedException(e);});
    }

    /**
     * Rebuilds the cross holder and puts it at the banner's position. If adInstance enables the
     * cross and no enable_cross has been seen, the add waits for the next enable_cross, and any
     * earlier pending add is cancelled first.
     */
    private static void addCrossBanner(Context context) {
        // The old holder is detached because setImgParams replaces it with a new one.
        Views.removeFromParent(imageViewRL);
        setImgParams(context);
        if(adInstance.enableCross()&&!enableCross.getValue()) {
            subscriptionEnableCross.unsubscribe();
            subscriptionEnableCross=enableCrossObservable.take(1).filter(x->x).subscribe(x->
                    substrate.addView(imageViewRL, hPosition, vPosition));
        } else {
            substrate.addView(imageViewRL, hPosition, vPosition);
        }
    }

    /**
     * Sizes the cross at 3/7 of the banner height, using integer division. For example, a height
     * of 150 px gives a 64x64 cross. The cast requires the banner's layout params to be
     * RelativeLayout.LayoutParams.
     */
    private static void setImgParams(Context context) {
        //1. Make layout params
        RelativeLayout.LayoutParams bannerParams=(RelativeLayout.LayoutParams)bannerView.getValue().getLayoutParams();

        // Horizontally centred banners widen the holder by two crosses and the others by one. For
        // example, a 728 px banner with a 38 px cross gives 804 or 766.
        String verticalBannerPosition=vPosition.toString();
        String horizontalBannerPosition=hPosition.toString();

        RelativeLayout.LayoutParams imgParams= new RelativeLayout.LayoutParams(
                bannerParams.height*3/7,	bannerParams.height*3/7);

        int imageRLWidth=bannerParams.width + imgParams.width;

        // The cross goes to the corner away from the banner's screen edge. A top banner puts it at
        // the bottom and other banners at the top, and a right banner puts it on the left and
        // other banners on the right. Combinations not listed add no rules.
        if (verticalBannerPosition.equals("top") && horizontalBannerPosition.equals("center")) {
            imageRLWidth=bannerParams.width + imgParams.width * 2;
            imgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            imgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        else if (verticalBannerPosition.equals("bottom") && horizontalBannerPosition.equals("center")) {
            imageRLWidth=bannerParams.width + imgParams.width * 2;
            imgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            imgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        else if (verticalBannerPosition.equals("center") && horizontalBannerPosition.equals("center")) {
            imageRLWidth=bannerParams.width + imgParams.width * 2;
            imgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            imgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        else if (verticalBannerPosition.equals("top") && horizontalBannerPosition.equals("left")) {
            imgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            imgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        else if (verticalBannerPosition.equals("bottom") && horizontalBannerPosition.equals("left")) {
            imgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            imgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        else if (verticalBannerPosition.equals("center") && horizontalBannerPosition.equals("left")) {
            imgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            imgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        else if (verticalBannerPosition.equals("top") && horizontalBannerPosition.equals("right")) {
            imgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            imgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        else if (verticalBannerPosition.equals("bottom") && horizontalBannerPosition.equals("right")) {
            imgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            imgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        else if (verticalBannerPosition.equals("center") && horizontalBannerPosition.equals("right")) {
            imgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            imgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }

        bannerCross.setLayoutParams(imgParams);

        //2. Set layout params for relative layout holding cross image
        if (imageViewRL != null) {
            // The cross is detached from the old holder because a view can have only one parent,
            // and addView below would otherwise throw.
            imageViewRL.removeView(bannerCross);
        }

        imageViewRL = new RelativeLayout(context);
        RelativeLayout.LayoutParams krLParams=null;
        if(CLOSE_BUTTON_POSITION) {
            // MATCH_PARENT is kept as is; otherwise the holder is widened by one cross.
            // The height grows by half a cross, e.g. 150 + 32 = 182 px.
            if(bannerParams.width!=RelativeLayout.LayoutParams.MATCH_PARENT) {
                krLParams= new RelativeLayout.LayoutParams(bannerParams.width + imgParams.width,
                        bannerParams.height + imgParams.height / 2);
            }
            else {
                krLParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        bannerParams.height + imgParams.height / 2);

            }
            bannerCross.setVisibility(View.VISIBLE);
        }
        else {
            // Only as tall as the banner. The cross is hidden when the holder is at least as wide
            // as the screen, for example 804 px on a 800 px screen.
            krLParams = new RelativeLayout.LayoutParams(imageRLWidth, bannerParams.height);
            bannerCross.setVisibility(imageRLWidth>=DeviceInfo.getScreenWidth(context)?View.INVISIBLE:View.VISIBLE);
        }
        imageViewRL.setLayoutParams(krLParams);
        imageViewRL.addView(bannerCross);
    }

    /**
     * Maps the vertical position onto a Gravity flag. BOTTOM and any other value give BOTTOM. The
     * result is ORed with gravityHorizontal for the popup.
     */
    private static int gravityVertical() {
        int vGravity = Gravity.BOTTOM;

        switch (vPosition) {
            case TOP:
                vGravity = Gravity.TOP;
                break;
            case CENTER:
                vGravity = Gravity.CENTER;
                break;
            default:
                break;
        }

        return vGravity;
    }

    @SuppressLint("RtlHardcoded")
    private static int gravityHorizontal() {
        // LEFT, CENTER and RIGHT map to their Gravity flags. Any other value keeps the initial
        // value.
        int hGravity = Gravity.BOTTOM;

        switch (hPosition) {
            case LEFT:
                hGravity = Gravity.LEFT;
                break;
            case CENTER:
                hGravity = Gravity.CENTER;
                break;
            case RIGHT:
                hGravity = Gravity.RIGHT;
                break;
            default:
                break;
        }

        return hGravity;
    }

    /**
     * Starts from 728x90 dp. Phones always get 320x50. Tablets get 320x50 when the screen is
     * narrower than 728 dp, or in landscape with a width ratio of at most 1.34. For example, 960
     * px / 728 px is about 1.32, which gives the small size. Only the large case writes
     * standardBanner, so once it is false it stays false.
     */
    static void calcBannerType(Context context) {
        bannerWidthPixel = Dips.dipsToIntPixels(728.0F, context);
        bannerHeightPixel = Dips.dipsToIntPixels(90.0F, context);

        if (DeviceInfo.isTablet(context)) {
            boolean overWidth = DeviceInfo.getScreenWidth(context) < bannerWidthPixel;
            boolean landscape = DeviceInfo.getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE;
            boolean excludeWidth = (double) DeviceInfo.getScreenWidth(context) / bannerWidthPixel <= 1.34;

            if (excludeWidth && landscape || overWidth) {
                bannerWidthPixel = Dips.dipsToIntPixels(320.0F, context);
                bannerHeightPixel = Dips.dipsToIntPixels(50.0F, context);
            } else {
                standardBanner.onNext(false);
            }
        } else {
            bannerWidthPixel = Dips.dipsToIntPixels(320.0F, context);
            bannerHeightPixel = Dips.dipsToIntPixels(50.0F, context);
        }

        Rx.publish("is_standard_banner_type", TAG, standardBanner.getValue());
    }

    /**
     * Emits each entry of arrayName whose "name" equals the activity's fully qualified class name,
     * for example "com.example.MainActivity". The config is read when this is called. A null
     * config or a missing array gives an empty stream, and any error ends the stream empty.
     */
    private static Observable<JSONObject> parseAdSdkConfig(String arrayName, Activity activity) {
        return Observable.just(adSdkConfigJson.getValue()).filter(jo -> jo != null)
                .map(jo -> jo.optJSONArray(arrayName)).filter(ja -> ja != null)
                .flatMap(ja -> Observable.range(0, ja.length()).map(ja::optJSONObject))
                .filter(jo -> jo.optString("name") != null &&
                        jo.optString("name").equals(activity.getClass().getName())).
                        onErrorResumeNext(Observable.empty());
    }

    /**
     * A matching included_classes entry supplies banner_position x and y, which are zipped into
     * one pair. Otherwise the defaultIfEmpty fallback uses AdInstance's configured positions.
     * Several matching entries emit several pairs.
     */
    private static Observable<Pair<Substrate.HPosition, Substrate.VPosition>> getBannerPosition(Activity activity) {
        return parseAdSdkConfig("included_classes", activity)
                .map(jo -> jo.optJSONObject("banner_position")).filter(jo -> jo != null)
                .concatMap(jo -> Observable.zip(Observable.just(jo.optString("x")).filter(x -> x != null)
                                .map(Substrate.HPosition::detectPosition),
                        Observable.just(jo.optString("y")).filter(y -> y != null)
                                .map(Substrate.VPosition::detectPosition), Pair::create))
                .defaultIfEmpty(Pair.create(Substrate.HPosition.detectPosition(AdInstance.getInstance(activity).
                                horizontalBannerPosition()), Substrate.VPosition.detectPosition(AdInstance.getInstance(activity).
                                verticalBannerPosition())));
    }

    /**
     * Rebuilds the banner host for a created or resumed activity. The position chain runs
     * synchronously, so hPosition and vPosition are set before the substrate is built. With
     * several pairs, the last one wins.
     */
    static void makeUp(Activity activity) {
        adInstance = AdInstance.getInstance(activity);
        getBannerPosition(activity)
                .subscribe(pair -> {
                    hPosition = pair.first;
                    vPosition = pair.second;
                },
                        e-> {throw new OnErrorNotImplementedException(e);});

        // A new substrate is built for each created activity; the previous one is detached and
        // not reused.
        Views.removeFromParent(substrate);
        substrate = new Substrate(activity);

        // Publishes the computed size before any banner loads. Step 08 later replaces it with the
        // loaded banner's real size.
        Rx.publish("banner_height", TAG, "value", Dips.pixelsToIntDips(bannerHeightPixel, activity));
        Rx.publish("banner_width", TAG, "value", Dips.pixelsToIntDips(bannerWidthPixel, activity));

        if (unity.getValue()) {

            // The cross is 50*3/7 = 21 dp, or 90*3/7 = 38 dp for the large type. The popup is two
            // crosses wider and one cross taller than the banner. For example, 320x50 dp at
            // density 2 gives 724x142 px.
            int crossSize = Dips.dipsToIntPixels(((standardBanner.getValue()?50:90)*3/7), activity);

            int widthWorkaround = bannerWidthPixel + crossSize*2;
            int heightWorkaround = bannerHeightPixel + crossSize;

            popupWindow = new PopupWindow(widthWorkaround, heightWorkaround);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setContentView(substrate);
        } else {
            // Without Unity, the substrate sits directly in the activity's content.
            activity.addContentView(substrate, substrate.generateDefaultLayoutParams());
        }
        // A new cross is built for each makeUp. A click publishes cross_clicked and calls
        // Event.showInnerInApp().
        bannerCross = new ImageView(activity);

        bannerCross.setImageDrawable(loadDrawableFromAssets(activity));

        bannerCross.setOnClickListener(view -> {
            Logger.i(TAG, "Cross clicked");
            Rx.publish("cross_clicked", TAG);
            Event.showInnerInApp();
        });
    }

    /**
     * Returns null when cross.png cannot be opened or decoded, because both failures are
     * swallowed. The stream is closed whenever it was opened.
     */
    private static Drawable loadDrawableFromAssets(final Context context) {
        Drawable drawable = null;
        InputStream inputStream = null;

        try {
            inputStream = context.getAssets().open("cross.png");
            drawable = Drawable.createFromStream(inputStream, null);
        } catch (Exception e) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }

        return drawable;
    }

    /**
     * Detaches the view first because a view can have only one parent. The substrate and positions
     * come from makeUp.
     */
    private static void setView(View view) {
        Views.removeFromParent(view);
        substrate.addView(view, hPosition, vPosition);
    }

    /**
     * Reads the file on the io scheduler and parses it on the main thread. Invalid JSON arrives as
     * onError, which step 03 rethrows, and a missing key gives true.
     */
    static Observable<Boolean> getDefaultCrossPositionFromAmProject(Activity activity) {
        return Observable.fromCallable(() -> {
            return AssetsUtils.getAllFileData(activity, "am_project.txt");
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(contents->(Observable.fromCallable(()->new JSONObject(contents))))
                .map(jo->jo.optBoolean(DEFAULT_CLOSE_BUTTON_POSITION,REGLAMENT_DEFAULT_CLOSE_BUTTON_POSITION));
    }

    // Bodies of Banner's lambdas, called by the lambda classes of this package.

    static Boolean _lambda$static$0(Map x) {
        // Maps enable_cross events to true.
        return true;
    }

    static Boolean _lambda$static$1(Map x) {
        return true;
    }

    /**
     * Same projection as the first app_json chain in the static block.
     */
    static String _lambda$static$2(JSONObject appJson) {
        return appJson.optString("project_type");
    }

    static Boolean _lambda$static$3(String projectType) {
        return projectType.equals("unity");
    }

    /**
     * Pushes the project type into unity.
     */
    static void _lambda$static$4(Boolean isUnity) {
        unity.onNext(isUnity);
    }

    static void _lambda$static$5(Throwable e) {
        throw new OnErrorNotImplementedException(e);
    }

    /**
     * Stores the config, which parseAdSdkConfig reads later.
     */
    static void _lambda$static$6(JSONObject adSdkConfig) {
        adSdkConfigJson.onNext(adSdkConfig);
    }

    static void _lambda$static$7(Throwable e) {
        Logger.w("Rx", (TAG + ": ad_sdk_config.txt not found"));
    }

    /**
     * Relies on adInstance having been set by makeUp.
     */
    static Boolean _lambda$static$8(Map x) {
        return adInstance.enableCross();
    }

    static void _lambda$static$9(Map x) {
        enableCross.onNext(true);
    }

    /**
     * Same body as the configuration-change handler.
     */
    static void _lambda$static$10(Configuration config) {
        if (imageViewRL != null) {
            addCrossBanner(adInstance.currentActivity);
        }
    }

    static void _lambda$static$11(Throwable e) {
        throw new OnErrorNotImplementedException(e);
    }

    static Boolean _lambda$static$14(Boolean visible) {
        return !visible;
    }

    static Boolean _lambda$null$15(Boolean visible) {
        return visible;
    }

    static Void _lambda$null$16(Boolean i) {
        return null;
    }

    /**
     * Inner stream for bannerSwitchedToVisible: waits for the next true and emits once.
     */
    static Observable<Void> _lambda$static$17(Boolean v) {
        return bannerVisibleState.filter(visible -> visible).map(i -> (Void) null).take(1);
    }

    static Boolean _lambda$static$18(Boolean visible) {
        return visible;
    }

    static Boolean _lambda$null$19(Boolean visible) {
        return !visible;
    }

    static Void _lambda$null$20(Boolean i) {
        return null;
    }

    /**
     * Inner stream for bannerSwitchedToInvisible: waits for the next false and emits once.
     */
    static Observable<Void> _lambda$static$21(Boolean v) {
        return bannerVisibleState.filter(visible -> !visible).map(i -> (Void) null).take(1);
    }

    static void _lambda$init$26(Map i) {
        promoAvailable.onNext(true);
    }

    static void _lambda$init$28(Map i) {
        hardPromoBannerAvailable.onNext(true);
    }

    static void _lambda$null$50(Long z) {
        Logger.d(TAG, "15 sec waiting after load banner");
    }

    static String _lambda$null$54(Object i) {
        return "show_promo_banner";
    }

    static String _lambda$null$55(Object i) {
        return "show_hard_promo_banner";
    }

    static String _lambda$null$56(Object i) {
        return "show_banner";
    }

    /**
     * The first loaded view of any kind answers a show_banner.
     */
    static Observable<View> _lambda$init$60(Map e) {
        return Observable.merge(hardPromoBannerLoaded, promoBannerLoaded, bannerLoaded).take(1);
    }

    static Boolean _lambda$init$61(View e) {
        return bannerVisibleState.getValue();
    }

    static void _lambda$init$62(View view) {
        bannerView.onNext(view);
    }

    static Activity _lambda$init$63(View view, Activity activity) {
        return activity;
    }

    /**
     * Order matters here. Clearing first drops the old banner and cross holder, and the cross is
     * then sized from the banner's layout params.
     */
    static void _lambda$init$64(Activity activity) {
        substrate.removeAllViews();
        setView(bannerView.getValue());
        addCrossBanner(activity);
        RelativeLayout.LayoutParams bannerParams =(RelativeLayout.LayoutParams)bannerView.getValue().getLayoutParams();
        Rx.publish("banner_height", TAG, "value", Dips.pixelsToIntDips(bannerParams.height, activity));
        Rx.publish("banner_width", TAG, "value", Dips.pixelsToIntDips(bannerParams.width, activity));
    }

    static void _lambda$init$65(String publisher) {
        sdk.onNext(publisher);
    }

    static void _lambda$init$66(Throwable e) {
        throw new OnErrorNotImplementedException(e);
    }

    static String _lambda$init$67(View view, Activity activity) {
        return sdk.getValue();
    }

    static void _lambda$init$68(String value) {
        Rx.publish("banner_shown", value);
    }

    static void _lambda$init$69(Throwable e) {
        throw new OnErrorNotImplementedException(e);
    }

    /**
     * A value under a key other than "value" is ignored and gives null.
     */
    static Object _lambda$init$70(Map m) {
        return m.get("value");
    }

    static void _lambda$init$71(Integer r) {
        refreshRate = r;
    }

    static void _lambda$init$72(Throwable e) {
        throw new OnErrorNotImplementedException(e);
    }

    /**
     * Uses refreshRate as it stands at each banner_shown. A pause cancels the pending reshow.
     */
    static Observable<Long> _lambda$init$73(Map i) {
        return Observable.timer(refreshRate, TimeUnit.MILLISECONDS).takeUntil(onPause);
    }

    static Boolean _lambda$init$74(Long i) {
        return bannerVisibleState.getValue();
    }

    static void _lambda$init$75(Long i) {
        Rx.publish("show_banner", TAG + "@Scheduled");
    }

    static void _lambda$init$76(Throwable e) {
        throw new OnErrorNotImplementedException(e);
    }

    static Activity _lambda$init$77(Map i, Activity context) {
        return context;
    }

    static Boolean _lambda$init$78(Activity activity) {
        return bannerVisibleState.getValue();
    }

    static void _lambda$init$79(Activity context) {
        Rx.publish(BANNER_LOAD, TAG, "Activity", context);
    }

    static void _lambda$init$80(Throwable e) {
        throw new OnErrorNotImplementedException(e);
    }

    static void _lambda$init$81(Activity activity) {
        Rx.publish(BANNER_ENABLE, TAG + "@OnCreate", "value", standardBanner.getValue());
    }

    /**
     * Same teardown as step 013. The null checks let it run before any makeUp.
     */
    static void _lambda$init$82(Map x) {
        if(popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
        if (substrate != null) {
            substrate.removeAllViews();
            substrate.destroyDrawingCache();
            Views.removeFromParent(substrate);
        }
        Rx.publish("banner_height", TAG, "value", 0);
        Rx.publish("banner_width", TAG, "value", 0);
        Rx.publish(BANNER_DISABLE, TAG);
    }

    static Activity _lambda$init$83(Boolean isUnity, Activity activity) {
        return activity;
    }

    static void _lambda$init$84(Throwable e) {
        throw new OnErrorNotImplementedException(e);
    }

    static Pair<Activity, String> _lambda$init$85(Activity activity) {
        return Pair.create(activity, "OnAttached");
    }

    static Boolean _lambda$null$86(Activity ap, Activity ad) {
        return ad == ap;
    }

    static Boolean _lambda$null$87(Activity ap, Activity ar) {
        return ar == ap;
    }

    /**
     * True only when the resumed activity already owns the substrate.
     */
    static Boolean _lambda$null$88(Activity ar) {
        return ar == substrate.getContext();
    }

    @SuppressWarnings("unchecked")
    static Observable<Activity> _lambda$null$89(GroupedObservable go) {
        GroupedObservable<Boolean, Activity> observable = go;
        // For a false key, makeUp rebuilds the substrate for the resumed activity.
        return (!observable.getKey()) ? observable.doOnNext(Banner::makeUp) : observable;
    }

    static Pair<Activity, String> _lambda$null$90(Activity activity) {
        return Pair.create(activity, "Pause|Resume");
    }

    static Observable<Pair<Activity, String>> _lambda$init$91(Activity ap) {
        return onResume.takeUntil(onDestroy.filter(ad -> ad == ap)).filter(ar -> ar == ap)
                .groupBy(ar -> ar == substrate.getContext()).concatMap(observable ->
                        (!observable.getKey()) ? observable.doOnNext(Banner::makeUp) : observable).take(1)
                .delay(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .map(activity -> Pair.create(activity, "Pause|Resume"));
    }

    static Activity _lambda$init$92(Void v, Activity activity) {
        return activity;
    }

    static Pair<Activity, String> _lambda$init$93(Activity activity) {
        return Pair.create(activity, "Visible");
    }

    static Boolean _lambda$init$94(Pair pair) {
        return bannerVisibleState.getValue();
    }

    /**
     * Shows the popup only for Unity and only when it is not already showing. It is anchored at
     * the activity's root view with the combined position gravity.
     */
    static void _lambda$init$95(Pair pair) {
        if (unity.getValue() && !popupWindow.isShowing()) {
            popupWindow.getContentView().setSystemUiVisibility(((Activity) pair.first).getWindow().getAttributes().flags);
            popupWindow.showAtLocation(((Activity) pair.first).getWindow().getDecorView().getRootView(),
                    gravityHorizontal() | gravityVertical(), 0, 0);
        }
    }

    static void _lambda$null$96() {
        Rx.publish("banner_visible", TAG + "@ExcludedClass", "value", false);
    }

    @SuppressWarnings("unchecked")
    static Observable<Pair<Activity, String>> _lambda$null$97(Pair pair, Boolean isEmpty) {
        // For an excluded class, emits nothing and publishes banner_visible false on completion.
        // Through step 04 this turns the state invisible, which publishes BANNER_DISABLE.
        return (isEmpty) ? Observable.just((Pair<Activity, String>) pair) : Observable.
                <Pair<Activity, String>>empty()
                .doOnCompleted(() -> Rx.publish("banner_visible", TAG + "@ExcludedClass", "value", false));
    }

    @SuppressWarnings("unchecked")
    static Observable<Pair<Activity, String>> _lambda$init$98(Pair pair) {
        return parseAdSdkConfig("excluded_classes", (Activity) pair.first)
                .isEmpty().concatMap(isEmpty -> (isEmpty) ? Observable.just((Pair<Activity, String>) pair) : Observable.
                        <Pair<Activity, String>>empty()
                        .doOnCompleted(() -> Rx.publish("banner_visible", TAG + "@ExcludedClass", "value", false)));
    }

    static void _lambda$init$99(Pair pair) {
        Rx.publish("show_banner", TAG + "@" + pair.second);
    }

    static void _lambda$init$100(Throwable e) {
        throw new OnErrorNotImplementedException(e);
    }

    static Object _lambda$init$101(Activity activity) {
        return null;
    }

    static Boolean _lambda$init$102(Boolean v) {
        return !v;
    }

    static Boolean _lambda$init$103(Boolean isUnity) {
        return !isUnity;
    }

    /**
     * Relies on makeUp having created popupWindow.
     */
    static Boolean _lambda$init$104(Object x) {
        return popupWindow.isShowing();
    }

    static void _lambda$init$105(Object a) {
        popupWindow.dismiss();
    }

    static void _lambda$init$106(Throwable e) {
        throw new OnErrorNotImplementedException(e);
    }

    static Boolean _lambda$parseAdSdkConfig$107(JSONObject jo) {
        return jo != null;
    }

    static JSONArray _lambda$parseAdSdkConfig$108(String arrayName, JSONObject jo) {
        return jo.optJSONArray(arrayName);
    }

    static Boolean _lambda$parseAdSdkConfig$109(JSONArray ja) {
        return ja != null;
    }

    static Observable<JSONObject> _lambda$parseAdSdkConfig$110(JSONArray ja) {
        return Observable.range(0, ja.length()).map(ja::optJSONObject);
    }

    /**
     * Matches on Class.getName, so the config names must be fully qualified.
     */
    static Boolean _lambda$parseAdSdkConfig$111(Activity activity, JSONObject jo) {
        return jo.optString("name") != null &&
                jo.optString("name").equals(activity.getClass().getName());
    }

    static JSONObject _lambda$getBannerPosition$112(JSONObject jo) {
        return jo.optJSONObject("banner_position");
    }

    static Boolean _lambda$getBannerPosition$113(JSONObject jo) {
        return jo != null;
    }

    static Boolean _lambda$null$114(String x) {
        return x != null;
    }

    static Boolean _lambda$null$115(String y) {
        return y != null;
    }

    static Observable<Pair<Substrate.HPosition, Substrate.VPosition>> _lambda$getBannerPosition$116(JSONObject jo) {
        // Both coordinates go through detectPosition and are zipped into one pair.
        return Observable.zip(Observable.just(jo.optString("x")).filter(x -> x != null)
                        .map(Substrate.HPosition::detectPosition),
                Observable.just(jo.optString("y")).filter(y -> y != null)
                        .map(Substrate.VPosition::detectPosition), Pair::create);
    }

    static void _lambda$makeUp$117(Pair pair) {
        hPosition = (Substrate.HPosition) pair.first;
        vPosition = (Substrate.VPosition) pair.second;
    }

    static void _lambda$makeUp$118(Throwable e) {
        throw new OnErrorNotImplementedException(e);
    }

    static void _lambda$makeUp$119(View view) {
        Logger.i(TAG, "Cross clicked");
        Rx.publish("cross_clicked", TAG);
        Event.showInnerInApp();
    }

    static String _lambda$getDefaultCrossPositionFromAmProject$120(Activity activity) throws Exception {
        return AssetsUtils.getAllFileData(activity, "am_project.txt");
    }

    static JSONObject _lambda$null$121(String contents) throws Exception {
        return new JSONObject(contents);
    }

    static Observable<JSONObject> _lambda$getDefaultCrossPositionFromAmProject$122(String contents) {
        return Observable.fromCallable(()->new JSONObject(contents));
    }

    /**
     * Falls back to true when the key is missing.
     */
    static Boolean _lambda$getDefaultCrossPositionFromAmProject$123(JSONObject jo) {
        return jo.optBoolean(DEFAULT_CLOSE_BUTTON_POSITION,REGLAMENT_DEFAULT_CLOSE_BUTTON_POSITION);
    }

}
