/*
 * Exercises the ruler screens. The start screen must open the ruler. A touch must read a distance
 * in centimetres or inches. The unit and pointer choices must persist after the screen is
 * destroyed. A colour from the picker dialog must become the accent. Back must ask before leaving.
 * The colour dialog must lay out its parts. Touch tests send a single ACTION_DOWN at a chosen y
 * and read the value label. Dialog tests fetch the latest dialog and press its buttons, idling the
 * main looper so posted work runs before the asserts.
 */
package turbo.ruler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import turbo.tools.smarttools.R;

@RunWith(RobolectricTestRunner.class)
public class ScaleMainActivityTest {

    /**
     * Presses the ruler at x = 10 and the given y in pixels, then returns the reading label's
     * text.
     */
    private static String touchAt(ScaleMainActivity activity, float y) {
        View ruler = activity.findViewById(R.id.ruler);
        long now = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        return ((TextView) activity.findViewById(R.id.txtvalue)).getText().toString();
    }

    @Test
    public void startScreenOpensTheRuler() {
        ScaleStartActivity start = Robolectric.setupActivity(ScaleStartActivity.class);
        start.findViewById(R.id.ivstart).performClick();
        assertEquals(ScaleMainActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void touchReadsTheDistanceInCentimetresThenInches() {
        ScaleMainActivity activity = Robolectric.setupActivity(ScaleMainActivity.class);
        // ydpi is pixels per inch along y, so a touch at that y is one inch down: 2.54 cm.
        // Switching units re-renders the reading as 1.00 in without a new touch, and 1.5 times
        // ydpi reads 1.50 in.
        float inch = activity.getResources().getDisplayMetrics().ydpi;
        activity.findViewById(R.id.toggle_metric_button).performClick();
        assertEquals("2.54 cm", touchAt(activity, inch));
        activity.findViewById(R.id.toggle_metric_button).performClick();
        assertEquals("1.00 in", ((TextView) activity.findViewById(R.id.txtvalue)).getText().toString());
        assertEquals("1.50 in", touchAt(activity, inch * 1.5f));
    }

    @Test
    public void unitAndPointerChoicesAreKeptAfterReopening() {
        // Keeping the controller lets the first screen be paused, stopped and destroyed. This
        // proves the choices survive the screen's end before a second one opens.
        ActivityController<ScaleMainActivity> first = Robolectric.buildActivity(ScaleMainActivity.class).setup();
        first.get().findViewById(R.id.toggle_metric_button).performClick();
        first.get().findViewById(R.id.toggle_pointer_button).performClick();
        first.pause().stop().destroy();
        ScaleMainActivity again = Robolectric.setupActivity(ScaleMainActivity.class);
        RulerView ruler = again.findViewById(R.id.ruler);
        // Each toggle was pressed once, so metric is on and the pointer is hidden. Each button
        // label names the opposite choice.
        assertTrue(ruler.isMetric());
        assertFalse(ruler.isShowPointer());
        assertEquals(again.getString(R.string.button_imperial), ((TextView) again.findViewById(R.id.toggle_metric_button)).getText().toString());
        assertEquals(again.getString(R.string.button_show_pointer), ((TextView) again.findViewById(R.id.toggle_pointer_button)).getText().toString());
        assertEquals("a hidden pointer takes no touch", again.getString(R.string.ruler_touch_hint), touchAt(again, 100));
    }

    @Test
    public void pickedColourBecomesTheAccent() {
        ScaleMainActivity activity = Robolectric.setupActivity(ScaleMainActivity.class);
        activity.findViewById(R.id.color_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The hex field is found by walking the dialog's view tree.
        EditText hex = findEditText(dialog.getWindow().getDecorView());
        hex.setText("#FF00C853");
        // A valid colour leaves OK visible. Idling after the click lets the dialog's posted work
        // run before the accent is read.
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Color.parseColor("#FF00C853"), ((RulerView) activity.findViewById(R.id.ruler)).getAccentColor());
    }

    /**
     * Depth-first search that returns the first EditText under view, in child order, or null when
     * there is none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void backAsksBeforeLeaving() {
        ScaleMainActivity activity = Robolectric.setupActivity(ScaleMainActivity.class);
        // onBackPressed only opens a confirmation. The screen is finishing only after the positive
        // button is pressed and the looper idles.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void colourDialogShowsTheWheelTheHexFieldAndTheButtons() {
        // A real screen size and density are set before the screen opens, so the dialog is
        // measured. A height above zero then shows that the hex field, the first child of its
        // parent and the OK button were each laid out.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi");
        ScaleMainActivity activity = Robolectric.setupActivity(ScaleMainActivity.class);
        activity.findViewById(R.id.color_button).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText hex = findEditText(dialog.getWindow().getDecorView());
        assertTrue(hex.getHeight() > 0);
        assertTrue(((ViewGroup) hex.getParent()).getChildAt(0).getHeight() > 0);
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).getHeight() > 0);
    }
}
