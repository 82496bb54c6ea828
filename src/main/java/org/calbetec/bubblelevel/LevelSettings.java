package org.calbetec.bubblelevel;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;

import turbo.tools.smarttools.R;

/**
 * Singleton wrapper around the private "level_settings" preferences file. Each getter supplies the
 * default used when nothing has been saved yet.
 */
public class LevelSettings {
    /**
     * Saved values are found only through these exact key strings. Changing a key leaves what is
     * already stored unreachable.
     */
    private final String rulerCalibrationKey = "ruler_calibration";
    private final String rulerModeKey = "ruler_mode";
    private final String rulerGridKey = "ruler_grid";
    private final String commonMeasureKey = "common_measure";
    private final String commonEcoKey = "common_eco";
    private final String touchIntervalKey = "common_touch_interval";
    private final String activityModeKey = "activity_mode";
    private final String langKey = "lang";
    private final String rateKey = "rate";
    private final String adCountKey = "ad_count";
    private final String adDayKey = "ad_day";
    private final String adsCalibrationRulerKey = "ads_calibration_ruler";
    private final String adsMeasureKey = "ads_measure";
    
    private final String levelSettingsName = "level_settings";
    private final String topKey = "top";
    private final String leftKey = "left";
    private final String bottomKey = "bottom";
    private final String rightKey = "right";
    private final String rollKey = "roll";
    private final String pitchKey = "pitch";
    private final String orientationModeKey = "level_orientation_mode";
    private final String soundKey = "sound";
    private final String accurateTenthKey = "level_accurate_tenth";
    private final String showRulerKey = "level_show_ruler";
    
    private final String colorVerticalKey = "level_color_vertical";
    private final String colorVerticalAngleKey = "level_color_vertical_angle";
    private final String colorVerticalCenterKey = "level_color_vertical_center";
    private final String colorLandingKey = "level_color_landing";
    private final String colorLandingCenterKey = "level_color_landing_center";
    private final String colorLandingCircleKey = "level_color_landing_circle";
    private final String colorLandingCircleCenterKey = "level_color_landing_circle_center";

    
    private final String rotateOriginKey = "rotate_origin";
    
    private SharedPreferences preferences;
    private Context context;
    private static LevelSettings instance;

    private final String rulerShowTopKey = "ruler_show_top";
    private final String rulerShowRightKey = "ruler_show_right";
    private final String rulerShowBottomKey = "ruler_show_bottom";
    private final String rulerShowLeftKey = "ruler_show_left";

    /**
     * Holds the application context, so an Activity passed in is not retained.
     */
    private LevelSettings(Context context) {
        this.context = context.getApplicationContext();
        this.preferences = this.context.getSharedPreferences("level_settings", 
                                                             Context.MODE_PRIVATE);
    }

    /**
     * The resource colour is resolved on each call and used only when no colour is stored under
     * the key.
     */
    private int getColorOrDefault(String key, int defaultResourceId) {
        return preferences.getInt(key, 
                                  ContextCompat.getColor(context, defaultResourceId));
    }

    /**
     * Later calls return the existing instance and ignore their context.
     */
    public static LevelSettings getInstance(Context context) {
        if (instance == null) {
            instance = new LevelSettings(context);
        }
        return instance;
    }

