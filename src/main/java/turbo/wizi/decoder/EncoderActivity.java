/*
 * Draws the text passed in the "data" extra as a QR code when the "type" extra is "qr", and as a
 * CODE_128 barcode otherwise, sized to a fraction of the screen's shorter side. The bitmap is kept
 * in bm, which both the save path and the share path read. Save asks for a name in a dialog and
 * writes a PNG to a folder on external storage. Share writes a temporary PNG and sends it through
 * a chooser; when that chooser returns, onActivityResult deletes the file at pathofBmp.
 */
package turbo.wizi.decoder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import turbo.jwetherell.quick_response_code.qrcode.QRCodeEncoder;
import turbo.tools.barcode.AlertdialogManager;
import turbo.tools.smarttools.R;

public final class EncoderActivity extends Activity  {

	/**
	 * Log tag used when encoding fails.
	 */
	private static final String TAG = EncoderActivity.class.getSimpleName();
    public int smallerDimension = 0;
    @SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.encoder);
        Intent intent=getIntent();
        data=intent.getStringExtra("data");
        type=intent.getStringExtra("type");
        view = (ImageView) findViewById(R.id.image_view);
        contents = (TextView) findViewById(R.id.contents_text_view);
        tvSave=(TextView)findViewById(R.id.tvSave);
        ivShare=(ImageView)findViewById(R.id.ivShare);
        ivBack=(ImageView) findViewById(R.id.ivBack);
        llBack = (LinearLayout) findViewById(R.id.llBack);
        llShare = (LinearLayout) findViewById(R.id.llShare);
        alert = new AlertdialogManager();
        alertDialog = new AlertDialog.Builder(EncoderActivity.this);
        WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        @SuppressWarnings("deprecation")
		int width = display.getWidth();
        int height = display.getHeight();
        smallerDimension = width < height ? width : height;
        // Integer math, with the multiply done first to keep precision: for a 1080x1920 display,
        // the shorter side 1080 becomes 10800 / 11 = 981 pixels.
        smallerDimension = smallerDimension * 10 / 11;
        // Only the exact string "qr" selects a QR code; any other string gets CODE_128.
        if(type.equals("qr")){
        	encodeQr(data);
        }else{
        	encodeBarcode(data);
        }
        
        // The save text opens the file-name dialog. The back area uses BackBtnClick, which only
        // finishes, unlike the system back key.
        tvSave.setOnClickListener(onclicklistenertvSave);
        llBack.setOnClickListener(onclicklistenerivBack);
        ivShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				share();
				
			}
		});
       
    }

	/**
	 * Compresses bm to PNG and writes it to temporary_file.png at the root of external storage,
	 * overwriting the file on each share. An IOException is printed and the intent is still sent.
	 * Request code 1 brings the result back to onActivityResult.
	 */
	private void share() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
          bm.compress(Bitmap.CompressFormat.PNG, 100, bytes);

          File f = new File(Environment.getExternalStorageDirectory()	+ File.separator + "temporary_file.png");
          try {
              f.createNewFile();
              //write the bytes in file
              FileOutputStream fo = new FileOutputStream(f);
              fo.write(bytes.toByteArray());
              fo.close();

          } catch (IOException e) {
              e.printStackTrace();
          }
          bmpUri = Uri.fromFile(f);
          Intent share = new Intent();
          share.setAction(Intent.ACTION_SEND);
          share.putExtra(android.content.Intent.EXTRA_STREAM, bmpUri);
          share.setType("image/png");
          startActivityForResult(Intent.createChooser(share, "Share Via"), 1);
		
	}

    /*
     * @ gets qr code data display qrcode
     */
    public void encodeQr(String data) { 
        try {
            QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(data, null,
            		"TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), smallerDimension);
            try {
            	// bm is kept for saving and sharing. If encoding throws, the screen closes
            	// with a message, as there is nothing to save or share.
            	bm = qrCodeEncoder.encodeAsBitmap();
               view.setImageBitmap(bm);
               contents.setText(qrCodeEncoder.getDisplayContents());
               setTitle(getString(R.string.app_name) + " - " + qrCodeEncoder.getTitle());
            }
           catch (WriterException e) {
            	encodingFailed();
            } catch (IllegalArgumentException e) {

            	Log.e(TAG, "Could not encode barcode", e);
            	encodingFailed();
            }
        }  
        catch (Exception e) {

        	}
       
    }
    /*
     * @ gets barcode data display barcode
     */
    public void encodeBarcode(String data) { 
        // Exceptions thrown outside the inner try are caught by the outer catch and ignored, so
        // the screen stays open with no image.
        try {
            // Same flow as encodeQr, but the format is CODE_128.
            QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(data, null,
            		"TEXT_TYPE", BarcodeFormat.CODE_128.toString(), smallerDimension);
            try {
            	 bm = qrCodeEncoder.encodeAsBitmap();
                view.setImageBitmap(bm);
                contents.setText(qrCodeEncoder.getDisplayContents());
                setTitle(getString(R.string.app_name) + " - " + qrCodeEncoder.getTitle());
            }
           catch (WriterException e) {
                encodingFailed();
            } catch (IllegalArgumentException e) {

                Log.e(TAG, "Could not encode barcode", e);
                encodingFailed();
            }
        }  
      
        catch (Exception e) {

        	}
       
    }
    /**
     * The text could not be drawn in the chosen format, for example a character that CODE_128
     * has no code for: the user is told, and the empty screen closes.
     */
    private void encodingFailed() {
        Toast.makeText(this, "Could not encode barcode", Toast.LENGTH_SHORT).show();
        finish();
    }
    /*
     * @ save qrcode/barcode with user's file name 
     */
    public void saveimage(String filename){
        // mkdirs creates the folder when it is missing. The name gets ".PNG" appended, so "myqr"
        // becomes EasyQRCODE/myqr.PNG, and an existing file with that name is overwritten.
        extStorageDirectory = Environment.getExternalStorageDirectory()
                .toString();
        String foldername = extStorageDirectory + "/EasyQRCODE";
        new File(foldername).mkdirs();
        FileOutputStream outStream =null ;
        try {
			outStream=(new FileOutputStream(new File(foldername,filename + ".PNG")));
			try {
				bm.compress(Bitmap.CompressFormat.PNG, 100, outStream);
				outStream.flush();
		        outStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
    }
    /*
     * @ALERTDIALOG dailog ask for file name for save QRCODE
     */
    public void showAlert() {
         alert=new AlertdialogManager();
        View  dailogContent =
                LayoutInflater.from(EncoderActivity.this).inflate(
						R.layout.dailog_encode, null);
        alertDialog.setView(dailogContent);
		final EditText et0 = (EditText) dailogContent
				.findViewById(R.id.etContent);
		TextView tvMessage = (TextView) dailogContent
				.findViewById(R.id.tvMessage);
		tvMessage.setText("Please Enter File name");
		alertDialog.setTitle("Save QRCode");
		alertDialog.setPositiveButton("SAVE",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface di, int which) {
						temp = et0.getText().toString();
						// An empty name saves nothing; the dialog still closes when the button is
						// pressed.
						if (temp.length() > 0) {
							saveimage(temp);
							di.dismiss();
						}

					}
				});
		alertDialog.setNegativeButton("CANCEL", new CancelBtnClick());
		alertDialog.show();
	}
    /*
     * @invoke on activity result
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    	{
    	  super.onActivityResult(requestCode, resultCode, data);
    	  // Runs for any request code, and deletes the file at pathofBmp only if it exists.
    	  File file = new File(pathofBmp);
    	  if (file.exists ())
    	     file.delete ();
    	 
    	}
    @Override
    public void onBackPressed() {
		onBackClick();
    }
    /**
     * Sets RESULT_OK before finishing, and calls overridePendingTransition after finish so that
     * the exit uses the slide animation.
     */
    public void onBackClick(){
		setResult(RESULT_OK);
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
    /*
	 * @create OnClickListener
	 * @invoke when click on CANCEL button
	 */

    class CancelBtnClick implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();

        }
    }
    /*
	 * @create OnClickListener
	 * @invoke when click on SAVE BUTTON
	 */
    class SaveBtnClick  implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showAlert();
        }
    }
    /*
	 * @create OnClickListener
	 * @invoke when click on back button
	 */
    class BackBtnClick  implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Finishes without setResult and without the slide animation, unlike onBackClick.
            finish();
        }
    }
    /*
     ================================================================================================
                            Initialize the object
     ================================================================================================
     */
    ImageView view;
    TextView contents;
    LinearLayout llBack,llShare;
    View.OnClickListener onclicklistenerivBack=new BackBtnClick();
    View.OnClickListener onclicklistenertvSave=new SaveBtnClick();
    
    TextView tvSave;
    /**
     * Overwritten in onCreate by the "data" extra.
     */
    String data="";
    AlertdialogManager  alert;
    AlertDialog.Builder alertDialog;
    String extStorageDirectory;
    /**
     * Set by encodeQr or encodeBarcode; read by share and saveimage.
     */
    Bitmap bm;
    Uri bmpUri;
    /**
     * File removed in onActivityResult when it exists.
     */
    String pathofBmp = "";
    ImageView ivShare;
    /**
     * Overwritten in onCreate by the "type" extra, which picks the code format.
     */
    String type="";
    ImageView ivBack;
    String temp="";
}
