/*
 * Shows a one-button alert dialog with a caller-supplied title, message and button label; pressing
 * the button simply dismisses the dialog.
 */
package turbo.fulecal;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class AppAlertDialog {



    public static void ShowCommonAlertDialog(Context context, String title, String message, String positiveBtn) {

        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setTitle(title);
        b.setMessage(message);
        b.setPositiveButton(positiveBtn, new OkBtnClick());
        b.show();

    }


    /**
     * Click handler shared by every dialog built above; it only dismisses, so the dialog has no
     * result or callback for the caller.
     */
    static class OkBtnClick implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }


}
