/*
 * Turns accelerometer readings into a pitch, a roll and a tilt in the screen plane, all in
 * degrees. It also picks which edge of the device, or its flat face (LANDING), points down,
 * applies stored calibration and passes the result to an OrientationListener. getInstance builds
 * one shared instance, start loads offsets from LevelSettings and registers for sensor events, and
 * the platform then calls onSensorChanged for each reading. setRequestedSide and requestZero only
 * raise flags; the next event consumes them, saves new offsets through LevelSettings and notifies
 * the listener. stop unregisters, and resetCalibration clears every stored offset.
 */
package org.calbetec.bubblelevel;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;

import java.util.Arrays;
import java.util.List;

public final class LevelSensor implements SensorEventListener {
    /**
     * The first context given to getInstance decides this instance; later calls ignore their
     * argument.
     */
    private static LevelSensor instance;

    private Context context;
    private SensorManager sensorManager;
    private Sensor sensor;
    private OrientationListener listener;
    private LevelSettings settings;
    private Boolean sensorAvailable;

    private boolean sideFixed;
    private int displayRotation;

    /**
     * getRotationMatrix needs a magnetic vector besides gravity; this fixed one lets it run on
     * accelerometer data alone. The third matrix row, which pitch, roll and tilt are read from,
     * comes from the gravity vector only.
     */
    private final float[] geomagnetic = {1,1,1};
    private final float[] inclinationMatrix = new float[16];
    private final float[] rotationMatrix = new float[16];
    private final float[] remappedMatrix = new float[16];
    private final float[] orientation = new float[3];

    OrientationMode orientationMode = OrientationMode.AUTO;
    /**
     * Sine of the tilt angle, computed in onSensorChanged from the third row of remappedMatrix.
     */
    private float zComponent;

    private float pitch, roll, tilt;
    private float lastPitch, lastRoll, lastTilt;

    private boolean running = false;

    private float pitchOffset = 0, rollOffset = 0;
    private float bottomOffset = 0, topOffset = 0, leftOffset = 0, rightOffset = 0;
    /**
     * Raised by setRequestedSide and requestZero and cleared by the next onSensorChanged that
     * handles them.
     */
    private boolean sideChangePending = false, zeroPending = false;
    private Side side, requestedSide = Side.TOP;
    /**
     * Starts at 360 so the first real step between readings replaces it.
     */
    private float minChange = 360;
    private float stableCount = 0;

    private LevelSensor(Context context) {
        // The context must be an Activity or the cast throws; the display rotation is read only
        // once, so later screen rotations do not change the remapping below.
        this.context = context.getApplicationContext();
        this.displayRotation = ((Activity) context).getWindowManager().getDefaultDisplay().getRotation();
    }

    public static LevelSensor getInstance(Context context) {
        if (instance == null) {
            instance = new LevelSensor(context);
        }
        return instance;
    }

    /**
     * Sensor types that start registers for and isSensorAvailable checks; only the accelerometer
     * is listed.
     */
    private List<Integer> getSensorTypes() {
            return Arrays.asList(Sensor.TYPE_ACCELEROMETER);
    }

    public final void setRequestedSide(Side side) {
        sideChangePending = true;
        requestedSide = side;
    }

    public void setOrientationMode(OrientationMode mode) {
        this.orientationMode = mode;
        if(listener != null) {
            listener.onOrientationModeChanged(orientationMode);
        }
    }

    /**
     * Must run before events arrive and before resetCalibration, because it sets settings and
     * loads the offsets used in onSensorChanged.
     */
    public void start(OrientationListener listener) {

        settings = LevelSettings.getInstance(context);

        pitchOffset = settings.getPitch();
        rollOffset = settings.getRoll();

        bottomOffset = settings.getOffset(Side.BOTTOM);
        topOffset = settings.getOffset(Side.TOP);
        leftOffset = settings.getOffset(Side.LEFT);
        rightOffset = settings.getOffset(Side.RIGHT);

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        running = true;
        // running ends true only if every registration succeeds; a type with no sensor is skipped
        // without clearing it, and the listener is replaced only on success.
        for(Integer type : getSensorTypes()) {
            List<Sensor> sensors = sensorManager.getSensorList(type);
            if (sensors.size() > 0) {
                sensor = sensors.get(0);
                running = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL) && running;
            }
        }

