/*
 * Lists history records, each showing date, type and data, from an in-memory list that AddAll
 * replaces as a whole. The constructor copies the database from assets and opens it, so the delete
 * action can use it. Row views are recycled, with their child views cached in a HolderView stored
 * as the row's tag. Each row's delete button asks for confirmation, then removes the record from
 * the "history" table by its id, drops it from the list and refreshes the view.
 */
package turbo.wizi.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import turbo.tools.smarttools.R;
import turbo.wizi.util.SqlLiteDbHelper;

public class HistoryAdapter extends BaseAdapter{
	/**
	 * Cancel handler for the delete dialog; the dialog closes itself when a button is pressed, so
	 * nothing else has to run here.
	 */
	class CancelBtnClick implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface di, int which) {
		}
	}
	private ArrayList<Historyinfo> data=new ArrayList<Historyinfo>();
	private Context context;
	
	/**
	 * One listener instance is shared by every row view.
	 */
	View.OnClickListener onclicklistnerConvertview=new ConvertviewClickListe();
	
	int pos=0;
	SqlLiteDbHelper db;
	public HistoryAdapter(Context context){
		this.context=context;
		initDatabase(context);
	}
	/**
	 * Clears before adding, so the list mirrors loadData, and calling this twice with the same
	 * list leaves no duplicates.
	 */
	public void AddAll(ArrayList<Historyinfo> loadData) {
		data.clear();
		data.addAll(loadData);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return data.size();
	}
	
	@Override
	public Historyinfo getItem(int position) {
		
		return data.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The id is just the position, so the ids of rows below a deleted row shift down by one.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertview, ViewGroup viewGroup) {
		HolderView holderview = null;
		// Inflation and findViewById run only for new rows; recycled rows take the cached holder
		// from their tag.
		if (convertview == null) {
			holderview = new HolderView();
			LayoutInflater mLayoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertview = mLayoutInflater.inflate(R.layout.row_history,null);
			holderview.tvDate=(TextView)convertview.findViewById(R.id.tvDate);
			holderview.tvType=(TextView)convertview.findViewById(R.id.tvType);
			holderview.tvData=(TextView)convertview.findViewById(R.id.tvData);
			holderview.ibDelete=(ImageButton)convertview.findViewById(R.id.ibDelete);
			convertview.setTag(holderview);
		} else {
			
			holderview = (HolderView) convertview.getTag();
		}
		holderview.tvDate.setText(data.get(position).date);


        holderview.tvType.setText(data.get(position).type);
        holderview.tvData.setText(data.get(position).data);
        // Listeners are set again on every bind, because a recycled view still carries the
        // listeners bound for its previous position.
        convertview.setOnClickListener(onclicklistnerConvertview);
        holderview.ibDelete.setOnClickListener(new View.OnClickListener() {
			/*
			 * @invoke when click on delete button
			 */
			@Override
			public void onClick(View v) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(context);
				dialog.setTitle("Confirm Delete?");
				dialog.setMessage("Are you sure you want delete?");
				dialog.setIcon(android.R.drawable.ic_dialog_alert);
				// The position is captured at bind time. Deleting row 2 of 5 removes that item's
				// id from the table, shrinks the list to 4, and the refresh rebinds the rows below
				// with new positions.
				final int i=position;
				/*
				 * click on yes button delete data from array
				 */
				dialog.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						db.delete("history", data.get(i).id);
						data.remove(i);
							notifyDataSetChanged();
						
						
					}
				});
				dialog.setNegativeButton("Cancel", new CancelBtnClick());
				dialog.show();
			}
		});
		return convertview;
	}	
	
	class HolderView {
		TextView tvId,tvDate,tvType;
		ImageButton ibDelete;
		TextView tvData;
	}
	
	/*
	 * @create OnClickListener
	 * @invoke when click on row
	 */
	
	class ConvertviewClickListe implements View.OnClickListener {

		@Override
		public void onClick(View v) {	
				
		}
	}

	/**
	 * If copying or opening throws IOException, the trace is printed and the adapter is still
	 * built.
	 */
	private void initDatabase(Context context) {
		db = new SqlLiteDbHelper(context);
		try {
			db.CopyDataBaseFromAsset();
			db.openDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
}
