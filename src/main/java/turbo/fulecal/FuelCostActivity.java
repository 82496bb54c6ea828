/*
 * Fuel cost calculator screen: the user enters distance, gas price and fuel efficiency and picks a
 * unit for each from three spinners. Spinner listeners record each chosen index in a field, and
 * the calculate button reads those indices to pick a formula branch. Each branch converts the
 * inputs to a common unit, computes cost and fuel needed, and shows the result in an alert dialog.
 * If any input is empty or zero, a validation alert is shown instead.
 */
package turbo.fulecal;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.text.DecimalFormat;

import turbo.squarefootage.CommonCalculationUtils;
import turbo.tools.smarttools.R;

public class FuelCostActivity extends AppCompatActivity implements View.OnClickListener {

    EditText etDistance, etGasPrice, etFuelEfficiency;
    Toolbar toolbar;
    Button btCalculate;

    /**
     * Raw values parsed from the inputs; despite the names, they hold whatever unit the spinners
     * select until a branch in calculateEstimateCost converts them.
     */
    double dDistanceKm, dGasPriceInLiters, dFuelEfficiency,dFuelCost;
    Spinner spDistance, spEfficiency, spGasPrice;
    DecimalFormat dFormatWhole = new DecimalFormat("0");
    DecimalFormat dfResult = new DecimalFormat("0.000");

    /**
     * Spinner labels; their index order defines what iDistance, iEfficiency and iGasPrice mean in
     * calculateEstimateCost, so reordering them changes the formulas applied.
     */
    String[] arrDistance, arrEfficiency, arrGasPrice;

    ArrayAdapter<String> efficiencyArrayAdapter, distanceArrayAdapter, gasPriceAdapter;

