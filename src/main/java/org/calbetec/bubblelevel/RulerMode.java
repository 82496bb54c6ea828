package org.calbetec.bubblelevel;

/** How the ruler is measured. */
public enum RulerMode {
    ONEPOINT(0);

    private final int value;

    RulerMode(int value) {
        this.value = value;
    }

    /** The number stored in the settings. */
    public int getValue() {
        return value;
    }

    /** The constant stored as this number; ONEPOINT for an unknown one. */
    public static RulerMode fromValue(int value) {
        for (RulerMode constant : values()) {
            if (constant.value == value) {
                return constant;
            }
        }
        return ONEPOINT;
    }
}
