/*
 * Draws a calibration ruler turned a quarter turn and lets a vertical drag change the scale
 * coefficient shown on it. initialize loads sizes, paints and text, and allocates the
 * tick-coordinate arrays, whose lengths come from the measuring unit and digits. recalculateTicks
 * fills those arrays from rulerStartX and scaledUnitPx, and also formats the coefficient text.
 * onDraw only reads what recalculateTicks prepared. onMeasure, resetScale and every drag step call
 * recalculateTicks again, so the arrays must already be allocated when they run. The inner
 * TouchTracker writes ruler.scale directly and then asks the view to rebuild its geometry.
 */
package org.calbetec.bubblelevel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import org.calbetec.bubblelevel.ruler.RulerView;

import turbo.tools.smarttools.R;

/**
 * A ruler view used to calibrate the ruler scale.
 * Dragging on the view changes the calibration coefficient shown on the ruler.
 */
public class RulerCalibration extends RulerView implements View.OnTouchListener {

    protected Typeface fontTypeface;
    private int lineColor, labelColor, accentColor;


    /**
     * Each array holds line segments in Canvas.drawLines layout, four floats (x0, y0, x1, y1) per
     * tick. Top and Bottom are the upper and lower edges of the first section; Lower and End are
     * the upper edge of the last section and the far edge of the ruler.
     */
    private float[] majorTickTopCoords, majorTickBottomCoords, majorTickLowerCoords, majorTickEndCoords, minorTickTopCoords,
            minorTickBottomCoords, minorTickLowerCoords, minorTickEndCoords;
    private String[] tickLabels;
    private String valueText = "", unitText = "", titleText = "";
    /**
     * X positions of the major ticks; entry k lines up with tickLabels[k].
     */
    private float[] tickPositions;
    /**
     * All of these are in the rotated frame that onDraw sets up, not in raw screen coordinates.
     */
    private float rulerStartX = 0, rulerStartY = 0, rulerEndX, rulerLength;
    private float sectionHeight, valueTextY, labelTextY, textMargin;
    private int tickCount = 0;
    private Paint linePaint, accentLinePaint, centerTextPaint, valueTextPaint, titleTextPaint, tickLabelPaint, unitTextPaint;
    private float unitTextX, strokeWidthThin, strokeWidthThick, majorTickLength, halfTickLength, minorTickLength,
            digitWidth, digitHalfHeight, actionBarHeight = 0;


    /**
     * Holds the pointer that is dragging and its last y, which the next move event is measured
     * against.
     */
    private TouchTracker touchTracker = new TouchTracker(this);


    public RulerCalibration(Context context) {
        super(context);
        initialize(context);
    }


    public RulerCalibration(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }


