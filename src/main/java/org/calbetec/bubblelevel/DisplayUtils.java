/*
 * Each conversion passes the value to TypedValue.applyDimension with the resources' display
 * metrics, and the int variant rounds that float result.
 */
package org.calbetec.bubblelevel;

import android.content.Context;
import android.util.TypedValue;

/** Converts dp and sp to pixels on this display. */
public class DisplayUtils {

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Rounds to the nearest pixel, so 1.5 px becomes 2 instead of being cut to 1.
     */
    public static int dpToPxInt(Context context, float dp) {
        return Math.round(dpToPx(context, dp));
    }

    /**
     * Scales by the density and the user's font scale, unlike dpToPx.
     */
    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
