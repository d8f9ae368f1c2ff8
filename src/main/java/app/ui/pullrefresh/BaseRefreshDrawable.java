/*
 * Gives refresh drawables the context and the owning PullRefreshLayout they draw for. Subclasses
 * decide how pull progress and refresh steps change what they paint, and Animatable start and stop
 * drive the refreshing animation.
 */
package app.ui.pullrefresh;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.garvizo.platform.pull_refresh.PullRefreshLayout;

/**
 * Base of the drawables that a PullRefreshLayout shows while it is pulled and refreshing.
 */
public abstract class BaseRefreshDrawable extends Drawable implements Animatable {

    public Context context;
    public PullRefreshLayout refreshLayout;

    public BaseRefreshDrawable(Context context, PullRefreshLayout layout) {
        this.context = context;
        this.refreshLayout = layout;
    }

    public Context getContext() {
        return context;
    }

    public PullRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /** How far the layout is pulled, from 0 to 1. */
    public abstract void setProgress(float progress);

    /**
     * Receives each new step; subclasses decide how a step changes what they draw.
     */
    public abstract void onStepChanged(int step);

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    /**
     * TRANSLUCENT tells the framework that pixels may be partly transparent, so whatever lies
     * behind the drawable is still drawn.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
