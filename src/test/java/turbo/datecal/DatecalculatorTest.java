/*
 * Sets both date pickers, presses Calculate and reads the result text. The result gives the span
 * in years, months and days, plus a total count of days.
 */
package turbo.datecal;

import static org.junit.Assert.assertEquals;

import android.widget.DatePicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import turbo.tools.smarttools.R;

@RunWith(RobolectricTestRunner.class)
public class DatecalculatorTest {

    /**
     * Each date is {year, zero-based month, day}, the order DatePicker.updateDate takes.
     */
    private static String span(int[] from, int[] to) {
        Datecalculator activity = Robolectric.setupActivity(Datecalculator.class);
        ((DatePicker) activity.findViewById(R.id.dp_from)).updateDate(from[0], from[1], from[2]);
        ((DatePicker) activity.findViewById(R.id.dp_to)).updateDate(to[0], to[1], to[2]);
        activity.findViewById(R.id.bt_calculate).performClick();
        return ((TextView) activity.findViewById(R.id.tv_result)).getText().toString();
    }

    @Test
    public void spanOfTwoMonthsInALeapYear() {
        // 1 Jan to 1 Mar 2024 is 31 + 29 = 60 days, because February has 29 days in a leap year.
        assertEquals("0 years, 2 months, 0 days\n60 days in all", span(new int[] {2024, 0, 1}, new int[] {2024, 2, 1}));
    }

    @Test
    public void monthEndAndReversedOrder() {
        // The later date is set as "from", yet the span comes out positive. 31 Jan 2023 plus one
        // year, one month and one day reaches 1 Mar 2024 through February's last day, and 365 + 30
        // = 395 days.
        assertEquals("1 years, 1 months, 1 days\n395 days in all", span(new int[] {2024, 2, 1}, new int[] {2023, 0, 31}));
    }
}
