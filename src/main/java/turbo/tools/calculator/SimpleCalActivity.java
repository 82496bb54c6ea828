/*
 * Runs a basic calculator that evaluates strictly left to right with no operator precedence. Digit
 * and decimal buttons build the current operand in Display; each operator button queues its symbol
 * in operator, copies the operand and symbol into textView as a running expression, then either
 * stores the operand as result on the first press or applies the previously queued operator to
 * result. Equal applies the last queued operator, shows the formatted result and resets the
 * expression state, while the memory buttons keep a separate total in memnum. The views, result,
 * memnum and operator are static and shared by every instance, whereas count belongs to each
 * instance.
 */
package turbo.tools.calculator;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import turbo.tools.smarttools.R;

/**
 * Example of the left-to-right order: 2 + 3 × 4 = gives 20, because pressing × folds 2 + 3 into
 * result as 5 and Equal then multiplies that by 4.
 */
public class SimpleCalActivity extends Activity {

    /**
     * Static, so these point at the views of the most recently created instance; every handler
     * reads and writes through them rather than through locals.
     */
    static EditText Display;
    static TextView textView;
    /**
     * result holds the running total between operator presses and is zeroed by Clear and Equal;
     * memnum is only touched by the memory buttons and, being static, keeps its value across new
     * instances of the screen.
     */
    static double result, memnum;
    /**
     * Operator symbols in the order pressed; the second-to-last entry is the one still waiting for
     * its right operand, and the last is what Equal applies.
     */
    static ArrayList<String> operator = new ArrayList<>();
    /**
     * Counts operator presses since the last Clear or Equal; the value 1 marks the first press,
     * when Display holds the left operand rather than the right operand of a pending operator.
     */
    int count=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simplecal);

        // Each lookup casts to Button, so every id must exist in activity_simplecal with that
        // type.
        final Button btnMPlus = (Button) findViewById(R.id.Mplus);
        final Button btnMMinus = (Button) findViewById(R.id.Mminus);
        final Button btnMR = (Button) findViewById(R.id.MR);
        final Button btnPercent = (Button) findViewById(R.id.Percent);
        final Button btnMC = (Button) findViewById(R.id.MC);
        final Button btn0 = (Button) findViewById(R.id.button0);
        final Button btn1 = (Button) findViewById(R.id.button1);
        final Button btn2 = (Button) findViewById(R.id.button2);
        final Button btn3 = (Button) findViewById(R.id.button3);
        final Button btn4 = (Button) findViewById(R.id.button4);
        final Button btn5 = (Button) findViewById(R.id.button5);
        final Button btn6 = (Button) findViewById(R.id.button6);
        final Button btn7 = (Button) findViewById(R.id.button7);
        final Button btn8 = (Button) findViewById(R.id.button8);
        final Button btn9 = (Button) findViewById(R.id.button9);
        final Button btnplus = (Button) findViewById(R.id.buttonaddition);
        final Button btnminus = (Button) findViewById(R.id.buttonminus);
        final Button btnmultiply = (Button) findViewById(R.id.buttonmultiply);
        final Button btndivide = (Button) findViewById(R.id.buttondivide);
        final Button btnDecimal = (Button) findViewById(R.id.decimal);
        final Button btnDelete = (Button) findViewById(R.id.delete);
        final Button btnequal = (Button) findViewById(R.id.buttonequal);
        final Button btnNegative= (Button) findViewById(R.id.negative);
        final Button btnClear = (Button) findViewById(R.id.Clear);
        Display = (EditText) findViewById(R.id.Display);
        textView = (TextView) findViewById(R.id.textView);
        // Both views are wired for double-tap as an alternative to the equals button.
        Display.setOnTouchListener(new DisplayTouchListn());
        textView.setOnTouchListener(new TextViewTouchListn());
        // Digits 0 to 6 use the named inner classes below and 7 to 9 use anonymous listeners; all
        // append one character and then run the length warning.
        btn0.setOnClickListener(new Btn0Click());
        btn1.setOnClickListener(new Btn1Click());
        btn2.setOnClickListener(new Btn2Click());
        btn3.setOnClickListener(new Btn3Click());
        btn4.setOnClickListener(new Btn4Click());
        btn5.setOnClickListener(new Btn5Click());
        btn6.setOnClickListener(new Btn6Click());
        btn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Display.append("7");
                warnMaxLength();
            }
        });
        btn8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Display.append("8");
                warnMaxLength();
            }
        });
        btn9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Display.append("9");
                warnMaxLength();
            }
        });
        btnplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Order matters. The operator is queued and Display copied to textView before the
                // operand is consumed, because firstvalue and applyPendingOperator empty Display.
                count++;
                operator.add("+");
                textView.append(Display.getText().toString());
                textView.append("+");
                // A parse failure, such as an empty Display when an operator is pressed twice in a
                // row, is swallowed without changing result, while the symbol stays queued and
                // textView already shows it.
                try {
                    if(count==1)
                       firstvalue();
                    else
                        applyPendingOperator();
                }catch (Exception e){}
                // Only warns; the expression keeps growing past the limit.
                warnMaxCharacters();
            }
        });
        btnminus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count++;
                operator.add("-");
                textView.append(Display.getText().toString());
                textView.append("-");
                try{
                    if(count==1)
                        firstvalue();
                    else
                        applyPendingOperator();
                }catch (Exception e){}
                warnMaxCharacters();
            }
        });
        btnmultiply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count++;
                operator.add("×");
                textView.append(Display.getText().toString());
                textView.append("×");
                try{
                    if(count==1)
                        firstvalue();
                    else
                        applyPendingOperator();
                }catch(Exception e){}
                warnMaxCharacters();
            }
        });
        btndivide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count++;
                operator.add("÷");
                textView.append(Display.getText().toString());
                textView.append("÷");
                try{
                    if(count==1)
                        firstvalue();
                    else
                        applyPendingOperator();
                }catch(Exception e){}
                warnMaxCharacters();
            }
        });
        btnMC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears memory only; the running expression and Display are untouched.
                memnum=0.0;
            }
        });
        btnPercent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Percent is queued like any binary operator: 200 % 15 = sets result to 200, then
                // Equal computes 200 × 15 × 0.01 = 30.
                count++;
                operator.add("%");
                textView.append(Display.getText().toString());
                textView.append("%");
                try{
                    if(count==1)
                        firstvalue();
                    else
                        applyPendingOperator();
                }catch(Exception e){}
                warnMaxCharacters();
            }
        });
        btnMPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Adds the operand in Display to memory without clearing Display; an empty
                    // Display or a lone "." throws and leaves memnum unchanged.
                    memnum += Double.parseDouble(Display.getText().toString());
                }catch (Exception e){}
            }
        });
        btnMMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    memnum -= Double.parseDouble(Display.getText().toString());
                }catch (Exception e){}
            }
        });
        btnMR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whole values are shown without ".0", so 5.0 appears as 5. Fractions, infinity
                // and values past the long range keep the double's text.
                if (memnum != Math.floor(memnum) || Math.abs(memnum) >= Long.MAX_VALUE)
                    Display.setText(""+memnum);
                else
                    Display.setText(""+Math.round(memnum));
            }
        });
        btnDecimal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Allows one decimal point per operand; since every operator clears Display, each
                // new operand may take its own.
                if(!Display.getText().toString().contains("."))
                    Display.append(".");
            }
        });
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This local shadows the static result, so negating the display never touches the
                // running total.
                double result=0;
                try {
                    result = (Double.parseDouble(String.valueOf(Display.getText()))) * (-1);
                    // Same formatting rule as MR and Equal: -2.5 stays as is, while 7 negated
                    // becomes -7 rather than -7.0.
                    if (result != Math.floor(result) || Math.abs(result) >= Long.MAX_VALUE) {
                        Display.setText(String.valueOf(result));
                    } else {
                        Display.setText("" + Math.round(result));
                    }
                }catch(Exception e){}
            }
        });
        btnequal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same handler as a double tap on Display or textView.
                Equal();
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = Display.getText().toString();
                // An empty Display is left alone, so repeated presses never throw.
                if(value.length()>0)
                    Display.setText(value.substring(0, value.length() - 1));
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets every piece of expression state; memnum is kept, so memory survives
                // Clear.
                textView.setText("");
                Display.setText("");
                count=0;
                operator.clear();
                result=0;
            }
        });



    }

   /**
    * Takes the left operand of the first operator. An empty or unparsable Display throws before
    * the clear, so Display stays as it is and result keeps its old value; callers swallow the
    * exception.
    */
   public void firstvalue(){
       result = Double.parseDouble(Display.getText().toString());
       Display.setText("");
   }
   // Applies the operator entered before the current one to the running result
   public void applyPendingOperator(){
       // Each operator handler adds to the list before calling here, so the empty branch only
       // guards. With 1 + 2 × 3 - pressed, the list is [+, ×, -] and size - 2 picks ×, giving 3 ×
       // 3 = 9.
       if(operator==null || operator.isEmpty()){

       }else {
           try {
               // == compares references, which matches here because the stored and compared
               // symbols are identical string literals and Java interns literals.
               if (operator.get(operator.size() - 2) == "+") {
                   result += Double.parseDouble(Display.getText().toString());
               } else if (operator.get(operator.size() - 2) == "-") {
                   result -= Double.parseDouble(Display.getText().toString());
               } else if (operator.get(operator.size() - 2) == "÷") {
                   result /= Double.parseDouble(Display.getText().toString());
               } else if (operator.get(operator.size() - 2) == "×") {
                   result *= Double.parseDouble(Display.getText().toString());
               } else if (operator.get(operator.size() - 2) == "%") {
                   // Percent scales result by the operand as a fraction, e.g. 50 % 20 gives 50 ×
                   // 0.20 = 10.
                   result *= Double.parseDouble(Display.getText().toString()) * 0.01;
               }
            } catch (Exception e) {
           }
           // Display is cleared even when parsing failed, ready for the next operand.
           Display.setText("");
       }
   }
    /**
     * Completes the expression with the operand in Display. If no operator is queued, get(-1)
     * throws, the exception is swallowed, and the display shows result unchanged, which is 0 after
     * a reset.
     */
    public void Equal(){
        try{
            if(operator.get(operator.size()-1) == "+"){
                result += Double.parseDouble(Display.getText().toString());
            }else if(operator.get(operator.size()-1) == "-"){
                result -= Double.parseDouble(Display.getText().toString());
            }else if(operator.get(operator.size()-1) == "÷"){
                result /= Double.parseDouble(Display.getText().toString());
            }else if(operator.get(operator.size()-1) == "×"){
                result *= Double.parseDouble(Display.getText().toString());
            }else if(operator.get(operator.size()-1) == "%"){
                result *= Double.parseDouble(Display.getText().toString()) * 0.01;
            }
        }catch(Exception e){}
        // Whole values print without .0 via Math.round. Dividing by zero gives Infinity, which
        // passes the floor test but meets the Long.MAX_VALUE bound and prints as Infinity; 0 ÷ 0
        // gives NaN, which fails the floor test and prints as NaN.
        if (result != Math.floor(result) || Math.abs(result) >= Long.MAX_VALUE) {
            Display.setText(""+result);
        } else {
            Display.setText(""+Math.round(result));
        }
        // Only the expression state is reset; the shown answer stays in Display and becomes the
        // first operand if an operator is pressed next.
        textView.setText("");
        count=0;
        operator.clear();
        result=0;
    }


    /**
     * Fires only when Display reaches exactly 15 characters; input is not blocked, so a 16th digit
     * is appended with no further warning.
     */
    public void warnMaxLength(){
        if(Display.length()==15){
            Toast toast = Toast.makeText(getApplicationContext(),"Max Length!",Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        }
    }
    public void warnMaxCharacters(){
        // Unlike warnMaxLength this checks >= 155, so every operator press past the limit shows
        // the toast again.
        if(textView.length()>=155){
            Toast toast = Toast.makeText(getApplicationContext(),"Max Characters!",Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        }
    }

    /**
     * An inner, non-static class so it can call warnMaxLength on this activity; Btn1Click to
     * Btn6Click differ only in the digit appended.
     */
    class Btn0Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            Display.append("0");
            warnMaxLength();
        }
    }

    class Btn1Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            Display.append("1");
            warnMaxLength();
        }
    }

    class Btn2Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            Display.append("2");
            warnMaxLength();
        }
    }

    class Btn3Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            Display.append("3");
            warnMaxLength();
        }
    }

    class Btn4Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            Display.append("4");
            warnMaxLength();
        }
    }

    class Btn5Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            Display.append("5");
            warnMaxLength();
        }
    }

    class Btn6Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            Display.append("6");
            warnMaxLength();
        }
    }

    class DisplayTouchListn implements View.OnTouchListener{
        /**
         * Time of the previous ACTION_DOWN; starting at 0 means the first tap can never count as
         * the second of a pair.
         */
        long Time=0;
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Two downs less than 300 ms apart trigger Equal; Time is updated on every down,
                // so a third quick tap fires Equal again.
                if ((System.currentTimeMillis() - Time) < 300) {
                    Log.i("TAG", "Double Click");
                    Equal();
                }
                Time = System.currentTimeMillis();
            }
            // Returning true consumes every touch, so the EditText's own touch handling (focus,
            // cursor, soft keyboard) does not run and input comes only from the buttons.
            return true;
        }
    }
    /**
     * Same double-tap rule as DisplayTouchListn but with its own Time, so taps on the two views
     * are timed separately.
     */
    class TextViewTouchListn implements View.OnTouchListener{
        long Time=0;
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                if ((System.currentTimeMillis() - Time) < 300) {
                    Log.i("TAG", "Double Click");
                    Equal();
                }
                Time = System.currentTimeMillis();
            }
            return true;
        }
    }
}
