package com.ssd.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * The layer that holds the banner and its cross, each aligned at a horizontal and a vertical
 * position.
 */
public class Substrate extends RelativeLayout {
    public enum HPosition {
        LEFT(ALIGN_PARENT_LEFT), CENTER(CENTER_HORIZONTAL), RIGHT(ALIGN_PARENT_RIGHT);

        final int rule;

        HPosition(int rule) {
            this.rule = rule;
        }

        @Override
        public String toString() {
            return name().toLowerCase();
        }

        /**
         * Reads back what toString prints; anything else is the centre.
         */
        public static HPosition detectPosition(String position) {
            for (HPosition value : values()) {
                if (value.toString().equalsIgnoreCase(position)) {
                    return value;
                }
            }
            return CENTER;
        }
    }

    public enum VPosition {
        TOP(ALIGN_PARENT_TOP), CENTER(CENTER_VERTICAL), BOTTOM(ALIGN_PARENT_BOTTOM);

        final int rule;

        VPosition(int rule) {
            this.rule = rule;
        }

        @Override
        public String toString() {
            return name().toLowerCase();
        }

        /**
         * Reads back what toString prints; anything else is the bottom.
         */
        public static VPosition detectPosition(String position) {
            for (VPosition value : values()) {
                if (value.toString().equalsIgnoreCase(position)) {
                    return value;
                }
            }
            return BOTTOM;
        }
    }

    public Substrate(Context context) {
        super(context);
    }

    /**
     * Adds the view with its own size, aligned at the given position.
     */
    public void addView(View view, HPosition hPosition, VPosition vPosition) {
        ViewGroup.LayoutParams size = view.getLayoutParams();
        LayoutParams params = size != null ? new LayoutParams(size.width, size.height)
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(hPosition.rule);
        params.addRule(vPosition.rule);
        addView(view, params);
    }

    /**
     * The substrate covers its parent.
     */
    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
