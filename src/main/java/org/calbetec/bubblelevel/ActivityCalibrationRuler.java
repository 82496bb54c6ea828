/*
 * Shows a ruler calibration view under an action bar with an up button and a menu that can reset
 * or save the scale. Both actions are handed to the view and confirmed with a short toast. Closing
 * the screen, from the up button or otherwise, plays its own exit animation.
 */
package org.calbetec.bubblelevel;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import turbo.tools.smarttools.R;

public class ActivityCalibrationRuler extends AppCompatActivity {

    /**
     * Tag to logging.
     */
    private final String tag = ActivityCalibrationRuler.class.getSimpleName();
    /**
     * Scale view.
     */
    private RulerCalibration rulerView;


    @Override
    public void finish() {
        super.finish();
        // Applied right after finishing, so the closing uses these animations instead of the
        // default transition.
        overridePendingTransition(R.anim.show, R.anim.activity_down_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calibration_ruler);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("CalibrationRuler");
        // set action bar back button
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        rulerView = (RulerCalibration) findViewById(R.id.calibration_view);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.common_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // The up button is reported as android.R.id.home because the up display was enabled in
        // onCreate.
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.ruler_calibration_reset:
                // With no view, the item is still reported as handled, so nothing else handles it
                // and no toast is shown.
                if (rulerView == null) { return true; }
                rulerView.resetScale();
                Toast.makeText(this, getString(R.string.reset), Toast.LENGTH_SHORT).show();
                return true;
            case R.id.ruler_calibration_save:
                if (rulerView == null) { return true; }
                // The toast only confirms that the save request was passed to the view.
                rulerView.saveScale();
                Toast.makeText(this, getString(R.string.saved), Toast.LENGTH_SHORT).show();
                return true;
        }
        // Items not handled here go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
