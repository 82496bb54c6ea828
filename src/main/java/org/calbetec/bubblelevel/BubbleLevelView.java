/*
 * Draws a bubble level as either a vertical gauge, with filled wedges that turn with the roll
 * angle, or a flat plane gauge, with a bubble circle that moves with the tilt. An UpdateTask
 * posted every 20 ms measures the time since its previous run and eases the displayed values
 * toward the latest sensor readings (animateVertical or animatePlane). It then invalidates the
 * view, so onDraw picks drawVerticalMode or drawPlaneMode and optionally adds the ruler scale.
 * onResume starts that loop, creates the sound player and builds the ruler ticks. onPause stops
 * the loop and releases the player, so onPause expects a preceding onResume. toggleLockMode cycles
 * lock states, and while locked, onAxisChanged keeps the current view mode.
 */
package org.calbetec.bubblelevel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import org.calbetec.bubblelevel.BubbleLevel.InvertStateButton;

import turbo.tools.smarttools.R;

public class BubbleLevelView extends BaseLevelView {
    private int soundId;
    /**
     * Shared by setVerticalColor and setPlaneColor, so the alert sound plays at most once per 1500
     * ms across both modes.
     */
    private long lastSoundTime = 0;
    //Listener
    OnModeChangeListener modeListener;
    private boolean scaleEnabled = false;
    /**
     * Start time for the first frame's elapsed time; a long gap here makes the first animation
     * step jump straight to the target, because the easing fraction is capped at 1.
     */
    private long lastFrameTime = System.currentTimeMillis();
    /**
     * Removed and reposted in onResume and removed in onPause, so only one update loop runs at a
     * time.
     */
    private Runnable updateRunnable = new UpdateTask(this);
    private String verticalText = "";
    private String angleText = "";
    /**
     * Eased plane tilt values that trail tiltX and the folded tiltY; they position the bubble and
     * supply the plane texts.
     */
    private float planeOffsetX = 0.0f;
    private float planeOffsetY = 0.0f;
    /**
     * Eased roll angle kept within -180..180; it starts at 7 so the first frames animate in from a
     * small offset.
     */
    private float angleValue = 7f;
    private VerticalState verticalState = VerticalState.INCLINE;
    private PlaneState planeState = PlaneState.INCLINE;
    private ViewMode viewMode = ViewMode.VERTICAL;
    /**
     * True in any lock or angle state; it stops onAxisChanged from switching between vertical and
     * plane mode.
     */
    private boolean locked = false;
    //Color
    private int colorNormal;
    /**
     * Colors are loaded from settings in getSetting; the Alert and Center variants are the targets
     * blended toward while the reading is aligned.
     */
    private int colorSecondary;
    private int colorVerticalAlert;
    private int colorPlaneNormal;
    private int planeBackgroundColor;
    private int planeAlertBackgroundColor;
    private int planeLineColor;
    private int planeAlertLineColor;
    private SoundPlayer soundPlayer;
    //Paint objects
    private Paint verticalPaint;
    private Paint anglePaint;
    private Paint planeTextPaint;
    private Paint planeLinePaint;
    private Paint labelPaint;
    /**
     * Halves of the view filled as the vertical background; drawVerticalMode picks the left one
     * when the screen orientation is RIGHT.
     */
    private Rect rightRect;
    private Rect leftRect;
    /**
     * Square centered on the view with half-side equal to the center-to-corner distance, so wedges
     * drawn from the center reach every corner.
     */
    private RectF arcRect;
    /**
     * Flat arrays of x0,y0,x1,y1 segments for Canvas.drawLines: five marks in vertical mode, three
     * in plane mode and one edge tick at the left for centerLines.
     */
    private float[] verticalMarkLines;
    private float[] planeCrossLines;
    private float[] centerLines;
    //Invert button
    private InvertStateButton invertStateButton;
    //Plane Mode
    private float bubbleX, bubbleY;
    private int outerRadius;
    /**
     * Bubble radius is 100 dp, and the outer ring is 4% larger, so a centered bubble leaves a thin
     * rim of ring visible.
     */
    private int bubbleRadius;
    private Point planeYTextPos;
    private Point planeXTextPos;
    private Paint fillPaint;
    /**
     * Roll captured when ANGLE mode starts; relativeAngle is the eased roll measured from it and
     * wrapped to about -180..180.
     */
    private float anchorAngle;
    private float relativeAngle;
    private String planeXText = "";
    private String planeYText = "";
    /**
     * Half the height and 55% of the width of the widest expected reading, used to push the two
     * angle texts diagonally off the center.
     */
    private float textHalfHeight;
    private float textOffset;
    private float strokeSize;
    /**
     * Both constructors build all paints and geometry right after the base class is set up.
     */
    public BubbleLevelView(Context context) {
        super(context);
        initPaints(context);
    }

