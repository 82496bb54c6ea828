/*
 * Keeps the app's preferences in one private SharedPreferences file reached through a single
 * shared instance from getInstance. Every setter writes its key through a put helper that commits
 * with apply, and every getter reads its key with a fixed default, so a missing value comes back
 * as that default. Enum-valued settings are stored as ints through getValue and read back through
 * fromValue; colours fall back to resource colours when nothing is stored. LevelSensor reads and
 * writes the calibration pitch, roll and per-side offsets held here.
 */
package org.calbetec.bubblelevel;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;

import turbo.tools.smarttools.R;

public class LevelSettings {
    /**
     * Keys for ruler, shared, language, rating and counter values; they share one file with the
     * level keys below, so every key string must stay distinct.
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
    
    /**
     * Name of the preference file; renaming it or any key makes values saved earlier unreachable,
     * and the getters then return their defaults.
     */
    private final String levelSettingsName = "level_settings";
    /**
     * Keys for the per-side tilt offsets that getOffset and setOffset map from Side.
     */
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
    
    /**
     * No setter in this class writes these colour keys, so their getters return the resource
     * defaults unless an int is already stored under the key.
     */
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
    /**
     * Created on the first getInstance call; the context given in later calls is ignored.
     */
    private static LevelSettings instance;

    private final String rulerShowTopKey = "ruler_show_top";
    private final String rulerShowRightKey = "ruler_show_right";
    private final String rulerShowBottomKey = "ruler_show_bottom";
    private final String rulerShowLeftKey = "ruler_show_left";

