package com.ad.wrapper;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.Subject;

/**
 * The wrapper's event bus over Wrapper.events. Each event is a map holding its name under
 * "event", its publisher under "publisher" and its parameters: a single parameter under "value",
 * several as key/value pairs.
 */
public final class Rx {
    private Rx() {}

    public static void publish(String event, String publisher, Object... params) {
        publish(Wrapper.events, event, publisher, params);
    }

    public static void publish(Subject<Map<String, Object>, Map<String, Object>> subject, String event,
                               String publisher, Object... params) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("event", event);
        map.put("publisher", publisher);
        if (params.length == 1) {
            map.put("value", params[0]);
        } else {
            for (int i = 0; i + 1 < params.length; i += 2) {
                map.put(String.valueOf(params[i]), params[i + 1]);
            }
        }
        subject.onNext(map);
    }

    public static Observable<Map<String, Object>> subscribe(String event) {
        return Wrapper.events.filter(map -> event.equals(map.get("event")));
    }

    public static <T> Observable<T> subscribe(String event, Class<T> type) {
        return subscribe(event).map(map -> map.get("value")).cast(type);
    }

    public static Observable<Activity> subscribeToLifecycle(String event) {
        return subscribe(event, Activity.class);
    }

    public static Observable<String> subscribePublisher(String event) {
        return subscribe(event).map(map -> (String) map.get("publisher"));
    }
}
