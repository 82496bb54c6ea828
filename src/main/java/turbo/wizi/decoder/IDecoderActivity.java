/*
 * Lets camera and decoding code reach a scanning screen's handler, camera manager and viewfinder,
 * and pass back each decoded result with its bitmap.
 */
package turbo.wizi.decoder;

import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;

import turbo.jwetherell.quick_response_code.camera.CameraManager;

public interface IDecoderActivity {

    public Handler getHandler();

    public CameraManager getCameraManager();

    public ViewfinderView getViewfinder();

    public void handleDecode(Result rawResult, Bitmap barcode);
}
