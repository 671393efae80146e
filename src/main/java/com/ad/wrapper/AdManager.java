/*
 * Tracks interstitial ad state in static BehaviorSubjects and decides when an interstitial may be
 * shown. init wires every stream: a per-second counter, restarted on "restart_timer" and stopped
 * by a show, is compared with DELAY to drive timerPassed. timerPassed is combined with the loaded
 * and promo flags into isReady and isCommercialReady, which are republished when they change. Show
 * requests are throttled, gated by the GDPR checks and isReady, then try the network, promo and
 * hard interstitials in that order. Each call to init adds another full set of subscriptions.
 */
package com.ad.wrapper;

import android.app.Activity;

import com.ssd.utils.AssetsUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.OnErrorNotImplementedException;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

class AdManager {
    private static final String AD_MANAGER = "AdManager";
    /**
     * Fallback delay in timer ticks, which are seconds, used until another value arrives and when
     * am_project.txt lacks "interstitial_delay".
     */
    private static final long REGLAMENT_DELAY = 60;
    /**
     * Read on each timer tick at the comparison below, so a new value takes effect from the next
     * tick.
     */
    private static long DELAY = REGLAMENT_DELAY;
    private static BehaviorSubject<Boolean> interstitialLoaded = BehaviorSubject.create(false);
    private static BehaviorSubject<Boolean> promoInterstitialAvailable = BehaviorSubject.create(false);
    private static BehaviorSubject<Boolean> hardPromoAvailable = BehaviorSubject.create(false);
    private static BehaviorSubject<Boolean> isReady = BehaviorSubject.create(false);
    private static BehaviorSubject<Boolean> isCommercialReady = BehaviorSubject.create(false);
    private static BehaviorSubject<Long> timer = BehaviorSubject.create(0L);
    /**
     * Starts true, so before the first show readiness depends only on the loaded and promo flags.
     */
    private static BehaviorSubject<Boolean> timerPassed = BehaviorSubject.create(true);


    public static BehaviorSubject<Boolean> promoRewardedAvailable = BehaviorSubject.create(false);
    public static BehaviorSubject<Boolean> hardRewardedAvailable = BehaviorSubject.create(false);


