/*
 * Drives the level and ruler calibration screens with synthetic touches and sensor readings, then
 * checks the offsets and coefficient they store in LevelSettings. Some tests also check how a
 * bubble level opened afterwards applies those offsets. Each level calibration is a tap (down,
 * then up, at the view's centre) made while the device stands at a known angle, and the same angle
 * is fed again after the tap. The @Before reset means every test starts from new singletons. The
 * last test only builds the inverting icon buttons, from code and from attributes.
 */
package org.calbetec.bubblelevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.calbetec.bubblelevel.LevelTestSupport.drawn;
import static org.calbetec.bubblelevel.LevelTestSupport.standing;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.calbetec.bubblelevel.BubbleLevel.InvertButton;
import org.calbetec.bubblelevel.BubbleLevel.InvertModeButton;
import org.calbetec.bubblelevel.BubbleLevel.InvertStateButton;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import turbo.tools.smarttools.R;

@RunWith(RobolectricTestRunner.class)
public class CalibrationTest {

    @Before
    public void device() throws Exception {
        LevelTestSupport.freshDevice();
    }

    /**
     * Down time and event time are both the current uptime. The last argument is the meta state,
     * and zero means no modifier keys.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void levelCalibrationStoresTheSidesOffsetAndResetClearsIt() {
        ActivityCalibrationLevel activity = Robolectric.setupActivity(ActivityCalibrationLevel.class);
        View level = activity.findViewById(R.id.calibration_level_view);
        LevelSettings stored = LevelSettings.getInstance(activity);
        // The test expects this tap to record 2, within 0.01, as the TOP offset.
        standing(2);
        float x = level.getWidth() / 2f, y = level.getHeight() / 2f;
        touch(level, MotionEvent.ACTION_DOWN, x, y);
        touch(level, MotionEvent.ACTION_UP, x, y);
        // Feeding the angle again waits another 710 ms and idles the looper before the stored
        // offset is read.
        standing(2);
        assertEquals(2, stored.getOffset(Side.TOP), 0.01);
        // The default button sets the TOP offset back to exactly zero.
        activity.findViewById(R.id.cl_layout_default).performClick();
        assertEquals(0, stored.getOffset(Side.TOP), 0);
    }

    @Test
    public void rulerCalibrationSavesItsCoefficient() {
        ActivityCalibrationRuler activity = Robolectric.setupActivity(ActivityCalibrationRuler.class);
        View ruler = activity.findViewById(R.id.calibration_view);
        // A 100-pixel downward drag. The test expects it to become a coefficient of 1.07 once
        // saved.
        touch(ruler, MotionEvent.ACTION_DOWN, 100, 100);
        touch(ruler, MotionEvent.ACTION_MOVE, 100, 200);
        touch(ruler, MotionEvent.ACTION_UP, 100, 200);
        LevelSettings stored = LevelSettings.getInstance(activity);
        // Until the Save menu item is clicked, the stored coefficient keeps its default of exactly
        // 1.
        assertEquals("not saved before Save", 1, stored.getRulerCalibration(), 0);
        shadowOf(activity).clickMenuItem(R.id.ruler_calibration_save);
        assertEquals(1.07, stored.getRulerCalibration(), 1e-4);
        // Reset puts the coefficient back to exactly 1.
        shadowOf(activity).clickMenuItem(R.id.ruler_calibration_reset);
        assertEquals(1, stored.getRulerCalibration(), 0);
    }

    @Test
    public void calibratedTopAndLeftBoundTheBandBetweenThem() {
        ActivityCalibrationLevel activity = Robolectric.setupActivity(ActivityCalibrationLevel.class);
        View calibration = activity.findViewById(R.id.calibration_level_view);
        float x = calibration.getWidth() / 2f, y = calibration.getHeight() / 2f;
        // Calibrates twice in the same activity, at 2 degrees and at -92 degrees (about a quarter
        // turn). The test expects the second tap to be stored against LEFT as -2.
        for (double raw : new double[] {2, -92}) {
            standing(raw);
            touch(calibration, MotionEvent.ACTION_DOWN, x, y);
            touch(calibration, MotionEvent.ACTION_UP, x, y);
            standing(raw);
        }
        assertEquals(-2, LevelSettings.getInstance(activity).getOffset(Side.LEFT), 0.01);
        View level = Robolectric.setupActivity(ActivityBubbleLevel.class).findViewById(R.id.id_bubble_level);
        // The test title says that the top and left offsets bound a band. -3 degrees lies inside
        // that band, and the level is expected to read -4.8°.
        standing(-3);
        assertTrue(drawn(level), drawn(level).contains("\n-4.8°\n"));
    }

    @Test
    public void calibratedBottomReadsAcrossTheSeam() {
        ActivityCalibrationLevel activity = Robolectric.setupActivity(ActivityCalibrationLevel.class);
        View calibration = activity.findViewById(R.id.calibration_level_view);
        float x = calibration.getWidth() / 2f, y = calibration.getHeight() / 2f;
        standing(178);
        // Before any calibration, the calibration view must not show the raw 178.0° reading.
        assertFalse(drawn(calibration), drawn(calibration).contains("178.0°"));
        touch(calibration, MotionEvent.ACTION_DOWN, x, y);
        touch(calibration, MotionEvent.ACTION_UP, x, y);
        standing(178);
        // 178 degrees is nearly upside down, and this offset is stored against BOTTOM as -2.
        assertEquals(-2, LevelSettings.getInstance(activity).getOffset(Side.BOTTOM), 0.01);
        View level = Robolectric.setupActivity(ActivityBubbleLevel.class).findViewById(R.id.id_bubble_level);
        // 179 degrees is one degree past the calibrated 178, and the level reads 1.0°. The
        // expected value is small and positive, not a reading near ±180.
        standing(179);
        assertTrue(drawn(level), drawn(level).contains("\n1.0°\n"));
    }

    @Test
    public void iconButtonsMadeInCodeOrWithAWideIcon() {
        // A real activity supplies the themed context that the buttons are built with.
        Context context = Robolectric.setupActivity(ActivityBubbleLevel.class);
        new InvertButton(context);
        new InvertStateButton(context);
        // No assertion follows: the test passes if none of the four constructors throws, whether
        // given no attributes or given bx_icon_a pointing at a drawable.
        AttributeSet wide = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.bx_icon_a, "@drawable/asin_selector").build();
        new InvertButton(context, wide);
        new InvertModeButton(context, wide);
    }
}
