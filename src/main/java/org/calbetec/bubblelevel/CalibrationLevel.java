/*
 * Draws and animates a calibration bubble level: four bars on the view's edges (one per side), two
 * circles for the flat LANDING pose, and a round centre button. Sensor readings arrive through
 * onLevelUpdate, which picks a target text rotation for the detected side and passes the angles to
 * every part's update method. Those update methods only set targets and texts. AnimationTicker is
 * posted in onStart and removed in onStop. Every 20 ms it steps each part's colour, radius and
 * rotation toward its target and requests a redraw, and onDraw paints the parts in a fixed order.
 * The active indicator writes the shared primaryText and secondaryText, and the centre button
 * shows them.
 */
package org.calbetec.bubblelevel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import turbo.tools.smarttools.R;

/**
 * Класс отображения уровня в режиме калибровки
 */
public class CalibrationLevel extends BaseLevel {

    /**
     * Both constructors end with init, because the parts it builds read the owner's width, height,
     * centre and typeface while being constructed.
     */
    public CalibrationLevel(Context context) {
        super(context);
        init(context);
    }

    /**
     * Constructor used when the view is inflated from a layout, where attrs carries the XML
     * attributes.
     */
    public CalibrationLevel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

//===============================================================================================
// >>>>>    Private    <<<<<
//===============================================================================================

    /** Базовые размеры уровня */
    private final float levelRadius = 100f;
    /**
     * indicatorSize is the side marker's base size. The active side's circle grows to it, the text
     * sits half of it from the bar, and the marker sits 0.33 of it out. Each part converts these
     * values with Units.dp when it is built.
     */
    private final float indicatorSize = 65f;
    /**
     * Full radius of the flat-pose circles; 1.2 times it is the half-width of their half-square
     * markers.
     */
    private final float landingRadius = 42f;
    /**
     * Thickness of each edge bar, and also the inset that places each side centre on the bar's
     * inner line.
     */
    private final float barThickness = 5f;

    /** Вспомогательный палитра */
    int topColor, topLightColor;
    /**
     * Loaded once in init. CenterButton.updateColor picks the plain or Light colour of the
     * detected side, the Light one while pressed. The indicators use notCalibrationColor for
     * anything with no stored value.
     */
    int leftColor, leftLightColor;
    int rightColor, rightLightColor;
    int bottomColor, bottomLightColor;
    int planeColor, planeLightColor;
    int notCalibrationColor;

    /** Компонеты уровня */
    private SideIndicator topIndicator;
    private SideIndicator leftIndicator;
    private SideIndicator rightIndicator;
    private SideIndicator bottomIndicator;
    private LandingIndicator landingIndicator;
    /**
     * Drawn last in onDraw, so it lies over the landing circles near the centre; its radius also
     * sets the touch area in handleTouch.
     */
    private CenterButton centerButton;

    /** Тексты информации */
    private String primaryText = "0";
    /**
     * Drawn by CenterButton: secondaryText above its labels and primaryText below. Whichever
     * indicator is active overwrites both in update.
     */
    private String secondaryText = " ";
    /**
     * Scratch rectangle refilled by textHeight and drawRotatedText on every call, so its contents
     * only hold for the call that filled it.
     */
    private final Rect textBounds = new Rect();

    /**
     * Тики анимации
     */
    private Runnable animationTicker = new AnimationTicker(this);

    /**
     * Текущий угол поворота
     */
    private float currentAngle = 0f;
    /**
     * Целевой угол поворота
     */
    private float targetAngle = 0f;

    /**
     * Инициализация
     */
    private void init(Context context) {

        /** Базовые цвета */
        topColor = ContextCompat.getColor(context, R.color.colorCalibrationTop);
        topLightColor = ContextCompat.getColor(context, R.color.colorCalibrationTopLight);
        leftColor = ContextCompat.getColor(context, R.color.colorCalibrationLeft);
        leftLightColor = ContextCompat.getColor(context, R.color.colorCalibrationLeftLight);
        rightColor = ContextCompat.getColor(context, R.color.colorCalibrationRight);
        rightLightColor = ContextCompat.getColor(context, R.color.colorCalibrationRightLight);
        bottomColor = ContextCompat.getColor(context, R.color.colorCalibrationBottom);
        bottomLightColor = ContextCompat.getColor(context, R.color.colorCalibrationBottomLight);
        planeColor = ContextCompat.getColor(context, R.color.colorCalibrationPlane);
        planeLightColor = ContextCompat.getColor(context, R.color.colorCalibrationPlaneLight);
        notCalibrationColor = ContextCompat.getColor(context, R.color.colorNotCalibration);

        /** Индикаторы */
        topIndicator = new SideIndicator(this, context, Side.TOP);
        // Colours are loaded above before any part is built, because each SideIndicator
        // constructor copies notCalibrationColor into a paint. Every constructor also fixes its
        // positions from the owner's size and centre at this moment.
        leftIndicator = new SideIndicator(this, context, Side.LEFT);
        rightIndicator = new SideIndicator(this, context, Side.RIGHT);
        bottomIndicator = new SideIndicator(this, context, Side.BOTTOM);
        landingIndicator = new LandingIndicator(this, context, Side.LANDING);

        /** Центральная часть */
        centerButton = new CenterButton(this, context);

        /** Настройка обработчика касаний */
        setOnTouchListener(this);
    }