    @SuppressWarnings("unchecked")
    static void init() {
        // zip pairs the n-th init with the n-th availability item and keeps the first; the flag is
        // only ever set to true here.
        Observable
                .zip(Rx.subscribe("promo_rewarded_init"),
                        Rx.subscribe("promo_video_available"),
                        (x, y) -> x)
                .subscribe(value -> promoRewardedAvailable.onNext(true));

        Observable
                .zip(Rx.subscribe("hard_rewarded_init"),
                        Rx.subscribe("hard_promo_available"),
                        (x, y) -> x)
                .subscribe(value -> hardRewardedAvailable.onNext(true));


        // Answers each "is_commercial_loaded" item with the current loaded flag.
        Rx.subscribe("is_commercial_loaded").subscribe(x -> Rx.publish("commercial_is_loaded", AD_MANAGER , interstitialLoaded.getValue()), e -> { throw new OnErrorNotImplementedException(e); });
        Observable.merge(Rx.subscribe("interstitial_loaded").map(v -> true), Rx.subscribe("interstitial_shown").map(v -> false))
                .subscribe(l -> interstitialLoaded.onNext(l), e -> { throw new OnErrorNotImplementedException(e); });
        Observable<Activity> activityObservable = Rx.subscribe("activity_on_create", Activity.class).share();
        Observable<Map<String, Object>> adDisabled = Rx.subscribe("ad_disabled").share();
        // Completing timer ends the tick-based streams below, and later onNext calls on timer are
        // ignored.
        adDisabled.subscribe(b -> timer.onCompleted(), e -> { throw new OnErrorNotImplementedException(e); });

        // Whichever delay arrives last wins: the asset value read on the first created activity,
        // or any "set_interstitial_delay" value, whose "value" entry must be a Long or the cast
        // errors the stream.
        Observable
                .merge(activityObservable
                        .take(1)
                        .concatMap(AdManager::getDelayFromAmProject),
                        Rx.subscribe("set_interstitial_delay")
                                .map(v -> v.get("value"))
                                .cast(Long.class))
                .subscribe(v -> {
                    DELAY = v;
                    Rx.publish("set_current_interstitial_delay", "value", v);
                }, e -> { throw new OnErrorNotImplementedException(e); });

        // take(1) sets this flag once, on the first pairing.
        Observable
                .zip(Rx.subscribe("promo_video_available"), Rx.subscribe("promo_interstitial_init"), (x, y) -> x)
                .take(1)
                .subscribe(i -> promoInterstitialAvailable.onNext(true), e -> { throw new OnErrorNotImplementedException(e); });

        Observable
                .zip(Rx.subscribe("hard_promo_available"), Rx.subscribe("hard_interstitial_init"), (x, y) -> x)
                .take(1)
                .subscribe(i -> hardPromoAvailable.onNext(true), e -> { throw new OnErrorNotImplementedException(e); });

        // skip(1) ignores the initial 0; with DELAY 60, ticks 0 to 59 map to false and 60 to true,
        // and only the changes reach timerPassed.
        timer
                .skip(1)
                .map(t -> t >= DELAY)
                .distinctUntilChanged()
                .subscribe(b -> timerPassed.onNext(b), e -> { throw new OnErrorNotImplementedException(e); });

        timer.skip(1)
                .subscribe(t -> Rx.publish("interstitial_after_time", AD_MANAGER, t), e -> { throw new OnErrorNotImplementedException(e); });

        // Any close of a network or promo interstitial restarts the counter.
        Observable
                .merge(Rx.subscribe("interstitial_closed"), Rx.subscribe("promo_interstitial_closed"))
                .subscribe(x -> Rx.publish("restart_timer", AD_MANAGER), e -> { throw new OnErrorNotImplementedException(e); });

        // Values are replaced with null because only the moment of a show matters to the
        // subscribers.
        Observable<Map<String, Object>> shown = Observable
                .merge(Rx.subscribe("interstitial_shown"), Rx.subscribe("promo_interstitial_shown"))
                .map(x -> null);


        // A show drops timerPassed at once, before the counter is restarted.
        shown.subscribe(i -> timerPassed.onNext(false), e -> { throw new OnErrorNotImplementedException(e); });

        // switchMap drops the previous counter on each restart; startWith(-1) plus one emits 0 at
        // once, then interval's 0, 1, 2 become 1, 2, 3 each second, until the next show stops it.
        Rx.subscribe("restart_timer")
                .switchMap(x -> Observable
                        .interval(1, TimeUnit.SECONDS)
                        .startWith(-1L)
                        .map(t -> t + 1)
                        .takeUntil(shown))
                .subscribe(t -> timer.onNext(t), e -> { throw new OnErrorNotImplementedException(e); });

        isCommercialReady
                .skip(1)
                .distinctUntilChanged()
                .subscribe(ready-> Rx.publish("commercial_interstitial_ready", AD_MANAGER, ready), e -> { throw new OnErrorNotImplementedException(e); });

        // Each combination pushes fresh isCommercialReady and isReady values as a side effect; for
        // example, timer true, commercial false and promo true gives commercial ready false and
        // ready true.
        Observable
                .combineLatest(
                        timerPassed,
                        interstitialLoaded.distinctUntilChanged(),
                        Observable
                                .combineLatest(
                                        promoInterstitialAvailable,
                                        hardPromoAvailable,
                                        (interstitial, hard) -> interstitial || hard
                                )
                                .distinctUntilChanged(),
                        (timer, commercial, promo) -> {
                            isCommercialReady.onNext(timer && commercial);
                            isReady.onNext(timer && (commercial || promo));
                            return new Object[]{"value", isReady.getValue(), "timer_passed", timer, "commercial", commercial, "promo", promo};
                        })
                .skip(1)
                .distinctUntilChanged(arr -> isReady.getValue())
                .subscribe(ready -> Rx.publish("interstitial_ready", AD_MANAGER, ready), e -> { throw new OnErrorNotImplementedException(e); });


        // Requests stop entirely once "ad_disabled" emits.
        Rx.subscribe("show_interstitial")
                .takeUntil(adDisabled)
                .throttleFirst(3000, TimeUnit.MILLISECONDS) // only the first request within 3 seconds goes through
                .map(i -> isReady.getValue())
                .doOnNext(x -> {
                    // While the base policy must be shown, the request is dropped by the filter
                    // below and re-published one second after "policy_closed", so it is retried
                    // once the policy is handled.
                    if (GDPR.isNeedBasePolicyShow()) {
                        GDPR.showPolicy();
                        Rx.subscribe("policy_closed").take(1).delay(1, TimeUnit.SECONDS).subscribe(a->{
                            Rx.publish("show_interstitial", AD_MANAGER);
                        });
                    }
                })
                .filter(ready -> !GDPR.isNeedBasePolicyShow())
                .filter(ready -> GDPR.isClose())
                .filter(ready -> ready)
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(x ->
                        Observable
                                .concat(
                                        Observable.just(interstitialLoaded.getValue())
                                                .filter(ready -> ready)
                                                .doOnNext(ready -> Rx.publish("show_interstitial_network", AD_MANAGER)),
                                        Observable.just(promoInterstitialAvailable.getValue())
                                                .filter(available -> available)
                                                .doOnNext(i -> Rx.publish("show_promo_interstitial", AD_MANAGER)),
                                        Observable.just(hardPromoAvailable.getValue())
                                                .filter(available -> available)
                                                .doOnNext(i -> Rx.publish("show_hard_interstitial", AD_MANAGER)))
                                .take(1))
                .subscribe(x -> {
                }, e -> { throw new OnErrorNotImplementedException(e); });
    }

    /**
     * Reads the asset on the io scheduler and parses it as JSON, defaulting to REGLAMENT_DELAY
     * when the key is missing; a read or parse failure errors the stream and reaches the
     * rethrowing handler in init.
     */
    static Observable<Long> getDelayFromAmProject(Activity context) {
        return Observable
                .fromCallable(() -> AssetsUtils.getAllFileData(context, "am_project.txt"))
                .concatMap(s -> Observable.fromCallable(() -> new JSONObject(s)))
                .map(jo -> jo.optLong("interstitial_delay", REGLAMENT_DELAY))
                .subscribeOn(Schedulers.io());
    }
}