    public BubbleLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    /**
     * Eases angleValue toward rollAngle by a time-based fraction, then updates either the
     * relative-angle text (ANGLE) or the level text, sound and alert color (INCLINE). It is never
     * called while LOCK is set.
     */
    private void animateVertical(int dt) {
        float animateAngle;
        // Across the ±180 seam the target is shifted by 360 so the step takes the short way: roll
        // 170 with angleValue -170 gives target -190, so d = -20 and not 340.
        if (rollAngle > 90 && angleValue < -90) {
            animateAngle = -180 - (180 - rollAngle);
        } else if (rollAngle < -90 && angleValue > 90) {
            animateAngle = 180 + rollAngle + 180;
        } else {
            animateAngle = rollAngle;
        }
        double d = (animateAngle) - angleValue;
        float pre = 1.0f;
        // Large gaps close over 400 ms and small ones over 700 ms. At a 20 ms frame with d = 10
        // the fraction is 20/700 ≈ 0.029, a step of about 0.29°. A frame gap at or above the limit
        // leaves the fraction at 1 and snaps to the target.
        if (Math.abs(d) > 30) {
            if (dt < 400) {
                pre = dt / 400f;
            }
        } else {
            if (dt < 700) {
                pre = dt / 700f;
            }
        }
        d *= pre;
        angleValue += d;
        // One step can pass ±180 after the seam shift, so the value is folded back into -180..180.
        if (angleValue > 180) {
            angleValue -= 360;
        } else if (angleValue < -180) {
            angleValue += 360;
        }
        if (verticalState == VerticalState.ANGLE) {
            // Wraps angleValue - anchorAngle into one turn. Anchor 150 with angle -170 lies below
            // the threshold of -30, so relative = -170 + 360 - 150 = 40. Anchor -150 with angle
            // 170 exceeds the threshold of 30, so relative = -190 + 150 = -40.
            if (anchorAngle > 0) {
                relativeAngle = anchorAngle - 180;
                if (angleValue < relativeAngle) {
                    relativeAngle = angleValue;
                    relativeAngle += 360;
                    relativeAngle -= anchorAngle;
                } else {
                    relativeAngle = angleValue - anchorAngle;
                }
            } else {
                relativeAngle = anchorAngle + 180;
                if (angleValue > relativeAngle) {
                    relativeAngle = -180 - (180 - angleValue);
                    relativeAngle -= anchorAngle;
                } else {
                    relativeAngle = angleValue - anchorAngle;
                }
            }
            angleText = formatAngle(relativeAngle);
        } else {
            if (shouldPlaySound(angleValue)) {
                onLevelReached();
            }
            verticalText = formatAngle(displayAngle);
            // Aligned color only once the remaining step is under 0.2° and the orientation check
            // agrees, so the alert does not flash while the gauge is still catching up.
            setVerticalColor(Math.abs(d) < 0.2 && levelOrientation.isAligned(tiltX, tiltY, angleValue));
        }
    }

