package org.calbetec.bubblelevel;

/** Unit of the rulers and the level's scale. */
public enum MeasureUnit {
    CM(0), INCH(1);

    private final int value;

    MeasureUnit(int value) {
        this.value = value;
    }

    /** The number stored in the settings. */
    public int getValue() {
        return value;
    }

    /** The constant stored as this number; CM for an unknown one. */
    public static MeasureUnit fromValue(int value) {
        for (MeasureUnit constant : values()) {
            if (constant.value == value) {
                return constant;
            }
        }
        return CM;
    }
}
