/*
 * Plays a sine tone from a background thread, started and stopped by one button. The player field
 * is both the running flag and the owner token: the thread loops only while the field still refers
 * to it, so stopTone sets the field to null and the thread then stops and releases its AudioTrack.
 * Input outside 20–20000 Hz, or input that is not a number, shows an error on the field instead of
 * playing.
 */
package turbo.signalgenerator;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import turbo.tools.smarttools.R;

/** Plays a continuous sine tone of the typed frequency, 20 to 20000 Hz. */
public class SignalGeneratorActivity extends Activity {
    private static final int SAMPLE_RATE = 44100;
    private static final int MIN_HZ = 20, MAX_HZ = 20000;

    private EditText frequencyField;
    private Button playStop;
    /**
     * Volatile so the audio thread sees the UI thread's change without delay.
     */
    private volatile Thread player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signal_generator);
        frequencyField = (EditText) findViewById(R.id.et_frequency);
        playStop = (Button) findViewById(R.id.bt_play);
        playStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    stopTone();
                    return;
                }
                double hz;
                try {
                    hz = Double.parseDouble(frequencyField.getText().toString());
                } catch (NumberFormatException e) {
                    // A field that is not a number becomes 0, below the range, so it gets the same
                    // error.
                    hz = 0;
                }
                if (hz < MIN_HZ || hz > MAX_HZ) {
                    frequencyField.setError(getString(R.string.frequency_range));
                    return;
                }
                playTone(hz);
            }
        });
    }

    private void playTone(final double hz) {
        playStop.setText(R.string.stop);
        player = new Thread() {
            @Override
            public void run() {
                // The platform minimum, but at least 4096 bytes, that is 2048 mono 16-bit samples.
                int bufferBytes = Math.max(AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT), 4096);
                AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, bufferBytes, AudioTrack.MODE_STREAM);
                byte[] samples = new byte[bufferBytes];
                double phase = 0;
                // Radians per sample; 440 Hz gives about 0.0627, about 100 samples per cycle.
                double step = 2 * Math.PI * hz / SAMPLE_RATE;
                track.play();
                // After a stop and a new start, an old thread sees a different object here and
                // exits, so two tones never run at once.
                while (player == this) {
                    // 16-bit little-endian samples; the phase runs on from buffer to buffer.
                    for (int i = 0; i < samples.length; i += 2) {
                        // 80% of full scale, a peak of 26213, which leaves headroom below
                        // clipping.
                        short sample = (short) (Math.sin(phase) * Short.MAX_VALUE * 0.8);
                        samples[i] = (byte) sample;
                        samples[i + 1] = (byte) (sample >> 8);
                        phase = (phase + step) % (2 * Math.PI);
                    }
                    // In stream mode this blocks until the track has room, which paces the loop to
                    // the sample rate.
                    track.write(samples, 0, samples.length);
                }
                track.stop();
                track.release();
            }
        };
        player.start();
    }

    private void stopTone() {
        player = null;
        playStop.setText(R.string.play);
    }

    @Override
    protected void onPause() {
        // Leaving the screen ends the tone; the thread exits after its current write.
        stopTone();
        super.onPause();
    }
}