    /**
     * Builds every paint and geometry array from the base-class sizes, loads the colors and resets
     * both modes to INCLINE. getSetting must follow the paint creation because it sets their
     * colors. The invert button is still null here, so the resets do not touch it.
     */
    private void initPaints(Context context) {
        verticalPaint = new Paint();
        verticalPaint.setAntiAlias(true);
        verticalPaint.setTextSize(textSize);
        verticalPaint.setTypeface(typeface);
        verticalPaint.setColor(Color.YELLOW);
        verticalPaint.setStrokeWidth(lineWidth);
        verticalPaint.setTextAlign(Paint.Align.CENTER);
        // SRC_OUT clears pixels where this paint overlaps what is already drawn and fills where
        // nothing is, so wedges drawn over the filled half-screen invert the overlap.
        verticalPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        anglePaint = new Paint();
        anglePaint.setAntiAlias(true);
        anglePaint.setColor(Color.GREEN);
        anglePaint.setTextSize(textSize);
        anglePaint.setTypeface(typeface);
        anglePaint.setTextAlign(Paint.Align.CENTER);
        verticalMarkLines = new float[]{
                width - markSize, centerY, width, centerY,
                centerX - markSize / 2, centerY, centerX + markSize / 2, centerY,
                centerX + 0, 0, centerX + 0, 0 + markSize,
                centerX + 0, height - markSize, centerX + 0, height,
                centerX + 0, centerY - markSize / 2, centerX + 0, centerY + markSize / 2
        };
        Rect r = new Rect();
        String ref = "-99.9°";
        // Measured with a fixed widest-case string so the text offsets stay constant as the
        // readings change.
        verticalPaint.getTextBounds(ref, 0, ref.length(), r);
        textHalfHeight = r.height() / 2.0f;
        textOffset = r.width() * 0.55f;
        int diag = (int) Math.sqrt(Math.pow(centerY, 2) + Math.pow(centerX, 2));
        rightRect = new Rect((int) centerX, 0, width, height);
        leftRect = new Rect(0, 0, (int) centerX, height);
        arcRect = new RectF(centerX - diag, centerY - diag, centerX + diag, centerY + diag);
        levelOrientation = Side.TOP;
        anchorAngle = 0;
        screenRotation = 0;
        //### Plane Mode Initial
        planeTextPaint = new Paint();
        planeTextPaint.setAntiAlias(true);
        planeTextPaint.setTextSize(textSize);
        planeTextPaint.setTypeface(typeface);
        planeTextPaint.setColor(Color.MAGENTA);
        planeTextPaint.setStrokeWidth(lineWidth);
        planeTextPaint.setTextAlign(Paint.Align.CENTER);
        planeTextPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        planeLinePaint = new Paint();
        planeLinePaint.setAntiAlias(true);
        planeLinePaint.setColor(Color.BLUE);
        planeLinePaint.setStrokeWidth(lineWidth);
        planeLinePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        planeCrossLines = new float[]{
                width - markSize, centerY, width, centerY,
                centerX + 0, 0, centerX + 0, 0 + markSize,
                centerX + 0, height - markSize, centerX + 0, height
        };
        centerLines = new float[]{0, centerY, 0 + markSize, centerY};
        planeYTextPos = new Point((int) (centerX + centerX / 2.0f), (int) (centerY / 2.0f - textSize / 2.0f));
        planeXTextPos = new Point((int) (centerX / 2.0f), (int) (centerY + centerY / 2.0f + textSize));
        // These dp-based lengths replace the defaults given at the field declarations, because
        // field initializers run before the constructor body that calls this method.
        bubbleRadius = DisplayUtils.dpToPxInt(context, 100);
        outerRadius = (int) (bubbleRadius * 1.04);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.YELLOW);
        fillPaint.setStyle(Paint.Style.FILL);
        longTickLength = ViewUtils.dpToPx(getContext(), 25);
        midTickLength = ViewUtils.dpToPx(getContext(), 15);
        shortTickLength = ViewUtils.dpToPx(getContext(), 8);
        strokeSize = ViewUtils.dpToPx(getContext(), 1.5f);
        scaleTextX = ViewUtils.dpToPx(context, 22);
        scaleMargin = ViewUtils.dpToPx(context, 12);
        //Scale labels
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(DisplayUtils.spToPx(context, 25));
        labelPaint.setTypeface(typeface);
        labelPaint.setStrokeWidth(lineWidth);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.LEFT);
        labelPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        getSetting();
        setOnTouchListener(this);
        setVerticalMode(VerticalState.INCLINE);
        setPlaneMode(PlaneState.INCLINE);
    }

    protected float scaleTextX;
    protected float scaleMargin;

    /**
     * Eases planeOffsetX and planeOffsetY toward the tilt, then places the bubble and refreshes
     * texts and colors. It is skipped while the plane state is LOCK.
     */
    private void animatePlane(int dt) {
        float dx = tiltX - planeOffsetX;
        float dy = tiltY;
        // A tiltY beyond ±90 is folded back toward the horizon: 120 becomes 60 and -120 becomes
        // -60.
        if (tiltY > 90f) {
            dy = (180 - tiltY);
        }
        if (tiltY < -90f) {
            dy = (-180 - tiltY);
        }
        dy -= planeOffsetY;
        float pre = 1.0f;
        // Either axis off by more than 25° closes the gap over 300 ms; otherwise it closes over
        // 700 ms, with the fraction capped at 1.
        if (Math.abs(dx) > 25 || Math.abs(dy) > 25) {
            if (dt < 300) {
                pre = dt / 300f;
            }
        } else {
            if (dt < 700) {
                pre = dt / 700f;
            }
        }
        planeOffsetX += dx * pre;
        planeOffsetY += pre * dy;
        // The X text shows the Y offset and the Y text shows the X offset, matching the crossed
        // mapping of bubbleY from planeOffsetX below.
        planeXText = formatAngle(planeOffsetY);
        planeYText = formatAngle(planeOffsetX);
        // The sine turns an offset into a fraction of the half-size: 30° gives 0.5, which puts the
        // bubble halfway from the center to the edge, and 90° reaches the edge.
        double percentX = Math.sin(Math.toRadians(planeOffsetX));
        double percentY = Math.sin(Math.toRadians(planeOffsetY));
        bubbleY = (float) (centerY + (centerY) * percentX);
        bubbleX = (float) (centerX + (centerX) * percentY);
        setPlaneColor(Math.abs(dy) < 0.2 && Math.abs(dx) < 0.2 && levelOrientation.isAligned(planeOffsetX, planeOffsetY, rollAngle));
    }

    /**
     * Fills half of the view, cuts two opposite wedges swept by displayAngle out of it through
     * SRC_OUT, adds the relative-angle wedges and marks, and draws the rotated readings.
     */
    private void drawVerticalMode(Canvas canvas) {
        Rect drawBackgroundRect;
        drawBackgroundRect = rightRect;
        // background
        if (screenOrientation == Side.RIGHT) {
            drawBackgroundRect = leftRect;
        }
        canvas.drawRect(drawBackgroundRect, verticalPaint);
        //Arc
        canvas.drawArc(arcRect, (screenOrientation == Side.RIGHT ? 270 : 90), displayAngle, true, verticalPaint);
        canvas.drawArc(arcRect, (screenOrientation == Side.RIGHT ? 90 : 270), displayAngle, true, verticalPaint);
        //Angle
        if (verticalState != VerticalState.INCLINE) {
            canvas.drawArc(arcRect, displayAngle + (screenOrientation == Side.RIGHT ? 270 : 90), relativeAngle, true, anglePaint);
            canvas.drawArc(arcRect, displayAngle + (screenOrientation == Side.RIGHT ? 90 : 270), relativeAngle, true, anglePaint);
        }
        //Measure Line
        canvas.drawLines(verticalMarkLines, verticalPaint);
        if (!scaleEnabled) {
            canvas.drawLines(centerLines, verticalPaint);
        }
        // Three saves when the angle text is drawn and two otherwise, each matched by a restore,
        // so the canvas leaves this method unrotated.
        canvas.save();
        canvas.rotate(screenRotation, centerX, centerY);
        float textRotate = 0;
        if (verticalState != VerticalState.INCLINE) {
            textRotate = relativeAngle;
            canvas.save();
            // The relative reading sits at lower right and turns with both the roll and the
            // relative angle.
            canvas.rotate(displayAngle + relativeAngle, centerX + textOffset, centerY + textOffset + textHalfHeight);
            canvas.drawText(angleText, 0, angleText.length(), centerX + textOffset, centerY + textOffset + textHalfHeight, verticalPaint);
            canvas.restore();
        }
        canvas.save();
        canvas.rotate(displayAngle + textRotate, centerX - textOffset, centerY - textOffset + textHalfHeight);
        canvas.drawText(verticalText, 0, verticalText.length(), centerX - textOffset, centerY - textOffset + textHalfHeight, verticalPaint);
        canvas.restore();
        canvas.restore();
    }

    /**
     * Moves the vertical paint 10% of the way toward the normal or alert color per frame and plays
     * the throttled sound while aligned, so the color fades in over several frames.
     */
    private void setVerticalColor(boolean readyForTarget) {
        int originColor = verticalPaint.getColor();
        int destColor = colorNormal;
        if (readyForTarget) {
            destColor = colorVerticalAlert;
            if (soundPlayer != null && (System.currentTimeMillis() - lastSoundTime) > 1500) {
                lastSoundTime = System.currentTimeMillis();
                soundPlayer.playSound(soundId);
            }
        }
        if (originColor != destColor) {
            int value = blendColor(0.1f, originColor, destColor);
            verticalPaint.setColor(value);
        }
    }

    /**
     * Plane mode: background, the two offset texts, the outer ring, cross marks, the optional left
     * tick and the bubble. The ring and bubble share the XOR paint, so where they overlap they
     * cancel out.
     */
    private void drawPlaneMode(Canvas canvas) {
        canvas.drawColor(planeBackgroundColor);
        //Draw Text
        canvas.drawText(planeXText, 0, planeXText.length(), planeXTextPos.x, planeXTextPos.y, planeTextPaint);
        canvas.drawText(planeYText, 0, planeYText.length(), planeYTextPos.x, planeYTextPos.y, planeTextPaint);
        //Draw Rings
        canvas.drawCircle(centerX, centerY, outerRadius, planeLinePaint);
        //Draw Line
        canvas.drawLines(planeCrossLines, planeLinePaint);
        if (!scaleEnabled) {
            canvas.drawLines(centerLines, verticalPaint);
        }
        //Draw Bubble
        canvas.drawCircle(bubbleX, bubbleY, bubbleRadius, planeLinePaint);
    }

    /**
     * Blends both the background and the ring color 10% per frame toward their alert or normal
     * targets, with the same 1500 ms sound throttle as the vertical mode.
     */
    private void setPlaneColor(boolean readyForTarget) {
        int originLineColor = planeLinePaint.getColor();
        int destLineColor = planeLineColor;
        int destBackgroundColor = colorPlaneNormal;
        if (readyForTarget) {
            destLineColor = planeAlertLineColor;
            destBackgroundColor = planeAlertBackgroundColor;
            if (soundPlayer != null && (System.currentTimeMillis() - lastSoundTime) > 1500) {
                lastSoundTime = System.currentTimeMillis();
                soundPlayer.playSound(soundId);
            }
        }
        if (planeBackgroundColor != destBackgroundColor) {
            planeBackgroundColor = blendColor(0.1f, planeBackgroundColor, destBackgroundColor);
        }
        if (originLineColor != destLineColor) {
            int value = blendColor(0.1f, originLineColor, destLineColor);
            planeLinePaint.setColor(value);
        }
    }

    /**
     * Copies the color settings into fields and paints. The fill and label colors swap between the
     * vertical and plane colors when the orientation is LANDING; at construction it was just set
     * to TOP.
     */
    private void getSetting() {
        colorNormal = settings.getColorVertical();
        colorSecondary = settings.getColorVerticalAngle();
        colorVerticalAlert = settings.getColorVerticalCenter();
        colorPlaneNormal = settings.getColorLanding();
        planeBackgroundColor = colorPlaneNormal;
        planeAlertBackgroundColor = settings.getColorLandingCenter();
        planeLineColor = settings.getColorLandingCircle();
        planeAlertLineColor = settings.getColorLandingCircleCenter();
        verticalPaint.setColor(colorNormal);
        anglePaint.setColor(colorSecondary);
        planeTextPaint.setColor(colorPlaneNormal);
        planeLinePaint.setColor(planeLineColor);
        if (levelOrientation == Side.LANDING) {
            fillPaint.setColor(colorNormal);
            labelPaint.setColor(colorPlaneNormal);
        } else {
            fillPaint.setColor(colorPlaneNormal);
            labelPaint.setColor(colorNormal);
        }
    }

    /**
     * Tick arrays hold four floats per tick; the vertical set is measured from the top edge and
     * the plane set from the bottom edge.
     */
    protected float[] verticalTickLines; //steps 4 items each
    protected float[] scaleTextYTop; // one per label, measured from the top
    protected float[] planeTickLines;
    protected float[] scaleTextYBottom; // one per label, measured from the bottom
    protected String[] scaleLabels;
    protected float longTickLength = 25;
    protected float midTickLength = 10;
    protected float shortTickLength = 5;

    /**
     * Rebuilds the ruler when it is enabled, with unitSize as pixels per millimetre or per eighth
     * inch times the calibration. Example: height 1000 px and unitSize 6 px give 166 ticks and
     * 166/10 + 1 = 17 labels, and label 3 sits 180 px plus the margin from the top.
     */
    private void initScaleTicks() {
        scaleEnabled = settings.isShowRuler();
        if (scaleEnabled) {
            float unitSize = 1;
            int longTickStep = 1;
            switch (settings.getCommonMeasure()) {
                case CM:
                    longTickStep = 10;
                    unitSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1, getResources().getDisplayMetrics()) * settings.getRulerCalibration();
                    break;
                case INCH:
                    longTickStep = 8;
                    unitSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_IN, 1, getResources().getDisplayMetrics()) / 8 * settings.getRulerCalibration();
                    break;
            }
            // A zero height leaves zero ticks, although one label is still made.
            int tickCount = (int) (height / unitSize);
            verticalTickLines = new float[tickCount * 4];
            planeTickLines = new float[tickCount * 4];
            int scaleTextCount = tickCount / longTickStep + 1;
            scaleLabels = new String[scaleTextCount];
            scaleTextYTop = new float[scaleTextCount];
            scaleTextYBottom = new float[scaleTextCount];
            for (int i = 0; i < scaleLabels.length; i++) {
                scaleLabels[i] = String.valueOf(i);
                scaleTextYTop[i] = i * unitSize * longTickStep + scaleMargin;
                scaleTextYBottom[i] = height - i * unitSize * longTickStep - scaleMargin;
            }
            for (int i = 0; i < tickCount; i++) {
                // Long ticks mark every step and mid ticks every half step (5 mm or 4/8 inch). In
                // the default case the step is 1, so the first test always matches and the zero
                // modulus is never evaluated.
                int tickLength = (int) (i % longTickStep == 0 ? longTickLength : i % (longTickStep >> 1) == 0 ? midTickLength : shortTickLength);
                verticalTickLines[i * 4] = 0;
                verticalTickLines[i * 4 + 1] = i * unitSize;
                verticalTickLines[i * 4 + 2] = tickLength;
                verticalTickLines[i * 4 + 3] = i * unitSize;
                planeTickLines[i * 4] = 0;
                planeTickLines[i * 4 + 1] = height - i * unitSize;
                planeTickLines[i * 4 + 2] = tickLength;
                planeTickLines[i * 4 + 3] = height - i * unitSize;
            }
        }
    }

    /**
     * Plane mode has only INCLINE and LOCK; the lock flag and the button state follow the chosen
     * state.
     */
    private void setPlaneMode(PlaneState state) {
        planeState = state;
        switch (state) {
            case LOCK:
                locked = true;
                if (invertStateButton != null) {
                    invertStateButton.setState(InvertStateButton.ButtonState.LOCK, Side.LANDING);
                }
                break;
            case INCLINE:
                locked = false;
                if (invertStateButton != null) {
                    invertStateButton.setState(InvertStateButton.ButtonState.NOTHING, Side.LANDING);
                }
                break;
        }
    }

    /**
     * ANGLE freezes the current eased roll as the anchor and sets the lock flag so the view mode
     * cannot switch while measuring. INCLINE clears the anchor.
     */
    private void setVerticalMode(VerticalState state) {
        verticalState = state;
        switch (state) {
            case LOCK:
                locked = true;
                if (invertStateButton != null) {
                    invertStateButton.setState(InvertStateButton.ButtonState.LOCK, Side.TOP);
                }
                break;
            case INCLINE:
                locked = false;
                anchorAngle = 0;
                if (invertStateButton != null) {
                    invertStateButton.setState(InvertStateButton.ButtonState.NOTHING, Side.TOP);
                }
                break;
            case ANGLE:
                anchorAngle = angleValue;
                verticalText = formatAngle(displayAngle);
                locked = true;
                if (invertStateButton != null) {
                    invertStateButton.setState(InvertStateButton.ButtonState.ANGLE, Side.TOP);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forces software rendering of this view so the SRC_OUT and XOR paints combine with the
        // earlier draws of the same frame.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        if (sensorDetector != null) {
            sensorDetector.setOrientationMode(settings.getOrientationMode());
        }
        // Removing first keeps repeated resumes from starting a second update loop.
        removeCallbacks(updateRunnable);
        post(updateRunnable);
        soundPlayer = new SoundPlayer();
        soundPlayer.init(getContext());
        soundId = soundPlayer.loadSound(getContext(), R.raw.snd_level, 2);
        // Rebuilt on each resume so ruler and unit settings changed elsewhere take effect.
        initScaleTicks();
    }

    protected void drawScale(Canvas canvas) {
        // The top-measured ticks serve the RIGHT and TOP orientations and all plane drawing;
        // otherwise the bottom-measured copy is used. Labels turn with the screen only in vertical
        // mode.
        if (screenOrientation == Side.RIGHT || screenOrientation == Side.TOP || viewMode == ViewMode.PLANE) {
            canvas.drawLines(verticalTickLines, (viewMode == ViewMode.PLANE ? planeTextPaint : verticalPaint));
            for (int i = 0; i < scaleLabels.length; i++) {
                ViewUtils.drawText(canvas, labelPaint, scaleLabels[i], scaleTextX, scaleTextYTop[i], (viewMode == ViewMode.VERTICAL ? screenRotation : 0));
            }
        } else {
            canvas.drawLines(planeTickLines, (viewMode == ViewMode.PLANE ? planeTextPaint : verticalPaint));
            for (int i = 0; i < scaleLabels.length; i++) {
                ViewUtils.drawText(canvas, labelPaint, scaleLabels[i], scaleTextX, scaleTextYBottom[i], (viewMode == ViewMode.VERTICAL ? screenRotation : 0));
            }
        }
    }

    void setModeListener(OnModeChangeListener listener) {
        modeListener = listener;
    }

    @Override
    public void onAxisChanged(Side type, float roll, float pitch, float z) {
        // The view mode follows the sensor only while unlocked; in AUTO a LANDING reading selects
        // the plane mode.
        if (!locked) {
            switch (sensorDetector.orientationMode) {
                case AUTO:
                    viewMode = type == Side.LANDING ? ViewMode.PLANE : ViewMode.VERTICAL;
                    break;
                case VERTICAL:
                    viewMode = ViewMode.VERTICAL;
                    break;
                case PLANE:
                    viewMode = ViewMode.PLANE;
                    break;
            }
        }
        super.onAxisChanged(type, roll, pitch, z);
    }

    @Override
    public void onSensorModeChanged(OrientationMode newMode) {
        if (modeListener != null) {
            modeListener.onModeChanged(newMode);
        }
        // A sensor mode change clears any lock or angle measurement in both modes.
        setVerticalMode(VerticalState.INCLINE);
        setPlaneMode(PlaneState.INCLINE);
    }

    @Override
    public void onPause() {
        super.onPause();
        removeCallbacks(updateRunnable);
        soundPlayer.release();
    }

    @Override
    protected void toggleLockMode() {
        // Vertical taps cycle INCLINE → ANGLE → LOCK → INCLINE; plane taps toggle INCLINE and
        // LOCK. A toast shows on every change except entering ANGLE.
        switch (viewMode) {
            case VERTICAL:
                switch (verticalState) {
                    case LOCK:
                        Toast.makeText(getContext(),getContext().getString(R.string.unlock),Toast.LENGTH_SHORT).show();

                        setVerticalMode(VerticalState.INCLINE);
                        break;
                    case INCLINE:
                        setVerticalMode(VerticalState.ANGLE);
                        break;
                    case ANGLE:
                        Toast.makeText(getContext(),getContext().getString(R.string.lock),Toast.LENGTH_SHORT).show();

                        setVerticalMode(VerticalState.LOCK);

                        break;
                }
                break;
            case PLANE:
                switch (planeState) {
                    case LOCK:
                        Toast.makeText(getContext(),getContext().getString(R.string.unlock),Toast.LENGTH_SHORT).show();

                        setPlaneMode(PlaneState.INCLINE);

                        break;
                    case INCLINE:
                        Toast.makeText(getContext(),getContext().getString(R.string.lock),Toast.LENGTH_SHORT).show();

                        setPlaneMode(PlaneState.LOCK);
                        break;
                }
                break;
        }
    }

    /**
     * Steps the detector AUTO → VERTICAL → PLANE → AUTO and saves the result. Without a detector
     * it returns AUTO and saves nothing.
     */
    public OrientationMode cycleSensorMode() {
        if (sensorDetector == null) {
            return OrientationMode.AUTO;
        }
        switch (sensorDetector.getOrientationMode()) {
            case AUTO:
                sensorDetector.setOrientationMode(OrientationMode.VERTICAL);
                break;
            case VERTICAL:
                sensorDetector.setOrientationMode(OrientationMode.PLANE);
                break;
            case PLANE:
                sensorDetector.setOrientationMode(OrientationMode.AUTO);
                break;
        }
        OrientationMode result = sensorDetector.getOrientationMode();
        settings.setOrientationMode(result);
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewMode == ViewMode.VERTICAL) {
            drawVerticalMode(canvas);
        } else {
            drawPlaneMode(canvas);
        }
        // The scale is drawn last so it sits above either gauge.
        if (scaleEnabled) {
            drawScale(canvas);
        }
    }

    public void setInvertStateButton(InvertStateButton invertStateButton) {
        this.invertStateButton = invertStateButton;
    }
    //======Enum======
    enum VerticalState {
        INCLINE,
        ANGLE,
        LOCK
    }
    enum ViewMode {
        VERTICAL,
        PLANE
    }

    enum PlaneState {
        INCLINE,
        LOCK
    }

    public interface OnModeChangeListener {
        void onModeChanged(OrientationMode mode);
    }

    class UpdateTask implements Runnable {
        final BubbleLevelView view;

        UpdateTask(BubbleLevelView v) {
            view = v;
        }

        /**
         * Elapsed milliseconds since the previous run feed the easing, so motion speed does not
         * depend on the frame rate. The next run is posted for 20 ms later, before the redraw
         * request.
         */
        public void run() {
            int delayTime = (int) (System.currentTimeMillis() - view.lastFrameTime);
            view.lastFrameTime = System.currentTimeMillis();
            switch (view.viewMode) {
                case VERTICAL:
                    if (view.verticalState != VerticalState.LOCK) {
                        view.animateVertical(delayTime);
                    }
                    break;
                case PLANE:
                    if (view.planeState != PlaneState.LOCK) {
                        view.animatePlane(delayTime);
                    }
                    break;
            }
            view.postDelayed(this, 1000 / 50);
            view.invalidate();
        }
    }
}
