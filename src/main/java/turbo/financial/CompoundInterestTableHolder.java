/*
 * Caches one table row's views so the adapter skips repeated lookups.
 */
package turbo.financial;

import android.widget.LinearLayout;
import android.widget.TextView;

public class CompoundInterestTableHolder
{
	public TextView mBalance;
	public TextView mInterest;
	public TextView mMonth;
	public LinearLayout mRowTable;
}
