/*
 * Fills in the bill, tip percent and number of people, presses calculate and checks the total, the
 * tip per person and the total per person.
 */
package turbo.tipcal;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import turbo.tools.smarttools.R;

@RunWith(RobolectricTestRunner.class)
public class TipcalcTest {

    @Test
    public void tipIsSplitBetweenPeople() {
        Tipcalc activity = Robolectric.setupActivity(Tipcalc.class);
        ((EditText) activity.findViewById(R.id.bill)).setText("40");
        ((EditText) activity.findViewById(R.id.tip)).setText("15");
        ((EditText) activity.findViewById(R.id.nop)).setText("2");
        activity.findViewById(R.id.calc).performClick();
        // 15% of 40 is 6, so the total is 46. Split between 2 people, that is 3.0 tip and 23.0
        // each.
        assertEquals("46.0", ((TextView) activity.findViewById(R.id.total)).getText().toString());
        assertEquals("3.0", ((TextView) activity.findViewById(R.id.tipop)).getText().toString());
        assertEquals("23.0", ((TextView) activity.findViewById(R.id.totalpp)).getText().toString());
    }
}
