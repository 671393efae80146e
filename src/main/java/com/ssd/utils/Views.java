package com.ssd.utils;

import android.view.View;
import android.view.ViewGroup;

public final class Views {
    private Views() {}

    /**
     * Detaches the view from its parent; a null view or one without a parent is left as it is.
     */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
