/*
 * Three separate percentage calculators share one fragment view: section 1 computes x percent of
 * y, section 2 shows what percent x is of y, and section 3 gives the percent change from x to y.
 * onCreateView inflates the layout, and each init method binds one section's two inputs, reset
 * button, result row and watchers. Every edit in either input of a section runs that section's
 * watcher, which reparses both fields, shows or hides the result row and writes the answer rounded
 * by Utils.roundTwoDecimals. The reset buttons go through onClick, which clears a section's fields
 * and so runs its watchers again.
 */
package turbo.financial;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import turbo.tools.smarttools.R;

public class PercentageCalc extends Fragment implements
        View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private TextView mAnsText1 = null;
    private TextView mAnsText2 = null;
    private TextView mAnsText3 = null;
    private TextView mChangeText1 = null;
    private TextView mChangeText2 = null;
    private TextView mChangeText3 = null;
    private EditText mFieldx1 = null;
    private EditText mFieldx2 = null;
    private EditText mFieldx3 = null;
    private EditText mFieldy1 = null;
    private EditText mFieldy2 = null;
    private EditText mFieldy3 = null;
    private LinearLayout mLayout1 = null;
    private LinearLayout mLayout2 = null;
    private LinearLayout mLayout3 = null;
    private Button mReset1 = null;
    private Button mReset2 = null;
    private Button mReset3 = null;
    /**
     * One watcher per input field is created with the fragment instance; the X and Y watchers of a
     * section both read that section's two fields, so editing either one recomputes the same
     * result.
     */
    TextWatcher textWatcherx1 = new Section1XWatcher();
    TextWatcher textWatcherx2 = new Section2XWatcher();
    TextWatcher textWatcherx3 = new Section3XWatcher();
    TextWatcher textWatchery1 = new Section1YWatcher();
    TextWatcher textWatchery2 = new Section2YWatcher();
    TextWatcher textWatchery3 = new Section3YWatcher();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout must be inflated before init1 to init3 run, because each looks up its views
        // in it and stores them in the fields the watchers read later.
        View view = inflater.inflate(R.layout.percentage_calc, container, false);
        init1(view);
        init2(view);
        init3(view);
        return view;
    }

    private void init1(final View view) {
        mReset1 = (Button) view.findViewById(R.id.reset1);
        mReset1.setOnClickListener(this);
        mLayout1 = ((LinearLayout) view.findViewById(R.id.changeLayout1));
        // The result row starts hidden, and a watcher shows it once either input has text.
        mLayout1.setVisibility(View.INVISIBLE);

        mFieldx1 = (EditText) view.findViewById(R.id.fieldx1);
        mFieldy1 = (EditText) view.findViewById(R.id.fieldy1);
        // The fields are cleared before the watchers are attached, so these setText calls start no
        // calculation.
        mFieldx1.setText("");
        mFieldy1.setText("");
        mFieldx1.addTextChangedListener(textWatcherx1);
        mFieldy1.addTextChangedListener(textWatchery1);
        mChangeText1 = ((TextView) view.findViewById(R.id.changeText1));
        mAnsText1 = (TextView) view.findViewById(R.id.ansText1);
    }

    /**
     * Same wiring as init1, for the section that shows x as a percent of y.
     */
    private void init2(final View view) {
        mReset2 = (Button) view.findViewById(R.id.reset2);
        mReset2.setOnClickListener(this);
        mLayout2 = ((LinearLayout) view.findViewById(R.id.changeLayout2));
        mLayout2.setVisibility(View.INVISIBLE);

        mFieldx2 = (EditText) view.findViewById(R.id.fieldx2);
        mFieldy2 = (EditText) view.findViewById(R.id.fieldy2);
        mFieldx2.setText("");
        mFieldy2.setText("");
        mFieldx2.addTextChangedListener(textWatcherx2);
        mFieldy2.addTextChangedListener(textWatchery2);
        mChangeText2 = ((TextView) view.findViewById(R.id.changeText2));
        mAnsText2 = (TextView) view.findViewById(R.id.ansText2);
    }

    /**
     * Same wiring again, for the percent-change section.
     */
    private void init3(final View view) {
        mReset3 = (Button) view.findViewById(R.id.reset3);
        mReset3.setOnClickListener(this);
        mLayout3 = ((LinearLayout) view.findViewById(R.id.changeLayout3));
        mLayout3.setVisibility(View.INVISIBLE);

        mFieldx3 = (EditText) view.findViewById(R.id.fieldx3);
        mFieldy3 = (EditText) view.findViewById(R.id.fieldy3);
        mFieldx3.setText("");
        mFieldy3.setText("");
        mFieldx3.addTextChangedListener(textWatcherx3);
        mFieldy3.addTextChangedListener(textWatchery3);
        mChangeText3 = ((TextView) view.findViewById(R.id.changeText3));
        mAnsText3 = (TextView) view.findViewById(R.id.ansText3);
    }

    /**
     * Hides the row first, then clears x and y. Each setText fires the attached watchers: clearing
     * x while y still has text shows the row again, and clearing y leaves both fields empty, so
     * the watcher hides it.
     */
    private void reset1() {
        mLayout1.setVisibility(View.INVISIBLE);
        mFieldx1.setText("");
        mFieldy1.setText("");
    }

    private void reset2() {
        mLayout2.setVisibility(View.INVISIBLE);
        mFieldx2.setText("");
        mFieldy2.setText("");
    }

    private void reset3() {
        mLayout3.setVisibility(View.INVISIBLE);
        mFieldx3.setText("");
        mFieldy3.setText("");
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; only the three reset buttons register this fragment as their
        // click listener.
        switch (v.getId()) {
            case R.id.reset1:
                reset1();
                break;
            case R.id.reset2:
                reset2();
                break;
            case R.id.reset3:
                reset3();
                break;
            default:
                break;
        }
    }

    /**
     * Watcher for section 1's x field; computes x percent of y from the current text of both
     * fields.
     */
    class Section1XWatcher implements TextWatcher {
        Section1XWatcher() {
        }

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                String part1 = mFieldx1.getEditableText().toString();
                String part2 = mFieldy1.getEditableText().toString();
                if (part2 != null) {
                    double x;
                    double y;
                    // Blank or whitespace-only input counts as 0.
                    if (part1.trim().length() > 0) {
                        x = Double.valueOf(part1);
                    } else {
                        x = 0;
                    }
                    if (part2.trim().length() > 0) {
                        y = Double.valueOf(part2);
                    } else {
                        y = 0;
                    }
                    if (part1.trim().length() <= 0 && part2.trim().length() <= 0) {
                        mLayout1.setVisibility(View.INVISIBLE);
                    } else {
                        mLayout1.setVisibility(View.VISIBLE);
                    }
                    // The label shows x as parsed, so input 15 appears as 15.0, and y rounded to
                    // two decimals.
                    mChangeText1.setText(String.valueOf(x) + "% of " + String.valueOf(Utils.roundTwoDecimals(y)) + " : ");

                    double result = 0;
                    // Worked case: x = 15 and y = 200 give 0.15 * 200 = 30.0; when x is 0 or empty
                    // the result stays 0.
                    if (x != 0) {
                        result = (x / 100) * y;
                    }
                    mAnsText1.setText(String.valueOf(Utils.roundTwoDecimals(result)));
                    if (part1.trim().length() <= 0) part2.trim().length();
                }
            } catch (Exception e) {
                // Text that Double.valueOf cannot parse, such as a lone '-', throws and lands
                // here; the exception is only logged, and the display keeps what it last showed.
                e.printStackTrace();
            }
        }
    }

    /**
     * Watcher for section 2's x field; shows what percent x is of y.
     */
    class Section2XWatcher implements TextWatcher {
        Section2XWatcher() {}

        public void afterTextChanged(Editable s) {}

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                String part1 = mFieldx2.getEditableText().toString();
                String part2 = mFieldy2.getEditableText().toString();
                if (part2 != null) {
                    double x=0;
                    double y= 0;

                    if (part1.trim().length() > 0) {
                        x = Double.valueOf(part1);
                    }
                    if (part2.trim().length() > 0) {
                        y = Double.valueOf(part2);
                    }
                    if (part1.trim().length() <= 0 && part2.trim().length() <= 0) {
                        mLayout2.setVisibility(View.INVISIBLE);
                    } else {
                        mLayout2.setVisibility(View.VISIBLE);
                    }
                    // Unlike the Y watcher, this rewrites the label and the answer even when one
                    // field is empty, using 0 for the blank side.
                    mChangeText2.setText(String.valueOf(x) + " of " + String.valueOf(y) + " is : ");
                    // A zero or empty y shows the infinity sign instead of dividing, even when x
                    // is also 0.
                    if (y == 0) {
                        mAnsText2.setText("\u221e %");
                    } else {
                        // Worked case: x = 50 and y = 200 give 50 / 200 * 100 = 25.0, shown as
                        // 25.0%.
                        mAnsText2.setText(Utils.roundTwoDecimals(x / y * 100) + "%");
                    }
                    if (part1.trim().length() > 0) part2.trim().length();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Watcher for section 1's y field; runs the same computation as Section1XWatcher, so editing
     * either field refreshes the result.
     */
    class Section1YWatcher implements TextWatcher {
        Section1YWatcher() {}

        public void afterTextChanged(Editable s) {}

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                String part1 = mFieldx1.getEditableText().toString();
                String part2 = mFieldy1.getEditableText().toString();
                if (part2 != null) {
                    double x, y;

                    if (part1.trim().length() > 0) {
                        x = Double.valueOf(part1);
                    } else {
                        x = 0;
                    }
                    if (part2.trim().length() > 0) {
                        y = Double.valueOf(part2);
                    } else {
                        y = 0;
                    }
                    if (part1.trim().length() <= 0 && part2.trim().length() <= 0) {
                        mLayout1.setVisibility(View.INVISIBLE);
                    } else {
                        mLayout1.setVisibility(View.VISIBLE);
                    }
                    mChangeText1.setText(String.valueOf(x) + "% of " + String.valueOf(Utils.roundTwoDecimals(y)) + " : ");

                    double result = 0;
                    if (x != 0) {
                        result = (x / 100) * y;
                    }
                    mAnsText1.setText(String.valueOf(Utils.roundTwoDecimals(result)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Watcher for section 2's y field.
     */
    class Section2YWatcher implements TextWatcher {
        Section2YWatcher() {}

        public void afterTextChanged(Editable s) {}

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                String part1 = mFieldx2.getEditableText().toString();
                String part2 = mFieldy2.getEditableText().toString();
                if (part2 != null) {
                    double x=0;
                    double y=0;
                    if (part1.trim().length() > 0) {
                        x = Double.valueOf(part1);
                    }
                    if (part2.trim().length() > 0) {
                        y = Double.valueOf(part2);
                    }
                    if (part1.trim().length() <= 0 && part2.trim().length() <= 0) {
                        mLayout2.setVisibility(View.INVISIBLE);
                    } else {
                        mLayout2.setVisibility(View.VISIBLE);
                    }
                    // The label and answer change only when both fields have text, so clearing one
                    // field keeps the values last shown. The label echoes the raw input text
                    // rather than the parsed doubles.
                    if (part1.trim().length() > 0 && part2.trim().length() > 0) {
                        mChangeText2.setText(part1 + " of " + part2 + " is : ");
                        if (y == 0) {
                            mAnsText2.setText("\u221e %");
                        } else {
                            mAnsText2.setText(Utils.roundTwoDecimals(x / y * 100)
                                    + "%");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Watcher for section 3's x field; computes the percent change from x to y.
     */
    class Section3XWatcher implements
            TextWatcher {
        Section3XWatcher() {
        }

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            try {
                String part1 = mFieldx3.getEditableText().toString();
                String part2 = mFieldy3.getEditableText().toString();
                if (part2 != null) {
                    double x = part1.trim().length() > 0 ? Double.valueOf(part1)
                            : 0;
                    double y = part2.trim().length() > 0 ? Double.valueOf(part2)
                            : 0;

                    // Shows the row as soon as either field has text, whereas Section3YWatcher
                    // requires both.
                    if (part1.trim().length() <= 0 && part2.trim().length() <= 0)
                        mLayout3.setVisibility(View.INVISIBLE);
                    else
                        mLayout3.setVisibility(View.VISIBLE);

                    // x = 0 is skipped because it is the divisor; in that case, as with a blank
                    // field, the earlier answer and label stay. Worked case: from 80 to 100 gives
                    // (100 - 80) / 80 * 100 = 25.0, shown as (25.0)%.
                    if (part1.trim().length() > 0 && part2.trim().length() > 0
                            && x != 0)
                        mAnsText3.setText("("
                                + Utils.roundTwoDecimals((y - x) / x * 100) + ")"
                                + "%");

                    if (part1.trim().length() > 0 && part2.trim().length() > 0
                            && x != 0)
                        mChangeText3
                                .setText("From " + part1 + " to " + part2 + " change is : ");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Watcher for section 3's y field; matches Section3XWatcher except for when the row is shown.
     */
    class Section3YWatcher implements
            TextWatcher {
        Section3YWatcher() {
        }

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            try {
                String part1 = mFieldx3.getEditableText().toString();
                String part2 = mFieldy3.getEditableText().toString();
                if (part2 != null) {
                    double x = part1.trim().length() > 0 ? Double.valueOf(part1) : 0;
                    double y = part2.trim().length() > 0 ? Double.valueOf(part2) : 0;

                    // Hides the row whenever either field is blank, so the watcher that runs last
                    // decides visibility.
                    if (part1.trim().length() > 0 && part2.trim().length() > 0)
                        mLayout3.setVisibility(View.VISIBLE);
                    else
                        mLayout3.setVisibility(View.INVISIBLE);

                    if (part1.trim().length() > 0 && part2.trim().length() > 0
                            && x != 0)
                        mAnsText3.setText("("
                                + Utils.roundTwoDecimals((y - x) / x * 100) + ")" + "%");

                    if (part1.trim().length() > 0 && part2.trim().length() > 0
                            && x != 0)
                        mChangeText3
                                .setText("From " + part1 + " to " + part2 + " change is : ");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
