package com.ssd.events;

import com.ssd.utils.Logger;

/**
 * Stand-in for the in-app store. It answers unpaid: nothing is bought, so no ad_disabled is
 * published and the ads stay.
 */
public final class Event {
    private Event() {}

    public static void showInnerInApp() {
        Logger.i("Event", "in-app store: not purchased");
    }
}
