/*
 * On each press, it records the touch point and animates a grey circle from zero radius to the
 * view's diagonal over 400 ms while the circle fades out. The circle is painted over the children
 * in dispatchDraw. The touch is then passed on to RelativeLayout, so normal click handling still
 * works.
 */
package turbo.androidapps.apptools.views.rippleview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/** A layout that shows a ripple spreading from where it is touched. */
public class RippleView extends RelativeLayout {
    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rippleX, rippleY, rippleRadius;
    private ValueAnimator ripple;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        ripplePaint.setColor(Color.GRAY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            rippleX = event.getX();
            rippleY = event.getY();
            // A new press cancels the running ripple, so only one circle grows at a time.
            if (ripple != null) {
                ripple.cancel();
            }
            // The diagonal is the longest distance from any touch point inside the view, so the
            // circle reaches every corner before it ends.
            ripple = ValueAnimator.ofFloat(0, (float) Math.hypot(getWidth(), getHeight()));
            ripple.setDuration(400);
            ripple.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    rippleRadius = (float) animation.getAnimatedValue();
                    // Alpha falls linearly from 90 to 0, so halfway through it is 45.
                    ripplePaint.setAlpha((int) (90 * (1 - animation.getAnimatedFraction())));
                    invalidate();
                }
            });
            ripple.start();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn only while the animator runs, so the circle disappears once the animation ends or
        // is cancelled.
        if (ripple != null && ripple.isRunning()) {
            canvas.drawCircle(rippleX, rippleY, rippleRadius, ripplePaint);
        }
    }
}
