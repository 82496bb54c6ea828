package turbo.flask.colorpicker;

/** Told of each colour picked in a ColorPickerView. */
public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
