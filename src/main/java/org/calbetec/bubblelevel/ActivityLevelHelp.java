/*
 * Shows the level help layout and, when closed, leaves with the show and right-in animations.
 */
package org.calbetec.bubblelevel;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import turbo.tools.smarttools.R;

/** A short help text. */
public class ActivityLevelHelp extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_help);
    }

    @Override
    public void finish() {
        super.finish();
        // This must directly follow finish to replace the default closing transition.
        overridePendingTransition(R.anim.show, R.anim.right_in);
    }
}