    public RulerCalibration(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /**
     * Initializes the ruler calibration view and its properties.
     * This method loads the necessary resources, sets up paints for drawing,
     * and calculates initial tick measurements.
     *
     * @param context The context used to load resources and themes.
     */
    private void initialize(Context context) {
        // Because onDraw rotates by 90 degrees, the screen width becomes the ruler's extent along
        // y and the screen height its extent along x.
        rulerLength = screenWidth;
        rulerEndX = screenHeight;
        unit = settings.getCommonMeasure();

        // Check if the ActionBar height is attainable
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            // If the theme has no action bar size, actionBarHeight stays 0 and the title is not
            // shifted.
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }

        // Load the font typeface
        fontTypeface = TypefaceCache.loadTypeface(context, context.getText(R.string.font_opensans_condlight).toString());
        // Scale the component dimensions to the display density
        strokeWidthThin = DisplayUtils.dpToPx(context, 1);
        strokeWidthThick = DisplayUtils.dpToPx(context, 0.7f);
        majorTickLength = DisplayUtils.dpToPx(context, 25);
        halfTickLength = DisplayUtils.dpToPx(context, 20);
        minorTickLength = DisplayUtils.dpToPx(context, 15);
        textMargin = DisplayUtils.dpToPx(context, 20);
        offsetX = DisplayUtils.dpToPx(context, 2);

        // Centres the ruler on (centerX, centerY), the same point onDraw rotates about, so it
        // stays centred after rotation.
        rulerStartX = centerX - rulerEndX / 2 + offsetX;
        rulerStartY = centerY - rulerLength / 2;
        // Define paint colors
        lineColor = ContextCompat.getColor(context, R.color.colorLanding);
        labelColor = ContextCompat.getColor(context, R.color.colorVertical);
        accentColor = ContextCompat.getColor(context, R.color.appcolor);
        int titlecolor = ContextCompat.getColor(context, R.color.appcolor);


        float titleTextSize = DisplayUtils.spToPx(context, 25);
        float valueTextSize = DisplayUtils.spToPx(context, 35);
        float unitTextSize = DisplayUtils.spToPx(context, 20);


        // Initialize and configure paints for different ruler elements
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(strokeWidthThin);
        linePaint.setStyle(Paint.Style.STROKE);

        accentLinePaint = new Paint();
        accentLinePaint.setAntiAlias(true);
        accentLinePaint.setColor(accentColor);
        accentLinePaint.setStrokeWidth(strokeWidthThick);

        centerTextPaint = new Paint();
        centerTextPaint.setAntiAlias(true);
        centerTextPaint.setColor(labelColor);
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setStyle(Paint.Style.FILL);

        valueTextPaint = new Paint();
        valueTextPaint.setAntiAlias(true);
        valueTextPaint.setColor(labelColor);
        valueTextPaint.setStyle(Paint.Style.FILL);
        valueTextPaint.setTypeface(fontTypeface);
        valueTextPaint.setTextAlign(Paint.Align.RIGHT);
        valueTextPaint.setTextSize(valueTextSize);


        unitTextPaint = new Paint();
        unitTextPaint.setAntiAlias(true);
        unitTextPaint.setColor(accentColor);
        unitTextPaint.setTypeface(fontTypeface);
        unitTextPaint.setTextAlign(Paint.Align.RIGHT);
        unitTextPaint.setTextSize(unitTextSize);


        tickLabelPaint = new Paint();
        tickLabelPaint.setAntiAlias(true);
        tickLabelPaint.setColor(lineColor);
        tickLabelPaint.setTypeface(fontTypeface);
        tickLabelPaint.setTextAlign(Paint.Align.CENTER);
        tickLabelPaint.setTextSize(titleTextSize);

        titleTextPaint = new Paint();
        titleTextPaint.setAntiAlias(true);
        titleTextPaint.setColor(titlecolor);
        titleTextPaint.setTypeface(fontTypeface);
        titleTextPaint.setTextAlign(Paint.Align.CENTER);
        titleTextPaint.setTextSize(valueTextSize);


        // Calculate the total number of ticks based on the measurement unit
        if (unit == MeasureUnit.CM) {
            // For centimeters: ten units of subdivisions plus one tick at the end
            tickCount = 10 * digits + 1;
        } else {
            // For inches: four units of subdivisions plus one tick at the end
            tickCount = 4 * digits + 1;
        }
        // Calculate number of top-level ticks and create labels (0, 1, 2, etc.)
        int majorCount = tickCount / digits + 1;
        // Integer division gives one label per major tick. For example, with digits = 10 in
        // centimetres, tickCount = 101 and majorCount = 101 / 10 + 1 = 11, matching major ticks at
        // i = 0, 10, ..., 100.
        tickLabels = new String[majorCount];
        tickPositions = new float[majorCount];
        for (int k = 0; k < majorCount; k++) {
            tickLabels[k] = String.valueOf(k);
        }

        // Four floats per major tick: one segment each.
        majorTickTopCoords = new float[4 * majorCount];
        majorTickBottomCoords = new float[4 * majorCount];
        majorTickLowerCoords = new float[4 * majorCount];
        majorTickEndCoords = new float[4 * majorCount];

        // Minor tick line coordinates (4 values per tick, one array per ruler edge)
        minorTickTopCoords = new float[4 * (tickCount - majorCount)];
        // Minor ticks are all ticks that are not major, so the 101-tick example leaves 90 minor
        // ticks, or 360 floats per edge.
        minorTickBottomCoords = new float[4 * (tickCount - majorCount)];
        minorTickLowerCoords = new float[4 * (tickCount - majorCount)];
        minorTickEndCoords = new float[4 * (tickCount - majorCount)];

        // Calculate text dimensions for positioning
        Rect bounds = new Rect();
        String sampleText = "999";
        tickLabelPaint.getTextBounds(sampleText, 0, sampleText.length(), bounds);
        // digitWidth later sets unitTextX in onMeasure. digitHalfHeight is added to baselines so
        // the labels sit vertically centred on a point.
        digitWidth = bounds.width();
        digitHalfHeight = bounds.height() / 2f;

        sampleText = "9,99";
        valueTextPaint.getTextBounds(sampleText, 0, sampleText.length(), bounds);
        // unitTextX gets its working value in onMeasure, once the measured height is known.
        unitTextX = 1;


        // Starts from the stored calibration coefficient rather than a default.
        scale = LevelSettings.getInstance(context).getRulerCalibration();

        // Set text content
        unitText = getResources().getString(R.string.coefficient);
        titleText = getResources().getString(R.string.calibration);

        // Compute tick geometry and set up touch handling
        recalculateTicks();
        // The view handles its own touch events, passing them to touchTracker.
        setOnTouchListener(this);
    }


