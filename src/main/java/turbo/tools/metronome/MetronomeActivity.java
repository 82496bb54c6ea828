/*
 * Plays a short beep and bumps a counter on each beat, rescheduling itself through a main-thread
 * Handler. The seek bar's progress is an offset from MIN_BPM, and the delay is read from bpm on
 * every beat, so a tempo change takes effect from the next beat on. Start resets the count and
 * posts the first beat at once. Stop and onDestroy remove pending beats, and onDestroy then frees
 * the tone generator.
 */
package turbo.tools.metronome;

import android.app.Activity;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import turbo.tools.smarttools.R;

/** Clicks at a tempo from 40 to 208 beats per minute, and counts the beats. */
public class MetronomeActivity extends Activity {
    private static final int MIN_BPM = 40;

    private final Handler handler = new Handler();
    private ToneGenerator click;
    private TextView tempoView, beatsView;
    private Button startStop;
    private int bpm = 120;
    private int beats;
    private boolean running;

    /**
     * Each run schedules the next: at 120 bpm the delay is 60000 / 120 = 500 ms, and at 40 bpm it
     * is 1500 ms.
     */
    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            click.startTone(ToneGenerator.TONE_PROP_BEEP, 50);
            beats++;
            beatsView.setText(String.valueOf(beats));
            handler.postDelayed(this, 60000L / bpm);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metronome);
        // Created once per screen and released in onDestroy only after pending beats are removed,
        // so no beat plays on a released generator.
        click = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        tempoView = (TextView) findViewById(R.id.tv_tempo);
        beatsView = (TextView) findViewById(R.id.tv_beats);
        startStop = (Button) findViewById(R.id.bt_start_stop);
        SeekBar tempo = (SeekBar) findViewById(R.id.sb_tempo);
        // Progress 80 stands for the default 120 bpm.
        tempo.setProgress(bpm - MIN_BPM);
        tempoView.setText(getString(R.string.bpm, bpm));
        tempo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                bpm = MIN_BPM + progress;
                tempoView.setText(getString(R.string.bpm, bpm));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        startStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                running = !running;
                startStop.setText(running ? R.string.stop : R.string.start);
                if (running) {
                    // A fresh start counts from zero, and the first click plays immediately rather
                    // than after one interval.
                    beats = 0;
                    handler.post(beat);
                } else {
                    handler.removeCallbacks(beat);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(beat);
        click.release();
        super.onDestroy();
    }
}
