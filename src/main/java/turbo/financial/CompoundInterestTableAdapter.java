/*
 * Binds the InterestTableBean list built by CompoundInterestTable to rows with month, interest and
 * balance columns, alternating row colors. It keeps the list reference passed in, so the count and
 * the rows follow that list. Views are recycled, with a CompoundInterestTableHolder stored in each
 * row's tag.
 */
package turbo.financial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import turbo.tools.smarttools.R;

public class CompoundInterestTableAdapter extends BaseAdapter
{

	Context mContext;

	private LayoutInflater mLayoutInflater = null;
	ArrayList<InterestTableBean> mList;
	public static final int ACTIVITY_CREATE = 10;

	public CompoundInterestTableAdapter(Context context,
	                                    ArrayList<InterestTableBean> list)
	{
		this.mContext = context;
		this.mList = list;
		this.mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount()
	{
		// The list must be non-null; its size is the row count.
		return this.mList.size();
	}

	@Override
	public HashMap<String, String> getItem(int position)
	{
		// Rows are read by position in getView, not through getItem or getItemId.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CompoundInterestTableHolder mHolder;

		// A new row is inflated and its holder attached with setTag. A recycled row gets the
		// holder back through getTag, with no repeated findViewById.
		if (convertView == null)
		{
			convertView = mLayoutInflater.inflate(
					R.layout.compound_interest_table_row, null);
			mHolder = new CompoundInterestTableHolder();

			mHolder.mRowTable = (LinearLayout) convertView
					.findViewById(R.id.rowtable);

			mHolder.mMonth = (TextView) convertView
					.findViewById(R.id.monthClmn);
			mHolder.mInterest = (TextView) convertView
					.findViewById(R.id.intClmn);

			mHolder.mBalance = (TextView) convertView
					.findViewById(R.id.balClmn);
			convertView.setTag(mHolder);

		}
		else
		{
			mHolder = (CompoundInterestTableHolder) convertView.getTag();

		}
		// Every column and the background are set on each call, so a recycled row never keeps
		// another position's values.
		mHolder.mMonth.setText(String.valueOf((mList.get(position).getMonth())));
		mHolder.mInterest
				.setText(String.valueOf(mList.get(position).getInterest()));

		mHolder.mBalance.setText(String.valueOf((mList.get(position)
				.getBalance())));

		// Position 0 gets row_even, 1 row_odd, 2 row_even, and so on.
		if (position % 2 == 1)
		{

			mHolder.mRowTable.setBackgroundColor(mContext.getResources()
					.getColor(R.color.row_odd));
		}
		else
		{

			mHolder.mRowTable.setBackgroundColor(mContext.getResources()
					.getColor(R.color.row_even));
		}

		return convertView;
	}
}
