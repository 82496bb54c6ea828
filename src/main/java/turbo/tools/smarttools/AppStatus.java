/*
 * Answers whether an active network is present and connected, through one lazily created instance.
 * isOnline asks the connectivity service on each call, and having no active network counts as
 * offline.
 */
package turbo.tools.smarttools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Tells whether the device has a connected network. */
public class AppStatus {
    private static AppStatus instance;

    public static AppStatus getInstance(Context context) {
        if (instance == null) {
            instance = new AppStatus();
        }
        return instance;
    }

    public boolean isOnline(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
