/*
 * Loads the protractor layout and hands its angle text view to the ProtractorView, which writes
 * each new angle there; setContentView must come first, or the views are not found.
 */
package turbo.keuwl.protractor;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import turbo.tools.smarttools.R;

/** Measures an angle on screen with a protractor. */
public class Protractor extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protractor);
        ((ProtractorView) findViewById(R.id.protractor_view)).setReadout((TextView) findViewById(R.id.tv_angle));
    }
}
