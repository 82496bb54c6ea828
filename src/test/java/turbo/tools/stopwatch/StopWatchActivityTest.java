/*
 * Runs the stopwatch on Robolectric's main looper clock and checks the time it shows after start,
 * stop and reset.
 */
package turbo.tools.stopwatch;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import turbo.tools.smarttools.R;

@RunWith(RobolectricTestRunner.class)
public class StopWatchActivityTest {

    @Test
    public void showsTheElapsedTimeAndResetClearsIt() {
        StopWatchActivity activity = Robolectric.setupActivity(StopWatchActivity.class);
        TextView time = activity.findViewById(R.id.tv_time);
        activity.findViewById(R.id.bt_start_stop).performClick();
        // 61230 ms is 1 min, 1 s and 230 ms, shown as minutes:seconds and hundredths, 01:01.23.
        ShadowLooper.idleMainLooper(61_230, TimeUnit.MILLISECONDS);
        activity.findViewById(R.id.bt_start_stop).performClick();
        assertEquals("01:01.23", time.getText().toString());
        // Five more seconds after stopping must leave the text unchanged.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("stopped", "01:01.23", time.getText().toString());
        activity.findViewById(R.id.bt_reset).performClick();
        assertEquals("00:00.00", time.getText().toString());
    }
}
