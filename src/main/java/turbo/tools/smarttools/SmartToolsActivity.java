/*
 * Home screen that launches each tool activity from a grid of image buttons. onCreate creates an
 * AdManager and requests an interstitial and a banner. It then looks up every button and registers
 * this activity as their shared click listener. onClick switches on the view id to start the
 * matching activity, and for some tools it calls ShowAds afterwards. The audio recorder entry goes
 * through checkPermision first, and if storage permissions have to be requested,
 * onRequestPermissionsResult either starts the recorder or finishes this screen.
 */
package turbo.tools.smarttools;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import org.calbetec.bubblelevel.ActivityBubbleLevel;

import turbo.calender.CalendarActivity;
import turbo.carloan.CarLoanActivity;
import turbo.cooking.CookingMeasurementsActivity;
import turbo.keuwl.protractor.Protractor;
import turbo.ringdroid.RingdroidSelectActivity;
import turbo.ruler.ScaleStartActivity;
import turbo.signalgenerator.SignalGeneratorActivity;
import turbo.squarefootage.SquareFootActivity;
import turbo.tools.barcode.BarcodeActivity;
import turbo.tools.calculator.CalculatorHomeActivity;
import turbo.tools.flashlight.FlashLightActivity;
import turbo.tools.metronome.MetronomeActivity;
import turbo.tools.soundlevelmeter.SoundlevelActivity;
import turbo.tools.stopwatch.StopWatchActivity;
import turbo.worldtime.WorldTimeZoneSelectActivity;

public class SmartToolsActivity extends Activity implements View.OnClickListener {
    /**
     * The button fields are only used in onCreate, to register this activity as their click
     * listener.
     */
    ImageButton barcode,carloan,calender,worldtime,flashlight,audiorecorder,signalgenerator,bubblelevel,metronome,squarefootage,smartcalculator,stopwatch,protractor,ruler,soundlevel,cookingmeasure,privacy;
    /**
     * Shared by onCreate and ShowAds, and holds the current interstitial between clicks.
     */
    AdManager manager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smarttools);

        manager = new AdManager();
        // The first interstitial starts loading here, so one may be ready by the first ad-showing
        // click; until it is, ShowInterstitial does nothing.
        manager.RequestInterstitial(this);
        // The cast assumes the layout's adView is an AdView; RequestBanner swallows any exception
        // thrown while loading.
        manager.RequestBanner((AdView) findViewById(R.id.adView));
        flashlight=(ImageButton)findViewById(R.id.flashlight);
        ruler=(ImageButton)findViewById(R.id.ruler);
        protractor=(ImageButton)findViewById(R.id.protractor);
        barcode=(ImageButton)findViewById(R.id.barcode);
        carloan=(ImageButton)findViewById(R.id.carloan);
        bubblelevel=(ImageButton)findViewById(R.id.bubblelevel);
        smartcalculator=(ImageButton)findViewById(R.id.smartcalculator);
        squarefootage=(ImageButton)findViewById(R.id.squarefootage);
        calender=(ImageButton)findViewById(R.id.calender);
        worldtime=(ImageButton)findViewById(R.id.worldtime);
        stopwatch=(ImageButton)findViewById(R.id.stopwatch);
        soundlevel=(ImageButton)findViewById(R.id.soundlevel);
        audiorecorder=(ImageButton)findViewById(R.id.audiorecorder);
        // The id is spelled signalgeneratore, and the case label in onClick uses the same
        // spelling.
        signalgenerator=(ImageButton)findViewById(R.id.signalgeneratore);
        metronome=(ImageButton)findViewById(R.id.metronome);
        cookingmeasure=(ImageButton)findViewById(R.id.cookingmeasure);
        privacy=(ImageButton)findViewById(R.id.privacy);
        flashlight.setOnClickListener(this);
        ruler.setOnClickListener(this);
        protractor.setOnClickListener(this);
        barcode.setOnClickListener(this);
        carloan.setOnClickListener(this);
        bubblelevel.setOnClickListener(this);
        smartcalculator.setOnClickListener(this);
        squarefootage.setOnClickListener(this);
        calender.setOnClickListener(this);
        worldtime.setOnClickListener(this);
        stopwatch.setOnClickListener(this);
        soundlevel.setOnClickListener(this);
        audiorecorder.setOnClickListener(this);
        signalgenerator.setOnClickListener(this);
        metronome.setOnClickListener(this);
        cookingmeasure.setOnClickListener(this);
        privacy.setOnClickListener(this);


    }
