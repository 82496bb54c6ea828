package org.calbetec.bubblelevel;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import turbo.tools.smarttools.R;

/**
 * Base of the calibration view: its sizes come from the screen, it runs LevelSensor while the
 * screen is shown, and a press that the subclass accepts saves the calibration when released.
 */
public abstract class BaseLevel extends View implements View.OnTouchListener, OrientationListener {
    protected Typeface typeface;
    protected int width, height;
    protected float centerX, centerY;
    protected Side currentSide = Side.TOP;
    protected final Side landingSide = Side.LANDING;
    /** The stored calibration. */
    protected LevelSettings settings;
    /** The sensor that calibrates. */
    protected LevelSensor levelSensor;
    private boolean pressed;

    public BaseLevel(Context context) {
        this(context, null);
    }

    public BaseLevel(Context context, AttributeSet attrs) {
        super(context, attrs);
        settings = LevelSettings.getInstance(context);
        Point screen = ScreenUtils.getScreenSize(context);
        width = screen.x;
        height = screen.y;
        centerX = width / 2f;
        centerY = height / 2f;
        typeface = TypefaceCache.loadTypeface(context, context.getString(R.string.font_opensans_condlight));
    }

    public void onResume() {
        // The indicators' SRC_IN and SRC_OUT paints act on the view's own pixels.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        onStart();
    }

    public void onPause() {
        onStop();
    }

    public void onStart() {
        levelSensor = LevelSensor.getInstance(getContext());
        levelSensor.start(this);
    }

    public void onStop() {
        levelSensor.stop();
    }

    public void onLevelUpdate(Side side, float x, float y, float angle) {
        currentSide = side;
    }

    public abstract void refreshIndicators(Side side);

    public abstract void onRefresh();

    public abstract void refreshAll(boolean success);

    protected abstract void saveCalibration();

    /** Whether the press lands on something that takes it. */
    protected boolean handleTouch(MotionEvent event) {
        return false;
    }

    protected void onPressCancel() {
    }

    int blendColor(float fraction, int from, int to) {
        return BaseLevelView.blendColor(fraction, from, to);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = handleTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                if (pressed) {
                    saveCalibration();
                }
                // fall through: the press ends either way
            case MotionEvent.ACTION_CANCEL:
                if (pressed) {
                    pressed = false;
                    onPressCancel();
                }
                break;
        }
        return true;
    }

    @Override
    public void onOrientationChanged(Side side, float pitch, float roll, float tilt) {
        onLevelUpdate(side, pitch, roll, tilt);
    }

    @Override
    public void onOrientationModeChanged(OrientationMode mode) {
    }

    @Override
    public void onSideCalibrated(Side side) {
        refreshIndicators(side);
    }

    @Override
    public void onZeroCalibrated() {
        onRefresh();
    }

    @Override
    public void onCalibrationReset(boolean success) {
        refreshAll(success);
    }
}
