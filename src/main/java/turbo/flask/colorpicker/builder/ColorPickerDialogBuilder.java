/*
 * Builds an AlertDialog that holds one ColorPickerView. If showColorEdit(true) was called, it also
 * holds an EditText below the picker that shows and accepts the colour as hex. Each setter either
 * passes its value to the AlertDialog.Builder or the picker, or stores an option for build() to
 * read, and each returns the builder so calls can be chained. In build(), each colour picked is
 * written into the text field as hex and then handed to the caller's listener, and typed text that
 * parses as a colour goes back into the picker. The positive button reads the picker's colour when
 * it is clicked.
 */
package turbo.flask.colorpicker.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import turbo.flask.colorpicker.ColorPickerView;
import turbo.flask.colorpicker.OnColorSelectedListener;

/** Builds the colour dialog: the picker, and the picked colour in hex when asked. */
public class ColorPickerDialogBuilder {
    private final Context context;
    private final AlertDialog.Builder builder;
    /**
     * The picker exists from the constructor on, so initialColor and density act on it before
     * build() adds it to the dialog's layout.
     */
    private final ColorPickerView picker;
    /**
     * Read on each selection, not at build time, so it may be set before or after build(); null
     * means no one is told.
     */
    private OnColorSelectedListener selectedListener;
    private boolean showColorEdit;
    /**
     * Applied only in build(), and only when the hex field is shown.
     */
    private int colorEditTextColor = Color.BLACK;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
        picker = new ColorPickerView(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        picker.setSelectedColor(color);
        return this;
    }

    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        picker.setDensity(density);
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        selectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, final ColorPickerClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The colour is read at click time, so it reflects the last drag or typed value;
                // allColors holds just that one colour.
                listener.onClick(dialog, picker.getSelectedColor(), new Integer[] {picker.getSelectedColor()});
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public ColorPickerDialogBuilder showColorEdit(boolean show) {
        showColorEdit = show;
        return this;
    }

    public ColorPickerDialogBuilder setColorEditTextColor(int color) {
        colorEditTextColor = color;
        return this;
    }

    public AlertDialog build() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(picker);
        // Null when the field is off; the picker listener below checks for this before writing to
        // it.
        final EditText colorEdit = showColorEdit ? new EditText(context) : null;
        if (colorEdit != null) {
            colorEdit.setTextColor(colorEditTextColor);
            // Starts from the picker's current colour, so initialColor must be called before
            // build() for the field to match it.
            colorEdit.setText(hex(picker.getSelectedColor()));
            // A typed colour becomes the picked one once it parses.
            colorEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        picker.setSelectedColor(Color.parseColor(s.toString()));
                    } catch (IllegalArgumentException notYetAColour) {
                        // keeps the last colour until the text is one
                    }
                }
            });
            content.addView(colorEdit);
        }
        picker.setOnColorSelectedListener(new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int selectedColor) {
                if (colorEdit != null) {
                    colorEdit.setText(hex(selectedColor));
                }
                if (selectedListener != null) {
                    selectedListener.onColorSelected(selectedColor);
                }
            }
        });
        builder.setView(content);
        return builder.create();
    }

    private static String hex(int color) {
        // Eight upper-case hex digits including alpha; Color.RED, 0xFFFF0000, becomes "#FFFF0000",
        // a form Color.parseColor reads back.
        return String.format("#%08X", color);
    }
}
