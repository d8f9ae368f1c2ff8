/*
 * Checks the spinner on a 400×400 bitmap: how pull progress sets the arc's sweep and position, how
 * colours blend along the configured list, and how the step counter advances and wraps while the
 * animation runs.
 */
package app.ui.pullrefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.garvizo.platform.pull_refresh.PullRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RefreshSpinnerDrawableTest {

    /**
     * Opaque red, blue, green and yellow, so each blend can be read channel by channel.
     */
    static final int[] COLORS = {0xFFFF0000, 0xFF0000FF, 0xFF00FF00, 0xFFFFFF00};

    RefreshSpinnerDrawable spinner() {
        RefreshSpinnerDrawable spinner = new RefreshSpinnerDrawable(RuntimeEnvironment.getApplication(),
                new PullRefreshLayout(RuntimeEnvironment.getApplication()));
        spinner.setColors(COLORS);
        spinner.setBounds(0, 0, 400, 400);
        return spinner;
    }

    @Test
    public void pullDrawsAnArcInABlendOfTheFirstTwoColoursAndStartAnimatesUntilStop() {
        RefreshSpinnerDrawable spinner = spinner();
        spinner.setProgress(0.5f);
        // Half a pull gives a sweep of 170 degrees.
        assertEquals(170f, spinner.sweepAngle, 0f);
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        // The painted pixel is expected to be about halfway between the first two colours: red
        // channel 0x80, blue channel 0x7F.
        spinner.draw(new Canvas(bitmap));
        // The arc runs clockwise from the top of a circle centred at (200, 32): right half only.
        assertEquals(0xFF80007F, bitmap.getPixel(217, 32));
        assertEquals(0, bitmap.getPixel(183, 32));

        spinner.start();
        assertTrue(spinner.isRunning());
        spinner.draw(new Canvas(bitmap));
        // One running frame moves the paint to almost pure blue, the second colour.
        assertEquals(0xFF0005FA, spinner.paint.getColor());
        spinner.stop();
        assertFalse(spinner.isRunning());
        // stop also puts the rotation back to zero.
        assertEquals(0f, spinner.rotation, 0f);
    }

    @Test
    public void coloursBlendPerChannelAndTheStepCounterWrapsAt200() {
        RefreshSpinnerDrawable spinner = spinner();
        // The halfway value lands on the side of the start colour: 0x00 to 0xFF gives 0x7F, while
        // 0xFF to 0x00 gives 0x80, as if the difference were truncated toward zero.
        assertEquals(0x7F7F7F7F, spinner.interpolateColor(0.5f, 0x00000000, 0xFFFFFFFF));
        assertEquals(0x80808080, spinner.interpolateColor(0.5f, 0xFFFFFFFF, 0x00000000));

        // Step 199 is almost back to red, with green at 0x06, and step 200 is exactly the first
        // colour, so one colour cycle is 200 steps.
        spinner.updateColorForStep(199);
        assertEquals(0xFFFF0600, spinner.paint.getColor());
        spinner.updateColorForStep(200);
        assertEquals(COLORS[0], spinner.paint.getColor());
        spinner.start();
        // Two frames starting at step 199 end at 0, so each draw while running advances the
        // counter, which wraps at 200.
        spinner.animationStep = 199;
        spinner.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        spinner.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        assertEquals(0, spinner.animationStep);
    }
}
