/*
 * Screen that computes a tip from a bill amount, a tip percentage and a head count, all read as
 * text from input fields when the calculate button is pressed. The click handler parses the inputs
 * and stops early when the tip works out to zero or cannot be parsed. Otherwise it writes the bill
 * plus tip and the per-person figures into the result views.
 */
package turbo.tipcal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import turbo.tools.smarttools.R;

public class Tipcalc extends Activity  {
	TextView billtv, tiptv, noptv, tptv, totaltv, tipop, total, ttpp, tc, tpp;
	EditText bill, tip, nop;
	Button calc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.tipcalc);

		// TextViews
		billtv = (TextView) findViewById(R.id.billtv);
		tiptv = (TextView) findViewById(R.id.tiptv);
		noptv = (TextView) findViewById(R.id.noptv);
		tptv = (TextView) findViewById(R.id.tptv);
		totaltv = (TextView) findViewById(R.id.totaltv);
		ttpp = (TextView) findViewById(R.id.ttpp);
		tipop = (TextView) findViewById(R.id.tipop);
		total = (TextView) findViewById(R.id.total);

		bill = (EditText) findViewById(R.id.bill);
		tip = (EditText) findViewById(R.id.tip);
		nop = (EditText) findViewById(R.id.nop);

		calc = (Button) findViewById(R.id.calc);

		tc = (TextView) findViewById(R.id.tc);

		tpp = (TextView) findViewById(R.id.totalpp);

		//Events
		calc.setOnClickListener(new CalculateBtnClick());
	}
	
	class CalculateBtnClick implements OnClickListener
	{

		@Override
		public void onClick(View v) {
			// Both values stay 0 when parsing fails, so a blank or non-numeric field falls into
			// the early return or the undivided branch below.
			double count = 0;
            int numofpp = 0;
			// user entered information
			try {
				// The tip amount is the percentage over 100 times the bill, e.g. tip 15 and bill
				// 40 give 0.15 * 40 = 6.
				count = (Double.parseDouble(tip.getText().toString()) / 100)
						* Double.parseDouble(bill.getText().toString());
			} catch (Exception e) {
			}

			try {
				numofpp = Integer.parseInt(nop.getText().toString());
			} catch (Exception e) {
			}

			// math

			if (count == 0) {
				return;
			}

			// With 2 people and the figures above, total shows 46, tip per person 3 and total per
			// person 23; the bill is parsed again here, which succeeds because a nonzero count
			// required it to parse above.
			if (numofpp > 0) {
				// getting total
				total.setText(""
						+ (Double.parseDouble(bill.getText().toString()) + count));

				// getting tip per person
				double p = count / numofpp;

				tipop.setText("" + p);

				// getting total per person
				tpp.setText(""
						+ (((Double.parseDouble(bill.getText().toString()) + count)) / numofpp));
			}

			else {
				// A head count that is zero, negative or unparsed shows the whole tip and the
				// total undivided and leaves the per-person total view as it was.
				total.setText(""
						+ (Double.parseDouble(bill.getText().toString()) + count));
				tipop.setText("" + count);
			}

		}
		
	}

}
