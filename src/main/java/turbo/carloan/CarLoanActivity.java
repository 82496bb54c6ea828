/*
 * Computes a fixed monthly payment for a vehicle loan from a principal, an annual interest
 * percentage and a number of months, then shows the payment, the total paid and the total interest
 * in an alert dialog. A click on the calculate button first rejects any field that is empty or
 * reads as zero, showing a validation dialog instead. calculateCarLoan stores its results in the
 * fields tmp_emi, totalPay and totalInterest, and showResultDialog formats whatever those fields
 * hold, so the calculation has to run before the dialog.
 */
package turbo.carloan;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;

import turbo.squarefootage.AppAlertDialog;
import turbo.squarefootage.CommonCalculationUtils;
import turbo.tools.smarttools.AdManager;
import turbo.tools.smarttools.R;

public class CarLoanActivity extends AppCompatActivity {
    EditText etVehicle, etInterest, etMonth;
    Button btCalculate;
    Toolbar toolbar;
    /**
     * Three decimal places, so 888.4879 is shown as 888.488 and 1234.5 as 1234.500.
     */
    DecimalFormat dfResult = new DecimalFormat("0.000");
    double dVehiclePrinciple, dInterestRate, dMonth, dResult;
    /**
     * Shared between calculateCarLoan and showResultDialog, and kept across clicks.
     */
    double tmp_emi = 0, totalInterest = 0, totalPay = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_finance_car_loan);

        new AdManager().RequestBanner((AdView) findViewById(R.id.adView));

        findAllViewByIds();
        setAllOnClickListeners(); // set all onclick listeners
        setToolBarProperties();
    }

    private void setAllOnClickListeners() {
        btCalculate.setOnClickListener(new CalculateBtnClick());
    }

    private void findAllViewByIds() {
        etVehicle = (EditText) findViewById(R.id.et_vehicle);
        etInterest = (EditText) findViewById(R.id.et_interest);
        etMonth = (EditText) findViewById(R.id.et_month);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);

        btCalculate = (Button) findViewById(R.id.bt_calculate);
    }

    class CalculateBtnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (isAllFieldsValid())
                calculateCarLoan();
            else
                AppAlertDialog.ShowCommonAlertDialog(CarLoanActivity.this, getResources().getString(R.string.validation_finance_title)
                        , getResources().getString(R.string.validation_finance_hint), getResources().getString(R.string.common_go_back_text));
        }
    }

    private boolean isAllFieldsValid() {
        // Within each pair, || short-circuits, so a field is only read as a number once it is
        // known to be non-empty.
        if ((isVehicleEmpty() || isVehicleZero())
                || (isInterestEmpty() || isInterestZero())
                || (isMonthEmpty() || isMonthZero())) {
            return false;
        } else {
            return true;
        }
    }

    private void calculateCarLoan() {
        try {
            dVehiclePrinciple = CommonCalculationUtils.getDoubleValue(etVehicle);
            dInterestRate = CommonCalculationUtils.getDoubleValue(etInterest);
            dMonth = CommonCalculationUtils.getDoubleValue(etMonth);

            // Turns an annual percentage into a monthly fraction, for example 12 / 1200 = 0.01.
            double dInterestRatePerMonth = dInterestRate / 1200;
            // Gives the compound growth factor (1 + r)^n over the whole term.
            double dX = Math.pow(dInterestRatePerMonth + 1, dMonth);
            // Amortized payment P·r·dX/(dX−1). For example, with P = 10000, 12% and 12 months, r =
            // 0.01 and dX ≈ 1.126825, so the payment is about 888.49, the total is about 10661.85
            // and the interest is about 661.85. A zero rate is rejected beforehand because it
            // gives dX = 1, and the formula would then yield NaN.
            tmp_emi = dVehiclePrinciple * dInterestRatePerMonth * (dX / (dX - 1));
            totalPay = tmp_emi * dMonth;
            totalInterest = totalPay - dVehiclePrinciple;

            showResultDialog();
        } catch (Exception e) {
            // Clears the inputs and dResult; the dialog then shows whatever the three result
            // fields currently hold.
            dVehiclePrinciple = dInterestRate = dMonth = dResult = 0;

            showResultDialog();
        }
    }

    private void showResultDialog() {
        try {
            AppAlertDialog.ShowCommonAlertDialog(CarLoanActivity.this
                    , getResources().getString(R.string.loan_calculation_text)
                    , getResources().getString(R.string.monthly_payment_text) + "\n $ " + dfResult.format(tmp_emi) + "\n"
                            + getResources().getString(R.string.total_payment_text) + "\n $ " + dfResult.format(totalPay) + "\n"
                            + getResources().getString(R.string.total_interest_text) + "\n $ " + dfResult.format(totalInterest) + "\n"
                    , getResources().getString(R.string.common_go_back_text));
        } catch (Exception e) {
            // Fallback that shows zeros under the car loan title if building the formatted message
            // throws.
            AppAlertDialog.ShowCommonAlertDialog(CarLoanActivity.this
                    , getResources().getString(R.string.car_loan_text)
                    , getResources().getString(R.string.monthly_payment_text) + "\n0\n"
                            + getResources().getString(R.string.total_payment_text) + "\n0\n"
                            + getResources().getString(R.string.total_interest_text) + "\n0\n"
                    , getResources().getString(R.string.common_go_back_text));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setToolBarProperties() {
        // Installs the toolbar as the action bar, so the getSupportActionBar calls that follow
        // configure this toolbar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.car_loan_text));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
    }

    private boolean isVehicleEmpty() {
        if (CommonCalculationUtils.isEditTextInputEmpty(etVehicle))
            return true;
        return false;
    }

    private boolean isVehicleZero() {
        // Any input that reads as zero, such as "0" or "0.00", counts as missing.
        double vehicle = CommonCalculationUtils.getDoubleValue(etVehicle);
        if (vehicle == 0)
            return true;
        return false;
    }

    private boolean isInterestEmpty() {
        if (CommonCalculationUtils.isEditTextInputEmpty(etInterest))
            return true;
        return false;
    }

    private boolean isInterestZero() {
        double interest = CommonCalculationUtils.getDoubleValue(etInterest);
        if (interest == 0)
            return true;
        return false;
    }

    private boolean isMonthEmpty() {
        if (CommonCalculationUtils.isEditTextInputEmpty(etMonth))
            return true;
        return false;
    }

    private boolean isMonthZero() {
        double month = CommonCalculationUtils.getDoubleValue(etMonth);
        if (month == 0)
            return true;
        return false;
    }
}
