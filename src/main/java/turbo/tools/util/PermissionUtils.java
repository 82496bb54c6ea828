package turbo.tools.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import turbo.tools.flashlight.Constants;
import turbo.tools.smarttools.R;

/**
 * Requests Permissions introduced in Marshmallow
 */
@TargetApi(Build.VERSION_CODES.M)
public final class PermissionUtils {

    /**
     * Both request paths share this array, so they always ask for exactly one permission, the
     * camera.
     */
    private static final String[] PERMISSION_CAMERA = new String[]{
            android.Manifest.permission.CAMERA};

    private PermissionUtils() {
        // Exists only to defeat instantiation.
        throw new AssertionError();
    }

    // Camera Permission

    public static boolean hasCameraPermissions(@NonNull final Context context) {
        // True only when the camera permission is already granted. ContextCompat makes this check
        // usable on any API level.
        return ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED ;
    }

    /**
     * When the system says a rationale is due, the request waits until the user taps OK on a
     * Snackbar that stays until acted on. Otherwise the request is made at once. Both paths use
     * request code 0.
     */
    public static void requestCameraPermissions(@NonNull final Activity activity,
                                                @NonNull final View layout) {

        // Permission has not been granted and must be requested.
        if (activity.shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA)) {
            // Provide an additional rationale to the user if the permission was not granted
            // and the user would benefit from additional context for the use of the permission.
            // Display a SnackBar with a button to request the missing permission.
            Snackbar.make(layout, R.string.permission_rationale_camera,
                    Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(ContextCompat.getColor(activity, R.color.accent))
                    .setAction(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request the permission
                    activity.requestPermissions(
                        PERMISSION_CAMERA,
                        Constants.RESULT_PERMISSION_CAMERA);
                }
            }).show();
        } else {
            // Request the permission. The result will be received in onRequestPermissionResult().
            activity.requestPermissions(PERMISSION_CAMERA,
                    Constants.RESULT_PERMISSION_CAMERA);
        }
    }

	/**
	 * Unlike the Snackbar overload, when a rationale is due this only shows a Toast and makes no
	 * request in this call.
	 */
	public static void requestCameraPermissions(@NonNull final Activity activity) {

		// Permission has not been granted and must be requested.
		if (activity.shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA)) {
			// Provide an additional rationale to the user if the permission was not granted
			// and the user would benefit from additional context for the use of the permission.
			Toast.makeText(activity, R.string.permission_rationale_camera,
					Toast.LENGTH_LONG).show();
		} else {
		// Request the permission. The result will be received in onRequestPermissionResult().
		activity.requestPermissions(PERMISSION_CAMERA,
				Constants.RESULT_PERMISSION_CAMERA);
		}
	}
}
