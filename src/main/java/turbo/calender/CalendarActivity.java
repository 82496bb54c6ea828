/*
 * Shows a date picker set to today's date beneath a banner ad, and closes the screen when either
 * the back image button or the action bar home item is pressed. onCreate must look up the views
 * before initParams runs, because initParams writes into the picker it finds.
 */
package turbo.calender;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdView;

import java.util.Calendar;

import turbo.tools.smarttools.AdManager;
import turbo.tools.smarttools.R;

public class CalendarActivity extends AppCompatActivity {

    private int year;
    private int month;
    private int day;
    DatePicker dpCalendar;
    ImageButton back;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_tools_calendar);

        new AdManager().RequestBanner((AdView) findViewById(R.id.adView));

        findAllViewByIds();
        // Must follow findAllViewByIds, since initParams calls init on dpCalendar, which is only
        // assigned there.
        initParams();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the on-screen button through the same path as the system back key.
                onBackPressed();
            }
        });
    }

    private void initParams() {
        final Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0), which is the form DatePicker.init expects,
        // so no adjustment is needed.
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Passing a null listener means later date changes are not reported, so year, month and
        // day keep the values read here.
        dpCalendar.init(year, month, day, null);
    }

    @SuppressLint("NewApi")
    private void findAllViewByIds() {
        dpCalendar = (DatePicker) findViewById(R.id.dp_calendar);
        back = (ImageButton) findViewById(R.id.back);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the activity; the item is still passed to the superclass either way.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