    /**
     * Selected spinner positions, kept in sync by the inner listeners; they start at 0 to match
     * the setSelection(0) calls in setSpinnerParams.
     */
    int iDistance = 0, iEfficiency = 0, iGasPrice = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_tools_fuel_cost);
        // Views must be looked up first, and initParams must fill the label arrays before
        // setSpinnerParams builds adapters from them.
        findAllViewByIds();
        initParams();
        setToolBarProperties();
        setAllOnClickListeners();
        setSpinnerParams();
    }


    private void initParams() {

        arrDistance = new String[]{"kilometers - km", "Miles - mi"};
        arrEfficiency = new String[]{"kilometers / liter", "miles / gallon", "liters / 100 km"};
        arrGasPrice = new String[]{"per liter", "per gallon"};
    }

    private void setAllOnClickListeners() {
        btCalculate.setOnClickListener(this);
    }

    private void findAllViewByIds() {
        etDistance = (EditText) findViewById(R.id.et_distance);
        etGasPrice = (EditText) findViewById(R.id.et_gas_price);
        etFuelEfficiency = (EditText) findViewById(R.id.et_fuel_efficiency);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        btCalculate = (Button) findViewById(R.id.bt_calculate);

        spDistance = (Spinner) findViewById(R.id.spinner_distance);
        spEfficiency = (Spinner) findViewById(R.id.spinner_fuel_efficiency);
        spGasPrice = (Spinner) findViewById(R.id.spinner_gas_price);

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.bt_calculate:

                if(isAllFieldsValid())
                    calculateEstimateCost();

                else
                    AppAlertDialog.ShowCommonAlertDialog(FuelCostActivity.this, getResources().getString(R.string.validation_finance_title),
                            getResources().getString(R.string.validation_finance_hint), getResources().getString(R.string.common_go_back_text));
                break;
        }


    }


    /**
     * Returns true only when all three inputs are non-empty and non-zero; the empty branches leave
     * flag false, so the first failing check short-circuits the others. Negative numbers are not
     * rejected.
     */
    private boolean isAllFieldsValid() {

        boolean flag = false;
        if (isDistanceEmpty() || isDistanceZero())
        {

        } else if( isGasPriceEmpty() || isGasPriceZero()){


        }else if( isFuelEffEmpty() || isFuelEffZero()){


        }else {

            flag = true;
        }


        return flag;
    }


    /**
     * Picks a branch by distance unit (0 = km, 1 = miles), then by efficiency unit (0 = km/L, 1 =
     * mpg, 2 = L/100 km). Each branch brings price to per-liter and efficiency to km per liter,
     * except miles with mpg and price per gallon, which stays in US units.
     */
    private void calculateEstimateCost() {

        // Re-reads the fields on every click, so edits made after an earlier calculation are
        // picked up.
        dDistanceKm = CommonCalculationUtils.getDoubleValue(etDistance);
        dGasPriceInLiters = CommonCalculationUtils.getDoubleValue(etGasPrice);
        dFuelEfficiency = CommonCalculationUtils.getDoubleValue(etFuelEfficiency);

        StringBuilder sbBuilder = new StringBuilder();
        switch (iDistance) {

            case 0:

                switch (iEfficiency) {

                    case 0:
                        // Index 1 means price per gallon; dividing by 3.78541 liters per gallon
                        // gives price per liter, e.g. 3.78541 per gallon becomes 1.0 per liter.
                        if (iGasPrice == 1)
                            dGasPriceInLiters = dGasPriceInLiters / 3.78541;

                        // With 100 km, 1.5 per liter and 10 km/L: cost = 100 * 1.5 / 10 = 15.000,
                        // fuel = 10.000 liters. Validation has already ruled out a zero divisor.
                        dFuelCost = (dDistanceKm * dGasPriceInLiters) / dFuelEfficiency;
                        double dFuelRequired1 = dDistanceKm / dFuelEfficiency;
                        sbBuilder.append(getResources().getString(R.string.estimated_cost_text) + " : " + dfResult.format(dFuelCost) + " $" + "\n");
                        sbBuilder.append(getResources().getString(R.string.fuel_required_text) + " : " + dfResult.format(dFuelRequired1) + " liters" + "\n");
                        sbBuilder.append(" or " + "\n");
                        // 0.264172 gallons per liter, so 10 liters shows as 2.642 gallons.
                        sbBuilder.append(getResources().getString(R.string.fuel_required_text) + " : " + dfResult.format(dFuelRequired1 * 0.264172) + " gallons");

                        break;
                    case 1:

                        if (iGasPrice == 1)
                            dGasPriceInLiters = dGasPriceInLiters / 3.78541;

                        // Converts mpg to km per liter (1 mpg is about 0.425144 km/L), e.g. 30 mpg
                        // becomes 12.754 km/L.
                        double dFuelEfficiency2 = dFuelEfficiency * 0.425144;

                        dFuelCost = (dDistanceKm * dGasPriceInLiters) / dFuelEfficiency2;
                        double dFuelRequired2 = (dDistanceKm / dFuelEfficiency2);

                        sbBuilder.append(getResources().getString(R.string.estimated_cost_text) + " : " + dfResult.format(dFuelCost) + " $" + "\n");
                        sbBuilder.append(getResources().getString(R.string.fuel_required_text) + " : " + dfResult.format(dFuelRequired2) + " liters" + "\n");
                        sbBuilder.append(" or " + "\n");
                        sbBuilder.append(getResources().getString(R.string.fuel_required_text) + " : " + dfResult.format(dFuelRequired2 * 0.264172) + " gallons");


                        break;
                    case 2:

                        if (iGasPrice == 1)
                            dGasPriceInLiters = dGasPriceInLiters / 3.78541;

                        // L/100 km is inverted to km per liter, e.g. 8 L/100 km gives 12.5 km/L,
                        // so 100 km needs 8 liters and costs 12.000 at 1.5 per liter.
                        double dFuelEfficiency3 = (100 / dFuelEfficiency);

                        dFuelCost = (dDistanceKm * dGasPriceInLiters) / dFuelEfficiency3;
                        double dFuelRequired3 = dDistanceKm / dFuelEfficiency3;

                        sbBuilder.append(getResources().getString(R.string.estimated_cost_text) + " : " + dfResult.format(dFuelCost) + " $" + "\n");
                        sbBuilder.append(getResources().getString(R.string.fuel_required_text) + " : " + dfResult.format(dFuelRequired3) + " liters" + "\n");
                        sbBuilder.append(" or " + "\n");
                        sbBuilder.append(getResources().getString(R.string.fuel_required_text) + " : " + dfResult.format(dFuelRequired3 * 0.264172) + " gallons");
                        break;


                }
                break;

            case 1:
                switch (iEfficiency) {

                    case 0:
                        if (iGasPrice == 1)
                            dGasPriceInLiters = dGasPriceInLiters / 3.78541;

                        // Miles are scaled by 1.60934 to km before dividing by km/L, e.g. 10 mi at
                        // 10 km/L needs 1.609 liters.
                        dFuelCost = (dDistanceKm * 1.60934 * dGasPriceInLiters) / dFuelEfficiency;
                        double dFuelRequired4 = (dDistanceKm * 1.60934) / dFuelEfficiency;

                        sbBuilder.append(getResources().getString(R.string.estimated_cost_text) + " : " + dfResult.format(dFuelCost) + " $" + "\n");
                        sbBuilder.append(getResources().getString(R.string.fuel_required_text) + " : " + dfResult.format(dFuelRequired4) + " liters" + "\n");
                        sbBuilder.append(" or " + "\n");
                        sbBuilder.append(getResources().getString(R.string.fuel_required_text) + " : " + dfResult.format(dFuelRequired4 * 0.264172) + " gallons");


                        break;
                    case 1:

                        // In this mpg branch the price is not converted. A per-liter price takes
                        // the metric route, with both distance and efficiency turned into km and
                        // km/L; a per-gallon price is used directly with miles and mpg.
                        if (iGasPrice != 1) {

                            double dFuelEfficiency5 = dFuelEfficiency * 0.425144;
                            dFuelCost = (dDistanceKm * 1.60934 * dGasPriceInLiters) / dFuelEfficiency5;
                            double dFuelRequired5 = (dDistanceKm * 1.60934) / dFuelEfficiency5;

                            sbBuilder.append(getResources().getString(R.string.estimated_cost_text) + " : " + dfResult.format(dFuelCost) + " $" + "\n");
                            sbBuilder.append(getResources().getString(R.string.fuel_required_text) + " : " + dfResult.format(dFuelRequired5) + " liters" + "\n");
                            sbBuilder.append(" or " + "\n");
                            sbBuilder.append(getResources().getString(R.string.fuel_required_text) + " : " + dfResult.format(dFuelRequired5 * 0.264172) + " gallons");


                        } else {
                            // Miles divided by mpg gives gallons directly, e.g. 300 mi at 30 mpg =
                            // 10 gallons, costing 30.000 at 3 per gallon.
                            dFuelCost = (dDistanceKm * dGasPriceInLiters) / dFuelEfficiency;
                            double dFuelRequired6 = dDistanceKm / dFuelEfficiency;

                            sbBuilder.append(getResources().getString(R.string.estimated_cost_text) + " : " + dfResult.format(dFuelCost) + " $" + "\n");
                            // This branch reports gallons first and converts to liters with
                            // 3.78541, reversing the order used by the other branches.
                            sbBuilder.append(getResources().getString(R.string.fuel_required_text) + " : " + dfResult.format(dFuelRequired6) + " Gallons" + "\n");
                            sbBuilder.append(" or " + "\n");
                            sbBuilder.append(getResources().getString(R.string.fuel_required_text) + " : " + dfResult.format(dFuelRequired6 * 3.78541) + " liters");


                        }


                        break;
                    case 2:

                        if (iGasPrice == 1)
                            dGasPriceInLiters = dGasPriceInLiters / 3.78541;

                        // Same L/100 km inversion as in the km branch, applied after the
                        // miles-to-km scaling below.
                        double dFuelEfficiency7 = 100 / dFuelEfficiency;
                        dFuelCost = (dDistanceKm * 1.60934 * dGasPriceInLiters) / dFuelEfficiency7;
                        double dFuelRequired7 = (dDistanceKm * 1.60934) / dFuelEfficiency7;

                        sbBuilder.append(getResources().getString(R.string.estimated_cost_text) + " : " + dfResult.format(dFuelCost) + " $" + "\n");
                        sbBuilder.append(getResources().getString(R.string.fuel_required_text) + " : " + dfResult.format(dFuelRequired7) + " liters" + "\n");
                        sbBuilder.append(" or " + "\n");
                        sbBuilder.append(getResources().getString(R.string.fuel_required_text) + " : " + dfResult.format(dFuelRequired7 * 0.264172) + " gallons");


                        break;


                }

                break;

        }

        // If no case matched, the builder stays empty and an empty result dialog is shown.
        showResultDialog(sbBuilder.toString());
    }

    /**
     * Result dialog reusing the shared alert helper; its only button just dismisses it.
     */
    private void showResultDialog(String message) {

        AppAlertDialog.ShowCommonAlertDialog(FuelCostActivity.this, getResources().getString(R.string.result_text),
                message,
                getResources().getString(R.string.common_go_back_text));

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The toolbar's up arrow closes this screen; super is still called for every item.
        if (id == android.R.id.home) {

            finish();

        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Adapters must be attached before setSelection, or the selection has no items to refer to.
     */
    private void setSpinnerParams() {

        setSpinnerAdapters();

        spEfficiency.setSelection(0);
        spDistance.setSelection(0);
        spGasPrice.setSelection(0);

        // Listeners only copy the chosen position into the index fields; the calculation itself
        // waits until the button is pressed.
        spGasPrice.setOnItemSelectedListener(new GasPriceItemClickListe());
        spDistance.setOnItemSelectedListener(new DistanceItemClickListe());
        spEfficiency.setOnItemSelectedListener(new EfficiencyItemClickListe());

    }

    private void setSpinnerAdapters() {

        efficiencyArrayAdapter = new ArrayAdapter<String>(this, R.layout.textviewspinner,
                arrEfficiency);
        efficiencyArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spEfficiency.setAdapter(efficiencyArrayAdapter);


        distanceArrayAdapter = new ArrayAdapter<String>(this, R.layout.textviewspinner,
                arrDistance);
        distanceArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spDistance.setAdapter(distanceArrayAdapter);

        gasPriceAdapter = new ArrayAdapter<String>(this, R.layout.textviewspinner,
                arrGasPrice);
        gasPriceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spGasPrice.setAdapter(gasPriceAdapter);

    }

    private void setToolBarProperties() {

        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(getResources().getString(R.string.fuel_cost_text));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);

        toolbar.setTitleTextColor(Color.WHITE);

    }


    /**
     * Stores the efficiency unit index; onNothingSelected leaves the last index in place.
     */
    class EfficiencyItemClickListe implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            iEfficiency = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Stores the distance unit index used by the outer switch in calculateEstimateCost.
     */
    class DistanceItemClickListe implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            iDistance = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Stores the gas price unit index; 1 triggers the per-gallon conversions.
     */
    class GasPriceItemClickListe implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            iGasPrice = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }


    /**
     * True when the helper reports the distance input as empty; each of the three fields has an
     * empty check and a zero check with the same shape.
     */
    private boolean isDistanceEmpty() {

        boolean flag = false;
        if (CommonCalculationUtils.isEditTextInputEmpty(etDistance)) {
            flag = true;
        }
        return flag;
    }

    /**
     * Exact equality with 0.0, so tiny values such as 0.0001 pass and lead to very large results.
     */
    private boolean isDistanceZero() {

        return CommonCalculationUtils.getDoubleValue(etDistance) == 0.0;

    }

    private boolean isGasPriceEmpty() {

        boolean flag = false;
        if (CommonCalculationUtils.isEditTextInputEmpty(etGasPrice)) {
            flag = true;
        }
        return flag;
    }

    private boolean isGasPriceZero() {

        return CommonCalculationUtils.getDoubleValue(etGasPrice) == 0.0;

    }

    private boolean isFuelEffEmpty() {

        boolean flag = false;
        if (CommonCalculationUtils.isEditTextInputEmpty(etFuelEfficiency)) {
            flag = true;
        }
        return flag;
    }

    private boolean isFuelEffZero() {

        return CommonCalculationUtils.getDoubleValue(etFuelEfficiency) == 0.0;

    }

}
