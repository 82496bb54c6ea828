/*
 * Text view that turns on subpixel text positioning and applies the Roboto Regular font from the
 * app assets in every constructor.
 */
package turbo.androidapps.apptools.text;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewRegular extends TextView {
    public TextViewRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeTextView();
    }

    public TextViewRegular(Context p_content) {
        super(p_content);
        initializeTextView();
    }

    public TextViewRegular(Context context_, AttributeSet attrs_, int defStyleAttr_) {
        super(context_, attrs_, defStyleAttr_);
        initializeTextView();
    }

        public void initializeTextView() {
        if (!isInEditMode()) {
            // The existing paint flags are ORed with the subpixel flag, so flags that are already
            // set are kept. Like the font, it is applied outside the layout editor preview only.
            setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            final Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf");
            setTypeface(tf);
        }
    }
}
