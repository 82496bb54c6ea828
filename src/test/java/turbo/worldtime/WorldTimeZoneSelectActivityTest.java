package turbo.worldtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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
        assertEquals(TimeZone.getAvailableIDs().length, list.getAdapter().getItemCount());
        TextView time = list.getChildAt(0).findViewById(R.id.tv_row_time);
        assertTrue(time.getText().toString(), time.getText().toString().matches("\\d{1,2}:\\d{2} [AP]M"));

        activity.onQueryTextChange("kolkata");
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Asia/Kolkata", ((TextView) list.getChildAt(0).findViewById(R.id.tv_row_tz_id)).getText().toString());

        activity.onQueryTextChange("india standard");
        ShadowLooper.idleMainLooper();
        assertTrue(list.getAdapter().getItemCount() >= 1);
        for (int i = 0; i < list.getChildCount(); i++) {
            String name = ((TextView) list.getChildAt(i).findViewById(R.id.tv_row_tz_name)).getText().toString();
            assertTrue(name, name.toLowerCase().contains("india standard"));
        }
    }

    @Test
    public void toolbarShowsTheTitle() {
        WorldTimeZoneSelectActivity activity = Robolectric.setupActivity(WorldTimeZoneSelectActivity.class);
        android.support.v7.widget.Toolbar toolbar = activity.findViewById(R.id.tool_bar);
        assertEquals(activity.getString(R.string.world_time_text), toolbar.getTitle().toString());
    }
}
