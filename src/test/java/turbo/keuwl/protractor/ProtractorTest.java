/*
 * Checks that touching the protractor view sets the angle label. A helper presses at an offset
 * from the pivot and returns the label text.
 */
package turbo.keuwl.protractor;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import turbo.tools.smarttools.R;

@RunWith(RobolectricTestRunner.class)
public class ProtractorTest {

    private static String touch(Protractor activity, float dx, float dy) {
        View view = activity.findViewById(R.id.protractor_view);
        // The pivot is at the horizontal middle, on the bottom edge inside the padding. dy is
        // subtracted because screen y grows downward, so a positive dy means a touch above the
        // pivot.
        float cx = view.getWidth() / 2f, cy = view.getHeight() - view.getPaddingBottom();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cx + dx, cy - dy, 0));
        return ((TextView) activity.findViewById(R.id.tv_angle)).getText().toString();
    }

    @Test
    public void theArmReadsTheAngleOfTheTouch() {
        Protractor activity = Robolectric.setupActivity(Protractor.class);
        assertEquals("45.0°", touch(activity, 100, 100));
        // (-50, 86.6025) is 100 units at 120°, since cos 120° = -0.5 and sin 120° ≈ 0.866. A touch
        // just below the baseline on the left reads 180°.
        assertEquals("120.0°", touch(activity, -50, 86.6025f));
        assertEquals("below the baseline on the left", "180.0°", touch(activity, -100, -5));
    }
}
