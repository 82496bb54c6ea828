/*
 * Shows one of three icons, for the AUTO, VERTICAL and PLANE orientation modes, as a tinted touch
 * button that reports short taps to a ButtonClickListener. readAttributes loads the icons and
 * colours and then calls init, which scales the icons to a 48 dp square and builds the paints and
 * a 250 ms half-turn animator. setMode records the requested mode and plays the turn.
 * ModeChangeListener then copies the mode into displayedMode, switches the tint and resets the
 * rotation, so onDraw keeps showing the old icon until the turn ends. With the Context-only
 * constructor init never runs, so no icon is drawn and setMode only stores the mode.
 */
package org.calbetec.bubblelevel.BubbleLevel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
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
import org.calbetec.bubblelevel.OrientationMode;
import org.calbetec.bubblelevel.Styleables;

import turbo.tools.smarttools.R;

/**
 * Button whose icon and tint follow a OrientationMode. Changing the mode plays a half turn, and the new
 * icon and colour appear only when the turn ends.
 */
public class InvertModeButton extends View implements View.OnTouchListener {

    /**
     * A release less than 500 ms after the press counts as a click: 499 ms clicks and 500 ms does
     * not.
     */
    protected final int clickTimeout = 500;
    protected float radius = 1;
    protected float width = 100;
    protected float height = 100;
    protected ButtonClickListener listener;
    private int touchColor;

    private int iconAuto = -1;
    private int iconVertical = -1;
    private int iconPlane = -1;

    private int colorAuto = Color.BLACK;
    private int colorPlane = Color.BLACK;

    /**
     * Each bitmap holds its icon already scaled to size pixels square, and onDraw picks one by
     * displayedMode.
     */
    private Bitmap autoBitmap;
    private Bitmap verticalBitmap;
    private Bitmap planeBitmap;

    protected float centerX;
    protected float centerY;

    private float size = 100;

    protected Matrix matrix;
    protected Paint maskPaint;
    protected Paint circlePaint;
    protected Long pressTime;
    private boolean pressed = false;
    /**
     * mode is the latest value given to setMode, and displayedMode is the one whose icon and tint
     * are on screen. The two differ while the turn is running.
     */
    private OrientationMode mode = OrientationMode.AUTO;
    private OrientationMode displayedMode = OrientationMode.AUTO;
    private ObjectAnimator rotateAnimator;

    public InvertModeButton(Context context) {
        super(context);
        prepare(context);
    }

