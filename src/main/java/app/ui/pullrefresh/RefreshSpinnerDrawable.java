/*
 * Draws the pull-to-refresh indicator: a round-capped arc whose length and colour follow the pull,
 * then a rotating arc that cycles through the colour list while refreshing. onBoundsChange sizes
 * the arc box from the layout's final offset, and setColors must run before setProgress or the
 * animation reads colors. setProgress drives the pull phase. start() sets running, and from then
 * on each draw advances animationStep, recolours and rotates through updateColorForStep, and
 * invalidates itself until stop() clears the flag.
 */
package app.ui.pullrefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.TypedValue;

import com.garvizo.platform.pull_refresh.PullRefreshLayout;

public class RefreshSpinnerDrawable extends BaseRefreshDrawable {

    public RectF arcBounds;
    public Paint paint;
    public Path path;
    public int animationStep;
    /**
     * setProgress reads entries 0 and 1, and updateColorForStep reads indexes up to 3, so the
     * spinner needs at least four colours.
     */
    public int[] colors;
    public float rotation;

    public int finalOffset;
    public int currentOffset;
    public float sweepAngle;

    public boolean running;

    public RefreshSpinnerDrawable(Context context, PullRefreshLayout layout) {
        super(context, layout);
        new Handler();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dpToPx(3));
        paint.setStrokeCap(Paint.Cap.ROUND);
        path = new Path();
    }

    /**
     * Blends each 8-bit channel linearly and truncates toward zero; for example, fraction 0.5 from
     * 0xFF000000 to 0xFFFFFFFF gives 0xFF7F7F7F. Channels stay in range only for fractions within
     * 0..1.
     */
    public final int interpolateColor(float fraction, int startValue, int endValue) {
        int startA = (startValue >> 24) & 0xff;
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >> 8) & 0xff;
        int startB = startValue & 0xff;
        int endA = (endValue >> 24) & 0xff;
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = endValue & 0xff;
        return ((startA + (int)(fraction * (endA - startA))) << 24) |
                ((startR + (int)(fraction * (endR - startR))) << 16) |
                ((startG + (int)(fraction * (endG - startG))) << 8) |
                (startB + (int)(fraction * (endB - startB)));
    }

    public final int dpToPx(int dp) {
        return (int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getContext().getResources().getDisplayMetrics()
        );
    }

    @Override
    public void setProgress(float progress) {
        paint.setColor(interpolateColor(progress, colors[0], colors[1]));
        // Progress 0..1 maps to 0..340 degrees, so the arc never closes into a full ring; progress
        // 0.5 gives 170.
        sweepAngle = progress * 340.0f;
    }

    public final void drawSweep(Canvas canvas) {
        path.reset();
        // The arc starts at 270 degrees, the top of the box, and forceMoveTo avoids a line from
        // any earlier point; the reset above keeps arcs from piling up across frames.
        path.arcTo(arcBounds, 270.0f, sweepAngle, true);
        canvas.drawPath(path, paint);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    @Override
    public void onStepChanged(int step) {
        invalidateSelf();
    }

    // Each color transition spans 50 animation steps
    public final void updateColorForStep(int step) {
        int colorStep = step;
        // Step 200 folds onto 0 so colorIndex stays within 0..3. Example: step 75 gives index 1,
        // offset 25 and progress 0.5, so the colour lies halfway from colors[1] to colors[2] and
        // rotation is 180; rotation therefore restarts at 0 every 50 steps.
        if (colorStep == 200) {
            colorStep = 0;
        }
        int colorIndex = colorStep / 50;
        int colorOffset = colorStep % 50;
        float progress = colorOffset / 50.0f;
        int color1 = colors[colorIndex];
        int color2 = colors[(colorIndex + 1) % colors.length];
        paint.setColor(interpolateColor(progress, color1, color2));
        rotation = 360.0f * progress;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        {
            canvas.rotate(rotation, arcBounds.centerX(), arcBounds.centerY());
            drawSweep(canvas);
        }
        canvas.restore();

        // animationStep counts from 0 to 200. Each frame advances it and invalidates again, so the
        // animation keeps redrawing itself until stop().
        if (running) {
            if (animationStep >= 200) {
                animationStep = 0;
            } else {
                animationStep++;
            }
            updateColorForStep(animationStep);
            invalidateSelf();
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        // Height is set equal to width, so the box is a finalOffset square centred on
        // bounds.width()/2 and then shrunk by 15dp on each side; width 1080, offset 200 and
        // density 3 give 485..595 horizontally.
        finalOffset = getRefreshLayout().getFinalOffset();
        currentOffset = finalOffset;
        arcBounds = new RectF(
                bounds.width() / 2 - finalOffset / 2,
                bounds.top,
                bounds.width() / 2 + finalOffset / 2,
                bounds.top + currentOffset
        );
        arcBounds.inset(dpToPx(15), dpToPx(15));
    }

    @Override
    public void start() {
        // Starting at 50 puts the first advanced frame in the colors[1] to colors[2] segment.
        animationStep = 50;
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        // Clearing running ends the loop in draw on its next call; animationStep and the paint
        // colour are left as they are.
        running = false;
        rotation = 0.0f;
    }
}
