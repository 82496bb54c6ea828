/*
 * Fills the car loan form, presses Calculate and reads the message of the latest dialog, once for
 * a valid loan and once for an empty field. Every call to calculate opens a new activity, so no
 * field values carry over between cases.
 */
package turbo.carloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import turbo.tools.smarttools.R;

@RunWith(RobolectricTestRunner.class)
public class CarLoanActivityTest {

    /**
     * Arguments go into the vehicle, interest and month fields in that order, and the returned
     * string is the whole dialog message.
     */
    private static String calculate(String vehicle, String interest, String months) {
        CarLoanActivity activity = Robolectric.setupActivity(CarLoanActivity.class);
        ((EditText) activity.findViewById(R.id.et_vehicle)).setText(vehicle);
        ((EditText) activity.findViewById(R.id.et_interest)).setText(interest);
        ((EditText) activity.findViewById(R.id.et_month)).setText(months);
        activity.findViewById(R.id.bt_calculate).performClick();
        // Both the payment result and the validation text appear in the dialog's standard
        // android.R.id.message view.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void monthlyPayment() {
        // 10000 at 12 over 12 months. The expected 888.488 a month matches standard amortization
        // at 1% a month, and 10661.855 is that payment times 12.
        String message = calculate("10000", "12", "12");
        assertTrue(message, message.startsWith("Monthly Payment\n $ 888.488\nTotal Payment\n $ 10661.855"));
    }

    @Test
    public void emptyFieldShowsTheValidationDialog() {
        // An empty interest field yields exactly this message, with no payment lines.
        assertEquals("Please fill in all fields with values greater than zero.", calculate("10000", "", "12"));
    }
}
