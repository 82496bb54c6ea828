/*
 * Drives the programmer calculator through its keys and reads the main display. It checks base
 * conversion, and that a result starts a new entry. It also checks that AC clears a pending
 * operator but keeps the base, and that negative hex results read back as signed decimals.
 */
package turbo.programmercal;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import turbo.tools.smarttools.R;

@RunWith(RobolectricTestRunner.class)
public class ProgrammercalculatorTest {

    @Test
    public void hexFfIsDecimal255() {
        Programmercalculator activity = Robolectric.setupActivity(Programmercalculator.class);
        // Two F presses type ff in the starting base. DEC then shows the same value as 15×16+15 =
        // 255.
        activity.findViewById(R.id.f).performClick();
        activity.findViewById(R.id.f).performClick();
        activity.findViewById(R.id.dec).performClick();
        assertEquals("255", ((TextView) activity.findViewById(R.id.et1)).getText().toString());
    }

    /**
     * Clicks each id in order and returns the display text, so one call stands for a whole key
     * sequence.
     */
    private static String press(Programmercalculator activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
        return ((TextView) activity.findViewById(R.id.et1)).getText().toString();
    }

    @Test
    public void resultsStartNewEntriesAcKeepsTheBaseAndNegativesReadBack() {
        Programmercalculator activity = Robolectric.setupActivity(Programmercalculator.class);
        assertEquals("42", press(activity, R.id.dec, R.id.b2, R.id.b5, R.id.add, R.id.b1, R.id.b7, R.id.eq));
        // A digit pressed after = begins a fresh entry rather than appending to 42, so 6×7 gives
        // 42.
        assertEquals("42", press(activity, R.id.b6, R.id.mul, R.id.b7, R.id.eq));
        assertEquals("18", press(activity, R.id.ac, R.id.b9, R.id.add, R.id.b9, R.id.eq));
        // An operator dropped by AC does not run with the next one.
        assertEquals("13", press(activity, R.id.b5, R.id.mul, R.id.ac, R.id.b6, R.id.add, R.id.b7, R.id.eq));
        // In hex, 5-7 is -2, shown as its 64-bit two's complement. The next line doubles that
        // result to -4, ending in fc, and DEC reads it back as signed -4.
        assertEquals("fffffffffffffffe", press(activity, R.id.hex, R.id.ac, R.id.b5, R.id.sub, R.id.b7, R.id.eq));
        assertEquals("fffffffffffffffc", press(activity, R.id.mul, R.id.b2, R.id.eq));
        assertEquals("-4", press(activity, R.id.dec));
    }
}