    /**
     * Высота текста
     *
     * @param paint Используемый стиль
     * @param text  Тектс
     */
    public float textHeight(Paint paint, String text){
        // getTextBounds measures the tight glyph box, so the height depends on the letters: text
        // with descenders measures taller than text without.
        paint.getTextBounds(text, 0, text.length(), textBounds);
        return textBounds.height();
    }

    @Override
    public void onStart() {
        super.onStart();
        levelSensor.setOrientationMode(OrientationMode.AUTO);
        // Removing before posting keeps a single loop. Each run reposts itself, so a second
        // onStart without onStop would otherwise start a second loop and double the animation
        // speed.
        removeCallbacks(animationTicker);
        this.post(animationTicker);
    }

    public void drawRotatedText(Canvas canvas, Paint paint, String text, float cx, float cy, float angle) {
        paint.getTextBounds(text, 0, text.length(), textBounds);
        // exactCenterY is the middle of the glyph box relative to the baseline, negative for text
        // above it. Putting the baseline at cy minus it puts the text's middle on cy. With the
        // CENTER alignment that every caller's paint uses, the text is centred on (cx, cy) and
        // turned about that point.
        float y = textBounds.exactCenterY();

        canvas.save();
        canvas.rotate(angle, cx, cy);
        canvas.drawText(text, cx, cy - y, paint);
        canvas.restore();
    }

    @Override
    public void refreshIndicators(Side side) {
        // Only the indicator of the given side rereads its stored value. LANDING matches no case,
        // so for it only the centre button is refreshed; onRefresh rereads the landing values.
        switch (side) {
            case TOP:
                topIndicator.refresh();
                break;
            case LEFT:
                leftIndicator.refresh();
                break;
            case RIGHT:
                rightIndicator.refresh();
                break;
            case BOTTOM:
                bottomIndicator.refresh();
                break;
        }
        centerButton.refresh();
    }

    @Override
    public void onLevelUpdate(Side side, float x, float y, float angle) {
        super.onLevelUpdate(side, x, y, angle);
        // AnimationTicker eases currentAngle toward this target, and every part turns its text by
        // currentAngle: 0 for TOP and LANDING, 90 for RIGHT, 180 for BOTTOM, 270 for LEFT.
        switch (side) {
            case TOP:
                targetAngle = 0f;
                break;
            case LANDING: {
                targetAngle = 0f;
                break;
            }
            case LEFT:
                targetAngle = 270f;
                break;
            case RIGHT:
                targetAngle = 90f;

                break;
            case BOTTOM:
                targetAngle = 180f;
                break;
        }

        // Each side indicator compares the detected side with its own to decide whether it is
        // active, and only the landing circles get the raw x and y. These calls set targets and
        // texts only: the ticker animates them, and invalidate asks for a redraw with the new
        // texts.
        topIndicator.update(angle, side);
        leftIndicator.update(angle, side);
        rightIndicator.update(angle, side);
        bottomIndicator.update(angle, side);
        landingIndicator.update(x, y);
        centerButton.updateColor(angle, side);
        invalidate();
    }

    @Override
    public void refreshAll(boolean success) {
        // Nothing is refreshed unless success is true. The null checks allow a call before init
        // has created the parts.
        if (success) {
            if (topIndicator != null) topIndicator.refresh();
            if (leftIndicator != null) leftIndicator.refresh();
            if (rightIndicator != null) rightIndicator.refresh();
            if (bottomIndicator != null) bottomIndicator.refresh();
            if (landingIndicator != null) landingIndicator.refresh();
            if (centerButton != null) centerButton.refresh();
        }
    }

