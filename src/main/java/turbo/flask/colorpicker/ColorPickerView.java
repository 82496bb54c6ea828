package turbo.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colours to pick: a ring of evenly spaced hues, as many as the density, around white. A tap picks
 * the nearest; the picked one is ringed.
 */
public class ColorPickerView extends View {

    /** The wheel's style. Both draw the same ring here. */
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    private int[] colors = new int[0];
    private int selectedColor = Color.WHITE;
    private OnColorSelectedListener listener;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        super(context);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        outline.setColor(Color.DKGRAY);
        setMinimumHeight((int) (240 * getResources().getDisplayMetrics().density));
        setDensity(12);
    }

    /** Number of hues on the ring, besides white in the middle. */
    public void setDensity(int density) {
        colors = new int[density + 1];
        colors[0] = Color.WHITE;
        for (int i = 1; i <= density; i++) {
            colors[i] = Color.HSVToColor(new float[] {360f * (i - 1) / density, 1f, 1f});
        }
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    private float swatchRadius() {
        return Math.min(getWidth(), getHeight()) / 10f;
    }

    /** Where swatch i sits: the centre for white, the ring for the hues. */
    private float[] centreOf(int i) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        if (i == 0) {
            return new float[] {cx, cy};
        }
        double angle = 2 * Math.PI * (i - 1) / (colors.length - 1);
        float ring = Math.min(getWidth(), getHeight()) / 2f - swatchRadius() * 1.2f;
        return new float[] {cx + (float) (ring * Math.cos(angle)), cy + (float) (ring * Math.sin(angle))};
    }

    /** The wheel takes its minimum height, so the views below it in the dialog keep theirs. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < colors.length; i++) {
            float[] c = centreOf(i);
            fill.setColor(colors[i]);
            canvas.drawCircle(c[0], c[1], swatchRadius(), fill);
            if (colors[i] == selectedColor || i == 0) {
                canvas.drawCircle(c[0], c[1], swatchRadius() * (colors[i] == selectedColor ? 1.1f : 1f), outline);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int nearest = 0;
            double best = Double.MAX_VALUE;
            for (int i = 0; i < colors.length; i++) {
                float[] c = centreOf(i);
                double d = Math.hypot(event.getX() - c[0], event.getY() - c[1]);
                if (d < best) {
                    best = d;
                    nearest = i;
                }
            }
            setSelectedColor(colors[nearest]);
            if (listener != null) {
                listener.onColorSelected(selectedColor);
            }
        }
        return true;
    }
}
