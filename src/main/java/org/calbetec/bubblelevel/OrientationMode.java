package org.calbetec.bubblelevel;

/** How the level picks its view: by the side the device rests on, or always one of the two. */
public enum OrientationMode {
    AUTO(0), VERTICAL(1), PLANE(2);

    private final int value;

    OrientationMode(int value) {
        this.value = value;
    }

    /** The number stored in the settings. */
    public int getValue() {
        return value;
    }

    /** The mode stored as this number; AUTO for an unknown one. */
    public static OrientationMode fromValue(int value) {
        for (OrientationMode mode : values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        return AUTO;
    }
}
