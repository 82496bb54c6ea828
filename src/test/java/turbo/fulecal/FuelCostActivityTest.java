/*
 * Fills distance, efficiency and price, presses Calculate and reads the message of the newest
 * dialog. A valid trip shows the cost and the fuel needed, while zero efficiency shows the app's
 * validation string.
 */
package turbo.fulecal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import turbo.tools.smarttools.R;

@RunWith(RobolectricTestRunner.class)
public class FuelCostActivityTest {

    /** Fills the three fields as a user would, presses Calculate and returns the dialog's message. */
    private static String calculate(String distance, String efficiency, String price) {
        // Every call opens a new activity, so its fields start empty.
        FuelCostActivity activity = Robolectric.setupActivity(FuelCostActivity.class);
        ((EditText) activity.findViewById(R.id.et_distance)).setText(distance);
        ((EditText) activity.findViewById(R.id.et_fuel_efficiency)).setText(efficiency);
        ((EditText) activity.findViewById(R.id.et_gas_price)).setText(price);
        activity.findViewById(R.id.bt_calculate).performClick();
        // The latest dialog is the one Calculate just showed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void costAndFuelForKilometresAtKilometresPerLitre() {
        String message = calculate("100", "12.5", "1.5");
        // 100 km at 12.5 km per litre needs 100 / 12.5 = 8 litres, and at 1.5 per litre that costs
        // 12. Both are shown with three decimals.
        assertTrue(message, message.startsWith("Estimated cost : 12.000 $\nFuel required : 8.000 liters"));
    }

    @Test
    public void zeroEfficiencyShowsTheValidationDialog() {
        // Zero efficiency would be a division by zero, and it gets the validation dialog instead.
        // The expected text is read from the string resource, not written out.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.validation_finance_hint),
                calculate("100", "0", "1.5"));
    }
}
