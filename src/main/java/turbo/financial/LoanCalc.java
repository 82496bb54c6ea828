/*
 * Works out a fixed monthly loan payment and its totals from a principal, an annual percent rate
 * and a number of years. The Calculate button hides the keyboard and runs calculate, which parses
 * the inputs into fields, takes the payment from compute, then lets disp build the month-by-month
 * schedule and add up the total paid. The shown total, interest and annual figures all come from
 * that sum. The Amortization button recalculates and passes the raw input strings to
 * LoanAmortizationActivity, which rebuilds the schedule itself. Reset clears the inputs and shows
 * 0.0 in each result view.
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
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.Vector;

import turbo.tools.smarttools.R;

public class LoanCalc extends Fragment implements View.OnClickListener{

    private static final int mPayPerYear=12;
    private Vector<LoanAmortizationBean> amortizationList=null;

    private EditText mLoanPrincipalAmount;
    private EditText mLoanInterestRate;
    private EditText mLoanYear;
    private TextView mMonthlyPayment;
    private TextView mTotalPayment;
    private TextView mTotalInterest;
    private TextView mAnnualPayment;
    private double mAnnualPaymentAmt=0.0;
    private double mIntRate=0.0;
    private double mMonthlyPaymentAmt=0.0;
    private double mNumYears=0.0;
    private double mPrincipal=0.0;
    private double mTotalInterestAmt=0.0;
    private double mTotalPaymentAmt=0.0;
    private NumberFormat nf;
    private Button resetButton;
    private Button calculateButton;
    private Button emailButton;
    private Button amortizationButton;
    /**
     * Set in onCreateView and used by onClick and reset to hide the keyboard.
     */
    InputMethodManager inputManager;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view=inflater.inflate(R.layout.loan_calc,container,false);
        intiWidget(view);
        inputManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        return view;
    }

    private void intiWidget(View view){

       mLoanPrincipalAmount=(EditText)view .findViewById(R.id.loan_principal_amount);
       mLoanInterestRate=(EditText)view .findViewById(R.id.loan_interest_rate);
       mLoanYear=(EditText)view .findViewById(R.id.loan_year);
       mMonthlyPayment=(TextView) view.findViewById(R.id.monthly_payment);
       mTotalPayment=(TextView)view.findViewById(R.id.total_payment);
       mTotalInterest=(TextView)view.findViewById(R.id.total_interest);
       mAnnualPayment=(TextView)view.findViewById(R.id.annual_payment);
       resetButton=(Button)view.findViewById(R.id.resetButton);
       resetButton.setOnClickListener(this);
       calculateButton=(Button)view.findViewById(R.id.calculateButton);
       calculateButton.setOnClickListener(this);
       emailButton=(Button)view.findViewById(R.id.emailButton);
       emailButton.setOnClickListener(this);
       emailButton.setVisibility(View.GONE);
       amortizationButton=(Button)view.findViewById(R.id.amortizationButton);
       amortizationButton.setOnClickListener(this);
    }

    private void calculate () {
        // Rebuilt before the blank check, so a blank input leaves an empty schedule while the
        // result views keep their previous text.
        amortizationList=new Vector<LoanAmortizationBean>();
        String amountStr;
        String periodStr;
        String rateStr;
        amountStr = mLoanPrincipalAmount.getText().toString();
        periodStr = mLoanYear.getText().toString();
        rateStr = mLoanInterestRate.getText().toString();
        // This formatter follows the device's default locale, so 12345.6 may show as 12,345.6 in
        // an English locale.
        nf = NumberFormat.getInstance();
        try {
            if ((amountStr.length() == 0) || (periodStr.length() == 0) || (rateStr.length() == 0)) {
                return;
            }
            mPrincipal = Double.parseDouble(amountStr);
            mNumYears = Double.parseDouble(periodStr);
            mIntRate = (Double.parseDouble(rateStr)) / 100; // Percentage
            mMonthlyPaymentAmt = compute();
            // disp has to run first because it sets mTotalPaymentAmt, which the next three results
            // read.
            disp(mPrincipal,mNumYears,mIntRate);
            mMonthlyPayment.setText(nf.format(mMonthlyPaymentAmt));
            mTotalPayment.setText(nf.format(mTotalPaymentAmt));
            // Total interest is the schedule's total payments minus the principal.
            mTotalInterest.setText(nf.format(mTotalPaymentAmt-mPrincipal));
            // The annual payment averages the total over the years: 1200 paid over 1 year gives
            // 1200.
            mAnnualPaymentAmt=mTotalPaymentAmt/mNumYears;
            mAnnualPayment.setText(nf.format(mAnnualPaymentAmt));
        } catch (NumberFormatException e) {

        }
    }
    private void amortization(){
        // Recalculating first refreshes the on-screen results; the activity itself only receives
        // the input strings and repeats the calculation.
        calculate();
        Intent i = new Intent(getActivity(), LoanAmortizationActivity.class);
        i.putExtra("categories.name", "Amortization Schedule");
        i.putExtra("amountStr", mLoanPrincipalAmount.getText().toString());
        i.putExtra("totalInterestPaid", mTotalInterestAmt);
        i.putExtra("periodStr", mLoanYear.getText().toString());
        i.putExtra("rateStr", mLoanInterestRate.getText().toString());
        startActivity(i);
    }

    double compute () {
        // At 0% the annuity formula is 0/0, so the principal is split evenly: 1200 over 1 year
        // gives 100 a month. Otherwise the payment is P·(r/12) / (1 − (1 + r/12)^−12n), with r as
        // a fraction and n in years.
        if (mIntRate == 0) return mPrincipal / (mNumYears * mPayPerYear);
        return (mIntRate*mPrincipal/(double)mPayPerYear) /
                (1.0 - Math.pow(1.0 +(mIntRate/(double)mPayPerYear), (double)(- mNumYears * mPayPerYear) ));

    }

    /**
     * Walks the schedule the same way as LoanAmortizationActivity, and also keeps a running total
     * of every payment. At 0% with 1200 over 1 year, eleven loop rows each pay 100 until the
     * balance is 100; then 100 < 100 fails, so the last row pays 100 plus 0 interest, giving 12
     * rows and a total of 1200.
     */
    private void disp(double principle,double numYears,double intRate){
        // Zeroed so that pressing Calculate again does not add onto the last run's total.
        mTotalPaymentAmt=0.0;
        double priniciple = principle, numYear = numYears, intrate = intRate;
        double monthlyPayment = (intrate*priniciple/(double)mPayPerYear) /
                (1.0 - Math.pow(1.0 +(intrate/(double)mPayPerYear), -(mPayPerYear * numYear)));
        if (intrate == 0) monthlyPayment = priniciple / (mPayPerYear * numYear);
        double currentBillInterest;
        while (true) {
            // Back to percent because calcInterest divides by 100 again; the first argument is the
            // balance left, and the result is one month's interest on it.
            currentBillInterest = calcInterest(priniciple,intrate*100,1);
            if (!(monthlyPayment < priniciple)) {
                break;
            }
            double principalPaid = monthlyPayment - currentBillInterest;
            priniciple -= principalPaid;
            amortizationList.add(new LoanAmortizationBean(roundTwoDecimals(monthlyPayment),roundTwoDecimals(currentBillInterest),roundTwoDecimals(principalPaid),roundTwoDecimals(priniciple)));
            mTotalPaymentAmt=mTotalPaymentAmt+monthlyPayment;
        }
        // final payment settles the remaining balance
        double lastPayment = priniciple+currentBillInterest;
        amortizationList.add(new LoanAmortizationBean(lastPayment,roundTwoDecimals(currentBillInterest),roundTwoDecimals(priniciple),roundTwoDecimals(priniciple-priniciple)));
        // The last payment is added outside the loop, so the total covers the whole balance.
        mTotalPaymentAmt+=lastPayment;
        System.out.println(amortizationList.size());
    }

    /**
     * Gives the interest for Months months on the first argument, with intrate in percent:
     * calcInterest(1200, 12, 1) gives 12/100/12 × 1200 = 12.
     */
    private double calcInterest(double payment, double intrate, int Months) {
        double interest=intrate/100.0/(double)mPayPerYear * payment * (double)Months;
        return interest;
    }

    private double roundTwoDecimals(double d) {
        return Utils.roundTwoDecimals(d);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.resetButton:
                reset();
                break;
            case R.id.calculateButton:
                // Uses the tapped button's window token to hide the keyboard before calculating.
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                calculate();
                break;
            case R.id.amortizationButton:
                amortization();
                break;

        }
    }

    /**
     * After a reset the result views read 0.0, while the inputs are left blank.
     */
    private void reset(){
        mPrincipal=0.0;
        mIntRate=0.0;
        mNumYears=0.0;
        mMonthlyPaymentAmt=0.0;
        mTotalPaymentAmt=0.0;
        mTotalInterestAmt=0.0;
        mAnnualPaymentAmt=0.0;
        mLoanPrincipalAmount.setText("");
        mLoanInterestRate.setText("");
        mLoanYear.setText("");
        mMonthlyPayment.setText("0.0");
        mTotalPayment.setText("0.0");
        mTotalInterest.setText("0.0");
        mAnnualPayment.setText("0.0");
        inputManager.hideSoftInputFromWindow(mLoanYear.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
