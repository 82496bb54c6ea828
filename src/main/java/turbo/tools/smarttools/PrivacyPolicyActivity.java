/*
 * Shows the privacy policy in a WebView behind a progress dialog that cannot be cancelled.
 * onCreate wires a back button and a WebViewClient. It then loads a remote page when AppStatus
 * reports the device online, or a copy bundled in the assets otherwise. The client dismisses the
 * dialog when a page finishes and shows each load error's description in a toast.
 */
package turbo.tools.smarttools;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

public class PrivacyPolicyActivity extends Activity {
    WebView web;
    ImageView back;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        progressDialog.setMessage("Please wait...");
        // Because the dialog cannot be cancelled, it stays up until onPageFinished dismisses it.
        progressDialog.setCancelable(false);

        back = (ImageView) findViewById(R.id.fback);
        web = (WebView) findViewById(R.id.webView1);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        web.getSettings().setJavaScriptEnabled(true);
        // Captured so the toast inside the anonymous client gets the activity as its context,
        // since this there would mean the client.
        final Activity activity = this;
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // This is the only place the dialog is dismissed, for both the remote load and the
                // asset load.
                progressDialog.dismiss();
                super.onPageFinished(view, url);
            }
        });
        if (AppStatus.getInstance(getApplicationContext()).isOnline(getApplicationContext())) {
            progressDialog.show();
            web.loadUrl("http://apps.example/privacy-policy.html");
        } else {
            // The offline branch shows the dialog too, because the asset load also ends in
            // onPageFinished.
            progressDialog.show();
            web.loadUrl("file:///android_asset/Privacypolicy.html");
            Toast.makeText(getApplicationContext(), "Please connect to internet! ", Toast.LENGTH_LONG).show();
        }

    }
}
