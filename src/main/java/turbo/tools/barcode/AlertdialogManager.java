/*
 * Builds and shows a plain alert dialog with a given title and message on any context.
 */
package turbo.tools.barcode;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertdialogManager {

	public void showAlertDialog(Context context, String title, String message,
			Boolean button) {

		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		// Any non-null value, including false, adds an OK button; its listener does nothing, so
		// pressing it only closes the dialog.
		if (button != null) {
			alertDialog.setButton("OK", new OkBtnClick());
		}

		// Showing Alert Message
		alertDialog.show();
	}

	class OkBtnClick implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {

		}

	}

}
