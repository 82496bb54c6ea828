package org.calbetec.bubblelevel;

/** Receives what LevelSensor reads and calibrates. */
public interface OrientationListener {
    /** Every reading: pitch ±90, roll ±180 and the in-plane tilt ±180, in degrees. */
    void onOrientationChanged(Side side, float pitch, float roll, float tilt);

    void onOrientationModeChanged(OrientationMode mode);

    void onSideCalibrated(Side side);

    void onZeroCalibrated();

    void onCalibrationReset(boolean success);
}
