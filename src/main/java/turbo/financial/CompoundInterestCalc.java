/*
 * A fragment that reads principal, monthly deposit, annual rate and a period count from four
 * fields, simulates monthly compounding and shows the total interest and the final balance.
 * onClick sends each button to reset, Calculate or InterestTable. The four parsers used by these
 * methods treat blank text as 0. Calculate checks limits, runs the month loop and reveals the
 * result panel. InterestTable calls Calculate first and, when it returns true, sends the same four
 * inputs to CompoundInterestTable, which repeats the loop to list every month.
 */
package turbo.financial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import turbo.tools.smarttools.R;

public class CompoundInterestCalc extends Fragment implements View.OnClickListener
{
	/**
	 * Result panel holding the interest and maturity values; init and reset hide it, and Calculate
	 * shows it once it reaches its result step.
	 */
	private LinearLayout layout2 = null;
	private Button mCalclate = null;
	private Button mEmail = null;
	private TextView mInterestAmountTextView = null;
	private EditText mInterestRateEditText = null;
	private Button mInterestTableButton = null;
	private TextView mMaturityValueTextView = null;

	private EditText mMonthlyDepositEditText = null;

	private EditText mPeriodEditText = null;

	private EditText mPrincipalAmountEditText = null;
	private Button mReset = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState)
	{
		// attachToRoot is false because the framework adds the returned view to the container
		// itself.
		View view = inflater.inflate(R.layout.compound_interest_calc, container, false);
		init(view);
		return view;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			switch (v.getId())
			{

				case R.id.resetButton:
					reset();
					break;
				case R.id.calculateButton:
					Calculate();
					break;
				case R.id.emailButton:
					break;
				case R.id.interesttableButton:
					InterestTable();
					break;
			}
		}
		catch (NumberFormatException e)
		{
			// A field holding only "." is not a number yet: nothing is computed or opened.
		}
	}

	private void InterestTable()
	{
		// Runs the same checks and result panel first. The table opens only when Calculate passed
		// every limit.
		if (!Calculate())
			return;
		// The fields are parsed again, and they still hold the text Calculate just used, so the
		// table starts from the same inputs.
		final double principalAmt = principalAmt();
		final double recDeposit = recDeposit();
		final double interestRate = interestRate();
		final int recTerm = recTerm();
		Intent intent = new Intent(getActivity(), CompoundInterestTable.class);
		intent.putExtra("categories.name", "Interest Table");
		intent.putExtra("balance", principalAmt);
		intent.putExtra("recDep", recDeposit);
		intent.putExtra("interestRate", interestRate);

		// The period count travels under the key "year", which CompoundInterestTable reads as its
		// loop bound.
		intent.putExtra("year", recTerm);
		startActivity(intent);
	}

	private void init(View view)
	{

		mPrincipalAmountEditText = (EditText) view.findViewById(R.id.principal_amount);
		mMonthlyDepositEditText = (EditText) view.findViewById(R.id.monthly_deposit);
		mPeriodEditText = (EditText) view.findViewById(R.id.period);
		mInterestRateEditText = (EditText) view.findViewById(R.id.interest_rate);
		layout2 = (LinearLayout) view.findViewById(R.id.layout2);
		layout2.setVisibility(View.GONE);
		mInterestAmountTextView = (TextView) view.findViewById(R.id.interestAmount);
		mMaturityValueTextView = (TextView) view.findViewById(R.id.maturityValue);
		mReset = (Button) view.findViewById(R.id.resetButton);
		mCalclate = (Button) view.findViewById(R.id.calculateButton);
		mEmail = (Button) view.findViewById(R.id.emailButton);
		mEmail.setVisibility(View.GONE);
		mInterestTableButton = (Button) view.findViewById(R.id.interesttableButton);
		mPrincipalAmountEditText.setText("");
		mMonthlyDepositEditText.setText("");
		mPeriodEditText.setText("");
		mInterestRateEditText.setText("");

		// All four buttons share this fragment as listener; onClick tells them apart by view id.
		mReset.setOnClickListener(this);
		mCalclate.setOnClickListener(this);
		mEmail.setOnClickListener(this);
		mInterestTableButton.setOnClickListener(this);

	}

	/**
	 * After a reset, the next Calculate reads every blank field as 0, so with no new input it
	 * shows 0 interest and a maturity equal to the principal.
	 */
	private void reset()
	{
		layout2.setVisibility(View.GONE);
		mEmail.setVisibility(View.GONE);
		mPrincipalAmountEditText.setText("");
		mMonthlyDepositEditText.setText("");
		mPeriodEditText.setText("");
		mInterestRateEditText.setText("");
	}

	/**
	 * Limits are checked in order: amounts, then rate, then period. Only the first failing one
	 * shows a toast, and nothing is computed or shown for it. Blank fields count as 0. Returns
	 * whether every limit passed.
	 */
	private boolean Calculate()
	{

		// Not final because the loop rolls it forward month by month; after the loop it holds the
		// maturity value.
		double balance = principalAmt();
		final double recDep = recDeposit();
		final double interestRate = interestRate();
		// The bounds are inclusive: exactly 1999999999 passes, and so does a rate of exactly 100.
		if (balance > 1999999999 || recDep > 1999999999)
		{
			Toast.makeText(getActivity(),
					"Value Should not be more then 1999999999 months", 1).show();
		}
		else if (interestRate > 100)
		{
			Toast.makeText(getActivity(),
					"Interest Rate Should not be more then 100%", 1).show();
			return false;
		}
		else
		{
			// The period is parsed only after the amounts and rate pass, so text such as "12.5"
			// makes Integer.valueOf throw NumberFormatException, which onClick catches.
			final int recTerm = recTerm();
			if (recTerm > 1200)
			{
				Toast.makeText(getActivity(),
						"Period Should not be more then 1200 months", 1)
						.show();
				return false;
			}

			else
			{
				double interestAmount = 0;
				double newBalance = 0;

				// Worked example: principal 1000, rate 12, deposit 100, period 2. Month 1 earns 10
				// and the balance becomes 1010 + 100 = 1110. Month 2 earns 11.1, the balance
				// becomes 1221.1 and the interest total is 21.1. A period of 0 or less skips the
				// loop and shows 0 and the principal.
				for (int i = 1; i <= recTerm; i++)
				{
					interestAmount += calcInterest(balance, interestRate, 1);

					// The deposit is added after the month's interest, so each deposit starts
					// earning from the following month.
					newBalance = calcNewBal(calcInterest(balance, interestRate, 1), balance, 1);
					balance = newBalance + recDep;

					output(balance, interestAmount, i);
				}

				layout2.setVisibility(View.VISIBLE);
				this.mInterestAmountTextView.setText(String
						.valueOf(Utils.roundTwoDecimals(interestAmount)));
				this.mMaturityValueTextView.setText(String
						.valueOf(Utils.roundTwoDecimals(balance)));

				// hide keyboard each time click on calculate key

				InputMethodManager inputManager = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Uses the calculate button's window token to hide the soft keyboard after results
				// appear.
				inputManager.hideSoftInputFromWindow(mCalclate.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);

			}
		}
		return true;
	}

	/**
	 * Blank or whitespace-only text gives 0. Other text goes to Integer.valueOf untrimmed, so
	 * decimals or surrounding spaces throw NumberFormatException to onClick.
	 */
	private int recTerm()
	{
		final String saveString = this.mPeriodEditText.getText().toString();

		if (saveString.trim().length() != 0)
		{
			return Integer.valueOf(saveString);
		}
		return 0;

	}

	/**
	 * Same blank-as-0 rule; Double.valueOf accepts surrounding whitespace but throws on text such
	 * as ".".
	 */
	private double recDeposit()
	{
		final String saveString = this.mMonthlyDepositEditText.getText()
				.toString();

		if (saveString.trim().length() != 0)
		{
			return Double.valueOf(saveString);
		}
		return 0;
	}

	private double interestRate()
	{
		final String saveString = this.mInterestRateEditText.getText()
				.toString();
		if (saveString.trim().length() != 0)
		{
			return Double.valueOf(saveString);

		}
		return 0;
	}

	private double principalAmt()
	{

		final String saveString = this.mPrincipalAmountEditText.getText()
				.toString();

		if (saveString.trim().length() != 0)
		{
			return Double.valueOf(saveString);
		}
		return 0;
	}

	/* Output results. */

	public static void output(double newBalance, double interestAmount,
	                          int year)

	{

		// Writes one line per month to standard output.
		System.out.println("Year: " + year + " Interest: " + interestAmount
				+ " Sum: " + newBalance);

	}

	/* Calculate interest. */

	public static double calcInterest(double amount, double ir, int months)
	{
		// ir is an annual percent spread over 12 months: for ir 12, amount 1000 and months 1, 12 /
		// 100 / 12 * 1000 * 1 = 10.
		return (ir / 100.00 / 12.00) * amount * (months);
	}

	/* Calculate new balance. */

	public static double calcNewBal(double ir, double a, double x)
	{
		// Returns the balance a plus the interest passed as ir.
		return a + ir;
	}
}
