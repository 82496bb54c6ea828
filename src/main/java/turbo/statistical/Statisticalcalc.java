/*
 * A statistics calculator screen. Digit, dot and exponent keys build the current entry in str1 and
 * echo it in et1, and the add key moves that entry into values and appends it to the
 * comma-separated list in et2. The statistic keys parse the first count entries of values and show
 * one of these in et1: mean, mean of squares, sum, sum of squares, population or sample standard
 * deviation, or sample variance. The fields sum, n1 and n2 are scratch accumulators shared by
 * those handlers, and each handler sets them back to zero once its result is shown. Clear keys
 * drop the last typed character, the whole list, or all state through reset.
 */
package turbo.statistical;

import android.app.Activity;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Locale;

import turbo.tools.smarttools.R;

public class Statisticalcalc extends Activity {
	
	/**
	 * et1 shows the entry being typed or the last result; et2 shows the stored values separated by
	 * commas.
	 */
	TextView et1,et2;
	Button b1,b2,b3,b4,b5,b6,b7,b8,b9,b0,add,dot,cl,xb,xsb;
	Button six,sixs,sigmax,sigmaxm,var,cad,ac,exp,pm,fe,min;
	Button mp; 
	/**
	 * count is the number of stored values and also the index the next add writes to.
	 */
	int count;
	
	/**
	 * Stored entries kept as typed text. Only indexes below count hold data; the rest hold "0", or
	 * null after the list has grown, until the next reset.
	 */
	String[] values = new String[50];
	
	/**
	 * itemp is only used through String.valueOf, so empty slots are filled with the text "0".
	 */
	int itemp=0;
	/**
	 * These accumulators are shared by every statistic handler. Each handler zeroes the ones it
	 * adds into after showing its result, because the next handler adds onto whatever value is
	 * left.
	 */
	double sum=0,n1=0,n2=0;
	/**
	 * str mirrors the comma list shown in et2, and str1 holds the characters of the entry being
	 * typed.
	 */
	String str="",str1="";
	

