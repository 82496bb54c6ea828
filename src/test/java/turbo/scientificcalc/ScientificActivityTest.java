/*
 * Tests the scientific calculator through its buttons, its equate method and the Expression
 * evaluator. Each screen test starts from open(), since AC clears an equation kept across screens.
 * It then clicks keys and reads the answer field, which shows two decimals. The Expression tests
 * compare BigDecimal values with compareTo, so scale differences such as 0.5 against 0.50 do not
 * matter.
 */
package turbo.scientificcalc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ImageButton;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import turbo.tools.smarttools.R;

@RunWith(RobolectricTestRunner.class)
public class ScientificActivityTest {

    /** Opens the screen and clears it with AC: the typed equation is static and outlives a screen. */
    private static ScientificActivity open() {
        ScientificActivity activity = Robolectric.setupActivity(ScientificActivity.class);
        activity.findViewById(R.id.button_AC).performClick();
        return activity;
    }

    /**
     * Clicks each id in order and returns the answer field text.
     */
    private static String pressAndRead(ScientificActivity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
        return ((EditText) activity.findViewById(R.id.calc_disp_ans)).getText().toString();
    }

    @Test
    public void sineOfThirtyDegreesIsOneHalf() {
        ScientificActivity activity = open();
        // A fresh screen works in degrees, so sin(30) gives 0.5, shown as 0.50.
        assertEquals("0.50", pressAndRead(activity, R.id.button_sin, R.id.button_3, R.id.button_0,
                R.id.button_brac_close, R.id.button_equals));
    }

    @Test
    public void shiftedFourIsTheFactorial() {
        ScientificActivity activity = open();
        activity.findViewById(R.id.button_5).performClick();
        // Shift after 5 turns the next 4 key into factorial: 5! = 120.
        activity.findViewById(R.id.button_shift).performClick();
        assertEquals("120.00", pressAndRead(activity, R.id.button_4, R.id.button_equals));
    }

    @Test
    public void percentDividesByItsRightOperand() {
        // 50%100 is 50÷100 = 0.5. In 200×10%100 the percent is taken first: 200×0.1 = 20.
        assertEquals(0, new BigDecimal("0.5").compareTo(new Expression("50%100").eval()));
        assertEquals(0, new BigDecimal("20").compareTo(new Expression("200×10%100").eval()));
    }

    @Test
    public void factorialTakesWholeNumbersOnly() {
        // 64 shows the factorial applies to 3 before the power: 2^(3!) = 2^6, not (2^3)!.
        assertEquals(0, new BigDecimal("64").compareTo(new Expression("2^3!1").eval()));
        try {
            // A non-whole operand must throw ArithmeticException. Reaching the next line fails the
            // test.
            new Expression("2.5!1").eval();
            throw new AssertionError("2.5! gave a value");
        } catch (ArithmeticException expected) {
        }
    }

    @Test
    public void negativePowerIsNotRoundedUnderPrecisionZero() {
        // With precision 0, a negative exponent still gives 0.002 and a fractional exponent still
        // gives 3.
        assertEquals(0, new BigDecimal("0.002").compareTo(new Expression("2×10^-3").setPrecision(0).eval()));
        assertEquals(0, new BigDecimal("3").compareTo(new Expression("9^0.5").setPrecision(0).eval()));
    }

    @Test
    public void rewritesKeepEachOtherAndHyperbolicsTakeNoAngle() {
        ScientificActivity activity = open();
        // Two shifted 4s in one entry give 5!+3! = 120+6 = 126, so the rewrites don't disturb each
        // other. The next line does the same with the shifted 1 key.
        assertEquals("126.00", pressAndRead(activity, R.id.button_5, R.id.button_shift, R.id.button_4,
                R.id.button_shift, R.id.button_plus, R.id.button_3, R.id.button_shift, R.id.button_4,
                R.id.button_shift, R.id.button_equals));
        assertEquals("15.71", pressAndRead(activity, R.id.button_AC, R.id.button_2, R.id.button_shift,
                R.id.button_1, R.id.button_shift, R.id.button_plus, R.id.button_3, R.id.button_shift,
                R.id.button_1, R.id.button_shift, R.id.button_equals));
        // sinh(1) ≈ 1.1752 shows as 1.18 even in degree mode, so the hyperbolic input is not
        // converted from degrees. The last hyp press comes after the answer is shown.
        assertEquals("1.18", pressAndRead(activity, R.id.button_AC, R.id.button_hyp, R.id.button_sin,
                R.id.button_1, R.id.button_brac_close, R.id.button_equals, R.id.button_hyp));
    }

    @Test
    public void percentBeforeAnOperatorAndSciExponents() {
        ScientificActivity activity = open();
        // 50% becomes 0.5 before the +, so 0.5+10 = 10.50.
        assertEquals("10.50", pressAndRead(activity, R.id.button_5, R.id.button_0, R.id.button_percent,
                R.id.button_plus, R.id.button_1, R.id.button_0, R.id.button_equals));
        // Very small and large results get an exponent that is a multiple of three: 1e-7 is 100E-9
        // and 3e20 is 300E+18. cos(90) in degrees is 0.00.
        assertEquals("100E-9", activity.equate("1÷10000000"));
        assertEquals("300E+18", activity.equate("3×10^20"));
        assertEquals("0.00", activity.equate("cos(90)"));
    }

    @Test
    public void aNewScreenStartsEmptyInDegreesWithPlainTrigImages() {
        ScientificActivity activity = open();
        // 5 is typed and DEG pressed before a second screen is set up. sin(30) = 0.50 there shows
        // that neither the 5 nor the angle change carried over.
        pressAndRead(activity, R.id.button_5, R.id.button_DEG);
        activity = Robolectric.setupActivity(ScientificActivity.class);
        assertEquals("0.50", pressAndRead(activity, R.id.button_sin, R.id.button_3, R.id.button_0,
                R.id.button_brac_close, R.id.button_equals));
        // hyp and shift are each pressed twice, which must restore the plain sin key. This is
        // checked by its tag and the resource its drawable came from.
        pressAndRead(activity, R.id.button_hyp, R.id.button_shift, R.id.button_shift, R.id.button_hyp);
        ImageButton sin = activity.findViewById(R.id.button_sin);
        assertEquals("sin", sin.getTag());
        assertEquals(R.drawable.sin_selector, shadowOf(sin.getDrawable()).getCreatedFromResId());
    }
}
