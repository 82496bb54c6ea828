/*
 * Runs an Android programmer's calculator on signed 64-bit long values shown in hex, decimal,
 * octal or binary. Digit keys append to the entry buffer s1 and show it. An operator key parses
 * the display in the active base into firstOperand, raises a pending-operation flag and blanks the
 * display. The equals key then parses the display again as the right operand, applies each raised
 * flag in a fixed order and prints the result in the active base. Rotate and negate keys act at
 * once, radio buttons convert the shown value between bases, and the operator, equals, rotate and
 * negate keys show Error when parsing or arithmetic fails.
 */
package turbo.programmercal;

import android.app.Activity;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import java.math.BigInteger;

import turbo.tools.smarttools.R;

/**
 * All state lives in instance fields that the anonymous and inner listener classes share. Android
 * delivers click events on the main thread, so no two handlers run at the same time.
 */
public class Programmercalculator extends Activity {

    /**
     * et1 is the display. Operators, equals, rotate, negate, base switches and backspace all take
     * their input from its text, while digit keys rewrite it from s1.
     */
    TextView tv1, et1;
    /**
     * Key views looked up in onCreate. b0–b9 and buttonA–buttonF are digit keys whose visibility
     * the base handlers change; the rest are operation and editing keys.
     */
    Button pm, b1, b2, b3, b4, b5, b6, b7, b8, b9, b0, add, sub, mul, div, or, and, lsh, rsh, not, xor, xnor, nor, eq, cl, ac, rol, ror, nand, buttonA, buttonB, buttonC, buttonD, buttonE, buttonF;
    /**
     * Base selectors; hex is checked at start to agree with sh starting as 't'.
     */
    RadioButton hex, dec, bin, oct;
    /**
     * Seed for arr: each slot is set to its decimal text, "0", in onCreate and in reset.
     */
    int itemp = 0;
    /**
     * Left operand. Operator keys set it from the display, and equal combines it with the
     * displayed right operand. rol, ror and pm also overwrite it, and the xnor block of equal
     * leaves it complemented.
     */
    long firstOperand = 0;
    /**
     * Scratch values. In equal, n1 is the right operand and n2 the result, and n3 holds the second
     * xnor term; num holds a value being converted between bases.
     */
    long n1 = 0, n2 = 0, n3 = 0, num = 0;
    int decimal;
    /**
     * Pending-operation flags, one per operator key; 't' means pending. They hold the zero char
     * until reset stores 'f', and every test compares with 't', so both count as not pending.
     * Nothing makes them exclusive: equal applies every raised flag in its own order, and a later
     * one overwrites s.
     */
    char sadd, ssub, smul, sdiv, sand, sor, slsh, srsh, snot, sxor, snand, snor, sxnor;
    /**
     * Active-base flags for binary, decimal, hex and octal. Each base handler sets its own flag
     * and clears the other three in both of its branches, so exactly one is 't' at any time,
     * starting with hex.
     */
    char sb = 'f', sd = 'f', sh = 't', so = 'f';
    /**
     * s holds the last converted or computed text that equal and the base handlers print. s1 is
     * the entry buffer that digit keys extend, and s2 is written only by reset.
     */
    String s = "", s1 = "", s2 = "";
    int index;
    /**
     * Fifty slots, each set to "0" in onCreate and reset; index is zeroed alongside it.
     */
    String[] arr = new String[50];


    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; the platform refuses the
        // request once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Fullscreen hides the status bar so the key grid gets the whole screen.
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Every id looked up below must exist in this layout. findViewById returns null for a
        // missing id, and the listener registration below would then throw.
        setContentView(R.layout.programmer1);

        b1 = (Button) findViewById(R.id.b1);
        b2 = (Button) findViewById(R.id.b2);
        b3 = (Button) findViewById(R.id.b3);
        b4 = (Button) findViewById(R.id.b4);
        b5 = (Button) findViewById(R.id.b5);
        b6 = (Button) findViewById(R.id.b6);
        b7 = (Button) findViewById(R.id.b7);
        b8 = (Button) findViewById(R.id.b8);
        b9 = (Button) findViewById(R.id.b9);
        b0 = (Button) findViewById(R.id.b0);
        hex = (RadioButton) findViewById(R.id.hex);
        dec = (RadioButton) findViewById(R.id.dec);
        oct = (RadioButton) findViewById(R.id.oct);
        bin = (RadioButton) findViewById(R.id.bin);
        buttonA = (Button) findViewById(R.id.a);
        buttonB = (Button) findViewById(R.id.b);
        buttonC = (Button) findViewById(R.id.c);
        buttonD = (Button) findViewById(R.id.d);
        buttonE = (Button) findViewById(R.id.e);
        buttonF = (Button) findViewById(R.id.f);
        et1 = (TextView) findViewById(R.id.et1);
        ac = (Button) findViewById(R.id.ac);
        cl = (Button) findViewById(R.id.cl);
        or = (Button) findViewById(R.id.or);
        eq = (Button) findViewById(R.id.eq);
        and = (Button) findViewById(R.id.and);
        not = (Button) findViewById(R.id.not);
        xor = (Button) findViewById(R.id.xor);
        nor = (Button) findViewById(R.id.nor);
        nand = (Button) findViewById(R.id.nand);
        xor = (Button) findViewById(R.id.xor);
        xnor = (Button) findViewById(R.id.xnor);
        lsh = (Button) findViewById(R.id.lsh);
        rsh = (Button) findViewById(R.id.rsh);

        add = (Button) findViewById(R.id.add);
        sub = (Button) findViewById(R.id.sub);
        mul = (Button) findViewById(R.id.mul);
        div = (Button) findViewById(R.id.div);
        buttonA = (Button) findViewById(R.id.a);
        buttonB = (Button) findViewById(R.id.b);
        buttonC = (Button) findViewById(R.id.c);
        buttonD = (Button) findViewById(R.id.d);
        buttonE = (Button) findViewById(R.id.e);
        buttonF = (Button) findViewById(R.id.f);
        rol = (Button) findViewById(R.id.rol);
        ror = (Button) findViewById(R.id.ror);
        pm = (Button) findViewById(R.id.pm);
        index = 0;

        // Fills arr with the same start value that reset uses.
        for (int k = 0; k < arr.length; k++) {
            arr[k] = String.valueOf(itemp);
        }
        // s1 and s start as "0", the same values reset gives them, so onCreate and reset leave the
        // buffers in one state.
        s1 = "0";
        s = "0";
        index = 0;
        // The listeners are registered only after this call, so checking the radio here changes no
        // flag; sh already starts as 't' to agree with it.
        hex.setChecked(true);

