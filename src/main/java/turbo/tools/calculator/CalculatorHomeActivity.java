/*
 * Serves as the launcher screen for the calculator tools: onCreate inflates the layout, asks
 * AdManager to fill the banner AdView, looks up eleven image buttons and gives each a click
 * listener. One button runs the back action; each of the other ten starts a different calculator
 * activity with an explicit Intent, so no state passes between this screen and the ones it opens.
 */
package turbo.tools.calculator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdView;

import turbo.converter.Converter;
import turbo.datecal.Datecalculator;
import turbo.financial.FinancialActivity;
import turbo.fulecal.FuelCostActivity;
import turbo.health.Healthcalc;
import turbo.programmercal.Programmercalculator;
import turbo.scientificcalc.ScientificActivity;
import turbo.statistical.Statisticalcalc;
import turbo.tipcal.Tipcalc;
import turbo.tools.smarttools.AdManager;
import turbo.tools.smarttools.R;

public class CalculatorHomeActivity extends Activity {

    /**
     * Each reference is assigned once in onCreate and used only there to attach a listener;
     * findViewById returns null for an id missing from the layout, which would make the matching
     * setOnClickListener call throw.
     */
    ImageButton  back, simple, scientific, financial, statistical, programmercal, converter, health, date, tip, fulecal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculatorhome);

        // A new AdManager is made on every onCreate and not kept, so the banner request is
        // repeated whenever onCreate runs again.
        AdManager ads= new AdManager();
        // The cast assumes the adView id names an AdView in activity_calculatorhome; any other
        // view type there throws ClassCastException.
        AdView adView= (AdView) findViewById(R.id.adView);
        ads.RequestBanner(adView);

        // Every id here must name an ImageButton in the layout, or the cast throws
        // ClassCastException before any listener is set.
        back = (ImageButton) findViewById(R.id.back);
        simple = (ImageButton) findViewById(R.id.simple);
        scientific = (ImageButton) findViewById(R.id.scientific);
        financial = (ImageButton) findViewById(R.id.financial);
        statistical= (ImageButton) findViewById(R.id.stat);
        programmercal= (ImageButton) findViewById(R.id.programmercal);
        converter = (ImageButton) findViewById(R.id.converter);
        health = (ImageButton) findViewById(R.id.health);
        date = (ImageButton) findViewById(R.id.date);
        tip= (ImageButton) findViewById(R.id.tipcal);
        fulecal = (ImageButton) findViewById(R.id.fulecal);

        // Back
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the activity's normal back handling, which by default finishes this screen
                // and returns to whatever started it.
                onBackPressed();
            }
        });

        // Simple Calculator
        simple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The explicit Intent is built from the application context but launched by this
                // activity, so the calculator opens on top of this screen in the same task; the
                // same pattern repeats for each button below.
                startActivity(new Intent(getApplicationContext(), SimpleCalActivity.class));
            }
        });

        // Scientific Calculator
        scientific.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ScientificActivity.class));
            }
        });

        // Financial Calculator
        financial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), FinancialActivity.class));
            }
        });

        // Statistical Calculator
        statistical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Statisticalcalc.class));
            }
        });

        // No extras are attached to any of these Intents, so the launched activity receives
        // nothing from this screen.
        programmercal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Programmercalculator.class));
            }
        });
        // Converter, health, date and tip follow the same launch-only pattern; adding a tool means
        // a new ImageButton id in the layout, a field, a lookup and a listener like these.
        converter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Converter.class));
            }
        });
        health.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Healthcalc.class));
            }
        });
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Datecalculator.class));
            }
        });
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Tipcalc.class));
            }
        });

        // Fuel Calculator
        fulecal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This activity is not finished when another is started, so it stays beneath the
                // launched one in the back stack.
                startActivity(new Intent(getApplicationContext(), FuelCostActivity.class));
            }
        });
    }
}
