/*
 * Exercises the five calculator tabs of the finance screen through its ViewPager, filling fields
 * as a user does and reading the results back as text. The loan, compound and deposit tabs compute
 * on their Calculate button. The discount and percentage tabs show results as soon as their fields
 * are filled. The amortization and interest table buttons start another activity, and that
 * activity is then built from the captured intent so its list rows can be counted. One test
 * repeats calculations under the German locale, and several tests call other tests on the same
 * activity.
 */
package turbo.financial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import turbo.tools.smarttools.R;

@RunWith(RobolectricTestRunner.class)
public class FinancialActivityTest {
    private FinancialActivity activity;

    @Before
    public void open() {
        activity = Robolectric.setupActivity(FinancialActivity.class);
    }

    /** Shows the tab and returns its fragment's view, as a user sees it after tapping the tab. */
    private View tab(int position, Class<? extends Fragment> type) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(position);
        // Idling lets the pager attach the fragment for the new position before the fragment
        // manager is searched.
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Fails the test when no fragment of the requested type is attached after switching.
        throw new AssertionError(type + " is not shown");
    }

    /** Taps the field, which focuses it (the host tracks focus through its shadow), and types. */
    private void fill(View root, int id, String text) {
        EditText field = root.findViewById(id);
        // Focus is set before the text changes, so code that asks the activity for its focused
        // view during the change finds this field.
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
    }

    private static String read(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private int rowsOfNextScreen(Class<?> screen, int listId) {
        // Takes the intent queued by the last click. It is null when nothing was started, which
        // the over-limit test relies on.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Builds the started screen from that same intent, so it receives whatever extras the
        // calculator put into it.
        ListView list = Robolectric.buildActivity(screen.asSubclass(android.app.Activity.class), intent)
                .setup().get().findViewById(listId);
        return list.getAdapter().getCount();
    }

    @Test
    public void loanPaymentAndAmortization() throws Exception {
        View loan = tab(0, LoanCalc.class);
        fill(loan, R.id.loan_principal_amount, "100000");
        fill(loan, R.id.loan_interest_rate, "10");
        fill(loan, R.id.loan_year, "5");
        loan.findViewById(R.id.calculateButton).performClick();
        // The payment is shown in the locale's number format, so it is parsed with NumberFormat.
        // 100000 at 10% over 5 years, with a monthly rate of 0.10 / 12 over 60 months, comes to
        // 2124.70.
        double monthly = NumberFormat.getInstance().parse(read(loan, R.id.monthly_payment)).doubleValue();
        assertEquals(2124.70, monthly, 0.005);
        loan.findViewById(R.id.amortizationButton).performClick();
        // Five years give 60 rows, one for each month.
        assertEquals(60, rowsOfNextScreen(LoanAmortizationActivity.class, R.id.amortizationList));
    }

    @Test
    public void compoundInterestAndItsTable() {
        View compound = tab(1, CompoundInterestCalc.class);
        fill(compound, R.id.principal_amount, "1000");
        fill(compound, R.id.monthly_deposit, "100");
        fill(compound, R.id.period, "2");
        fill(compound, R.id.interest_rate, "12");
        compound.findViewById(R.id.calculateButton).performClick();
        assertEquals("21.1", read(compound, R.id.interestAmount));
        // The maturity value minus the interest is 1200, which is the 1000 principal plus two
        // deposits of 100. The table then lists 2 rows.
        assertEquals("1221.1", read(compound, R.id.maturityValue));
        compound.findViewById(R.id.interesttableButton).performClick();
        assertEquals(2, rowsOfNextScreen(CompoundInterestTable.class, R.id.listView1));
    }

    @Test
    public void fixedDeposit() {
        View deposit = tab(2, FDCalculator.class);
        fill(deposit, R.id.principal_amount, "10000");
        fill(deposit, R.id.duration, "365");
        fill(deposit, R.id.interest_rate, "5");
        deposit.findViewById(R.id.calculateButton).performClick();
        // 10000 at 5% for 365 days is one full year, giving 500 in interest and 10500 at maturity.
        assertEquals(500, Double.parseDouble(read(deposit, R.id.interestAmount)), 1e-9);
        assertEquals(10500, Double.parseDouble(read(deposit, R.id.maturityValue)), 1e-9);
    }

    @Test
    public void discountWithTax() {
        View discount = tab(3, DiscountandTaxCalc.class);
        fill(discount, R.id.price, "100");
        fill(discount, R.id.percentoff, "20");
        fill(discount, R.id.salestax, "10");
        // 20% off 100 leaves 80, 10% tax on 80 is 8, and 80 + 8 = 88. All three results appear
        // without a button press.
        assertEquals("22.0", read(discount, R.id.savingsamt));
        assertEquals("8.0", read(discount, R.id.taxamt));
        assertEquals("88.0", read(discount, R.id.total_payment_amt));
    }

    @Test
    public void eachPercentageSection() {
        View percentage = tab(4, PercentageCalc.class);
        fill(percentage, R.id.fieldx1, "10");
        fill(percentage, R.id.fieldy1, "200");
        // 10 percent of 200 is 20, and 50 out of 200 is 25.0%.
        assertEquals("20.0", read(percentage, R.id.ansText1));
        fill(percentage, R.id.fieldx2, "50");
        fill(percentage, R.id.fieldy2, "200");
        assertEquals("25.0%", read(percentage, R.id.ansText2));
        fill(percentage, R.id.fieldy2, "0");
        // A zero divisor shows "∞ %" rather than throwing.
        assertEquals("\u221e %", read(percentage, R.id.ansText2));
        fill(percentage, R.id.fieldx3, "80");
        fill(percentage, R.id.fieldy3, "100");
        assertEquals("(25.0)%", read(percentage, R.id.ansText3));
    }

    @Test
    public void roundingWorksInGerman() throws Exception {
        Locale english = Locale.getDefault();
        // In the German locale the decimal separator is a comma. The finally block restores the
        // old default, so later tests run in it again.
        Locale.setDefault(Locale.GERMAN);
        try {
            View deposit = tab(2, FDCalculator.class);
            fill(deposit, R.id.principal_amount, "10000");
            fill(deposit, R.id.duration, "90");
            fill(deposit, R.id.interest_rate, "7");
            deposit.findViewById(R.id.calculateButton).performClick();
            // 10000 × 0.07 × 90 / 365 = 172.60. It must still show with a point under the German
            // locale.
            assertEquals("172.6", read(deposit, R.id.interestAmount));
            assertEquals("10172.6", read(deposit, R.id.maturityValue));
            // The same jobs as in English, with the same results.
            compoundInterestAndItsTable();
            loanPaymentAndAmortization();
        } finally {
            Locale.setDefault(english);
        }
    }

    @Test
    public void tableOverTheLimitDoesNotOpenAndZeroRateLoanSpreadsThePrincipal() throws Exception {
        View compound = tab(1, CompoundInterestCalc.class);
        // A period of 5000 makes the table button start no activity.
        fill(compound, R.id.period, "5000");
        compound.findViewById(R.id.interesttableButton).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        View loan = tab(0, LoanCalc.class);
        fill(loan, R.id.loan_principal_amount, "12000");
        fill(loan, R.id.loan_interest_rate, "0");
        fill(loan, R.id.loan_year, "1");
        // No view holds focus when Calculate is tapped.
        shadowOf(activity).setCurrentFocus(null);
        // At 0% a loan of 12000 over one year spreads evenly: 12000 / 12 = 1000 a month.
        loan.findViewById(R.id.calculateButton).performClick();
        assertEquals(1000, NumberFormat.getInstance().parse(read(loan, R.id.monthly_payment)).doubleValue(), 1e-9);
    }

    @Test
    public void aLoneSignOrPointWhileTypingKeepsTheLastResults() {
        // First sets known discount results. A lone point in each field must then leave the 88.0
        // total untouched. For the other tabs, the lone signs and points only need to pass without
        // an exception.
        discountWithTax();
        View discount = tab(3, DiscountandTaxCalc.class);
        for (int id : new int[] {R.id.percentoff, R.id.salestax, R.id.price}) {
            fill(discount, id, ".");
        }
        assertEquals("88.0", read(discount, R.id.total_payment_amt));
        View percentage = tab(4, PercentageCalc.class);
        for (int id : new int[] {R.id.fieldx2, R.id.fieldy2, R.id.fieldx3, R.id.fieldy3}) {
            fill(percentage, id, "-");
        }
        View compound = tab(1, CompoundInterestCalc.class);
        fill(compound, R.id.principal_amount, ".");
        compound.findViewById(R.id.calculateButton).performClick();
        View deposit = tab(2, FDCalculator.class);
        fill(deposit, R.id.principal_amount, ".");
        fill(deposit, R.id.duration, "90");
        fill(deposit, R.id.interest_rate, "7");
        deposit.findViewById(R.id.calculateButton).performClick();
    }
}
