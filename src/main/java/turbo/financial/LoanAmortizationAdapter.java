/*
 * Feeds amortization rows to a ListView, one LoanAmortizationBean per row. getView inflates a row
 * layout only when no recycled view is offered, keeps its TextViews in a LoanAmortizationHolder
 * stored as the view's tag, and then fills the month, payment, interest, principal and balance
 * columns from the shared list by position.
 */
package turbo.financial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Vector;

import turbo.tools.smarttools.R;

public class LoanAmortizationAdapter extends BaseAdapter {

    public static final int ACTIVITY_CREATE=10;
    private Context mContext;
    private LayoutInflater mLayoutInflater=null;
    private Vector<LoanAmortizationBean> mList;

    public LoanAmortizationAdapter(Context context,Vector<LoanAmortizationBean> list){

        mContext=context;
        // Keeps the caller's Vector itself, so getCount and getView see whatever that list holds
        // at the time.
        mList=list;
        mLayoutInflater=LayoutInflater.from(mContext);
    }


    @Override
    public int getCount() {

        return mList.size();
    }

    @Override
    public HashMap<String, String> getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LoanAmortizationHolder holder;
        // Reuse skips inflation and findViewById; a recycled view must carry the holder tag set
        // below.
        if(convertView==null){
            convertView=mLayoutInflater.inflate(R.layout.loan_amortization_row,null);
            holder=new LoanAmortizationHolder();
            holder.mRowTable=(LinearLayout)convertView.findViewById(R.id.rowtable);
            holder.mMonth=(TextView)convertView.findViewById(R.id.monthClmn);
            holder.mAmount=(TextView)convertView.findViewById(R.id.amountClmn);
            holder.mInterest= (TextView) convertView.findViewById(R.id.interestClmn);
            holder.mPrincipal=(TextView)convertView.findViewById(R.id.principalClmn);
            holder.mBalance=(TextView)convertView.findViewById(R.id.balanceClmn);
            convertView.setTag(holder);
        }
        else{
            holder=(LoanAmortizationHolder) convertView.getTag();
        }
        // The month shown is 1-based: position 0 is month 1.
        holder.mMonth.setText(position+1+"");
        holder.mAmount.setText(String.valueOf(mList.get(position).getAmount()));
        holder.mInterest.setText(String.valueOf(mList.get(position).getInterest()));
        holder.mPrincipal.setText(String.valueOf(mList.get(position).getPrincipal()));
        holder.mBalance.setText(String.valueOf(mList.get(position).getBalance()));

        // Backgrounds alternate by position: 0, 2 and 4 use row_even, while 1, 3 and 5 use
        // row_odd. Both branches set a colour, so a recycled row never keeps the previous row's
        // shade.
        if (position % 2 == 1) {
            holder.mRowTable.setBackgroundColor(mContext.getResources().getColor(R.color.row_odd));
        } else {
            holder.mRowTable.setBackgroundColor(mContext.getResources().getColor(R.color.row_even));
        }
        return convertView;
    }



}
