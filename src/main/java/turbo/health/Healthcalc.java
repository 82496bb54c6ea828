/*
 * A full-screen Android screen offering four body calculators chosen from one spinner: BMI,
 * waist-to-height ratio, body fat percentage and energy expenditure, with unit spinners for
 * height, weight and waist. Choosing a calculator rebuilds the root layout from prebuilt row
 * containers and sets exactly one of four mode flags to 't'. The Calculate button's handler then
 * runs only the block whose flag is set. Each block parses the text fields (unparsable text counts
 * as 0), converts units and writes the result; the first three also fill five band rows, underline
 * the matching one and re-add the band and comment rows. Until a calculator is selected all flags
 * are 'f' and a click computes nothing.
 */
package turbo.health;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import turbo.tools.smarttools.R;

/**
 * Views are looked up once in onCreate and kept in fields, so the spinner listeners and the click
 * handler can detach and re-attach the same objects when the mode changes.
 */
public class Healthcalc extends Activity{

/*Binary  Mode selection : default mode = false*/
	char bmiMode = 'f';
	/**
	 * Only the value 't' is ever tested. Each selection on the calculator spinner sets one flag to
	 * 't' and the other three to 'f'.
	 */
	char whrMode = 'f';
	char bodyFatMode = 'f';
	char calorieMode = 'f';
	
