package turbo.datecal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.TimeZone;

import turbo.tools.smarttools.R;

/** Shows the span between two dates in years, months and days, and in total days. */
public class Datecalculator extends Activity {
    private static final long DAY = 24L * 60 * 60 * 1000;
    DatePicker dpFrom, dpTo;
    TextView tvResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datecalculator);
        dpFrom = (DatePicker) findViewById(R.id.dp_from);
        dpTo = (DatePicker) findViewById(R.id.dp_to);
        tvResult = (TextView) findViewById(R.id.tv_result);
        findViewById(R.id.bt_calculate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvResult.setText(span(dateOf(dpFrom), dateOf(dpTo)));
            }
        });
    }

    /** The picked day at midnight UTC, so that no daylight-saving shift changes a day count. */
    private static Calendar dateOf(DatePicker picker) {
        Calendar date = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        date.clear();
        date.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return date;
    }

    private static String span(Calendar from, Calendar to) {
        if (from.after(to)) {
            Calendar earlier = to;
            to = from;
            from = earlier;
        }
        // Whole months first, as far as they reach without passing the end date, then the days.
        int months = (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12
                + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
        Calendar mark = (Calendar) from.clone();
        mark.add(Calendar.MONTH, months);
        if (mark.after(to)) {
            months--;
            mark = (Calendar) from.clone();
            mark.add(Calendar.MONTH, months);
        }
        long days = (to.getTimeInMillis() - mark.getTimeInMillis()) / DAY;
        long totalDays = (to.getTimeInMillis() - from.getTimeInMillis()) / DAY;
        return months / 12 + " years, " + months % 12 + " months, " + days + " days\n" + totalDays + " days in all";
    }
}
