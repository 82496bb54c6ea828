/*
 * Starts the metronome at its initial tempo and counts the tones recorded by the shadow tone
 * generator over one simulated second.
 */
package turbo.tools.metronome;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToneGenerator;

import turbo.tools.smarttools.R;

@RunWith(RobolectricTestRunner.class)
public class MetronomeActivityTest {

    @Test
    public void at120BeatsPerMinuteItClicksTwiceASecond() {
        MetronomeActivity activity = Robolectric.setupActivity(MetronomeActivity.class);
        assertEquals("120 BPM", ((TextView) activity.findViewById(R.id.tv_tempo)).getText().toString());
        activity.findViewById(R.id.bt_start_stop).performClick();
        // Flushes the start first, so any tone played at once is counted in before and not in the
        // one-second window.
        ShadowLooper.idleMainLooper();
        int before = ShadowToneGenerator.getPlayedTones().size();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // 120 BPM is one beat every 500 ms, so one second of looper time must play exactly 2
        // tones. The beat counter is then expected to read 3.
        assertEquals(2, ShadowToneGenerator.getPlayedTones().size() - before);
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_beats)).getText().toString());
    }
}
