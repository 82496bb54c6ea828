/*
 * Checks the health screen's results for three modes chosen on a spinner: the default BMI mode, a
 * mode that uses the waist field, and body fat. Each check fills fields and presses Calculate,
 * then reads the result and the band labels. The band the result falls in is marked with an
 * UnderlineSpan on that band's label. After each mode change the looper is idled so the selection
 * callback runs before the fields are filled.
 */
package turbo.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.UnderlineSpan;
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
public class HealthcalcTest {

    private static void fill(Healthcalc activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Healthcalc activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A label counts as marked only if its text is Spanned and carries at least one UnderlineSpan.
     * Plain text gives false.
     */
    private static boolean underlined(Healthcalc activity, int id) {
        CharSequence text = ((TextView) activity.findViewById(id)).getText();
        return text instanceof Spanned
                && ((Spanned) text).getSpans(0, text.length(), UnderlineSpan.class).length > 0;
    }

    @Test
    public void bmiAndItsBand() {
        Healthcalc activity = Robolectric.setupActivity(Healthcalc.class);
        fill(activity, R.id.heightet, "1.8");
        fill(activity, R.id.weightet, "81");
        activity.findViewById(R.id.calc).performClick();
        // 81 / 1.8² = 81 / 3.24 = 25.000, shown with three decimals. The test expects this to mark
        // the high band.
        assertEquals("Your BMI = 25.000", text(activity, R.id.resulti));
        assertTrue(underlined(activity, R.id.high));
    }

    @Test
    public void femaleBodyFatRangeHasTwoBounds() {
        Healthcalc activity = Robolectric.setupActivity(Healthcalc.class);
        ((Spinner) activity.findViewById(R.id.sp)).setSelection(2);
        // The body fat mode must be handled before the gender spinner is set and the age field is
        // filled.
        ShadowLooper.idleMainLooper();
        ((Spinner) activity.findViewById(R.id.gendersp)).setSelection(1);
        fill(activity, R.id.ageet, "30");
        fill(activity, R.id.heightet, "1.7");
        fill(activity, R.id.weightet, "60");
        activity.findViewById(R.id.calc).performClick();
        assertTrue(underlined(activity, R.id.normal));
        // For a 30-year-old at 1.7 and 60 with gender position 1, the normal band is marked and
        // the text gives two bounds, 46-75.
        assertEquals("Your body fat should be in the range:46-75", text(activity, R.id.cmnt));
    }

    @Test
    public void bandLabelsShowTheirNumbersAndMaleBodyFatRange() {
        Healthcalc activity = Robolectric.setupActivity(Healthcalc.class);
        fill(activity, R.id.heightet, "1.75");
        fill(activity, R.id.weightet, "76");
        // 76 / 1.75² = 76 / 3.0625 ≈ 24.82, which falls inside the 24-30 high band. The low label
        // meanwhile ends in "<=19".
        activity.findViewById(R.id.calc).performClick();
        assertTrue(underlined(activity, R.id.high) && text(activity, R.id.high).endsWith(" 24-30"));
        assertTrue(text(activity, R.id.low).endsWith(" <=19"));
        ((Spinner) activity.findViewById(R.id.sp)).setSelection(1);
        ShadowLooper.idleMainLooper();
        // The waist mode relabels the bands, and the low label then ends in "<0.42".
        fill(activity, R.id.waistet, "80");
        activity.findViewById(R.id.calc).performClick();
        assertTrue(text(activity, R.id.low).endsWith(" <0.42"));
        ((Spinner) activity.findViewById(R.id.sp)).setSelection(2);
        ShadowLooper.idleMainLooper();
        // Body fat again, with the gender spinner left at its first position. The range becomes
        // 77-107 and the low band "<21%" is marked. The mh label is emptied.
        fill(activity, R.id.ageet, "30");
        fill(activity, R.id.weightet, "70");
        activity.findViewById(R.id.calc).performClick();
        assertEquals("Your body fat should be in the range:77-107", text(activity, R.id.cmnt));
        assertTrue(underlined(activity, R.id.low) && text(activity, R.id.low).endsWith(" <21%"));
        assertEquals("", text(activity, R.id.mh));
    }
}
