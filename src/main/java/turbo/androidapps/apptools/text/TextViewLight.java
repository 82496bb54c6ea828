/*
 * Text view that applies the Roboto Light font from the app assets in every constructor.
 */
package turbo.androidapps.apptools.text;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewLight extends TextView {
    public TextViewLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeTextView();
    }

    public TextViewLight(Context context) {
        super(context);
        initializeTextView();
    }

    public TextViewLight(Context context_, AttributeSet attrs_, int defStyleAttr_) {
        super(context_, attrs_, defStyleAttr_);
        initializeTextView();
    }

        /**
         * The font is loaded outside the layout editor preview only, and a new Typeface is created
         * from assets for each instance.
         */
        public void initializeTextView() {
        if (!isInEditMode()) {
            final Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Light.ttf");
            setTypeface(tf);
        }
    }
}