    protected void onCreate(Bundle savedInstanceState) {
                    super.onCreate(savedInstanceState);
                    // requestWindowFeature must run before setContentView; Android throws if a
                    // window feature is requested after content is set.
                    requestWindowFeature(Window.FEATURE_NO_TITLE); 
            		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
            			      WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    setContentView(R.layout.statisticcalc);

            		 
            	  et1=(TextView)findViewById(R.id.et1);
            	  et2=(TextView)findViewById(R.id.et2);
                  b1=(Button)findViewById(R.id.b1);
                  b2=(Button)findViewById(R.id.b2);
                  b3=(Button)findViewById(R.id.b3);
                  b4=(Button)findViewById(R.id.b4);
                  b5=(Button)findViewById(R.id.b5);
                  b6=(Button)findViewById(R.id.b6);
                  b7=(Button)findViewById(R.id.b7);
                  b8=(Button)findViewById(R.id.b8);
                  b9=(Button)findViewById(R.id.b9);
                  b0=(Button)findViewById(R.id.b0);
                  add=(Button)findViewById(android.support.design.R.id.add);
                  dot=(Button)findViewById(R.id.dot);
                  cl=(Button)findViewById(R.id.cl);
                  xb=(Button)findViewById(R.id.xb);  
                  xsb=(Button)findViewById(R.id.xsb);  
                  six=(Button)findViewById(R.id.six);  
                  sixs=(Button)findViewById(R.id.sixs);  
                  sigmax=(Button)findViewById(R.id.sigmax);  
                  sigmaxm=(Button)findViewById(R.id.sigmaxm);  
                  var=(Button)findViewById(R.id.var);  
                  cad=(Button)findViewById(R.id.cad);  
                  ac=(Button)findViewById(R.id.ac);  
                  pm=(Button)findViewById(R.id.pm);  
                  fe=(Button)findViewById(R.id.fe);  
                  exp=(Button)findViewById(R.id.ex);  
                 
                  count=0;
                  // Every slot starts as "0", the same text that reset and the clear-all key write
                  // back.
                  for(int i=0;i<values.length;i++){
                  values[i]= String.valueOf(itemp);
                  }
                  
                  count=0;
                                               
                  b1.setOnClickListener(new Btn1Click());
                  b2.setOnClickListener(new Btn2Click());
                  b3.setOnClickListener(new Btn3Click());
                  b4.setOnClickListener(new Btn4Click());
                  b5.setOnClickListener(new Btn5Click());
                  b6.setOnClickListener(new Btn6Click());
                  b7.setOnClickListener(new Btn7Click());
                  b8.setOnClickListener(new Btn8Click());
                  b9.setOnClickListener(new Btn9Click());
                  
                  b0.setOnClickListener(new OnClickListener() {
          			public void onClick(View v) {
        				str1=str1+"0";
        				// vibrate takes milliseconds, so each key gives a 30 ms buzz; the call
        				// needs the VIBRATE permission.
        				Vibrator x=(Vibrator)getSystemService(VIBRATOR_SERVICE);
        				x.vibrate(30);
        				et1.setText(str1);
        				 					}
        			});
                  
                  dot.setOnClickListener(new OnClickListener() {
            			public void onClick(View v) 
            			{
            				// only one decimal point per entry
            				if(!str1.contains("."))
            					{
            				str1=str1+".";
            				Vibrator x=(Vibrator)getSystemService(VIBRATOR_SERVICE);
            				x.vibrate(30);
            				et1.setText(str1);
            				 					}
            				}
            			});
                  
                  // Appends the exponent marker at most once per entry, to a 0 when nothing is typed
                  // yet. The "0" appears only on
                  // screen; str1 ends in "e+", so the next digit key replaces the shown 0 with the
                  // typed digit.
                  exp.setOnClickListener(new OnClickListener() {
          			public void onClick(View v) 
          			{
          				if(!str1.contains("e"))
          					{
          					
          					String n2=""+et1.getText();
          					double num2=Double.parseDouble(n2.equals("") ? "0" : n2);
          						 // Example: "12" becomes "12.e+" and an empty entry becomes
          						 // "0.e+". Because str1 now contains ".", the dot key is refused
          						 // for the rest of the entry, so no dot can land in the exponent.
          						 // Double.parseDouble accepts forms such as "12.e+3".
          						 str1=(str1.isEmpty() ? "0" : str1)+(str1.contains(".") ? "e+" : ".e+");
          						et1.setText(str1+"0");
          					}
          				}
          			});
                  
                  fe.setOnClickListener(new OnClickListener() {
            			public void onClick(View v) {
            				// Reads et1, not str1, so this also turns a shown statistic into the
            				// current entry; an empty display counts as 0.
            				String n2=""+et1.getText();
          					double num2=Double.parseDouble(n2.equals("") ? "0" : n2);

        					
            				// %6.3e rounds to three decimals in scientific form, so 1234.5 shows
            				// as "1.235e+03". Locale.ENGLISH keeps the decimal separator a dot so
            				// the text parses again on add. str1 now holds both "." and "e", so
            				// the dot and exponent keys do nothing until the entry is stored.
            				et1.setText(String.format(Locale.ENGLISH, "%6.3e", num2));
            				str1=String.format(Locale.ENGLISH, "%6.3e", num2);
            				}
            			});
                  
                  
                  
                  	                               	  
                  add.setOnClickListener(new OnClickListener() {
          			public void onClick(View v) {
          				 Vibrator x=(Vibrator)getSystemService(VIBRATOR_SERVICE);
       					x.vibrate(30);
                      	 
          				// An empty entry is ignored, so pressing add twice stores nothing blank.
          				if(!str1.isEmpty()) 
      						{
          					// The list doubles when it is full.
          					if(count==values.length) values=Arrays.copyOf(values, count*2);
          					// The first value starts the list text without a leading comma, and
          					// later values are joined with ",". For entries 3 then 4, et2 shows
          					// "3" and then "3,4".
          					if(count==0) 
      						{
      						values[count]=str1;
      						str=str1;
      						count++; 
      						str1="";
                          	        et2.setText(str);
                          						}
      						else
          						{
      						values[count]=str1;
      						count++;
      						et2.setText(str+","+str1);
        					// str is read back from et2 so it always matches the shown list.
        					str=et2.getText().toString();
          						str1="";
          						}
      						// et1 is cleared so the next digit starts a fresh entry, matching the
      						// now empty str1.
      						et1.setText("");
          					      					}
          				
          	                    			}
          			});
                  xb.setOnClickListener(new OnClickListener() {
          			public void onClick(View v) {
          				 Vibrator x=(Vibrator)getSystemService(VIBRATOR_SERVICE);
        				 x.vibrate(30);
          				// Mean. Only the first count slots are read, so "0" filler never enters a
          				// result. For 2, 4, 6 the sum 12 divided by 3 shows "4.0". sum is a
          				// double, so this is floating division; with count 0 it is 0.0/0 and shows
          				// "NaN".
          				for(int i=0;i<count;i++)
          	                       	{
                          	           n1= Double.parseDouble(values[i]);
          							   sum=sum+n1;
          								}
          				 sum=sum/count;
          				 et1.setText(sum+"") ;
          				 sum=0;
          				 
          				}
          			});
                  
                  xsb.setOnClickListener(new OnClickListener() {
            			public void onClick(View v) {
            				 Vibrator x=(Vibrator)getSystemService(VIBRATOR_SERVICE);
         					x.vibrate(30);
            				// Mean of squares: for 2, 4, 6 it is (4+16+36)/3 ≈ 18.667.
            				for(int i=0;i<count;i++)
            	                       	{
                                        n1= Double.parseDouble(values[i]);
            							   n1=n1*n1;
                                        sum=sum+n1;
            								}
            				 sum=sum/count;
            				 et1.setText(sum+"") ;
            				 sum=0;
            				 
            				}
            			});
                  six.setOnClickListener(new OnClickListener() {
                			public void onClick(View v) {
                				 Vibrator x=(Vibrator)getSystemService(VIBRATOR_SERVICE);
             					x.vibrate(30);
                				// Plain sum of the stored values: 12.0 for 2, 4, 6.
                				for(int i=0;i<count;i++)
                	                       	{
                                            n1= Double.parseDouble(values[i]);
                								   sum=sum+n1;
                								}
                				 et1.setText(sum+"") ;
                				 sum=0;
                				 
                				}
                			});
                  
                  sixs.setOnClickListener(new OnClickListener() {
            			public void onClick(View v) {
            				 Vibrator x=(Vibrator)getSystemService(VIBRATOR_SERVICE);
         					x.vibrate(30);
            				// Sum of squares: 56.0 for 2, 4, 6.
            				for(int i=0;i<count;i++)
            	                       	{
                                        n1= Double.parseDouble(values[i]);
                                        n1=n1*n1;
            								   sum=sum+n1;
            								}
            				 et1.setText(sum+"") ;
            				 sum=0;n1=0;
            				}
            			});
                  sigmax.setOnClickListener(new OnClickListener() {
          			public void onClick(View v) {
          				 Vibrator x=(Vibrator)getSystemService(VIBRATOR_SERVICE);
      					x.vibrate(30);
          				// Population standard deviation in two passes. The first pass leaves the
          				// mean in sum, and the second adds each squared distance from it into n2.
          				// For 2, 4, 6 the mean is 4, the squares are 4, 0, 4, and sqrt(8/3) ≈
          				// 1.633.
          				for(int i=0;i<count;i++)
          	                       	{
                                      n1= Double.parseDouble(values[i]);
                                      sum=sum+n1;
          								}
          				
          				sum=sum/count;
          				
          				for(int i=0;i<count;i++)
          	                       	{ 
          					          n1= Double.parseDouble(values[i]);
                                      n1=n1-sum;
                                      n1=n1*n1;
                                      n2=n2+n1;
          							}
          				
          				// Dividing by count gives the population form; the sample keys below
          				// divide by count-1 instead.
          				n2=n2/count;
          				n2=Math.sqrt(n2);
          				  
          				et1.setText(n2+"") ;
          				
                          sum=0;n1=0;n2=0;
          				}
          			});
                  
                  sigmaxm.setOnClickListener(new OnClickListener() {
            			public void onClick(View v) {
            				 Vibrator x=(Vibrator)getSystemService(VIBRATOR_SERVICE);
         					x.vibrate(30);
            				// Uses the same two passes as the population key, but divides the
            				// squared distances by count-1. For 2, 4, 6 that is sqrt(8/2) = 2.0.
            				// With a single value the divisor is 0, so it is 0.0/0 and shows NaN.
            				for(int i=0;i<count;i++)
            	                       	{
                                          n1= Double.parseDouble(values[i]);
                                          sum=sum+n1;
            								}
            				
            				sum=sum/count;
            				
            				for(int i=0;i<count;i++)
            	                       	{ 
            					          n1= Double.parseDouble(values[i]);
                                          n1=n1-sum;
                                          n1=n1*n1;
                                          n2=n2+n1;
            							}
            				
            				n2=n2/(count-1);
            				n2=Math.sqrt(n2);
            				  
            				et1.setText(n2+"") ;
            				
                            sum=0;n1=0;n2=0;
            				}
            			});
                  var.setOnClickListener(new OnClickListener() {
            			public void onClick(View v) {
            				 Vibrator x=(Vibrator)getSystemService(VIBRATOR_SERVICE);
         					x.vibrate(30);
            				// Sample variance: the same sum over count-1 without the square root,
            				// giving 4.0 for 2, 4, 6.
            				for(int i=0;i<count;i++)
            	                       	{
                                          n1= Double.parseDouble(values[i]);
                                          sum=sum+n1;
            								}
            				
            				sum=sum/count;
            				
            				for(int i=0;i<count;i++)
            	                       	{ 
            					          n1= Double.parseDouble(values[i]);
                                          n1=n1-sum;
                                          n1=n1*n1;
                                          n2=n2+n1;
            							}
            				
            				n2=n2/(count-1);
            				  
            				et1.setText(n2+"") ;
            				
                            sum=0;n1=0;n2=0;
            				}
            			});
                  
                  cad.setOnClickListener(new OnClickListener() {
          			public void onClick(View v) {
          				 Vibrator x=(Vibrator)getSystemService(VIBRATOR_SERVICE);
          			      x.vibrate(30);
                          // Clears the list only; et1, str1 and str keep their contents. str is
                          // overwritten by the next add because count is 0 again.
                          et2.setText("");
          				for(int i=0;i<values.length;i++)
              			  {
              				  values[i]= String.valueOf(itemp);
              			  }  
          				  count=0;
          				}
          			});
                  // Negates both the shown value and str1. str1 comes back in double form, so "12"
                  // becomes "-12.0". Nothing happens while no entry is typed (str1 is empty), so a
                  // shown statistic stays.
                  pm.setOnClickListener(new OnClickListener() {
          			public void onClick(View v) {
          				
          	String n2=et1.getText().toString();
                    if(!str1.isEmpty()) 
    						{
					        // et1 and str1 are parsed and negated separately, since et1 may show
					        // the trailing "0" after EXP that str1 lacks.
					        double num1=Double.parseDouble(n2);
					        // Right after EXP, str1 ends in "e+" and stands for the shown exponent 0.
					        double num2=Double.parseDouble(str1.endsWith("e+") ? str1+"0" : str1);
					        num1=-num1;
					        num2=-num2;
					        str1=num2+"";
					        et1.setText(num1+"");
    						}
					                  					}
          			});
                  
                  cl.setOnLongClickListener(new OnLongClickListener() {
        			
        			// Long press runs the full reset. Returning false leaves the event unconsumed,
        			// so the short-click handler can still run on release, where it finds et1
        			// empty and does nothing.
        			public boolean onLongClick(View v) {
        			reset();
					return false;
        				}
        			});
                  
                  cl.setOnClickListener(new OnClickListener() {
          			public void onClick(View v) {
          				 Vibrator x=(Vibrator)getSystemService(VIBRATOR_SERVICE);
         					x.vibrate(30);
                          try
                          {
                          	// The length check reads et1, but the character is cut from str1. When
                          	// et1 shows a result while str1 is empty, substring(0, -1) throws
                          	// StringIndexOutOfBoundsException, and the empty catch leaves
                          	// everything unchanged.
                          	String b=et1.getText().toString();
                          	int len =b.length();
        					if (len>0)
        							{
                          			str1=str1.substring(0,str1.length()-1);
        							et1.setText(str1);
        							}
                          }
        					catch(Exception e)
        					{}
          	                    			}
          			});
                  
                  ac.setOnClickListener(new OnClickListener() {
          			public void onClick(View v) 
          			{
          				// Resets all state first, then gives the same 30 ms buzz as the other
          				// keys.
          				reset();
          	    		Vibrator x=(Vibrator)getSystemService(VIBRATOR_SERVICE);
        				x.vibrate(30);
          				}
          			});
                              
         }
    // drops the last entered value and rebuilds the list shown in et2
    public void reset1(){
    	// Acts only on a non-empty list. Example: stored 3, 4, 5 become 3, 4, slot 2 gets "0"
    	// back, and et2 shows "3,4". With one stored value, both count and the shown list become
    	// empty.
    	if(count!=0){
    		count--;
    		values[count]="0";
    		str="";str1="";
    		for(int i=0;i<count;i++){
    			if(str==""){
    				str1=values[i];str=str1;}
        			else{str1=values[i];str=str+","+str1;}
        	  }
    		et2.setText(str);
    	  }
        }
    /**
     * Returns the screen to its starting state: both displays and both texts emptied, every slot
     * back to "0", count and sum zeroed. n2 is left alone because each handler that uses it zeroes
     * it itself.
     */
    public void reset(){
		str="";str1="";
		et1.setText("");
		et2.setText("");
		for(int i=0;i<values.length;i++){
		values[i]= String.valueOf(itemp);}  
		count=0;
		sum=0;n1=0;}
    /**
     * Each digit class appends its own digit to str1, shows the whole entry in et1 and buzzes; the
     * zero key does the same through an anonymous listener. Digits keep appending after an
     * exponent marker, so "5.e+" followed by 3 becomes "5.e+3", which parses as 5000.
     */
    class Btn9Click implements View.OnClickListener{
		
