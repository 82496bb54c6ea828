/*
 * Immutable row of an amortization schedule: the month's payment, its interest and principal
 * parts, and the balance left afterwards, each stored as the builder passes it in.
 */
package turbo.financial;

public class LoanAmortizationBean {
    private double mAmount;
    private double mInterest;
    private double mPrincipal;
    private double mBalance;

    public LoanAmortizationBean(double amount,double interest,double principal,double balance){
        mAmount=amount;
        mInterest=interest;
        mPrincipal=principal;
        mBalance=balance;
    }

    public double getAmount(){
        return mAmount;
    }

    public double getInterest() {
        return mInterest;
    }
    public double getPrincipal() {
        return mPrincipal;
    }
    public double getBalance() {
        return mBalance;
    }

}
