/*
 * Checks which page the privacy-policy web view loads, depending on the network the connectivity
 * shadow reports when the activity is created.
 */
package turbo.tools.smarttools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    /**
     * Sets the active network before setup so the activity's creation sees it, then returns the
     * last URL the shadow web view recorded. A null argument means no active network.
     */
    private String loadedUrl(NetworkInfo activeNetwork) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(activeNetwork);
        PrivacyPolicyActivity activity = Robolectric.setupActivity(PrivacyPolicyActivity.class);
        WebView web = activity.findViewById(R.id.webView1);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void offlineShowsTheBundledPage() {
        assertEquals("file:///android_asset/Privacypolicy.html", loadedUrl(null));
    }

    @Test
    public void onlineShowsTheOnlinePage() {
        // A connected Wi-Fi network with subtype 0, marked available; this is the state under
        // which the online page is expected.
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        assertEquals("http://apps.example/privacy-policy.html", loadedUrl(connected));
    }
}
