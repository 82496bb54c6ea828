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
import org.robolectric.shadows.ShadowDialog;

import turbo.tools.smarttools.R;

@RunWith(RobolectricTestRunner.class)
public class FuelCostActivityTest {

    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void costAndFuelForKilometresAtKilometresPerLitre() {
        FuelCostActivity activity = Robolectric.setupActivity(FuelCostActivity.class);
        ((EditText) activity.findViewById(R.id.et_distance)).setText("100");
        ((EditText) activity.findViewById(R.id.et_fuel_efficiency)).setText("12.5");
        ((EditText) activity.findViewById(R.id.et_gas_price)).setText("1.5");
        activity.findViewById(R.id.bt_calculate).performClick();
        String message = dialogText(android.R.id.message);
        assertTrue(message, message.startsWith("Estimated cost : 12.000 $\nFuel required : 8.000 liters"));
    }

    @Test
    public void zeroEfficiencyShowsTheValidationDialog() {
        FuelCostActivity activity = Robolectric.setupActivity(FuelCostActivity.class);
        ((EditText) activity.findViewById(R.id.et_distance)).setText("100");
        ((EditText) activity.findViewById(R.id.et_fuel_efficiency)).setText("0");
        ((EditText) activity.findViewById(R.id.et_gas_price)).setText("1.5");
        activity.findViewById(R.id.bt_calculate).performClick();
        assertEquals(activity.getString(R.string.validation_finance_hint), dialogText(android.R.id.message));
    }
}
