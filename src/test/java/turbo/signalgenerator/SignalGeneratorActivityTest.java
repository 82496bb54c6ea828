/*
 * Checks the tone output by capturing every byte the app writes to an AudioTrack through a shadow
 * listener. It counts upward zero crossings in the first second of 16-bit samples. A second test
 * checks that an out-of-range frequency is refused before playback.
 */
package turbo.signalgenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.media.AudioTrack;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import turbo.tools.smarttools.R;

@RunWith(RobolectricTestRunner.class)
public class SignalGeneratorActivityTest {
    /**
     * Collects the bytes of every AudioTrack write. It is locked because the listener can run off
     * the test thread while the test copies it.
     */
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private final ShadowAudioTrack.OnAudioDataWrittenListener recorder = new ShadowAudioTrack.OnAudioDataWrittenListener() {
        @Override
        public void onAudioDataWritten(AudioTrack track, byte[] data, android.media.AudioFormat format) {
            synchronized (written) {
                written.write(data, 0, data.length);
            }
        }
    };

    @After
    public void stopListening() {
        // The listener is registered through a static method, so it is removed after each test to
        // stop later tests writing here.
        ShadowAudioTrack.removeAudioDataListener(recorder);
    }

    @Test
    public void writesASineOfTheSetFrequency() throws Exception {
        ShadowAudioTrack.addAudioDataListener(recorder);
        SignalGeneratorActivity activity = Robolectric.setupActivity(SignalGeneratorActivity.class);
        ((EditText) activity.findViewById(R.id.et_frequency)).setText("1000");
        activity.findViewById(R.id.bt_play).performClick();
        // Waits up to 100 × 20 ms = 2 s for 44100 × 2 = 88200 bytes, which is one second of 16-bit
        // mono at 44100 Hz.
        for (int i = 0; i < 100 && written.size() < 44100 * 2; i++) {
            Thread.sleep(20);
        }
        activity.findViewById(R.id.bt_play).performClick();
        byte[] pcm;
        synchronized (written) {
            pcm = written.toByteArray();
        }
        // Upward zero crossings in one second of 16-bit mono samples at 44100 Hz.
        int crossings = 0;
        short previous = 0;
        for (int i = 0; i + 1 < 44100 * 2; i += 2) {
            // Little-endian: the low byte is masked to unsigned, and the shifted high byte keeps
            // its sign.
            short sample = (short) ((pcm[i] & 0xFF) | (pcm[i + 1] << 8));
            if (previous < 0 && sample >= 0) {
                crossings++;
            }
            previous = sample;
        }
        // A 1000 Hz sine crosses zero upward once per cycle, so 1000 times in a second. A
        // difference of up to 2 is allowed.
        assertEquals(1000, crossings, 2);
    }

    @Test
    public void aFrequencyOutOfRangeIsRefused() {
        SignalGeneratorActivity activity = Robolectric.setupActivity(SignalGeneratorActivity.class);
        EditText frequency = activity.findViewById(R.id.et_frequency);
        // 25000 must be refused: an error is set on the field and the button keeps its play label,
        // showing playback never started.
        frequency.setText("25000");
        activity.findViewById(R.id.bt_play).performClick();
        assertNotNull(frequency.getError());
        assertEquals(activity.getString(R.string.play),
                ((android.widget.Button) activity.findViewById(R.id.bt_play)).getText().toString());
    }
}
