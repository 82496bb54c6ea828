/*
 * Short aliases that forward to DisplayUtils, so both give the same pixel values.
 */
package org.calbetec.bubblelevel;

import android.content.Context;

/** dp and sp in pixels. */
public class Units {

    public static float dp(Context context, float dp) {
        return DisplayUtils.dpToPx(context, dp);
    }

    public static float sp(Context context, float sp) {
        return DisplayUtils.spToPx(context, sp);
    }
}
