/*
 * Shows a full-screen ruler whose unit, pointer and accent color can be changed and are kept in
 * this activity's preferences. onCreate inflates the layout, bindViews finds the views and
 * attaches click handlers, and loadSettings reads the stored settings and passes them to
 * applySettings. The unit and pointer buttons save the inverse of the RulerView's current state,
 * relabel themselves, then flip the view. The color dialog's OK button writes the shared `color`
 * field, and applyColor animates, applies and saves it. prefs is only assigned in loadSettings, so
 * the toggle and save methods need onCreate to have finished.
 */
package turbo.ruler;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import turbo.flask.colorpicker.ColorPickerView;
import turbo.flask.colorpicker.OnColorSelectedListener;
import turbo.flask.colorpicker.builder.ColorPickerClickListener;
import turbo.flask.colorpicker.builder.ColorPickerDialogBuilder;
import turbo.tools.smarttools.R;

public class ScaleMainActivity extends Activity {

    private RulerView rulerview;

    AppCompatTextView tvcolor;
    private AppCompatTextView tvpointer;
    private SharedPreferences prefs;
    /**
     * Static, so each new instance's bindViews replaces the view reference held by the class.
     */
    public static AppCompatTextView tvunit;
    private LinearLayout rightContainer;
    /**
     * Accent color shared by applySettings, the color dialog and applyColor; applyColor reads it,
     * so it must be assigned first.
     */
    private int color;

    public static TextView txtvalue;
    /**
     * Labels name the mode a tap would switch to: in metric mode the unit button shows the
     * imperial label, and with the pointer shown the pointer button offers to hide it. Falls back
     * to colorAccent when no color was ever saved.
     */
    private void applySettings(boolean showPointer, boolean isMetric) {
        color = prefs.getInt(getString(R.string.ruler_color_pref_key), ContextCompat.getColor(this, R.color.colorAccent));
        rulerview.setShowPointer(showPointer);
        rulerview.setIsMetric(isMetric);
        rulerview.setAccentColor(color);
        rightContainer.setBackgroundColor(color);
        tvunit.setText(isMetric ? getString(R.string.button_imperial) : getString(R.string.button_metric));
        tvpointer.setText(showPointer ? getString(R.string.button_hide_pointer) : getString(R.string.button_show_pointer));
    }

    private void animateBackground(int color) {
        // Starts from the ruler's current accent color, so this must run before updateAccentColor
        // changes it. ArgbEvaluator blends each channel separately instead of counting through the
        // raw int values.
        final ObjectAnimator animator = ObjectAnimator.ofInt(rightContainer, "backgroundColor", rulerview.getAccentColor(), color);
        animator.setEvaluator(new ArgbEvaluator());
        animator.setDuration(200);
        animator.start();
    }

    /**
     * Must run after setContentView, because findViewById only finds views of the inflated layout.
     */
    private void bindViews() {
        rulerview = (RulerView) findViewById(R.id.ruler);
        rightContainer = (LinearLayout) findViewById(R.id.right_container);
        tvunit = (AppCompatTextView) findViewById(R.id.toggle_metric_button);
        tvpointer = (AppCompatTextView) findViewById(R.id.toggle_pointer_button);
        tvcolor = (AppCompatTextView) findViewById(R.id.color_button);
        txtvalue=(TextView) findViewById(R.id.txtvalue);
        // These listener objects only call back into onPointerClick and onUnitClick.
        tvpointer.setOnClickListener(new ScalePointer(this));
        tvunit.setOnClickListener(new ScaleUnit(this));
        tvcolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openColorDialog();
            }
        });

    }

    private void loadSettings() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // prefs is the preferences file private to this activity, which every later read and write
        // uses.
        prefs = getPreferences(Context.MODE_PRIVATE);
        final boolean showPointer = prefs.getBoolean(getString(R.string.ruler_show_pointer_pref_key), true);
        final String isMetricKey = getString(R.string.ruler_is_metric_pref_key);
        // An extra in the launch intent overrides the stored choice without being saved; for
        // example, an extra of false gives imperial even when true is stored.
        final boolean isMetric = getIntent().getExtras() != null && getIntent().getExtras().containsKey(isMetricKey)
                ? getIntent().getExtras().getBoolean(isMetricKey)
                : prefs.getBoolean(isMetricKey, false);
        applySettings(showPointer, isMetric);
    }

    /**
     * Reads isMetric before toggleMetric, so the saved value and the label both match the new
     * state: from metric, false is saved, the label becomes metric, then the view turns imperial.
     */
    private void toggleMetric() {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(getString(R.string.ruler_is_metric_pref_key), !rulerview.isMetric());
        editor.apply();
        tvunit.setText(rulerview.isMetric()? getString(R.string.button_metric) : getString(R.string.button_imperial));
        rulerview.toggleMetric();
    }

    /**
     * Same order as toggleMetric: the saved value and label use the state before togglePointer
     * flips it.
     */
    private void togglePointer() {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(getString(R.string.ruler_show_pointer_pref_key), !rulerview.isShowPointer());
        editor.apply();
        tvpointer.setText(rulerview.isShowPointer()? getString(R.string.button_show_pointer) : getString(R.string.button_hide_pointer));
        rulerview.togglePointer();
    }

    @SuppressWarnings("deprecation")
    private void hideSystemUi() {
        // The immersive flags need API 19, so older devices keep only the window fullscreen flag
        // set in loadSettings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    private void saveColor() {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(getString(R.string.ruler_color_pref_key), color);
        editor.apply();
    }

    /**
     * Order matters: animateBackground reads the old accent color, which updateAccentColor then
     * replaces.
     */
    final void applyColor() {
        animateBackground(color);
        rulerview.updateAccentColor(color);
        saveColor();
    }

    final void onUnitClick(View v) {
        toggleMetric();
    }

    final void onPointerClick(View v) {
        togglePointer();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scaleactivity_main);
        bindViews();
        loadSettings();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus comes back when a dialog closes, so the bars are hidden again each time focus is
        // regained.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            hideSystemUi();
        }
    }

    private void openColorDialog() {
        // The picker always opens on white, not on the current accent color.
        ColorPickerDialogBuilder
                .with(this)
                .setTitle("Choose Color")
                .initialColor(Color.WHITE)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {

                    }
                })
                .setPositiveButton("OK", new ColorPickerClickListener() {
                    @Override
                    @SuppressLint("DefaultLocale")
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // Assigned before applyColor because applyColor reads the field.
                        color = selectedColor;
                        applyColor();
                        // Builds one line per non-null color as uppercase hex; for example
                        // 0xFFFF0000 becomes #FFFF0000.
                        if (allColors != null) {
                            StringBuilder lstColor = null;
                            for (Integer color : allColors) {
                                if (color == null)
                                    continue;
                                if (lstColor == null) {
                                    lstColor = new StringBuilder("Color List:");
                                }

                                lstColor.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                            }

                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .showColorEdit(true)
                .setColorEditTextColor(getResources().getColor(android.R.color.holo_blue_bright))
                .build()
                .show();
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation; "No" has no listener, so it only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("Ruler")
                .setMessage("Do you want to Exit?")
                .setPositiveButton("Yes", new ExitListener())
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * Ends the activity whichever button index is passed.
     */
    class ExitListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            finish();
        }
    }
}