    /**
     * Rebuilds all tick segments and label positions from the current scaledUnitPx, refreshes
     * valueText, then requests a redraw. It must run again whenever scale, rulerEndX or the
     * spacing changes.
     */
    private void recalculateTicks() {
        // The ruler is split into three equal bands. Ticks hang from both edges of the first and
        // last bands, and the middle band holds the title and the coefficient.
        sectionHeight = rulerLength / 3;

        // Centre of the last band; labelTextY puts the second row of labels there, just as
        // valueTextY does for the first band.
        float bottomSectionStart = rulerStartY + rulerLength - sectionHeight / 2;

        valueTextY = rulerStartY + sectionHeight / 2 + digitHalfHeight;
        labelTextY = bottomSectionStart + digitHalfHeight;

        float yOffset = rulerStartY;
        int majorTickIndex = 0;
        float[] mTT = majorTickTopCoords;
        float[] mTB = majorTickBottomCoords;
        float[] mTL = majorTickLowerCoords;
        float[] mTE = majorTickEndCoords;
        float[] minTT = minorTickTopCoords;
        float[] minTB = minorTickBottomCoords;
        float[] minTL = minorTickLowerCoords;
        float[] minTE = minorTickEndCoords;


        // Tick i sits i spacings from the start. For example, with rulerStartX = 10 and
        // scaledUnitPx = 6, tick 3 is at x = 28.
        for (int i = 0; i < tickCount; i++) {
            float xCoord = rulerStartX + i * scaledUnitPx;

            // Every digits-th tick, starting at 0, is major; majorTickIndex counts how many have
            // been placed so far.
            if (i % digits == 0) {
                // Major tick: draw with full length and record position for labels
                tickPositions[majorTickIndex] = xCoord;

                // Major ticks length is fixed
                int ind = majorTickIndex * 4;

                mTT[ind] = xCoord;
                mTT[ind + 1] = yOffset;
                mTT[ind + 2] = xCoord;
                mTT[ind + 3] = yOffset + majorTickLength;
                mTB[ind] = xCoord;
                // Ticks on a band's lower edge end at that edge and point back into the band, so
                // each edge's ticks grow inward.
                mTB[ind + 1] = yOffset + sectionHeight - majorTickLength;
                mTB[ind + 2] = xCoord;
                mTB[ind + 3] = yOffset + sectionHeight;
                mTL[ind] = xCoord;
                mTL[ind + 1] = yOffset + rulerLength - sectionHeight;
                mTL[ind + 2] = xCoord;
                mTL[ind + 3] = yOffset + rulerLength - sectionHeight + majorTickLength;
                mTE[ind] = xCoord;
                mTE[ind + 1] = yOffset + rulerLength - majorTickLength;
                mTE[ind + 2] = xCoord;
                mTE[ind + 3] = yOffset + rulerLength;

                majorTickIndex++;
            } else {
                // Minor tick: length depends on subdivision level
                // Intermediate ticks are slightly longer than minor ticks
                float tickLength = i % (digits >> 1) == 0 ? halfTickLength : minorTickLength;

                // Subtracting the majors seen so far packs the minor ticks without gaps; at i = 1,
                // one major has been seen, so the index is 0. Ticks where i is a multiple of
                // digits/2 (i = 5, 15, ... for digits = 10) get the longer half-tick length.
                int ind = 4 * (i - majorTickIndex);

                minTT[ind] = xCoord;
                minTT[ind + 1] = yOffset;
                minTT[ind + 2] = xCoord;
                minTT[ind + 3] = yOffset + tickLength;
                minTB[ind] = xCoord;
                minTB[ind + 1] = yOffset + sectionHeight - tickLength;
                minTB[ind + 2] = xCoord;
                minTB[ind + 3] = yOffset + sectionHeight;
                minTL[ind] = xCoord;
                minTL[ind + 1] = yOffset + rulerLength - sectionHeight;
                minTL[ind + 2] = xCoord;
                minTL[ind + 3] = yOffset + rulerLength - sectionHeight + tickLength;
                minTE[ind] = xCoord;
                minTE[ind + 1] = yOffset + rulerLength - tickLength;
                minTE[ind + 2] = xCoord;
                minTE[ind + 3] = yOffset + rulerLength;

            }
        }


        // String.format without a locale uses the default locale, so the decimal separator follows
        // the device settings.
        valueText = String.format("%.2f", scale);
        invalidate();
    }


