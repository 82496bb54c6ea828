/*
 * Launch screen that keeps the display on and fullscreen, and opens ScaleMainActivity when the
 * start image is tapped. It passes no intent extras, so ScaleMainActivity reads the unit mode from
 * its saved preferences.
 */
package turbo.ruler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import turbo.tools.smarttools.R;

public class ScaleStartActivity extends Activity {
    ImageView ivstart;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scaleactivity_start);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ivstart=findViewById(R.id.ivstart);
        ivstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts on top of this screen without finishing it.
                Intent intent= new Intent(ScaleStartActivity.this,ScaleMainActivity.class);
                startActivity(intent);
            }
        });
    }
}
