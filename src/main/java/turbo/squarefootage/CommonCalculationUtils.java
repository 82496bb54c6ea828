package turbo.squarefootage;

import android.widget.EditText;

/** Reads the numbers typed into the calculators' fields. */
public class CommonCalculationUtils {

    /** The field's number, or 0 when it is empty or holds no number. */
    public static double getDoubleValue(EditText editText) {
        try {
            return Double.parseDouble(editText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isEditTextInputEmpty(EditText editText) {
        return editText.getText().toString().trim().isEmpty();
    }
}
