package org.calbetec.bubblelevel;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import turbo.tools.smarttools.R;

/**
 * Base of the level view: its sizes come from the screen, and it turns LevelSensor's readings into
 * the side, angles and rotation that the subclass draws. A tap toggles the lock.
 */
public abstract class BaseLevelView extends View implements View.OnTouchListener, OrientationListener {
    protected LevelSettings settings;
    protected int width, height;
    protected float centerX, centerY;
    protected float textSize;
    protected Typeface typeface;
    protected float lineWidth;
    protected float markSize;
    /** In-plane rotation, -180..180. */
    protected float rollAngle;
    /** Pitch, -90..90. */
    protected float tiltX;
    /** Roll, -180..180. */
    protected float tiltY;
    /** The reading of vertical mode: how far the device is turned from its side's own angle. */
    protected float displayAngle;
    /** The side the sensor reports, LANDING included. */
    protected Side levelOrientation = Side.TOP;
    /** The last edge the device stood on, which the drawing follows. */
    protected Side screenOrientation = Side.TOP;
    /** Canvas degrees that turn the text upright on screenOrientation. */
    protected float screenRotation;
    protected LevelSensor sensorDetector;

    public BaseLevelView(Context context) {
        this(context, null);
    }

    public BaseLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view is not measured yet, so its geometry is the screen's.
        settings = LevelSettings.getInstance(context);
        Point screen = ScreenUtils.getScreenSize(context);
        width = screen.x;
        height = screen.y;
        centerX = width / 2f;
        centerY = height / 2f;
        textSize = DisplayUtils.spToPx(context, 40);
        typeface = TypefaceCache.loadTypeface(context, context.getString(R.string.font_opensans_condlight));
        lineWidth = DisplayUtils.dpToPx(context, 2);
        markSize = DisplayUtils.dpToPx(context, 24);
    }

    public void onResume() {
        sensorDetector = LevelSensor.getInstance(getContext());
        sensorDetector.start(this);
    }

    public void onPause() {
        sensorDetector.stop();
    }

    /** Degrees with one decimal when the tenths setting is on, whole degrees otherwise. */
    protected String formatAngle(float degrees) {
        return settings.isAccurateTenth() ? String.format("%.1f°", degrees) : Math.round(degrees) + "°";
    }

    /** Hooks for a level that reacts to reaching level; BubbleLevelView plays its sound with the colour. */
    protected boolean shouldPlaySound(float angle) {
        return false;
    }

    protected void onLevelReached() {
    }

    /** Moves each ARGB channel the fraction of the way from one colour to the other, at least one step. */
    protected static int blendColor(float fraction, int from, int to) {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int a = (from >>> shift) & 0xFF;
            int b = (to >>> shift) & 0xFF;
            int step = Math.round((b - a) * fraction);
            if (step == 0 && a != b) {
                step = b > a ? 1 : -1;
            }
            result |= (a + step) << shift;
        }
        return result;
    }

    public void onAxisChanged(Side type, float roll, float pitch, float z) {
        levelOrientation = type;
        tiltX = pitch;
        tiltY = roll;
        rollAngle = z;
        if (type != Side.LANDING) {
            screenOrientation = type;
            switch (type) {
                case RIGHT:
                    screenRotation = 90;
                    break;
                case BOTTOM:
                    screenRotation = 180;
                    break;
                case LEFT:
                    screenRotation = -90;
                    break;
                default:
                    screenRotation = 0;
                    break;
            }
        }
        displayAngle = rollAngle - screenRotation;
        if (displayAngle > 180) {
            displayAngle -= 360;
        } else if (displayAngle < -180) {
            displayAngle += 360;
        }
    }

    public void onSensorModeChanged(OrientationMode newMode) {
    }

    protected abstract void toggleLockMode();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            toggleLockMode();
        }
        return true;
    }

    @Override
    public void onOrientationChanged(Side side, float pitch, float roll, float tilt) {
        onAxisChanged(side, roll, pitch, tilt);
    }

    @Override
    public void onOrientationModeChanged(OrientationMode mode) {
        onSensorModeChanged(mode);
    }

    @Override
    public void onSideCalibrated(Side side) {
    }

    @Override
    public void onZeroCalibrated() {
    }

    @Override
    public void onCalibrationReset(boolean success) {
    }
}
