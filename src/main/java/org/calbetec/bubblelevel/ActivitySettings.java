/*
 * Shows the level's settings as switches for accuracy, sound, showing the ruler, measure unit and
 * power saving, and writes each toggle straight to the shared LevelSettings. onCreate loads the
 * stored values into the switches, icons and unit label. onCheckedChanged writes the new value
 * back and refreshes the icon or label of the switch that changed. Public handlers that take the
 * clicked View open the level calibration, ruler calibration, help and language screens with slide
 * animations.
 */
package org.calbetec.bubblelevel;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import turbo.tools.smarttools.R;

public class ActivitySettings extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    private enum AdMode {NO_ADS, ADS_CALIBRATION, ADS_MEASURE}
    /**
     * Current ad mode.
     */
    private AdMode adMode = AdMode.NO_ADS;
    /**
     * Accuracy toggle button.
     */
    private SwitchButton accuracySwitch;
    /**
     * Sound toggle button.
     */
    private SwitchButton soundSwitch;
    private SwitchButton levelRulerSwitch;
    /**
     * Text view for measure units.
     */
    private TextView measureText;
    /**
     * Measurement unit toggle button.
     */
    private SwitchButton measurementSwitch;
    /**
     * Power saving toggle button.
     */
    private SwitchButton economicSwitch;
    /**
     * Settings value object.
     */
    private LevelSettings settings;
    /**
     * Sync toggle state and its icon.
     * @param state new toggle state.
     */
    private void updateToggle(boolean state, SwitchButton sw, int imageViewId, int onRes, int offRes) {
        // setChecked is called only when the state differs, so a call from inside
        // onCheckedChanged, where the state already matches, does not set the switch again. The
        // icon is refreshed every time: offRes for false and onRes for true.
        if (state!=sw.isChecked()) {
            sw.setChecked(state);
        }
        // get current image
        ImageView imageView = (ImageView) findViewById(imageViewId);
        // set current image from resources
        imageView.setImageResource((!state ? offRes : onRes));
    }
    /**
     * Show current measure unit.
     */
    private void updateMeasureText() {
        // Checked means inch and unchecked means cm, the same mapping that onCheckedChanged
        // writes. Any other unit leaves both the label and the switch as they are.
        if (settings.getCommonMeasure()  == MeasureUnit.INCH) {
            measureText.setText(getString(R.string.inch));
            measurementSwitch.setChecked(true);
        } else if (settings.getCommonMeasure() == MeasureUnit.CM) {
            measureText.setText(getString(R.string.cm));
            measurementSwitch.setChecked(false);
        }
    }
    @Override
    public void finish() {
        super.finish();
        // Applied right after finishing, so the closing uses these animations instead of the
        // default transition.
        overridePendingTransition(R.anim.show, R.anim.right_in);
    }

    /**
     * Opens level calibration sliding up, the same way the bubble level screen's calibration
     * button does.
     */
    public void onCalibrateLevel(View view) {
        ActivityUtils.startActivity(this, ActivityCalibrationLevel.class, R.anim.activity_up_in, R.anim.hide);
    }

    public void onCalibrateRuler(View view) {
        ActivityUtils.startActivity(this, ActivityCalibrationRuler.class, R.anim.activity_up_in, R.anim.hide);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each case writes the new value to settings first and then refreshes the screen where
        // needed. The ruler and power saving switches have no icon or label to update.
        switch (buttonView.getId()) {
            case R.id.switch_accuracy:
                settings.setAccurateTenth(isChecked);
                updateToggle(isChecked, accuracySwitch, R.id.iv_accuracy,
                                                        R.drawable.ic_settings_level_accuracy_on,
                                                        R.drawable.ic_settings_level_accuracy_off
                );
                return;
            case R.id.switch_sound:
                settings.setSound(isChecked);
                // The sound icon follows the value read back from settings, not isChecked
                // directly.
                updateToggle(settings.isSound(), soundSwitch, R.id.iv_audio,
                                                        R.drawable.ic_settings_level_sound_on,
                                                        R.drawable.ic_settings_level_sound_off
                );
                return;
            case R.id.switch_level_show_ruler:
                settings.setShowRuler(isChecked);
                return;
            case R.id.switch_measurement:
                // set measure unit
                settings.setCommonMeasure((isChecked ? MeasureUnit.INCH : MeasureUnit.CM));
                // update element
                updateMeasureText();
                return;
            case R.id.switch_economic:
                // set "power saving" mode
                settings.setCommonEco(isChecked);
                // The bubble level screen reads this flag on its next resume to set or clear
                // keep-screen-on.
                return;
        }
    }
    /**
     * Activity onCreate default event handler.
     * @param savedInstanceState saved instance data bundle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Setting");
        // set action bar back button
        if (actionBar != null) { actionBar.setDisplayHomeAsUpEnabled(true); }
        // get settings
        settings = LevelSettings.getInstance(this);
        // get "high accuracy" button
        accuracySwitch = (SwitchButton) findViewById(R.id.switch_accuracy);
        // The accuracy icon is set from the stored value even when the switch already matches it.
        accuracySwitch.setOnCheckedChangeListener(this);
        // set accuracy icon
        updateToggle(settings.isAccurateTenth(), accuracySwitch, R.id.iv_accuracy,
                                                    R.drawable.ic_settings_level_accuracy_on,
                                                    R.drawable.ic_settings_level_accuracy_off);
        // get sound toggle
        soundSwitch = ((SwitchButton) findViewById(R.id.switch_sound));
        soundSwitch.setOnCheckedChangeListener(this);
        // set sound icon
        updateToggle(settings.isSound(), soundSwitch, R.id.iv_audio,
                                                            R.drawable.ic_settings_level_sound_on,
                                                            R.drawable.ic_settings_level_sound_off);
        levelRulerSwitch = (SwitchButton)findViewById(R.id.switch_level_show_ruler);
        levelRulerSwitch.setOnCheckedChangeListener(this);
        // The ruler switch takes its stored state directly, since it has no icon.
        levelRulerSwitch.setChecked(settings.isShowRuler());
        // get measurement text
        measureText = (TextView)findViewById(R.id.text_measure);
        // get measure toggle button
        measurementSwitch = (SwitchButton)findViewById(R.id.switch_measurement);
        measurementSwitch.setOnCheckedChangeListener(this);
        // get power mode toggle button
        economicSwitch = (SwitchButton)findViewById(R.id.switch_economic);
        // The power saving switch is loaded from settings just below, while the unit switch is set
        // later inside updateMeasureText.
        economicSwitch.setOnCheckedChangeListener(this);
        // set power mode state
        economicSwitch.setChecked(settings.isCommonEco());
        // update measure units element
        updateMeasureText();
    }

    /**
     * Opens the help screen with the same sideways slide used for the language screen.
     */
    public void onHelp(View view) {
        ActivityUtils.startActivity(this, ActivityLevelHelp.class, R.anim.left_out, R.anim.hide);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
        }
        // Items other than the up button go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Translate button click event handler.
     */
    public void onTranslate(View view) {
        // Opens the language picker, which stores the choice and closes itself after one
        // selection.
        ActivityUtils.startActivity(this, ActivityLanguage.class, R.anim.left_out, R.anim.hide);
    }
}
