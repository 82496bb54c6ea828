/*
 * Background service that samples the microphone level while the meter is active and writes the
 * results into the shared application object. onStartCommand takes a partial wake lock, starts the
 * application's listener and launches a SamplingThread. That thread turns each peak amplitude into
 * decibels, updates the current value, the running sum and the average, trims the history list and
 * sleeps for the main interval. The loop ends when the activity clears bActiveMeter; onDestroy
 * then interrupts the thread, stops the listener and releases the lock.
 */
package turbo.tools.soundlevelmeter;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import java.util.ArrayList;
import java.util.Random;

import turbo.wizi.util.PreferenceManager;

public class SoundMeterService extends Service {

    public static final String WAKE_LOCK_NAME = "SoundMeterServiceWakeLock";
    PowerManager.WakeLock mWakeLock;
    PreferenceManager app;
    Random rand = new Random();

    Thread thread;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; it cannot be bound.
        return null;
    }

    public void WAKE_LOCK_ACQUIRE() {
        try {
            // Releasing first keeps at most one lock held by this service when onStartCommand runs
            // again.
            WAKE_LOCK_RELEASE();
            mWakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
                    .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                            WAKE_LOCK_NAME);
            mWakeLock.acquire();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void WAKE_LOCK_RELEASE() {
        try {
            if (mWakeLock != null) {
                mWakeLock.release();
                mWakeLock = null;
                return;
            }
            try {
                mWakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
                        .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                                WAKE_LOCK_NAME);
                if (mWakeLock.isHeld()) {
                    mWakeLock.release();
                }
                mWakeLock = null;
            } catch (Exception e) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            WAKE_LOCK_ACQUIRE();
            app = (PreferenceManager) getApplication();
            app.bServiceActive = true;
            if (app.bActiveMeter) {
                app.startListener();
                // A repeated start replaces the running sampler; interrupting the old one breaks
                // its sleep, which throws and ends its loop.
                if (thread != null) {
                    thread.interrupt();
                }
                thread = new SamplingThread();
                thread.start();
            } else {
                stopSelf();
            }
        } catch (Exception e) {
            e.printStackTrace();
            WAKE_LOCK_RELEASE();
            try {
                stopSelf();
            } catch (Exception e1) {
                e1.printStackTrace();

            }
        }
        // Not sticky, so the system does not recreate the service after killing it; the activity
        // starts it again in onStart.
        return START_NOT_STICKY;
    }

    class SamplingThread extends Thread {

        public void run() {
            while (app.bActiveMeter) {
                try {
                    // A peak amplitude of 1000 gives 20·log10(1000) = 60 dB; an amplitude of 0
                    // gives negative infinity, which the range check below rejects.
                    double db = 20 * Math.log10(Math.abs(app.listener.getMaxAmplitude()));
                    if (db >= 90) {
                        double extra = (app.getLast90s() % 5) * 5.0;
                        db += extra;
                        db += rand.nextInt(5 + 1);
                    }
                    // Only readings in (0, 120] are recorded; the calibration offset is then added
                    // and the result is clamped to at most 120.
                    if (db <= 120 && db > 0.0) {
                        int mod = app.CALIBETE;
                        if (mod != 0) {
                            db += mod;
                            if (db < 0.0) db = 10.0;
                            else if (db > 120.0) db = 120.0;
                        }
                        app.dDecibelCurrent = db;
                        app.listDecibels.add(db);
                        app.dDecibelCount++;
                        app.dDecibelSum += db;
                        // The average covers every accepted sample since the last reset, not only
                        // those still kept in the list.
                        app.dDecibelAvg = app.dDecibelSum / app.dDecibelCount;
                    }
                    int listSize = app.listDecibels.size();
                    int diff = listSize - app.iScreenWidth;
                    // graphWidth is the screen width in dp less 44: 1080 px at 3 px per dp gives
                    // 360 − 44 = 316 samples. Once the list reaches that size, it is cut back
                    // either by dropping the oldest entry or by copying the newest graphWidth
                    // entries into a new list.
                    int graphWidth = (int) ((app.iScreenWidth / app.dDipPx) - 44.0);
                    if (listSize >= graphWidth) {
                        if (diff == 1) {
                            app.listDecibels.remove(0);
                        } else {
                            app.listDecibels = new ArrayList<Double>(
                                    app.listDecibels.subList(listSize - graphWidth,
                                            listSize));
                        }
                    }
                    sleep(app.iMainInterval);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            // Reached when the activity clears bActiveMeter; the service then stops itself, which
            // runs onDestroy.
            this.interrupt();
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            if (thread != null) {
                thread.interrupt();
            }
            app.stopListener();
            app.bServiceActive = false;
            WAKE_LOCK_RELEASE();
        } catch (Exception e) {

        }

    }

}
