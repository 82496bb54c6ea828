/*
 * Keeps app-wide state for a sound meter, a language choice and display conversion in a single
 * Application object, which the platform creates before any activity. onCreate fills the static
 * preference fields, applies the chosen locale, caches the dp-to-pixel factor and probes for
 * speech recognition, so the static language helpers and the conversions depend on it having run.
 * Decibel readings accumulate in public fields and listDecibels, while startListener and
 * stopListener drive a SoundMeterListener that is handed this object.
 */
package turbo.wizi.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.speech.RecognizerIntent;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.calbetec.bubblelevel.LevelSettings;

import turbo.tools.soundlevelmeter.SoundMeterListener;

public class PreferenceManager extends Application {

    public static int GENERAL_TRACKER=0;

    private static final String PROPERTY_ID = "UA-00000000-0";

    public int CALIBETE = 0, iMainInterval=200;
    public int iScreenHeight=0,iScreenWidth=0;


    public boolean bActiveMeter = false, bServiceActive = false, bSupportVoiceRecognizer = false;
    public SoundMeterListener listener;
    /**
     * dMaxDecibelVal starts at 120.0, and dDipPx starts at 0 until some caller assigns it.
     */
    public double dDecibelAvg = 0f, dDecibelCount = 0f, dDecibelCurrent = 0f, dDecibelMax = 0f, dDecibelMin = 0f, dDecibelSum = 0f,dDipPx=0,dMaxDecibelVal=120.0;
    public float fPxPerDp = 0;
    public ArrayList<Double> listDecibels = new  ArrayList<Double>();


    // counts the trailing readings of 90 dB or more
    public int getLast90s() {
        try {
            int j = 0;
            // Walks backward from the newest reading and stops at the first one under 90, so only
            // the unbroken run at the end counts; for example [95, 80, 92, 91] gives 2, and an
            // empty list gives 0.
            for (int i = listDecibels.size()-1; i>=0; i--) {
                if (listDecibels.get(i) >= 90.0 ) {
                    j++;
                } else {
                    break;
                }
            }
            return j;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int getGraphVal(double a) {
        // Scales a reading by 1.5 and by dDipPx, then truncates; for example a = 40 with dDipPx =
        // 2 gives 120.
        return (int) (a*1.5 * dDipPx);
    }


    public void startListener(){
        try{
            // A new listener replaces any earlier one, and it gets this Application as its
            // context; any exception from creating or starting it is swallowed.
            listener=new SoundMeterListener(PreferenceManager.this);
            listener.start();
        }catch (Exception e){

        }
    }

    public double getPxDouble(double a) {
        // fPxPerDp is the pixels for one dp, set in onCreate; at a density of 3, a = 10 gives
        // 30.0.
        return a * fPxPerDp;
    }

    public void stopListener(){
        try{
            // If startListener never succeeded, listener is null, and the resulting exception is
            // swallowed, so the call does nothing.
            listener.stop();
        }catch (Exception e){
        }
    }

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    /**
     * Checks whether any activity can handle speech recognition.
     */
    public void setSupports() {
        PackageManager pm = getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(
                new Intent(
                        RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        // True as soon as at least one installed activity answers ACTION_RECOGNIZE_SPEECH.
        bSupportVoiceRecognizer = activities.size() > 0;
    }

    private Locale locale;
    private String languageCode;

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Re-applies the language picked in onCreate after a system configuration change, so the
        // app's resources stay in that language rather than the device one.
        locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Configuration config1 = new Configuration();
        config1.locale = locale;
        getBaseContext().getResources().updateConfiguration(config1, null);
    }


    /**
     * Static so the static language methods can reach them; they stay null until onCreate assigns
     * them.
     */
    static SharedPreferences.Editor prefEditor;

    static SharedPreferences preferences;


    @Override
    public void onCreate() {
        super.onCreate();

        preferences = getSharedPreferences("easyqrcode", Context.MODE_PRIVATE);
        prefEditor = preferences.edit();
        prefEditor.commit();

        // setting language
        languageCode = LevelSettings.getInstance(getApplicationContext()).getLang();
        // The value "default" takes the language of the current configuration's locale.
        if (languageCode.equals("default")) {
            languageCode = this.getResources().getConfiguration().locale.getLanguage();
        }

        locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Configuration config1 = new Configuration();
        config1.locale = locale;
        getBaseContext().getResources().updateConfiguration(config1, null);
        fPxPerDp = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()
        );
        // end of language setting

        setSupports();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static void setLanguagecode(String languageCode) {
        prefEditor.putString("language_code", languageCode);
        prefEditor.commit();
    }

    public static String getLanguageCode() {
        return preferences.getString(
                "language_code", "en");
    }

    public static void resetAll() {
        // Writes the same "en" that getLanguageCode returns when the key is missing.
        prefEditor.putString("language_code", "en");
        prefEditor.commit();
    }


}
