package org.calbetec.bubblelevel;

/** The tool last opened, as stored in the settings. */
public enum ActivityMode {
    BUBBLE_LEVEL(0);

    private final int value;

    ActivityMode(int value) {
        this.value = value;
    }

    /** The number stored in the settings. */
    public int getValue() {
        return value;
    }
}
