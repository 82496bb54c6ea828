/*
 * Keeps time as a banked total plus the start of the current run, both taken from elapsedRealtime,
 * so the display does not drift with the 10 ms tick; the tick only redraws. Start/Stop banks the
 * running span and clears startedAt. Reset zeroes the bank and, while running, restarts the run
 * from now.
 */
package turbo.tools.stopwatch;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

import turbo.tools.smarttools.R;

/** Elapsed time in minutes, seconds and hundredths; Start/Stop and Reset. */
public class StopWatchActivity extends Activity {
    private static final long TICK = 10;

    private final Handler handler = new Handler();
    private TextView timeView;
    private Button startStop;
    /** Time counted before the current run. */
    private long elapsed;
    /** When the current run started, or 0 while stopped. */
    private long startedAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            show();
            handler.postDelayed(this, TICK);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stopwatch);
        timeView = (TextView) findViewById(R.id.tv_time);
        startStop = (Button) findViewById(R.id.bt_start_stop);
        startStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (startedAt == 0) {
                    startedAt = SystemClock.elapsedRealtime();
                    startStop.setText(R.string.stop);
                    handler.post(tick);
                } else {
                    // Adds the finished run: a run started at 5000 and stopped at 8250 adds 3250
                    // ms.
                    elapsed += SystemClock.elapsedRealtime() - startedAt;
                    startedAt = 0;
                    startStop.setText(R.string.start);
                    handler.removeCallbacks(tick);
                    show();
                }
            }
        });
        findViewById(R.id.bt_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                elapsed = 0;
                if (startedAt != 0) {
                    // Keeps the watch running but counts from the moment of reset.
                    startedAt = SystemClock.elapsedRealtime();
                }
                show();
            }
        });
        show();
    }

    private void show() {
        long total = elapsed + (startedAt == 0 ? 0 : SystemClock.elapsedRealtime() - startedAt);
        // For 125430 ms this gives 2 min, 125 % 60 = 5 s and 12543 % 100 = 43 hundredths, shown as
        // "02:05.43"; minutes are padded to two digits but not capped.
        timeView.setText(String.format(Locale.US, "%02d:%02d.%02d", total / 60000, total / 1000 % 60, total / 10 % 100));
    }

    @Override
    protected void onDestroy() {
        // Stops the redraw loop so the Handler holds no callbacks after the screen is gone.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
