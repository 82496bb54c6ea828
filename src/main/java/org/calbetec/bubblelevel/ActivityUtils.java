package org.calbetec.bubblelevel;

import android.app.Activity;
import android.content.Intent;

public class ActivityUtils {

    /** Opens the screen with the given enter animation and the exit animation of this one. */
    public static void startActivity(Activity from, Class<? extends Activity> screen, int enterAnim, int exitAnim) {
        from.startActivity(new Intent(from, screen));
        from.overridePendingTransition(enterAnim, exitAnim);
    }
}
