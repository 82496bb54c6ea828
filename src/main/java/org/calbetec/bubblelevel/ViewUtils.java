package org.calbetec.bubblelevel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ViewUtils {

    public static float dpToPx(Context context, float dp) {
        return DisplayUtils.dpToPx(context, dp);
    }

    /** Draws the text turned by the given degrees about its own position. */
    public static void drawText(Canvas canvas, Paint paint, String text, float x, float y, float degrees) {
        canvas.save();
        canvas.rotate(degrees, x, y);
        canvas.drawText(text, x, y, paint);
        canvas.restore();
    }
}
