/*
 * Scans codes from the camera preview with ZXing. Once the permission is held and the preview
 * surface exists, initCamera opens the camera, starts a HandlerThread and asks for one preview
 * frame. The decode thread tries that frame and reports back to the main-thread handler, which
 * asks for another frame on failure and stops asking on success. A success shows the format and
 * text, adds a row to the history database and sets RESULT_OK. onPause ends the thread before
 * closing the camera, and the next onResume builds a new camera manager and starts over.
 */
package turbo.wizi.decoder;

import android.app.Activity;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.Locale;

import turbo.jwetherell.quick_response_code.camera.CameraManager;
import turbo.tools.barcode.AlertdialogManager;
import turbo.tools.smarttools.R;
import turbo.tools.util.PermissionUtils;
import turbo.wizi.util.SqlLiteDbHelper;

/**
 * Scans a QR code or a barcode with the back camera. Preview frames are decoded one at a time off
 * the main thread until one holds a code; its text and format are shown, a history row is stored
 * and the screen returns RESULT_OK.
 */
public class CaptureActivity extends Activity implements IDecoderActivity, SurfaceHolder.Callback {
    /**
     * DECODE goes to the decode thread with a frame; the other two come back to the main handler.
     */
    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;

    private CameraManager cameraManager;
    private ViewfinderView viewfinderView;
    private TextView resultView;
    /**
     * Set between surfaceCreated and surfaceDestroyed; it tells onResume whether to open the
     * camera now or wait for the callback.
     */
    private boolean hasSurface;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * Used only on the decode thread and reset after every frame.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    /** Gets the decode thread's answers on the main thread. */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message.what == DECODE_SUCCEEDED) {
                Object[] decoded = (Object[]) message.obj;
                handleDecode((Result) decoded[0], (Bitmap) decoded[1]);
            } else if (message.what == DECODE_FAILED && decodeHandler != null) {
                // A null decodeHandler means onPause has run, so a late failure does not ask a
                // closed camera for frames.
                cameraManager.requestPreviewFrame(decodeHandler, DECODE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An optional language code, applied before setContentView so the layout's strings load in
        // that language.
        String languageCode = getIntent().getStringExtra("langcode");
        if (languageCode != null) {
            Resources resources = getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = new Locale(languageCode.toLowerCase());
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        setContentView(R.layout.capture);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        resultView = (TextView) findViewById(R.id.result_view);
        if (!PermissionUtils.hasCameraPermissions(this)) {
            PermissionUtils.requestCameraPermissions(this, findViewById(android.R.id.content));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without permission, nothing is opened; if the permission is denied,
        // onRequestPermissionsResult finishes the screen.
        if (!PermissionUtils.hasCameraPermissions(this)) {
            return;
        }
        cameraManager = new CameraManager(getApplication());
        viewfinderView.setCameraManager(cameraManager);
        SurfaceHolder holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        if (hasSurface) {
            initCamera(holder);
        } else {
            // The surface is not ready yet, so surfaceCreated will open the camera.
            holder.addCallback(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Without the camera there is nothing to scan.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            finish();
        }
    }

    private void initCamera(SurfaceHolder holder) {
        try {
            cameraManager.openDriver(holder);
        } catch (IOException | RuntimeException e) {
            new AlertdialogManager().showAlertDialog(this, getString(R.string.app_name),
                    getString(R.string.camera_error), true);
            return;
        }
        cameraManager.startPreview();
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                // The frame message carries the bytes in obj and the width and height in arg1 and
                // arg2.
                decode((byte[]) message.obj, message.arg1, message.arg2);
            }
        };
        cameraManager.requestPreviewFrame(decodeHandler, DECODE);
    }

    /** Runs on the decode thread. */
    private void decode(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            // The thumbnail is built only once a code has been found.
            Bitmap thumbnail = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                    source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
            handler.obtainMessage(DECODE_SUCCEEDED, new Object[] {result, thumbnail}).sendToTarget();
        } catch (ReaderException notFound) {
            // A frame with no code is not an error; the main handler simply asks for the next one.
            handler.sendEmptyMessage(DECODE_FAILED);
        } finally {
            reader.reset();
        }
    }

    @Override
    protected void onPause() {
        if (decodeThread != null) {
            // The thread is stopped and its handler dropped before the camera closes, so the main
            // handler stops requesting frames.
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
        if (cameraManager != null) {
            cameraManager.stopPreview();
            cameraManager.closeDriver();
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against opening the camera twice for one surface.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public ViewfinderView getViewfinder() {
        return viewfinderView;
    }

    /** Shows the code, keeps it in the history, and scans no more. */
    @Override
    public void handleDecode(Result rawResult, Bitmap barcode) {
        // No new frame is requested after a success, so scanning ends here. The history insert
        // runs on the main thread, and an I/O failure there is only printed, so the screen still
        // returns RESULT_OK.
        String format = rawResult.getBarcodeFormat().toString();
        resultView.setText(format + "\n" + rawResult.getText());
        SqlLiteDbHelper history = new SqlLiteDbHelper(this);
        try {
            history.CopyDataBaseFromAsset();
            ContentValues row = new ContentValues();
            row.put("type", format);
            row.put("date", SqlLiteDbHelper.getCurrentTimeStamp());
            row.put("data", rawResult.getText());
            history.Insert("history", row);
        } catch (IOException e) {
            e.printStackTrace();
        }
        setResult(RESULT_OK);
    }
}