	/**
	 * ll is the root that the calculator listener empties and refills. ll7 and ll8 are detached at
	 * the start of a BMI, ratio or body-fat calculation and re-added per band; ll8 goes back in
	 * the branches that set the cmnt text.
	 */
	LinearLayout ll,ll1,ll2,ll3,ll4,ll5,ll6,ll7,ll8,ll11;
	/**
	 * height holds metres or feet. height1 holds the extra inches and is read only when heightsp
	 * is at FT + IN.
	 */
	EditText et2,height,height1,weight,age,waist,et21;
	Spinner heightsp,weightsp,waistsp,sp,gendersp;
	TextView result,heighttv,weighttv,waisttv,hc,low,high,normal,vh,gendertv,agetv,mh,cmnt;
	Button calc;
	View sep;
	/**
	 * heigh is shared by every mode and is reconverted on each click into the unit that mode
	 * needs: metres for BMI and body fat, inches for the ratio, centimetres for energy. After
	 * conversion, weigh is in kilograms.
	 */
	double bmi,heigh=0.0,weigh,wais;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.bmicalc);
		hc = (TextView)findViewById(R.id.hc);
		ll =(LinearLayout)findViewById(R.id.ll);
		ll11 =(LinearLayout)findViewById(R.id.ll11);
		ll1 =(LinearLayout)findViewById(R.id.ll1);
		ll2 =(LinearLayout)findViewById(R.id.ll2);
		ll3 =(LinearLayout)findViewById(R.id.ll3);
		ll4 =(LinearLayout)findViewById(R.id.ll4);
		ll5 =(LinearLayout)findViewById(R.id.ll5);
		ll6 =(LinearLayout)findViewById(R.id.ll6);
		ll7 =(LinearLayout)findViewById(R.id.ll7);
		ll8 =(LinearLayout)findViewById(R.id.ll8);
		age = (EditText)findViewById(R.id.ageet);
		gendersp =(Spinner)findViewById(R.id.gendersp);
		height =(EditText)findViewById(R.id.heightet);
		height1 =(EditText)findViewById(R.id.heightet1);
		heighttv =(TextView)findViewById(R.id.heighttv);
		heightsp = (Spinner) findViewById(R.id.heightsp);
		weight = (EditText)findViewById(R.id.weightet);
		weightsp =(Spinner)findViewById(R.id.weightsp);
		waist = (EditText)findViewById(R.id.waistet);
		waistsp =(Spinner)findViewById(R.id.waistsp);
		calc =(Button)findViewById(R.id.calc); 
		result = (TextView)findViewById(R.id.resulti);
		sp=(Spinner)findViewById(R.id.sp);
		low = (TextView)findViewById(R.id.low);
		high = (TextView)findViewById(R.id.high);
		normal = (TextView)findViewById(R.id.normal);
		vh = (TextView)findViewById(R.id.vh);
		gendertv = (TextView)findViewById(R.id.gendertv);
		agetv = (TextView)findViewById(R.id.agetv);
		heighttv = (TextView)findViewById(R.id.heighttv);
		weighttv = (TextView)findViewById(R.id.weighttv);
		waisttv = (TextView)findViewById(R.id.waisttv);
		mh = (TextView)findViewById(R.id.mh);
		cmnt = (TextView)findViewById(R.id.cmnt);
		sep = (View)findViewById(R.id.sep);
	        // Always prints three decimals with at least one integer digit, e.g. 22.857142 becomes
	        // "22.857" and 0.5 becomes "0.500".
	        final DecimalFormat df = new DecimalFormat("####0.000");
		/*    SPINNER    */
	    
	
		List<String> list = new ArrayList<String>();
	    // These positions are what onItemSelected switches on: 0 BMI, 1 ratio, 2 body fat, 3
	    // energy.
	    list.add("BMI Calculator");
	    list.add("Waist to Height Ratio");
	    list.add("Body Fat Percentage");
	    list.add("Energy Expenditure");
	    
	    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list);
	    adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
	    sp.setAdapter(adapter);
	    
	    List<String> list1 = new ArrayList<String>();
	    // Position 0 (Male) or 1 (Female) selects the constants in the body-fat and energy
	    // formulas.
	    list1.add("Male");
	    list1.add("Female");
	    ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list1);
	    adapter1.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
	    gendersp.setAdapter(adapter1);	

		
	    
	    List<String> list2 = new ArrayList<String>();
	    // Position 1 makes the height listener show a second field. The click handler then reads
	    // feet from height and inches from height1.
	    list2.add("Meters");
	    list2.add("FT + IN");
	    ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list2);
	    adapter2.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
	    heightsp.setAdapter(adapter2);
	    
	    List<String> list3 = new ArrayList<String>();
	    // LB (position 1) is multiplied into kilograms; each mode uses its own slightly different
	    // factor.
	    list3.add("KG");
	    list3.add("LB");
	    ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list3);
	    adapter3.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
	    weightsp.setAdapter(adapter3);
	    
	    List<String> list4 = new ArrayList<String>();
	    // Position 0 (CM) is converted to inches by the ratio block; position 1 is used as
	    // entered.
	    list4.add("CM");
	    list4.add("IN");
	    ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list4);
	    adapter4.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
	    waistsp.setAdapter(adapter4);
	    
	    // Only the calculator spinner gets a listener here. heightsp gets its listener when BMI is
	    // selected.
	    sp.setOnItemSelectedListener(new SpinnerItemClickListe());	
	    
	    /*============= CALCULATE BUTTON ===================*/			    
		 
	    calc.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				/* BMI calculation */
				
				if(bmiMode == 't'){
					// addView throws if the child still has a parent, so both rows are detached
					// before a band branch below re-adds them. Without this, a second click would
					// fail.
					ll.removeView(ll7);
					ll.removeView(ll8);
				
				/*-------HEIGHT---------:converting to metres*/
				if(heightsp.getSelectedItemPosition()==0){
					// Empty or non-numeric text throws NumberFormatException and is taken as 0.
					try{heigh = Double.parseDouble(height.getText().toString());}
					
					catch(Exception e){heigh =0;}
					
				}
			
				if(heightsp.getSelectedItemPosition()==1){
					double heigh2;
					try{
						heigh = Double.parseDouble(height.getText().toString());}
					catch(Exception e){heigh = 0;}
					
					try{heigh2 = Double.parseDouble(height1.getText().toString());}
					catch(Exception e){heigh2 =0;}
					// Feet and inches combine into total inches, then metres: 5 ft 9 in gives 69
					// in, which gives 1.7526 m.
					heigh = heigh*12.0 + heigh2;
					heigh = heigh * 0.0254;
				}
		
				/*-------WEIGHT---------:converting to KG*/
				if(weightsp.getSelectedItemPosition()==0){
					try{weigh = Double.parseDouble(weight.getText().toString());}
					catch(Exception e){weigh = 0;}
				}
			
				if(weightsp.getSelectedItemPosition()==1){
					 
					try{weigh = Double.parseDouble(weight.getText().toString());}
					catch(Exception e){weigh = 0;}	
					// Example: 154 lb becomes about 69.85 kg.
					weigh = weigh *0.453592292196;
				}
				 // Example: 70 kg at 1.75 m gives 70 / 3.0625 = 22.857. A height of 0 makes this
				 // Infinity (NaN if weight is also 0). Infinity lands in the >40 branch; NaN
				 // matches no branch, so the rows stay detached.
				 bmi = weigh/(heigh*heigh);
				
					result.setText("Your BMI = "+df.format(bmi));
				
				// Weight bounds in kg for BMI 19 and 24 at this height, truncated: 1.75 m gives
				// 58.19 → 58 and 73.5 → 73.
				int lb = (int)(19*heigh*heigh);
				int ub = (int)(24*heigh*heigh);
				
				// The five branches are exclusive (≤19, 19–24, 24–30, 30–40, >40). Each rewrites
				// all five rows, which clears the underline left by a previous click before one
				// row is underlined.
				if(bmi<=19){
					low.setText( Html.fromHtml("Underweight          &lt;=19"));
					normal.setText( Html.fromHtml("Normal              19-24"));
					high.setText( Html.fromHtml("Overweight          24-30"));
					vh.setText( Html.fromHtml("Obesse              30-40"));
					mh.setText( Html.fromHtml("Morbidly Obese       >40"));
					// low's text contains '<', so it is escaped back to &lt; before being wrapped
					// in <u>; otherwise the markup parser would read it as the start of a tag.
					low.setText(Html.fromHtml("<u>"+Html.escapeHtml(low.getText())+ "</u>"));
					cmnt.setText(Html.fromHtml("<b>Your Weight shuld be in the range:"+lb+"-"+ub+"</b>"));
					ll.addView(ll7);
					ll.addView(ll8);
					
				}
				if(bmi>19 && bmi<=24){
					
					low.setText( Html.fromHtml("Underweight          &lt;=19"));
					normal.setText( Html.fromHtml("Normal              19-24"));
					high.setText( Html.fromHtml("Overweight          24-30"));
					vh.setText( Html.fromHtml("Obesse              30-40"));
					mh.setText( Html.fromHtml("Morbidly Obese       >40"));
					normal.setText(Html.fromHtml("<u>"+normal.getText().toString()+ "</u>"));
					
					// In the normal band only ll7 is re-added. ll8 stays detached and cmnt is not
					// updated.
					ll.addView(ll7);
				}
				if(bmi>24 && bmi<=30){
					
					low.setText( Html.fromHtml("Underweight          &lt;=19"));
					normal.setText( Html.fromHtml("Normal              19-24"));
					high.setText( Html.fromHtml("Overweight          24-30"));
					vh.setText( Html.fromHtml("Obesse              30-40"));
					mh.setText( Html.fromHtml("Morbidly Obese       >40"));
					high.setText(Html.fromHtml("<u>"+high.getText().toString()+ "</u>"));
				cmnt.setText(Html.fromHtml("<b>Your Weight shuld be in the range:"+lb+"-"+ub+"</b>"));
					
					ll.addView(ll7);
					ll.addView(ll8);
				}
				if(bmi>30 && bmi<=40){
					
					low.setText( Html.fromHtml("Underweight          &lt;=19"));
					normal.setText( Html.fromHtml("Normal              19-24"));
					high.setText( Html.fromHtml("Overweight          24-30"));
					vh.setText( Html.fromHtml("Obesse              30-40"));
					mh.setText( Html.fromHtml("Morbidly Obese       >40"));
					vh.setText(Html.fromHtml("<u>"+vh.getText().toString()+ "</u>"));
					cmnt.setText(Html.fromHtml("<b>Your Weight shuld be in the range:"+lb+"-"+ub+"</b>"));
					ll.addView(ll7);
					ll.addView(ll8);
				}
				if(bmi>40){
					
					low.setText( Html.fromHtml("Underweight          &lt;=19"));
					normal.setText( Html.fromHtml("Normal              19-24"));
					high.setText( Html.fromHtml("Overweight          24-30"));
					vh.setText( Html.fromHtml("Obesse              30-40"));
					mh.setText( Html.fromHtml("Morbidly Obese       >40"));
					mh.setText(Html.fromHtml("<u>"+mh.getText().toString()+ "</u>"));
					cmnt.setText(Html.fromHtml("<b>Your Weight shuld be in the range:"+lb+"-"+ub+"</b>"));
					ll.addView(ll7);
					ll.addView(ll8);
				}
				}
				
				
				/* WAIST to HEIGHT*/
				
				
				if(whrMode == 't'){
					// Detaches the rows before the band branches re-add them, as in the BMI block.
					ll.removeView(ll7);
					ll.removeView(ll8);
				
				
				/*-------HEIGHT---------:converting to inches*/
				if(heightsp.getSelectedItemPosition()==0){
				
					try{heigh = Double.parseDouble(height.getText().toString());}
					catch(Exception e){heigh = 0;}
					// Metres to inches: 1.75 m gives 68.898 in. The FT + IN branch below already
					// yields inches and needs no factor.
					heigh = heigh * 39.3700787;
				}
			
				if(heightsp.getSelectedItemPosition()==1){
					double heigh2;
					
					try{heigh = Double.parseDouble(height.getText().toString());}
					catch(Exception e){heigh = 0;}
					
					try{heigh2 = Double.parseDouble(height1.getText().toString());}
					catch(Exception e){heigh2 =0;}
					
					heigh = heigh*12.0 + heigh2;
					
				}
		
				/*-------WAIST---------:converting to inches*/
				if(waistsp.getSelectedItemPosition()==0){
					try{wais = Double.parseDouble(waist.getText().toString());}
					catch(Exception e){wais = 0;}
					// Centimetres to inches: 80 cm gives 31.496 in. Both operands then share a
					// unit, so the ratio has none.
					wais = wais *0.393700787;
				}
			
				if(waistsp.getSelectedItemPosition()==1){
					 
					try{wais = Double.parseDouble(waist.getText().toString());}
					catch(Exception e){wais = 0;}	
					
					try{wais = Double.parseDouble(waist.getText().toString());}
					catch(Exception e){wais = 0;}	
				}
				
				 // Example: 31.496 / 68.898 = 0.457, which falls in the 0.42–0.49 band. A zero
				 // height gives Infinity or NaN, as in the BMI block.
				 double whr = wais/heigh;
				
					result.setText("Your Waist-Hip Ratio = "+df.format(whr));
				
				// Waist bounds in inches for ratios 0.42 and 0.49: 68.898 in gives 28.94 → 28 and
				// 33.76 → 33.
				int lb = (int) (0.42*heigh);
				int ub = (int) (0.49*heigh);
				
				
				// The same five exclusive bands pattern as BMI, with cut points 0.42, 0.49, 0.54
				// and 0.58.
				if(whr<=0.42){
					low.setText( Html.fromHtml("Underweight          &lt;0.42"));
					normal.setText( Html.fromHtml("Normal              0.42-0.49"));
					high.setText( Html.fromHtml("Overweight          0.49-0.54"));
					vh.setText( Html.fromHtml("Obesse              0.54-0.58"));
					mh.setText( Html.fromHtml("Morbidly Obese       >0.58"));
					low.setText(Html.fromHtml("<u>"+Html.escapeHtml(low.getText())+ "</u>"));
					cmnt.setText(Html.fromHtml("<b>Your Waist should be in the range:"+lb+"-"+ub+"</b>"));
					ll.addView(ll7);
					ll.addView(ll8);
				}
				if(whr>0.42 && whr<=0.49){
					
					low.setText( Html.fromHtml("Underweight          &lt;0.42"));
					normal.setText( Html.fromHtml("Normal              0.42-0.49"));
					high.setText( Html.fromHtml("Overweight          0.49-0.54"));
					vh.setText( Html.fromHtml("Obesse              0.54-0.58"));
					mh.setText( Html.fromHtml("Morbidly Obese       >0.58"));
					normal.setText(Html.fromHtml("<u>"+normal.getText().toString()+ "</u>"));
					
					ll.addView(ll7);
				}
				if(whr>0.49 && whr<=0.54){
					
					low.setText( Html.fromHtml("Underweight          &lt;0.42"));
					normal.setText( Html.fromHtml("Normal              0.42-0.49"));
					high.setText( Html.fromHtml("Overweight          0.49-0.54"));
					vh.setText( Html.fromHtml("Obesse              0.54-0.58"));
					mh.setText( Html.fromHtml("Morbidly Obese       >0.58"));
					high.setText(Html.fromHtml("<u>"+high.getText().toString()+ "</u>"));
				cmnt.setText(Html.fromHtml("<b>Your Waist should be in the range:"+lb+"-"+ub+"</b>"));
					
					ll.addView(ll7);
					ll.addView(ll8);
				}
				if(whr>0.54 && whr<=0.58){
					
					low.setText( Html.fromHtml("Underweight          &lt;0.42"));
					normal.setText( Html.fromHtml("Normal              0.42-0.49"));
					high.setText( Html.fromHtml("Overweight          0.49-0.54"));
					vh.setText( Html.fromHtml("Obesse              0.54-0.58"));
					mh.setText( Html.fromHtml("Morbidly Obese       >0.58"));
					vh.setText(Html.fromHtml("<u>"+vh.getText().toString()+ "</u>"));
					cmnt.setText(Html.fromHtml("<b>Your Waist should be in the range:"+lb+"-"+ub+"</b>"));
					ll.addView(ll7);
					ll.addView(ll8);
				}
				if(whr>0.58){
					
					low.setText( Html.fromHtml("Underweight          &lt;0.42"));
					normal.setText( Html.fromHtml("Normal              0.42-0.49"));
					high.setText( Html.fromHtml("Overweight          0.49-0.54"));
					vh.setText( Html.fromHtml("Obesse              0.54-0.58"));
					mh.setText( Html.fromHtml("Morbidly Obese       >0.58"));
					mh.setText(Html.fromHtml("<u>"+mh.getText().toString()+ "</u>"));
					cmnt.setText(Html.fromHtml("<b>Your Waist should be in the range:"+lb+"-"+ub+"</b>"));
					ll.addView(ll7);
					ll.addView(ll8);
				}
				
				}
				
				
				/* BODY FAT PERCENTAGE */
				
				if(bodyFatMode =='t'){
					// Detaches the rows before a band branch re-adds them.
					ll.removeView(ll7);
					ll.removeView(ll8);
					
					
					double bc;
					int ag=0;
					
					// Age parses as an int. Decimal or empty text gives 0, which removes the age
					// term from the formula.
					try{ ag = Integer.parseInt(age.getText().toString());}	
					catch(Exception e){ag = 0;}
				
					
				
				/*-------HEIGHT---------:converting to metres*/
				if(heightsp.getSelectedItemPosition()==0){
					
					try{heigh = Double.parseDouble(height.getText().toString());}
					
					catch(Exception e){heigh =0;}
					
				}
			
				if(heightsp.getSelectedItemPosition()==1){
					double heigh2;
					try{
						heigh = Double.parseDouble(height.getText().toString());}
					catch(Exception e){heigh = 0;}
					
					try{heigh2 = Double.parseDouble(height1.getText().toString());}
					catch(Exception e){heigh2 =0;}
					heigh = heigh*12.0 + heigh2;
					// Converts to metres, the same as the BMI block, so bmi below matches what the
					// BMI calculator would show.
					heigh = heigh * 0.0254;
				}
		
				/*-------WEIGHT---------:converting to KG*/
				if(weightsp.getSelectedItemPosition()==0){
					try{weigh = Double.parseDouble(weight.getText().toString());}
					catch(Exception e){weigh = 0;}
				}
			
				if(weightsp.getSelectedItemPosition()==1){
					 
					try{weigh = Double.parseDouble(weight.getText().toString());}
					catch(Exception e){weigh = 0;}	
					// Pounds to kilograms, using a shorter factor than the BMI block.
					weigh = weigh *0.4535922;
				}
				
				 
				// Reuses the bmi field, so after this click it holds this run's BMI.
				bmi = weigh/(heigh*heigh);
				int nlb ;
				int nub ;
				
				// For Male, bc = 1.2·BMI + 0.23·age − 16.2. Example: BMI 22.857 at age 30 gives
				// 27.43 + 6.9 − 16.2 = 18.13.
				if(gendersp.getSelectedItemPosition()==0){
				double inter = 1.2 * bmi;
				double inter2 = 0.23 * ag;
				inter = inter + inter2;
				bc = inter - 10.8 -5.4 ;
				
				// inter2 still holds 0.23·ag, so this is 21 + 16.2 − 0.23·age: the BMI for 21 %
				// is (21 + 16.2 − 0.23·age)/1.2, and likewise 33 + 16.2 for 33 %.
				inter2 = 37.2 - inter2;
				// nlb and nub are the weights in kg at which this formula gives 21 and 33. At age
				// 30 and 1.75 m: 30.3·3.0625/1.2 = 77.33 → 77, and 42.3·3.0625/1.2 = 107.95 → 107.
				nlb = (int)(inter2*heigh*heigh/1.2);
				inter2 = 49.2 - 0.23*ag;
				nub = (int)(inter2*heigh*heigh/1.2);
				}
				
				else{
					// For Female, bc = 1.2·BMI + 0.23·age − 5.4. The bound constants 26.4 and 38.4
					// are 21 and 33 plus 5.4, so nlb and nub are again the weights giving 21 and
					// 33.
					double inter = 1.2 * bmi;
					double inter2 = 0.23 * ag;
					inter = inter + inter2;
					bc = inter - 0.0 -5.4 ;
					inter2 = 26.4-inter2;
					nlb = (int) (inter2*heigh*heigh/1.2); 
					inter2 = 38.4 - 0.23*ag;
					nub = (int) (inter2*heigh*heigh/1.2); 
				}
				
				// Example: 18.13 is shown as "Your Body Fat % = 18.130%".
				result.setText("Your Body Fat % = "+df.format(bc)+"%");
				
				// These pre-filled rows are overwritten by whichever branch below matches. If bc
				// is NaN, no branch matches and these texts remain.
				low.setText( Html.fromHtml("Underweight          &lt;21%"));
				normal.setText( Html.fromHtml("Normal              21-33%"));
				high.setText( Html.fromHtml("Overweight          33-39%"));
				vh.setText( Html.fromHtml("Obesse                 >0.58%"));
				// This mode has four bands, so the fifth row is left empty.
				mh.setText("");
				
				
				// Four exclusive bands with cut points 21, 33 and 39. Here every band re-adds ll8
				// and sets cmnt, including the normal one.
				if(bc<=21){
					low.setText( Html.fromHtml("Underweight          &lt;21%"));
					normal.setText( Html.fromHtml("Normal              21-33%"));
					high.setText( Html.fromHtml("Overweight          33-39%"));
					vh.setText( Html.fromHtml("Obesse                 >39%"));
					low.setText(Html.fromHtml("<u>"+Html.escapeHtml(low.getText())+ "</u>"));
					
					ll.addView(ll7);
					cmnt.setText(Html.fromHtml("<b>Your body fat should be in the range:"+nlb+"-"+nub+"</b>"));
					ll.addView(ll8);
				}
				if(bc>21 && bc<=33){
					
					low.setText( Html.fromHtml("Underweight          &lt;21%"));
					normal.setText( Html.fromHtml("Normal              21-33%"));
					high.setText( Html.fromHtml("Overweight          33-39%"));
					vh.setText( Html.fromHtml("Obesse                 >39%"));
					normal.setText(Html.fromHtml("<u>"+normal.getText().toString()+ "</u>"));
					
					ll.addView(ll7);
					cmnt.setText(Html.fromHtml("<b>Your body fat should be in the range:"+nlb+"-"+nub+"</b>"));
					ll.addView(ll8);
				}
				if(bc>33 && bc<=39){
					
					low.setText( Html.fromHtml("Underweight          &lt;21%"));
					normal.setText( Html.fromHtml("Normal              21-33%"));
					high.setText( Html.fromHtml("Overweight          33-39%"));
					vh.setText( Html.fromHtml("Obesse                 >39%"));
					high.setText(Html.fromHtml("<u>"+high.getText().toString()+ "</u>"));
					
					ll.addView(ll7);
					cmnt.setText(Html.fromHtml("<b>Your body fat should be in the range:"+nlb+"-"+nub+"</b>"));
					ll.addView(ll8);
					
				}
				if(bc>39){
					
					low.setText( Html.fromHtml("Underweight          &lt;21%"));
					normal.setText( Html.fromHtml("Normal              21-33%"));
					high.setText( Html.fromHtml("Overweight          33-39%"));
					vh.setText( Html.fromHtml("Obesse                 >39%"));
					vh.setText(Html.fromHtml("<u>"+vh.getText().toString()+ "</u>"));
					
					ll.addView(ll7);
					cmnt.setText(Html.fromHtml("<b>Your body fat should be in the range:"+nlb+"-"+nub+"</b>"));
					ll.addView(ll8);
				}
				}
				
				
				
				/*Energy Expenditure*/
				
				if(calorieMode =='t'){
					// Unlike the other blocks, this one leaves the band and comment rows alone;
					// selecting this mode has already removed them from ll.
					double bc;
				 	// The age field is parsed the same way as in the body-fat block, so blank text
				 	// gives 0.
				 	int ag=0; 
				 	try{
				 		ag = Integer.parseInt(age.getText().toString());
				 	}
				 	
				 	catch(Exception e){
				 		ag = 0;
				 	}
				
				/*-------HEIGHT---------:converting to centimetres*/
				if(heightsp.getSelectedItemPosition()==0){
					try{heigh = Double.parseDouble(height.getText().toString());}
					catch(Exception e){heigh =0;}
					// Metres to centimetres: 1.75 m gives 175. The FT + IN branch below converts
					// total inches with 2.54.
					heigh = heigh * 100;
				}
			
				if(heightsp.getSelectedItemPosition()==1){
					double heigh2;
					try{heigh = Double.parseDouble(height.getText().toString());}
					catch(Exception e){heigh =0;}
					
					try{heigh2 = Double.parseDouble(height1.getText().toString());}
					catch(Exception e){heigh2 =0;}
					heigh = heigh*12.0 + heigh2;
					heigh = heigh * 2.54;
				}
		
				/*-------WEIGHT---------:converting to KG*/
				if(weightsp.getSelectedItemPosition()==0){
					try{weigh = Double.parseDouble(weight.getText().toString());}
					catch(Exception e){weigh = 0;}
				}
			
				if(weightsp.getSelectedItemPosition()==1){
					 
					try{weigh = Double.parseDouble(weight.getText().toString());}
					catch(Exception e){weigh = 0;}	
					// Pounds to kilograms, using a coarser factor than the other modes.
					weigh = weigh *0.454;
				}
				
				if(gendersp.getSelectedItemPosition()==0){
				// Male: 70 kg, 175 cm, age 30 gives 700 + 1093.75 − 150 + 5 = 1648.75.
				bc =(10*weigh) + (6.25*heigh) - (5*ag) + 5;
				}
				else{
					// The Female constant is −161 instead of +5, so the same inputs give 1482.75.
					bc = (10*weigh) + (6.25*heigh) - (5*ag) - 161;
					}
				
					// Example: 1648.75 is shown as "Calories Burnt = 1648.750 Kcal".
					result.setText("Calories Burnt = "+df.format(bc)+" Kcal");
				
				
			}
				
		
		}
	    
	    });
	    }
	
	/**
	 * Handles calculator selection. It empties the root layout, re-adds the rows that calculator
	 * needs in display order, clears the last result and sets the mode flags, so the next click
	 * runs the matching block.
	 */
	class SpinnerItemClickListe implements AdapterView.OnItemSelectedListener{
		
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			// Reading sp gives the same value as position, since this listener is attached only to
			// sp.
			int n = sp.getSelectedItemPosition();
		
			if(n ==0){

				result.setText("");
				// Removing every child first lets the same row objects be re-added without the
				// already-has-a-parent exception. It also drops ll7 and ll8 left over from an
				// earlier calculation.
				ll.removeAllViews();
				ll.addView(ll1);
				ll.addView(ll2);
				// ll2 is emptied after it is attached, then refilled below with only the height
				// label, field and unit spinner.
				ll2.removeAllViews();
				ll.addView(ll3);
				ll.addView(ll5);
				ll.addView(sep);
				ll.addView(ll6);
				
				bmiMode ='t';
				whrMode = 'f';
				bodyFatMode ='f';
				calorieMode='f';
				
				ll2.addView(heighttv);
				ll2.addView(height);
				ll2.addView(heightsp);
				// Each BMI selection installs a new listener that replaces the earlier one. It
				// stays attached after the user switches to another calculator.
				heightsp.setOnItemSelectedListener(new HeightspinnerItemSelectListe());
				
				
				
			}
			if(n ==1){
				
				result.setText("");
				ll.removeAllViews();
				ll.addView(ll1);
				ll.addView(ll2);
				// ll4 takes the place of ll3 for the ratio calculator. ll2 is not rebuilt here, so
				// it keeps whatever children it last had.
				ll.addView(ll4);
				ll.addView(ll5);
				ll.addView(sep);
				ll.addView(ll6);
			
				bmiMode ='f';
				whrMode = 't';
				bodyFatMode ='f';
				calorieMode='f';	
			}
			if(n ==2){
				
				result.setText("");
				ll.removeAllViews();
				// ll11 is added only for modes 2 and 3, the two calculations that read age and
				// gender.
				ll.addView(ll11);
				ll.addView(ll1);
				ll.addView(ll2);
				ll.addView(ll3);
				ll.addView(ll5);				
				ll.addView(sep);
				ll.addView(ll6);
				
				bmiMode ='f';
				whrMode = 'f';
				bodyFatMode ='t';
				calorieMode='f';
				
				
			}
			
			if(n ==3){
				
				result.setText("");
				ll.removeAllViews();
				// Uses the same row order as the body-fat calculator. Only the flag set below
				// differs.
				ll.addView(ll11);
				ll.addView(ll1);
				ll.addView(ll2);
				ll.addView(ll3);
				ll.addView(ll5);
				ll.addView(sep);
				ll.addView(ll6);
				
				bmiMode ='f';
				whrMode = 'f';
				bodyFatMode ='f';
				calorieMode='t';
				
				
				
			}
		}
		
		/**
		 * Switches the height row between one field (metres, position 0) and two fields (feet then
		 * inches, position 1). It clears ll2 first, so re-adding the same views does not throw.
		 */
		class HeightspinnerItemSelectListe implements AdapterView.OnItemSelectedListener{

			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				
				int pos = heightsp.getSelectedItemPosition();
				
				if(pos ==0){
					ll2.removeAllViews();
					ll2.addView(heighttv);
					ll2.addView(height);
					ll2.addView(heightsp);
				}
				
				if(pos ==1){
					ll2.removeAllViews();
					ll2.addView(heighttv);
					ll2.addView(height);
					ll2.addView(height1);
					ll2.addView(heightsp);
				}
			} 			

			/**
			 * No layout change is made when the height selection clears; the row keeps its last
			 * arrangement.
			 */
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		}
		
		

	/**
	 * When the calculator spinner loses its selection, the flags and layout keep their last
	 * values.
	 */
	@Override
		public void onNothingSelected(AdapterView<?> parent) { 
			
			}

	
	}

}
