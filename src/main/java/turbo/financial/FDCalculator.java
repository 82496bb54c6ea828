/*
 * Computes simple interest on a fixed deposit counted in days and shows the interest and the
 * maturity value. onCreateView inflates the layout, and initWidget binds the widgets and makes
 * this fragment their click listener. onClick then checks that all three inputs are non-blank
 * before calculate parses them, fills the two result views and hides the keyboard. Reset clears
 * the inputs and results, and the email button stays hidden.
 */
package turbo.financial;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import turbo.tools.smarttools.R;

public class FDCalculator extends Fragment implements View.OnClickListener{


    private Button buttonReset;
    private Button buttonCalculate;
    private Button buttonEmail;
    private EditText editTextPrincipalAmount;
    private EditText editTextDuration;
    private EditText editTextInterestRate;
    private TextView textViewInterestAmount;
    private TextView textViewMaturityValue;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view=inflater.inflate(R.layout.fd_calc,container,false);
        initWidget(view);
        return view;
    }

    /**
     * Runs on every onCreateView, so the widget fields always point at the current view, and the
     * inputs are emptied each time the view is built.
     */
    private void initWidget(View view){
        editTextPrincipalAmount=view.findViewById(R.id.principal_amount);
        editTextDuration=view.findViewById(R.id.duration);
        editTextInterestRate=view.findViewById(R.id.interest_rate);
        textViewInterestAmount=view.findViewById(R.id.interestAmount);
        textViewMaturityValue=view.findViewById(R.id.maturityValue);
        buttonReset=view.findViewById(R.id.resetButton);
        buttonCalculate=view.findViewById(R.id.calculateButton);
        buttonEmail=view.findViewById(R.id.emailButton);
        buttonReset.setOnClickListener(this);
        buttonCalculate.setOnClickListener(this);
        buttonEmail.setOnClickListener(this);
        buttonEmail.setVisibility(View.GONE);
        editTextPrincipalAmount.setText("");
        editTextDuration.setText("");
        editTextInterestRate.setText("");

    }

    @Override
    public void onClick(View v) {
        // Blank checks run in the order principal, duration, rate, and only the first blank field
        // gets a toast; trimming makes a whitespace-only entry count as blank.
        switch (v.getId()){
            case R.id.calculateButton:
                String principalAmount=editTextPrincipalAmount.getText().toString();
                String duration=editTextDuration.getText().toString();
                String interestRate=editTextInterestRate.getText().toString();

                if(principalAmount.trim().length()==0){
                    Toast.makeText(getActivity(),"Please Enter Principal Amount",Toast.LENGTH_LONG).show();
                }
                else if(duration.trim().length()==0){
                    Toast.makeText(getActivity(),"Please Enter Duration",Toast.LENGTH_LONG).show();
                }
                else if(interestRate.trim().length()==0){
                    Toast.makeText(getActivity(),"Please Enter InterestRate",Toast.LENGTH_LONG).show();
                }
                else {
                    try {
                        calculate(principalAmount,duration,interestRate);
                    } catch (NumberFormatException e) {
                        // A field holding only "." is not a number yet: the results stay as they are.
                    }
                }
                break;
            case R.id.resetButton:
                reset();
                break;
        }
    }

    private void reset(){
        buttonEmail.setVisibility(View.GONE);
        editTextPrincipalAmount.setText("");
        editTextDuration.setText("");
        editTextInterestRate.setText("");
        textViewInterestAmount.setText("");
        textViewMaturityValue.setText("");
    }

    /**
     * Delegates to Utils.roundTwoDecimals, the same helper the loan screens use.
     */
    double roundTwoDecimals(double d) {
        return Utils.roundTwoDecimals(d);
    }

    /**
     * Interest is the yearly rate applied to the principal, spread over 365 days and multiplied by
     * the day count. For 10000 at 7% for 365 days: l = 10700, d = 700/365 ≈ 1.918 and summ = 700,
     * so the views show 700.0 and 10700.0.
     */
    private void calculate(String pa,String dur,String ir){
        double p=Double.valueOf(pa);
        // The duration must be a whole number; a value like "30.5" makes Integer.valueOf throw,
        // which onClick catches, so nothing is shown.
        int i=Integer.valueOf(dur);
        double r=Double.valueOf(ir);
        double dr=r/100+1;
        double l=p*dr;
        // interest per day
        double d=(l-p)/365;
        double summ=d*i;
        textViewInterestAmount.setText(String.valueOf(roundTwoDecimals(summ)));
        textViewMaturityValue.setText(String.valueOf(roundTwoDecimals(summ+p)));
        // The keyboard is hidden only after a successful parse, since a NumberFormatException
        // above leaves this method before it gets here.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(textViewInterestAmount.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
