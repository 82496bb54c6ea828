/*
 * Full-screen splash that keeps the screen on, then after a fixed delay hands off to the home
 * screen through an OpenHome runnable posted to a Handler. The handler and the runnable are kept
 * in fields so that onBackPressed and onDestroy can cancel the pending launch. Pressing back also
 * ends the whole process.
 */
package turbo.tools.smarttools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

public class SplashScreenActivity extends Activity {
    Handler handler;
    Runnable delayedRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keep-screen-on flag set here is cleared again in onStop and onDestroy.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_act);
        handler = new Handler();
        delayedRunnable = new OpenHome();
        // After 4000 ms, OpenHome opens the home screen and finishes the splash.
        handler.postDelayed(delayedRunnable, 4000);


    }

    @Override
    protected void onStop() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onStop();
    }

    @Override
    public void onBackPressed() {
        try {
            // Cancelling here stops the delayed launch from opening the home screen after the user
            // has left.
            handler.removeCallbacks(delayedRunnable);
        } catch (Exception ex) {
        }
        finish();
        // Calling System.exit after finish terminates the process, so nothing further in the app
        // runs.
        System.exit(0);
    }

    @Override
    protected void onDestroy() {
        // A splash recreated on rotation posts its own launch, so this one's is dropped.
        handler.removeCallbacks(delayedRunnable);
        System.gc();

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onDestroy();
    }


    class OpenHome implements Runnable {
        @Override
        public void run() {
            // SplashScreenActivity.this is needed because this inside the inner class is the
            // runnable. Calling finish keeps the splash out of the back stack.
            startActivity(new Intent(SplashScreenActivity.this, SmartToolsActivity.class));
            finish();

        }
    }
}
