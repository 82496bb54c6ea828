/*
 * Builds an arithmetic expression string from button presses and turns it into a formatted answer.
 * Each input handler reads the pressed button's tag and passes a text token to add_text. add_text
 * splices the token into the static equation string at the display's caret and writes the text
 * back to the display. The shift key flips the 21 entries of inv_function, changing each key's tag
 * and image so the same key feeds a different token; the hyp key swaps the trig tags in the same
 * way. Pressing equals copies the display into equation and calls equate, which rewrites the text,
 * registers extra operators and functions on an Expression, evaluates it and formats it by the
 * selected mode; results then feed the answer field, the ans display and the ten memory registers.
 */
package turbo.scientificcalc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.List;

import turbo.tools.smarttools.R;

/**
 * Most state is static, so it belongs to the class rather than one screen instance; onCreate
 * resets precision, the modes, equation, the angle unit, the trig names and the memory registers
 * each time the screen is created.
 */
public class ScientificActivity extends AppCompatActivity {

    private static int precision_default=10;
    /**
     * Number of decimal places used by the Float and Sci formatting in equate.
     */
    private static int precision;
    /**
     * answer holds the last result in plain decimal form for the ANS key. angle_type is "degrees"
     * or "radians" and is read by the trig functions only when they are evaluated, so the unit in
     * force when equals is pressed decides the result.
     */
    private static String answer="",angle_type="degrees";
    /**
     * equ is the editable input line whose caret decides where tokens go; ans shows the formatted
     * result, and its text is what MS, STO, M+ and M- read.
     */
    static EditText equ, ans;
    /**
     * add_text, DEL and equals write equation and the display together; AC is the exception,
     * leaving "0" on screen with an empty equation. The three names are the tags swap_hyp gives
     * the trig keys, switched between plain and hyperbolic by onClickHyp.
     */
    static String equation= "", sin_function="sin", cos_function="cos",  tan_function="tan";
    /**
     * Title of the memory dialog; builder_memory also compares it with "Store Memory" to decide
     * whether a row tap stores or recalls.
     */
    static String header;
    ListView listView;
    ImageButton btn_mr,btn_ms,btn_deg,btn_fse,btn_mpluss,
            btn_hyp,btn_sin,btn_cos,btn_tan,
            btn_ln,btn_log,btn_y_x,btn_sqr,btn_x_2,btn_shift,btn_percent,
            btn_brac_open,btn_brac_close,btn_del,btn_ac,btn_exp,btn_ans,btn_div,
            btn_7,btn_4,btn_1,btn_dec,
            btn_8,btn_5,btn_2,btn_0,
            btn_9,btn_6,btn_3,btn_equals,
            btn_mul,btn_min,btn_plus;
    /**
     * Ten registers held as strings. Index 0 is the M register used by MS, MR, M+ and M-, and it
     * is also row 0 of the STO/RCL dialog, so both paths share it.
     */
    static String memory[]=new String[10];
    /**
     * Labels for the MODE dialog, in the same order as mode_set: Float, Fix, Sci.
     */
    static String mode[]= new String[3];
    /**
     * After a dialog choice exactly one flag is set; equate tests index 0, then 1, and falls
     * through to the Sci branch otherwise.
     */
    static boolean  mode_set[]= new boolean[3];
    /**
     * Caret index read from equ by add_text and DEL just before they edit the text.
     */
    int cursor;
    static boolean clear=true;
    private String angle_settings;
    private String precision_str="10";

