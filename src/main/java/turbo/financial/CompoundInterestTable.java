/*
 * An activity that rebuilds the month-by-month compounding schedule from the four inputs sent by
 * CompoundInterestCalc and lists it. onCreate reads the extras and runs Calculate, which appends
 * one InterestTableBean per month through output. Only then does onCreate hand the filled list to
 * CompoundInterestTableAdapter for the ListView.
 */
package turbo.financial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import turbo.tools.smarttools.R;

public class CompoundInterestTable extends Activity
{
	/**
	 * Loop state shared by Calculate: amtInterest is the current month's interest and interestTemp
	 * the running total. Neither is reset, so Calculate runs once per onCreate.
	 */
	double amtInterest = 0;
	double balance;
	double interestRate;
	double interestTemp = 0;
	private ArrayList<InterestTableBean> myArrList;

	private CompoundInterestTableAdapter mAdapter = null;
	double newBalance = 0;
	double principalAmt = 5000;
	double recDep = 5000;
	int year;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compound_interest_table);
		Intent fromCallingActivity = getIntent();
		setTitle(fromCallingActivity.getStringExtra("categories.name"));
		balance = fromCallingActivity.getDoubleExtra("balance", 0);
		// A missing extra yields 0, replacing the field initializer; a missing "year" gives an
		// empty list.
		recDep = fromCallingActivity.getDoubleExtra("recDep", 0);
		interestRate = fromCallingActivity.getDoubleExtra("interestRate", 0);
		year = fromCallingActivity.getIntExtra("year", 0);
		Calculate();
		final ListView lv = (ListView) findViewById(R.id.listView1);
		mAdapter = new CompoundInterestTableAdapter(this, myArrList);
		lv.setAdapter(mAdapter);
		lv.setOnItemClickListener(new ListviewItemClickListe());
	}

	private void Calculate()
	{

		// The list must exist before the loop because output appends to it.
		myArrList = new ArrayList<>();
		for (int i = 1; i <= year; i++)
		{

			amtInterest = calcInterest(balance, interestRate, 1);
			interestTemp += calcInterest(balance, interestRate, 1);
			newBalance = calcNewBal(amtInterest, balance, 1);
			// The deposit is added after interest, in the same order as CompoundInterestCalc, so
			// the last row matches that fragment's maturity value.
			balance = newBalance + recDep;
			output(balance, interestTemp, i);

		}
	}

	/* Output results. */
	public void output(double ammount, double interest, int year)

	{

		System.out.println("Year: " + year + " Interest: " + interest
				+ " Sum: " + ammount);

		// Rows store the values after Utils.roundTwoDecimals, and the adapter shows them as
		// stored.
		myArrList.add(new InterestTableBean(year, Utils
				.roundTwoDecimals(interest), Utils.roundTwoDecimals(ammount)));
	}

	/* Calculate interest. */

	public static double calcInterest(double amount, double ir, int months)
	{
		return (ir / 100.00 / 12.00) * amount * (months);
	}

	/* Calculate new balance. */

	public static double calcNewBal(double interest, double balance, double months)
	{
		return balance + interest;
	}

	/**
	 * Row taps reach this listener, and its handler changes nothing.
	 */
	class ListviewItemClickListe implements AdapterView.OnItemClickListener
	{

		@Override
		public void onItemClick(final AdapterView<?> parent, final View view,
		                        final int position, final long id)
		{
		}

	}
}