    /**
     * All put helpers use apply(). Getters see the new value at once, while the disk write happens
     * in the background and reports no failure.
     */
    private void putFloat(String key, float value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    private void putLong(String key, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    private void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    private void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    private void putInt(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public float getRoll() {
        return preferences.getFloat("roll", 0);
    }

    /**
     * Only the four edge sides have an offset. Any other side, such as LANDING, reads as 0.
     */
    public float getOffset(Side side) {
        switch (side) {
            case TOP:
                return preferences.getFloat("top", 0);
            case LEFT:
                return preferences.getFloat("left", 0);
            case BOTTOM:
                return preferences.getFloat("bottom", 0);
            case RIGHT:
                return preferences.getFloat("right", 0);
        }
        return 0;
    }

    public void setRoll(float roll) {
        putFloat("roll", roll);
    }

    public void setRate(int rate) {
        putInt("rate", rate);
    }

    public void setAdDay(long day) {
        putLong("ad_day", day);
    }

    public void setLang(String lang) {
        putString("lang", lang);
    }

    /**
     * Enums are stored by getValue(), so those numbers must stay stable for saved settings to read
     * back correctly.
     */
    public void setActivityMode(ActivityMode mode) {
        putInt("activity_mode", mode.getValue());
    }

    public void setCommonMeasure(MeasureUnit measure) {

        putInt("common_measure", measure.getValue());
    }

    /**
     * Sides other than the four edges are ignored, and nothing is written.
     */
    public void setOffset(Side side, float offset) {
        switch (side) {
            case TOP:
                putFloat("top", offset);
                break;
            case LEFT:
                putFloat("left", offset);
                break;
            case BOTTOM:
                putFloat("bottom", offset);
                break;
            case RIGHT:
                putFloat("right", offset);
                break;
        }
    }

    /**
     * Stored as the enum's number, like the other enum settings.
     */
    public void setOrientationMode(OrientationMode mode) {
        putInt("level_orientation_mode", mode.getValue());
    }

    public void setSound(boolean sound) {
        putBoolean("sound", sound);
    }

    public float getPitch() {
        return preferences.getFloat("pitch", 0);
    }

    public void setPitch(float pitch) {
        putFloat("pitch", pitch);
    }

    public void setAdCount(int count) {
       putInt("ad_count", count);
    }

    public void setAccurateTenth(boolean accurate) {
        putBoolean("level_accurate_tenth", accurate);
    }

    /**
     * Defaults to AUTO when nothing is stored.
     */
    public OrientationMode getOrientationMode() {
        return OrientationMode.fromValue(preferences.getInt("level_orientation_mode", OrientationMode.AUTO.getValue()));
    }

    public void setRulerCalibration(float calibration) {
        putFloat("ruler_calibration", calibration);
    }

    public void setAdsCalibrationRuler(int adsCalibrationRuler) {
        putInt("ads_calibration_ruler", adsCalibrationRuler);
    }

    public void setShowRuler(boolean show) {
        putBoolean("level_show_ruler", show);
    }

    public void setAdsMeasure(int adsCalibrationMeasure) {
        putInt("ads_measure", adsCalibrationMeasure);
    }

    public void setCommonEco(boolean interstitial) {
        putBoolean("common_eco", interstitial);
    }

    public boolean isSound() {
        return preferences.getBoolean("sound", false);
    }

    /**
     * Defaults to true, unlike the other stored flags.
     */
    public boolean isAccurateTenth() {
        return preferences.getBoolean("level_accurate_tenth", true);
    }

    public boolean isShowRuler() {
        return preferences.getBoolean("level_show_ruler", false);
    }

    public int getColorVertical() {
        return getColorOrDefault("level_color_vertical", 
                                 R.color.colorVertical);
    }

    public int getColorVerticalAngle() {
        return getColorOrDefault("level_color_vertical_angle", 
                                 R.color.colorVerticalAngle);
    }

    public int getColorVerticalCenter() {
        return getColorOrDefault("level_color_vertical_center", 
                                 R.color.colorVerticalCenter);
    }

    public int getColorLanding() {
        return getColorOrDefault("level_color_landing", 
                                 R.color.colorLanding);
    }

    public int getColorLandingCircle() {
        return getColorOrDefault("level_color_landing_circle", 
                                 R.color.colorLandingCircle);
    }

    public int getColorLandingCenter() {
        return getColorOrDefault("level_color_landing_center", 
                                 R.color.colorLandingCenter);
    }

    public int getColorLandingCircleCenter() {
        return getColorOrDefault("level_color_landing_circle_center", 
                                 R.color.colorLandingCircleCenter);
    }

    /**
     * Defaults to RIGHT when nothing is stored.
     */
    public RotateOrigin getRotateOrigin() {
        return RotateOrigin.fromValue(preferences.getInt("rotate_origin", 
                                       RotateOrigin.RIGHT.getValue()));
    }

    /**
     * Defaults to ONEPOINT when nothing is stored.
     */
    public RulerMode getRulerMode() {
        return RulerMode.fromValue(preferences.getInt("ruler_mode", 
                                       RulerMode.ONEPOINT.getValue()));
    }

    public boolean isRulerGrid() {
        return preferences.getBoolean("ruler_grid", false);
    }

    /**
     * The default factor is 1.
     */
    public float getRulerCalibration() {
        return preferences.getFloat("ruler_calibration", 1);
    }

    public MeasureUnit getCommonMeasure() {
        return MeasureUnit.fromValue(preferences.getInt("common_measure", 
                                          MeasureUnit.CM.getValue()));
    }

    /**
     * Defaults to true when nothing is stored.
     */
    public boolean isCommonEco() {
        return preferences.getBoolean("common_eco", true);
    }

    /**
     * Returns the string "default" when no language has been saved.
     */
    public String getLang() {
        return preferences.getString("lang", "default");
    }

    /**
     * Starts at 1 rather than 0.
     */
    public int getRate() {
        return preferences.getInt("rate", 1);
    }

    public int getAdCount() {
        return preferences.getInt("ad_count", 0);
    }

    public long getAdDay() {
        return preferences.getLong("ad_day", 0);
    }

    public int getAdsCalibrationRuler() {
        return preferences.getInt("ads_calibration_ruler", 1);
    }

    public int getAdsMeasure() {
        return preferences.getInt("ads_measure", 1);
    }
}