    @Override
    public void resetScale() {
        // The superclass resets the scale state; recomputing afterwards keeps the ticks and the
        // coefficient text in step with it.
        super.resetScale();
        recalculateTicks();
    }

    @Override
    public void onDraw(Canvas canvas) {

        canvas.save();
        // Everything up to restore() is drawn in the rotated frame, matching the coordinates
        // computed in initialize and recalculateTicks.
        canvas.rotate(90f, centerX, centerY);

        // Draw ruler lines and divisions
        canvas.drawLine(rulerStartX, rulerStartY, rulerStartX, rulerStartY + rulerLength, linePaint);

        // These two lines separate the first and last bands from the middle one.
        canvas.drawLine(rulerStartX, rulerStartY + sectionHeight, rulerEndX, rulerStartY + sectionHeight, linePaint);
        canvas.drawLine(rulerStartX, rulerStartY + rulerLength - sectionHeight, rulerEndX, rulerStartY + rulerLength - sectionHeight, linePaint);


        // Draw minor and major ticks
        canvas.drawLines(minorTickTopCoords, accentLinePaint);
        // Minor ticks are drawn first with the accent paint, so major ticks drawn after them with
        // linePaint lie on top.
        canvas.drawLines(majorTickTopCoords, linePaint);


        canvas.drawLines(minorTickBottomCoords, accentLinePaint);
        canvas.drawLines(majorTickBottomCoords, linePaint);

        canvas.drawLines(minorTickLowerCoords, accentLinePaint);
        canvas.drawLines(majorTickLowerCoords, linePaint);

        canvas.drawLines(minorTickEndCoords, accentLinePaint);
        canvas.drawLines(majorTickEndCoords, linePaint);


        float strokeCorrection = offsetX;
        // Fills a strip offsetX wide just before rulerStartX along the whole ruler; valueTextPaint
        // uses FILL style, so the rectangle is solid.
        canvas.drawRect(rulerStartX - strokeCorrection, rulerStartY, rulerStartX, rulerStartY + rulerLength, valueTextPaint);

        // Draw tick labels in the top and bottom sections
        for (int i = 1; i < tickLabels.length; i++) {
            // Index 0 is skipped, so the "0" label is never drawn. Each label is drawn twice, once
            // centred in the first band and once in the last band.
            canvas.drawText(tickLabels[i], 0, tickLabels[i].length(), tickPositions[i], valueTextY, tickLabelPaint);
            canvas.drawText(tickLabels[i], 0, tickLabels[i].length(), tickPositions[i], labelTextY, tickLabelPaint);
        }

        strokeCorrection = strokeWidthThick;


        // Moved in by strokeWidthThick so the far-edge line is not cut off at rulerStartY +
        // rulerLength.
        canvas.drawLine(rulerStartX, rulerStartY + rulerLength - strokeCorrection, rulerEndX, rulerStartY + rulerLength - strokeCorrection, linePaint);

        // The title is centred at the rotation point and moved by half the action bar height.
        canvas.drawText(titleText, 0, titleText.length(), centerX - actionBarHeight / 2, centerY + digitHalfHeight, titleTextPaint);

        // Draw the coefficient value and its label
        canvas.drawText(valueText, 0, valueText.length(), rulerStartX + rulerEndX - textMargin, rulerStartY + rulerLength - sectionHeight - textMargin, valueTextPaint);
        // Both texts are right-aligned on the same baseline, just above the last band. The label
        // ends at unitTextX (set in onMeasure) and the number ends textMargin before rulerEndX, so
        // the label sits left of the number.
        canvas.drawText(unitText, 0, unitText.length(), rulerStartX + unitTextX - textMargin, rulerStartY + rulerLength - sectionHeight - textMargin, unitTextPaint);


        canvas.restore();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only the height is taken from measurement; the width stays screenWidth from the
        // superclass.
        screenHeight = getMeasuredHeight();
        rulerEndX = screenHeight;
        unitTextX = rulerEndX - digitWidth - 2 * textMargin;
        // Forces the view size to the screen-derived dimensions, whatever the layout asked for.
        setMeasuredDimension((int) screenWidth, (int) screenHeight);
        // rulerEndX and unitTextX have just changed, so the geometry and text positions are
        // rebuilt.
        recalculateTicks();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The masked action separates multi-touch events; actionIndex identifies the pointer that
        // went down or up.
        int action = event.getActionMasked();
        int actionIndex = event.getActionIndex();
        int pointerCount = event.getPointerCount();

        switch (action) {
            case MotionEvent.ACTION_UP:
                touchTracker.release();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int released = event.getPointerId(actionIndex);
                touchTracker.onPointerUp(released);
                break;
            case MotionEvent.ACTION_DOWN:
                int down = event.getPointerId(actionIndex);
                touchTracker.onTouchDown(down, event.getX(actionIndex), event.getY(actionIndex));
                break;
            case MotionEvent.ACTION_MOVE:
                // Every pointer in a move event is reported, but TouchTracker only acts on the one
                // it is tracking.
                for (int i = 0; i < pointerCount; i++) {
                    int move = event.getPointerId(i);
                    touchTracker.onTouchMove(move, event.getX(i), event.getY(i));
                }
                break;
        }
        // Returning true consumes every event, so this view keeps receiving the rest of each
        // gesture.
        return true;
    }


