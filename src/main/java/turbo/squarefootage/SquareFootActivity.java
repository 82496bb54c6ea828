/*
 * Computes the area in square feet of a rectangle, circle or triangle from feet-and-inches inputs,
 * plus a total cost from a price per square foot. A spinner listener records the chosen shape in
 * iDirect and leaves only that shape's input group visible. The calculate button's listener later
 * reads every input field, branches on iDirect, turns inches into fractional feet and hands area
 * and cost to showResultDialog, which shows them in a single-button alert. onCreate wires views,
 * data, spinner, listeners and toolbar in a fixed order.
 */
package turbo.squarefootage;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.text.DecimalFormat;

import turbo.androidapps.apptools.text.TextViewMedium;
import turbo.tools.smarttools.R;

public class SquareFootActivity extends AppCompatActivity {

    /**
     * Feet and inch inputs for each shape, plus the price per square foot; all of them are read on
     * every calculation, including those in hidden groups.
     */
    EditText etWidthFeet, etWidthIn, etLengthFt, etLengthIn, etDiameterFt, etDiameterIn,
            etBaseFt, etBaseIn, etHeightFt, etHeightIn, etPrice;
    LinearLayout llSquare, llCircle, llTriangle;
    Button btConvert;
    TextViewMedium tvSquare;
    private static double dPie = 3.14;

    String[] arrSquare;
    Spinner spinnerSquare;
    ArrayAdapter<String> squareAdapter;
    ImageView ivSquare;
    /**
     * Parsed copies of the inputs, overwritten on each button press before the shape branch runs.
     */
    double dWidthFeet, dWidthIn, dLengthFt, dLengthIn, dDiameterFt, dDiameterIn, dBaseFt, dBaseIn,
            dHeightFt, dHeightIn, dPrice;

    double dResult;
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Three fixed decimals, so an area of 126 prints as 126.000.
     */
    DecimalFormat dfResult = new DecimalFormat("0.000");