        if(running) {
            this.listener = listener;
        }
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Unregisters this object from all sensors and swallows any exception; offsets and settings
     * stay loaded, so start can be called again.
     */
    public void stop() {
        running = false;
        try {
            if (sensorManager != null) {
                sensorManager.unregisterListener((SensorEventListener) this);
            }
        } catch (Exception e) {

        }
    }

    public boolean isSensorAvailable() {
        // A null sensorAvailable means not checked yet; once computed, the result is cached for
        // the life of the instance.
        if (sensorAvailable != null || context == null) {
            return sensorAvailable;
        }
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        boolean available = true;
        for(Integer type : getSensorTypes()) {
            // True only when each listed type has at least one sensor.
            available = sensorManager.getSensorList(type).size() > 0 && available;
        }
        sensorAvailable = available;
        return available;

    }

    @Override
    public void onSensorChanged(SensorEvent event) {

            // Previous values are kept so the size of the step to the new reading can be measured
            // below.
            lastPitch = pitch;
            lastRoll = roll;
            lastTilt = tilt;

            SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, event.values, geomagnetic);

                // remap the coordinates for the current display rotation
                switch(displayRotation) {
                    default:
                        SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Y, remappedMatrix);
                        break;
                    case Surface.ROTATION_90:
                        SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X, remappedMatrix);
                        break;
                    case Surface.ROTATION_180:
                        SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Y, remappedMatrix);
                        break;
                    case Surface.ROTATION_270:
                        SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X, remappedMatrix);
                        break;
                }

                SensorManager.getOrientation(remappedMatrix, orientation);

                // Example: m8 = 0.5 and m9 = 0.5 give a length of 0.707 and a ratio of 0.707, so
                // tilt is asin(0.707) = 45 degrees. A zero-length x,y part (device lying flat)
                // gives 0 instead of dividing by zero.
                zComponent = (float)Math.sqrt(remappedMatrix[8] * remappedMatrix[8] + remappedMatrix[9] * remappedMatrix[9]);
                zComponent = zComponent == 0 ? 0 : remappedMatrix[8]/zComponent;

                pitch = (float)Math.toDegrees(orientation[1]);
                roll = -(float)Math.toDegrees(orientation[2]);
                tilt = (float)Math.toDegrees(Math.asin(zComponent));


            // Records the smallest nonzero change on any axis and counts events that changed
            // something, stopping at 20.
            if(lastRoll != roll || lastPitch != pitch || lastTilt != tilt) {
                if(lastPitch != pitch) {
                    minChange = Math.min(minChange, Math.abs(pitch - lastPitch));
                }
                if(lastRoll != roll) {
                    minChange = Math.min(minChange, Math.abs(roll - lastRoll));
                }
                if(lastTilt != tilt) {
                    minChange = Math.min(minChange, Math.abs(tilt - lastTilt));
                }
                if(stableCount < 20) {
                    stableCount++;
                }
            }

            // asin limits tilt to -90..90; when pitch is positive it is mirrored, for example 30
            // becomes 150 and -30 becomes -150, which gives the full circle.
            if(pitch > 0) {
                tilt = tilt > 0 ? 180 - tilt : -180 - tilt;
            }

            // LANDING is chosen when the mode is not VERTICAL and either the mode is PLANE or the
            // device lies near flat (pitch within 35 of 0 and roll within 35 of 0 or ±180).
            // Otherwise the side comes from the tilt ranges below.
            if (!sideFixed || side == null) {
                if (orientationMode != OrientationMode.VERTICAL &&
                        (orientationMode == OrientationMode.PLANE || pitch < 35 && pitch > -35 && (roll > 145 || roll < -145 || roll < 35 && roll > -35))) {
                    side = Side.LANDING;
                } else {
                    // TOP covers -45..45, LEFT covers -135 (exclusive) to -45, RIGHT covers 45
                    // (exclusive) to 135, and anything beyond ±135 is BOTTOM.
                    if (tilt >= -45 && tilt <= 45) {
                        side = Side.TOP;
                    } else if (tilt > -135 && tilt <= -45) {
                        side = Side.LEFT;
                    } else if (!(tilt <= 45) && !(tilt > 135)) {
                        side = Side.RIGHT;
                    } else {
                        side = Side.BOTTOM;
                    }
                }
            }

            // A side calibration takes precedence, so a zero request raised at the same time waits
            // for a later event.
            if (sideChangePending) {
                sideChangePending = false;
                switch (requestedSide) {
                    case TOP:
                        // Each offset is the measured tilt minus that side's nominal angle (0, 90,
                        // ±180, -90); this event then reports the offset as its tilt.
                        topOffset = tilt;
                        break;
                    case RIGHT:
                        tilt -= 90;
                        rightOffset = tilt;
                        break;
                    case BOTTOM:
                        // Example: a raw tilt of 178 folds to 2 and is negated to -2, which equals
                        // 178 - 180; a raw tilt of -179 gives 1, which equals -179 + 180.
                        tilt = tilt > 0 ? 180 - tilt : -180 - tilt;
                        tilt *= -1;
                        bottomOffset = tilt;
                        break;
                    case LEFT:
                        tilt += 90;
                        leftOffset = tilt;
                        break;
                }
                settings.setOffset(requestedSide, tilt);
                if (listener != null) {
                    listener.onSideCalibrated(requestedSide);
                }
            } else {
                if (zeroPending) {
                    zeroPending = false;
                    // The raw pitch and roll become the new zero; this event reports them
                    // uncorrected, and later events subtract them.
                    rollOffset = roll;
                    pitchOffset = pitch;
                    settings.setPitch(pitchOffset);
                    settings.setRoll(rollOffset);
                    if (listener != null) {
                        listener.onZeroCalibrated();
                    }
                } else {

                    pitch -= pitchOffset;
                    roll -= rollOffset;

                    // Piecewise linear map that sends each side's measured reading to its nominal
                    // angle. With topOffset 2 and rightOffset -1, a raw 2 becomes 0, a raw 89
                    // becomes 90 and a raw 45 becomes about 44.48.
                    if (tilt >= topOffset && tilt < rightOffset + 90) {
                        tilt += (tilt - topOffset) * (topOffset - rightOffset) / (90 - (topOffset - rightOffset)) - topOffset;
                    } else if (tilt >= rightOffset + 90) {
                        tilt += (tilt - 90 - rightOffset) * (rightOffset - bottomOffset) / (90 - (rightOffset - bottomOffset)) - rightOffset;
                    } else if (tilt < topOffset && tilt >= leftOffset - 90) {
                        tilt += (tilt - topOffset) * (topOffset - leftOffset) / (-90 - (topOffset - leftOffset)) - topOffset;
                    } else if (tilt < leftOffset - 90) {
                        tilt += (tilt + 90 - leftOffset) * (leftOffset - bottomOffset) / (-90 - (leftOffset - bottomOffset)) - leftOffset;
                    }
                    // Wraps the corrected tilt back into -180..180 after the side corrections.
                    if(tilt > 180) {
                        tilt -= 360;
                    } else if (tilt < -180) {
                        tilt += 360;
                    }
                }
            }

         // Sends the side and the current angles to the listener on each event, including events
         // that only performed a calibration.
         listener.onOrientationChanged(side, pitch, roll, tilt);

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Needs start to have run, since it writes through settings; it zeroes both the in-memory and
     * the stored offsets before notifying the listener.
     */
    public final void resetCalibration() {

        pitchOffset = 0; rollOffset = 0;
        bottomOffset = 0; topOffset = 0; leftOffset = 0; rightOffset = 0;

        settings.setPitch(pitchOffset);
        settings.setRoll(rollOffset);

        settings.setOffset(Side.BOTTOM, bottomOffset);
        settings.setOffset(Side.TOP, topOffset);
        settings.setOffset(Side.LEFT, leftOffset);
        settings.setOffset(Side.RIGHT, rightOffset);

        if(listener != null) {
            listener.onCalibrationReset(true);
        }
    }

    public OrientationMode getOrientationMode() {
        return orientationMode;
    }

    public final void requestZero() {
        zeroPending = true;
    }
}
