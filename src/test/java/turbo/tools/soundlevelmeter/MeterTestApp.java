package turbo.tools.soundlevelmeter;

import java.util.ArrayDeque;
import java.util.Deque;

import turbo.wizi.util.PreferenceManager;

/** The application with a microphone that hears the amplitudes a test gives it, then silence. */
public class MeterTestApp extends PreferenceManager {
    final Deque<Integer> amplitudes = new ArrayDeque<>();

    @Override
    public void startListener() {
        listener = new SoundMeterListener(this) {
            @Override
            public int getMaxAmplitude() {
                synchronized (amplitudes) {
                    return amplitudes.isEmpty() ? 0 : amplitudes.poll();
                }
            }

            @Override
            public void start() {
            }

            @Override
            public void stop() {
            }
        };
    }
}
