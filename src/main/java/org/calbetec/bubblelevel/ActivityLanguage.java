/*
 * Lets the user pick the app language from a radio group and applies it right away. On create, the
 * stored code is read from LevelSettings and the matching button is checked before any listener is
 * attached. The first change the user makes then maps the checked id to a language code, stores
 * it, switches the process locale and the application resources, shows a toast and closes the
 * screen. The default entry maps back to the device's system locale.
 */
package org.calbetec.bubblelevel;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.util.Locale;

import turbo.tools.smarttools.R;

public class ActivityLanguage extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    private SharedPreferences preferences;
    private LevelSettings settings;
    private RadioGroup languageGroup;
    /**
     * Replaced by the stored code in onCreate and by the user's choice in onCheckedChanged; it is
     * then passed to applyLanguage.
     */
    private String selectedLanguage = "default";

    /**
     * Checks the one radio button that matches a stored language code.
     */
    private void selectRadioButton(String language) {
        // Any checked button is cleared first so that only the matching one ends up checked. This
        // runs in onCreate before the listener is attached, so neither the clearing nor the
        // checking reaches onCheckedChanged and closes the screen.
        languageGroup.clearCheck();
        switch (Language.fromCode(language)) {
            case AR:
                ((RadioButton) findViewById(R.id.radioButton_ar)).setChecked(true);
                break;
            case DE:
                ((RadioButton) findViewById(R.id.radioButton_de)).setChecked(true);
                break;
            case EN:
                ((RadioButton) findViewById(R.id.radioButton_us)).setChecked(true);
                break;
            case ES:
                ((RadioButton) findViewById(R.id.radioButton_es)).setChecked(true);
                break;
            case FA:
                ((RadioButton) findViewById(R.id.radioButton_fa)).setChecked(true);
                break;
            case FR:
                ((RadioButton) findViewById(R.id.radioButton_fr)).setChecked(true);
                break;
            case IT:
                ((RadioButton) findViewById(R.id.radioButton_it)).setChecked(true);
                break;
            case JA:
                ((RadioButton) findViewById(R.id.radioButton_ja)).setChecked(true);
                break;
            case KO:
                ((RadioButton) findViewById(R.id.radioButton_ko)).setChecked(true);
                break;
            case NL:
                ((RadioButton) findViewById(R.id.radioButton_nl)).setChecked(true);
                break;
            case PL:
                ((RadioButton) findViewById(R.id.radioButton_pl)).setChecked(true);
                break;
            case PT:
                ((RadioButton) findViewById(R.id.radioButton_pt)).setChecked(true);
                break;
            case RU:
                ((RadioButton) findViewById(R.id.radioButton_ru)).setChecked(true);
                break;
            case SV:
                ((RadioButton) findViewById(R.id.radioButton_sv)).setChecked(true);
                break;
            case ZH:
                ((RadioButton) findViewById(R.id.radioButton_zh)).setChecked(true);
                break;
            case ZH_CN:
                ((RadioButton) findViewById(R.id.radioButton_zh_cn)).setChecked(true);
                break;
            // Any result of fromCode that has no case of its own, DEFAULT included, checks the
            // default button.
            default:
                ((RadioButton) findViewById(R.id.radioButton_default)).setChecked(true);
                break;
        }
    }

    /**
     * Stores the code first, then sets the process default locale and updates the application
     * resources so later string lookups use it. "default" takes the system's own locale.
     */
    private void applyLanguage(String language) {
        // The code is saved in settings whether or not it is the default one.
        settings.setLang(language);

        // The default code resolves to the system's locale; any other code becomes a language-only
        // Locale built from it.
        Locale locale = language.equals(Language.DEFAULT.getCode())
                ? Resources.getSystem().getConfiguration().locale : new Locale(language);
        // Setting the JVM default affects later locale-dependent formatting in this process.
        // Updating the application's resources makes later lookups through them use the new
        // locale.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getApplication().getBaseContext().getResources().updateConfiguration(config, null);
    }

    @Override
    public void finish() {
        super.finish();
        // Applied right after finishing, so the closing uses these animations instead of the
        // default transition.
        overridePendingTransition(R.anim.show, R.anim.right_in);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked button id to a code. Any id not listed, such as -1 when the group is
        // cleared, leaves selectedLanguage unchanged, so the previous code is applied again.
        switch (checkedId) {
            case R.id.radioButton_us:
                selectedLanguage = Language.EN.getCode();
                break;
            case R.id.radioButton_default:
                selectedLanguage = Language.DEFAULT.getCode();
                break;
            case R.id.radioButton_ru:
                selectedLanguage = Language.RU.getCode();
                break;
            case R.id.radioButton_fr:
                selectedLanguage = Language.FR.getCode();
                break;
            case R.id.radioButton_de:
                selectedLanguage = Language.DE.getCode();
                break;
            case R.id.radioButton_fa:
                selectedLanguage = Language.FA.getCode();
                break;
            case R.id.radioButton_it:
                selectedLanguage = Language.IT.getCode();
                break;
            case R.id.radioButton_ja:
                selectedLanguage = Language.JA.getCode();
                break;
            case R.id.radioButton_ko:
                selectedLanguage = Language.KO.getCode();
                break;
            case R.id.radioButton_es:
                selectedLanguage = Language.ES.getCode();
                break;
            case R.id.radioButton_sv:
                selectedLanguage = Language.SV.getCode();
                break;
            case R.id.radioButton_pl:
                selectedLanguage = Language.PL.getCode();
                break;
            case R.id.radioButton_pt:
                selectedLanguage = Language.PT.getCode();
                break;
            case R.id.radioButton_zh:
                selectedLanguage = Language.ZH.getCode();
                break;
            case R.id.radioButton_zh_cn:
                selectedLanguage = Language.ZH_CN.getCode();
                break;
            case R.id.radioButton_ar:
                selectedLanguage = Language.AR.getCode();
                break;
            case R.id.radioButton_nl:
                selectedLanguage = Language.NL.getCode();
                break;
            default:
                break;
        }
        // Every checked change stores and applies a language and then closes the screen, so each
        // visit makes at most one choice.
        applyLanguage(selectedLanguage);
        Toast.makeText(this, getString(R.string.save), Toast.LENGTH_SHORT).show();
        // finish this activity
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) { actionBar.setDisplayHomeAsUpEnabled(true); }

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        languageGroup = (RadioGroup) findViewById(R.id.group_language);
        // get settings
        settings = LevelSettings.getInstance(this);
        // get current language
        selectedLanguage = settings.getLang();
        // set checked
        selectRadioButton(selectedLanguage);
        // set change listener
        languageGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
