/*
 * Drives the statistics calculator. Values are typed, then stored with add, and the mean and
 * deviation are read from the display. The list of stored values is shown in a second field. The
 * tests cover exponent entry, keys pressed with no entry, sign changes, more than fifty entries
 * and a German default locale.
 */
package turbo.statistical;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import turbo.tools.smarttools.R;

@RunWith(RobolectricTestRunner.class)
public class StatisticalcalcTest {

    @Test
    public void meanAndPopulationDeviationOfTwoFourNine() {
        Statisticalcalc activity = Robolectric.setupActivity(Statisticalcalc.class);
        // Each digit is typed and then added, storing the values 2, 4 and 9.
        for (int digit : new int[] {R.id.b2, R.id.b4, R.id.b9}) {
            activity.findViewById(digit).performClick();
            activity.findViewById(R.id.add).performClick();
        }
        TextView display = activity.findViewById(R.id.et1);
        activity.findViewById(R.id.xb).performClick();
        assertEquals(5.0, Double.parseDouble(display.getText().toString()), 1e-9);
        activity.findViewById(R.id.sigmax).performClick();
        // The population deviation divides by n. The deviations from 5 are -3, -1 and 4, whose
        // squares sum to 26, so the result is √(26/3).
        assertEquals(Math.sqrt(26.0 / 3), Double.parseDouble(display.getText().toString()), 1e-6);
    }

    @Test
    public void exponentAfterAPointAndAddOrSignWithNoEntry() {
        Statisticalcalc activity = Robolectric.setupActivity(Statisticalcalc.class);
        // 2.5 with exponent 3 is 2500. After xb shows the mean, add is pressed again with no new
        // entry.
        for (int key : new int[] {R.id.b2, R.id.dot, R.id.b5, R.id.ex, R.id.b3, R.id.add, R.id.xb, R.id.add}) {
            activity.findViewById(key).performClick();
        }
        activity.findViewById(R.id.xb).performClick();
        TextView display = activity.findViewById(R.id.et1);
        assertEquals(2500.0, Double.parseDouble(display.getText().toString()), 1e-9);
        // ± with nothing typed leaves the shown mean unchanged.
        activity.findViewById(R.id.pm).performClick();
        assertEquals(2500.0, Double.parseDouble(display.getText().toString()), 1e-9);
        for (int key : new int[] {R.id.b0, R.id.dot, R.id.b5, R.id.pm}) {
            activity.findViewById(key).performClick();
        }
        assertEquals("-0.5", display.getText().toString());
        activity.findViewById(R.id.add).performClick();
        // Only two values are listed, so the add after xb stored nothing. 2500 is listed in its
        // exponent form.
        assertEquals("2.5e+3,-0.5", ((TextView) activity.findViewById(R.id.et2)).getText().toString());
    }

    @Test
    public void signRightAfterExpFiftyOneEntriesAndGermanNotation() {
        Locale english = Locale.getDefault();
        // The German locale is set before the screen opens and restored in finally, so later tests
        // keep the previous default.
        Locale.setDefault(Locale.GERMAN);
        try {
            Statisticalcalc activity = Robolectric.setupActivity(Statisticalcalc.class);
            TextView display = activity.findViewById(R.id.et1);
            for (int key : new int[] {R.id.b3, R.id.ex, R.id.pm}) {
                activity.findViewById(key).performClick();
            }
            // ± right after ex gives -3.0, still written with a point under the German locale.
            assertEquals("-3.0", display.getText().toString());
            activity.findViewById(R.id.add).performClick();
            for (int key : new int[] {R.id.b3, R.id.fe, R.id.add, R.id.ex, R.id.b2, R.id.add}) {
                activity.findViewById(key).performClick();
            }
            // With 48 ones, 51 entries summing to 48 give a mean of 48/51. This shows no entry
            // past the fiftieth was dropped.
            for (int i = 0; i < 48; i++) {
                activity.findViewById(R.id.b1).performClick();
                activity.findViewById(R.id.add).performClick();
            }
            activity.findViewById(R.id.xb).performClick();
            assertEquals(48.0 / 51, Double.parseDouble(display.getText().toString()), 1e-9);
        } finally {
            Locale.setDefault(english);
        }
    }
}