		public void onClick(View v) {
				str1=str1+"9";
				Vibrator x=(Vibrator)getSystemService(VIBRATOR_SERVICE);
				x.vibrate(30);
				et1.setText(str1);
				 					}
			}
	class Btn8Click implements View.OnClickListener{
		
		public void onClick(View v) {
				str1=str1+"8";
				Vibrator x=(Vibrator)getSystemService(VIBRATOR_SERVICE);
				x.vibrate(30);
				et1.setText(str1);
				 					}
			}
	class Btn7Click implements View.OnClickListener{
		
		public void onClick(View v) {
				str1=str1+"7";
				Vibrator x=(Vibrator)getSystemService(VIBRATOR_SERVICE);
				x.vibrate(30);
				et1.setText(str1);
				 					}
			
       }
	class Btn6Click implements View.OnClickListener{
		
		public void onClick(View v) {
				str1=str1+"6";
				Vibrator x=(Vibrator)getSystemService(VIBRATOR_SERVICE);
				x.vibrate(30);
				et1.setText(str1);
				 					}
			}
	class Btn5Click implements View.OnClickListener{
		
		public void onClick(View v) {
				str1=str1+"5";
				Vibrator x=(Vibrator)getSystemService(VIBRATOR_SERVICE);
				x.vibrate(30);
				et1.setText(str1);
				 					}
			}
	class Btn4Click implements View.OnClickListener{
		
		public void onClick(View v) {
				str1=str1+"4";
				Vibrator x=(Vibrator)getSystemService(VIBRATOR_SERVICE);
				x.vibrate(30);
				et1.setText(str1);
				 					}
			}
	
	class Btn3Click implements View.OnClickListener{
		
		public void onClick(View v) {
				str1=str1+"3";
				Vibrator x=(Vibrator)getSystemService(VIBRATOR_SERVICE);
				x.vibrate(30);
				et1.setText(str1);
				 					}
			}
	/**
	 * Same as the other digit keys except that the display is updated before the buzz.
	 */
	class Btn2Click implements View.OnClickListener{
		
		public void onClick(View v) {
				str1=str1+"2";
				et1.setText(str1);
				Vibrator x=(Vibrator)getSystemService(VIBRATOR_SERVICE);
				x.vibrate(30);
				 					}
			}
	class Btn1Click implements View.OnClickListener {
                  public void onClick(View v) {
                          str1=str1+"1";
                          et1.setText(str1);
                          Vibrator x=(Vibrator)getSystemService(VIBRATOR_SERVICE);
          				x.vibrate(30);
                  }

         }
}
