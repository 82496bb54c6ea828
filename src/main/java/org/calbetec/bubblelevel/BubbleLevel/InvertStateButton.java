/*
 * Shows either an angle icon or a lock icon, tinted with one colour, as a display-only view with
 * no touch handling. The attribute constructors read the two icons and two colours, and initView
 * scales both icons to a 48 dp square and builds the tint paint. setState chooses which icon to
 * draw and its tint, and the lock colour depends on the Side passed in and on the previous state.
 * onDraw draws the icon for the current state and draws nothing for NOTHING.
 */
package org.calbetec.bubblelevel.BubbleLevel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import org.calbetec.bubblelevel.Side;
import org.calbetec.bubblelevel.DisplayUtils;
import org.calbetec.bubblelevel.Styleables;

import turbo.tools.smarttools.R;

public class InvertStateButton extends View {

    protected float radius = 1;
    protected float width = 100;
    protected float height = 100;

    /**
     * colorLock falls back to colorAngle when its attribute is absent. With the Context-only
     * constructor both colours stay black.
     */
    private int colorAngle = Color.BLACK;
    private int colorLock = Color.BLACK;
    protected int touchColor;

    /**
     * These defaults are what the Context-only constructor uses, since it skips readAttributes.
     */
    private int iconAngle = R.drawable.ic_level_angle;
    private int iconLock = R.drawable.ic_level_lock;

    private Bitmap angleBitmap;
    private Bitmap lockBitmap;

    protected Paint maskPaint;
    protected Paint circlePaint;
    private float size = 100;

    protected Matrix matrix;

    protected float centerX;
    protected float centerY;

    /**
     * Both icons are scaled with a matrix sized from the angle icon, so the lock icon comes out
     * size pixels square only if it decodes to the same dimensions.
     */
    private void initView(Context context){
        size = DisplayUtils.dpToPx(context, 48);
        touchColor = ContextCompat.getColor(context, R.color.cameraBackgroundTouch);
        matrix = new Matrix();
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(colorAngle);
        // XOR draws the icon over empty pixels and clears it where it meets anything opaque
        // already on the canvas.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        // A multiply of 0 plus an add of colorAngle recolours every icon pixel to the tint and
        // keeps its alpha.
        maskPaint.setColorFilter(new LightingColorFilter(0, colorAngle));
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(touchColor);
        circlePaint.setStyle(Paint.Style.FILL);
        Bitmap angleBitmapTMP = BitmapFactory.decodeResource(getResources(), iconAngle);
        Bitmap lockBitmapTMP = BitmapFactory.decodeResource(getResources(), iconLock);
        matrix.setScale(size / angleBitmapTMP.getWidth(), size / angleBitmapTMP.getHeight());
        angleBitmap = Bitmap.createBitmap(angleBitmapTMP, 0, 0, angleBitmapTMP.getWidth(), angleBitmapTMP.getHeight(), matrix, true);
        lockBitmap = Bitmap.createBitmap(lockBitmapTMP, 0, 0, lockBitmapTMP.getWidth(), lockBitmapTMP.getHeight(), matrix, true);
        angleBitmapTMP.recycle();
        lockBitmapTMP.recycle();
        // Removes any touch listener, so the view only displays its state.
        setOnTouchListener(null);
    }

    public InvertStateButton(Context context) {
        super(context);
        initView(context);
    }

    public InvertStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initView(context);
    }

    public InvertStateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initView(context);
    }
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.ButtonAttrs.ButtonEx);
        try {
            iconAngle = a.getResourceId(2, R.drawable.ic_level_angle);
            iconLock = a.getResourceId(3, R.drawable.ic_level_lock);
            colorAngle = a.getColor(0, 0xFF00B6F4);
            colorLock = a.getColor(1, colorAngle);
        } finally {
            a.recycle();
        }
    }

    /**
     * NOTHING draws no icon, while ANGLE and LOCK each draw their own bitmap.
     */
    public enum ButtonState {
        NOTHING,
        ANGLE,
        LOCK
    }

    /**
     * Starts as NOTHING, so the view stays blank until setState is called.
     */
    private ButtonState state = ButtonState.NOTHING;

    /**
     * this.state is assigned after the switch, so the LOCK case compares against the previous
     * state. The lock colour applies only for LANDING when the previous state was not ANGLE.
     * Coming from ANGLE, setState(LOCK, LANDING) tints with colorAngle; calling it again, now from
     * LOCK, switches to colorLock. Any other Side gives colorAngle. NOTHING leaves the paint as it
     * was.
     */
    public void setState(ButtonState state, Side mode) {
        if (maskPaint != null && state != null)
            switch (state) {
                case ANGLE: {
                    maskPaint.setColor(colorAngle);
                    maskPaint.setColorFilter(new LightingColorFilter(0, colorAngle));
                    break;
                }
                case LOCK: {
                    if (mode == Side.LANDING && this.state != ButtonState.ANGLE) {
                        maskPaint.setColor(colorLock);
                        maskPaint.setColorFilter(new LightingColorFilter(0, colorLock));
                        break;
                    }
                    maskPaint.setColor(colorAngle);
                    maskPaint.setColorFilter(new LightingColorFilter(0, colorAngle));
                    break;
                }
            }
        // Only fields change here, so the new icon and tint show at the view's next draw.
        this.state = state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A null state or a missing paint draws nothing, and so does NOTHING, because it has no
        // case.
        if (state != null && maskPaint != null)
            switch (state) {
                case ANGLE: {
                    if (angleBitmap != null)
                        canvas.drawBitmap(angleBitmap,0, 0, maskPaint);
                    break;
                }
                case LOCK: {
                    if (lockBitmap != null)
                        canvas.drawBitmap(lockBitmap,0, 0, maskPaint);
                    break;
                }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the size the superclass measured and records the centre. The icon itself is always
        // drawn from the top-left corner.
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        centerX = width/2f;
        centerY = height/2f;
        setMeasuredDimension((int)width,(int)height);
    }
}
