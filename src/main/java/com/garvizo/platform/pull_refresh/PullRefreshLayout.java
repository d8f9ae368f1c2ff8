/*
 * Supplies a resting offset, fixed when the layout is built, that refresh drawables use to size
 * what they draw.
 */
package com.garvizo.platform.pull_refresh;

import android.content.Context;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * Layout whose content rests at getFinalOffset() below its top while it refreshes; its refresh
 * drawable draws in that space.
 */
public class PullRefreshLayout extends FrameLayout {

    public int finalOffset;

    public PullRefreshLayout(Context context) {
        super(context);
        // Converts 64 dp to pixels using the screen density and truncates the result: at density
        // 2.0 this is 128 px, at 1.5 it is 96 px.
        finalOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
                context.getResources().getDisplayMetrics());
    }

    public int getFinalOffset() {
        return finalOffset;
    }
}
