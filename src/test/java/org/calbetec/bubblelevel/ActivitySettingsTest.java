/*
 * Checks that the settings screen's switches are both saved in LevelSettings and change what a
 * newly opened bubble level draws. Each reading comes from a fresh level activity held at a
 * 5-degree standing tilt. The drawn texts are one per line, so a pattern such as "\n5°\n" matches
 * only a whole label and never part of a longer one. The switches are clicked on one settings
 * activity, and the stored values are then read through that same activity.
 */
package org.calbetec.bubblelevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.calbetec.bubblelevel.LevelTestSupport.drawn;
import static org.calbetec.bubblelevel.LevelTestSupport.standing;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import turbo.tools.smarttools.R;

@RunWith(RobolectricTestRunner.class)
public class ActivitySettingsTest {

    /**
     * Clears the LevelSensor and LevelSettings singletons and adds an accelerometer before each
     * test, so switches stored by one test cannot reach the next.
     */
    @Before
    public void device() throws Exception {
        LevelTestSupport.freshDevice();
    }

    /**
     * The level activity is opened before the angle is fed, so it uses whatever settings are
     * stored at that moment and is on screen when the reading arrives.
     */
    private static String levelShowsStandingAt(double degrees) {
        View level = Robolectric.setupActivity(ActivityBubbleLevel.class).findViewById(R.id.id_bubble_level);
        standing(degrees);
        return drawn(level);
    }

    @Test
    public void switchesAreStoredAndChangeTheLevel() {
        ActivitySettings settings = Robolectric.setupActivity(ActivitySettings.class);
        // With the default settings the reading has one decimal, "5.0°", and the ruler draws no
        // numeric labels.
        assertTrue(levelShowsStandingAt(5).contains("5.0°"));
        assertFalse("no ruler labels at first", levelShowsStandingAt(5).contains("\n3\n"));

        // Turning accuracy off drops the tenths, so the same tilt reads "5°". Turning the ruler on
        // adds labels numbered at least up to 7 in centimetres.
        settings.findViewById(R.id.switch_accuracy).performClick();
        settings.findViewById(R.id.switch_level_show_ruler).performClick();
        LevelSettings stored = LevelSettings.getInstance(settings);
        assertFalse(stored.isAccurateTenth());
        assertTrue(stored.isShowRuler());
        String shown = levelShowsStandingAt(5);
        assertTrue(shown, shown.contains("\n5°\n"));
        assertTrue("centimetre labels", shown.contains("\n7\n"));

        // The third switch changes the unit to inches. Both the unit label on the settings screen
        // and the ruler labels follow, and inches give fewer labels than centimetres.
        settings.findViewById(R.id.switch_measurement).performClick();
        assertEquals(MeasureUnit.INCH, stored.getCommonMeasure());
        assertEquals(settings.getString(R.string.inch), ((TextView) settings.findViewById(R.id.text_measure)).getText().toString());
        shown = levelShowsStandingAt(5);
        assertTrue("inch labels", shown.contains("\n1\n"));
        assertFalse("fewer inch labels than centimetre ones", shown.contains("\n7\n"));
    }
}