    /**
     * Selected shape: 0 rectangle, 1 circle, 2 triangle. It starts at 0 to match the spinner's
     * initial selection; any other value makes the calculate button show nothing.
     */
    int iDirect = 0;

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_tools_sq_footage);

        // Views are looked up first because every later step uses them; initParams must run before
        // setSpinnerParams because the adapter is built from arrSquare.
        findAllViewByIds();
        initParams();
        setSpinnerParams();
        setAllOnClickListeners();
        setToolBarProperties();
    }

    private void initParams() {

        // Spinner labels; their order must match positions 0, 1 and 2 as handled in
        // SpinnerSquareItemSelectListe and the iDirect switch.
        arrSquare = getResources().getStringArray(R.array.sq_foot_interval);

    }

    private void findAllViewByIds() {

        toolbar = (Toolbar) findViewById(R.id.tool_bar);

        btConvert = (Button) findViewById(R.id.bt_calculate);

        etWidthFeet = (EditText) findViewById(R.id.et_wd_ft);
        etWidthIn = (EditText) findViewById(R.id.et_wd_in);
        etLengthFt = (EditText) findViewById(R.id.et_length_ft);
        etLengthIn = (EditText) findViewById(R.id.et_length_in);

        etDiameterFt = (EditText) findViewById(R.id.et_circle_ft);
        etDiameterIn = (EditText) findViewById(R.id.et_circle_in);

        etBaseFt = (EditText) findViewById(R.id.et_base_ft);
        etBaseIn = (EditText) findViewById(R.id.et_base_in);
        etHeightFt = (EditText) findViewById(R.id.et_height_ft);
        etHeightIn = (EditText) findViewById(R.id.et_height_in);

        etPrice = (EditText) findViewById(R.id.et_price_per_ft);

        tvSquare = (TextViewMedium) findViewById(R.id.tv_circle);

        spinnerSquare = (Spinner) findViewById(R.id.spinner_sq);

        ivSquare = (ImageView) findViewById(R.id.iv_circle);

        llCircle = (LinearLayout) findViewById(R.id.ll_circle);
        llTriangle = (LinearLayout) findViewById(R.id.ll_triangle);
        llSquare = (LinearLayout) findViewById(R.id.ll_square);

    }

    private void setAllOnClickListeners() {

        btConvert.setOnClickListener(new ConvertBtnClick());

    }

    /**
     * Reads all inputs, then computes the area of the selected shape only and shows area and cost.
     * An exception while reading is caught by the outer block and printed, so no dialog appears.
     */
    class ConvertBtnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                dWidthFeet = CommonCalculationUtils.getDoubleValue(etWidthFeet);
                dWidthIn = CommonCalculationUtils.getDoubleValue(etWidthIn);

                dLengthFt = CommonCalculationUtils.getDoubleValue(etLengthFt);
                dLengthIn = CommonCalculationUtils.getDoubleValue(etLengthIn);

                dDiameterFt = CommonCalculationUtils.getDoubleValue(etDiameterFt);
                dDiameterIn = CommonCalculationUtils.getDoubleValue(etDiameterIn);

                dBaseFt = CommonCalculationUtils.getDoubleValue(etBaseFt);
                dBaseIn = CommonCalculationUtils.getDoubleValue(etBaseIn);

                dHeightFt = CommonCalculationUtils.getDoubleValue(etHeightFt);
                dHeightIn = CommonCalculationUtils.getDoubleValue(etHeightIn);

                dPrice = CommonCalculationUtils.getDoubleValue(etPrice);

                switch (iDirect) {

                    case 0:
                        //do for square
                        try {

                            // Inches become fractional feet: 10 ft 6 in gives 10.5, and with a 12
                            // ft width the area is 126 sq ft, costing 252 at a price of 2.
                            double dLength = dLengthFt + dLengthIn / 12;
                            double dWidth = dWidthFeet + dWidthIn / 12;

                            double dSquare = dLength * dWidth;
                            // The local dPrice shadows the field, so the qualified name is needed
                            // to read the parsed price per square foot.
                            double dPrice = SquareFootActivity.this.dPrice * dSquare;
                            showResultDialog(dSquare, dPrice);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 1:
                        //do for circle
                        try {
                            // Area is pi times the radius squared; a 3 ft diameter gives a radius
                            // of 1.5 and about 7.069 sq ft.
                            double dDiameter = dDiameterFt + dDiameterIn / 12;
                            double dRadius = dDiameter / 2;
                            double dCircle = 3.14159265 * dRadius * dRadius;

                            double dPrice = SquareFootActivity.this.dPrice * dCircle;
                            showResultDialog(dCircle, dPrice);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 2:
                        //do for triangle
                        try {
                            // Half of base times height; 4 ft 6 in by 2 ft gives 4.5 sq ft.
                            double dBase = dBaseFt + dBaseIn / 12;
                            double dHeight = dHeightFt + dHeightIn / 12;

                            double dTri = dBase * dHeight / 2;

                            double dPrice = SquareFootActivity.this.dPrice * dTri;
                            showResultDialog(dTri, dPrice);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The message puts the area with sq.ft and the cost with a dollar sign each on its own line
     * below its label. If building it throws, a second dialog shows zeros instead.
     */
    private void showResultDialog(double dResult, double dPrice) {

        try {
            AppAlertDialog.ShowCommonAlertDialog(this, getResources().getString(R.string.square_feet_calculation), getResources().getString(R.string.sq_footage_text) + "\n" + dfResult.format(dResult) + "sq.ft \n" + getResources().getString(R.string.total_cost_text) + "\n $ " + dfResult.format(dPrice) + "\n",
                    getResources().getString(R.string.common_go_back_text));
        } catch (Exception e) {
            AppAlertDialog.ShowCommonAlertDialog(this, getResources().getString(R.string.square_feet_calculation), getResources().getString(R.string.sq_footage_text) + "\n" + "0sq.ft \n" + getResources().getString(R.string.total_cost_text) + "\n $ " + "0" + "\n",
                    getResources().getString(R.string.common_go_back_text));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow closes this screen, and the item is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private void setToolBarProperties() {
        // The toolbar must be installed as the action bar before getSupportActionBar can return it
        // for the title and up-arrow settings.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.sq_footage_text));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);

        toolbar.setTitleTextColor(Color.WHITE);

    }

    private void setSpinnerParams() {
        setSpinnerAdapters();

        // Position 0 agrees with the initial iDirect of 0.
        spinnerSquare.setSelection(0);
        spinnerSquare.setOnItemSelectedListener(new SpinnerSquareItemSelectListe());

    }

    private void setSpinnerAdapters() {
        // The closed spinner uses the app's own text layout, while the drop-down list uses the
        // platform's default row.
        squareAdapter = new ArrayAdapter<String>(this, R.layout.textviewspinner, arrSquare);

        squareAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerSquare.setAdapter(squareAdapter);


    }

    /**
     * Maps the spinner position to iDirect and makes the matching input group the only visible
     * one, so the button computes the shape the user sees.
     */
    class SpinnerSquareItemSelectListe implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            switch (position) {

                case 0:
                    //square
                    iDirect = 0;
                    llSquare.setVisibility(View.VISIBLE);
                    llCircle.setVisibility(View.GONE);
                    llTriangle.setVisibility(View.GONE);
                    break;

                case 1:
                    //circle
                    iDirect = 1;
                    llSquare.setVisibility(View.GONE);
                    llCircle.setVisibility(View.VISIBLE);
                    llTriangle.setVisibility(View.GONE);
                    break;

                case 2:
                    //triangle
                    iDirect = 2;
                    llSquare.setVisibility(View.GONE);
                    llCircle.setVisibility(View.GONE);
                    llTriangle.setVisibility(View.VISIBLE);
                    break;

            }

        }

        /**
         * Leaves iDirect and the group visibility unchanged.
         */
        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

}
