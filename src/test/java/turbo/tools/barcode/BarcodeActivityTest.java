/*
 * Tests the barcode tool end to end. Text entered in the create dialog must produce an encoder
 * screen whose image decodes back to that text. Text Code 128 cannot hold must end with a toast.
 * Empty text must start nothing. Deleting a history row must update both the list and the
 * database. Choosing French must relabel the screen.
 */
package turbo.tools.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import turbo.tools.smarttools.R;
import turbo.wizi.decoder.EncoderActivity;
import turbo.wizi.util.SqlLiteDbHelper;

@RunWith(RobolectricTestRunner.class)
public class BarcodeActivityTest {

    /** Opens the create dialog from its tile, types the text and presses OK; the screen it starts, if any. */
    private static Intent create(int tile, String text) {
        BarcodeActivity activity = Robolectric.setupActivity(BarcodeActivity.class);
        activity.findViewById(tile).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etContent)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the click's posted work finish. getNextStartedActivity gives null when
        // nothing was started, which the empty-text test relies on.
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Builds the encoder screen from the intent, takes the bitmap it shows and decodes it with
     * ZXing. The test therefore checks the drawn image itself, and decode throws if no code is
     * found.
     */
    private static Result decodeShown(Intent intent) throws Exception {
        EncoderActivity encoder = Robolectric.buildActivity(EncoderActivity.class, intent).setup().get();
        Bitmap image = ((BitmapDrawable) ((ImageView) encoder.findViewById(R.id.image_view)).getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        // getPixels fills ARGB ints row by row with a stride equal to the width, which is the
        // layout RGBLuminanceSource reads.
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
    }

    @Test
    public void createdQrCodeDecodesToItsText() throws Exception {
        // The check mark is outside ASCII, so this confirms the QR round trip keeps such text.
        Result result = decodeShown(create(R.id.rlGenerateQR, "Smart Tools ✓"));
        assertEquals("QR_CODE", result.getBarcodeFormat().toString());
        assertEquals("Smart Tools ✓", result.getText());
    }

    @Test
    public void createdBarcodeDecodesToItsText() throws Exception {
        Result result = decodeShown(create(R.id.rlGenerateBarcode, "ABC-123"));
        assertEquals("CODE_128", result.getBarcodeFormat().toString());
        assertEquals("ABC-123", result.getText());
    }

    @Test
    public void barcodeOfTextThatCode128CannotHoldSaysSoAndCloses() {
        // Code 128 cannot encode ✓, so the encoder screen shows the toast and is already finishing
        // once set up.
        Intent intent = create(R.id.rlGenerateBarcode, "Smart Tools ✓");
        EncoderActivity encoder = Robolectric.buildActivity(EncoderActivity.class, intent).setup().get();
        assertTrue(encoder.isFinishing());
        assertEquals("Could not encode barcode", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyTextOpensNothing() {
        assertNull(create(R.id.rlGenerateQR, ""));
    }

    @Test
    public void historyListsRowsAndDeletesOne() throws Exception {
        SqlLiteDbHelper db = new SqlLiteDbHelper(RuntimeEnvironment.getApplication());
        // The database is copied from assets before inserting, so the history table exists. Two
        // rows are then added.
        db.CopyDataBaseFromAsset();
        for (String data : new String[] {"first", "second"}) {
            ContentValues row = new ContentValues();
            row.put("type", "QR_CODE");
            row.put("date", SqlLiteDbHelper.getCurrentTimeStamp());
            row.put("data", data);
            db.Insert("history", row);
        }
        BarcodeActivity barcode = Robolectric.setupActivity(BarcodeActivity.class);
        barcode.findViewById(R.id.rlHistory).performClick();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class,
                shadowOf(barcode).getNextStartedActivity()).setup().get();
        ListView list = history.findViewById(R.id.lvHistory);
        assertEquals(2, list.getAdapter().getCount());
        // getView builds row 0 and its delete button is pressed. Confirming and idling must remove
        // the row from the adapter.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ibDelete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getCount());
        // Reading the table back as JSON shows the deletion reached the database. The row left is
        // "second", so row 0 held "first".
        JSONArray stored = new JSONArray(new SqlLiteDbHelper(history).getAllValurFromTable("history"));
        assertEquals(1, stored.length());
        assertEquals("second", stored.getJSONObject(0).getString("data"));
    }

    @Test
    public void frenchShowsTheFrenchLabels() {
        BarcodeActivity activity = Robolectric.setupActivity(BarcodeActivity.class);
        ((Spinner) activity.findViewById(R.id.spLang)).setSelection(1);
        // Index 1 of the language spinner is French. Idling lets its selection relabel the screen
        // and store the code fr.
        ShadowLooper.idleMainLooper();
        assertEquals("Lire un code", ((TextView) activity.findViewById(R.id.tvRead)).getText().toString());
        assertEquals("French", ((TextView) activity.findViewById(R.id.tvLanguage)).getText().toString());
        assertEquals("fr", turbo.wizi.util.PreferenceManager.getLanguageCode());
    }
}
