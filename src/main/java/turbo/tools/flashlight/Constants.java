package turbo.tools.flashlight;

/**
 * Application wide constants.
 * This class is final and cannot be extended.
 */
public final class Constants {


    /**
     * Keys for stored settings; changing a value orphans anything already saved under the old key.
     */
    public final static String SETTINGS_KEY_PERSISTENCE = "persistence";
    public final static String SETTINGS_KEY_AUTO_ON = "auto_on";
    /**
     * Request code that identifies the camera permission result.
     */
    public static final int RESULT_PERMISSION_CAMERA = 0;


    /**
     * Suppress default constructor prevent instantiation.
     */
    private Constants() {
        // Throws even when called through reflection, so no instance can ever exist.
        throw new AssertionError();
    }

}
