/*
 * Drives the simple calculator by clicking its keys in order, then reads the display text after
 * equals.
 */
package turbo.tools.calculator;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import turbo.tools.smarttools.R;

@RunWith(RobolectricTestRunner.class)
public class SimpleCalActivityTest {

    /**
     * Clicks the views in the order given, as a user typing would. Each id must be in the
     * activity's layout, or findViewById returns null and the click throws.
     */
    private static void press(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    @Test
    public void multipliesSevenBySix() {
        SimpleCalActivity activity = Robolectric.setupActivity(SimpleCalActivity.class);
        press(activity, R.id.button7, R.id.buttonmultiply, R.id.button6, R.id.buttonequal);
        assertEquals("42", ((EditText) activity.findViewById(R.id.Display)).getText().toString());
    }

    @Test
    public void dividingByZeroShowsInfinity() {
        SimpleCalActivity activity = Robolectric.setupActivity(SimpleCalActivity.class);
        press(activity, R.id.button1, R.id.buttondivide, R.id.button0, R.id.buttonequal);
        // The expected text is what Java prints for 1.0 / 0.0, so the display must show that
        // result rather than an error message.
        assertEquals("Infinity", ((EditText) activity.findViewById(R.id.Display)).getText().toString());
    }
}