    @Override
    protected boolean handleTouch(MotionEvent event) {
        // The base handling runs first and its result is ignored. This returns true only for a
        // touch within the button's radius of the view centre. For example, a touch 30 px right of
        // and 40 px below the centre is 50 px away and presses a button of radius 60 px.
        super.handleTouch(event);
            /** Центральная часть уровня */
        double radius = Math.sqrt(Math.pow((event.getX() - centerX), 2) + Math.pow((event.getY() - centerY), 2));
        if (radius < centerButton.getRadius()) {
            // press only sets a flag. The colour changes at the next onLevelUpdate, because
            // updateColor is the only method that reads the flag.
            centerButton.press();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Without this the ticker would keep reposting itself every 20 ms after the view stops.
        removeCallbacks(animationTicker);
    }

    @Override
    protected void saveCalibration() {
        // For one of the four sides the sensor is asked to store that side; for the flat pose it
        // is asked for a zero point instead. The toast follows right after without checking any
        // result.
        if (currentSide != Side.LANDING)
            levelSensor.setRequestedSide(currentSide);
        else
            levelSensor.requestZero();

        Toast.makeText(getContext(), getContext().getString(R.string.saved), Toast.LENGTH_SHORT).show();
    }

    public void reset() {
        // The null check allows a call before the sensor exists. Nothing is refreshed here, so the
        // shown stored values stay until refreshAll, refreshIndicators or onRefresh rereads the
        // settings.
        if (levelSensor != null) {
            levelSensor.resetCalibration();
        }
    }

    @Override
    protected void onPressCancel() {
        // release clears the pressed flag; as with press, the colour follows at the next
        // updateColor.
        super.onPressCancel();
        centerButton.release();
    }

    @Override
    public void onRefresh() {
        // Rereads only the flat-pose values and the button's stored offset; the side indicators
        // are refreshed through refreshIndicators or refreshAll.
        landingIndicator.refresh();
        centerButton.refresh();
    }


    @Override
    protected void onDraw(Canvas canvas) {

        // The order matters: side parts first, then the landing circles, then the button on top.
        // Inside each part, the Porter-Duff paints depend on what was drawn before them.
        topIndicator.draw(canvas);
        leftIndicator.draw(canvas);
        rightIndicator.draw(canvas);
        bottomIndicator.draw(canvas);
        landingIndicator.draw(canvas);
        centerButton.draw(canvas);
    }

//========================================================================================================
//
//========================================================================================================

    /**
     * Индикатор ориентации
     */
    class LandingIndicator {
        final CalibrationLevel owner;
        private Side side;
        /**
         * Fills both circles and draws their text, so the colour animation fades the circles and
         * the text together.
         */
        Paint textPaint;
        int targetColor;
        Paint fillPaint;
        int planeColor;
        int planeLightColor;
        /**
         * Pixel radius of the circles while the flat pose is active; the animated currentRadius
         * eases toward it or toward 0.
         */
        private float baseRadius = 0;
        /**
          * Целевой радиус
          */
        private float targetRadius = 0f;
        /**
         * Текущий радиус
         */
        private float currentRadius = 0f;
        /**
         * Stored pitch and roll, reread from settings by refresh. They are shown in the circles
         * when inactive and in the centre button when active.
         */
        private float rawPitch;
        private float rawRoll;
        /**
         * Live x and y from the last update. They turn the markers and are shown while the flat
         * pose is active.
         */
        private float leftAngle;
        private float rightAngle;
        private float leftCenterX;
        private float leftCenterY;
        private float rightCenterX;
        private float rightCenterY;
        private float leftTextX;
        private float leftTextY;
        private float rightTextX;
        private float rightTextY;
        /**
         * Top half of a square centred on each circle's centre; draw turns it about that centre.
         */
        private Rect leftRect;
        private Rect rightRect;
        /**
         * Copied from currentAngle each tick so the circle texts turn with the rest of the view.
         */
        private float textRotation = 0f;
        private String leftText = "0";
        private String rightText = "0";

        /**
         * Контсруктор
         *
         * @param context Контекст
         * @param side    Сторона уровня
         */
        public LandingIndicator(CalibrationLevel owner, Context context, Side side) {
            this.owner = owner;
            this.side = side;

            // The class's own copies of the plane colours, loaded from the same resources as the
            // outer fields.
            planeColor = ContextCompat.getColor(context, R.color.colorCalibrationPlane);
            planeLightColor = ContextCompat.getColor(context, R.color.colorCalibrationPlaneLight);

            /**
             * Боковые значения угла
             */
            float textSize = Units.sp(context, 25);
            textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(textSize);
            textPaint.setTypeface(owner.typeface);
            textPaint.setColor(planeColor);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setStyle(Paint.Style.FILL);
            // SRC_OUT draws only where the canvas is still empty and clears what lies under the
            // text, so text over a filled circle shows as a cut-out.
            textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

            /**
             * Стиль для обозначения текущего сегмента
             */
            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setColor(planeLightColor);
            fillPaint.setStyle(Paint.Style.FILL);
            // SRC_IN keeps the marker only where the canvas already holds pixels, so it is clipped
            // to the circle drawn just before it.
            fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            baseRadius = Units.dp(context, landingRadius);
            // The marker's half-width is 1.2 times the circle radius, so the half-square reaches
            // past the circle and SRC_IN trims its corners.
            float halfSize = baseRadius * 1.2f;

            // 0.95 of the button radius (the same levelRadius converted by Units.dp) is used as
            // the offset on each axis.
            float r = Units.dp(context, levelRadius) * 0.95f;


            // The two circles sit diagonally, up-left and down-right, at r on each axis. That puts
            // them about 1.34 times r from the centre (r times the square root of 2), outside the
            // centre button, whose radius is the dp value of the same levelRadius.
            leftCenterY = owner.centerY - r;
            leftCenterX = owner.centerX - r;

            rightCenterY = owner.centerY + r;
            rightCenterX = owner.centerX + r;

            // Texts are centred on the circle centres.
            leftTextX = leftCenterX;
            leftTextY = leftCenterY;

            rightTextX = rightCenterX;
            rightTextY = rightCenterY;


            // For a baseRadius of 50 px, halfSize is 60 px and each rectangle is 120 px wide and
            // 60 px tall, ending at the centre line. Each coordinate is cut to whole pixels.
            leftRect = new Rect((int) (leftCenterX - halfSize), (int) (leftCenterY - halfSize), (int) (leftCenterX + halfSize), (int) (leftCenterY));
            rightRect = new Rect((int) (rightCenterX - halfSize), (int) (rightCenterY - halfSize), (int) (rightCenterX + halfSize), (int) (rightCenterY));

            // Reading the stored values here means the first update already has them to show.
            refresh();
        }

        /**
         * Обновить значения
         */
        void refresh() {
            // settings belongs to the owner; this runs from the constructor, refreshAll and
            // onRefresh.
            this.rawPitch = owner.settings.getPitch();
            this.rawRoll = owner.settings.getRoll();
        }

        /**
         * Анимировать
         *
         * @param current угол поворота индикатора уровня
         */
        void animate(float current) {
                /** Текст всегда всеает в одну сторону */
            this.textRotation = current;
                /** Анимация изменения цвета */
            if (targetColor != textPaint.getColor()) {
                // Blends the text colour toward the target with weight 0.1 each tick; the test
                // compares whole colour ints.
                int color = owner.blendColor(0.1f, textPaint.getColor(), targetColor);
                textPaint.setColor(color);
            }

                /** Анимация изменения радиуса смены сегмента */
            if ((int) targetRadius != (int) currentRadius) {
                // Each tick closes 30% of the gap, at least one pixel, then truncates to whole
                // pixels, until it reaches the target's whole pixels. From 0 toward 100 the
                // radius goes 30, 51, 65 and so on.
                float shift = (targetRadius - currentRadius) * .3f;
                if (Math.abs(shift) < 1f) shift = shift > 0 ? 1f : -1f;
                currentRadius += shift;
                currentRadius = (int) currentRadius;
            }
        }

        /**
         * Обновить данный индикаотра
         */
        void update(float my, float up) {
            // my and up are the x and y given to onLevelUpdate.
            this.leftAngle = my;
            this.rightAngle = up;
            // side is LANDING here, so this branch runs only while the flat pose is the detected
            // side.
            if (side == currentSide) {
                targetRadius = baseRadius;
                targetColor = planeColor;
                // String.format uses the default locale, so the decimal mark may be a comma. The
                // output has one decimal and a degree sign, for example 2.34 becomes 2.3°.
                leftText = String.format("%.1f", my) + "\u00B0";
                rightText = String.format("%.1f", up) + "\u00B0";

                // While flat, the centre button shows the stored roll below its labels and the
                // stored pitch above them, and the circles show the live values.
                CalibrationLevel.this.primaryText = String.format("%.1f", rawRoll) + "\u00B0";
                CalibrationLevel.this.secondaryText = String.format("%.1f", rawPitch) + "\u00B0";
            } else {
                targetRadius = 0;
                // Inactive: both stored values exactly 0 give notCalibrationColor; any other pair
                // gives the light plane colour. The radius eases to 0, so only the text remains.
                if (rawPitch != 0f || rawRoll != 0f)
                    targetColor = planeLightColor;
                else
                    targetColor = notCalibrationColor;
                // Inactive circles show the stored pitch on the left and the stored roll on the
                // right.
                leftText = String.format("%.1f", rawPitch) + "\u00B0";
                rightText = String.format("%.1f", rawRoll) + "\u00B0";
            }
        }

        /**
         * Отобразить данный индикатор
         *
         * @param canvas Полотно для рисования
         */
        void draw(Canvas canvas) {

                /** Состояние автоматического уловня */
                /** Фон */
            canvas.drawCircle(leftCenterX, leftCenterY, currentRadius, textPaint);
            // Circles are drawn in both states; when inactive, currentRadius eases down to 0, so
            // they shrink away rather than vanish at once.
            canvas.drawCircle(rightCenterX, rightCenterY, currentRadius, textPaint);

                /** Текущая текущей ориентации */
            if (side == currentSide) {
                // Markers appear only for the active flat pose. Each turns by its live angle about
                // its own circle's centre, and save/restore keeps that rotation from reaching the
                // other marker and the text.
                canvas.save();
                canvas.rotate(leftAngle, leftCenterX, leftCenterY);
                canvas.drawRect(leftRect, fillPaint);
                canvas.restore();

                canvas.save();
                canvas.rotate(rightAngle, rightCenterX, rightCenterY);
                canvas.drawRect(rightRect, fillPaint);
                canvas.restore();
            }

                /** Текст */
            owner.drawRotatedText(canvas, textPaint, leftText, leftTextX, leftTextY, textRotation);
            // Text is drawn last so SRC_OUT cuts it out of the filled circle; it turns by
            // textRotation about its own centre.
            owner.drawRotatedText(canvas, textPaint, rightText, rightTextX, rightTextY, textRotation);
        }


    }

    //========================================================================================================
    //
    //========================================================================================================

    /**
     * Индикатор одной из сторон уровня
     */
    class SideIndicator {
        final CalibrationLevel owner;
        private Side side;
        /**
         * Fills the active circle and draws the value text, and shares the animated colour with
         * fillPaint.
         */
        Paint textPaint;
        /**
          * Целевая заливка
          */
        int targetColor;
        /**
         * Заливка центральной закдадки и текста
         */
        Paint fillPaint;
        /**
         * Заливка текущей стороны
         */
        Paint lightFillPaint;
        /**
         * This side's plain and light colours, picked in the constructor by side.
         */
        int sideColor;
        int sideLightColor;
        /**
         * Stored offset for this side from settings; exactly 0 counts as not calibrated.
         */
        private float sideValue = 0f;
        /**
         * Pixel size converted from the outer field of the same name, which it hides inside this
         * class.
         */
        private float indicatorSize = 0f;
        /**
         * Местоположение
         */
        private float centerX;
        private float centerY;
        /**
         * Offset from the centre to the marker's pivot, the middle of the marker edge nearest the
         * centre, checked for all four sides.
         */
        private float pivotOffsetY;
        private float pivotOffsetX;
        private Rect markerRect;
        /**
         * Целевой радиус
         */
        private float targetRadius = 0f;
        /**
         * Текущий радиус
         */
        private float currentRadius = 0f;
        /**
         * Текст в центре
         */
        private String valueText = "0";
        /**
         * Положение текста
         */
        private float textX;
        private float textY;
        /**
         * Прямоугольник
         */
        private float barThickness;
        /**
         * The edge bar drawn for this side whether or not it is active.
         */
        private Rect sideRect;
        private RectF indicatorBounds;

        /** Угол поворота таблицы */
        private float rotation;
        private float textRotation;
        /**
         * Added to the device rotation: 0 for TOP, 90 for LEFT, -90 for RIGHT, 180 for BOTTOM. It
         * is used both for the shown angle and for turning the marker.
         */
        private float angleOffset;
        private float startAngle;

        /**
         * Контсруктор
         *
         * @param context Контекст
         * @param side    Сторона уровня
         */
        public SideIndicator(CalibrationLevel owner, Context context, Side side) {
            this.owner = owner;
            this.side = side;

            /**
             *  Цвета
             */
            switch (side) {
                case TOP:
                    sideColor = ContextCompat.getColor(context, R.color.colorCalibrationTop);
                    sideLightColor = ContextCompat.getColor(context, R.color.colorCalibrationTopLight);
                    break;
                case LEFT:
                    sideColor = ContextCompat.getColor(context, R.color.colorCalibrationLeft);
                    sideLightColor = ContextCompat.getColor(context, R.color.colorCalibrationLeftLight);
                    break;
                case RIGHT:
                    sideColor = ContextCompat.getColor(context, R.color.colorCalibrationRight);
                    sideLightColor = ContextCompat.getColor(context, R.color.colorCalibrationRightLight);
                    break;
                case BOTTOM:
                    sideColor = ContextCompat.getColor(context, R.color.colorCalibrationBottom);
                    sideLightColor = ContextCompat.getColor(context, R.color.colorCalibrationBottomLight);
                    break;
            }

            /**
             * Боковые значения угла
             */
            float textSize = Units.sp(context, 30);
            textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(textSize);
            textPaint.setTypeface(owner.typeface);
            textPaint.setColor(sideColor);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

            /**
             * Заливка
             */
            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setColor(sideColor);
            // Plain fill for the edge bar with no transfer mode; animate keeps its colour equal to
            // the text colour.
            fillPaint.setStyle(Paint.Style.FILL);

            inactiveTextPaint = new Paint();
            inactiveTextPaint.setAntiAlias(true);
            inactiveTextPaint.setTextSize(textSize);
            inactiveTextPaint.setTypeface(owner.typeface);
            inactiveTextPaint.setColor(owner.notCalibrationColor);
            inactiveTextPaint.setTextAlign(Paint.Align.CENTER);
            inactiveTextPaint.setStyle(Paint.Style.FILL);
            inactiveTextPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));


            /**
             * Стиль для обозначения текущей стороны
             */
            lightFillPaint = new Paint();
            lightFillPaint.setAntiAlias(true);
            lightFillPaint.setColor(sideLightColor);
            lightFillPaint.setStyle(Paint.Style.FILL);
            // As in the landing circles, SRC_IN confines the marker to the circle drawn first in
            // draw.
            lightFillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            /**
             * Размеры
             */
            float length = Math.min(owner.height, owner.width);

            indicatorSize = Units.dp(context, CalibrationLevel.this.indicatorSize);
            barThickness = Units.dp(context, CalibrationLevel.this.barThickness);

            // For an indicatorSize of 100 px, the marker sits 33 px from the centre,
            // markerWidthHeight is 120 px, and the text sits 50 px from the centre toward the
            // inside of the view.
            float markerDistance = indicatorSize * 0.33f;
            float halfSize = indicatorSize / 2;
            float markerWidthHeight = indicatorSize * 1.2f;
            float markerWidth = indicatorSize;

            // Each side anchors to its own edge, with its centre on the bar's inner line about two
            // indicatorSize from a corner. TOP is on the bottom edge near the right, LEFT on the
            // right edge near the top, RIGHT on the left edge near the bottom, and BOTTOM on the
            // top edge near the left.
            switch (side) {
                // The four bars frame the view without overlapping. Each bar stops barThickness
                // short at one end, so each corner square belongs to exactly one bar: bottom-right
                // to TOP, top-right to LEFT, top-left to BOTTOM, bottom-left to RIGHT.
                case TOP:
                    /**
                     * Общие размеры
                     */
                    centerY = owner.height - barThickness;
                    centerX = owner.width - indicatorSize * 2 - barThickness;

                    pivotOffsetX = 0f;
                    pivotOffsetY = -markerDistance;

                    /**
                     * Строка
                     */
                    sideRect = new Rect((int) barThickness, (int) (centerY), owner.width, owner.height);
                    textX = centerX;
                    textY = centerY - halfSize;
                    /**
                     * Индикатор
                     */
                    markerRect = new Rect((int) (centerX - markerWidthHeight), (int) (centerY - markerDistance - markerWidthHeight), (int) (centerX + markerWidthHeight), (int) (centerY - markerDistance));

                    startAngle = -180f;
                    // TOP needs no offset, so its shown angle is the raw rotation.
                    angleOffset = 0f;
                    break;


                case LEFT:
                    /**
                     * Общие размеры
                     */
                    centerY = indicatorSize * 2;
                    centerX = owner.width - barThickness;

                    pivotOffsetX = -markerDistance;
                    pivotOffsetY = 0f;

                    /**
                     * Строка
                     */
                    sideRect = new Rect((int) (centerX), 0, (int) (centerX + barThickness), (int) (owner.height - barThickness));
                    /**
                     * Текст
                     */
                    textX = centerX - halfSize;
                    textY = centerY;
                    /**
                     * Индикатор
                     */
                    markerRect = new Rect((int) (centerX - markerDistance - markerWidth), (int) (centerY - markerWidthHeight), (int) (centerX - markerDistance), (int) (centerY + markerWidthHeight));

                    startAngle = 90f;
                    // LEFT adds 90, so a rotation of 270 shows as 360, which update wraps to 0.
                    angleOffset = 90.0f;
                    break;

                case RIGHT:
                    /**
                     * Общие размеры
                     */
                    centerY = owner.height - indicatorSize * 2;
                    centerX = barThickness;

                    pivotOffsetX = markerDistance;
                    pivotOffsetY = 0f;

                    /**
                     * Строка
                     */
                    sideRect = new Rect(0, (int) (barThickness), (int) barThickness, owner.height);
                    /**
                     * Текст
                     */
                    textX = centerX + halfSize;
                    textY = centerY;
                    /**
                     * Индикатор
                     */
                    markerRect = new Rect((int) (barThickness + markerDistance), (int) (textY - markerWidthHeight), (int) (textX + markerWidth), (int) (textY + markerWidthHeight));

                    startAngle = -90f;
                    // RIGHT subtracts 90, so a rotation of 90 shows as 0.
                    angleOffset = -90.0f;
                    break;

                case BOTTOM:
                    /**
                     * Общие размеры
                     */
                    centerY = barThickness;
                    centerX = indicatorSize * 2;

                    pivotOffsetX = 0f;
                    pivotOffsetY = markerDistance;

                    /**
                     * Строка
                     */
                    sideRect = new Rect(0, 0, (int) (owner.width - barThickness), (int) (barThickness));
                    /**
                     * Текст
                     */
                    textX = centerX;
                    textY = centerY + halfSize;
                    /**
                     * Индикатор
                     */
                    markerRect = new Rect((int) (centerX - markerWidthHeight), (int) (centerY + markerDistance), (int) (centerX + markerWidthHeight), (int) (centerY + markerDistance + markerWidthHeight));

                    startAngle = 0f;
                    // BOTTOM adds 180, so a rotation of 180 shows as 360, which update wraps to 0.
                    angleOffset = 180.0f;
                    break;
            }

            /**
             * Зона действия центра
             */
            indicatorBounds = new RectF((int) (centerX - indicatorSize), (int) (centerY - indicatorSize), (int) (centerX + indicatorSize), (int) (centerY + indicatorSize));

            // Reads the stored offset now so the first update can show it.
            refresh();
        }

