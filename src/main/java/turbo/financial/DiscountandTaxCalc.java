/*
 * A fragment that prices an item from three fields: price, a percent, and sales tax. A radio group
 * picks whether the percent is a discount or an increase. Each field has its own TextWatcher, but
 * all three run the same body, reading every field afresh. The result is recomputed whenever any
 * field changes, and the savings, tax and total are written into a result panel. Changing the
 * radio choice calls reset, which clears the fields, hides the panel and relabels the percent and
 * savings captions for the new mode.
 */
package turbo.financial;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import turbo.tools.smarttools.R;

public class DiscountandTaxCalc extends Fragment
		implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener
{

	/**
	 * Result panel; hidden at start and by reset, shown by any watcher once price has text.
	 */
	private LinearLayout layout2;
	private EditText mPriceEt = null;
	private EditText mPriceOffEt = null;
	private TextView mPriceOffTv = null;
	private Button mResetBt = null;
	private EditText mSalesTaxEt = null;

	private TextView mSavingsAmtTv = null;
	private TextView mSavingsTv = null;
	private TextView mTaxAmtTv = null;
	private TextView mTotalPaymentAmtTv = null;
	private RadioButton radioDiscount = null;
	private RadioGroup radioGroup = null;
	private RadioButton radioIncrease = null;

