/*
 * Hosts a calibration view with a pop-up menu over it. A menu button shows the menu, with a
 * circular reveal on API 21 and above. Tapping the menu's own background hides it again. The
 * menu's entries reset the calibration, open the help screen or close this screen. The calibration
 * view is paused and resumed along with the activity, and every resume starts with the menu
 * hidden.
 */
package org.calbetec.bubblelevel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

import turbo.tools.smarttools.R;

public class ActivityCalibrationLevel extends AppCompatActivity implements View.OnClickListener {

    CalibrationLevel calibrationView;
    LinearLayout menuLayout;

    @SuppressLint("NewApi")
    private void showMenu() {
        // The circular reveal animator only exists from API 21, so older devices skip straight to
        // the plain visibility change after this block.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            final View myView = findViewById(R.id.cl_releval_layout);
            // get the center for the clipping circle
            int cx = (myView.getWidth() / 2);
            // The final radius is the larger side, which is always at least the half-diagonal, so
            // the circle reaches every corner. For example, a 1080x1920 view has a half-diagonal
            // of about 1101 and gets a radius of 1920.
            int cy = (myView.getHeight() / 2);
            // get the final radius for the clipping circle
            float finalRadius = Math.max(myView.getWidth(), myView.getHeight());
            // create the animator for this view (the start radius is zero)
            Animator anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, finalRadius);
            anim.setDuration(250);
            anim.setInterpolator(new AccelerateInterpolator());
            // make the view visible and start the animation
            myView.setVisibility(View.VISIBLE);
            // The view was made visible just before starting, so the growing circle is drawn from
            // the first frame.
            anim.start();
        }
        // This runs on every API level, so the menu layout appears whether or not the reveal ran.
        menuLayout.setVisibility(View.VISIBLE);
    }

    private void hideMenu() {
        if ((android.os.Build.VERSION.SDK_INT >= 21)) {
            final View myView = findViewById(R.id.cl_releval_layout);
            int cx = (myView.getWidth() / 2);
            int cy = (myView.getHeight() / 2);
            // The circle shrinks from a radius equal to the view width down to zero, around the
            // same centre that showMenu uses.
            float initialRadius = myView.getWidth();

            Animator anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, initialRadius, 0);

            anim.setDuration(250);
            anim.setInterpolator(new AccelerateInterpolator());
            // Both views are hidden only when the animation ends, because hiding them earlier
            // would cut off the shrinking circle.
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    myView.setVisibility(View.INVISIBLE);
                    menuLayout.setVisibility(View.INVISIBLE);
                }
            });
            anim.start();
        } else {
            // Without the animator, only the menu layout is hidden, and at once.
            menuLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after finishing, so the closing uses these two animations instead of the
        // default transition.
        overridePendingTransition(R.anim.show, R.anim.activity_down_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_menu:
                showMenu();
                break;
            case R.id.cl_menu_layout:
                hideMenu();
                break;
            case R.id.cl_layout_default:
                // The reset itself is handled by the calibration view; if the view is missing, the
                // tap does nothing.
                if (calibrationView!=null) {
                    calibrationView.reset();
                }
                break;
            case R.id.cl_layout_help:
                ActivityUtils.startActivity(this, ActivityCalibrationLevelHelp.class, R.anim.activity_up_in, R.anim.hide);
                break;
            case R.id.cl_layout_exit:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calibration_level);
        calibrationView = (CalibrationLevel) findViewById(R.id.calibration_level_view);
        findViewById(R.id.cl_menu).setOnClickListener(this);
        menuLayout = (LinearLayout) findViewById(R.id.cl_menu_layout);
        menuLayout.setOnClickListener(this);
        findViewById(R.id.cl_layout_default).setOnClickListener(this);
        findViewById(R.id.cl_layout_help).setOnClickListener(this);
        findViewById(R.id.cl_layout_exit).setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        calibrationView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        calibrationView.onResume();
        // Each resume, including a return from the help screen, starts with the menu hidden.
        menuLayout.setVisibility(View.INVISIBLE);
    }
}