        // Each base radio gets its own converter, and each converter keeps the one-active-base
        // rule on its own.
        hex.setOnClickListener(new HexBtnClick());
        oct.setOnClickListener(new OctBtnClick());
        dec.setOnClickListener(new DecBtnClick());
        bin.setOnClickListener(new BinBtnClick());
        // Keys 1–5 use named inner classes, while 6–9 and 0 below use anonymous listeners with the
        // same body.
        b1.setOnClickListener(new Btn1Click());
        b2.setOnClickListener(new Btn2Click());
        b3.setOnClickListener(new Btn3Click());
        b4.setOnClickListener(new Btn4Click());
        b5.setOnClickListener(new Btn5Click());
        b6.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Every key gives a 30 ms buzz through the system vibrator before doing its work;
                // vibrate needs the VIBRATE permission.
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(30);
                // Nothing here checks the digit against the base. Binary mode hides this key, and
                // a digit that is too big for the base would fail only when the display is parsed.
                s1 = s1 + "6";
                et1.setText(s1);
            }
        });
        b7.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(30);
                s1 = s1 + "7";
                et1.setText(s1);
            }
        });
        b8.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(30);
                // Octal and binary modes both hide this key, since 8 is a digit of neither.
                s1 = s1 + "8";
                et1.setText(s1);
            }
        });
        b9.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(30);
                s1 = s1 + "9";
                et1.setText(s1);
            }
        });
        b0.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(30);
                // No base handler hides b0, since 0 is a digit of every base.
                s1 = s1 + "0";
                et1.setText(s1);
            }
        });

        // A long press clears everything through reset, while a short tap on the same key removes
        // one character through reset1.
        cl.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                reset();
                // Returning false reports the long press as not consumed by this listener.
                return false;
            }

        });
        cl.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(30);
                // reset1 works on the display text rather than on s1, so it can also trim a result
                // or an Error message.
                reset1();
            }
        });
        ac.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(30);
                // Same full reset as a long press on cl, preceded by the vibration.
                reset();
            }
        });

        // Equals finishes a pending operation: equal parses the display as the right operand and
        // prints the result in the active base.
        eq.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(30);

                // Any exception from equal, such as a display that won't parse or a zero divisor
                // in long division, becomes an Error display. The flag being applied stays raised,
                // because equal lowers each flag only after its block finishes.
                try {
                    equal();
                } catch (Exception e) {
                    et1.setText("Error");
                }
            }
        });
        or.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(30);
                try {
                    // Operator keys read the display text, not s1, so a value left there by equal,
                    // rol, ror or pm can become the left operand directly.
                    s1 = et1.getText().toString();
                    if (s1 != "") {
                        if (sh == 't') {
                            // If the parse throws, the pending flag is left unset and the display
                            // shows Error. This happens on empty text, on a digit invalid for the
                            // base, or on a value beyond 64 bits.
                            firstOperand = parseDisplay(et1.getText().toString(), 16);
                        }
                        if (sd == 't') {
                            // Decimal text goes through Long.parseLong, which takes a leading
                            // minus and rejects anything outside the signed range, such as
                            // 9223372036854775808. parseDisplay accepts up to 64 unsigned bits.
                            firstOperand = Long.parseLong(et1.getText().toString());
                        }
                        // Only one base flag is 't', so exactly one of these four parses runs and
                        // sets firstOperand.
                        if (sb == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 2);
                        }
                        if (so == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 8);
                        }
                        // equal tests sor to combine firstOperand with the next display value by
                        // bitwise OR. Flags raised by earlier operator keys are not lowered here,
                        // so they stay pending too.
                        sor = 't';
                    }
                    // Clearing both makes the next digit key start the right operand from an empty
                    // buffer, without the leading "0" that reset leaves.
                    s1 = "";
                    et1.setText("");
                } catch (Exception e) {
                    et1.setText("Error");
                }
            }
        });
        and.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(30);
                try {
                    s1 = et1.getText().toString();
                    if (s1 != "") {
                        if (sh == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 16);
                        }
                        if (sd == 't') {
                            firstOperand = Long.parseLong(et1.getText().toString());
                        }
                        if (sb == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 2);
                        }
                        if (so == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 8);
                        }
                        // sand makes equal compute a bitwise AND; in hex, a stored f0 with a right
                        // operand 3c gives 30.
                        sand = 't';
                    }
                    s1 = "";
                    et1.setText("");
                } catch (Exception e) {
                    et1.setText("Error");
                }
            }
        });
        // NOT is unary: this key stores the operand, and = complements it without reading a second
        // one.
        not.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(30);
                try {

                    s1 = et1.getText().toString();

                    if (s1 != "") {
                        if (sh == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 16);
                        }
                        if (sd == 't') {
                            firstOperand = Long.parseLong(et1.getText().toString());
                        }
                        if (sb == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 2);
                        }
                        if (so == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 8);
                        }
                    }
                    // snot is raised after the if block rather than inside it. On =, equal
                    // complements firstOperand alone, so decimal 5 gives -6 and hex ff gives
                    // ffffffffffffff00.
                    snot = 't';
                    s1 = "";
                    // The display is blanked even though NOT needs no second value, which leaves =
                    // as the natural next key.
                    et1.setText("");
                } catch (Exception e) {
                    et1.setText("Error");
                }
            }
        });
        xor.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(30);
                try {
                    s1 = et1.getText().toString();
                    if (s1 != "") {
                        if (sh == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 16);
                        }
                        if (sd == 't') {
                            firstOperand = Long.parseLong(et1.getText().toString());
                        }
                        if (sb == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 2);
                        }
                        if (so == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 8);
                        }
                        // sxor gives bitwise exclusive OR in equal; decimal 6 xor 3 is 5.
                        sxor = 't';
                    }
                    s1 = "";
                    et1.setText("");
                } catch (Exception e) {
                    et1.setText("Error");
                }
            }
        });
        xnor.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                try {
                    s1 = et1.getText().toString();
                    if (s1 != "") {
                        if (sh == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 16);
                        }
                        if (sd == 't') {
                            firstOperand = Long.parseLong(et1.getText().toString());
                        }
                        if (sb == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 2);
                        }
                        if (so == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 8);
                        }
                        // sxnor makes equal set each bit where the two operands agree; binary 1100
                        // with 1010 gives a value ending in 1001, with every higher bit set.
                        sxnor = 't';
                    }

                    s1 = "";
                    et1.setText("");
                } catch (Exception e) {
                    et1.setText("Error");
                }

            }
        });
        // Rotates the displayed value left by one bit, at once and in the active base. No = is
        // needed and no pending flag is raised.
        rol.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                try {
                    s1 = et1.getText().toString();
                    if (s1 != "") {
                        if (sh == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 16);
                            // The rotation covers all 64 bits, and the top bit wraps to bit 0, so
                            // hex 8000000000000001 becomes 3.
                            n2 = Long.rotateLeft(firstOperand, 1);
                            n2 = Long.parseLong((((Long) n2).toString()), 10);
                            s = Long.toHexString(n2);
                        }
                        if (sd == 't') {
                            firstOperand = Long.parseLong(et1.getText().toString());
                            n2 = Long.rotateLeft(firstOperand, 1);
                            // Decimal shows the signed value: 4611686018427387904 moves into the
                            // top bit and shows as -9223372036854775808, while -1 stays -1.
                            s = Long.toString(n2);
                        }
                        if (sb == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 2);
                            n2 = Long.rotateLeft(firstOperand, 1);
                            n2 = Long.parseLong((((Long) n2).toString()), 10);
                            // Binary prints without leading zeros, so 1010 becomes 10100, and 64
                            // ones stay 64 ones.
                            s = Long.toBinaryString(n2);
                        }
                        if (so == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 8);
                            n2 = Long.rotateLeft(firstOperand, 1);
                            n2 = Long.parseLong((((Long) n2).toString()), 10);
                            s = Long.toOctalString(n2);
                        }
                        // No pending flag changes, but firstOperand now holds the value before
                        // rotation, replacing any left operand an operator key stored. In decimal,
                        // 5 +, then 3 and rol, leaves firstOperand 3 and the display 6, so = gives
                        // 9.
                        et1.setText(s);
                    }
                    // The display keeps the result while the buffer empties, so rotating again
                    // acts on the result and a digit key starts a fresh entry.
                    s1 = "";
                } catch (Exception e) {
                    et1.setText("Error");
                }
            }
        });
        // Rotates right by one bit, the mirror of rol, with the same shared use of firstOperand
        // and s1.
        ror.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                try {
                    s1 = et1.getText().toString();
                    if (s1 != "") {
                        if (sh == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 16);
                            // Bit 0 wraps into the top bit, so hex 1 becomes 8000000000000000.
                            n2 = Long.rotateRight(firstOperand, 1);
                            n2 = Long.parseLong((((Long) n2).toString()), 10);
                            s = Long.toHexString(n2);
                        }
                        if (sd == 't') {
                            firstOperand = Long.parseLong(et1.getText().toString());
                            n2 = Long.rotateRight(firstOperand, 1);
                            // In decimal the wrapped bit shows as the sign: 3 becomes
                            // -9223372036854775807.
                            s = Long.toString(n2);
                        }
                        if (sb == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 2);
                            n2 = Long.rotateRight(firstOperand, 1);
                            n2 = Long.parseLong((((Long) n2).toString()), 10);
                            // Binary 11 becomes a 1, then 62 zeros, then a final 1, 64 digits in
                            // all.
                            s = Long.toBinaryString(n2);
                        }
                        if (so == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 8);
                            n2 = Long.rotateRight(firstOperand, 1);
                            n2 = Long.parseLong((((Long) n2).toString()), 10);
                            // Octal 1 becomes 1 followed by 21 zeros, since the top bit alone is 8
                            // to the power 21.
                            s = Long.toOctalString(n2);
                        }
                        et1.setText(s);
                    }
                    s1 = "";
                } catch (Exception e) {
                    et1.setText("Error");
                }
            }
        });
        // Changes the sign at once. In hex, octal and binary the result shows the 64-bit
        // two's-complement pattern.
        pm.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                try {

                    s1 = et1.getText().toString();
                    if (s1 != "") {
                        if (sh == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 16);
                            // Two's-complement negation: hex 1 becomes ffffffffffffffff, and
                            // ffffffffffffffff becomes 1.
                            firstOperand = -firstOperand;
                            firstOperand = Long.parseLong((((Long) firstOperand).toString()), 10);
                            s = Long.toHexString(firstOperand);
                        }
                        if (sd == 't') {
                            firstOperand = Long.parseLong(et1.getText().toString());
                            // Negating -9223372036854775808 gives the same value back, because its
                            // positive counterpart does not fit in a long.
                            firstOperand = -firstOperand;
                            s = Long.toString(firstOperand);
                        }
                        if (sb == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 2);
                            firstOperand = -firstOperand;
                            firstOperand = Long.parseLong((((Long) firstOperand).toString()), 10);
                            // Binary 10 (two) becomes 63 ones followed by a 0.
                            s = Long.toBinaryString(firstOperand);
                        }
                        if (so == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 8);
                            firstOperand = -firstOperand;
                            firstOperand = Long.parseLong((((Long) firstOperand).toString()), 10);
                            // Octal 1 becomes 1777777777777777777777, a 1 followed by 21 sevens.
                            s = Long.toOctalString(firstOperand);
                        }
                        et1.setText(s);
                    }
                    // Like rol and ror, pm leaves the negated value in firstOperand, replacing a
                    // left operand that an operator key saved.
                    s1 = "";
                } catch (Exception e) {
                    et1.setText("Error");
                }
            }
        });
        nor.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(30);
                try {
                    s1 = et1.getText().toString();
                    if (s1 != "") {
                        if (sh == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 16);
                        }
                        if (sd == 't') {
                            firstOperand = Long.parseLong(et1.getText().toString());
                        }
                        if (sb == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 2);
                        }
                        if (so == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 8);
                        }
                        // snor gives the complement of the OR; hex f0 nor 0f is ffffffffffffff00.
                        snor = 't';
                    }
                    s1 = "";
                    et1.setText("");
                } catch (Exception e) {
                    et1.setText("Error");
                }

            }
        });
        nand.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(30);
                try {
                    s1 = et1.getText().toString();
                    if (s1 != "") {
                        if (sh == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 16);
                        }
                        if (sd == 't') {
                            firstOperand = Long.parseLong(et1.getText().toString());
                        }
                        if (sb == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 2);
                        }
                        if (so == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 8);
                        }
                        // snand gives the complement of the AND; hex ff nand 0f is
                        // fffffffffffffff0.
                        snand = 't';
                    }
                    s1 = "";
                    et1.setText("");
                } catch (Exception e) {
                    et1.setText("Error");
                }
            }
        });


        lsh.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(30);
                try {
                    s1 = et1.getText().toString();
                    if (s1 != "") {
                        if (sh == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 16);
                        }
                        if (sd == 't') {
                            firstOperand = Long.parseLong(et1.getText().toString());
                        }
                        if (sb == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 2);
                        }
                        if (so == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 8);
                        }

                        // slsh makes equal shift firstOperand left, using the right operand as a
                        // bit count; decimal 3 then 4 gives 48.
                        slsh = 't';
                    }
                    s1 = "";
                    et1.setText("");
                } catch (Exception e) {
                    et1.setText("Error");
                }
            }
        });
        rsh.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(30);
                try {
                    s1 = et1.getText().toString();
                    if (s1 != "") {
                        if (sh == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 16);
                        }
                        if (sd == 't') {
                            firstOperand = Long.parseLong(et1.getText().toString());
                        }
                        if (sb == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 2);
                        }
                        if (so == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 8);
                        }

                        // srsh is an arithmetic right shift that copies the sign bit; decimal -16
                        // shifted by 2 gives -4, and 16 by 2 gives 4.
                        srsh = 't';
                    }
                    s1 = "";
                    et1.setText("");
                } catch (Exception e) {
                    et1.setText("Error");
                }
            }
        });

        add.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(30);
                try {
                    s1 = et1.getText().toString();
                    if (s1 != "") {
                        if (sh == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 16);
                        }
                        if (sd == 't') {
                            firstOperand = Long.parseLong(et1.getText().toString());
                        }
                        if (sb == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 2);
                        }
                        if (so == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 8);
                        }

                        // sadd adds in 64-bit two's complement and wraps on overflow: hex
                        // 7fffffffffffffff plus 1 is 8000000000000000.
                        sadd = 't';
                    }
                    s1 = "";
                    et1.setText("");
                } catch (Exception e) {
                    et1.setText("Error");
                }
            }
        });
        sub.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(30);
                try {
                    s1 = et1.getText().toString();
                    if (s1 != "") {
                        if (sh == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 16);
                        }
                        if (sd == 't') {
                            firstOperand = Long.parseLong(et1.getText().toString());
                        }
                        if (sb == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 2);
                        }
                        if (so == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 8);
                        }

                        // ssub subtracts the right operand from firstOperand; decimal 3 minus 5 is
                        // -2, which hex mode prints as fffffffffffffffe.
                        ssub = 't';
                    }
                    s1 = "";
                    et1.setText("");
                } catch (Exception e) {
                    et1.setText("Error");
                }
            }
        });
        mul.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(30);
                try {
                    s1 = et1.getText().toString();
                    if (s1 != "") {
                        if (sh == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 16);
                        }
                        if (sd == 't') {
                            firstOperand = Long.parseLong(et1.getText().toString());
                        }
                        if (sb == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 2);
                        }
                        if (so == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 8);
                        }

                        // smul keeps the low 64 bits of the product, so hex 100000000 times
                        // 100000000 gives 0.
                        smul = 't';
                    }
                    s1 = "";
                    et1.setText("");
                } catch (Exception e) {
                    et1.setText("Error");
                }
            }
        });
        div.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(30);
                try {
                    s1 = et1.getText().toString();
                    if (s1 != "") {
                        if (sh == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 16);
                        }
                        if (sd == 't') {
                            firstOperand = Long.parseLong(et1.getText().toString());
                        }
                        if (sb == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 2);
                        }
                        if (so == 't') {
                            firstOperand = parseDisplay(et1.getText().toString(), 8);
                        }

                        // sdiv divides with truncation toward zero: decimal 7 by 2 is 3, and -7 by
                        // 2 is -3. A zero divisor throws inside equal, and the = key then shows
                        // Error.
                        sdiv = 't';
                    }
                    s1 = "";
                    et1.setText("");
                } catch (Exception e) {
                    et1.setText("Error");
                }
            }
        });
        buttonA.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(30);
                // Letter keys append uppercase digits. The hex handler is the only one that sets
                // them visible; every other base hides them.
                s1 = s1 + "A";
                et1.setText(s1);
            }
        });
        buttonB.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(30);
                s1 = s1 + "B";
                et1.setText(s1);
            }
        });
        buttonC.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(30);
                s1 = s1 + "C";
                et1.setText(s1);
            }
        });
        buttonD.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(30);
                s1 = s1 + "D";
                et1.setText(s1);
            }
        });
        buttonE.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(30);
                s1 = s1 + "E";
                et1.setText(s1);
            }
        });
        buttonF.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(30);
                s1 = s1 + "F";
                et1.setText(s1);
            }
        });

    }

    /**
     * Switches entry to hex and shows every digit key. sh is set to 't' before the old flags are
     * examined, and this handler tests only the other three. The one still 't' therefore names the
     * radix to read the display in, and it is cleared once the value is converted. Example:
     * decimal 255 becomes ff. Output is lowercase, while the A–F keys append uppercase; parseDisplay
     * accepts both cases.
     */
    class HexBtnClick implements Button.OnClickListener {
        public void onClick(View v) {

            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(30);
            // All digit keys are shown for hex, b1–b9 and A–F; b0 is not touched because no base
            // hides it.
            b1.setVisibility(View.VISIBLE);
            b2.setVisibility(View.VISIBLE);
            b3.setVisibility(View.VISIBLE);
            b4.setVisibility(View.VISIBLE);
            b5.setVisibility(View.VISIBLE);
            b6.setVisibility(View.VISIBLE);
            b7.setVisibility(View.VISIBLE);
            b8.setVisibility(View.VISIBLE);
            b9.setVisibility(View.VISIBLE);
            buttonA.setVisibility(View.VISIBLE);
            buttonB.setVisibility(View.VISIBLE);
            buttonC.setVisibility(View.VISIBLE);
            buttonD.setVisibility(View.VISIBLE);
            buttonE.setVisibility(View.VISIBLE);
            buttonF.setVisibility(View.VISIBLE);
            // Read first, so that tapping the active base keeps what is shown.
            s = et1.getText().toString();
            sh = 't';
            if (s == "") {
                if (sd == 't')
                    sd = 'f';
                if (so == 't')
                    so = 'f';
                if (sb == 't')
                    sb = 'f';
            } else {
                if (sd == 't') {
                    s = et1.getText().toString();
                    try {
                        s = et1.getText().toString();
                        // Decimal text is read with Long.parseLong, so a signed value such as -2
                        // becomes fffffffffffffffe.
                        num = Long.parseLong(s, 10);
                        s = Long.toHexString(num);
                    } catch (Exception e) {
                        et1.setText("Error");
                    }
                    sd = 'f';
                }
                if (so == 't') {
                    try {
                        s = et1.getText().toString();
                        // Octal 377 becomes ff, since both are 255.
                        num = parseDisplay(s, 8);
                        s = Long.toHexString(num);
                    } catch (Exception e) {
                        et1.setText("Error");
                    }
                    so = 'f';
                }
                if (sb == 't') {
                    try {
                        s = et1.getText().toString();
                        // Binary 11111111 becomes ff.
                        num = parseDisplay(s, 2);
                        s = Long.toHexString(num);
                    } catch (Exception e) {
                        et1.setText("Error");
                    }
                    sb = 'f';
                }
            }
            // s1 takes the converted text, so digits typed next extend it. If a parse above
            // failed, s still holds the unconverted text, so this setText replaces the Error just
            // shown and the base still changes.
            s1 = s;
            et1.setText(s);
        }

    }

    /**
     * Switches entry to octal. Keys 1–7 stay, 8, 9 and A–F are hidden, and the display is
     * converted from whichever base flag was 't', which is then cleared. Hex ff and decimal 255
     * both become 377, and decimal -1 becomes 1777777777777777777777.
     */
    class OctBtnClick implements Button.OnClickListener {
        public void onClick(View v) {

            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(30);
            b1.setVisibility(View.VISIBLE);
            b2.setVisibility(View.VISIBLE);
            b3.setVisibility(View.VISIBLE);
            b4.setVisibility(View.VISIBLE);
            b5.setVisibility(View.VISIBLE);
            b6.setVisibility(View.VISIBLE);
            b7.setVisibility(View.VISIBLE);
            // 8 and 9 are not octal digits, so their keys are hidden along with the letters.
            b8.setVisibility(View.INVISIBLE);
            b9.setVisibility(View.INVISIBLE);
            buttonA.setVisibility(View.INVISIBLE);
            buttonB.setVisibility(View.INVISIBLE);
            buttonC.setVisibility(View.INVISIBLE);
            buttonD.setVisibility(View.INVISIBLE);
            buttonE.setVisibility(View.INVISIBLE);
            buttonF.setVisibility(View.INVISIBLE);
            // Read first, so that tapping the active base keeps what is shown.
            s = et1.getText().toString();
            so = 't';
            s = et1.getText().toString();
            if (s == "") {
                if (sh == 't')
                    sh = 'f';
                if (sd == 't')
                    sd = 'f';
                if (sb == 't')
                    sb = 'f';
            } else {
                if (sh == 't') {
                    try {
                        num = parseDisplay(s, 16);
                        s = Long.toOctalString(num);
                    } catch (Exception e) {
                        et1.setText("Error");
                    }
                    sh = 'f';
                }

                if (sd == 't') {
                    try {
                        num = Long.parseLong(s, 10);
                        s = Long.toOctalString(num);
                    } catch (Exception e) {
                        et1.setText("Error");
                    }
                    sd = 'f';
                }
                if (sb == 't') {
                    try {
                        num = parseDisplay(s, 2);
                        s = Long.toOctalString(num);
                    } catch (Exception e) {
                        et1.setText("Error");
                    }
                    sb = 'f';
                }
                // This setText sits inside the else, so when that branch is skipped the display is
                // left as it was; s1 is still copied from s below.
                et1.setText(s);
            }

            s1 = s;
        }

    }

    /**
     * Switches entry to binary, leaving only the 0 and 1 keys, since no handler hides b0 or b1.
     * Hex f and octal 17 both become 1111, and decimal -2 becomes 63 ones followed by a 0.
     */
    class BinBtnClick implements Button.OnClickListener {
        public void onClick(View v) {

            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(30);
            b2.setVisibility(View.INVISIBLE);
            b3.setVisibility(View.INVISIBLE);
            b4.setVisibility(View.INVISIBLE);
            b5.setVisibility(View.INVISIBLE);
            b6.setVisibility(View.INVISIBLE);
            b7.setVisibility(View.INVISIBLE);
            b8.setVisibility(View.INVISIBLE);
            b9.setVisibility(View.INVISIBLE);
            buttonA.setVisibility(View.INVISIBLE);
            buttonB.setVisibility(View.INVISIBLE);
            buttonC.setVisibility(View.INVISIBLE);
            buttonD.setVisibility(View.INVISIBLE);
            buttonE.setVisibility(View.INVISIBLE);
            buttonF.setVisibility(View.INVISIBLE);

            // Read first, so that tapping the active base keeps what is shown.
            s = et1.getText().toString();
            sb = 't';
            s = et1.getText().toString();
            if (s == "") {
                if (sh == 't')
                    sh = 'f';
                if (so == 't')
                    so = 'f';
                if (sd == 't')
                    sd = 'f';
            } else {
                if (sh == 't') {
                    try {
                        s = et1.getText().toString();
                        num = parseDisplay(s, 16);
                        // Long.toBinaryString prints no leading zeros, so hex 0f becomes 1111,
                        // while a negative value prints all 64 bits.
                        s = Long.toBinaryString(num);
                    } catch (Exception e) {
                        et1.setText("Error");
                    }
                    sh = 'f';
                }

                if (so == 't') {
                    try {
                        s = et1.getText().toString();
                        num = parseDisplay(s, 8);

                        s = Long.toBinaryString(num);
                    } catch (Exception e) {
                        et1.setText("Error");
                    }
                    so = 'f';
                }


                if (sd == 't') {
                    try {
                        s = et1.getText().toString();
                        num = Long.parseLong(s, 10);

                        s = Long.toBinaryString(num);
                    } catch (Exception e) {
                        et1.setText("Error");
                    }
                    sd = 'f';
                }
            }
            et1.setText(s);
            s1 = s;
        }

    }

    /**
     * Hides A–F only. Hex ff becomes 255, and a negative value becomes a signed decimal such as
     * -1, so hex ffffffffffffffff becomes -1 as well.
     */
    class DecBtnClick implements Button.OnClickListener {
        public void onClick(View v) {

            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(30);
            b1.setVisibility(View.VISIBLE);
            b2.setVisibility(View.VISIBLE);
            b3.setVisibility(View.VISIBLE);
            b4.setVisibility(View.VISIBLE);
            b5.setVisibility(View.VISIBLE);
            b6.setVisibility(View.VISIBLE);
            b7.setVisibility(View.VISIBLE);
            b8.setVisibility(View.VISIBLE);
            b9.setVisibility(View.VISIBLE);
            buttonA.setVisibility(View.INVISIBLE);
            buttonB.setVisibility(View.INVISIBLE);
            buttonC.setVisibility(View.INVISIBLE);
            buttonD.setVisibility(View.INVISIBLE);
            buttonE.setVisibility(View.INVISIBLE);
            buttonF.setVisibility(View.INVISIBLE);

            s = et1.getText().toString();
            sd = 't';
            if (s == "") {
                if (sh == 't')
                    sh = 'f';
                if (so == 't')
                    so = 'f';
                if (sb == 't')
                    sb = 'f';
            } else {
                if (sh == 't') {
                    try {
                        // Hex fffffffffffffffe becomes -2, because parseDisplay keeps the 64-bit
                        // pattern as a signed long.
                        num = parseDisplay(s, 16);
                        s = Long.toString(num);
                    } catch (Exception e) {
                        et1.setText("Error");
                    }
                    sh = 'f';
                }

                if (so == 't') {
                    try {
                        // Octal 377 becomes 255.
                        num = parseDisplay(s, 8);
                        s = Long.toString(num);
                    } catch (Exception e) {
                        et1.setText("Error");
                    }
                    so = 'f';
                }


                if (sb == 't') {
                    try {
                        // Binary 1010 becomes 10.
                        num = parseDisplay(s, 2);
                        s = Long.toString(num);
                    } catch (Exception e) {
                        et1.setText("Error");
                    }
                    sb = 'f';
                }
            }
            et1.setText(s);

            s1 = s;
        }

    }

    class Btn1Click implements Button.OnClickListener {
        public void onClick(View v) {

            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(30);
            // Digit keys append to s1, the entry buffer, and redraw the display from it. Whatever
            // was shown before, whether a result or Error, is replaced rather than extended. After
            // reset s1 is "0", so pressing 1 shows "01", which parseDisplay reads as 1.
            s1 = s1 + "1";
            et1.setText(s1);
        }

    }

    /**
     * Same pattern as Btn1Click, for digit 2; binary mode hides this key.
     */
    class Btn2Click implements Button.OnClickListener {
        public void onClick(View v) {

            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(30);
            s1 = s1 + "2";
            et1.setText(s1);
        }

    }

    class Btn3Click implements Button.OnClickListener {
        public void onClick(View v) {

            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(30);
            s1 = s1 + "3";
            et1.setText(s1);
        }

    }

    class Btn4Click implements Button.OnClickListener {
        public void onClick(View v) {

            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(30);
            s1 = s1 + "4";
            et1.setText(s1);
        }

    }

    class Btn5Click implements Button.OnClickListener {
        public void onClick(View v) {

            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(30);
            s1 = s1 + "5";
            et1.setText(s1);
        }

    }

    /**
     * Restores the start values: display "0", every buffer "0", every number 0, no pending
     * operation. The base flags are left alone, so the active base still matches the checked
     * radio and the visible keys.
     */
    public void reset() {
        // equal prints s when no flag is raised, so pressing = right after reset shows 0.
        s = "0";
        s1 = "0";
        s2 = "0";
        et1.setText("0");
        for (int k = 0; k < arr.length; k++) {
            arr[k] = String.valueOf(itemp);
        }
        index = 0;
        firstOperand = 0;
        n1 = 0;
        n2 = 0;
        num = 0;
        // Chained assignment stores 'f' in all thirteen pending flags.
        sadd = ssub = smul = sdiv = sand = sor = slsh = srsh = snot = sxor = snand = snor = sxnor = 'f';

    }

    /**
     * Applies the pending operation to the stored first operand and the displayed value.
     */
    public void equal() {
        // Each block runs only if its flag is raised and then lowers it. When several are raised
        // they run in this order and the last one's text wins; since the xnor block comes last,
        // each earlier block sees the stored firstOperand. Inside a block, the active base picks
        // both the parser for the right operand and the printer for the result.
        if (sadd == 't') {
            if (sh == 't') {
                // The right operand is whatever the display holds now, not s1, so a value left by
                // rol, ror or pm is used directly.
                n1 = parseDisplay(et1.getText().toString(), 16);
                n2 = firstOperand + n1;
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                // Long.toHexString prints the raw 64-bit pattern in lowercase with no sign, so -1
                // shows as ffffffffffffffff. parseDisplay reads that form back as -1, so the
                // result can be used again. The binary and octal forms behave the same way.
                s = Long.toHexString(n2);
            }
            if (sd == 't') {
                // Decimal mode parses with Long.parseLong and prints with Long.toString, so
                // results show with a sign instead of as a bit pattern.
                n1 = Long.parseLong(et1.getText().toString());
                n2 = firstOperand + n1;
                s = Long.toString(n2);
            }
            if (sb == 't') {
                n1 = parseDisplay(et1.getText().toString(), 2);
                n2 = firstOperand + n1;
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                s = Long.toBinaryString(n2);
            }
            // Octal 7 plus 1 gives 10.
            if (so == 't') {
                n1 = parseDisplay(et1.getText().toString(), 8);
                n2 = firstOperand + n1;
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                s = Long.toOctalString(n2);
            }
            sadd = 'f';
        }

        if (ssub == 't') {
            if (sh == 't') {
                n1 = parseDisplay(et1.getText().toString(), 16);
                // Subtraction wraps like addition: hex 0 minus 1 gives ffffffffffffffff.
                n2 = firstOperand - n1;
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                s = Long.toHexString(n2);
            }
            if (sd == 't') {
                n1 = Long.parseLong(et1.getText().toString());
                n2 = firstOperand - n1;
                s = Long.toString(n2);
            }
            if (sb == 't') {
                n1 = parseDisplay(et1.getText().toString(), 2);
                n2 = firstOperand - n1;
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                // Binary 1 minus 10 is -1, printed as 64 ones.
                s = Long.toBinaryString(n2);
            }
            if (so == 't') {
                n1 = parseDisplay(et1.getText().toString(), 8);
                n2 = firstOperand - n1;
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                s = Long.toOctalString(n2);
            }
            ssub = 'f';
        }

        if (smul == 't') {
            if (sh == 't') {
                n1 = parseDisplay(et1.getText().toString(), 16);
                // Hex ffffffffffffffff is -1 here, so times 2 gives -2, printed as
                // fffffffffffffffe.
                n2 = firstOperand * n1;
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                s = Long.toHexString(n2);
            }
            if (sd == 't') {
                n1 = Long.parseLong(et1.getText().toString());
                n2 = firstOperand * n1;
                s = Long.toString(n2);
            }
            if (sb == 't') {
                n1 = parseDisplay(et1.getText().toString(), 2);
                n2 = firstOperand * n1;
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                s = Long.toBinaryString(n2);
            }
            if (so == 't') {
                n1 = parseDisplay(et1.getText().toString(), 8);
                n2 = firstOperand * n1;
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                s = Long.toOctalString(n2);
            }
            smul = 'f';
        }

        if (sdiv == 't') {
            if (sh == 't') {
                n1 = parseDisplay(et1.getText().toString(), 16);
                // The division is signed: hex ffffffffffffffff divided by 2 is -1 / 2, which
                // truncates to 0.
                n2 = firstOperand / n1;
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                s = Long.toHexString(n2);
            }
            if (sd == 't') {
                n1 = Long.parseLong(et1.getText().toString());
                // Only a zero divisor throws. -9223372036854775808 divided by -1 overflows back to
                // -9223372036854775808 without an exception.
                n2 = firstOperand / n1;
                s = Long.toString(n2);
            }
            if (sb == 't') {
                n1 = parseDisplay(et1.getText().toString(), 2);
                n2 = firstOperand / n1;
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                s = Long.toBinaryString(n2);
            }
            if (so == 't') {
                n1 = parseDisplay(et1.getText().toString(), 8);
                n2 = firstOperand / n1;
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                s = Long.toOctalString(n2);
            }
            sdiv = 'f';
        }

        if (sor == 't') {
            if (sh == 't') {
                n1 = parseDisplay(et1.getText().toString(), 16);
                // Bitwise OR: hex f0 with 0f gives ff.
                n2 = firstOperand | n1;
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                s = Long.toHexString(n2);
            }
            if (sd == 't') {
                n1 = Long.parseLong(et1.getText().toString());
                n2 = firstOperand | n1;
                s = Long.toString(n2);
            }
            if (sb == 't') {
                n1 = parseDisplay(et1.getText().toString(), 2);
                n2 = firstOperand | n1;
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                s = Long.toBinaryString(n2);
            }
            if (so == 't') {
                n1 = parseDisplay(et1.getText().toString(), 8);
                n2 = firstOperand | n1;
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                s = Long.toOctalString(n2);
            }
            sor = 'f';
        }

        if (sand == 't') {
            if (sh == 't') {
                n1 = parseDisplay(et1.getText().toString(), 16);
                n2 = firstOperand & n1;
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                s = Long.toHexString(n2);
            }
            if (sd == 't') {
                n1 = Long.parseLong(et1.getText().toString());
                n2 = firstOperand & n1;
                s = Long.toString(n2);
            }
            if (sb == 't') {
                n1 = parseDisplay(et1.getText().toString(), 2);
                n2 = firstOperand & n1;
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                // Binary 1100 and 1010 gives 1000.
                s = Long.toBinaryString(n2);
            }
            if (so == 't') {
                n1 = parseDisplay(et1.getText().toString(), 8);
                n2 = firstOperand & n1;
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                s = Long.toOctalString(n2);
            }
            sand = 'f';
        }

        // NOT parses no right operand, so the display text at = is ignored, even text that would
        // not parse.
        if (snot == 't') {
            if (sh == 't') {
                n2 = ~firstOperand;
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                s = Long.toHexString(n2);
            }
            if (sd == 't') {
                n2 = ~firstOperand;
                s = Long.toString(n2);
            }
            if (sb == 't') {
                n2 = ~firstOperand;
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                s = Long.toBinaryString(n2);
            }
            if (so == 't') {
                n2 = ~firstOperand;
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                // Octal NOT of 0 is -1, printed as 1777777777777777777777.
                s = Long.toOctalString(n2);
            }
            snot = 'f';
        }

        if (sxor == 't') {
            if (sh == 't') {
                n1 = parseDisplay(et1.getText().toString(), 16);
                // Binary 1100 xor 1010 gives 110.
                n2 = firstOperand ^ n1;
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                s = Long.toHexString(n2);
            }
            if (sd == 't') {
                n1 = Long.parseLong(et1.getText().toString());
                n2 = firstOperand ^ n1;
                s = Long.toString(n2);
            }
            if (sb == 't') {
                n1 = parseDisplay(et1.getText().toString(), 2);
                n2 = firstOperand ^ n1;
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                s = Long.toBinaryString(n2);
            }
            if (so == 't') {
                n1 = parseDisplay(et1.getText().toString(), 8);
                n2 = firstOperand ^ n1;
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                s = Long.toOctalString(n2);
            }
            sxor = 'f';
        }

        if (snor == 't') {
            if (sh == 't') {
                n1 = parseDisplay(et1.getText().toString(), 16);
                n2 = firstOperand | n1;
                // XOR with a value that has all 64 bits set flips every bit, so the result is the
                // complement of firstOperand OR n1.
                n2 = n2 ^ 0xffffffffffffffffl;
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                s = Long.toHexString(n2);
            }
            if (sd == 't') {
                n1 = Long.parseLong(et1.getText().toString());
                n2 = firstOperand | n1;
                // Decimal 1 nor 2 is the complement of 3, which is -4.
                n2 = n2 ^ 0xffffffffffffffffl;
                s = Long.toString(n2);
            }
            if (sb == 't') {
                n1 = parseDisplay(et1.getText().toString(), 2);
                n2 = firstOperand | n1;
                n2 = n2 ^ 0xffffffffffffffffl;
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                s = Long.toBinaryString(n2);
            }
            if (so == 't') {
                n1 = parseDisplay(et1.getText().toString(), 8);
                n2 = firstOperand | n1;
                n2 = n2 ^ 0xffffffffffffffffl;
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                s = Long.toOctalString(n2);
            }
            snor = 'f';
        }

        if (snand == 't') {
            if (sh == 't') {
                n1 = parseDisplay(et1.getText().toString(), 16);
                n2 = firstOperand & n1;
                // The same bit flip is applied to the AND: decimal 6 nand 3 is the complement of
                // 2, which is -3.
                n2 = n2 ^ 0xffffffffffffffffl;
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                s = Long.toHexString(n2);
            }
            if (sd == 't') {
                n1 = Long.parseLong(et1.getText().toString());
                n2 = firstOperand & n1;
                n2 = n2 ^ 0xffffffffffffffffl;
                s = Long.toString(n2);
            }
            if (sb == 't') {
                n1 = parseDisplay(et1.getText().toString(), 2);
                n2 = firstOperand & n1;
                n2 = n2 ^ 0xffffffffffffffffl;
                // Binary 1 nand 1 is the complement of 1, printed as 63 ones followed by a 0.
                s = Long.toBinaryString(n2);
            }
            if (so == 't') {
                n1 = parseDisplay(et1.getText().toString(), 8);
                n2 = firstOperand & n1;
                n2 = n2 ^ 0xffffffffffffffffl;
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                s = Long.toOctalString(n2);
            }
            snand = 'f';
        }
        if (slsh == 't') {
            if (sh == 't') {
                n1 = parseDisplay(et1.getText().toString(), 16);
                // The cast keeps the low 32 bits of n1, and Java then uses only the low six bits
                // of a long shift count. A count of 64 therefore leaves the value unchanged, and
                // 65 shifts by 1.
                n2 = firstOperand << (int) n1;
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                s = Long.toHexString(n2);
            }
            if (sd == 't') {
                n1 = Long.parseLong(et1.getText().toString());
                // A negative count wraps too: decimal 1 shifted by -1 is shifted by 63 and gives
                // -9223372036854775808.
                n2 = firstOperand << (int) n1;
                n2 = Long.parseLong(((Long) n2).toString());
                s = Long.toString(n2);
            }
            if (sb == 't') {
                n1 = parseDisplay(et1.getText().toString(), 2);
                n2 = firstOperand << (int) n1;
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                s = Long.toBinaryString(n2);
            }
            if (so == 't') {
                n1 = parseDisplay(et1.getText().toString(), 8);
                n2 = firstOperand << (int) n1;
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                // Octal 1 shifted by 3 gives 10.
                s = Long.toOctalString(n2);
            }
            slsh = 'f';

        }

        if (srsh == 't') {
            if (sh == 't') {
                n1 = parseDisplay(et1.getText().toString(), 16);
                // This shift fills from the sign bit, so hex fffffffffffffff0 shifted by 4 becomes
                // ffffffffffffffff.
                n2 = firstOperand >> (int) n1;
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                s = Long.toHexString(n2);
            }
            if (sd == 't') {
                n1 = Long.parseLong(et1.getText().toString());
                n2 = firstOperand >> (int) n1;
                n2 = Long.parseLong(((Long) n2).toString());
                s = Long.toString(n2);
            }
            if (sb == 't') {
                n1 = parseDisplay(et1.getText().toString(), 2);
                n2 = firstOperand >> (int) n1;
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                // Binary 1000 shifted by 11, which is three, gives 1.
                s = Long.toBinaryString(n2);
            }
            if (so == 't') {
                n1 = parseDisplay(et1.getText().toString(), 8);
                n2 = firstOperand >> (int) n1;
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                s = Long.toOctalString(n2);
            }
            srsh = 'f';

        }
        // XNOR is built as (a AND b) OR (NOT a AND NOT b), which equals the complement of a XOR b.
        // The complement of the left operand is stored back into firstOperand, so after this block
        // firstOperand no longer holds the value the operator key saved.
        if (sxnor == 't') {
            if (sh == 't') {
                n1 = parseDisplay(et1.getText().toString(), 16);
                n2 = firstOperand & n1;
                firstOperand = firstOperand ^ 0xffffffffffffffffl;
                n1 = n1 ^ 0xffffffffffffffffl;
                n3 = firstOperand & n1;
                n2 = n2 | n3;
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                s = Long.toHexString(n2);
            }

            if (sd == 't') {
                n1 = Long.parseLong(et1.getText().toString());
                n2 = firstOperand & n1;
                // Decimal 5 xnor 3: 5 AND 3 is 1, NOT 5 AND NOT 3 is -8, and 1 OR -8 is -7, the
                // complement of 5 XOR 3.
                firstOperand = firstOperand ^ 0xffffffffffffffffl;
                n1 = n1 ^ 0xffffffffffffffffl;
                n3 = firstOperand & n1;
                n2 = n2 | n3;
                s = Long.toString(n2);
            }
            if (sb == 't') {
                n1 = parseDisplay(et1.getText().toString(), 2);
                n2 = firstOperand & n1;
                firstOperand = firstOperand ^ 0xffffffffffffffffl;
                n1 = n1 ^ 0xffffffffffffffffl;
                n3 = firstOperand & n1;
                n2 = n2 | n3;
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                s = Long.toBinaryString(n2);
            }
            if (so == 't') {
                n1 = parseDisplay(et1.getText().toString(), 8);
                n2 = firstOperand & n1;
                firstOperand = firstOperand ^ 0xffffffffffffffffl;
                n1 = n1 ^ 0xffffffffffffffffl;
                n3 = firstOperand & n1;
                n2 = n2 | n3;
                n2 = Long.parseLong(((Long) n2).toString(), 10);
                s = Long.toOctalString(n2);
            }
            sxnor = 'f';
        }
        // The next digit typed starts a new entry instead of extending the second operand.
        s1 = "";
        et1.setText(s);
    }

    /**
     * Reads a value the screen printed. HEX, OCT and BIN show a negative value as its unsigned
     * 64-bit form, such as fffffffffffffffe for -2, so the text is read as up to 64 bits.
     */
    static long parseDisplay(String text, int radix) {
        // BigInteger takes an optional sign followed by digits of the radix. It throws
        // NumberFormatException on empty text or on a character that is not a digit of the radix,
        // such as 8 in octal.
        BigInteger value = new BigInteger(text, radix);
        // bitLength counts magnitude bits without the sign, so ffffffffffffffff (64 bits) passes,
        // while hex 10000000000000000 (65 bits) is rejected.
        if (value.bitLength() > 64) {
            throw new NumberFormatException(text);
        }
        // longValue keeps the low 64 bits as two's complement, so ffffffffffffffff becomes -1 and
        // 8000000000000000 becomes -9223372036854775808.
        return value.longValue();
    }

    /**
     * Backspace: drops the last character of whatever the display shows and makes the rest the
     * entry buffer, so digits typed next extend the shortened text. Empty text stays empty, a
     * result such as 1a becomes 1, and Error becomes Erro.
     */
    public void reset1() {
        s1 = et1.getText().toString();

        // Check the length of s1 
        if (s1.length() > 0) {
            // Erase the last character 
            s1 = s1.substring(0, s1.length() - 1);

            // Show the modified string 
            et1.setText(s1);
        }

    }

}
