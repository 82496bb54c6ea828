/*
 * Draws a true-size ruler whose tick spacing comes from the display's vertical dpi, and a
 * horizontal pointer line that follows touches. The pointer's y position, divided by the tick
 * spacing and the ticks per unit, gives the reading written to ScaleMainActivity.txtvalue. The
 * toggles and setters change a field, then redraw; a change of unit also rewrites the reading.
 */
package turbo.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

/**
 * A ruler at true size along the view's left edge, zero at the top: centimetres with millimetre
 * ticks, or inches with eighth-inch ticks. A touch moves the pointer, whose distance from zero is
 * written to ScaleMainActivity.txtvalue.
 */
public class RulerView extends View {
    private static final float MM_PER_INCH = 25.4f;

    private boolean showPointer = true;
    /**
     * False means inches; the default is inches.
     */
    private boolean metric;
    private int accentColor = Color.RED;
    private float pointerY;
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tickPaint.setColor(Color.BLACK);
        tickPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        tickPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        pointerPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Pixels between two ticks: a millimetre, or an eighth of an inch, at the display's density. */
    private float tickSpacing() {
        float pxPerInch = getResources().getDisplayMetrics().ydpi;
        // At a ydpi of 160 this is about 6.3 px per millimetre, or 20 px per eighth of an inch.
        return metric ? pxPerInch / MM_PER_INCH : pxPerInch / 8;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        float spacing = tickSpacing();
        // Ten millimetres to a centimetre, or eight eighths to an inch.
        int perUnit = metric ? 10 : 8;
        float width = getWidth();
        for (int i = 0; i * spacing <= getHeight(); i++) {
            float y = i * spacing;
            float length;
            if (i % perUnit == 0) {
                length = width * 0.3f;
                // Labels are whole units, drawn to the right of the tick; half the text size
                // roughly centres the label on the tick.
                canvas.drawText(String.valueOf(i / perUnit), length + 8, y + tickPaint.getTextSize() / 2, tickPaint);
            } else if (i % (perUnit / 2) == 0) {
                length = width * 0.2f;
            } else if (!metric && i % 2 == 0) {
                length = width * 0.15f;
            } else {
                length = width * 0.1f;
            }
            canvas.drawLine(0, y, length, y, tickPaint);
        }
        if (showPointer) {
            pointerPaint.setColor(accentColor);
            canvas.drawLine(0, pointerY, width, pointerY, pointerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!showPointer) {
            // Returning false lets touches pass through while the pointer is hidden.
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Clamped only at the top, so the reading is never negative.
            pointerY = Math.max(0, event.getY());
            showReading();
            invalidate();
        }
        return true;
    }

    /** The pointer's distance from zero in the current unit, while the pointer shows. */
    private void showReading() {
        if (ScaleMainActivity.txtvalue == null || !showPointer) {
            return;
        }
        // For example, in inches at a ydpi of 160, a pointer at 100 px gives 100 / 20 / 8 = 0.625
        // in.
        float units = pointerY / tickSpacing() / (metric ? 10 : 8);
        ScaleMainActivity.txtvalue.setText(String.format(Locale.US, metric ? "%.2f cm" : "%.2f in", units));
    }

    public void setShowPointer(boolean showPointer) {
        this.showPointer = showPointer;
        invalidate();
    }

    public boolean isShowPointer() {
        return showPointer;
    }

    public void togglePointer() {
        setShowPointer(!showPointer);
    }

    public void setIsMetric(boolean metric) {
        this.metric = metric;
        // Rewrites the reading so the text switches unit at once.
        showReading();
        invalidate();
    }

    public boolean isMetric() {
        return metric;
    }

    public void toggleMetric() {
        setIsMetric(!metric);
    }

    public void setAccentColor(int accentColor) {
        this.accentColor = accentColor;
        invalidate();
    }

    public int getAccentColor() {
        return accentColor;
    }

    public void updateAccentColor(int accentColor) {
        setAccentColor(accentColor);
    }
}
