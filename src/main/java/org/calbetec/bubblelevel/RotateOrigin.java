package org.calbetec.bubblelevel;

/** The edge a ruler is drawn from. */
public enum RotateOrigin {
    LEFT(0), TOP(1), RIGHT(2), BOTTOM(3);

    private final int value;

    RotateOrigin(int value) {
        this.value = value;
    }

    /** The number stored in the settings. */
    public int getValue() {
        return value;
    }

    /** The constant stored as this number; RIGHT for an unknown one. */
    public static RotateOrigin fromValue(int value) {
        for (RotateOrigin constant : values()) {
            if (constant.value == value) {
                return constant;
            }
        }
        return RIGHT;
    }
}
