/*
 * Covers the app's entry path: the splash delay, the home screen's launches, and the
 * storage-permission gate in front of the audio recorder. Started activities are observed through
 * Robolectric's recorded intents. The main looper is advanced by exact amounts to pin the splash
 * timing. Both recorder tests share answerStorageRequest, which clicks without storage, checks
 * that only the permission request was started, then feeds the answer back through
 * onRequestPermissionsResult.
 */
package turbo.tools.smarttools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.calbetec.bubblelevel.ActivityBubbleLevel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import turbo.calender.CalendarActivity;
import turbo.carloan.CarLoanActivity;
import turbo.cooking.CookingMeasurementsActivity;
import turbo.keuwl.protractor.Protractor;
import turbo.ringdroid.RingdroidSelectActivity;
import turbo.ruler.ScaleStartActivity;
import turbo.signalgenerator.SignalGeneratorActivity;
import turbo.squarefootage.SquareFootActivity;
import turbo.tools.barcode.BarcodeActivity;
import turbo.tools.calculator.CalculatorHomeActivity;
import turbo.tools.flashlight.FlashLightActivity;
import turbo.tools.metronome.MetronomeActivity;
import turbo.tools.soundlevelmeter.SoundlevelActivity;
import turbo.tools.stopwatch.StopWatchActivity;
import turbo.worldtime.WorldTimeZoneSelectActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashAndHomeTest {
    /**
     * Order matters: the request is compared as a list, and the same array is passed back with a
     * result for each entry.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Test
    public void splashOpensTheHomeScreenAfterFourSecondsAndNotBefore() {
        // Read before setup, so the 3999 ms target counts from when the splash was created,
        // however much clock time setup itself uses.
        long opened = SystemClock.uptimeMillis();
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        // Advances to 1 ms short of four seconds after opening. For example, if setup took 10 ms,
        // this idles 3989 ms, and nothing may have started yet.
        ShadowLooper.idleMainLooper(opened + 3999 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The next millisecond reaches 4000 ms, at which point the home screen must start and the
        // splash must be finishing.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(SmartToolsActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void eachHomeButtonStartsItsTool() {
        // Storage is granted first, so the recorder button launches directly instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        SmartToolsActivity home = Robolectric.setupActivity(SmartToolsActivity.class);
        // buttons and tools are paired by index; audiorecorder must open RingdroidSelectActivity.
        int[] buttons = {R.id.flashlight, R.id.ruler, R.id.protractor, R.id.barcode, R.id.carloan, R.id.bubblelevel,
                R.id.smartcalculator, R.id.squarefootage, R.id.calender, R.id.worldtime, R.id.stopwatch, R.id.soundlevel,
                R.id.audiorecorder, R.id.signalgeneratore, R.id.metronome, R.id.cookingmeasure, R.id.privacy};
        Class<?>[] tools = {FlashLightActivity.class, ScaleStartActivity.class, Protractor.class, BarcodeActivity.class,
                CarLoanActivity.class, ActivityBubbleLevel.class, CalculatorHomeActivity.class, SquareFootActivity.class,
                CalendarActivity.class, WorldTimeZoneSelectActivity.class, StopWatchActivity.class, SoundlevelActivity.class,
                RingdroidSelectActivity.class, SignalGeneratorActivity.class, MetronomeActivity.class,
                CookingMeasurementsActivity.class, PrivacyPolicyActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(tools[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Taps the recorder button without storage, checks that it asks, and answers with the results. */
    private static SmartToolsActivity answerStorageRequest(int result) {
        SmartToolsActivity home = Robolectric.setupActivity(SmartToolsActivity.class);
        home.findViewById(R.id.audiorecorder).performClick();
        // Without storage, the click must request both storage permissions in this order.
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions));
        // Robolectric records the permission request as a started activity with
        // ACTION_REQUEST_PERMISSIONS. Taking it here leaves only real launches for the later
        // checks.
        Intent request = shadowOf(home).getNextStartedActivity();
        assertEquals("only the permission request so far", PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        // Nothing else may have started yet: the recorder has to wait for the answer.
        assertNull(shadowOf(home).getNextStartedActivity());
        // Both entries get the same result, so each test covers all-granted or all-denied, never a
        // mix.
        home.onRequestPermissionsResult(111, STORAGE, new int[] {result, result});
        return home;
    }

    @Test
    public void recorderAsksForStorageAndStartsOnceBothAreGranted() {
        SmartToolsActivity home = answerStorageRequest(PackageManager.PERMISSION_GRANTED);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(RingdroidSelectActivity.class.getName(), started.getComponent().getClassName());
        // A grant must leave the home screen open.
        assertFalse(home.isFinishing());
    }

    @Test
    public void aRefusalClosesTheHomeScreen() {
        SmartToolsActivity home = answerStorageRequest(PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(home).getNextStartedActivity());
        // A denial must start nothing and finish the home screen.
        assertTrue(home.isFinishing());
    }
}
