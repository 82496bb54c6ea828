/*
 * Checks that the calendar screen's date picker opens on the host's current date, by comparing
 * year, month and day with a Calendar made just after setup.
 */
package turbo.calender;

import static org.junit.Assert.assertEquals;

import android.widget.DatePicker;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import turbo.tools.smarttools.R;

@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {

    @Test
    public void opensOnToday() {
        CalendarActivity activity = Robolectric.setupActivity(CalendarActivity.class);
        DatePicker picker = activity.findViewById(R.id.dp_calendar);
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH and DatePicker.getMonth both count from zero, so the two values compare
        // directly.
        assertEquals(today.get(Calendar.YEAR), picker.getYear());
        assertEquals(today.get(Calendar.MONTH), picker.getMonth());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), picker.getDayOfMonth());
    }
}