	/**
	 * Like the two watchers further down, this is a field initializer, so all three exist before
	 * onCreateView attaches them.
	 */
	TextWatcher priceWatcher = new PriceWatcher();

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
		View view = inflater.inflate(R.layout.discount_and_tax_calc, container, false);
		initWidget(view);
		return view;
	}

	private void initWidget(View view)
	{
		mPriceOffTv = (TextView) view.findViewById(R.id.percentofftv);

		mPriceOffEt = (EditText) view.findViewById(R.id.percentoff);
		mPriceEt = (EditText) view.findViewById(R.id.price);
		mSalesTaxEt = (EditText) view.findViewById(R.id.salestax);
		mResetBt = (Button) view.findViewById(R.id.reset);
		mSavingsTv = (TextView) view.findViewById(R.id.savings);
		mSavingsAmtTv = (TextView) view.findViewById(R.id.savingsamt);
		mTaxAmtTv = (TextView) view.findViewById(R.id.taxamt);

		mTotalPaymentAmtTv = (TextView) view
				.findViewById(R.id.total_payment_amt);
		mResetBt.setOnClickListener(this);

		layout2 = (LinearLayout) view.findViewById(R.id.layout2);

		layout2.setVisibility(View.GONE);
		// Done before the watchers are attached, because their bodies read radioGroup.
		setUpRadioButton(view);
		// Watchers are attached before the setText calls below, so those calls fire onTextChanged;
		// with an empty price they compute nothing.
		mPriceEt.addTextChangedListener(priceWatcher);
		mPriceOffEt.addTextChangedListener(priceOffWatcher);
		mSalesTaxEt.addTextChangedListener(salesTaxWatcher);
		mPriceEt.setText("");
		mPriceOffEt.setText("");
		mSalesTaxEt.setText("");

		// Picks captions from the checked id; setUpRadioButton has just checked the discount
		// button.
		if (isDiscount(radioGroup.getCheckedRadioButtonId()))
		{
			mPriceOffTv.setText("Percent off(%)");
			mSavingsTv.setText("Savings:");
		}
		else
		{
			mPriceOffTv.setText("Percent up (%)");
			mSavingsTv.setText("More to pay:");
		}
		InputMethodManager inputManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the percent field's window token to ask for the soft keyboard to be hidden.
		inputManager.hideSoftInputFromWindow(mPriceOffEt.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void reset()
	{
		layout2.setVisibility(View.GONE);
		mPriceEt.setText("");
		mPriceOffEt.setText("");
		mSalesTaxEt.setText("");

		// Reads the button state rather than the group id; either way the captions follow the
		// current choice.
		if (radioDiscount.isChecked())
		{
			mPriceOffTv.setText("Percent off(%)");
			mSavingsTv.setText("Savings:");
		}
		else
		{
			mPriceOffTv.setText("Percent up (%)");
			mSavingsTv.setText("More to pay:");
		}
	}

	private void setUpRadioButton(View view)
	{
		radioGroup = (RadioGroup) view.findViewById(R.id.radiogrp);
		radioDiscount = (RadioButton) view.findViewById(R.id.radiodiscount);
		// Checked before the listener is registered, so this initial selection does not trigger
		// reset.
		radioDiscount.setChecked(true);
		radioIncrease = (RadioButton) view.findViewById(R.id.radioincrease);
		radioGroup.setOnCheckedChangeListener(this);

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.reset:
				reset();
				break;

		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// Any change of mode clears all inputs rather than recomputing with the old numbers.
		reset();
	}

	/**
	 * Only the discount button's id counts as discount; any other id, including -1 when nothing is
	 * checked, is treated as an increase.
	 */
	protected boolean isDiscount(final int j)
	{
		if ((R.id.radiodiscount == j))
		{
			return true;
		}
		return false;
	}

	TextWatcher priceOffWatcher = new PriceOffWatcher();
	TextWatcher salesTaxWatcher = new SalesTaxWatcher();

	class PriceWatcher implements TextWatcher
	{

		@Override
		public void afterTextChanged(final Editable s)
		{
		}

		@Override
		public void beforeTextChanged(final CharSequence s, final int start,
		                              final int count, final int after)
		{
		}

		@Override
		public void onTextChanged(final CharSequence s, final int start,
		                          final int before, final int count)
		{
			try
			{
				final String price = mPriceEt.getEditableText().toString();
				final String percentOff = mPriceOffEt.getEditableText().toString();
				final String salesTax = mSalesTaxEt.getEditableText().toString();

				// When the price is blank, nothing is updated: a panel already shown keeps its old
				// values until reset.
				if (price != null && price.trim().length() != 0)
				{

					// Text that Double.valueOf cannot parse while typing, such as "-" or ".", is caught
					// below, and the results keep their last values.
					final double paidAmount = Double.valueOf(price);
					double priceOff = 0;
					// A blank percent or tax counts as 0, so a price alone gives a total equal to
					// the price.
					if (percentOff.trim().length() > 0)
					{
						priceOff = Double.valueOf(percentOff);
					}

					double tax = 0;
					if (salesTax.trim().length() > 0)
					{
						tax = Double.valueOf(salesTax);
					}

					double totalPayment = 0;
					double savings = 0;
					double tAmount = 0;
					if (isDiscount(radioGroup.getCheckedRadioButtonId()))
					{
						// Discount example: price 200, off 10, tax 5 gives tax 10 reduced by 10%
						// to 9, price off 20, total 200 - 20 + 9 = 189, savings 20 + 1 = 21. This
						// equals 5% tax on the discounted 180.
						tAmount = (paidAmount / 100) * tax;
						final double onepercent = tAmount / 100;
						final double taOff = onepercent * priceOff;
						tAmount -= taOff;
						final double pOff = (paidAmount / 100) * priceOff;

						totalPayment = paidAmount - pOff + tAmount;
						savings = taOff + pOff;
					}
					else
					{
						// Increase example: price 200, up 10, tax 5 gives tax 10 raised by 1 to
						// 11, price up 20, total 200 + 21 + 11 - 1 = 231. The extra to pay is 20 +
						// 1 = 21. This equals 5% tax on the raised 220.
						tAmount = (paidAmount / 100) * tax;
						final double onepercent = tAmount / 100;
						final double taOff = onepercent * priceOff;
						tAmount += taOff;
						final double pOff = (paidAmount / 100) * priceOff;
						totalPayment = paidAmount + (pOff + taOff) + tAmount - taOff;
						savings = pOff + taOff;
					}
					layout2.setVisibility(View.VISIBLE);
					mSavingsAmtTv.setText(String.valueOf(Utils
							.roundTwoDecimals(savings)));
					mTaxAmtTv.setText(String.valueOf(Utils
							.roundTwoDecimals(tAmount)));
					mTotalPaymentAmtTv.setText(String.valueOf(Utils
							.roundTwoDecimals(totalPayment)));
				}
			}
			catch (Exception e)
			{
				// Catching Exception also covers parse failures from the percent and tax fields,
				// not only the price.
				e.printStackTrace();
			}
		}
	}

	class PriceOffWatcher implements TextWatcher
	{

		@Override
		public void afterTextChanged(final Editable s)
		{
		}

		@Override
		public void beforeTextChanged(final CharSequence s, final int start,
		                              final int count, final int after)
		{
		}

		@Override
		public void onTextChanged(final CharSequence s, final int start,
		                          final int before, final int count)
		{
			// The percent field's watcher repeats the price watcher's computation exactly, so a
			// change to the percent alone refreshes all three results from the current texts.
			try
			{
				final String price = mPriceEt.getEditableText().toString();
				final String percentOff = mPriceOffEt.getEditableText().toString();
				final String salesTax = mSalesTaxEt.getEditableText().toString();

				// Results only move while the price has text; typing a percent before a price
				// shows nothing.
				if (price != null && price.trim().length() != 0)
				{

					final double paidAmount = Double.valueOf(price);
					double priceOff = 0;
					if (percentOff.trim().length() > 0)
					{
						priceOff = Double.valueOf(percentOff);
					}

					double tax = 0;
					if (salesTax.trim().length() > 0)
					{
						tax = Double.valueOf(salesTax);
					}

					double totalPayment = 0;
					double savings = 0;
					double tAmount = 0;
					// The mode is read on each keystroke, but a mode switch first clears the
					// fields through reset, so both modes never mix in one result.
					if (isDiscount(radioGroup.getCheckedRadioButtonId()))
					{
						tAmount = (paidAmount / 100) * tax;
						final double onepercent = tAmount / 100;
						final double taOff = onepercent * priceOff;
						tAmount -= taOff;
						final double pOff = (paidAmount / 100) * priceOff;

						totalPayment = paidAmount - pOff + tAmount;
						savings = taOff + pOff;
					}
					else
					{
						tAmount = (paidAmount / 100) * tax;
						final double onepercent = tAmount / 100;
						final double taOff = onepercent * priceOff;
						tAmount += taOff;
						final double pOff = (paidAmount / 100) * priceOff;
						totalPayment = paidAmount + (pOff + taOff) + tAmount - taOff;
						savings = pOff + taOff;
					}
					// Savings and total use the rounding in Utils.roundTwoDecimals for display
					// only; the unrounded values are not kept.
					layout2.setVisibility(View.VISIBLE);
					mSavingsAmtTv.setText(String.valueOf(Utils
							.roundTwoDecimals(savings)));
					mTaxAmtTv.setText(String.valueOf(Utils
							.roundTwoDecimals(tAmount)));
					mTotalPaymentAmtTv.setText(String.valueOf(Utils
							.roundTwoDecimals(totalPayment)));
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	class SalesTaxWatcher implements TextWatcher
	{

		@Override
		public void afterTextChanged(final Editable s)
		{
		}

		@Override
		public void beforeTextChanged(final CharSequence s, final int start,
		                              final int count, final int after)
		{
		}

		@Override
		public void onTextChanged(final CharSequence s, final int start,
		                          final int before, final int count)
		{
			// The tax field's watcher repeats the same computation, so whichever of the three
			// fields changes, the results reflect all of them.
			try
			{
				final String price = mPriceEt.getEditableText().toString();
				final String percentOff = mPriceOffEt.getEditableText().toString();
				final String salesTax = mSalesTaxEt.getEditableText().toString();

				if (price != null && price.trim().length() != 0)
				{

					final double paidAmount = Double.valueOf(price);
					double priceOff = 0;
					if (percentOff.trim().length() > 0)
					{
						priceOff = Double.valueOf(percentOff);
					}

					double tax = 0;
					if (salesTax.trim().length() > 0)
					{
						tax = Double.valueOf(salesTax);
					}

					double totalPayment = 0;
					double savings = 0;
					double tAmount = 0;
					if (isDiscount(radioGroup.getCheckedRadioButtonId()))
					{
						// Tax is a percent of the full price before the discount share is taken
						// off; with tax 0, tAmount and taOff are both 0 and only the price share
						// moves the total.
						tAmount = (paidAmount / 100) * tax;
						final double onepercent = tAmount / 100;
						final double taOff = onepercent * priceOff;
						tAmount -= taOff;
						final double pOff = (paidAmount / 100) * priceOff;

						totalPayment = paidAmount - pOff + tAmount;
						savings = taOff + pOff;
					}
					else
					{
						tAmount = (paidAmount / 100) * tax;
						final double onepercent = tAmount / 100;
						final double taOff = onepercent * priceOff;
						tAmount += taOff;
						final double pOff = (paidAmount / 100) * priceOff;
						// The +taOff and -taOff cancel, so the total is price + price share +
						// raised tax.
						totalPayment = paidAmount + (pOff + taOff) + tAmount - taOff;
						savings = pOff + taOff;
					}
					layout2.setVisibility(View.VISIBLE);
					mSavingsAmtTv.setText(String.valueOf(Utils
							.roundTwoDecimals(savings)));
					mTaxAmtTv.setText(String.valueOf(Utils
							.roundTwoDecimals(tAmount)));
					mTotalPaymentAmtTv.setText(String.valueOf(Utils
							.roundTwoDecimals(totalPayment)));
				}
			}
			catch (Exception e)
			{
				// On failure the panel keeps whatever it last showed.
				e.printStackTrace();
			}
		}
	}
}
