package turbo.tools.flashlight;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.squareup.otto.Subscribe;

import turbo.tools.bus.BusProvider;
import turbo.tools.bus.PersistenceChangeEvent;
import turbo.tools.bus.ShutdownEvent;
import turbo.tools.bus.StateRequestEvent;
import turbo.tools.bus.ToggleRequestEvent;
import turbo.tools.bus.TorchStateEvent;
import turbo.tools.core.FlashTorch;
import turbo.tools.core.Torch;
import turbo.tools.smarttools.R;

/**
 * Owns the torch while the flashlight screen runs, or after it with persistence. It answers each
 * request on the bus with the torch's state, and a failure with a ShutdownEvent and its reason.
 */
public class TorchService extends Service {
    /** Started with this action when the flashlight screen closes. */
    public static final String ACTION_SCREEN_CLOSED = "turbo.tools.flashlight.SCREEN_CLOSED";

    private Torch torch;
    private boolean persistence;

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            shutDown(getString(R.string.torch_needs_newer_android));
        } else {
            try {
                Torch flash = new FlashTorch(this);
                flash.init();
                torch = flash;
            } catch (IllegalStateException e) {
                shutDown(e.getMessage());
            }
        }
        // After the torch is ready, since registering brings the screen's automatic request.
        BusProvider.getBus().register(this);
    }

    private void shutDown(String reason) {
        BusProvider.getBus().post(new ShutdownEvent(reason));
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Once the screen has closed, the light stays on only with persistence.
        if (intent != null && ACTION_SCREEN_CLOSED.equals(intent.getAction()) && !persistence) {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Subscribe
    public void onToggleRequest(ToggleRequestEvent request) {
        // An automatic request leaves a torch that is already on alone.
        persistence = request.getPersistence();
        if (torch == null || (request.isProduced() && torch.isOn())) {
            return;
        }
        try {
            torch.toggle(request.getRequestedState());
            BusProvider.getBus().post(new TorchStateEvent(torch.isOn()));
        } catch (IllegalStateException e) {
            shutDown(e.getMessage());
        }
    }

    @Subscribe
    public void onStateRequest(StateRequestEvent request) {
        if (torch != null) {
            BusProvider.getBus().post(new TorchStateEvent(torch.isOn()));
        }
    }

    @Subscribe
    public void onPersistenceChange(PersistenceChangeEvent change) {
        persistence = change.getState();
    }

    @Override
    public void onDestroy() {
        BusProvider.getBus().unregister(this);
        if (torch != null) {
            torch.tearDown();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
