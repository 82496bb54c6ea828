package org.calbetec.bubblelevel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.View;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/** The host's accelerometer, fed as a device held at known angles would feed it. */
final class LevelTestSupport {
    private static final float G = SensorManager.GRAVITY_EARTH;

    private LevelTestSupport() {
    }

    /**
     * Gives the host an accelerometer, and drops the singletons that the previous test's
     * application left behind: a real process starts with none.
     */
    static void freshDevice() throws Exception {
        for (Class<?> type : new Class<?>[] {LevelSensor.class, LevelSettings.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        shadowOf(sensorManager()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    private static SensorManager sensorManager() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    private static void feed(float x, float y, float z) {
        SensorManager sensors = sensorManager();
        SensorEvent event = SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {x, y, z}).build();
        shadowOf(sensors).sendSensorEventToListeners(event);
        // The level eases toward a reading over 700 ms of wall-clock time, and a frame that comes
        // later than that shows the reading itself.
        try {
            Thread.sleep(710);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper(40, TimeUnit.MILLISECONDS);
    }

    /** Standing on its bottom edge, turned the given degrees in the screen's plane. */
    static void standing(double degrees) {
        double a = Math.toRadians(degrees);
        feed((float) (G * Math.sin(a)), (float) (G * Math.cos(a)), 0);
    }

    /** Lying on its back, its top edge raised by the given degrees. */
    static void flat(double degrees) {
        double a = Math.toRadians(degrees);
        feed(0, (float) (G * Math.sin(a)), (float) (G * Math.cos(a)));
    }

    /** The texts the view draws, each on a line of its own. */
    static String drawn(View view) {
        final StringBuilder texts = new StringBuilder("\n");
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth() + 1, view.getHeight() + 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, int start, int end, float x, float y, Paint paint) {
                texts.append(text, start, end).append('\n');
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.append(text).append('\n');
            }
        };
        view.draw(canvas);
        return texts.toString();
    }
}
