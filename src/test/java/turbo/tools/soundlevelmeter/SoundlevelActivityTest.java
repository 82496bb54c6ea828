/*
 * Tests the sound level meter screen with MeterTestApp as the application, whose microphone
 * returns queued amplitudes and then 0. open() grants the microphone and starts the screen. hear()
 * queues amplitudes, idles one second and, if the screen has asked for the meter service by then,
 * builds and starts it by hand. Readings arrive asynchronously, so waitUntil polls the shown text
 * while flushing the main looper.
 */
package turbo.tools.soundlevelmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import turbo.tools.smarttools.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = MeterTestApp.class)
public class SoundlevelActivityTest {
    /**
     * The application under test; its amplitudes queue is what the fake microphone reads.
     */
    private MeterTestApp app;
    private ActivityController<SoundlevelActivity> screen;
    /**
     * Null until hear() finds a started service intent, and close() destroys it only when set.
     */
    private ServiceController<SoundMeterService> service;

    @Before
    public void open() {
        app = (MeterTestApp) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        screen = Robolectric.buildActivity(SoundlevelActivity.class).setup();
    }

    @After
    public void close() {
        screen.pause().stop().destroy();
        if (service != null) {
            service.destroy();
        }
    }

    /** The microphone hears these amplitudes; the meter service starts a second after the screen, as it does. */
    private void hear(Integer... amplitudes) {
        // Locks the same queue that the listener polls under, since reads may happen off the main
        // thread.
        synchronized (app.amplitudes) {
            app.amplitudes.addAll(Arrays.asList(amplitudes));
        }
        // Idling one simulated second gives the screen time to ask for the meter service, so its
        // intent can be taken.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        Intent started = shadowOf(app).getNextStartedService();
        // Null if the screen started no service in that second; service then keeps its previous
        // value.
        if (started != null) {
            service = Robolectric.buildService(SoundMeterService.class, started).create().startCommand(0, 1);
        }
    }

    private String shown(int id) {
        return ((TextView) screen.get().findViewById(id)).getText().toString();
    }

    /**
     * Polls up to 80 times at 50 ms, about 4 s, and stops early once the text matches. It does not
     * fail on timeout; the assertions that follow do.
     */
    private void waitUntil(int id, String text) throws InterruptedException {
        for (int i = 0; i < 80 && !shown(id).equals(text); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void showsTheReadingsAndResetClearsThem() throws Exception {
        // Amplitudes 100, 1000 and 10000 are expected to read 40, 60 and 80 dB, 20 dB per tenfold
        // step. That makes min 40, max and current 80, and the average of the three 60.
        hear(100, 1000, 10000);
        waitUntil(R.id.tvMax, "80 dB");
        assertEquals("80 dB", shown(R.id.tvCur));
        assertEquals("40 dB", shown(R.id.tvMin));
        assertEquals("60 dB", shown(R.id.tvAvg));
        assertEquals("80 dB", shown(R.id.tvMax));
        // Fill-after keeps the needle at its rotated position after the animation ends.
        assertTrue("the needle stays where it turned",
                ((ImageView) screen.get().findViewById(R.id.ivNeedle)).getAnimation().getFillAfter());

        // Called directly with a null view, so the reset handler must not depend on its argument.
        screen.get().onClickReset(null);
        waitUntil(R.id.tvCur, "- dB");
        assertEquals("- dB", shown(R.id.tvCur));
        assertEquals("-", shown(R.id.tvMin));
        assertEquals("-", shown(R.id.tvAvg));
        assertEquals("-", shown(R.id.tvMax));
    }

    @Test
    public void calibrationOffsetIsStoredAndAdded() throws Exception {
        screen.get().onCalibrateMenuItem(null);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ((SeekBar) popup.getContentView().findViewById(R.id.calib_bar)).setProgress(35);
        popup.getContentView().findViewById(R.id.cal_ok).performClick();
        assertEquals(5, app.getSharedPreferences("Settings", Context.MODE_PRIVATE).getInt("CALIBETE", 0));

        hear(1000);
        // Amplitude 1000 reads as 60 dB in the test above, so with the offset of 5 the screen must
        // show 65 dB.
        waitUntil(R.id.tvCur, "65 dB");
        assertEquals("65 dB", shown(R.id.tvCur));
    }

    @Test
    public void aCaptureThatCannotBeSavedSaysSoOnly() throws Exception {
        // The external-storage path where a capture is saved.
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/SoundMeter");
        folder.getParentFile().mkdirs();
        folder.createNewFile(); // a file where the folder should be
        // With that path blocked, the capture must fail and show the save_nofile toast.
        screen.get().onScreenCaptureMenuItem(null);
        assertEquals(app.getString(R.string.save_nofile), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void asksForTheMicrophoneWhenItIsNotGranted() {
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        // create() alone, without start or resume, is enough for the microphone request to be
        // made.
        SoundlevelActivity second = Robolectric.buildActivity(SoundlevelActivity.class).create().get();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(second).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void serviceStoppedBeforeSamplingCanStartAgain() {
        // Stopping the screen before hear() means the service starts after the screen is already
        // gone.
        screen.pause().stop();
        hear();
        service.destroy();
        service = null;
        // The flag lives on the application, so it outlives both the screen and the service.
        assertFalse("a later visit starts the meter again", app.bServiceActive);
    }
}
