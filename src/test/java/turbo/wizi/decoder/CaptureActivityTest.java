/*
 * Tests the barcode capture screen end to end with ZXing. A QR code is drawn into a preview frame
 * and passed to the shadow camera's preview callback, and the test waits for the decoded text to
 * appear. It then checks the history table and the activity result. The surface callbacks are
 * fired by hand, and the camera is read by reflection to get the preview size the frame must
 * match. A second test covers a refused camera permission.
 */
package turbo.wizi.decoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import turbo.jwetherell.quick_response_code.camera.CameraManager;
import turbo.tools.smarttools.R;
import turbo.wizi.util.SqlLiteDbHelper;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /** An NV21 preview frame whose framing rectangle shows the QR code of the text. */
    private static byte[] frameShowing(String text, CameraManager cameraManager, int width, int height) throws Exception {
        // NV21 holds a full-size luminance plane followed by a half-size chroma plane, so
        // width*height*3/2 bytes. Only the first width*height bytes, the luminance, are drawn on.
        byte[] frame = new byte[width * height * 3 / 2];
        // Every byte set to 255 gives a white background, and QR modules are then written as 0,
        // black, into the luminance plane.
        Arrays.fill(frame, (byte) 255);
        // The code goes inside the framing rectangle in preview coordinates. It is sized to that
        // rectangle's shorter side so it stays square.
        Rect inPreview = cameraManager.getFramingRectInPreview();
        int edge = Math.min(inPreview.width(), inPreview.height());
        // Asks ZXing for an edge by edge matrix.
        BitMatrix code = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, edge, edge);
        for (int y = 0; y < edge; y++) {
            for (int x = 0; x < edge; x++) {
                if (code.get(x, y)) {
                    // Row y of the rectangle starts at (top + y) * width in the luminance plane,
                    // and left is added for the column.
                    frame[(inPreview.top + y) * width + inPreview.left + x] = 0;
                }
            }
        }
        return frame;
    }

    @Test
    public void aFrameWithAQrCodeIsShownStoredAndReturned() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity activity = Robolectric.buildActivity(CaptureActivity.class,
                new Intent().putExtra("langcode", "en")).setup().get();
        SurfaceView preview = activity.findViewById(R.id.preview_view);
        SurfaceHolder holder = preview.getHolder();
        // Robolectric creates no real surface, so each registered callback is told the surface was
        // created. After that the camera manager is expected to hold an open camera.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        CameraManager cameraManager = ((IDecoderActivity) activity).getCameraManager();
        // camera is a private field of CameraManager and is read by reflection, so its shadow can
        // deliver frames.
        Field cameraField = CameraManager.class.getDeclaredField("camera");
        cameraField.setAccessible(true);
        Camera camera = (Camera) cameraField.get(cameraManager);
        // The frame is built at this preview size, the same size the camera reports for its
        // preview.
        Camera.Size size = camera.getParameters().getPreviewSize();

        shadowOf(camera).invokePreviewCallback(frameShowing("https://example.org/tools", cameraManager, size.width, size.height));
        TextView shown = activity.findViewById(R.id.result_view);
        // Decoding completes asynchronously. The loop polls up to 100 times at 50 ms, about 5 s,
        // running posted main-looper work each time, and leaves any failure to the assertion
        // below.
        for (int i = 0; i < 100 && !shown.getText().toString().contains("example"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        // The result view must show the format name, a newline, then the decoded text.
        assertEquals("QR_CODE\nhttps://example.org/tools", shown.getText().toString());
        // The history table is read back as JSON text. Exactly one row shows the scan was stored
        // once.
        JSONArray history = new JSONArray(new SqlLiteDbHelper(activity).getAllValurFromTable("history"));
        assertEquals(1, history.length());
        assertEquals("https://example.org/tools", history.getJSONObject(0).getString("data"));
        assertEquals("QR_CODE", history.getJSONObject(0).getString("type"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void withoutTheCameraPermissionItAsksAndARefusalCloses() {
        Activity activity = Robolectric.setupActivity(CaptureActivity.class);
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CAMERA));
        // Answers the screen's request with a denial for the camera.
        activity.onRequestPermissionsResult(0, new String[] {Manifest.permission.CAMERA},
                new int[] {android.content.pm.PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }
}
