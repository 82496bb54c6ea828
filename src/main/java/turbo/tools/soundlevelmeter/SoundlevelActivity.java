/*
 * Screen of the sound level meter: a needle gauge, the current, minimum, average and maximum
 * readings and a scrolling graph, all drawn from values that SoundMeterService writes into the
 * shared application object. onStart sets bActiveMeter and starts a Timer that redraws the screen
 * every main interval. After one second it also starts the service if that is not already running.
 * onStop clears the flag, which ends the service's sampling loop, and stops the timer. The user
 * can reset the statistics, save a screenshot as a JPEG and set a calibration offset that is kept
 * in the "Settings" preferences.
 */
package turbo.tools.soundlevelmeter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Timer;
import java.util.TimerTask;

import turbo.tools.smarttools.R;
import turbo.wizi.util.PreferenceManager;

public class SoundlevelActivity extends AppCompatActivity {

    public PreferenceManager app;
    PopupWindow calibrationPopup = null;

    TextView tvCur, tvMin, tvAvg, tvMax;

    Paint paintGraphFill, paintGraphLine, paintGraphGrid, paintTxt;

    ImageView ivGraph, ivNeedle;

    ImageButton ibReset;

    /**
     * Angle the needle was last rotated to; each new animation starts here so the needle sweeps
     * from its previous position. −135 is the zero end of the 270° scale.
     */
    float fLastDegrees = -135f;
    int iTicks = 0;

    LinearLayout mMainView;
    /**
     * Path of the last saved screenshot, shown in the success message.
     */
    String fpath;

    private SharedPreferences appPrefs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setTitle("Sound Level");

        app = (PreferenceManager) getApplication();
        setContentView(R.layout.activity_soundlevel);

        initScreenCaptureLayout();

        appPrefs = getSharedPreferences("Settings", Context.MODE_PRIVATE);

        // Loaded before the service can start sampling, since the sampler adds this offset to each
        // reading.
        app.CALIBETE = appPrefs.getInt("CALIBETE", 0);
        ivGraph = (ImageView) findViewById(R.id.ivGraph);
        ivNeedle = (ImageView) findViewById(R.id.ivNeedle);
        ibReset = (ImageButton) findViewById(R.id.btnReset);
        tvCur = (TextView) findViewById(R.id.tvCur);
        tvMin = (TextView) findViewById(R.id.tvMin);
        tvAvg = (TextView) findViewById(R.id.tvAvg);
        tvMax = (TextView) findViewById(R.id.tvMax);

        // Sets the screen width, which both the graph drawing and the sampler's list trimming
        // depend on.
        initGraph();

        // Pixels per dp, used to scale stroke widths and text sizes and to space graph samples one
        // dp apart.
        app.dDipPx = app.getPxDouble(1);

        paintGraphLine = new Paint();
        paintGraphLine.setAntiAlias(true);
        paintGraphLine.setHinting(Paint.HINTING_ON);
        paintGraphLine.setDither(true);
        paintGraphLine.setStrokeWidth((float) (1.5 * app.dDipPx));
        paintGraphLine.setColor(getResources().getColor(R.color.red));
        paintGraphLine.setStyle(Style.STROKE);
        paintGraphLine.setStrokeJoin(Join.BEVEL);
        paintGraphLine.setTextSize(10 * (float) app.dDipPx);// 10

        // The grid and fill paints copy the line paint's settings and change only width, colour or
        // style.
        paintGraphGrid = new Paint(paintGraphLine);
        paintGraphGrid.setStrokeWidth(0);
        paintGraphGrid.setColor(getResources().getColor(R.color.grid));

        paintGraphFill = new Paint(paintGraphLine);
        paintGraphFill.setStyle(Style.FILL);
        paintGraphFill.setColor(getResources().getColor(R.color.black));

        paintTxt = new Paint();
        paintTxt.setColor(getResources().getColor(R.color.white));
        paintTxt.setTextSize(10 * (float) app.dDipPx);// 10
        paintTxt.setAntiAlias(true);
        paintTxt.setHinting(Paint.HINTING_ON);
        paintTxt.setDither(true);
        paintTxt.setStyle(Style.FILL);
        paintTxt.setStrokeJoin(Join.BEVEL);

        // Keeps the display on while the meter is visible, so the readings stay on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Animation a = new AlphaAnimation(0, 1);
        a.setInterpolator(new DecelerateInterpolator());
        a.setDuration(3000);
        ivNeedle.startAnimation(a);

