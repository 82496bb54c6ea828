package turbo.flask.colorpicker.slider;

/**
 * Implementers receive each new slider value as a float.
 */
public interface OnValueChangedListener {

    /**
     * Called every time the value of the slider changes.
     * @param value The value of the slider
     */
    void onValueChanged(float value);

}