        /**
         * Обновить значения
         */
        void refresh() {
            // Rereads this side's stored offset; called from the constructor, refreshIndicators
            // and refreshAll.
            this.sideValue = owner.settings.getOffset(side);
        }

        /**
         * Анимировать
         *
         * @param current угол поворота индикатора уровня
         */
        void animate(float current) {
                /** Текст всегда стоит в одну сторону */
            this.textRotation = current;
                /** Анимация изменения цвета */
            if (targetColor != textPaint.getColor()) {
                // The text, the active circle and the edge bar all take the blended colour, so the
                // whole side fades together with weight 0.1 per tick.
                int color = owner.blendColor(0.1f, textPaint.getColor(), targetColor);
                textPaint.setColor(color);
                fillPaint.setColor(color);
            }

                /** Анимация изменения радиуса смены сегмента */
            if ((int) targetRadius != (int) currentRadius) {
                // Same stepping as the landing circles: eases toward indicatorSize while this side
                // is active and back to 0 otherwise.
                float shift = (targetRadius - currentRadius) * .3f;
                if (Math.abs(shift) < 1f) shift = shift > 0 ? 1f : -1f;
                currentRadius += shift;
                currentRadius = (int) currentRadius;
            }
        }

        /**
         * Обновить данный индикаотра
         */
        void update(float rotation, Side side) {
            // The device angle is stored in both branches but drawn only while this side is
            // active.
            this.rotation = rotation;

            // Active side: the centre shows this side's stored offset below its labels and a blank
            // line above them, the circle grows, and the text shows the live angle.
            if (this.side == side) {
                targetRadius = indicatorSize;
                targetColor = sideColor;
                primaryText = String.format("%.1f", sideValue) + "\u00B0";
                secondaryText = " ";
                // angleOffset turns the rotation into this side's own angle, wrapped into
                // -180..180. For example, rotation 178 on BOTTOM (offset 180) gives 358, shown as
                // "-2.0", the offset that calibrating there stores.
                float v = this.rotation + this.angleOffset;
                if (v > 180.0f) {
                    v -= 360.0f;
                } else if (v < -180.0f) {
                    v += 360.0f;
                }

                valueText = String.format("%.1f", v) + "\u00B0";
            } else {
                // Inactive: a stored offset of exactly 0 gives notCalibrationColor and any other
                // value the light colour; the text shows the stored offset.
                if (sideValue == 0f)
                    targetColor = notCalibrationColor;
                else
                    targetColor = sideLightColor;
                targetRadius = 0;
                valueText = String.format("%.1f", sideValue) + "\u00B0";
            }
        }

