/*
 * Robolectric tests of the language screen and of the application applying the stored language at
 * start. restartApplication runs the application's onCreate again, so a test can check the default
 * Locale after a simulated new process.
 */
package org.calbetec.bubblelevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import turbo.tools.smarttools.R;
import turbo.wizi.util.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class ActivityLanguageTest {

    @Before
    public void device() throws Exception {
        LevelTestSupport.freshDevice();
    }

    /** Starts the application again, as a new process does. */
    private static void restartApplication() {
        ((PreferenceManager) RuntimeEnvironment.getApplication()).onCreate();
    }

    @Test
    public void pickedLanguageIsStoredAndAppliedAtStart() {
        ActivityLanguage activity = Robolectric.setupActivity(ActivityLanguage.class);
        activity.findViewById(R.id.radioButton_fr).performClick();
        assertEquals("fr", LevelSettings.getInstance(activity).getLang());
        assertTrue(activity.isFinishing());
        // The default is set to US first, so only the restart can make it French.
        Locale.setDefault(Locale.US);
        restartApplication();
        assertEquals("fr", Locale.getDefault().getLanguage());
    }

    @Test
    public void upClosesTheScreen() {
        ActivityLanguage activity = Robolectric.setupActivity(ActivityLanguage.class);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void defaultTakesTheSystemLanguage() {
        // The system locale is Japanese and the stored code is Language.DEFAULT, so the restart
        // has to fall back to the system language.
        RuntimeEnvironment.setQualifiers("ja-rJP");
        LevelSettings.getInstance(RuntimeEnvironment.getApplication()).setLang(Language.DEFAULT.getCode());
        restartApplication();
        assertEquals("ja", Locale.getDefault().getLanguage());
    }

    @Test
    public void systemLanguageTakesThePhonesLocaleAtOnce() {
        RuntimeEnvironment.setQualifiers("fr-rFR");
        Robolectric.setupActivity(ActivityLanguage.class).findViewById(R.id.radioButton_us).performClick();
        // US is chosen first so the locale is not already French; choosing the default on a fresh
        // screen must switch back to the system's French without a restart.
        Robolectric.setupActivity(ActivityLanguage.class).findViewById(R.id.radioButton_default).performClick();
        assertEquals("fr", Locale.getDefault().getLanguage());
    }
}