    /**
     * Tracks a single dragging pointer and turns its vertical movement into changes of the ruler's
     * scale.
     */
    class TouchTracker {
        float downX;
        float downY;
        /**
         * -1 means no pointer is tracked, and move events are then ignored.
         */
        int activePointerId = -1;
        final RulerCalibration ruler;

        TouchTracker(RulerCalibration ruler) {
            this.ruler = ruler;
        }

        void release() {
            activePointerId = -1;
            ruler.invalidate();
        }

        void onPointerUp(int pointerId) {
            // Lifting any other pointer leaves tracking unchanged. If the tracked pointer lifts,
            // no remaining pointer takes over, because a new ACTION_DOWN only comes after all
            // fingers are up.
            if (activePointerId == pointerId) {
                // Active pointer up - reset
                activePointerId = -1;
            }
            ruler.invalidate();
        }


        void onTouchDown(int pointerId, float x, float y) {
            // Records the starting point that the first move is measured against.
            activePointerId = pointerId;
            downX = x;
            downY = y;
        }


        /**
         * Each move changes scale by 0.0007 per pixel of vertical travel since the previous event.
         * For example, moving from y = 500 to y = 400 gives downY - y = 100, which lowers scale by
         * 0.07; dragging downward raises it.
         */
        void onTouchMove(int pointerId, float x, float y) {

            if (activePointerId == pointerId) {
                // Vertical drag adjusts the calibration coefficient within its limits
                ruler.scale -= 0.0007f * (downY - y);
                // The result is clamped to the superclass limits minScale and maxScale, so a long
                // drag stops at a bound and does not overshoot.
                if (ruler.scale < ruler.minScale) ruler.scale = ruler.minScale;
                if (ruler.scale > ruler.maxScale) ruler.scale = ruler.maxScale;
                // Runs before recalculateTicks, which reads scaledUnitPx to space the ticks.
                ruler.updateScaledUnit();

                // Resetting the reference point makes each event apply only its own step, so the
                // change does not build up over the whole drag.
                downX = x;
                downY = y;
                ruler.recalculateTicks();
                ruler.invalidate();
            }
        }


    }

}
