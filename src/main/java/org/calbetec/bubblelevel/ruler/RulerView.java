/*
 * Ruler view that converts the chosen measuring unit into on-screen pixels from display metrics
 * and scales them by a stored calibration factor. Every constructor calls initFromContext, which
 * stores the screen size and centre and then calls updateLayout. updateLayout reads the settings,
 * picks the tick size and label for the unit, derives scaledUnitPx and lays out the edges.
 * Calibration is kept in scale: resetScale sets it to 1, and saveScale writes it back to the same
 * settings object.
 */
package org.calbetec.bubblelevel.ruler;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import org.calbetec.bubblelevel.MeasureUnit;
import org.calbetec.bubblelevel.RulerMode;
import org.calbetec.bubblelevel.RotateOrigin;
import org.calbetec.bubblelevel.LevelSettings;
import org.calbetec.bubblelevel.ScreenUtils;

import turbo.tools.smarttools.R;

public class RulerView extends View {
    /**
     * Режим отображения
     */
    protected RulerMode mode = RulerMode.ONEPOINT;
    /**
     * Выравнивание на экране
     */
    protected RotateOrigin align = RotateOrigin.LEFT;
    /**
     * Единицы измерения
     */
    protected MeasureUnit unit = MeasureUnit.INCH;
    /**
     * Размер еденицы измерения (число для отображении)
     */
    protected int digits = 0;
    /**
     * Размер экрана
     */
    protected float screenWidth, screenHeight;
    /**
     * Центр экрана
     */
    protected float centerX, centerY;
    /**
     * Внутренние расстояний от границ
     */
    protected float leftEdge, topEdge, rightEdge, bottomEdge, innerWidth, innerHeight;
    /**
     * Стартовая позиция
     */
    protected float startX, startY;
    /**
     * Единица в пикселях
     */
    private float unitPx = 0;
    /**
     * Calibrated distance between adjacent ticks, equal to unitPx times scale. For example, 6.3 px
     * per mm at scale 1.5 gives 9.45 px. It is recomputed only through updateScaledUnit, so any
     * change to unitPx or scale must be followed by that call.
     */
    protected float scaledUnitPx = 0;
    /**
     * Единица в мм (постоянная)
     */
    public final int cmDigits = 10;
    /**
     * Единица в inches (постоянная)
     */
    public final int inchDigits = 8;
    /**
     * Максимальная и минимальная калибровка
     */
    protected float minScale = 0.3f;
    protected float maxScale = 3.0f;
    /**
     * Смещение рулетки
     */
    protected float offsetX, offsetY;
    /**
     * Калибровка рулетки
     */
    protected float scale;
    /**
     * Включена сетка
     */
    protected boolean enabled;
    /**
     * Localised unit name from string resources, set in updateLayout together with digits and
     * unitPx so the three always describe the same unit.
     */
    protected String unitLabel = "";

    /**
     * Shared settings instance that supplies mode, unit, grid flag and calibration, and that
     * saveScale writes to.
     */
    protected LevelSettings settings;

    /**
     * Each constructor calls initFromContext after super, so getResources and getContext are
     * already usable there.
     */
    public RulerView(Context context) {
        super(context);
        initFromContext(context);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromContext(context);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromContext(context);
    }

    /**
     * Screen size comes from ScreenUtils and not from the view's measured size, so the fields are
     * filled before any layout pass.
     */
    private void initFromContext(Context context) {
        settings = LevelSettings.getInstance(context);

        Point screenSize = ScreenUtils.getScreenSize(context);
        screenWidth = screenSize.x;
        screenHeight = screenSize.y;
        centerX = screenWidth / 2;
        centerY = screenHeight / 2;

        // Must run last, because updateLayout derives the edges from screenWidth and screenHeight.
        updateLayout();
    }

    /**
     * Can be called again after the settings change to re-read them and rebuild every derived
     * size.
     */
    public void updateLayout() {
        mode = settings.getRulerMode();
        align = settings.getRotateOrigin();

        align = RotateOrigin.TOP;

        unit = settings.getCommonMeasure();


        // The offsets are reset on every call, so leftEdge and topEdge become 0 and the inner area
        // spans the whole screen.
        offsetX = 0;
        offsetY = 0;

        enabled = settings.isRulerGrid();
        scale = settings.getRulerCalibration();

        // CM uses millimetre ticks with 10 per labelled number. Any other unit falls through to
        // eighth-inch ticks with 8 per inch.
        if (unit == MeasureUnit.CM) {
            unitPx = getMmInPx();
            digits = cmDigits;
            unitLabel = getContext().getString(R.string.cm);
        } else { // inches (default)
            unitPx = getLineInPx();
            digits = inchDigits;
            unitLabel = getContext().getString(R.string.inch);
        }

        // Must follow the unitPx assignment, otherwise scaledUnitPx would keep the previous unit's
        // size.
        updateScaledUnit();

        float width = screenWidth;
        float height = screenHeight;

        // Example: on a 1080x1920 screen with zero offsets, the edges are 0, 0, 1080 and 1920.
        leftEdge = offsetX;
        topEdge = offsetY;
        innerWidth = width - offsetX;
        innerHeight = height - offsetY;

        startX = leftEdge;
        rightEdge = leftEdge + innerWidth;
        startY = topEdge;
        bottomEdge = topEdge + innerHeight;
    }

    /**
     * Persists the current scale, which updateLayout reads back the next time it runs.
     */
    public void saveScale() {
        settings.setRulerCalibration(scale);
    }

    /**
     * Restores uncalibrated ticks, refreshes scaledUnitPx and stores the value, so reset survives
     * a later updateLayout.
     */
    public void resetScale() {
        scale = 1;
        updateScaledUnit();
        saveScale();
    }

    protected void updateScaledUnit() {
        scaledUnitPx = unitPx * scale;
    }

    /**
     * applyDimension converts one inch using the display's xdpi. For example, 400 dpi gives 400
     * px, or 50 px per eighth-inch tick.
     */
    protected float getLineInPx() {
        float value = 1;
        int unit = TypedValue.COMPLEX_UNIT_IN;
        Resources r = getResources();
        float px = TypedValue.applyDimension(unit, value, r.getDisplayMetrics());
        // one inch divided by 8
        return px/8;
    }

    /**
     *
     * @return px for 1mm
     */
    protected float getMmInPx() {
        // For millimetres, applyDimension scales xdpi by 1/25.4, so 400 dpi gives about 15.7 px
        // per mm.
        float value = 1;
        int unit = TypedValue.COMPLEX_UNIT_MM;
        Resources r = getResources();
        return TypedValue.applyDimension(unit, value, r.getDisplayMetrics());
    }
}
