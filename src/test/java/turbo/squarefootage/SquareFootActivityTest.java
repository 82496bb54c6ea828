/*
 * Fills the area screen's fields, presses calculate and compares the result dialog's message. It
 * covers a rectangle given in feet and inches and a circle given by its diameter.
 */
package turbo.squarefootage;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import turbo.tools.smarttools.R;

@RunWith(RobolectricTestRunner.class)
public class SquareFootActivityTest {

    private static void fill(SquareFootActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Presses calculate and returns the message of the dialog it shows.
     */
    private static String result(SquareFootActivity activity) {
        activity.findViewById(R.id.bt_calculate).performClick();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void rectangleOfFeetAndInches() {
        SquareFootActivity activity = Robolectric.setupActivity(SquareFootActivity.class);
        fill(activity, R.id.et_length_ft, "10");
        fill(activity, R.id.et_length_in, "6");
        fill(activity, R.id.et_wd_ft, "4");
        fill(activity, R.id.et_price_per_ft, "2.5");
        // 10 ft 6 in is 10.5 ft, so 10.5 × 4 = 42 sq ft, and 42 × 2.5 = 105. Both are printed with
        // three decimals.
        assertEquals("Square Footage\n42.000sq.ft \nTotal Cost\n $ 105.000\n", result(activity));
    }

    @Test
    public void circleFromItsDiameter() {
        SquareFootActivity activity = Robolectric.setupActivity(SquareFootActivity.class);
        ((Spinner) activity.findViewById(R.id.spinner_sq)).setSelection(1);
        // Idling lets the spinner's selection reach the screen before the circle field is filled.
        ShadowLooper.idleMainLooper();
        fill(activity, R.id.et_circle_ft, "4");
        fill(activity, R.id.et_price_per_ft, "1");
        // A diameter of 4 ft gives a radius of 2, so the area is π × 2² ≈ 12.566. A price of 1
        // makes the cost the same number.
        assertEquals("Square Footage\n12.566sq.ft \nTotal Cost\n $ 12.566\n", result(activity));
    }
}
