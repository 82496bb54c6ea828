/*
 * Draws a tinted icon as a touchable button and reports short taps to a ButtonClickListener. The
 * attribute constructors read the tint and the icon, and initView then scales the icon to a 48 dp
 * square and builds the paints. ACTION_DOWN records the press time and sets a pressed flag. While
 * pressed, onDraw paints a filled circle under the icon. ACTION_UP fires the listener only when
 * the finger lifts within clickTimeout of going down. onMeasure stores the centre that the circle
 * uses.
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
import android.view.MotionEvent;
import android.view.View;

import org.calbetec.bubblelevel.ButtonClickListener;
import org.calbetec.bubblelevel.DisplayUtils;

import turbo.tools.smarttools.R;

public class InvertButton extends View implements View.OnTouchListener {
    /**
     * Longest press in milliseconds that still counts as a click. A press at 1000 and a release at
     * 1300 gives 300 and clicks; a release at 1600 gives 600 and does not.
     */
    protected final int clickTimeout = 500;
    /**
     * Set to half of size by initView and used as the radius of the pressed circle. It stays 1
     * when no icon was loaded.
     */
    protected float radius = 1;
    protected float width = 100;
    protected float height = 100;
    protected ButtonClickListener listener;
    private final String label = "Invert Button";
    protected int maskColor = Color.BLACK;
    protected int touchColor;
    private int iconResId = -1;
    private float size = 100;
    protected float centerX;
    protected float centerY;
    protected Bitmap scaledBitmap;
    protected Matrix matrix;
    protected Paint maskPaint;
    protected Paint circlePaint;

    protected Long pressTime;

    private boolean pressed = false;

    public InvertButton(Context context) {
        super(context);
        initView(context);
    }

    public InvertButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initView(context);
    }

    public InvertButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initView(context);
    }

    /**
     * Runs after readAttributes in the attribute constructors, so maskColor and iconResId are
     * already set. With the Context-only constructor nothing here is built, so there is no bitmap
     * to draw and no touch listener is set.
     */
    private void initView(Context context){
        // -1 is the default when no layout gives an icon, as for a button made in code.
        if (iconResId <= 0)
            return;
        size = DisplayUtils.dpToPx(context, 48);
        touchColor = ContextCompat.getColor(context, R.color.cameraBackgroundTouch);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), iconResId);
        matrix = new Matrix();
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(maskColor);
        // XOR paints the icon only where the destination is empty and clears pixels where it
        // overlaps something opaque, so over the pressed circle the icon shows as a cut-out.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        // Multiplying by 0 and adding maskColor turns the RGB of every icon pixel into maskColor
        // and keeps its alpha, which gives a flat single-colour glyph.
        maskPaint.setColorFilter(new LightingColorFilter(0, maskColor));
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(touchColor);
        circlePaint.setStyle(Paint.Style.FILL);
        // Each axis is scaled separately so the icon ends up exactly size pixels square. For
        // example, a 96 x 96 bitmap with a size of 144 gets 1.5 on both axes.
        matrix.setScale(size / bitmap.getWidth(), size / bitmap.getHeight());
        scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        radius = size * 0.5f;
        // Only the scaled copy is kept, so the decoded original is freed here.
        bitmap.recycle();
        setOnTouchListener(this);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyStyle);
        try {
            // Index 0 of the styleable is the tint and index 1 is the icon. A missing attribute
            // falls back to the colour or drawable given here.
            maskColor = a.getColor(0, 0xFF00B6F4);
            iconResId = a.getResourceId(1, R.drawable.ic_menu_lines);
        } finally {
            a.recycle();
        }
    }

    private void onPress () {
        pressTime = System.currentTimeMillis();
        pressed = true;
    }

    /**
     * Compares against the time that onPress stored, so it relies on an ACTION_DOWN having come
     * first. pressed is cleared whether or not a click fired.
     */
    protected void onRelease () {
        if (System.currentTimeMillis() - pressTime < clickTimeout)
            if (listener != null)
                listener.onClick(this);
        pressed = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pressed)
            canvas.drawCircle(centerX, centerY, radius, circlePaint);
        // The icon is drawn from the top-left corner at its scaled size, while the circle is
        // centred on the measured view.
        if (scaledBitmap != null) 
            canvas.drawBitmap(scaledBitmap, 0, 0, maskPaint);        
        // Requests another draw, so the circle appears and disappears as pressed changes without
        // any other redraw request.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the size the superclass measured from the parent's specs and only records it,
        // along with the centre used by the pressed circle.
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        centerX = width/2f;
        centerY = height/2f;
        setMeasuredDimension((int)width,(int)height);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN : {
                onPress();
                break;
            }
            case MotionEvent.ACTION_UP : {
                onRelease();
                break;
            }
        }
        // Consuming every event keeps the gesture coming to this view, so the ACTION_UP reaches
        // onRelease.
        return true;
    }

    public void setListener(ButtonClickListener listener) {
        this.listener = listener;
    }
}
