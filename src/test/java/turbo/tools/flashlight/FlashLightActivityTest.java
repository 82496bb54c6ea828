/*
 * Tests the flashlight screen together with the torch service it starts, on a fake camera whose
 * flash support each test chooses. A test adds camera "0" through camera(), may write a
 * preference, then calls open(). open() builds the activity and runs the service from the intent
 * the activity sent, since Robolectric only records started services. Torch state is read back
 * from the shadow CameraManager. close() tears down whatever is still live, so nothing carries
 * into the next test.
 */
package turbo.tools.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;

import turbo.tools.smarttools.R;

@RunWith(RobolectricTestRunner.class)
public class FlashLightActivityTest {
    /**
     * The system camera service: its shadow receives the fake camera and reports the torch mode.
     */
    private CameraManager cameras;
    private ActivityController<FlashLightActivity> screen;
    private ServiceController<TorchService> service;

    @Before
    public void device() {
        // Granted up front, so every test reaches the torch code with the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
    }

    @After
    public void close() {
        // Either field may be null. closeScreen() clears screen, and clears service once it has
        // stopped itself, so teardown skips whatever is already gone.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        if (service != null) {
            service.destroy();
        }
    }

    /**
     * Registers camera id "0", the id torch() reads, with FLASH_INFO_AVAILABLE set to flash. Call
     * it before open() so the camera exists when the screen starts.
     */
    private void camera(boolean flash) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash);
        shadowOf(cameras).addCamera("0", characteristics);
    }

    /**
     * commit writes synchronously, so the value is stored before open() creates the screen that
     * may read it.
     */
    private void setting(String key, boolean value) {
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean(key, value).commit();
    }

    /** Opens the screen, and runs the torch service it starts as the host would. */
    private void open() {
        screen = Robolectric.buildActivity(FlashLightActivity.class).setup();
        // The activity's startService is only recorded, so the intent is taken here and handed to
        // a real service instance.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Delivers the intent with flags 0 and start id 1. closeScreen() later continues with
        // start id 2.
        service = Robolectric.buildService(TorchService.class, started).create().startCommand(0, 1);
        // Runs the work posted to the main looper during startup, so the test sees its effects.
        ShadowLooper.idleMainLooper();
    }

    /** Closes the screen and hands the service what the screen sent it. */
    private void closeScreen() {
        screen.pause().stop().destroy();
        screen = null;
        // Whatever the screen sent while closing goes to the same service as the next start id, as
        // the system would deliver it.
        service.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 2);
        // If the service stopped itself in response, it is destroyed here and the field cleared,
        // so close() does not destroy it a second time.
        if (shadowOf(service.get()).isStoppedBySelf()) {
            service.destroy();
            service = null;
        }
    }

    private boolean torch() {
        return shadowOf(cameras).getTorchMode("0");
    }

    @Test
    public void buttonTurnsTheTorchOnAndOff() {
        camera(true);
        open();
        screen.get().findViewById(R.id.torch_button).performClick();
        assertTrue(torch());
        assertTrue(((android.widget.ToggleButton) screen.get().findViewById(R.id.torch_button)).isChecked());
        screen.get().findViewById(R.id.torch_button).performClick();
        // A second click on the same toggle must turn the torch off again.
        assertFalse(torch());
    }

    @Test
    public void autoOnLightsItWhenTheScreenOpens() {
        camera(true);
        setting(Constants.SETTINGS_KEY_AUTO_ON, true);
        open();
        assertTrue(torch());
    }

    @Test
    public void withoutPersistenceItGoesOffWhenTheScreenCloses() {
        camera(true);
        open();
        screen.get().findViewById(R.id.torch_button).performClick();
        closeScreen();
        assertFalse(torch());
    }

    @Test
    public void withPersistenceItStaysOn() {
        camera(true);
        open();
        // Persistence is switched on before the torch, so the screen closes with the setting
        // already in place.
        screen.get().findViewById(R.id.switch_persistence).performClick();
        screen.get().findViewById(R.id.torch_button).performClick();
        closeScreen();
        assertTrue(torch());
    }

    @Test
    public void noFlashShowsTheShutdownReason() {
        camera(false);
        open();
        // With FLASH_INFO_AVAILABLE false, torch_message must show the no_flash string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_flash),
                ((TextView) screen.get().findViewById(R.id.torch_message)).getText().toString());
    }
}