    public InvertModeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        prepare(context);
    }

    public InvertModeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        prepare(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.ButtonAttrs.ButtonEx);
        try {
            // Indices 2 to 4 are the three icons, and indices 0 and 1 are the colours. colorPlane
            // falls back to colorAuto, so if only the first colour is set every mode uses the same
            // tint.
            iconAuto = a.getResourceId(2, R.drawable.ic_level_auto);
            iconVertical = a.getResourceId(3, R.drawable.ic_level_vertical);
            iconPlane = a.getResourceId(4, R.drawable.ic_level_plane);
            colorAuto = a.getColor(0, 0xFF00B6F4);
            colorPlane = a.getColor(1, colorAuto);
        } finally {
            a.recycle();
        }
        // init is called from inside readAttributes, so only the attribute constructors build the
        // bitmaps, paints and animator.
        init(context);
    }

    private void prepare(Context context) {

    }

    /**
     * Expects colorAuto and the icon ids to be set already. The paint starts with colorAuto
     * because displayedMode starts as AUTO.
     */
    void init(Context context) {
        size = DisplayUtils.dpToPx(context, 48);
        touchColor = ContextCompat.getColor(context, R.color.cameraBackgroundTouch);
        matrix = new Matrix();
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(colorAuto);
        // XOR draws the icon only over empty pixels and clears it where it overlaps the opaque
        // pressed circle, which gives the cut-out look.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        // A multiply of 0 plus an add of colorAuto recolours every icon pixel to the tint and
        // keeps its alpha.
        maskPaint.setColorFilter(new LightingColorFilter(0, colorAuto));
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(touchColor);
        circlePaint.setStyle(Paint.Style.FILL);
        Bitmap tmpAutoBitmap = BitmapFactory.decodeResource(getResources(), iconAuto);
        Bitmap tmpVerticalBitmap = BitmapFactory.decodeResource(getResources(), iconVertical);
        Bitmap tmpPlaneBitmap = BitmapFactory.decodeResource(getResources(), iconPlane);
        // One matrix is sized from the auto icon and reused for all three, so the vertical and
        // plane icons come out size pixels square only when they decode to the same dimensions.
        // For example, with a size of 144, a 72 x 72 auto icon gives a scale of 2.
        matrix.setScale(size / tmpAutoBitmap.getWidth(), size / tmpAutoBitmap.getHeight());
        autoBitmap = Bitmap.createBitmap(tmpAutoBitmap, 0, 0, tmpAutoBitmap.getWidth(), tmpAutoBitmap.getHeight(), matrix, true);
        verticalBitmap = Bitmap.createBitmap(tmpVerticalBitmap, 0, 0, tmpVerticalBitmap.getWidth(), tmpVerticalBitmap.getHeight(), matrix, true);
        planeBitmap = Bitmap.createBitmap(tmpPlaneBitmap, 0, 0, tmpPlaneBitmap.getWidth(), tmpPlaneBitmap.getHeight(), matrix, true);
        tmpAutoBitmap.recycle();
        tmpVerticalBitmap.recycle();
        tmpPlaneBitmap.recycle();
        radius = size * 0.5f;
        setOnTouchListener(this);
        // Animates the view's rotation through setRotation from 0 to 180 degrees, and the listener
        // sets it back to 0 at the end.
        rotateAnimator = ObjectAnimator.ofFloat(this, "Rotation", 0, 180);
        rotateAnimator.setDuration(250);
        rotateAnimator.addListener(new ModeChangeListener(this));
    }

    private void onPress () {
        pressTime = System.currentTimeMillis();
        pressed = true;
    }

    protected void onRelease () {
        // Uses the time stored by onPress. pressed is cleared whether or not the listener fired.
        if (System.currentTimeMillis() - pressTime < clickTimeout)
            if (listener != null)
                listener.onClick(this);
        pressed = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pressed)
            canvas.drawCircle(centerX, centerY, radius, circlePaint);

        // Draws displayedMode rather than mode, so during the half turn the old icon spins and the
        // new one appears only after onAnimationEnd.
        if (displayedMode != null && maskPaint != null)
            switch(displayedMode) {
                case AUTO: {
                    if (autoBitmap != null)
                        canvas.drawBitmap(autoBitmap, 0, 0, maskPaint);
                    break;
                }
                case VERTICAL: {
                    if (verticalBitmap != null)
                        canvas.drawBitmap(verticalBitmap, 0, 0, maskPaint);
                    break;
                }
                case PLANE: {
                    if (planeBitmap != null)
                        canvas.drawBitmap(planeBitmap, 0, 0, maskPaint);
                    break;
                }
            }
        // Requests the next frame so the pressed circle and the icon swap show up without another
        // redraw request.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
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
        return true;
    }

    public void setListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    @SuppressLint("NewApi")
    public void setMode(OrientationMode mode) {
        this.mode = mode;
        if (rotateAnimator != null) {
            if (rotateAnimator.isRunning())
                rotateAnimator.end();
            rotateAnimator.start();
        }
        invalidate();
    }

    // Applies the new mode's colour and icon once the half turn has finished.
    @SuppressLint("NewApi")
    class ModeChangeListener extends AnimatorListenerAdapter {
        final InvertModeButton owner;
        ModeChangeListener(InvertModeButton owner) {
            this.owner = owner;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // AUTO and VERTICAL share colorAuto, and only PLANE switches the tint to colorPlane.
            if (owner.mode != null && owner.maskPaint != null)
                switch (owner.mode) {
                    case AUTO: {
                        owner.maskPaint.setColor(owner.colorAuto);
                        owner.maskPaint.setColorFilter(new LightingColorFilter(0, owner.colorAuto));
                        break;
                    }
                    case VERTICAL: {
                        owner.maskPaint.setColor(owner.colorAuto);
                        owner.maskPaint.setColorFilter(new LightingColorFilter(0, owner.colorAuto));
                        break;
                    }
                    case PLANE: {
                        owner.maskPaint.setColor(owner.colorPlane);
                        owner.maskPaint.setColorFilter(new LightingColorFilter(0, owner.colorPlane));
                        break;
                    }
                }
            // Copying the mode before resetting the rotation means the next draw shows the new
            // icon upright.
            owner.displayedMode = owner.mode;
            owner.setRotation(0);
        }
    }
}
