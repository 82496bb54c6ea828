package org.calbetec.bubblelevel;

import android.app.Activity;

public class BackPressHandler {

    /** Whether it took the back press; it takes none, so Back closes the screen. */
    public static boolean handleBackPress(Activity activity) {
        return false;
    }
}
