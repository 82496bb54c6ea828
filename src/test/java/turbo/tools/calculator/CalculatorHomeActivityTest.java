/*
 * Checks under Robolectric that every button on the calculator home screen launches its own
 * screen. It clicks the buttons in turn and reads the launch intent that each click recorded.
 */
package turbo.tools.calculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import turbo.converter.Converter;
import turbo.datecal.Datecalculator;
import turbo.financial.FinancialActivity;
import turbo.fulecal.FuelCostActivity;
import turbo.health.Healthcalc;
import turbo.programmercal.Programmercalculator;
import turbo.scientificcalc.ScientificActivity;
import turbo.statistical.Statisticalcalc;
import turbo.tipcal.Tipcalc;
import turbo.tools.smarttools.R;

@RunWith(RobolectricTestRunner.class)
public class CalculatorHomeActivityTest {

    @Test
    public void eachButtonOpensItsCalculator() {
        CalculatorHomeActivity activity = Robolectric.setupActivity(CalculatorHomeActivity.class);
        // The two arrays are paired by index, so buttons[i] must open screens[i]. A new button
        // needs its class added at the same position in both arrays.
        int[] buttons = {R.id.simple, R.id.scientific, R.id.financial, R.id.stat, R.id.programmercal,
                R.id.converter, R.id.health, R.id.date, R.id.tipcal, R.id.fulecal};
        Class<?>[] screens = {SimpleCalActivity.class, ScientificActivity.class, FinancialActivity.class,
                Statisticalcalc.class, Programmercalculator.class, Converter.class, Healthcalc.class,
                Datecalculator.class, Tipcalc.class, FuelCostActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes the oldest recorded intent, so each click is checked
            // against its own launch. If a click started nothing, it returns null and the chained
            // call throws.
            assertEquals(screens[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