/**
 * Shows the current interstitial if it has loaded, then requests a new one, which replaces the
 * field. Each loaded ad is therefore shown at most once, and the next click needs the new load to
 * finish. Doing the request first would swap the loaded ad for an unloaded one, and nothing would
 * be shown.
 */
public void ShowAds(){
        manager.ShowInterstitial();
    manager.RequestInterstitial(this);
}
    @Override
    public void onClick(View v) {

        // Barcode, car loan, metronome, calculator, stopwatch, sound level, cooking, protractor
        // and ruler call ShowAds after starting their activity. Calendar, flashlight, signal
        // generator, bubble level, square footage, world time, audio recorder and privacy do not.
        switch (v.getId()){

            case R.id.barcode:
                startActivity(new Intent(getApplicationContext(), BarcodeActivity.class));
                ShowAds();
                break;
            case R.id.carloan:
                startActivity(new Intent(getApplicationContext(), CarLoanActivity.class));
                ShowAds();
                break;

            case R.id.calender:
                startActivity(new Intent(getApplicationContext(), CalendarActivity.class));
                break;
            case R.id.flashlight:
                startActivity(new Intent(getApplicationContext(), FlashLightActivity.class));
                break;
            case R.id.signalgeneratore:
                startActivity(new Intent(getApplicationContext(), SignalGeneratorActivity.class));
                break;

         case R.id.bubblelevel:
                startActivity(new Intent(getApplicationContext(), ActivityBubbleLevel.class));
                break;

            case R.id.metronome:
                startActivity(new Intent(getApplicationContext(), MetronomeActivity.class));
                ShowAds();
                break;

            case R.id.smartcalculator:
                startActivity(new Intent(getApplicationContext(), CalculatorHomeActivity.class));
                ShowAds();
                break;

            case R.id.squarefootage:
                startActivity(new Intent(getApplicationContext(), SquareFootActivity.class));
                break;

            case R.id.stopwatch:
                startActivity(new Intent(getApplicationContext(), StopWatchActivity.class));
                ShowAds();
                break;

            case R.id.worldtime:
                startActivity(new Intent(getApplicationContext(), WorldTimeZoneSelectActivity.class));
                break;

            case R.id.soundlevel:
                startActivity(new Intent(getApplicationContext(), SoundlevelActivity.class));
                ShowAds();
                break;

            case R.id.audiorecorder:
                // A false result means a permission request is pending, and the launch is left to
                // onRequestPermissionsResult.
                if(checkPermision())
                {
                    startActivity(new Intent(getApplicationContext(), RingdroidSelectActivity.class));
                }

                break;
            case R.id.cookingmeasure:
                startActivity(new Intent(getApplicationContext(), CookingMeasurementsActivity.class));
                ShowAds();
                break;
            case R.id.protractor:
                startActivity(new Intent(getApplicationContext(), Protractor.class));
                ShowAds();
                break;
            case R.id.ruler:
                startActivity(new Intent(getApplicationContext(), ScaleStartActivity.class));
                ShowAds();
                break;
            case R.id.privacy:
                startActivity(new Intent(getApplicationContext(), PrivacyPolicyActivity.class));
                break;
                // Ids not listed reach the empty default case and do nothing.
                default:
        }
    }
    /**
     * Returns true unless it has just issued a permission request. On API 23 or later with both
     * storage permissions denied, it requests them with code 111 and returns false. If only one is
     * denied, for example write granted and read denied, denied1 is false, so it returns true
     * without a request. Below API 23 it always returns true.
     */
    boolean checkPermision()
    {
        boolean Status = true;

        boolean denied1 = (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED);
        boolean denied2 = (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (denied1 && denied2)
            {
                ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        },
                        111);
                Status = false;
            }

        }
        return Status;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 111: {


                // The grant results follow the order of the requested array, so index 0 is write
                // and index 1 is read; both must be granted before the recorder starts.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    startActivity(new Intent(getApplicationContext(), RingdroidSelectActivity.class));
                } else {

                    Toast.makeText(SmartToolsActivity.this, "Premission not granted", Toast.LENGTH_SHORT).show();
                    // A refusal shows a toast and then closes the home screen itself, not just the
                    // recorder launch.
                    finish();
                }
                return;
            }

        }

    }
}
