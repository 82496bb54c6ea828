package org.calbetec.bubblelevel;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.util.Calendar;

import org.calbetec.bubblelevel.BubbleLevel.InvertButton;
import org.calbetec.bubblelevel.BubbleLevel.InvertModeButton;
import org.calbetec.bubblelevel.BubbleLevel.InvertStateButton;

import turbo.tools.smarttools.R;

/**
 * Main bubble level screen. It loads the shared settings, wires the three buttons to one click
 * handler and keeps the mode button in step with the level view.
 */
public class ActivityBubbleLevel extends AppCompatActivity implements View.OnClickListener, InvertButtonListener {

    /**
     * Link to self instance of activity.
     */
    private static ActivityBubbleLevel activeInstance;
    /**
     * Bubble level view.
     */
    private BubbleLevelView levelView;
    /**
     * Settings instance.
     */
    private LevelSettings settings;
    /**
     * Mode change button.
     */
    private InvertModeButton modeButton;
    /**
     * Hours count calibration should be valid.
     */
    private final int calibrationValidHours = 24;
    /**
     * Calibrations count per 24 hours.
     */
    private final int minCalibrations = 5;
    /**
     * Time of the last calibrations check.
     */
    private long lastCheckTime = 0;
    /**
     * Interval between calibrations checks.
     */
    private final long checkIntervalMs = 30000;
    /**
     * Activity onCreate event.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bubble_level);
        // fix calibration check
        lastCheckTime = System.currentTimeMillis() - checkIntervalMs;
        // create settings
        settings = LevelSettings.getInstance(this);
        // Records the bubble level as the current activity mode in the shared settings.
        settings.setActivityMode(ActivityMode.BUBBLE_LEVEL);
        // create active instance for self
        activeInstance = this;
        RelativeLayout panelBubbleLevel = (RelativeLayout) findViewById(R.id.panel_bubblelevel);
        // use software layer for the panel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // setLayerType exists only from API 11, so older devices skip the software layer.
            panelBubbleLevel.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // bubble view
        levelView = (BubbleLevelView) findViewById(R.id.id_bubble_level);
        // state info
        levelView.setInvertStateButton((InvertStateButton) findViewById(R.id.show_state));
        // mode change button
        modeButton = (InvertModeButton) findViewById(R.id.change_mode);
        // This activity listens to all three buttons, and onClick tells them apart by view id.
        modeButton.setListener(this);
        InvertButton settingsButton = (InvertButton) findViewById(R.id.id_settings);
        // settings
        settingsButton.setListener(this);
        // mode change event
        levelView.setModeListener(new ModeChangeHandler(this));
        // update settings
        applySettings();
        // button for calibration
        InvertButton calibrationButton = (InvertButton) findViewById(R.id.id_button_calibration);
        calibrationButton.setListener(this);
    }

    /**
     * Supporting class for mode change events.
     */
    class ModeChangeHandler implements BubbleLevelView.OnModeChangeListener {
        /**
         * Holds the activity so a mode change coming from the view can update the mode button.
         */
        final ActivityBubbleLevel activity;
        ModeChangeHandler(ActivityBubbleLevel ctx) {
            activity = ctx;
        }
        @Override
        public void onModeChanged(OrientationMode mode) {
            // change button mode
            activity.modeButton.setMode(mode);
        }
    }
    /**
     * Update settings properties.
     */
    private void applySettings() {
        // set economic mode
        if (settings.isCommonEco()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // change button mode
        if (modeButton != null) {
            // Null only if called before modeButton is looked up. In onCreate it runs after that,
            // so the button starts in the saved orientation mode.
            modeButton.setMode(settings.getOrientationMode());
        }
    }
    /**
     * Activity onPause event.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded so the level view pauses together with the activity.
        levelView.onPause();
    }
    /**
     * Activity onResume default event.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a power saving change made in the settings screen takes effect
        // on return. It also runs after onCreate, so this decides the flag while the screen is
        // visible.
        if (settings.isCommonEco()) {
            // disable screen always on
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            // enable screen always on
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        levelView.onResume();
    }
    /**
     * Check calibrations count.
     * @return true if the calibrations count is below the limit.
     */
    private boolean needsCalibration() {
        if (settings == null) { return false; }
        // get current day
        Calendar calendar = Calendar.getInstance();
        // set saved mark time
        calendar.setTimeInMillis(settings.getAdDay());
        // check current time and mark time
        if (calendar.before(Calendar.getInstance())) {
            calendar = Calendar.getInstance();
            // recalculate day +24 hours.
            calendar.add(Calendar.HOUR, calibrationValidHours);
            // save new mark time
            settings.setAdDay(calendar.getTimeInMillis());
            // reset calibration counter
            settings.setAdCount(0);
        }
        return (settings.getAdCount() < minCalibrations);
    }
    /**
     * Open level calibration.
     */
    private void openCalibration() {
        // The enter animation slides the calibration screen up, and the exit animation applies to
        // this screen.
        ActivityUtils.startActivity(this, ActivityCalibrationLevel.class, R.anim.activity_up_in, R.anim.hide);
    }
    /**
     * Let the helper handle back key first.
     */
    @Override
    public void onBackPressed() {
        // When the helper consumes the back press, the activity stays open.
        if (!BackPressHandler.handleBackPress(this)) {
            // exit from activity
            super.onBackPressed();
        }
    }
    /**
     * Activity onClick event handler.
     */
    @Override
    public void onClick(View v) {
        // Any other view id is ignored.
        switch (v.getId()) {
            case R.id.id_settings:
                ActivityUtils.startActivity(this, ActivitySettings.class, R.anim.left_out, R.anim.hide);
                return;
            case R.id.change_mode:
                // change sensor mode
                if (levelView != null) { levelView.cycleSensorMode(); }
                return;
            case R.id.id_button_calibration:
                openCalibration();
                return;

        }
    }
}