    private LevelSettings(Context context) {
        // Keeps the application context, which outlives any activity that was passed in.
        this.context = context.getApplicationContext();
        this.preferences = this.context.getSharedPreferences(levelSettingsName, 
                                                             Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored int if there is one, otherwise resolves the resource colour on each call.
     */
    private int getColorOrDefault(String key, int defaultResourceId) {
        return preferences.getInt(key, 
                                  ContextCompat.getColor(context, defaultResourceId));
    }

    public static LevelSettings getInstance(Context context) {
        if (instance == null) {
            instance = new LevelSettings(context);
        }
        return instance;
    }

    /**
     * Each put helper opens its own editor and commits it with apply, which updates the in-memory
     * values at once and writes to disk asynchronously; consecutive setters are separate edits.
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

    /**
     * Defaults to 0, so a device never zeroed gets no roll correction.
     */
    public float getRoll() {
        return preferences.getFloat(rollKey, 0);
    }

    /**
     * LANDING, or any side not listed, falls through to 0.
     */
    public float getOffset(Side side) {
        switch (side) {
            case TOP:
                return preferences.getFloat(topKey, 0);
            case LEFT:
                return preferences.getFloat(leftKey, 0);
            case BOTTOM:
                return preferences.getFloat(bottomKey, 0);
            case RIGHT:
                return preferences.getFloat(rightKey, 0);
        }
        return 0;
    }

    public void setRoll(float roll) {
        putFloat(rollKey, roll);
    }

    public void setRate(int rate) {
        putInt(rateKey, rate);
    }

    public void setAdDay(long day) {
        putLong(adDayKey, day);
    }

    public void setLang(String lang) {
        putString(langKey, lang);
    }

    /**
     * Stored as the mode's int value, so reading it back depends on the matching fromValue mapping
     * for the same number.
     */
    public void setActivityMode(ActivityMode mode) {
        putInt(activityModeKey, mode.getValue());
    }

    public void setCommonMeasure(MeasureUnit measure) {

        putInt(commonMeasureKey, measure.getValue());
    }

    /**
     * Sides other than the four edges, such as LANDING, are ignored and nothing is written.
     */
    public void setOffset(Side side, float offset) {
        switch (side) {
            case TOP:
                putFloat(topKey, offset);
                break;
            case LEFT:
                putFloat(leftKey, offset);
                break;
            case BOTTOM:
                putFloat(bottomKey, offset);
                break;
            case RIGHT:
                putFloat(rightKey, offset);
                break;
        }
    }

    public void setOrientationMode(OrientationMode mode) {
        putInt(orientationModeKey, mode.getValue());
    }

    public void setSound(boolean sound) {
        putBoolean(soundKey, sound);
    }

    /**
     * Defaults to 0, like roll, until a zero calibration stores a value.
     */
    public float getPitch() {
        return preferences.getFloat(pitchKey, 0);
    }

    public void setPitch(float pitch) {
        putFloat(pitchKey, pitch);
    }

    public void setAdCount(int count) {
       putInt(adCountKey, count);
    }

    public void setAccurateTenth(boolean accurate) {
        putBoolean(accurateTenthKey, accurate);
    }

    public OrientationMode getOrientationMode() {
        // Falls back to AUTO when no mode has been saved.
        return OrientationMode.fromValue(preferences.getInt(orientationModeKey, OrientationMode.AUTO.getValue()));
    }

    public void setRulerCalibration(float calibration) {
        putFloat(rulerCalibrationKey, calibration);
    }

    public void setAdsCalibrationRuler(int adsCalibrationRuler) {
        putInt(adsCalibrationRulerKey, adsCalibrationRuler);
    }

    public void setShowRuler(boolean show) {
        putBoolean(showRulerKey, show);
    }

    public void setAdsMeasure(int adsCalibrationMeasure) {
        putInt(adsMeasureKey, adsCalibrationMeasure);
    }

    public void setCommonEco(boolean eco) {
        putBoolean(commonEcoKey, eco);
    }

    public boolean isSound() {
        return preferences.getBoolean(soundKey, false);
    }

    /**
     * Defaults to true, unlike the other level flags, which default to false.
     */
    public boolean isAccurateTenth() {
        return preferences.getBoolean(accurateTenthKey, true);
    }

    public boolean isShowRuler() {
        return preferences.getBoolean(showRulerKey, false);
    }

    /**
     * Each colour getter pairs one preference key with its own resource colour as the default.
     */
    public int getColorVertical() {
        return getColorOrDefault(colorVerticalKey, 
                                 R.color.colorVertical);
    }

    public int getColorVerticalAngle() {
        return getColorOrDefault(colorVerticalAngleKey, 
                                 R.color.colorVerticalAngle);
    }

    public int getColorVerticalCenter() {
        return getColorOrDefault(colorVerticalCenterKey, 
                                 R.color.colorVerticalCenter);
    }

    public int getColorLanding() {
        return getColorOrDefault(colorLandingKey, 
                                 R.color.colorLanding);
    }

    public int getColorLandingCircle() {
        return getColorOrDefault(colorLandingCircleKey, 
                                 R.color.colorLandingCircle);
    }

    public int getColorLandingCenter() {
        return getColorOrDefault(colorLandingCenterKey, 
                                 R.color.colorLandingCenter);
    }

    public int getColorLandingCircleCenter() {
        return getColorOrDefault(colorLandingCircleCenterKey, 
                                 R.color.colorLandingCircleCenter);
    }

    public RotateOrigin getRotateOrigin() {
        // Falls back to RIGHT when nothing has been stored.
        return RotateOrigin.fromValue(preferences.getInt(rotateOriginKey, 
                                       RotateOrigin.RIGHT.getValue()));
    }

    public RulerMode getRulerMode() {
        // Falls back to ONEPOINT when nothing has been stored.
        return RulerMode.fromValue(preferences.getInt(rulerModeKey, 
                                       RulerMode.ONEPOINT.getValue()));
    }

    public boolean isRulerGrid() {
        return preferences.getBoolean(rulerGridKey, false);
    }

    public float getRulerCalibration() {
        // Defaults to 1 rather than 0 when no calibration has been saved.
        return preferences.getFloat(rulerCalibrationKey, 1);
    }

    public MeasureUnit getCommonMeasure() {
        return MeasureUnit.fromValue(preferences.getInt(commonMeasureKey, 
                                          MeasureUnit.CM.getValue()));
    }

    public boolean isCommonEco() {
        // Defaults to true when nothing has been stored.
        return preferences.getBoolean(commonEcoKey, true);
    }

    public String getLang() {
        // Returns the literal string "default" when no language has been saved.
        return preferences.getString(langKey, "default");
    }

    public int getRate() {
        // Defaults to 1; the two ads counters below also default to 1, while getAdCount and
        // getAdDay default to 0.
        return preferences.getInt(rateKey, 1);
    }

    public int getAdCount() {
        return preferences.getInt(adCountKey, 0);
    }

    public long getAdDay() {
        return preferences.getLong(adDayKey, 0);
    }

    public int getAdsCalibrationRuler() {
        return preferences.getInt(adsCalibrationRulerKey, 1);
    }

    public int getAdsMeasure() {
        return preferences.getInt(adsMeasureKey, 1);
    }
}
