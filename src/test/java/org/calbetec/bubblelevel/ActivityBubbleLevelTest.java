/*
 * Robolectric tests of the bubble level screen. Each test builds the activity, calls
 * LevelTestSupport's standing or flat with an angle, and checks the text that drawn returns for
 * the level view. Together they cover the readout in both orientations, the automatic switch
 * between them, the mode button stored in LevelSettings, tap locking with its toasts, and a
 * reading taken across the 180-degree turn.
 */
package org.calbetec.bubblelevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.calbetec.bubblelevel.LevelTestSupport.drawn;
import static org.calbetec.bubblelevel.LevelTestSupport.flat;
import static org.calbetec.bubblelevel.LevelTestSupport.standing;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import turbo.tools.smarttools.R;

@RunWith(RobolectricTestRunner.class)
public class ActivityBubbleLevelTest {

    @Before
    public void device() throws Exception {
        LevelTestSupport.freshDevice();
    }

    private static View level() {
        return Robolectric.setupActivity(ActivityBubbleLevel.class).findViewById(R.id.id_bubble_level);
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make one tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void standingFiveDegreesOffShowsFive() {
        View level = level();
        standing(5);
        // drawn also serves as the failure message, so a failing check prints what was on screen.
        assertTrue(drawn(level), drawn(level).contains("5.0°"));
    }

    @Test
    public void flatShowsThePlaneReadoutAndAutoStaysPutWhileFlat() {
        View level = level();
        flat(4);
        assertTrue(drawn(level), drawn(level).contains("-4.0°"));
        flat(4);
        // A second flat reading must not switch orientation; only standing(2) does, after which
        // the plane value is gone.
        assertTrue("still plane at the next reading", drawn(level).contains("-4.0°"));
        standing(2);
        assertTrue(drawn(level).contains("2.0°"));
        assertFalse("vertical once standing", drawn(level).contains("-4.0°"));
    }

    @Test
    public void modeButtonFixesTheModeAndIsStored() {
        ActivityBubbleLevel activity = Robolectric.setupActivity(ActivityBubbleLevel.class);
        View level = activity.findViewById(R.id.id_bubble_level);
        // One press from automatic lands on VERTICAL, and the mode must then hold even for a flat
        // reading.
        activity.onClick(activity.findViewById(R.id.change_mode));
        assertEquals(OrientationMode.VERTICAL, LevelSettings.getInstance(activity).getOrientationMode());
        flat(4);
        assertFalse("vertical mode even when flat", drawn(level).contains("-4.0°"));
    }

    @Test
    public void tapLocksAndUnlocks() {
        View level = level();
        flat(4);
        tap(level);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.lock), ShadowToast.getTextOfLatestToast());
        flat(7);
        // While locked, the new reading of 7 must not replace the held 4.
        assertTrue("the locked reading holds", drawn(level).contains("-4.0°"));
        tap(level);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unlock), ShadowToast.getTextOfLatestToast());
        flat(7);
        assertTrue(drawn(level).contains("-7.0°"));
    }

    @Test
    public void angleAnchoredUpsideDownReadsTheTurnAcrossTheSeam() {
        View level = level();
        standing(179);
        tap(level);
        standing(181);
        // Going from 179 to 181 is a 2-degree turn through 180. The newlines make the match a
        // whole line, so a line reading 12.0° or -2.0° would not pass.
        assertTrue(drawn(level), drawn(level).contains("\n2.0°\n"));
    }
}
