/*
 * Drives the torch held by TorchService without touching the camera itself. Taps, the two stored
 * switches and the screen's lifecycle become bus events or service starts, and the service's
 * TorchStateEvent and ShutdownEvent replies set the button and message. The service is started
 * from onStart once the camera permission is held, or from the permission result. While resumed,
 * the screen is registered on the bus and asks for the current state. On stop it tells the service
 * the screen closed, and the service then stops unless persistence is on.
 */
package turbo.tools.flashlight;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

import turbo.tools.bus.BusProvider;
import turbo.tools.bus.PersistenceChangeEvent;
import turbo.tools.bus.ShutdownEvent;
import turbo.tools.bus.StateRequestEvent;
import turbo.tools.bus.ToggleRequestEvent;
import turbo.tools.bus.TorchStateEvent;
import turbo.tools.smarttools.R;
import turbo.tools.util.PermissionUtils;

/**
 * Switches the camera's flash on and off through TorchService, over the bus. Two stored switches:
 * light on when the screen opens, and keep the light on after it closes.
 */
public class FlashLightActivity extends AppCompatActivity {
    private SharedPreferences settings;
    private ToggleButton torchButton;
    private TextView message;
    /**
     * Last state the service reported, false until the first TorchStateEvent; each tap requests
     * its opposite.
     */
    private boolean torchOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flashlight);
        settings = android.preference.PreferenceManager.getDefaultSharedPreferences(this);
        torchButton = (ToggleButton) findViewById(R.id.torch_button);
        message = (TextView) findViewById(R.id.torch_message);
        torchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button shows what the service reports, not the tap.
                torchButton.setChecked(torchOn);
                // ToggleButton flips its own checked state before onClick, hence the reset above.
                // The request carries the stored persistence, so the service knows whether to
                // outlive the screen.
                BusProvider.getBus().post(new ToggleRequestEvent(!torchOn, isPersistent()));
            }
        });
        bindSetting(R.id.switch_auto_on, Constants.SETTINGS_KEY_AUTO_ON);
        bindSetting(R.id.switch_persistence, Constants.SETTINGS_KEY_PERSISTENCE);
        if (!PermissionUtils.hasCameraPermissions(this)) {
            PermissionUtils.requestCameraPermissions(this, findViewById(R.id.flashlight_root));
        }
    }

    private void bindSetting(int switchId, final String key) {
        SwitchCompat setting = (SwitchCompat) findViewById(switchId);
        // The stored value is applied before the listener is set, so restoring it writes nothing
        // back; a missing key reads as off.
        setting.setChecked(settings.getBoolean(key, false));
        setting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settings.edit().putBoolean(key, isChecked).apply();
                // Only persistence is pushed to the service at once; auto-on is read when
                // produceAutoOn runs.
                if (Constants.SETTINGS_KEY_PERSISTENCE.equals(key)) {
                    BusProvider.getBus().post(new PersistenceChangeEvent(isChecked));
                }
            }
        });
    }

    private boolean isPersistent() {
        return settings.getBoolean(Constants.SETTINGS_KEY_PERSISTENCE, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (PermissionUtils.hasCameraPermissions(this)) {
            startService(new Intent(this, TorchService.class));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Constants.RESULT_PERMISSION_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startService(new Intent(this, TorchService.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BusProvider.getBus().register(this);
        // Registering also lets Otto call produceAutoOn. The state request then brings the button
        // in line with a torch the service may already hold, such as one left lit by persistence.
        BusProvider.getBus().post(new StateRequestEvent());
    }

    @Override
    protected void onPause() {
        // While paused, no bus events reach the views; the state request in onResume makes up for
        // any that were missed.
        BusProvider.getBus().unregister(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (PermissionUtils.hasCameraPermissions(this)) {
            // TorchService stops itself on this action unless its persistence flag is set.
            startService(new Intent(this, TorchService.class).setAction(TorchService.ACTION_SCREEN_CLOSED));
        }
        super.onStop();
    }

    /** With auto-on, the torch service gets a request to light up as soon as both are on the bus. */
    @Produce
    public ToggleRequestEvent produceAutoOn() {
        if (!settings.getBoolean(Constants.SETTINGS_KEY_AUTO_ON, false)) {
            // Otto delivers nothing for a null product, so with auto-on off no request is made.
            return null;
        }
        ToggleRequestEvent request = new ToggleRequestEvent(true, isPersistent());
        // Marks the request as automatic, so TorchService leaves a torch that is already on as it
        // is.
        request.setProduced(true);
        return request;
    }

    @Subscribe
    public void onTorchState(TorchStateEvent event) {
        torchOn = event.getState();
        torchButton.setChecked(torchOn);
        // A state report clears any earlier shutdown reason.
        message.setText("");
    }

    @Subscribe
    public void onShutdown(ShutdownEvent event) {
        torchOn = false;
        torchButton.setChecked(false);
        message.setText(event.getError());
    }
}
