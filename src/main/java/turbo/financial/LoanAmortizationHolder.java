/*
 * Plain holder for one schedule row's layout and its five column TextViews, reused through the
 * view tag.
 */
package turbo.financial;

import android.widget.LinearLayout;
import android.widget.TextView;

public class LoanAmortizationHolder {
    public LinearLayout mRowTable;
    public TextView mMonth;
    public TextView mAmount;
    public TextView mInterest;
    public TextView mPrincipal;
    public TextView mBalance;
}