        // Without RECORD_AUDIO the recorder cannot capture; the answer arrives in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
        }
    }

    /**
     * A meter that started before the microphone was granted has no working listener, so it gets
     * a new one.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && app.bServiceActive) {
            app.startListener();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Runs on the Timer's own thread, so it posts the view updates to the UI thread, where views
     * must be changed.
     */
    public class SoundMeterTimerTask
            extends TimerTask {
        public void run() {
            SoundlevelActivity.this.runOnUiThread(new UiUpdater());
        }

        class UiUpdater
                implements Runnable {
            public void run() {
                try {
                    // Skips drawing when onStop has already cleared the flag but a queued tick
                    // still runs.
                    if (app.bActiveMeter) {
                        ivGraph.setImageBitmap(getGraph());
                        if (app.dDecibelCurrent > 0) {
                            // The pivot is the centre of the needle image, taken as half of 200
                            // converted by getPxDouble.
                            double cx = app.getPxDouble(200) / 2;
                            // Maps 0 dB to −135° and dMaxDecibelVal to +135°. With a maximum of
                            // 120, a reading of 60 dB gives −135 + 270·0.5 = 0°, which points the
                            // needle straight up.
                            float rotation = (float) (-135 + (float) (270 * (float) ((app.dDecibelCurrent) / app.dMaxDecibelVal)));
                            RotateAnimation ra = new RotateAnimation(fLastDegrees,
                                    rotation,
                                    (float) cx,
                                    (float) cx);

                            ra.setDuration(200);
                            // Fill-after holds the needle at its end angle until the next
                            // animation, since the view itself is never rotated.
                            ra.setFillAfter(true);
                            ivNeedle.startAnimation(ra);
                            fLastDegrees = rotation;

                            tvCur.setText(String.valueOf((int) app.dDecibelCurrent) + " dB");
                        } else {
                            tvCur.setText("- dB");
                        }
                        // Zero means no value yet and is shown as a dash; Reset sets all of these
                        // to zero.
                        tvMin.setText((app.dDecibelMin > 0) ? String.valueOf((int) app.dDecibelMin) + " dB" : "-");
                        tvAvg.setText((app.dDecibelAvg > 0) ? String.valueOf((int) app.dDecibelAvg) + " dB" : "-");
                        tvMax.setText((app.dDecibelMax > 0) ? String.valueOf((int) app.dDecibelMax) + " dB" : "-");
                        iTicks++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Captures the root layout from its drawing cache and saves it, then frees the cache and the
     * bitmap.
     */
    public void onScreenCaptureMenuItem(MenuItem v) {
        View rootView = mMainView;
        rootView.buildDrawingCache();
        Bitmap screenshot = rootView.getDrawingCache();

        if (screenshot != null) {
            saveScreen(screenshot);
        }
        rootView.destroyDrawingCache();
        if (screenshot != null) {
            screenshot.recycle();
        }
    }

    public void Info() {
        Toast.makeText(this, String.valueOf(getResources().getString(R.string.str_info)),
                Toast.LENGTH_LONG).show();
    }


    public void onClickInfo(View v) {
        Info();
    }

    /**
     * Fades the reset button out over 500 ms. The button is visible while the fade plays and is
     * removed from the layout when it ends.
     */
    class ResetButtonFader
            implements Runnable {
        public void run() {
            Animation a = new AlphaAnimation(1, 0);
            a.setInterpolator(new DecelerateInterpolator());
            a.setDuration(500);
            a.setAnimationListener(new ResetFadeListener());
            ibReset.startAnimation(a);
        }

        class ResetFadeListener
                implements AnimationListener {
            public void onAnimationStart(Animation animation) {
                ibReset.setVisibility(View.VISIBLE);
            }

            public void onAnimationEnd(Animation animation) {
                ibReset.setVisibility(View.GONE);
            }

            public void onAnimationRepeat(Animation animation) {
            }
        }
    }


    /**
     * Clears the history and statistics shared with the sampler. dDecibelMin returns to 0, which
     * getGraph treats as no minimum yet.
     */
    public void Reset() {
        app.listDecibels.clear();
        app.dDecibelMin = 0D;
        app.dDecibelAvg = 0D;
        app.dDecibelMax = 0D;
        app.dDecibelCurrent = 0D;
        app.dDecibelSum = 0D;
        app.dDecibelCount = 0;
    }

    public void initScreenCaptureLayout() {
        mMainView = (LinearLayout) findViewById(R.id.lay_root);
    }


    public void onClickReset(View v) {
        Reset();
    }

    Timer timer;
    SoundMeterTimerTask timerTask;

    public void startUIUpdater() {
        // The guard keeps a second onStart from scheduling a second timer.
        if (timer == null && timerTask == null) {
            timer = new Timer();
            timerTask = new SoundMeterTimerTask();
            // Ticks start at once and repeat at the same interval the sampler sleeps for.
            timer.schedule(timerTask, 0L, app.iMainInterval);
        }
    }

    public void stopUIUpdater() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        // Both are nulled because a cancelled Timer cannot schedule again; startUIUpdater then
        // creates fresh ones.
        timerTask = null;
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        timer = null;
    }

    /**
     * Draws the history into a bitmap as wide as the screen and as tall as the graph height for
     * dMaxDecibelVal, one sample per dp. It updates dDecibelMin and dDecibelMax as it scans.
     */
    public Bitmap getGraph() {
        try {
            Bitmap bmOverlay = Bitmap.createBitmap(
                    app.iScreenWidth,
                    app.getGraphVal(app.dMaxDecibelVal), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bmOverlay);

            int dateX_last = 0;
            int startX = 0;
            int dec_last = canvas.getHeight();
            int sec = 0;
            // Walks from newest to oldest, so the newest sample sets startX, the right edge of the
            // plotted data.
            for (int i = app.listDecibels.size() - 1; i >= 0; i--) {
                double decibels = app.listDecibels.get(i);
                if (decibels > app.dDecibelMax) {
                    app.dDecibelMax = decibels;
                }
                // A minimum of 0 counts as unset, so the first sample scanned after a reset always
                // becomes the minimum.
                if (decibels < app.dDecibelMin || app.dDecibelMin == 0) {
                    app.dDecibelMin = decibels;
                }
                // Higher levels give a smaller y; a reading at half of dMaxDecibelVal sits at half
                // the canvas height.
                int dec = canvas.getHeight()
                        - (int) (decibels / app.dMaxDecibelVal * canvas.getHeight());
                int dateX = (int) (i * app.dDipPx);
                if (i == app.listDecibels.size() - 1) {
                    dec_last = dec;
                    dateX_last = dateX;
                    startX = dateX_last;
                }

                // Black fills from the top down to the curve, leaving the area under it unpainted.
                canvas.drawLine(dateX, 0, dateX, dec,
                        paintGraphFill);

                canvas.drawLine(dateX_last, dec_last, dateX,
                        dec, this.paintGraphLine);
                // sec is the sample's age in ms and grows by the interval at each step. With a 250
                // ms interval, every 40th sample gets a grid line labelled −10 s, −20 s and so on.
                if (sec % 10000 == 0 && sec > 0) {
                    canvas.drawLine(dateX, 0, dateX,
                            canvas.getHeight(),
                            this.paintGraphGrid);
                    canvas.drawText(
                            "-" + (sec / 1000) + " s", dateX
                                    - (int) (app.dDipPx * 10.0),
                            (canvas.getHeight() - (int) (app.dDipPx * 2.0)),
                            paintTxt);
                }
                dec_last = dec;
                dateX_last = dateX;

                sec += app.iMainInterval;
            }

            // Blanks everything to the right of the newest sample.
            canvas.drawRect(new Rect(startX, 0, app.iScreenWidth, canvas.getHeight()), paintGraphFill);

            canvas.drawLine(startX, 0, startX, canvas.getHeight(),
                    this.paintGraphGrid);

            int dbTxtX = startX + (int) (app.dDipPx * 4.0);

            // Level lines every 20 dB run from the left edge to startX, each with its label just
            // to the right of startX.
            int y_20 = canvas.getHeight() - app.getGraphVal(20);
            canvas.drawLine(0, y_20, startX, y_20,
                    this.paintGraphGrid);
            canvas.drawText("20 dB", dbTxtX, y_20, paintTxt);

            int y_40 = canvas.getHeight() - app.getGraphVal(40);
            canvas.drawLine(0, y_40, startX, y_40,
                    this.paintGraphGrid);
            canvas.drawText("40 dB", dbTxtX, y_40, paintTxt);

            int y_60 = canvas.getHeight() - app.getGraphVal(60);
            canvas.drawLine(0, y_60, startX, y_60,
                    this.paintGraphGrid);
            canvas.drawText("60 dB", dbTxtX, y_60, paintTxt);

            int y_80 = canvas.getHeight() - app.getGraphVal(80);
            canvas.drawLine(0, y_80, startX, y_80,
                    this.paintGraphGrid);
            canvas.drawText("80 dB", dbTxtX, y_80, paintTxt);

            int y_100 = canvas.getHeight() - app.getGraphVal(100);
            canvas.drawLine(0, y_100, startX, y_100,
                    this.paintGraphGrid);
            canvas.drawText("100 dB", dbTxtX, y_100, paintTxt);

            return bmOverlay;
        } catch (Exception e) {
            e.printStackTrace();
        }
        BitmapDrawable bd = new BitmapDrawable();
        return bd.getBitmap();
    }

    public void saveScreen(Bitmap bm) {
        // The name comes from the time to the second; a second capture in the same second
        // overwrites the first, since FileOutputStream truncates.
        String time = DateFormat.format("yyyyMMdd_kkmmss",
                System.currentTimeMillis()).toString();
        String fileName = time + ".jpg";
        // Saved under DCIM/SoundMeter on external storage; the folder is created when it is
        // missing.
        String folder = Environment.getExternalStorageDirectory().toString() + "/DCIM/SoundMeter";
        try {
            File f = new File(folder);
            if (!f.exists()) {
                f.mkdirs();
            }
            fpath = folder + "/" + fileName;
            FileOutputStream out = new FileOutputStream(fpath);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (Exception e) {
            // On any failure only this error toast shows; the return skips the success message.
            Toast.makeText(this, String.valueOf(getResources()
                    .getString(R.string.save_nofile)), Toast.LENGTH_SHORT)
                    .show();
            e.printStackTrace();
            return;
        }
        Toast.makeText(this,
                getResources().getString(R.string.capture_done) + "\n" + fpath,
                Toast.LENGTH_SHORT).show();
    }

    public void onStart() {
        super.onStart();
        // Set before the service starts, because the service stops itself at once when this flag
        // is false.
        app.bActiveMeter = true;
        startUIUpdater();
        final SoundlevelActivity actFinal = this;
        // After one second, starts the service unless bServiceActive shows it is already running.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!app.bServiceActive) {
                    startService(new Intent(actFinal,
                            SoundMeterService.class));
                }
            }
        }, 1000L);
    }

    public void onStop() {
        super.onStop();
        // Clearing the flag ends the service's sampling loop, which then stops the service.
        app.bActiveMeter = false;
        stopUIUpdater();
    }

    /**
     * Stores the display size in pixels; runs again on configuration changes, so a rotation
     * updates the graph width.
     */
    public void initGraph() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();

        display.getSize(size);

        app.iScreenWidth = size.x;
        app.iScreenHeight = size.y;
    }

    public void onResetMenuItem(MenuItem item) {
        Reset();
    }

    public void onCalibrateMenuItem(MenuItem item) {
        final SeekBar sxc;
        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.calibrate, null);

        calibrationPopup = new PopupWindow(popupView,
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        calibrationPopup.setBackgroundDrawable(new BitmapDrawable());
        final TextView tx_mod = (TextView) popupView.findViewById(R.id.modif);
        // Shows the saved offset with an explicit sign; for example, −5 appears as "- 5 dB".
        tx_mod.setText(app.CALIBETE < 0 ? "- " + (app.CALIBETE * -1) + " dB" : "+ " + app.CALIBETE + " dB");

        sxc = (SeekBar) popupView.findViewById(R.id.calib_bar);
        // The seek bar has no negative values, so it holds offset + 30: progress 0 means −30 dB
        // and progress 30 means 0 dB.
        sxc.setProgress(app.CALIBETE + 30);

        sxc.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar,
                                          int progress, boolean fromUser) {
                // Only updates the label; the offset takes effect when OK is pressed.
                int cal = progress - 30;
                String str = (cal < 0 ? "- " + (cal * -1) + " dB" : "+ " + cal + " dB");

                tx_mod.setText(str);

            }
        });

        Button ok = (Button) popupView.findViewById(R.id.cal_ok);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (calibrationPopup != null) {
                    calibrationPopup.dismiss();
                    calibrationPopup = null;
                    // Stores progress − 30 in memory and commits it to the preferences, which
                    // onCreate and onResume read back.
                    int iprogress = sxc.getProgress();
                    app.CALIBETE = iprogress;
                    app.CALIBETE -= 30;
                    SharedPreferences.Editor prefsEditor = appPrefs.edit();
                    prefsEditor.putInt("CALIBETE", app.CALIBETE);
                    prefsEditor.commit();
                }
            }
        });

        Button cancel = (Button) popupView.findViewById(R.id.cal_cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel leaves CALIBETE unchanged.
                if (calibrationPopup != null) {
                    calibrationPopup.dismiss();
                    calibrationPopup = null;
                }
            }
        });

        // Focusable, so the popup receives touches and the back key.
        calibrationPopup.setFocusable(true);
        calibrationPopup.showAtLocation((View) findViewById(R.id.lay_root), Gravity.CENTER, 0, 0);

    }


    public void onConfigurationChanged(Configuration newConf) {
        super.onConfigurationChanged(newConf);
        initGraph();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        // Reloads the calibration offset from the preferences each time the screen returns to the
        // foreground.
        app.CALIBETE = appPrefs.getInt("CALIBETE", 0);
    }


}