        /** Стиль для значений отсутствущих углов */
        Paint inactiveTextPaint;

        /**
         * Отобразить данный индикатор
         *
         * @param canvas Полотно для рисования
         */
        void draw(Canvas canvas) {
                /** Состояние автоматического уловня */
            if (side == currentSide) {
                // Only the active side draws its circle and marker. The marker turns by rotation
                // plus angleOffset, the same sum as the shown value, about the pivot on its inner
                // edge.
                canvas.drawCircle(centerX, centerY, currentRadius, textPaint);
                canvas.save();
                {
                    canvas.rotate(rotation + angleOffset, centerX + pivotOffsetX, centerY + pivotOffsetY);
                    canvas.drawRect(markerRect, lightFillPaint);
                }
                canvas.restore();
            }
            // The bar and the text are drawn for every side, active or not.
            canvas.drawRect(sideRect, fillPaint);
            owner.drawRotatedText(canvas, textPaint,  valueText, textX, textY, textRotation);
        }
    }

//========================================================================================================
//
//========================================================================================================

    /**
     * Центральная кнопка сохранения калибровки
     */

    class CenterButton {
        final CalibrationLevel owner;
        int targetColor;
        float statusValue;
        private float radius = 0f;
        private float centerX;
        private float centerY;
        private float rotation;
        Paint fillPaint;
        /**
         * The class's own copies of the RIGHT colours, used only as the fill's starting colour;
         * updateColor reads the owner's fields.
         */
        int rightColor;
        int rightLightColor;
        /**
         * Set by press and cleared by release; it takes effect through updateColor.
         */
        private boolean pressed = false;
        private String pushLabel = "0";
        private String calibrationLabel = "";
        Paint valuePaint;
        Paint labelPaint;
        /**
         * Measured from calibrationLabel only, and used to place both labels.
         */
        private float labelHalfHeight;
        private float gap;

        /**
         * Конструктор
         */
        public CenterButton(CalibrationLevel owner, Context context) {

            this.owner = owner;
            rightColor = ContextCompat.getColor(context, R.color.colorCalibrationRight);
            rightLightColor = ContextCompat.getColor(context, R.color.colorCalibrationRightLight);
            pushLabel = context.getString(R.string.push).toUpperCase();
            calibrationLabel = context.getString(R.string.calibration).toUpperCase();

            /**
             * Заливка кнопки
             */
            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setColor(rightColor);
            fillPaint.setStyle(Paint.Style.FILL);

            /**
             * Стиль текста значения
             */
            float size = Units.sp(context, 20);

            valuePaint = new Paint();
            valuePaint.setAntiAlias(true);
            valuePaint.setTextAlign(Paint.Align.CENTER);
            valuePaint.setTextSize(size);
            valuePaint.setTypeface(owner.typeface);
            valuePaint.setColor(Color.WHITE);

            /**
             * Стиль текста надписей
             */
            float textSize = Units.sp(context, 25);

            labelPaint = new Paint();
            labelPaint.setAntiAlias(true);
            labelPaint.setTextAlign(Paint.Align.CENTER);
            labelPaint.setTextSize(textSize);
            labelPaint.setTypeface(owner.typeface);
            labelPaint.setColor(Color.WHITE);


            /** Геометрические размеры */
            radius = Units.dp(context, levelRadius);
            gap = Units.dp(context, 5);
            labelHalfHeight = owner.textHeight(labelPaint, calibrationLabel) / 2;
            // Text positions use the centre copied here, while draw puts the circle at the owner's
            // current centre.
            centerX = owner.centerX;
            centerY = owner.centerY;
        }

        /**
         * Получить значения стороны
         */
        void refresh() {

            this.statusValue = owner.settings.getOffset(landingSide);
        }
        

        /**
         * Анимировать
         *
         * @param current Угол поворота устройства
         */
        void animate(float current) {
            // The rotation follows currentAngle directly with no easing of its own.
            this.rotation = current;
                /** Анимация изменения цвета */
            if (targetColor != fillPaint.getColor()) {
                // The colour steps with weight 0.3, faster than the indicators' 0.1.
                fillPaint.setColor(owner.blendColor(0.3f, fillPaint.getColor(), targetColor));
            }
        }

        /**
         * Обновить данный информер
         */
        void updateColor(float rotation, Side side) {

            // pressed selects the Light variant of the detected side's colour; the rotation
            // argument is not used.
            switch (side) {
                case TOP:
                    if (pressed)
                        targetColor = topLightColor;
                    else
                        targetColor = topColor;
                    break;
                case LEFT:
                    if (pressed)
                        targetColor = leftLightColor;
                    else
                        targetColor = leftColor;
                    break;
                case RIGHT:
                    if (pressed)
                        targetColor = owner.rightLightColor;
                    else
                        targetColor = owner.rightColor;
                    break;
                case BOTTOM:
                    if (pressed)
                        targetColor = bottomLightColor;
                    else
                        targetColor = bottomColor;
                    break;
                case LANDING:
                    if (pressed)
                        targetColor = planeLightColor;
                    else
                        targetColor = planeColor;
                    break;
            }
        }

        /**
         * Отобразить данный индикатор
         *
         * @param canvas Полотно для рисования
         */
        void draw(Canvas canvas) {
            // The whole text block turns by rotation about the owner's centre, and each line then
            // passes angle 0 because the canvas is already rotated. From top to bottom:
            // secondaryText half the radius above the centre, the two labels each gap plus half a
            // label height on either side of it, and primaryText half the radius below.
            canvas.drawCircle(owner.centerX, owner.centerY, radius, fillPaint);
            canvas.save();
            {
                canvas.rotate(rotation, owner.centerX, owner.centerY);
                drawRotatedText(canvas, valuePaint, secondaryText, centerX, centerY - radius / 2, 0f);
                drawRotatedText(canvas, labelPaint, pushLabel, centerX, centerY - gap - labelHalfHeight, 0f);
                drawRotatedText(canvas, labelPaint, calibrationLabel, centerX, centerY + gap + labelHalfHeight, 0f);
                drawRotatedText(canvas, valuePaint, primaryText, centerX, centerY + (radius / 2), 0f);
            }
            canvas.restore();
        }

        /**
         * Радиус кнопки
         */
        float getRadius() {
            // handleTouch compares the touch distance from the centre with this radius.
            return radius;
        }

        /**
         * При нажатии
         */
        void press() {
            pressed = true;
        }

        /**
         * При освобождении
         */
        void release() {
            pressed = false;
        }
    }

    /**
     * Анимация уровня
     */
    class AnimationTicker implements Runnable {
        final CalibrationLevel owner;

        AnimationTicker(CalibrationLevel owner) {
            this.owner = owner;
        }

        /**
         * Each tick moves currentAngle 20% of the way to targetAngle. Before that step, a target
         * of 270 with current below 180 restarts from 360, the same pose as 0. Starting from 0 it
         * then runs 360, 342, 327, 315 and on down to 270, instead of climbing through 90 and 180.
         * A target of 0 with current above 180 restarts from -90, so it climbs -90, -72, -57
         * toward 0.
         */
        @Override
        public void run() {

                /** Приближение текущего угла к целевому */
            if (owner.currentAngle != owner.targetAngle) {

                    /** нижняя левая четверть */
                if (owner.targetAngle == 270f && owner.currentAngle < 180f)
                    owner.currentAngle = 360f;
                    /** Левая верхная четверть */
                if (owner.targetAngle == 0f && owner.currentAngle > 180f)
                    owner.currentAngle = -90f;

                    /** Плавное перемещение */
                float shift = (owner.targetAngle - owner.currentAngle) * .2f;
                // The step is at least 1 degree. Truncating the angle afterwards keeps it whole,
                // so it lands exactly on the whole-number target and the inequality test stops the
                // motion, for example 268, 269, 270.
                if (Math.abs(shift) < 1f) shift = shift > 0 ? 1f : -1f;
                owner.currentAngle += shift;
                    /** обрезанное число */
                owner.currentAngle = (int) owner.currentAngle;
            }
            // Every part animates on every tick, even once the angle has settled, because colours
            // and radii move toward their own targets.
            owner.topIndicator.animate(owner.currentAngle);
            owner.leftIndicator.animate(owner.currentAngle);
            owner.rightIndicator.animate(owner.currentAngle);
            owner.bottomIndicator.animate(owner.currentAngle);
            owner.landingIndicator.animate(owner.currentAngle);
            owner.centerButton.animate(owner.currentAngle);
            // Reposting before invalidate keeps the loop running about every 20 ms until onStop
            // removes it, and each tick also requests a redraw.
            owner.postDelayed(this, 20);
            owner.invalidate();
        }
    }
}
