/*
 * Builds and shows a modal alert with a caller-supplied title, message and one positive button.
 * That button's listener only dismisses the dialog, so callers get nothing back from the tap.
 */
package turbo.squarefootage;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class AppAlertDialog {

    public static void ShowCommonAlertDialog(Context ctx, String title, String msg, String btnTxt){

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);

// set title
        alertDialogBuilder.setTitle(title);

// set dialog message
        alertDialogBuilder
                .setMessage(msg)
                .setPositiveButton(btnTxt, new OkBtnClick());

// create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

// show it
        alertDialog.show();
    }

    /**
     * Stateless listener that closes whichever dialog it is attached to.
     */
    static class OkBtnClick implements DialogInterface.OnClickListener{
        @Override
        public void onClick(DialogInterface dialog, int which) {

            dialog.dismiss();

        }
    }

}
