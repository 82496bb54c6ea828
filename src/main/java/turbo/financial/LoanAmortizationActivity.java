/*
 * Shows a loan's monthly amortization schedule in a list. onCreate first calls calculate, which
 * reads the principal, the years and the percent rate from the launching Intent's string extras
 * and fills amortizationList through dispTable. Only then does intiWidget wrap that list in a
 * LoanAmortizationAdapter, so the order of the two calls matters. An empty or unparsable extra
 * leaves the list empty.
 */
package turbo.financial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.Vector;

import turbo.tools.smarttools.R;

public class LoanAmortizationActivity extends Activity {

    private static final int mPayPerYear=12;
    private Vector<LoanAmortizationBean> amortizationList=null;
    private LoanAmortizationAdapter mAdapter=null;
    private Context mContext;
    private double mIntRate;
    private double mNumYears;
    private double mPrincipal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan_amortization);
        mContext=this;
        Log.d("LoanCalc","onCreate");
        calculate();
        intiWidget();
    }

    /**
     * Must run after calculate, because the adapter keeps the list reference created there.
     */
    private void intiWidget(){
        ListView mlistamortization=(ListView)findViewById(R.id.amortizationList);
        mAdapter=new LoanAmortizationAdapter(mContext,amortizationList);
        mlistamortization.setAdapter(mAdapter);
        mlistamortization.setOnItemClickListener(new ListviewItemClickListe());
    }

    public void calculate () {
        // Created before the early return, so the adapter always gets a list, even an empty one.
        amortizationList=new Vector<LoanAmortizationBean>();
        String amountStr, periodStr, rateStr;
        Intent i = getIntent();
        setTitle(i.getStringExtra("categories.name"));
        amountStr = i.getStringExtra("amountStr");
        periodStr = i.getStringExtra("periodStr");
        rateStr = i.getStringExtra("rateStr");

        try {
            if ((amountStr.length() == 0) || (periodStr.length() == 0) || (rateStr.length() == 0)) {
                return;
            }
            mPrincipal = Double.parseDouble(amountStr);
            mNumYears = Double.parseDouble(periodStr);
            mIntRate = (Double.parseDouble(rateStr)) / 100; // Percentage
            dispTable(mPrincipal, mNumYears, mIntRate);
        } catch (NumberFormatException e) {

        }
    }
    /**
     * Builds one row per month. Each month's interest is the balance times the monthly rate, the
     * rest of the fixed payment reduces the balance, and the loop stops once the payment is no
     * longer below the balance. For 1200 at 12% over 1 year, the payment is about 106.62; month
     * one charges 12.00 interest, pays 94.62 principal and leaves 1105.38.
     */
    private void dispTable(double principle,double numYears,double intRate){
        double priniciple = principle, numYear = numYears, intrate = intRate;
        double monthlyPayment = (intrate*priniciple/(double)mPayPerYear) /
                (1.0 - Math.pow(1.0 +(intrate/(double)mPayPerYear), -(mPayPerYear * numYear)));
        // At 0% the formula is 0/0; the payment is then the principal spread evenly.
        if (intrate == 0) monthlyPayment = priniciple / (mPayPerYear * numYear);
        double currentBillInterest;
        while (true) {
            // The rate goes back to percent because calcInterest divides by 100 again; the first
            // argument here is the outstanding balance.
            currentBillInterest = calcInterest(priniciple,intrate*100,1);
            if (!(monthlyPayment < priniciple)) {
                break;
            }
            double principalPaid = monthlyPayment - currentBillInterest;
            priniciple -= principalPaid;
            amortizationList.add(new LoanAmortizationBean(roundTwoDecimals(monthlyPayment),roundTwoDecimals(currentBillInterest),roundTwoDecimals(principalPaid),roundTwoDecimals(priniciple)));
        }
        // final payment settles the remaining balance
        amortizationList.add(new LoanAmortizationBean(roundTwoDecimals(priniciple+currentBillInterest),roundTwoDecimals(currentBillInterest),roundTwoDecimals(priniciple),roundTwoDecimals(priniciple-priniciple)));
    }

    double roundTwoDecimals(double d) {
        return Utils.roundTwoDecimals(d);
    }

    /**
     * Computes the same annuity payment as dispTable, but from the stored fields.
     */
    double compute () {
        return (mIntRate*mPrincipal/(double)mPayPerYear) /
                (1.0 - Math.pow(1.0 +(mIntRate/(double)mPayPerYear), (double)(- mNumYears * mPayPerYear) ));

    }

    /**
     * Gives the interest for Months months on the first argument, with intrate in percent:
     * calcInterest(1200, 12, 1) gives 12/100/12 × 1200 = 12.
     */
    public double calcInterest(double payment, double intrate, int Months) {
        double interest=intrate/100.0/(double)mPayPerYear * payment * (double)Months;
        return interest;
    }




    class ListviewItemClickListe implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        }
    }
}
