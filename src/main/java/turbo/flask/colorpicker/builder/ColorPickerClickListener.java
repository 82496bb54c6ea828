package turbo.flask.colorpicker.builder;

import android.content.DialogInterface;

/** The colour dialog's positive button, with the picked colour. */
public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
