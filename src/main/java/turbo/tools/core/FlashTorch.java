/*
 * Finds the first camera whose characteristics report a flash, then switches that camera's torch
 * through CameraManager and keeps a flag of its state. init() must run and succeed before
 * toggle(). It stores the camera id and registers a torch callback on the main looper, so the flag
 * also follows changes made outside this class. tearDown() turns a lit torch off and removes the
 * callback. Camera access errors come out as IllegalStateException carrying the cause's message.
 */
package turbo.tools.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import turbo.tools.smarttools.R;

/**
 * The torch of the first camera that has a flash, through the camera service. A failure throws
 * IllegalStateException with the reason to show.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FlashTorch implements Torch {
    private final Context context;
    private final CameraManager cameraManager;
    /**
     * Null until init() finds a camera with a flash; tearDown() relies on that to skip cleanup.
     */
    private String cameraId;
    private boolean on;

    /** Keeps isOn() true to the torch when something else switches it. */
    private final CameraManager.TorchCallback torchCallback = new CameraManager.TorchCallback() {
        @Override
        public void onTorchModeChanged(String id, boolean enabled) {
            if (id.equals(cameraId)) {
                on = enabled;
            }
        }
    };

    public FlashTorch(Context context) {
        this.context = context;
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    @Override
    public void init() {
        try {
            for (String id : cameraManager.getCameraIdList()) {
                // FLASH_INFO_AVAILABLE can be absent, so comparing against Boolean.TRUE treats a
                // null value as no flash.
                if (Boolean.TRUE.equals(cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    cameraId = id;
                    break;
                }
            }
        } catch (CameraAccessException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        if (cameraId == null) {
            throw new IllegalStateException(context.getString(R.string.no_flash));
        }
        // Registered only after a camera was chosen, so the callback's id check has a value to
        // compare against.
        cameraManager.registerTorchCallback(torchCallback, new Handler(Looper.getMainLooper()));
    }

    @Override
    public void toggle(boolean on) {
        try {
            cameraManager.setTorchMode(cameraId, on);
            // The flag changes only after setTorchMode returns, so a failed call leaves it as it
            // was.
            this.on = on;
        } catch (CameraAccessException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public boolean isOn() {
        return on;
    }

    @Override
    public void tearDown() {
        if (cameraId != null) {
            if (on) {
                toggle(false);
            }
            cameraManager.unregisterTorchCallback(torchCallback);
        }
    }
}
