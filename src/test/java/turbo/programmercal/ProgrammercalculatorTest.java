package turbo.programmercal;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import turbo.tools.smarttools.R;

@RunWith(RobolectricTestRunner.class)
public class ProgrammercalculatorTest {

    @Test
    public void hexFfIsDecimal255() {
        Programmercalculator activity = Robolectric.setupActivity(Programmercalculator.class);
        activity.findViewById(R.id.f).performClick();
        activity.findViewById(R.id.f).performClick();
        activity.findViewById(R.id.dec).performClick();
        assertEquals("255", ((TextView) activity.findViewById(R.id.et1)).getText().toString());
    }
}
