/*
 * Checks the world-time list: one item per time zone ID Java knows, times in 12-hour form, search
 * by ID or by display name, and a GMT header that matches the clock at creation.
 */
package turbo.worldtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import turbo.tools.smarttools.R;

@RunWith(RobolectricTestRunner.class)
public class WorldTimeZoneSelectActivityTest {

    @Test
    public void listsEveryZoneWithItsTimeAndSearchNarrowsIt() {
        WorldTimeZoneSelectActivity activity = Robolectric.setupActivity(WorldTimeZoneSelectActivity.class);
        RecyclerView list = activity.findViewById(R.id.rec_time_zone);
        // The adapter must hold as many items as Java has zone IDs.
        assertEquals(TimeZone.getAvailableIDs().length, list.getAdapter().getItemCount());
        TextView time = list.getChildAt(0).findViewById(R.id.tv_row_time);
        // The pattern accepts one or two hour digits, two minute digits and AM or PM, for example
        // 9:05 PM or 12:30 AM. The text doubles as the failure message.
        assertTrue(time.getText().toString(), time.getText().toString().matches("\\d{1,2}:\\d{2} [AP]M"));

        // A lowercase query must still match Asia/Kolkata, so search is expected to ignore case.
        // Idling lets the list rebind its rows.
        activity.onQueryTextChange("kolkata");
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Asia/Kolkata", ((TextView) list.getChildAt(0).findViewById(R.id.tv_row_tz_id)).getText().toString());

        // A display-name query can match several zones, so only the rows actually laid out are
        // checked, each by its lowercased name.
        activity.onQueryTextChange("india standard");
        ShadowLooper.idleMainLooper();
        assertTrue(list.getAdapter().getItemCount() >= 1);
        for (int i = 0; i < list.getChildCount(); i++) {
            String name = ((TextView) list.getChildAt(i).findViewById(R.id.tv_row_tz_name)).getText().toString();
            assertTrue(name, name.toLowerCase().contains("india standard"));
        }
    }

    @Test
    public void headerShowsGmt() {
        // The header is compared with times formatted just before and just after creation, in the
        // same h:mm a format. A minute boundary crossed during setup still passes, as long as the
        // shown text equals one of the two.
        SimpleDateFormat gmt = new SimpleDateFormat("h:mm a");
        gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        String before = gmt.format(new Date());
        WorldTimeZoneSelectActivity activity = Robolectric.setupActivity(WorldTimeZoneSelectActivity.class);
        String after = gmt.format(new Date());
        String shown = ((TextView) activity.findViewById(R.id.tv_gmt_time)).getText().toString();
        assertTrue(shown, shown.equals(before) || shown.equals(after));
    }
}
