package org.calbetec.bubblelevel;

/** The edge the device stands on, or LANDING when it lies flat. */
public enum Side {
    TOP, LEFT, RIGHT, BOTTOM, LANDING;

    /** How far from level, in degrees, a reading still counts as level. */
    private static final float TOLERANCE = 0.1f;

    /**
     * Whether the reading is level on this side: flat for LANDING (pitch and roll near 0), or the
     * in-plane angle near this edge's own angle (TOP 0, RIGHT 90, LEFT -90, BOTTOM ±180).
     */
    public boolean isAligned(float pitch, float roll, float angle) {
        switch (this) {
            case LANDING:
                return Math.abs(pitch) < TOLERANCE && Math.abs(roll) < TOLERANCE;
            case RIGHT:
                return Math.abs(angle - 90) < TOLERANCE;
            case LEFT:
                return Math.abs(angle + 90) < TOLERANCE;
            case BOTTOM:
                return Math.abs(angle) > 180 - TOLERANCE;
            default:
                return Math.abs(angle) < TOLERANCE;
        }
    }
}
