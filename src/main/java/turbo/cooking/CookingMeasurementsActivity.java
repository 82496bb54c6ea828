/*
 * Converts the typed amount between two chosen units by going through millilitres, and recomputes
 * whenever either spinner changes or the text is edited. Both spinners share one adapter built
 * from the unit names, so a spinner position is also an index into MILLILITRES. The resource array
 * and MILLILITRES must therefore stay the same length and order.
 */
package turbo.cooking;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Locale;

import turbo.tools.smarttools.R;

/** Converts an amount between kitchen volume units. */
public class CookingMeasurementsActivity extends Activity {
    /** Millilitres in one of each unit of R.array.cooking_units, in its order (US measures). */
    private static final double[] MILLILITRES = {236.5882365, 14.78676478125, 4.92892159375, 1, 1000, 29.5735295625};

    private EditText amount;
    private Spinner from, to;
    private TextView result;
    private String[] units;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooking);
        units = getResources().getStringArray(R.array.cooking_units);
        amount = (EditText) findViewById(R.id.et_amount);
        from = (Spinner) findViewById(R.id.sp_from);
        to = (Spinner) findViewById(R.id.sp_to);
        result = (TextView) findViewById(R.id.tv_result);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        from.setAdapter(adapter);
        to.setAdapter(adapter);
        // One listener serves both spinners, and any selection it reports reruns the conversion.
        AdapterView.OnItemSelectedListener reconvert = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                convert();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        from.setOnItemSelectedListener(reconvert);
        to.setOnItemSelectedListener(reconvert);
        amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                convert();
            }
        });
    }

    private void convert() {
        double value;
        try {
            value = Double.parseDouble(amount.getText().toString());
        } catch (NumberFormatException e) {
            // Empty or non-numeric text, such as a lone dot or minus sign, clears the result so no
            // stale value stays on screen.
            result.setText("");
            return;
        }
        // The amount goes to millilitres and then to the target unit. For example, 2 of unit 0
        // converted to unit 3 gives 2 × 236.5882365 / 1 = 473.18.
        double converted = value * MILLILITRES[from.getSelectedItemPosition()] / MILLILITRES[to.getSelectedItemPosition()];
        // Locale.US keeps a dot as the decimal separator on any device locale, and the label is
        // the target spinner's unit name.
        result.setText(String.format(Locale.US, "%.2f %s", converted, units[to.getSelectedItemPosition()]));
    }
}