    /**
     * One entry per shiftable key; shift_all walks all of them and swap_hyp reads entry 3 to know
     * whether the keys are shifted.
     */
    static invert_function inv_function[];
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scientific);
        getSupportActionBar().setTitle("Scientific Calculator");
        // Results are formatted to two decimal places: 1÷8 shows 0.13 in Float mode, since 0.125
        // rounds half up.
        precision=2;
        mode[0]="Float";
        mode[1]="Fix";
        mode[2]="Sci";
        mode_set[0]=false;
        mode_set[1]=false;
        // Sci starts selected, so a fresh screen formats through the Sci branch of equate.
        mode_set[2]=true;
        // A new screen starts empty, in degrees and with the plain trig functions, as its
        // buttons show.
        equation="";
        angle_type="degrees";
        sin_function="sin";
        cos_function="cos";
        tan_function="tan";
        // Registers start at "0" so MR, RCL and M+ have a number to work with before anything is
        // stored; being static, they would otherwise carry values from an earlier instance.
        for(int i=0;i<10;i++){
            memory[i]="0";
        }
        //**************************************SETTING FONTS
        Typeface Roboto_Light=Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");
        Typeface Light=Typeface.createFromAsset(getAssets(), "digital-7.ttf");
        Typeface Roboto_Thin=Typeface.createFromAsset(getAssets(), "Roboto-Thin.ttf");
        Typeface Roboto_Medium=Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf");
        Typeface Roboto_BoldCondensed=Typeface.createFromAsset(getAssets(), "Roboto-BoldCondensed.ttf");

        //*******************************SETTING THE EDITABLE TEXT DISPLAY FIELD
        equ = (EditText) findViewById(R.id.calc_disp_equ);
        equ.setOnClickListener(new EquBtnClick());


        ans = (EditText) findViewById(R.id.calc_disp_ans);
        // The answer line starts empty, so MS and STO store "0" until a result is shown.
        ans.setText("");
        // Both displays use the digital-7 typeface.
        ans.setTypeface(Light);
        equ.setTypeface(Light);

        //setting buttons.......
        btn_shift=(ImageButton)findViewById(R.id.button_shift);
        // Shift, DEL and AC get listener objects here; the other keys reach the public handlers
        // below that take a View.
        btn_shift.setOnClickListener(new ShiftBtnClick());
        btn_deg=(ImageButton)findViewById(R.id.button_DEG);
        btn_fse=(ImageButton)findViewById(R.id.button_FSE);


        btn_mr=(ImageButton)findViewById(R.id.button_MR);
        btn_ms=(ImageButton)findViewById(R.id.button_MS);
        btn_mpluss=(ImageButton)findViewById(R.id.button_MPLUS);
        btn_hyp=(ImageButton)findViewById(R.id.button_hyp);
        btn_sin=(ImageButton)findViewById(R.id.button_sin);
        btn_cos=(ImageButton)findViewById(R.id.button_cos);
        btn_tan=(ImageButton)findViewById(R.id.button_tan);

        btn_ln=(ImageButton)findViewById(R.id.button_ln);
        btn_log=(ImageButton)findViewById(R.id.button_log);
        btn_y_x=(ImageButton)findViewById(R.id.button_Yx);
        btn_sqr=(ImageButton)findViewById(R.id.button_sq_root);
        btn_x_2=(ImageButton)findViewById(R.id.button_x2);
        btn_percent=(ImageButton)findViewById(R.id.button_percent);
        btn_brac_open=(ImageButton)findViewById(R.id.button_brac_open);
        btn_brac_close=(ImageButton)findViewById(R.id.button_brac_close);
        btn_del=(ImageButton)findViewById(R.id.button_DEL);
        btn_del.setOnClickListener(new DelBtnClick());
        btn_ac=(ImageButton)findViewById(R.id.button_AC);
        btn_ac.setOnClickListener(new AcBtnClick());
        btn_exp=(ImageButton)findViewById(R.id.button_exp);
        btn_ans=(ImageButton)findViewById(R.id.button_ans);

        btn_7=(ImageButton)findViewById(R.id.button_7);
        btn_8=(ImageButton)findViewById(R.id.button_8);
        btn_9=(ImageButton)findViewById(R.id.button_9);
        btn_4=(ImageButton)findViewById(R.id.button_4);
        btn_5=(ImageButton)findViewById(R.id.button_5);
        btn_6=(ImageButton)findViewById(R.id.button_6);
        btn_mul=(ImageButton)findViewById(R.id.button_mul);
        btn_div=(ImageButton)findViewById(R.id.button_DIV);
        btn_plus=(ImageButton)findViewById(R.id.button_plus);
        btn_min=(ImageButton)findViewById(R.id.button_minus);

        btn_1=(ImageButton)findViewById(R.id.button_1);
        btn_2=(ImageButton)findViewById(R.id.button_2);
        btn_3=(ImageButton)findViewById(R.id.button_3);
        btn_equals=(ImageButton)findViewById(R.id.button_equals);
        btn_dec=(ImageButton)findViewById(R.id.button_dot);
        btn_0=(ImageButton)findViewById(R.id.button_0);



        // The array size must match the loop bound 21 in shift_all, which indexes every slot.
        inv_function=new invert_function[21];
        // Each entry pairs a button with its normal and shifted tag and image, and all start
        // unshifted (state false). These tags are what the click handlers compare against, such as
        // MR versus RCL in onClickMr.
        inv_function[0]=new invert_function("MR","RCL",btn_mr,false,R.drawable.mr_selector,R.drawable.rcl_selector);
        inv_function[1]=new invert_function("MS","STO",btn_ms,false,R.drawable.ms_selector,R.drawable.sto_selector);
        inv_function[2]=new invert_function("M+","M-",btn_mpluss,false,R.drawable.m_pluss_selector,R.drawable.m_minus_selector);
        // The trig entries take the plain names, which onCreate has just reset.
        inv_function[3]=new invert_function(sin_function,"asin",btn_sin,false,R.drawable.sin_selector,R.drawable.asin_selector);
        inv_function[4]=new invert_function(cos_function,"acos",btn_cos,false,R.drawable.cos_selector,R.drawable.acos_selector);
        inv_function[5]=new invert_function(tan_function,"atan",btn_tan,false,R.drawable.tan_selector,R.drawable.atan_selector);
        inv_function[6]=new invert_function("ln","e^x",btn_ln,false,R.drawable.ln_selector,R.drawable.e_x_selector);
        inv_function[7]=new invert_function("log","log^x",btn_log,false,R.drawable.log_selector,R.drawable.log_x_selector);
        inv_function[8]=new invert_function("√¯¯","3√¯¯",btn_sqr,false,R.drawable.root_selector,R.drawable.cb_root_selector);
        inv_function[9]=new invert_function("x^2","x^3",btn_x_2,false,R.drawable.x_2_selector,R.drawable.x_3_selector);
        inv_function[10]=new invert_function("y^x","1/x",btn_y_x,false,R.drawable.selector_y_x,R.drawable.img_1_x_selector);
        // Shifted digit keys become factorial, nCr, nPr, π, e and the comma used between two
        // arguments; numeric_entry maps each shifted tag to its token.
        inv_function[11]=new invert_function("4","!",btn_4,false,R.drawable.selector_4,R.drawable.fact_selector);
        inv_function[12]=new invert_function("5","nCr",btn_5,false,R.drawable.selector_5,R.drawable.ncr_selector);
        inv_function[13]=new invert_function("6","nPr",btn_6,false,R.drawable.selector_6,R.drawable.npr_selector);
        inv_function[14]=new invert_function("1","π",btn_1,false,R.drawable.selector_1,R.drawable.pi_selector);
        inv_function[15]=new invert_function("2","e",btn_2,false,R.drawable.selector_2,R.drawable.e_selector);
        inv_function[16]=new invert_function("3",",",btn_3,false,R.drawable.selector_3,R.drawable.coma_selector);
        // The shifted tag here is a single space, which matches neither the digit pattern nor any
        // case in numeric_entry, so shifted 0, 7, 8 and 9 insert nothing.
        inv_function[17]=new invert_function("0"," ",btn_0,false,R.drawable.selector_0,R.drawable.white_bg_selector);
        inv_function[18]=new invert_function("7"," ",btn_7,false,R.drawable.selector_7,R.drawable.white_bg_selector);
        inv_function[19]=new invert_function("8"," ",btn_8,false,R.drawable.selector_8,R.drawable.white_bg_selector);
        inv_function[20]=new invert_function("9"," ",btn_9,false,R.drawable.selector_9,R.drawable.white_bg_selector);

    }
    /**
     * A tap on the input line hides the soft keyboard, so text comes from the calculator keys
     * while the tap can still move the caret.
     */
    class EquBtnClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            if (v!= null) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }
    /**
     * Each press gives a 30 ms vibration and flips all entries at once, so pressing shift twice
     * restores every key.
     */
    class ShiftBtnClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibe.vibrate(30);
            shift_all();
        }
    }
    class AcBtnClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibe.vibrate(30);
            // equation becomes empty while the display shows "0"; because add_text builds from
            // equation, the next entry replaces that placeholder, so pressing 5 gives "5", not
            // "05".
            equation="";
            equ.setText("0");
            ans.setText("");
        }
    }
    class DelBtnClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibe.vibrate(30);
            // Removes the character just left of the caret, reading the text from the display and
            // writing both display and equation; with the caret at 0 nothing changes.
            cursor= equ.getSelectionStart();
            if(equation!="" && cursor!=0) {
                String str;
                str = equ.getText().toString();
                // Inside the text, "123" with the caret at 2 becomes "13" with the caret at 1; at
                // the end the last character is dropped and the caret stays at the end.
                if (cursor != equ.getText().length()) {
                    equation = str.substring(0, cursor - 1) + str.substring(cursor, str.length());
                    equ.setText(equation);
                    equ.setSelection(cursor - 1);
                } else {
                    equation = str.substring(0, str.length() - 1);
                    equ.setText(equation);
                    equ.setSelection(equation.length());
                }
            }
        }
    }
    class OkBtnClick implements DialogInterface.OnClickListener{
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.cancel();
        }
    }
    /**
     * Builds and shows a cancelable help dialog whose single OK button closes it through
     * OkBtnClick.
     */
    private void builder_help(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Help");
        builder.setMessage(
                "•\tThis application enables you to perform scientific calculation on your phone. Replacing the need for traditional hand held calculator.\n" +
                        "\n" +
                        "•\tYou can go to settings to set the precision of the calculations.\n" +
                        "\n" +
                        "•\tIt provides memory functions such as memory add, memory subtract and memory recall, through which you can add, subtract and recall values from memory register.\n" +
                        "\n" +
                        "•\tIt also provides you with several other registers/variables you can save your answers in. These can be accessed by buttons like STO and RCL.\n" +
                        "\n" +
                        "•\tThe shift button shift the on-display buttons with additional function buttons.\n" +
                        "\n" +
                        "•\tYou can click the DEG button to change angle type to RAD, and vice versa.\n" +
                        "\n" +
                        "•\tThe hyp button changes sin, cos and tan functions to hyperbolic functions.\n" +
                        "\n" +
                        "")
                .setCancelable(true)
                .setNegativeButton("OK", new OkBtnClick());
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * One shiftable key: its two tags, two image resources and whether it currently shows the
     * shifted pair (state true). The names and drawables are final; only state and the button can
     * change.
     */
    class invert_function{
        final String name,name_inverted;
        ImageButton button;
        boolean state;
        final int drawable, drawable_inverted;

        public invert_function(String name, String name_inverted, ImageButton btn, boolean state, int drawable_n, int drawable_n_invert) {
            this.name = name;
            this.name_inverted = name_inverted;
            this.button = btn;
            this.state = state;
            this.drawable = drawable_n;
            this.drawable_inverted = drawable_n_invert;
        }

        public ImageButton getButton() {
            return button;
        }

        public void setButton(ImageButton button) {
            this.button = button;
        }

        public String getName() {
            return name;
        }

        public boolean isState() {
            return state;
        }

        public void setState(boolean state) {
            this.state = state;
        }

        public String getName_inverted() {
            return name_inverted;
        }

        public int getDrawable() {
            return drawable;
        }

        public int getDrawable_inverted() {
            return drawable_inverted;
        }
    }
    /**
     * The tag chosen by shift picks "sqrt(" or "cbrt("; the closing parenthesis can be left off,
     * since equate appends one when the last parenthesis is open, so "sqrt(16" gives 4.00 in Sci
     * mode.
     */
    public void onClickUnderroot(View v){
        ImageButton btn= (ImageButton) v;
        Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibe.vibrate(30);
        if(btn.getTag().toString().equalsIgnoreCase("√¯¯")) {
            add_text("sqrt(",false,true);
        }else if(btn.getTag().toString().equalsIgnoreCase("3√¯¯")) {
            add_text("cbrt(",false,true);
        }
    }
    /**
     * Inserts "ln(" or, when shifted, "e^(" for a power of e.
     */
    public void onClickln(View v){
        ImageButton btn= (ImageButton) v;
        Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibe.vibrate(30);
        if(btn.getTag().toString().equalsIgnoreCase("ln")) {
            add_text("ln(",false,true);
        }else if(btn.getTag().toString().equalsIgnoreCase("e^x")) {
            add_text("e^(",false,true);
        }
    }
    /**
     * Inserts the last result's plain text; nothing happens until equate has stored a first result
     * in answer.
     */
    public void onClickAnswer(View v){
        ImageButton btn= (ImageButton) v;
        Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibe.vibrate(30);
        if(!answer.equalsIgnoreCase("") && answer.length()>0) {
            add_text(answer,false,false);
        }
    }
    /**
     * y^x inserts "^(" after the base already typed, so "2^(3" evaluates as 2^(3) = 8; the shifted
     * 1/x inserts "1÷(" for the reciprocal of what follows.
     */
    public void onClickYX(View v){
        ImageButton btn= (ImageButton) v;
        Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibe.vibrate(30);
        if(btn.getTag().toString().equalsIgnoreCase("y^x")) {
            add_text("^(",false,true);
        }else if(btn.getTag().toString().equalsIgnoreCase("1/x")) {
            add_text("1÷(",false,true);
        }
    }
    /**
     * Splices s into equation at the caret read from equ, writes the whole text back and places
     * the caret right after s. For example, "2+3" with the caret at 1 and s "0" gives "20+3" with
     * the caret at 2; a caret at the end appends. The caret must not lie beyond equation's length,
     * which holds while equation mirrors the display.
     */
    public void add_text(String s,Boolean before,Boolean after){
        equ.getText().toString();
        cursor= equ.getSelectionStart();
        if(before){
            if(equ.length() != cursor){
                equation=equation.substring(0, cursor) + s + equation.substring(cursor);
                equ.setText(equation);
                equ.setSelection(cursor+s.length());
            }else{
                equation = equation + s;
                equ.setText(equation);
                equ.setSelection(equation.length());
            }
        }else{
            if(equ.length() != cursor){
                equation=equation.substring(0, cursor) + s + equation.substring(cursor);
                equ.setText(equation);
                equ.setSelection(cursor+s.length());
            }else{
                equation = equation + s;
                equ.setText(equation);
                equ.setSelection(equation.length());
            }
        }
    }
    /**
     * Inserts the function name and an open parenthesis chosen by tag: "sin", "asin" or "sinh"
     * depending on the shift and hyp state. Any other tag inserts nothing.
     */
    public void onClickListener_sin(View v){
        Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibe.vibrate(30);
        ImageButton btn = (ImageButton) v;
        String str=btn.getTag().toString();
        if(str.equalsIgnoreCase("sin")) {
            add_text("sin(",true,false);
        }else if(str.equalsIgnoreCase("asin")) {
            add_text("asin(",true,false);
        }else if(str.equalsIgnoreCase("sinh")) {
            add_text("sinh(",true,false);
        }
    }
    /**
     * Same scheme as sin for cos, acos and cosh.
     */
    public void onClickListener_cos(View v){
        Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibe.vibrate(30);
        ImageButton btn = (ImageButton) v;
        String str=btn.getTag().toString();
        if(str.equalsIgnoreCase("cos")) {
            add_text("cos(",true,false);
        }else if(str.equalsIgnoreCase("acos")) {
            add_text("acos(",true,false);
        }else if(str.equalsIgnoreCase("cosh")) {
            add_text("cosh(",true,false);
        }
    }
    /**
     * Same scheme as sin for tan, atan and tanh.
     */
    public void onClickListener_tan(View v){
        Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibe.vibrate(30);
        ImageButton btn = (ImageButton) v;
        String str=btn.getTag().toString();
        if(str.equalsIgnoreCase("tan")) {
            add_text("tan(",true,false);
        }else if(str.equalsIgnoreCase("atan")) {
            add_text("atan(",true,false);
        }else if(str.equalsIgnoreCase("tanh")) {
            add_text("tanh(",true,false);
        }
    }
    /**
     * The key's tag and image record the current unit and angle_type carries it to equate; a tag
     * other than DEG or RAD makes the press do nothing.
     */
    public void set_rad_deg(View v){
        ImageButton btn = (ImageButton) v;
        Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibe.vibrate(30);
        if(btn.getTag().toString().equalsIgnoreCase("DEG")) {
            btn.setTag("RAD");
            angle_type="radians";
            btn.setImageResource(R.drawable.rad_selector);
        }else if(btn.getTag().toString().equalsIgnoreCase("RAD")) {
            btn.setTag("DEG");
            angle_type="degrees";
            btn.setImageResource(R.drawable.deg_selector);
        }
    }
    /**
     * Digit tags, matched by \d+, insert themselves and shifted tags insert their symbol. nCr and
     * nPr insert an empty "comb(,)" or "perm(,)" with the caret after the closing parenthesis, so
     * the arguments are typed after moving the caret inside.
     */
    public void numeric_entry(View v){
        ImageButton btn= (ImageButton) v;
        Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibe.vibrate(30);
        String tag=btn.getTag().toString();
        if(tag.matches("\\d+")){
            add_text(tag,false,false);
        }else if(tag.equalsIgnoreCase("!")){
            add_text("!",true,false);
        }else if(tag.equalsIgnoreCase("e")){
            add_text("e",true,false);
        }else if( tag.equalsIgnoreCase("π")){
            add_text("π",true,false);
        }
        else if(tag.equalsIgnoreCase(",")){
            add_text(",",true,false);
        }else if(tag.equalsIgnoreCase("nCr")){
            add_text("comb(,)",true,false);
        }else if(tag.equalsIgnoreCase("nPr")){
            add_text("perm(,)",true,false);
        }
    }
    /**
     * Operator keys insert their tag text as is, so each tag must be a symbol equate and the
     * Expression parser handle, such as '×' or '÷'.
     */
    public void operator_entry(View v){
        ImageButton btn= (ImageButton) v;
        Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibe.vibrate(30);
        String tag=btn.getTag().toString();
        add_text(tag,false,true);
    }
    /**
     * Inserts a power-of-ten factor: typing 5, EXP, 3 yields "5×10^3".
     */
    public void onClickExp(View v){
        ImageButton btn=(ImageButton)v;
        Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibe.vibrate(30);
        add_text("×10^",false,true);
    }
    /**
     * A shifted entry returns to its name and normal image, an unshifted one takes its inverted
     * name and image; the new tag is what the next click handler reads.
     */
    public void shift_all(){
        for(int i=0;i<21;i++){
            if(inv_function[i].isState()==true){
                inv_function[i].setState(false);
                inv_function[i].getButton().setTag(inv_function[i].getName());
                inv_function[i].getButton().setImageResource(inv_function[i].getDrawable());
            }else{
                inv_function[i].setState(true);
                inv_function[i].getButton().setTag(inv_function[i].getName_inverted());
                inv_function[i].getButton().setImageResource(inv_function[i].getDrawable_inverted());
            }
        }
    }
    /**
     * Any tag other than "x^2" inserts "^3", so the shifted key cubes: "2^3" gives 8.
     */
    public  void onClickListener_squared_2(View v){
        ImageButton btn= (ImageButton) v;
        Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibe.vibrate(30);
        if(btn.getTag().toString().equalsIgnoreCase("x^2")){
            add_text("^2",false,true);
        }else{
            add_text("^3",false,true);
        }
    }
    /**
     * MR inserts register 0 directly; under shift the tag is RCL and the memory dialog opens in
     * recall mode.
     */
    public void onClickMr(View v){
        ImageButton btn= (ImageButton) v;
        Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibe.vibrate(30);
        if(btn.getTag().toString().equalsIgnoreCase("mr")){
            add_text(memory[0],false,false);
        }else{
            header="Recall Memory";
            builder_memory();
        }
    }
    /**
     * Shows the MODE list. Choosing row i sets mode_set[i] and clears the other two, which picks
     * the formatting branch of the next equate call; Cancel leaves the flags as they were.
     */
    private void builder_fse() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("MODE");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(ScientificActivity.this, android.R.layout.select_dialog_singlechoice);

        for (int i = 0; i <3;i++) {
            arrayAdapter.add(mode[i]);
        }
        builder.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();  }
                });

        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                for(int i=0;i<3;i++){
                    if(which==i)
                        mode_set[i]=true;
                    else
                        mode_set[i]=false;
                }
            }
        });
        AlertDialog dialog=builder.show();

        // The shown dialog's window is given a fixed size of 550 by 750 pixels.
        dialog.getWindow().setLayout(550, 750);
    }
    /**
     * Lists the ten registers and acts on a row tap by header. In store mode the ans display goes
     * into that register and the list reopens to show the change; any other header recalls by
     * inserting the row's stored value.
     */
    private void builder_memory() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(header);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(ScientificActivity.this, android.R.layout.select_dialog_singlechoice);

        for (int i = 0; i <10;i++){
            String s="";
            // Row 0 is labelled M and the others by their index, as in "3)   2.50"; the value is
            // the last whitespace-separated part, which recall relies on.
            if(i==0)
                s="M)  "+memory[i];
            else
                s= Integer.toString(i) +")   "+memory[i];

            arrayAdapter.add(s);
        }
        builder.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();  }
                });
        // Clear All asks for confirmation first. OK zeroes every register and Cancel reopens the
        // list, so both paths end back at the register list.
        builder.setPositiveButton(
                "Clear All",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        AlertDialog.Builder builder = new AlertDialog.Builder(ScientificActivity.this);
                        builder.setMessage("Clear all memories?");
                        builder.setTitle(R.string.app_name);

                        builder.setPositiveButton("Ok", new ClearRegistersListener());
                        builder.setNegativeButton("Cancel", new ReopenRegistersListener());
                        builder.show();


                    }
                    class ReopenRegistersListener implements DialogInterface.OnClickListener {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            builder_memory();
                        }
                    }
                    class ClearRegistersListener implements DialogInterface.OnClickListener {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            for(int i=0;i<10;i++){
                                memory[i]="0";
                            }
                            dialog.dismiss();
                            builder_memory();
                        }
                    }

                });
        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Rows were added in register order, so which is also the register index used when
                // storing.
                String strName = arrayAdapter.getItem(which);
                if(!(header.equalsIgnoreCase("Store Memory"))){
                    String[] list;
                    // Splitting "3)   2.50" on whitespace gives "3)" and "2.50", and the last
                    // piece is inserted.
                    list=strName.split("\\s+");
                    add_text(list[list.length-1],false,false);
                    dialog.dismiss();
                }else {
                    // An empty answer line stores "0", so every register keeps holding a number.
                    if(ans.getText().toString().equals("")){
                        memory[which]="0";
                        dialog.dismiss();
                        builder_memory();
                    }else {
                        memory[which]=ans.getText().toString();
                        dialog.dismiss();
                        builder_memory();
                    }
                }
            }
        });
        AlertDialog dialog=builder.show();

        dialog.getWindow().setLayout(550, 750);
    }
    /**
     * log inserts "log(" for base ten; the shifted key inserts "10^(" for its inverse.
     */
    public void onClickLog(View v){
        ImageButton btn= (ImageButton) v;
        Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibe.vibrate(30);
        String str=btn.getTag().toString();
        if(str.equalsIgnoreCase("log")) {
            add_text("log(",false,true);
        }else if(str.equalsIgnoreCase("log^x")) {
            add_text("10^(",false,true);
        }
    }
    public void onclick_fse(View v){
        ImageButton btn= (ImageButton) v;
        Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibe.vibrate(30);
        builder_fse();
    }
    /**
     * MS copies the ans display, which is the formatted result, into register 0, or "0" when
     * nothing is shown; STO opens the dialog in store mode.
     */
    public void onClick_ms(View v){
        ImageButton btn= (ImageButton) v;
        Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibe.vibrate(30);
        if(btn.getTag().toString().equalsIgnoreCase("ms")){
            String str=ans.getText().toString();
            if(!str.equals("")) {
                memory[0] = str;
            }else{
                memory[0]="0";
            }
        }else{
            header="Store Memory";
            builder_memory();
        }
    }
    /**
     * Adds or subtracts the shown answer to register 0 by evaluating "register+answer" through
     * equate and normalising with Double.toString. Register "0" and answer "2.50" give
     * equate("0+2.50") = "2.50", stored as "2.5". equate also sets answer, so ANS afterwards
     * inserts this sum; an empty answer line leaves the register unchanged.
     */
    public void onClick_m_pluss(View v){
        ImageButton btn= (ImageButton) v;
        Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibe.vibrate(30);
        if(btn.getTag().toString().equalsIgnoreCase("m+")) {
            String str=ans.getText().toString();
            if (str!=null&&!str.equalsIgnoreCase("")&&ans.getText().toString()!=""&&ans.getText().toString()!=null) {
                memory[0] = Double.toString(Double.valueOf(equate(memory[0] + "+" + ans.getText().toString())));
            }
        }else{
            String str=ans.getText().toString();
            if(!str.equals("")&&str!=null&&ans.getText().toString()!=""&&ans.getText().toString()!=null)
                memory[0]=Double.toString(Double.valueOf(equate(memory[0]+ "-" + ans.getText().toString())));
        }
    }
    /**
     * Switches all three trig names together between plain and hyperbolic, using the current names
     * as the state, then applies them to the keys.
     */
    public void onClickHyp(View v){
        ImageButton btn= (ImageButton) v;
        Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibe.vibrate(30);
        if(sin_function.equalsIgnoreCase("sin") && cos_function.equalsIgnoreCase("cos")
                && tan_function.equalsIgnoreCase("tan")){
            sin_function="sinh";
            cos_function="cosh";
            tan_function="tanh";
        }else{
            sin_function="sin";
            cos_function="cos";
            tan_function="tan";
        }
        swap_hyp();
    }
    /**
     * Relies on onClickHyp having already updated the names: the hyperbolic images show when the
     * names are hyperbolic. When the sin entry is shifted, the buttons go back to the plain images
     * while their tags still take the current names.
     */
    public void swap_hyp(){
        // switch the trig buttons between the normal and the hyperbolic set
        if(!inv_function[3].isState() && tan_function.equalsIgnoreCase("tanh")){
            btn_tan.setTag(tan_function);
            btn_tan.setImageResource(R.drawable.tanh_selector);
            btn_sin.setTag(sin_function);
            btn_sin.setImageResource(R.drawable.sinh_selector);
            btn_cos.setTag(cos_function);
            btn_cos.setImageResource(R.drawable.cosh_selector);
        }else{
            btn_tan.setTag(tan_function);
            btn_tan.setImageResource(R.drawable.tan_selector);
            btn_sin.setTag(sin_function);
            btn_sin.setImageResource(R.drawable.sin_selector);
            btn_cos.setTag(cos_function);
            btn_cos.setImageResource(R.drawable.cos_selector);
        }
    }
    /**
     * Copies the display into equation first, so text edited by moving the caret agrees with what
     * add_text splices next. The formatted result, or "" after an error, replaces the answer line.
     */
    public void onClickListner_equals(View v){
        equation=equ.getText().toString();
        Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibe.vibrate(30);
        ans.setText(equate(equation));
    }
    /**
     * Returns the formatted result of the given text and, as a side effect, stores its plain form
     * in answer. Any exception from the rewriting or from Expression, including division by zero
     * or a NaN or infinite function result, shows an "Input error." toast and returns "" with
     * answer unchanged.
     */
    public String equate(String tempequation){
        // Whitespace is stripped first. Each rewrite below is made on the text the loops scan,
        // so every insertion keeps the ones before it.
        String tempeq=tempequation=tempequation.replaceAll ("\\s+","");
        try{
            // The scans below follow the text as it grows.
            int lenght=tempequation.length();
            Log.d("lenght", Integer.toString(lenght));
            // insert the operand after '!' and implicit multiplications after ')' and digits
            for(int i=0;i<tempequation.length();i++) {
                char c = tempequation.charAt(i);
                // Each '!' gets a right operand of 1 inserted after it: "5!" becomes "5!1" and
                // "5!+2" becomes "5!1+2". The scan then steps onto the inserted 1.
                if(c=='!') {
                    Log.d("i=", Integer.toString(i));
                    if(tempequation.length()==i+1){
                        Log.d("here", "i+1");
                        tempeq = tempequation = tempequation.substring(0, i + 1) + "1";
                        Log.d("here=", tempeq);
                    }else if(tempequation.length()>i+1){
                        if (tempequation.charAt(i + 1) == '+' && tempequation.charAt(i + 1) == '-'
                                && tempequation.charAt(i + 1) == '×' && tempequation.charAt(i + 1) == '%'
                                && tempequation.charAt(i + 1) == '^' && tempequation.charAt(i + 1) == '÷' ) {
                            Log.d("here >", tempequation.substring(0, i + 1) + "1" + "×" + tempequation.substring(i + 1));
                        }
                        tempeq = tempequation = tempequation.substring(0, i + 1) + "1" + tempequation.substring(i + 1);
                        Log.d("here >", tempeq);
                    }
                }else if(c=='(') {
                    // Only the last parenthesis seen counts: if it is '(' when the scan ends, one
                    // ')' is appended later, so "sqrt(16" becomes "sqrt(16)". Two unclosed levels
                    // still get a single ')'.
                    isclosePar=true;
                }else if(c==')') {
                    isclosePar=false;
                    Log.d("i=", Integer.toString(i));
                    if(tempequation.length()>i+1){
                        // A ')' followed by anything other than an operator or '!' gets a '×':
                        // "(2)(3)" becomes "(2)×(3)" and ")4" becomes ")×4".
                        if (tempequation.charAt(i + 1) != '+' && tempequation.charAt(i + 1) != '-'
                                && tempequation.charAt(i + 1) != '×' &&  tempequation.charAt(i + 1) != '%'
                                && tempequation.charAt(i + 1) != '^' && tempequation.charAt(i + 1) != '÷'
                                && tempequation.charAt(i + 1) != '!') {
                            tempeq = tempequation = tempequation.substring(0, i + 1) + "×" + tempequation.substring(i + 1);
                        }
                        Log.d("here >", tempeq);
                    }
                }else if (Character.isDigit(c)) {
                    if(tempequation.length()>i+1){
                        // A digit followed by something other than an operator, '!', another
                        // digit, ')', '.' or ',' starts a new factor, so a '×' goes in: "2π"
                        // becomes "2×π" and "2sin(30)" becomes "2×sin(30)". A digit before '%' is
                        // left alone for the percent pass.
                        if (tempequation.charAt(i + 1) != '+' && tempequation.charAt(i + 1) != '-'
                                && tempequation.charAt(i + 1) != '×' && tempequation.charAt(i + 1) != '%'
                                && tempequation.charAt(i + 1) != '^' && tempequation.charAt(i + 1) != '÷'&& tempequation.charAt(i + 1) != '!'
                                && !Character.isDigit(tempequation.charAt(i + 1))&&tempequation.charAt(i + 1) != ')'
                                &&tempequation.charAt(i + 1) != '.'&& tempequation.charAt(i + 1) != ',') {
                            tempeq = tempequation = tempequation.substring(0, i + 1) + "×" + tempequation.substring(i + 1);
                        }
                        Log.d("here >", tempeq);
                    }
                }
            }
            // a percent sign becomes "%100"
            for(int i=0;i<tempequation.length();i++) {
                // A trailing '%' is given 100 as its right operand. For example, "50%" becomes
                // "50%100". A '%' in the middle of the input gets "100×" inserted after it, or
                // "100" alone before an operator.
                if (tempequation.charAt(i) == '%') {
                    Log.d("i=", Integer.toString(i));
                    if(tempequation.length()==i+1){
                        Log.d("here", "i+1");
                        tempeq = tempequation = tempequation.substring(0, i + 1) + "100";
                        Log.d("here=", tempeq);
                    }else if(tempequation.length()>i+1){
                        if (tempequation.charAt(i + 1) == '+' || tempequation.charAt(i + 1) == '-'
                                || tempequation.charAt(i + 1) == '×' || tempequation.charAt(i + 1)== '!'
                                || tempequation.charAt(i + 1) == '^' || tempequation.charAt(i + 1) == '÷' ) {
                            // An operator follows, so only the 100 is inserted: "50%+10" becomes
                            // "50%100+10".
                            tempeq = tempequation = tempequation.substring(0, i + 1) + "100" + tempequation.substring(i + 1);
                        } else {
                            tempeq = tempequation = tempequation.substring(0, i + 1) + "100×" + tempequation.substring(i + 1);
                        }
                        Log.d("here >", tempeq);
                    }
                }
            }
            // isclosePar is a field, so it is cleared here after use and does not carry over to
            // the next call.
            if(isclosePar){
                tempeq=tempeq+")";
                isclosePar=false;
            }
            // The Expression is built from the rewritten text; the operator and functions below
            // are registered on it before eval runs.
            Expression e = new Expression(tempeq).setPrecision(0);
                    e.addOperator(e.new Operator("÷", 30, true) {
                        @Override
                        public BigDecimal eval(BigDecimal v1, BigDecimal v2) {
                            // Division keeps 20 significant digits, rounding half up, so 1÷3 gives
                            // twenty 3s after the point; a zero divisor throws
                            // ArithmeticException, which ends in the input-error toast.
                            return v1.divide(v2,new MathContext(20,RoundingMode.HALF_UP));
                        }
                    });
                    e.addFunction(e.new Function("asin", 1) {
                        @Override
                        public BigDecimal eval(List<BigDecimal> parameters) {
                            // Inverse trig works in doubles. Math returns radians, converted to
                            // degrees unless angle_type is "radians", so asin(1) gives 90 in
                            // degree mode. An argument outside -1 to 1 gives NaN, and new
                            // BigDecimal(double) throws on NaN, ending in the input-error toast.
                            double result = Math.asin(Double.parseDouble(parameters.get(0).toString()));
                            if(angle_type=="radians"){
                                return new BigDecimal(result);//rad
                            }else {
                                return new BigDecimal(Math.toDegrees(result));//deg
                            }
                        }
                    });
                    e.addFunction(e.new Function("acos", 1) {
                        @Override
                        public BigDecimal eval(List<BigDecimal> parameters) {
                            // Same scheme as asin: acos(0) gives 90 in degree mode.
                            double result = Math.acos(Double.parseDouble(parameters.get(0).toString()));
                            if(angle_type=="radians"){
                                return new BigDecimal(result);//rad
                            }else {
                                return new BigDecimal(Math.toDegrees(result));//deg
                            }
                        }
                    });
                    e.addFunction(e.new Function("atan", 1) {
                        @Override
                        public BigDecimal eval(List<BigDecimal> parameters) {
                            // Same scheme as asin: atan(1) gives about 45 in degree mode.
                            double result = Math.atan(Double.parseDouble(parameters.get(0).toString()));
                            if(angle_type=="radians"){
                                return new BigDecimal(result);//rad
                            }else {
                                return new BigDecimal(Math.toDegrees(result));//deg
                            }
                        }
                    });
                    e.addFunction(e.new Function("sin", 1) {
                        @Override
                        public BigDecimal eval(List<BigDecimal> parameters) {
                            // In degree mode the argument is converted to radians first, so
                            // sin(30) gives 0.49999999999999994, which Sci mode with two decimals
                            // shows as 0.50; new BigDecimal(double) keeps the exact binary value.
                            double a = Double.parseDouble(parameters.get(0).toString());
                            double result=0;
                            if(angle_type=="radians"){
                                result = Math.sin(a);//rad
                            }else {
                                result = Math.sin(Math.toRadians(a));//deg
                            }
                            System.out.println(result);
                            return new BigDecimal(result);
                        }
                    });
                    // The hyperbolic functions take no angle, so both modes give the same result.
                    // For example, sinh(1) is about 1.18.
                    e.addFunction(e.new Function("sinh", 1) {
                        @Override
                        public BigDecimal eval(List<BigDecimal> parameters) {
                            double a = Double.parseDouble(parameters.get(0).toString());
                            double result=Math.sinh(a);
                            System.out.println(result);
                            return new BigDecimal(result);
                        }
                    });
                    e.addFunction(e.new Function("cos", 1) {
                        @Override
                        public BigDecimal eval(List<BigDecimal> parameters) {
                            // Same scheme as sin: cos(60) in degrees comes out as
                            // 0.5000000000000001 before formatting.
                            double a = Double.parseDouble(parameters.get(0).toString());
                            double result=0;
                            if(angle_type=="radians"){
                                result = Math.cos(a);//rad
                            }else {
                                result = Math.cos(Math.toRadians(a));//deg
                            }
                            System.out.println(result);
                            return new BigDecimal(result);
                        }
                    });
                    e.addFunction(e.new Function("cosh", 1) {
                        @Override
                        public BigDecimal eval(List<BigDecimal> parameters) {
                            double a = Double.parseDouble(parameters.get(0).toString());
                            double result=Math.cosh(a);
                            System.out.println(result);
                            return new BigDecimal(result);
                        }
                    });
                    e.addFunction(e.new Function("tan", 1) {
                        @Override
                        public BigDecimal eval(List<BigDecimal> parameters) {
                            // tan(45) in degrees is 0.9999999999999999, and tan(90) gives about
                            // 1.63E+16 rather than an error, because the converted radian value is
                            // not exactly a right angle.
                            double a = Double.parseDouble(parameters.get(0).toString());
                            double result=0;
                            if(angle_type=="radians"){
                                result = Math.tan(a);//rad
                            }else {
                                result = Math.tan(Math.toRadians(a));//deg
                            }
                            System.out.println(result);
                            return new BigDecimal(result);
                        }
                    });
                    e.addFunction(e.new Function("tanh", 1) {
                        @Override
                        public BigDecimal eval(List<BigDecimal> parameters) {
                            double a = Double.parseDouble(parameters.get(0).toString());
                            double result=Math.tanh(a);
                            System.out.println(result);
                            return new BigDecimal(result);
                        }
                    });
                    e.addFunction(e.new Function("sqrt", 1) {
                        @Override
                        public BigDecimal eval(List<BigDecimal> parameters) {
                            // A negative argument gives NaN, which BigDecimal rejects, so the
                            // input-error toast follows.
                            double a = Double.parseDouble(parameters.get(0).toString());
                            double result=Math.sqrt(a);
                            System.out.println(result);
                            return new BigDecimal(result);
                        }
                    });
                    e.addFunction(e.new Function("cbrt", 1) {
                        @Override
                        public BigDecimal eval(List<BigDecimal> parameters) {
                            // Unlike sqrt, cube roots of negatives are defined: cbrt(-8) gives -2.
                            double a = Double.parseDouble(parameters.get(0).toString());
                            double result=Math.cbrt(a);
                            System.out.println(result);
                            return new BigDecimal(result);
                        }
                    });
                    e.addFunction(e.new Function("log", 1) {
                        @Override
                        public BigDecimal eval(List<BigDecimal> parameters) {
                            // Base-ten logarithm; log(0) gives negative infinity and a negative
                            // argument gives NaN, both rejected by BigDecimal.
                            double a = Double.parseDouble(parameters.get(0).toString());
                            double result=Math.log10(a);
                            System.out.println(result);
                            return new BigDecimal(result);
                        }
                    });
                    e.addFunction(e.new Function("ln", 1) {
                        @Override
                        public BigDecimal eval(List<BigDecimal> parameters) {
                            // Natural logarithm, with the same failure on zero or negative input
                            // as log.
                            double a = Double.parseDouble(parameters.get(0).toString());
                            double result=Math.log(a);
                            System.out.println(result);
                            return new BigDecimal(result);
                        }
                    });
                    e.addFunction(e.new Function("comb", 2) {
                        @Override
                        public BigDecimal eval(List<BigDecimal> parameters) {
                            // comb takes the second argument as n and the first as r; both must be
                            // exact ints, or intValueExact throws and the error toast follows. It
                            // returns n!/(r!(n-r)!) in doubles, so comb(2,5) gives 120/(2·6) = 10.
                            // For large n the factorials overflow to Infinity, the quotient can
                            // become NaN, and new BigDecimal(String) rejects it.
                            double n = parameters.get(1).intValueExact();
                            double r = parameters.get(0).intValueExact();
                            Log.d("n=", Double.toString(n));
                            Log.d("r=", Double.toString(r));
                            // A loop whose counter starts below 1 leaves its factorial at 1, so 0!
                            // counts as 1.
                            double n_r = n - r,factorial_n=1,factorial_r=1,factorial_n_r=1;
                            //calculating n!
                            while (n >= 1){
                                factorial_n = factorial_n * n;
                                n = n - 1;
                            }
                            Log.d("my answer for n!", Double.toString(factorial_n));
                            //calculating r!
                            while (r >= 1){
                                factorial_r = factorial_r * r;
                                r = r - 1;
                            }
                            Log.d("my answer for r!", Double.toString(factorial_r));
                            //calculating (n-r)!
                            while (n_r >= 1){
                                factorial_n_r = factorial_n_r * n_r;
                                n_r = n_r - 1;
                            }
                            Log.d("my answer for n-r!", Double.toString(factorial_n_r));
                            //n!/r!(n-r)!
                            double answer = factorial_n/(factorial_r * factorial_n_r);
                            Log.d("final ans", Double.toString(answer));
                            return new BigDecimal(Double.toString(answer));
                        }

                    });
            e.addFunction(e.new Function("perm", 2) {
                @Override
                public BigDecimal eval(List<BigDecimal> parameters) {

                    // perm reads its arguments as doubles and returns the second argument's
                    // factorial divided by the factorial of the second minus the first: perm(2,5)
                    // gives 5!/3! = 120/6 = 20. Non-integer values are not rejected; the loops
                    // just step down by 1 while the counter is at least 1.
                    BigDecimal n = parameters.get(0);
                    BigDecimal r = parameters.get(1);
                    double n_r = r.doubleValue() - n.doubleValue(), r_n = 1, ans_2 = 1;
                    double r_n_1= r.doubleValue();
                    while (r_n_1 >= 1){
                        r_n = r_n * r_n_1;
                        r_n_1 = r_n_1 - 1;
                    }
                    Log.d("my answer", Double.toString(r_n));
                    while (n_r >= 1){
                        ans_2 = ans_2 * n_r;
                        n_r = n_r - 1;
                    }
                    Log.d("my answer", Double.toString(ans_2));
                    ans_2 = r_n/ans_2;
                    return new BigDecimal(Double.toString(ans_2));
                }

            });
                    BigDecimal result;
                    String FinalString;
                    // The result is formatted by the selected mode: Float keeps precision
                    // decimals, Fix rounds to a whole number, and any other state uses the Sci
                    // branch.
                    result=e.eval();
                    if(mode_set[0]==true){
                        // Float with two places turns 2÷3 into "0.67".
                        result=result.setScale(precision, BigDecimal.ROUND_HALF_UP);
                        FinalString=result.toPlainString();
                    }else if(mode_set[1]==true){
                        // Fix rounds half away from zero: 2.5 shows "3" and -2.5 shows "-3".
                        result=result.setScale(0,RoundingMode.HALF_UP);
                        FinalString=result.toPlainString();
                    }else{
                        // A value of 1E-15 or more that precision decimals would round away, or
                        // one of 1E+10 or more, keeps precision + 1 significant digits and its
                        // exponent: 1E-10 shows "100E-12" and 1.5E+20 shows "150E+18". Below
                        // 1E-15 lies a double's round-off, as in cos 90, which shows 0.00.
                        if(result.abs().compareTo(new BigDecimal("1E-15"))>=0 && (result.abs().compareTo(BigDecimal.ONE.movePointLeft(precision))<0
                                || result.abs().compareTo(new BigDecimal("1E+10"))>=0))
                            result=result.round(new MathContext(precision+1, RoundingMode.HALF_UP));
                        else
                            result=result.setScale(precision, BigDecimal.ROUND_HALF_UP);
                        // Engineering notation keeps exponents at multiples of three and prints
                        // values in the ordinary range without one, such as "0.50".
                        FinalString=result.toEngineeringString();
                    }
                    // answer gets the plain form of the same rounded value, so ANS inserts digits
                    // with no exponent: 1.5E+20 goes in as 150000000000000000000.
                    answer=result.toPlainString();
                    return FinalString;
            }catch(Exception e){
                // The empty return clears the answer line; answer keeps its earlier value.
                Toast.makeText(getApplicationContext(), "Input error.", Toast.LENGTH_SHORT).show();
                return "";
            }
    }
    /**
     * Restarts the scale animation on the view with id textView; clearing the running animation
     * first lets a repeated call start over.
     */
    private void RunAnimation() {
        Animation a = AnimationUtils.loadAnimation(this, R.anim.scale);
        a.reset();
        TextView tv = (TextView) findViewById(R.id.textView);
        tv.clearAnimation();
        tv.startAnimation(a);
    }
    /**
     * Fixed message text held as a static constant.
     */
    static String app_url ="I have been using this application for last several weeks and found it very useful in performing scientific calculations on my phone .I would recommend you, to use this app to perform complex calculations. The application can be found on Google Play Store on following link:\n" +
            "https://play.google.com/store/apps/details?id=com.example.app";
    /**
     * Set during equate's scan when the last parenthesis seen is '(', telling equate to append a
     * ')' before evaluating; equate resets it to false afterwards.
     */
    boolean isclosePar=false;
}
