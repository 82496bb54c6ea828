/*
 * Holds one month's number, interest and balance; the constructor sets all three and the getters
 * only read them back, so an instance never changes.
 */
package turbo.financial;

public class InterestTableBean {
    private int bMonth;
    private double bInterest;
    private double bBalance;

    public InterestTableBean(int month,double interest,double balance){
        bMonth=month;
        bInterest=interest;
        bBalance=balance;
    }

    public int getMonth(){
        return bMonth;
    }

    public double getInterest(){
        return bInterest;
    }

    public double getBalance(){
        return bBalance;
    }
}
