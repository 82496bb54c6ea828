/*
 * Draws a half-circle scale in onDraw and turns each touch into an angle in onTouchEvent. The
 * centre and radius are recomputed from the view's current size on every call, so the scale and
 * the touch maths always agree. The angle is kept in degrees, measured counter-clockwise from the
 * right end of the baseline, and is shown in the readout whenever it changes or a readout is
 * attached.
 */
package turbo.keuwl.protractor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

/**
 * A 0–180° protractor whose centre sits at the middle of the bottom edge, with an arm that follows
 * a touch. The arm's angle is written to the readout.
 */
public class ProtractorView extends View {
    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint armPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float angle = 90;
    private TextView readout;

    public ProtractorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        scalePaint.setColor(Color.BLACK);
        scalePaint.setStrokeWidth(density);
        scalePaint.setStyle(Paint.Style.STROKE);
        scalePaint.setTextSize(12 * density);
        armPaint.setColor(Color.RED);
        armPaint.setStrokeWidth(3 * density);
    }

    public void setReadout(TextView readout) {
        this.readout = readout;
        showAngle();
    }

    private float centreX() {
        return getWidth() / 2f;
    }

    private float centreY() {
        // The baseline sits at the bottom edge less its padding, so padding lifts the whole scale.
        return getHeight() - getPaddingBottom();
    }

    private float radius() {
        // 95% of the smaller of half the width and the height above the baseline, so the
        // half-circle fits in both directions.
        return Math.min(getWidth() / 2f, centreY()) * 0.95f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = centreX(), cy = centreY(), r = radius();
        canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), 180, 180, false, scalePaint);
        for (int degrees = 0; degrees <= 180; degrees++) {
            double a = Math.toRadians(degrees);
            // Long ticks every 10°, medium every 5°, short otherwise: 10%, 6% and 3% of the
            // radius.
            float tick = degrees % 10 == 0 ? r * 0.1f : degrees % 5 == 0 ? r * 0.06f : r * 0.03f;
            float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
            canvas.drawLine(cx + r * cos, cy - r * sin, cx + (r - tick) * cos, cy - (r - tick) * sin, scalePaint);
            if (degrees % 30 == 0) {
                canvas.drawText(String.valueOf(degrees), cx + (r * 0.8f) * cos - 10, cy - (r * 0.8f) * sin, scalePaint);
            }
        }
        double a = Math.toRadians(angle);
        canvas.drawLine(cx, cy, cx + r * (float) Math.cos(a), cy - r * (float) Math.sin(a), armPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Screen y grows downward, so it is subtracted the other way round; a touch 100 px left of
        // and 100 px above the centre gives atan2(100, -100) = 135°.
        double degrees = Math.toDegrees(Math.atan2(centreY() - event.getY(), event.getX() - centreX()));
        // Below the baseline the arm stays on the nearer end of the scale.
        if (degrees < 0) {
            // For example, -30° snaps to 0 and -150° snaps to 180.
            degrees = degrees < -90 ? 180 : 0;
        }
        angle = (float) degrees;
        showAngle();
        invalidate();
        return true;
    }

    private void showAngle() {
        if (readout != null) {
            readout.setText(String.format(Locale.US, "%.1f°", angle));
        }
    }
}
