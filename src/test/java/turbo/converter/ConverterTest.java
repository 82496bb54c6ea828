/*
 * Drives the unit converter as a user would. The test picks a category, idles the looper so that
 * selection is handled, then chooses the two units, types a value, presses the button and parses
 * the number out of the result field. Categories and units are chosen by position, so reordering
 * the spinner lists changes what these tests convert.
 */
package turbo.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import turbo.tools.smarttools.R;

@RunWith(RobolectricTestRunner.class)
public class ConverterTest {

    /** Picks the category and units as a user would, converts the input and returns the result. */
    private static double convert(int category, int from, int to, String input) {
        Converter activity = Robolectric.setupActivity(Converter.class);
        ((Spinner) activity.findViewById(R.id.spinner3)).setSelection(category);
        // The category's selection callback runs from the main looper. Idling here lets it act
        // before the unit positions are set, so the units are picked from the category's own list.
        ShadowLooper.idleMainLooper();
        ((Spinner) activity.findViewById(R.id.spinner1)).setSelection(from);
        ((Spinner) activity.findViewById(R.id.spinner2)).setSelection(to);
        ((EditText) activity.findViewById(R.id.et1)).setText(input);
        activity.findViewById(R.id.b1).performClick();
        String result = ((EditText) activity.findViewById(R.id.et2)).getText().toString();
        // Takes the text between the "Result=" prefix and the first space, so "Result=10000.0 ..."
        // gives 10000.0. A result with no space makes indexOf return -1, and substring then
        // throws.
        return Double.parseDouble(result.substring("Result=".length(), result.indexOf(' ')));
    }

    @Test
    public void squareMetreIsTenThousandSquareCentimetres() {
        assertEquals(10000, convert(1, 2, 1, "1"), 1e-6);
    }

    @Test
    public void tenKilometresPerLitreInMilesPerGallon() {
        // 10 km per litre is 10 × 3.785411784 / 1.609344 ≈ 23.52 miles per US gallon.
        assertEquals(23.52, convert(13, 0, 2, "10"), 0.01);
    }

    @Test
    public void everyEnergyAndAngleUnitHasItsFactor() {
        // Rydberg constant, the last of 14 units, had no factor; ton read therm's.
        assertEquals(4.587420897e17, convert(9, 0, 13, "1"), 1e9);
        // The tolerances scale with the expected values, for example 1e9 on 4.6e17. Each check
        // therefore allows only a tiny relative error.
        assertEquals(2.390057361e-10, convert(9, 0, 10, "1"), 1e-19);
        assertEquals(1, convert(11, 0, 8, "360"), 1e-6);
    }

    @Test
    public void emptyOrUnfinishedInputShowsNoResult() {
        Converter activity = Robolectric.setupActivity(Converter.class);
        EditText input = activity.findViewById(R.id.et1);
        // Empty input, a lone point and a lone minus cannot be parsed as numbers. Each one must
        // leave the result field empty instead of throwing.
        for (String text : new String[] {"", ".", "-"}) {
            input.setText(text);
            activity.findViewById(R.id.b1).performClick();
            assertEquals("", ((EditText) activity.findViewById(R.id.et2)).getText().toString());
        }
        // The keypad's Done, with no keypad fragment on screen.
        activity.doneButtonPressed("5");
        // The Done callback writes its text into the input field even though no keypad is shown.
        assertEquals("5", input.getText().toString());
    }

    @Test
    public void temperatureScalesHaveTheirZerosAndLitresPer100KmIsInverse() {
        // Temperature needs an offset as well as a factor: 100 → 212 and 98.6 → 37 are the
        // Celsius–Fahrenheit pairs, and 0 → 273.15 is Celsius to kelvin.
        assertEquals(212, convert(4, 1, 2, "100"), 1e-9);
        assertEquals(273.15, convert(4, 1, 0, "0"), 1e-9);
        assertEquals(37, convert(4, 2, 1, "98.6"), 1e-9);
        // Litres per 100 km is the inverse of km per litre: 100 / 10 = 10 and 100 / 5 = 20.
        assertEquals(10, convert(13, 0, 4, "10"), 1e-9);
        assertEquals(20, convert(13, 4, 0, "5"), 1e-9);
        Converter activity = Robolectric.setupActivity(Converter.class);
        ((Spinner) activity.findViewById(R.id.spinner3)).setSelection(13);
        // Idling lets the fuel category fill the unit spinner, and its entries at positions 2 and
        // 3 must differ.
        ShadowLooper.idleMainLooper();
        Spinner units = activity.findViewById(R.id.spinner1);
        assertNotEquals(units.getItemAtPosition(2), units.getItemAtPosition(3));
    }
}
