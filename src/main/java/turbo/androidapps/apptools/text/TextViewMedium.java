/*
 * Text view that applies the Roboto Medium font from the app assets in every constructor.
 */
package turbo.androidapps.apptools.text;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewMedium extends TextView {
    public TextViewMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeTextView();
    }

    public TextViewMedium(Context context_) {
        super(context_);
        initializeTextView();
    }

    public TextViewMedium(Context context_, AttributeSet attrs_, int defStyleAttr_) {
        super(context_, attrs_, defStyleAttr_);
        initializeTextView();
    }

        /**
         * Asset loading is skipped in the layout editor preview, and each instance builds its own
         * Typeface.
         */
        public void initializeTextView() {
        if (!isInEditMode()) {
            final Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Medium.ttf");
            setTypeface(tf);
        }
    }
}
