/*
 * Converts cooking measures by choosing the from and to units, idling the looper so the selections
 * are handled, and then typing an amount. The result appears from typing alone, with no button
 * press. One activity serves several conversions within a test.
 */
package turbo.cooking;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import turbo.tools.smarttools.R;

@RunWith(RobolectricTestRunner.class)
public class CookingMeasurementsActivityTest {

    private static String convert(CookingMeasurementsActivity activity, String amount, int from, int to) {
        ((Spinner) activity.findViewById(R.id.sp_from)).setSelection(from);
        ((Spinner) activity.findViewById(R.id.sp_to)).setSelection(to);
        // Idling before typing lets both selection callbacks run first. The conversion triggered
        // by the new text then uses the units just chosen.
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.et_amount)).setText(amount);
        return ((TextView) activity.findViewById(R.id.tv_result)).getText().toString();
    }

    @Test
    public void cupsAndSpoons() {
        CookingMeasurementsActivity activity = Robolectric.setupActivity(CookingMeasurementsActivity.class);
        // One cup is 236.59 ml at two decimals, and three teaspoons make 1.00 tablespoon. Each
        // result is followed by the unit's name.
        assertEquals("236.59 ml", convert(activity, "1", 0, 3));
        assertEquals("1.00 tablespoon", convert(activity, "3", 2, 1));
    }

    @Test
    public void anEmptyAmountShowsNoResult() {
        CookingMeasurementsActivity activity = Robolectric.setupActivity(CookingMeasurementsActivity.class);
        // The first conversion fills the result. Clearing the amount must then empty it rather
        // than leave the old value in place.
        convert(activity, "2", 0, 3);
        assertEquals("", convert(activity, "", 0, 3));
    }
}
