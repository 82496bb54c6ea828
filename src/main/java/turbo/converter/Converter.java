/*
 * Converts a number typed in et1 from one unit to another within one of fourteen categories, and
 * shows the result in et2 and as a full equation in tv4. onCreate fills spinner3 with the category
 * names. Choosing a category runs Spinner3ItemClick, which loads one unit label list into both
 * spinner1 (source) and spinner2 (target) and swaps in the b1 click handler for that category.
 * Each handler reads both spinner positions, looks up factors in an array kept in the same order
 * as the labels, and scales the input. Keyboard fragment callbacks write the typed text into et1,
 * and the back key closes that fragment before it leaves the activity.
 */
package turbo.converter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import turbo.tools.smarttools.R;

/**
 * The views are kept as fields so the inner listener classes can reach them directly, and the
 * activity implements the keyboard callbacks so a KeyBoardFragment can feed text into et1.
 */
public class Converter  extends FragmentActivity  implements KeyBoardFragment.onKeyBoardEvent  {
    /**
     * et1 holds the number to convert and is the only input every handler reads; et2 receives
     * "Result=" followed by the value and the target label.
     */
    private EditText et1,et2;
    /**
     * spinner1 picks the source unit and spinner2 the target unit. Their positions index the
     * factor arrays, so their label lists must match those arrays entry for entry. spinner3 picks
     * the category.
     */
    private Spinner spinner1,spinner2,spinner3;
    /**
     * b1 runs the conversion. Its click listener is replaced on each category selection, so it
     * converts with the table of whichever category was chosen last.
     */
    private Button b1;
    TextView hc; 
    /**
     * tv4 shows the whole equation, for example "3.0 kilometer(km)=3000.0 meter(m)".
     */
    TextView tv1,tv2,tv4;
    
    /**
     * Sets up the window, binds every view field and fills the category spinner. The unit spinners
     * stay empty until a category selection reaches Spinner3ItemClick.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Window features must be requested before setContentView adds content, or Android throws,
	    // so this call has to stay ahead of setContentView.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    // Hides the status bar. The flag and the mask are both FLAG_FULLSCREEN, so only that bit
	    // of the window flags changes.
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    // The layout must be inflated before the findViewById calls below, which would otherwise
	    // return null and fail on first use.
	    setContentView(R.layout.converter);
	    b1=(Button) findViewById(R.id.b1);
	    et1=(EditText) findViewById(R.id.et1);
	    et2=(EditText) findViewById(R.id.et2);
	    tv4=(TextView) findViewById(R.id.textView4);
	    spinner1=(Spinner)findViewById(R.id.spinner1);
	    spinner2=(Spinner)findViewById(R.id.spinner2);
	    hc=(TextView)findViewById(R.id.hc);
	    tv1=(TextView)findViewById(R.id.textView1);
	    tv2=(TextView)findViewById(R.id.textView2);
	    // Starts with empty input, so hasNumber is false and a press of b1 changes nothing until a
	    // number is entered.
	    et1.setText("");
	    
		spinner3=(Spinner) findViewById(R.id.spinner3);
		// The position of each name in this list is the item value tested in Spinner3ItemClick:
		// length is 0, area 1 and so on up to fuel at 13. Inserting or reordering names changes
		// which unit list and which handler a name gets.
		List<String> list = new ArrayList<String>();
		list.add("length");
    	list.add("area");
    	list.add("volume");
    	list.add("weight");
    	list.add("temperature");
    	list.add("time");
    	list.add("speed");
    	list.add("pressure");
    	list.add("force");
    	list.add("work");
    	list.add("power");
    	list.add("angle");
    	list.add("data");
    	list.add("fuel");
    	// The closed spinner uses the app's own simple_spinner_item layout, and the open list uses
    	// the platform's one-line dropdown row.
    	ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		
		spinner3.setAdapter(dataAdapter);
		// A Spinner normally reports its first selection as well, and that report is what loads
		// the length units and handler before the user touches spinner3.
		spinner3.setOnItemSelectedListener(new Spinner3ItemClick());
	}
    
  
    // fills both unit spinners for the selected category
    class Spinner3ItemClick implements AdapterView.OnItemSelectedListener{

    	/**
    	 * Reads the category from spinner3 instead of the position argument; both hold the same
    	 * index. The branches are plain ifs, but item has a single value, so at most one runs.
    	 * Each of the fourteen branches builds two identical label lists, gives spinner1 and
    	 * spinner2 separate adapters and installs the matching b1 handler. A position outside 0 to
    	 * 13 changes nothing.
    	 */
    	@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			// Positions follow the list built in onCreate, so 0 is length and 13 is fuel.
			final int item = spinner3.getSelectedItemPosition();
			// to give the correct button function
			if (item==0){
			//length,spinner1
				List<String> list = new ArrayList<String>();
            	// Thirty-eight labels. CalculateBtnClick's mArr has one meter factor per label in
            	// this same order, so centimeter at position 10 uses 0.01 and kilometer at
            	// position 6 uses 1000.0.
            	list.add("meter(m)");
            	list.add("exameter(Em)");
            	list.add("petameter(Pm)");
            	list.add("tetrameter(Tm)");
            	list.add("gigameter(Gm)");
            	list.add("megameter(Mm)");
            	list.add("kilometer(km)");
            	list.add("hectometer(hm)");
            	list.add("dekameter(dam)");
            	list.add("decimeter(dm)");
            	list.add("centimeter(cm)");
            	list.add("millimeter(mm)");
            	list.add("micrometer(µm)");
            	list.add("micron(µm)");
            	list.add("nanometer(nm)");
            	list.add("picometer(pm)");
            	list.add("femtometer(fm)");
            	list.add("attometer(am)");
            	list.add("parsec(pc)");
            	list.add("light year(ly)");
            	list.add("astronomical unit(UA,AU)");
            	list.add("league(lea)");
            	list.add("mile(mi)");
            	list.add("yard(yd)");
            	list.add("foot(ft)");
            	list.add("inch(in)");
            	list.add("angstrom(A)");
            	list.add("a.u of length(a.u.,b)");
            	list.add("X-unit(X)");
            	list.add("fermi(F,f)");
            	list.add("caliber(cl)");
            	list.add("Plank lenght");
            	list.add("Electron radius");
            	list.add("bohr radius");
            	list.add("Earth's equitorial radius");
            	list.add("Earth's polar radius");
            	list.add("Earth distance from sun");
            	list.add("Sun's radius");
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_item, list);
				dataAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
				spinner1.setAdapter(dataAdapter);
				//length,spinner2
				List<String> list1 = new ArrayList<String>();
            	list1.add("meter(m)");
            	list1.add("exameter(Em)");
            	list1.add("petameter(Pm)");
            	list1.add("tetrameter(Tm)");
            	list1.add("gigameter(Gm)");
            	list1.add("megameter(Mm)");
            	list1.add("kilometer(km)");
            	list1.add("hectometer(hm)");
            	list1.add("dekameter(dam)");
            	list1.add("decimeter(dm)");
            	list1.add("centimeter(cm)");
            	list1.add("millimeter(mm)");
            	list1.add("micrometer(µm)");
            	list1.add("micron(µm)");
            	list1.add("nanometer(nm)");
            	list1.add("picometer(pm)");
            	list1.add("femtometer(fm)");
            	list1.add("attometer(am)");
            	list1.add("parsec(pc)");
            	list1.add("light year(ly)");
            	list1.add("astronomical unit(UA,AU)");
            	list1.add("league(lea)");
            	list1.add("mile(mi)");
            	list1.add("yard(yd)");
            	list1.add("foot(ft)");
            	list1.add("inch(in)");
            	list1.add("angstrom(A)");
            	list1.add("a.u of length(a.u.,b)");
            	list1.add("X-unit(X)");
            	list1.add("fermi(F,f)");
            	list1.add("caliber(cl)");
            	list1.add("Plank lenght");
            	list1.add("Electron radius");
            	list1.add("bohr radius");
            	list1.add("Earth's equitorial radius");
            	list1.add("Earth's polar radius");
            	list1.add("Earth distance from sun");
            	list1.add("Sun's radius");
				ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_item, list1);
				dataAdapter1.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
				spinner2.setAdapter(dataAdapter1);
                
            	// Replaces whatever handler the previous category installed; a new handler object
            	// is created on every selection, even when the same category is chosen again.
            	b1.setOnClickListener(new CalculateBtnClick());
			} 
			// area
			if (item==1){
				// Eleven area labels, matched index for index by the factor array in CalBtnClick,
				// where Square meter at position 2 is the 1.0 entry.
				List<String> spinner1Arr = new ArrayList<String>();
                spinner1Arr.add("Square Millimeter(mm²)");
                spinner1Arr.add("Square Centimeter(cm²)");
                spinner1Arr.add("Square meter(m²)");
                spinner1Arr.add("Square Kilometer(km²)");
                spinner1Arr.add("Hectare");
                spinner1Arr.add("Square Mile(mi²)");
                spinner1Arr.add("Square Yard(yd²)");
                spinner1Arr.add("Square Foot(ft²)");
                spinner1Arr.add("Square Inch(in²)");
                spinner1Arr.add("acre(ac)");
                spinner1Arr.add("Electron Cross Section");
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(parent.getContext(), R.layout.simple_spinner_item, spinner1Arr);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                spinner1.setAdapter(dataAdapter1);
                // Looks spinner2 up again by the same id. This yields the view already bound in
                // onCreate, so the field refers to the same spinner as before.
                spinner2 = (Spinner) findViewById(R.id.spinner2);
                List<String> spinner2Arr = new ArrayList<String>();
                spinner2Arr.add("Square Millimeter(mm²)");
                spinner2Arr.add("Square Centimeter(cm²)");
                spinner2Arr.add("Square meter(m²)");
                spinner2Arr.add("Square Kilometer(km²)");
                spinner2Arr.add("Hectare");
                spinner2Arr.add("Square Mile(mi²)");
                spinner2Arr.add("Square Yard(yd²)");
                spinner2Arr.add("Square Foot(ft²)");
                spinner2Arr.add("Square Inch(in²)");
                spinner2Arr.add("acre(ac)");
                spinner2Arr.add("Electron Cross Section");
                ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(parent.getContext(), R.layout.simple_spinner_item, spinner2Arr);
                dataAdapter2.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                spinner2.setAdapter(dataAdapter2);
                
                // From here on b1 converts area until another category is selected.
                b1.setOnClickListener(new CalBtnClick());	
				}
			// volume
    		if (item==2){
    			// Twenty-nine volume labels, in the order of CalBtn1Click's vArr, with Cubic Meter
    			// first as the base entry.
    			List<String> spinner11Arr = new ArrayList<String>();
                spinner11Arr.add("Cubic Meter(m^3)");
                spinner11Arr.add("Cubic Kilometer(km^3)");
                spinner11Arr.add("liter(l)");
                spinner11Arr.add("Kiloliter(kl)");
                spinner11Arr.add("Centiliter(cl)");
                spinner11Arr.add("CC(cc,cm^3)");
                spinner11Arr.add("Milliliter(ml)");
                spinner11Arr.add("quart(US)");
                spinner11Arr.add("quart(UK)");
                spinner11Arr.add("Gallon(US)");
                spinner11Arr.add("Gallon(UK)");
                spinner11Arr.add("Cup(US)");
                spinner11Arr.add("Cup(metric)");
                spinner11Arr.add("Cup(UK)");
                spinner11Arr.add("tablespoon(US)");
                spinner11Arr.add("tablespoon(metric)");
                spinner11Arr.add("tablespoon(UK)");
                spinner11Arr.add("desertspoon(US)");
                spinner11Arr.add("desertspoon(UK)");
                spinner11Arr.add("teaspoon(US)");
                spinner11Arr.add("teaspoon(metric)");
                spinner11Arr.add("teaspoon(UK)");
                spinner11Arr.add("ton register(ton reg)");
                spinner11Arr.add("cubic mile(mi^3)");
                spinner11Arr.add("cubic yard(yd^3)");
                spinner11Arr.add("cubic foot(ff^3)");
                spinner11Arr.add("cubic inch(in^3)");
                spinner11Arr.add("dram");
                spinner11Arr.add("earth's volume");
                ArrayAdapter<String> dataAdapter11 = new ArrayAdapter<String>(parent.getContext(), R.layout.simple_spinner_item, spinner11Arr);
                dataAdapter11.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                spinner1.setAdapter(dataAdapter11);
                
    			List<String> spinner22Arr = new ArrayList<String>();
                spinner22Arr.add("Cubic Meter(m^3)");
                spinner22Arr.add("Cubic Kilometer(km^3)");
                spinner22Arr.add("liter(l)");
                spinner22Arr.add("Kiloliter(kl)");
                spinner22Arr.add("Centiliter(cl)");
                spinner22Arr.add("CC(cc,cm^3)");
                spinner22Arr.add("Milliliter(ml)");
                spinner22Arr.add("quart(US)");
                spinner22Arr.add("quart(UK)");
                spinner22Arr.add("Gallon(US)");
                spinner22Arr.add("Gallon(UK)");
                spinner22Arr.add("Cup(US)");
                spinner22Arr.add("Cup(metric)");
                spinner22Arr.add("Cup(UK)");
                spinner22Arr.add("tablespoon(US)");
                spinner22Arr.add("tablespoon(metric)");
                spinner22Arr.add("tablespoon(UK)");
                spinner22Arr.add("desertspoon(US)");
                spinner22Arr.add("desertspoon(UK)");
                spinner22Arr.add("teaspoon(US)");
                spinner22Arr.add("teaspoon(metric)");
                spinner22Arr.add("teaspoon(UK)");
                spinner22Arr.add("ton register(ton reg)");
                spinner22Arr.add("cubic mile(mi^3)");
                spinner22Arr.add("cubic yard(yd^3)");
                spinner22Arr.add("cubic foot(ff^3)");
                spinner22Arr.add("cubic inch(in^3)");
                spinner22Arr.add("dram");
                spinner22Arr.add("earth's volume");
                ArrayAdapter<String> dataAdapter22 = new ArrayAdapter<String>(parent.getContext(), R.layout.simple_spinner_item, spinner22Arr);
                dataAdapter22.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                spinner2.setAdapter(dataAdapter22);
                
                
                // Volume handler; it stays on b1 until spinner3 changes.
                b1.setOnClickListener(new CalBtn1Click());
    		}
         // weight
			if (item==3){
				// Thirty-nine mass labels, in the order of CalBtn2Click's wArr. gram sits at
				// position 1 because that array is counted per gram.
				List<String> spinner111Arr = new ArrayList<String>();
                spinner111Arr.add("Kilogram(kg)");
                spinner111Arr.add("gram(g)");
                spinner111Arr.add("exagram(Eg)");
                spinner111Arr.add("petagram(pg)");
                spinner111Arr.add("teragram(tg)");
                spinner111Arr.add("gigagram(Gg)");
                spinner111Arr.add("megagram(Mg)");
                spinner111Arr.add("hectogram(hg");
                spinner111Arr.add("dekamgram(dag)");
                spinner111Arr.add("decigram(dg)");
                spinner111Arr.add("centigram(cg)");
                spinner111Arr.add("milligra(mg)");
                spinner111Arr.add("microgram(µg)");
                spinner111Arr.add("nanogram(ng)");
                spinner111Arr.add("picogram(pg)");
                spinner111Arr.add("femtogram(fg)");
                spinner111Arr.add("attogram(ag)");
                spinner111Arr.add("dalton");
                spinner111Arr.add("kilopound(Kip)");
                spinner111Arr.add("slug");
                spinner111Arr.add("pound(lb)");
                spinner111Arr.add("ounce(oz)");
                spinner111Arr.add("poundal(pdl)");
                spinner111Arr.add("ton(t)");
                spinner111Arr.add("quintal(cwt)");
                spinner111Arr.add("pennyweight(pwt)");
                spinner111Arr.add("tonne(t)");
                spinner111Arr.add("carat(car,ct)");
                spinner111Arr.add("grain(gr)");
                spinner111Arr.add("gamma");
                spinner111Arr.add("Planck mass");
                spinner111Arr.add("atomic mass unit(u)");
                spinner111Arr.add("Electron mass(rest)");
                spinner111Arr.add("muon mass");
                spinner111Arr.add("proton mass");
                spinner111Arr.add("neutron mass");
                spinner111Arr.add("deuteron mass");
                spinner111Arr.add("Earth's mass ");
                spinner111Arr.add("Sun's mass");
                ArrayAdapter<String> dataAdapter111 = new ArrayAdapter<String>(parent.getContext(), R.layout.simple_spinner_item, spinner111Arr);
                dataAdapter111.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                spinner1.setAdapter(dataAdapter111);
                
				List<String> spinner222Arr = new ArrayList<String>();
                spinner222Arr.add("Kilogram(kg)");
                spinner222Arr.add("gram(g)");
                spinner222Arr.add("exagram(Eg)");
                spinner222Arr.add("petagram(pg)");
                spinner222Arr.add("teragram(tg)");
                spinner222Arr.add("gigagram(Gg)");
                spinner222Arr.add("megagram(Mg)");
                spinner222Arr.add("hectogram(hg");
                spinner222Arr.add("dekamgram(dag)");
                spinner222Arr.add("decigram(dg)");
                spinner222Arr.add("centigram(cg)");
                spinner222Arr.add("milligra(mg)");
                spinner222Arr.add("microgram(µg)");
                spinner222Arr.add("nanogram(ng)");
                spinner222Arr.add("picogram(pg)");
                spinner222Arr.add("femtogram(fg)");
                spinner222Arr.add("attogram(ag)");
                spinner222Arr.add("dalton");
                spinner222Arr.add("kilopound(Kip)");
                spinner222Arr.add("slug");
                spinner222Arr.add("pound(lb)");
                spinner222Arr.add("ounce(oz)");
                spinner222Arr.add("poundal(pdl)");
                spinner222Arr.add("ton(t)");
                spinner222Arr.add("quintal(cwt)");
                spinner222Arr.add("pennyweight(pwt)");
                spinner222Arr.add("tonne(t)");
                spinner222Arr.add("carat(car,ct)");
                spinner222Arr.add("grain(gr)");
                spinner222Arr.add("gamma");
                spinner222Arr.add("Planck mass");
                spinner222Arr.add("atomic mass unit(u)");
                spinner222Arr.add("Electron mass(rest)");
                spinner222Arr.add("muon mass");
                spinner222Arr.add("proton mass");
                spinner222Arr.add("neutron mass");
                spinner222Arr.add("deuteron mass");
                spinner222Arr.add("Earth's mass ");
                spinner222Arr.add("Sun's mass");
                ArrayAdapter<String> dataAdapter222 = new ArrayAdapter<String>(parent.getContext(), R.layout.simple_spinner_item, spinner222Arr);
                dataAdapter222.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                spinner2.setAdapter(dataAdapter222);
                
                // Mass handler; it stays on b1 until spinner3 changes.
                b1.setOnClickListener(new CalBtn2Click());
				}
    		// temperature
				if (item==4){
					// Six temperature labels. CalBtn3Click's tArr and zArr both follow this order,
					// so Fahrenheit is position 2 in each.
					List<String> spinner1111Arr = new ArrayList<String>();
		            spinner1111Arr.add("Kelvin(K)");
		            spinner1111Arr.add("Celcius(C)");
		            spinner1111Arr.add("Fahrenheit(F)");	
		            spinner1111Arr.add("Ranking(R)");
		            spinner1111Arr.add("reaumur(r)");
		            spinner1111Arr.add("Triple point of water");
		            ArrayAdapter<String> dataAdapter1111 = new ArrayAdapter<String>(parent.getContext(), R.layout.simple_spinner_item, spinner1111Arr);
		            dataAdapter1111.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		            spinner1.setAdapter(dataAdapter1111);
		            
					List<String> spinner2222Arr = new ArrayList<String>();
		            spinner2222Arr.add("Kelvin(K)");
		            spinner2222Arr.add("Celcius(C)");
		            spinner2222Arr.add("Fahrenheit(F)");	
		            spinner2222Arr.add("Ranking(R)");
		            spinner2222Arr.add("reaumur(r)");
		            spinner2222Arr.add("Triple point of water");
		            ArrayAdapter<String> dataAdapter2222 = new ArrayAdapter<String>(parent.getContext(), R.layout.simple_spinner_item, spinner2222Arr);
		            dataAdapter2222.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		            spinner2.setAdapter(dataAdapter2222);
		            
		            // Temperature needs offsets as well as ratios, so its handler uses a different
		            // formula from the other categories.
		            b1.setOnClickListener(new CalBtn3Click());
					}
    
    		// time
		if (item==5){
			// Thirteen time labels in the order of CalBtn4Click's tArr, where min at position 2 is
			// the 1 entry.
			List<String> spinner1111Arr = new ArrayList<String>();
            spinner1111Arr.add("millisecond(m)");
            spinner1111Arr.add("second(s)");
            spinner1111Arr.add("min(m)");	
            spinner1111Arr.add("hour(h)");
            spinner1111Arr.add("day(d)");
            spinner1111Arr.add("week");
            spinner1111Arr.add("month");
            spinner1111Arr.add("year");	
            spinner1111Arr.add("year(leap)");
            spinner1111Arr.add("fortnight");
            spinner1111Arr.add("decade");	
            spinner1111Arr.add("century");
            spinner1111Arr.add("plank time");
            ArrayAdapter<String> dataAdapter1111 = new ArrayAdapter<String>(parent.getContext(), R.layout.simple_spinner_item, spinner1111Arr);
            dataAdapter1111.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
            spinner1.setAdapter(dataAdapter1111);
            
			List<String> spinner2222Arr = new ArrayList<String>();
            spinner2222Arr.add("millisecond(m)");
            spinner2222Arr.add("second(s)");
            spinner2222Arr.add("min(m)");	
            spinner2222Arr.add("hour(h)");
            spinner2222Arr.add("day(d)");
            spinner2222Arr.add("week");
            spinner2222Arr.add("month");
            spinner2222Arr.add("year");	
            spinner2222Arr.add("year(leap)");
            spinner2222Arr.add("fortnight");
            spinner2222Arr.add("decade");	
            spinner2222Arr.add("century");
            spinner2222Arr.add("plank time");
            ArrayAdapter<String> dataAdapter2222 = new ArrayAdapter<String>(parent.getContext(), R.layout.simple_spinner_item, spinner2222Arr);
            dataAdapter2222.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
            spinner2.setAdapter(dataAdapter2222);
            
            // Time handler; it stays on b1 until spinner3 changes.
            b1.setOnClickListener(new CalBtn4Click());
			}
		
    		// speed
			if (item==6){
				// Thirteen speed labels, in the order of CalBtn5Click's vArr, with meter/second as
				// the 1 entry.
				List<String> spinner1111Arr = new ArrayList<String>();
	            spinner1111Arr.add("meter/second(m/s)");
	            spinner1111Arr.add("kilometer/hour(km/h)");
	            spinner1111Arr.add("foot/second(ft/s)");	
	            spinner1111Arr.add("yard/second(yd/s)");
	            spinner1111Arr.add("mile/hour(mi/h)");
	            spinner1111Arr.add("mile/second(mi/s)");
	            spinner1111Arr.add("velocity of light in vaccum");
	            spinner1111Arr.add("cosmic velocity-first");	
	            spinner1111Arr.add("cosmic velocity-second");
	            spinner1111Arr.add("cosmic velocity-third");	
	            spinner1111Arr.add("Earth's velocity");
	            spinner1111Arr.add("velocity of sound in water");
	            spinner1111Arr.add("Mach(SI standard)");
	            ArrayAdapter<String> dataAdapter1111 = new ArrayAdapter<String>(parent.getContext(), R.layout.simple_spinner_item, spinner1111Arr);
	            dataAdapter1111.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
	            spinner1.setAdapter(dataAdapter1111);
	            
				List<String> spinner2222Arr = new ArrayList<String>();
	            spinner2222Arr.add("meter/second(m/s)");
	            spinner2222Arr.add("kilometer/hour(km/h)");
	            spinner2222Arr.add("foot/second(ft/s)");	
	            spinner2222Arr.add("yard/second(yd/s)");
	            spinner2222Arr.add("mile/hour(mi/h)");
	            spinner2222Arr.add("mile/second(mi/s)");
	            spinner2222Arr.add("velocity of light in vaccum");
	            spinner2222Arr.add("cosmic velocity-first");	
	            spinner2222Arr.add("cosmic velocity-second");
	            spinner2222Arr.add("cosmic velocity-third");	
	            spinner2222Arr.add("Earth's velocity");
	            spinner2222Arr.add("velocity of sound in water");
	            spinner2222Arr.add("Mach(SI standard)");
	            ArrayAdapter<String> dataAdapter2222 = new ArrayAdapter<String>(parent.getContext(), R.layout.simple_spinner_item, spinner2222Arr);
	            dataAdapter2222.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
	            spinner2.setAdapter(dataAdapter2222);
	            
	            // Speed handler; it stays on b1 until spinner3 changes.
	            b1.setOnClickListener(new CalBtn5Click());
				}
				//pressure
		 if (item==7){
					// Twelve pressure labels, matched by CalBtn6Click's pArr, which is counted per
					// pascal.
					List<String> spinner1111Arr = new ArrayList<String>();
		            spinner1111Arr.add("pascal(Pa)");
		            spinner1111Arr.add("hectopascal(hPa)");
		            spinner1111Arr.add("kilopascal(kPa)");	
		            spinner1111Arr.add("megapascal(MPa)");
		            spinner1111Arr.add("bar");
		            spinner1111Arr.add("psi(psi)");
		            spinner1111Arr.add("torr(Torr)");
		            spinner1111Arr.add("millimeter Mercury(mmHg)");	
		            spinner1111Arr.add("inch mercury(inHg)");
		            spinner1111Arr.add("millimeter water(mmAq)");
		            spinner1111Arr.add("inch water");
		            spinner1111Arr.add("standar atmosphere");
		            ArrayAdapter<String> dataAdapter1111 = new ArrayAdapter<String>(parent.getContext(), R.layout.simple_spinner_item, spinner1111Arr);
		            dataAdapter1111.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		            spinner1.setAdapter(dataAdapter1111);
		            
					List<String> spinner2222Arr = new ArrayList<String>();
		            spinner2222Arr.add("pascal(Pa)");
		            spinner2222Arr.add("hectopascal(hPa)");
		            spinner2222Arr.add("kilopascal(kPa)");	
		            spinner2222Arr.add("megapascal(MPa)");
		            spinner2222Arr.add("bar");
		            spinner2222Arr.add("psi(psi)");
		            spinner2222Arr.add("torr(Torr)");
		            spinner2222Arr.add("millimeter Mercury(mmHg)");	
		            spinner2222Arr.add("inch mercury(inHg)");
		            spinner2222Arr.add("millimeter water(mmAq)");
		            spinner2222Arr.add("inch water");
		            spinner2222Arr.add("standar atmosphere");
		            ArrayAdapter<String> dataAdapter2222 = new ArrayAdapter<String>(parent.getContext(), R.layout.simple_spinner_item, spinner2222Arr);
		            dataAdapter2222.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		            spinner2.setAdapter(dataAdapter2222);
		            
		            // Pressure handler; it stays on b1 until spinner3 changes.
		            b1.setOnClickListener(new CalBtn6Click());
					}
				//force
		 if (item==8){
			 // Nine force labels, matched by CalBtn7Click's fArr, which is counted per newton.
			 List<String> spinner1111Arr = new ArrayList<String>();
	            spinner1111Arr.add("Newton(N)");
	            spinner1111Arr.add("KiloNewton(kN)");
	            spinner1111Arr.add("joule/meter (J/m)");	
	            spinner1111Arr.add("dyne(dyn)");
	            spinner1111Arr.add("gram-force(gf)");
	            spinner1111Arr.add("pound-force(lbf)");
	            spinner1111Arr.add("ounce-force(ozf)");	
	            spinner1111Arr.add("pond(p)");
	            spinner1111Arr.add("poundal(pdl)");
	            ArrayAdapter<String> dataAdapter1111 = new ArrayAdapter<String>(parent.getContext(), R.layout.simple_spinner_item, spinner1111Arr);
	            dataAdapter1111.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
	            spinner1.setAdapter(dataAdapter1111);
	            
				List<String> spinner2222Arr = new ArrayList<String>();
	            spinner2222Arr.add("Newton(N)");
	            spinner2222Arr.add("KiloNewton(kN)");
	            spinner2222Arr.add("joule/meter (J/m)");	
	            spinner2222Arr.add("dyne(dyn)");
	            spinner2222Arr.add("gram-force(gf)");
	            spinner2222Arr.add("pound-force(lbf)");
	            spinner2222Arr.add("ounce-force(ozf)");	
	            spinner2222Arr.add("pond(p)");
	            spinner2222Arr.add("poundal(pdl)");
	            ArrayAdapter<String> dataAdapter2222 = new ArrayAdapter<String>(parent.getContext(), R.layout.simple_spinner_item, spinner2222Arr);
	            dataAdapter2222.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
	            spinner2.setAdapter(dataAdapter2222);
	            
	            // Force handler; it stays on b1 until spinner3 changes.
	            b1.setOnClickListener(new CalBtn7Click());
				}
		
		
				// work/energy
				if (item==9){
					// Fourteen energy labels. The handler below keeps its own mArr in this order,
					// with Joule as the 1.000 entry.
					List < String > spinner1111Arr = new ArrayList < String > ();
		            spinner1111Arr.add("Joule");
		            spinner1111Arr.add("KiloJoule(KJ)");
		            spinner1111Arr.add("electron-volt(ev)");
		            spinner1111Arr.add("erg");
		            spinner1111Arr.add("Kilowatt-hour(Kw*h)");
		            spinner1111Arr.add("Newton meter(N*m)");
		            spinner1111Arr.add("horsepower hour(hp*h)");
		            spinner1111Arr.add("calorie");
		            spinner1111Arr.add("ton-hour(refrigeration)(ton*h)");
		            spinner1111Arr.add("Kiloton");
		            spinner1111Arr.add("ton");
		            spinner1111Arr.add("therm");
		            spinner1111Arr.add("Hartree energy");
		            spinner1111Arr.add("Rydberg constant");
		            ArrayAdapter < String > dataAdapter1111 = new ArrayAdapter < String > (parent.getContext(), R.layout.simple_spinner_item, spinner1111Arr);
		            dataAdapter1111.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		            spinner1.setAdapter(dataAdapter1111);
		            
					List < String > spinner2222Arr = new ArrayList < String > ();
		            spinner2222Arr.add("Joule");
		            spinner2222Arr.add("KiloJoule(KJ)");
		            spinner2222Arr.add("electron-volt(ev)");
		            spinner2222Arr.add("erg");
		            spinner2222Arr.add("Kilowatt-hour(Kw*h)");
		            spinner2222Arr.add("Newton meter(N*m)");
		            spinner2222Arr.add("horsepower hour(hp*h)");
		            spinner2222Arr.add("calorie");
		            spinner2222Arr.add("ton-hour(refrigeration)(ton*h)");
		            spinner2222Arr.add("Kiloton");
		            spinner2222Arr.add("ton");
		            spinner2222Arr.add("therm");
		            spinner2222Arr.add("Hartree energy");
		            spinner2222Arr.add("Rydberg constant");
		            ArrayAdapter < String > dataAdapter2222 = new ArrayAdapter < String > (parent.getContext(), R.layout.simple_spinner_item, spinner2222Arr);
		            dataAdapter2222.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		            spinner2.setAdapter(dataAdapter2222);
		            
		            
					
					// The energy handler is anonymous, so its factor table lives inside the
					// listener itself. It captures nothing from this branch and reads the spinners
					// afresh on each click.
					b1.setOnClickListener(new View.OnClickListener() {

			    		
			  			// Reads both positions at click time, not at selection time, so changing a
			  			// unit without changing the category still takes effect on the next press.
			  			public void onClick(View v) {
			  				// Work
			  				//joule,kilojoule *10^3,electronvolt,erg,kw/hour,N*m,hp*h,calorie,ton*h(refrig),kiloton,
			  				//ton,therm,hartree,rydberg constant  
			  				final int one=spinner1.getSelectedItemPosition();
			  				final int two=spinner2.getSelectedItemPosition();
			  				// Empty text, or text that Double.parseDouble cannot read such as a
			  				// lone "." or "-", is skipped.
			  				if(hasNumber()){
			  				// Parses the same text that hasNumber just read on the same thread, so
			  				// this parse cannot throw.
			  				double minput=Double.parseDouble(et1.getText().toString());

			  				// How many of each unit make one joule, which is why Joule and Newton
			  				// meter both hold 1.000 and erg holds 10000000.
			  				double[] mArr={
			  						1.000,
			  						1e-3,					
			  						6.241506363e18,
			  						10000000.000,
			  						2.78E-07,
			  						1.000,
			  						3.78E-07,
			  						0.239006,
			  						7.900E-08,
			  						2.3900573610e-13,
			  						2.390057361e-10,
			  						9.000E-09,
			  						229371044900000000.000,			  							
			  						458742089700000000.0,
			  				};
			  				// Dividing by the source entry gives joules, and multiplying by the
			  				// target entry gives the target unit: 3 KiloJoule to Joule is 3 ×
			  				// 1.000 / 1e-3 = 3000.0.
			  				double moutput=minput*mArr[two]/mArr[one];
			  				// The labels come from the selected adapter items, so the text shown
			  				// always matches the positions used for the factors.
			  				String a=spinner1.getSelectedItem().toString();
			  				String b=spinner2.getSelectedItem().toString();
        		           
			  				// The double is turned into text by Java's Double.toString, so very
			  				// large or very small results appear in E notation, for example
			  				// 6.241506363E18 for one Joule in electron-volts.
			  				et2.setText("Result=" + moutput+" "+b);
			  				// Shows the input, both labels and the result as one equation. The
			  				// input also prints as a double, so an entry of 3 shows as 3.0.
			  				tv4.setText(minput + " " +a +"=" + moutput +" "+ b);
			  				}
			  			}
			  		});
				}
	        	
        		// power
		if (item==10){
					// Nine power labels, matched by the anonymous handler's mArr, which is counted
					// per watt.
					List<String> spinner1111Arr = new ArrayList<String>();
		            spinner1111Arr.add("watt(w)");
		            spinner1111Arr.add("kilowatt(kw)");
		            spinner1111Arr.add("ton (refrigeration)");	
		            spinner1111Arr.add("calorie");
		            spinner1111Arr.add("erg/second(erg/s)");
		            spinner1111Arr.add("horsepower(hp)");
		            spinner1111Arr.add("Volt-ampere(V*A)");
		            spinner1111Arr.add("Newton-meter/sec");	
		            spinner1111Arr.add("Joule/sec");
		            ArrayAdapter<String> dataAdapter1111 = new ArrayAdapter<String>(parent.getContext(), R.layout.simple_spinner_item, spinner1111Arr);
		            dataAdapter1111.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		            spinner1.setAdapter(dataAdapter1111);
		            
					List<String> spinner2222Arr = new ArrayList<String>();
		            spinner2222Arr.add("watt(w)");
		            spinner2222Arr.add("kilowatt(kw)");
		            spinner2222Arr.add("ton (refrigeration)");	
		            spinner2222Arr.add("calorie");
		            spinner2222Arr.add("erg/second(erg/s)");
		            spinner2222Arr.add("horsepower(hp)");
		            spinner2222Arr.add("Volt-ampere(V*A)");
		            spinner2222Arr.add("Newton-meter/sec");	
		            spinner2222Arr.add("Joule/sec");
		            ArrayAdapter<String> dataAdapter2222 = new ArrayAdapter<String>(parent.getContext(), R.layout.simple_spinner_item, spinner2222Arr);
		            dataAdapter2222.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		            spinner2.setAdapter(dataAdapter2222);
		            
		            // Anonymous power handler with its own table; like the energy one, it reads
		            // the spinners again on each click.
		            b1.setOnClickListener(new View.OnClickListener() {

           		
    		  			public void onClick(View v) {
    		  				// Power
    		  				//  'watt','kilowatt ',  'ton (refrigeration)',  'calorie',
    		  	    	    //  'Erg per second',  'horsepower',  'Volt-ampere (VA)',	
    		  	    	    //  'Newton-meter per second',	'Joule per second'
    		  				final int one=spinner1.getSelectedItemPosition();
    		  				final int two=spinner2.getSelectedItemPosition();
    		  				// When the text is unreadable, et2 and tv4 keep whatever the previous
    		  				// conversion wrote.
    		  				if(hasNumber()){
    		  				double minput=Double.parseDouble(et1.getText().toString());

    		  				// How much of each unit makes one watt. The last three units equal the
    		  				// watt, so they share the 1.000 entry and convert among themselves
    		  				// unchanged.
    		  				double[] mArr={
    		  						1.000,
    		  	    				1e-3,				
    		  	    			    0.000284345,	
    		  	    			    0.239006,	
    		  	    			    10000000.000,	
    		  	    			    1.341022e-3,	
    		  	    			    1.000,	
    		  	    				1.000,	
    		  	    				1.000,
    		  				};
    		  				// Same scaling as the other ratio handlers: 1 kilowatt to horsepower
    		  				// is 1 × 1.341022e-3 / 1e-3 = 1.341022.
    		  				double moutput=minput*mArr[two]/mArr[one];
    		  				String a=spinner1.getSelectedItem().toString();
    		  				String b=spinner2.getSelectedItem().toString();
            		           
    		  				et2.setText("Result=" + moutput+" "+b);
    		  				tv4.setText(minput + " " +a +"=" + moutput +" "+ b);
    		  				}
    		  			}
    		  		});
				
					}
		// angle		
		if (item==11){
			// Fourteen angle labels; the handler's mArr counts each unit per degree in this order.
			List<String> spinner1111Arr = new ArrayList<String>();
            spinner1111Arr.add("degree()");
            spinner1111Arr.add("radian(rad)");
            spinner1111Arr.add("grad(^g)");	
            spinner1111Arr.add("gon");
            spinner1111Arr.add("minute(')");
            spinner1111Arr.add("second('')");
            spinner1111Arr.add("sign");
            spinner1111Arr.add("mil");	
            spinner1111Arr.add("revolution(r)");
            spinner1111Arr.add("circle");
            spinner1111Arr.add("tum");
            spinner1111Arr.add("quadrant");
            spinner1111Arr.add("right angle");	
            spinner1111Arr.add("sextant");
            ArrayAdapter<String> dataAdapter1111 = new ArrayAdapter<String>(parent.getContext(), R.layout.simple_spinner_item, spinner1111Arr);
            dataAdapter1111.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
            spinner1.setAdapter(dataAdapter1111);
            
			List<String> spinner2222Arr = new ArrayList<String>();
            spinner2222Arr.add("degree()");
            spinner2222Arr.add("radian(rad)");
            spinner2222Arr.add("grad(^g)");	
            spinner2222Arr.add("gon");
            spinner2222Arr.add("minute(')");
            spinner2222Arr.add("second('')");
            spinner2222Arr.add("sign");
            spinner2222Arr.add("mil");	
            spinner2222Arr.add("revolution(r)");
            spinner2222Arr.add("circle");
            spinner2222Arr.add("tum");
            spinner2222Arr.add("quadrant");
            spinner2222Arr.add("right angle");	
            spinner2222Arr.add("sextant");
            ArrayAdapter<String> dataAdapter2222 = new ArrayAdapter<String>(parent.getContext(), R.layout.simple_spinner_item, spinner2222Arr);
            dataAdapter2222.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
            spinner2.setAdapter(dataAdapter2222);
            
    	    // Anonymous angle handler with its own table.
    	    b1.setOnClickListener(new View.OnClickListener() {

		      		
		  			public void onClick(View v) {
		  				// Angle
		  				//  [0] 'Degree' [1] 'Radian', [2]'Gradian', [3]'Gon',
    		  	    	//   [4] 'Minute', [5]'Second', [6]'Sign',
    		  	    	//   [7] 'Mil',	[8] 'Revolution', [9]'Circle',
    		  	    	//   [10] 'Turn', [11]'Quadrant', [12]'Right angle',
    		  	    	//   [13] 'Sextant'
    		  				final int one=spinner1.getSelectedItemPosition();
    		  				final int two=spinner2.getSelectedItemPosition();
    		  				if(hasNumber()){
    		  				double minput=Double.parseDouble(et1.getText().toString());

    		  				// How much of each unit makes one degree: 60 minutes, 3600 seconds,
    		  				// and about 0.01745 radians.
    		  				double[] mArr={
    		  	    				1.0,			
    		  	    			    0.017453293,
    		  	    			    1.111111111,
    		  	    			    1.111111111,	
    		  	    			    60.0,	
    		  	    			    3600.0,	
    		  	    			    0.033333333,	
    		  	    				17.777777778,
    		  	    				0.002777778,
    		  	    				0.002777778,
    		  	    				0.002777778,
    		  	    				0.011111111,
    		  	    				0.011111111,
    		  	    				0.016666667,
    		  				};
    		  				// 180 degree to radian is 180 × 0.017453293 / 1.0 = 3.14159274; the
    		  				// reverse direction divides by the same entry, giving about 57.3
    		  				// degrees for one radian.
    		  				double moutput=minput*mArr[two]/mArr[one];
    		  				String a=spinner1.getSelectedItem().toString();
    		  				String b=spinner2.getSelectedItem().toString();
            		           
    		  				et2.setText("Result=" + moutput+" "+b);
    		  				tv4.setText(minput + " " +a +"=" + moutput +" "+ b);
    		  				}
    		  			}
    		  		});
			
				}
		// data
		if (item==12){
			// Nine data labels, from bit up to exabyte, matched by the handler's mArr counted per
			// kilobyte.
			List<String> spinner1111Arr = new ArrayList<String>();
            spinner1111Arr.add("bit(b)");
            spinner1111Arr.add("nibble");
            spinner1111Arr.add("byte(B)");	
            spinner1111Arr.add("Kilobyte(kB)");
            spinner1111Arr.add("megabyte(MB)");
            spinner1111Arr.add("gigabyte(GB)");
            spinner1111Arr.add("terabyte(TB)");
            spinner1111Arr.add("petabyte(PB)");	
            spinner1111Arr.add("exabyte(EB)");
            ArrayAdapter<String> dataAdapter1111 = new ArrayAdapter<String>(parent.getContext(), R.layout.simple_spinner_item, spinner1111Arr);
            dataAdapter1111.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
            spinner1.setAdapter(dataAdapter1111);
            
			List<String> spinner2222Arr = new ArrayList<String>();
            spinner2222Arr.add("bit(b)");
            spinner2222Arr.add("nibble");
            spinner2222Arr.add("byte(B)");	
            spinner2222Arr.add("Kilobyte(kB)");
            spinner2222Arr.add("megabyte(MB)");
            spinner2222Arr.add("gigabyte(GB)");
            spinner2222Arr.add("terabyte(TB)");
            spinner2222Arr.add("petabyte(PB)");	
            spinner2222Arr.add("exabyte(EB)");
            ArrayAdapter<String> dataAdapter2222 = new ArrayAdapter<String>(parent.getContext(), R.layout.simple_spinner_item, spinner2222Arr);
            dataAdapter2222.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
            spinner2.setAdapter(dataAdapter2222);
           
    	    // Anonymous data-size handler with its own table.
    	    b1.setOnClickListener(new View.OnClickListener() {

	      		
	  			public void onClick(View v) {
	  				// data(bit to exabyte)
	  				//'Bit', 'Nibble', 'Byte', 'Kilobyte',
	  	    	    //  'Megabyte', 'Gigabyte', 'Terabyte', 'Petabyte',
	  	    	    //  'Exabyte'
	  				final int one=spinner1.getSelectedItemPosition();
	  				final int two=spinner2.getSelectedItemPosition();
	  				if(hasNumber()){
	  				double minput=Double.parseDouble(et1.getText().toString());

	  				// How much of each unit makes one kilobyte, with 1024 as the step between
	  				// byte-based sizes and 8 bits per byte.
	  				double[] mArr={
	  						8192.000,
	  	    				2048.000,
	  	    				1024.000,
		  	    			1.000,
		  	    			0.000976562,	
		  	    			0.000000954,
		  	    			9.313225746e-10,
		  	    			9.094947018e-13,
		  	    			8.881784197e-16
	  				};
	  				// 16 bit to byte is 16 × 1024 / 8192 = 2.0, since bit is position 0 and byte
	  				// is position 2.
	  				double moutput=minput*mArr[two]/mArr[one];
	  				String a=spinner1.getSelectedItem().toString();
	  				String b=spinner2.getSelectedItem().toString();
        		           
	  				et2.setText("Result=" + moutput+" "+b);
	  				tv4.setText(minput + " " +a +"=" + moutput +" "+ b);
	  				}
	  			}
	  		});

			}
		
		
	//fuel
		if (item==13){
			// Five fuel labels. litre/100 km is last, at position 4, and the handler treats it as
			// an inverse unit.
			List<String> spinner1111Arr = new ArrayList<String>();
			spinner1111Arr.add("kilometer/litre(km/l)");
			spinner1111Arr.add("kilometer/gallon(km/gal)");
			spinner1111Arr.add("mile/gallon US(mi/gal)");
			spinner1111Arr.add("mile/gallon UK(mi/gal)");
			spinner1111Arr.add("litre/100 km");
			ArrayAdapter<String> dataAdapter1111 = new ArrayAdapter<String>(parent.getContext(), R.layout.simple_spinner_item, spinner1111Arr);
			dataAdapter1111.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
			spinner1.setAdapter(dataAdapter1111);

			List<String> spinner2222Arr = new ArrayList<String>();
			spinner2222Arr.add("kilometer/litre(km/l)");
			spinner2222Arr.add("kilometer/gallon(km/gal)");
			spinner2222Arr.add("mile/gallon US(mi/gal)");
			spinner2222Arr.add("mile/gallon UK(mi/gal)");
			spinner2222Arr.add("litre/100 km");
			ArrayAdapter<String> dataAdapter2222 = new ArrayAdapter<String>(parent.getContext(), R.layout.simple_spinner_item, spinner2222Arr);
			dataAdapter2222.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
			spinner2.setAdapter(dataAdapter2222);

			// Fuel cannot use a plain ratio, because one of its units grows as the others shrink,
			// so this handler converts through km/l in two steps.
			b1.setOnClickListener(new View.OnClickListener() {


				public void onClick(View v) {
					// fuel consumption
					final int one=spinner1.getSelectedItemPosition();
					final int two=spinner2.getSelectedItemPosition();
					if(hasNumber()){
						double minput=Double.parseDouble(et1.getText().toString());

						// The km/l entry is 1.000, making km/l the unit every conversion passes
						// through; the 100.000 at position 4 is the distance in that inverse unit.
						double[] mArr={
								1.000,
								3.785412,
								2.352146,
								2.824811,
								100.000,
						};
						// Each entry is the amount of that unit in 1 km/l, so the target entry
						// multiplies and the source entry divides: 10 km/l is 23.5 mi/gal.
						// litre/100 km is inverse: its entry is divided by the km/l value.
						double kml=one==4 ? mArr[4]/minput : minput/mArr[one];
						// Trace: 5 litre/100 km to mi/gal US gives kml = 100 / 5 = 20, then 20 ×
						// 2.352146 = 47.04292. An input of 0 reaches a division by zero, which for
						// doubles gives Infinity instead of throwing, so the result shows as
						// Infinity or 0.0.
						double moutput=two==4 ? mArr[4]/kml : kml*mArr[two];
						String a=spinner1.getSelectedItem().toString();
						String b=spinner2.getSelectedItem().toString();

						et2.setText("Result=" + moutput+" "+b);
						tv4.setText(minput + " " +a +"=" + moutput +" "+ b);
					}
				}
			});

		}
	}

		/**
		 * With nothing selected, the unit spinners and the b1 handler keep what the last category
		 * installed.
		 */
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
    	
}		
		//length meter,exameter,petameter,tetrameter,gigameter,megameter,kilometer,hectometer,
		//dekameter,decimeter,centimeter,millimeter,micrometer,micron,nanometer,picometer,femtometer,
		//attometer,parsec,light year,astronomical unit,league,mile,yard,feet,inch,angstrom,a.u of len
		//X-unit,fermi,caliber,Planck length,electron radius,bohr radius,earth's equitorial radius,
		//earth's polar radius,earth's distance from sun,sun's radius
		class CalculateBtnClick implements View.OnClickListener {
  		  //length
  		  public void onClick(View v) {

  		    // Length handler. spinner1 is the source unit and spinner2 the target unit, both read
  		    // at click time.
  		    final int one=spinner1.getSelectedItemPosition();
  			final int two=spinner2.getSelectedItemPosition();
         // When the text is unreadable, the method does nothing, and et2 and tv4 keep the previous
         // result.
         if(hasNumber()){
           // Empty text, or text such as a lone "." or "-" that Double.parseDouble cannot read,
           // was skipped above.
           double minput=Double.parseDouble(et1.getText().toString());

           // meters per unit
           double[] mArr={
        		   1.0,
        		   1e18,
        		   1e15,
        		   1e12,
        		   1e9,
        		   1e6,
        		   1000.0,
        		   100.0,
        		   10.0,
        		   0.1,
        		   0.01,
        		   0.001,
        		   1e-6,
        		   1e-6,
        		   1e-9,
        		   1e-12,
        		   1e-15,
        		   1e-18,
        		   3.085677581e16,
        		   9.4607304473e15,
        		   1.495978707e11,
        		   4828.032,
        		   1609.344,
        		   0.9144,
        		   0.3048,
        		   0.0254,
        		   1e-10,
        		   5.29177249e-11,
        		   1.00208e-13,
        		   1e-15,
        		   0.000254,
        		   1.61605e-35,
        		   2.81794092e-15,
        		   5.29177247e-11,
        		   6.37816e6,
        		   6.3567769999e6,
        		   1.496e11,
        		   6.96e8,
   	};
          
           // Unlike the other tables, this one holds meters per unit, so the source entry
           // multiplies and the target entry divides: 3 kilometer to meter is 3 × 1000.0 / 1.0 =
           // 3000.0, shown as "3.0 kilometer(km)=3000.0 meter(m)".
           double moutput=minput*mArr[one]/mArr[two];
           String a=spinner1.getSelectedItem().toString();
           String b=spinner2.getSelectedItem().toString();
           
           // Same output format as the other handlers, so et2 reads "Result=3000.0 meter(m)" for
           // the trace above.
           et2.setText("Result=" + moutput+" "+b);
           tv4.setText(minput + " " +a +"=" + moutput +" "+ b);
         }
        
  		  }
  		}
		
		
		// area
		//Mm^2,Cm^2,m^2,Km^2,Hectare,Mi^2,Yd^2,Ft^2,In^2,Acre,electron cross section A(a.u.,m)^2,
		class CalBtnClick implements View.OnClickListener {
	  		  /**
	  		   * Area handler. Each factor is how many of that unit make one square meter, and a
	  		   * conversion divides by the source factor and multiplies by the target factor.
	  		   */
	  		  public void onClick(View v) {
  		
	  				final int one=spinner1.getSelectedItemPosition();
	  				final int two=spinner2.getSelectedItemPosition();
	         // Skips the whole conversion on unreadable text, leaving the previous result on
	         // screen.
	         if(hasNumber()){
	           double minput=Double.parseDouble(et1.getText().toString());

	           // The order matches the item==1 labels; Square meter at position 2 is the 1.000000
	           // entry and Square Kilometer holds 0.000001.
	           double[] mArr={
	        		   1000000.000000,
	        		   10000.000000,
	                   1.000000,
	                   0.000001,
	                   0.000100,
	                   0.000000386000,
	                   1.195990046,
	                   10.763910417,
	                   1550.003100006,
	                   0.000247105,
	                   15032029650000000000000000000.000
	   	};
	          
	        		 
	           // 2 Square meter to Square Foot is 2 × 10.763910417 / 1.0 = 21.527820834; the
	           // reverse divides by the same entry, giving about 0.0929 for 1 Square Foot.
	           double moutput=minput*mArr[two]/mArr[one];
	           String a=spinner1.getSelectedItem().toString();
	           String b=spinner2.getSelectedItem().toString();
	           
	           et2.setText("Result=" + moutput+" "+b);
	           tv4.setText(minput + " " +a +"=" + moutput +" "+ b);
	         }
	        
	  		  
	  		  
	  		  }
		}
		
		//volume
		//m^3,km^3,liter,kl,cl,cc,milliliter,quart(US),quart(UK),gallon(US),gallon(UK),cup(US),cup(metric),cup(UK),
		//tablespoon(US),tablespoon(metric),tablespoon(UK),dessertspoon(US),dessertspoon(UK),
		//teaspoon(US),teaspoon (metric),teaspoon (UK),ton register,cubic mile,cubic yard,cubic foot,
		//cubic inch,dram,earth

		class CalBtn1Click implements View.OnClickListener {
	  		  /**
	  		   * Volume handler, with every unit counted per cubic meter.
	  		   */
	  		  public void onClick(View v) {
	  				final int one=spinner1.getSelectedItemPosition();
	  				final int two=spinner2.getSelectedItemPosition();
	         // Same input rule as CalculateBtnClick: empty or unparsable text is skipped.
	         if(hasNumber()){
	           double minput=Double.parseDouble(et1.getText().toString());

	           // Cubic Meter and Kiloliter both hold 1.0, so converting between them returns the
	           // input unchanged; liter holds 1e3 because a cubic meter is a thousand liters.
	           double[] vArr={
	        		   1.0,
	                  1.e-9,
	                  1e3,
	                  1.0,
	                  1e5,
	                  1e6,
	                  1e6,
	                  1056.688209433,
	                  879.876993196,
	                  264.172052358,
	                  219.969248299,
	                  4226.75283773,
	                  4000.0,
	                  3519.507972785,
	                  67628.045403686,
	                  66666.666666667,
	                  56312.127564567,
	                  101442.06810553,
	                  84468.19134685,
	                  202884.13621106,
	                  200000.0,
	                  168936.3826937,
	                  0.353146667,
	                  2.399127586e-10,
	                  1.307950619,
	                  35.314666721,
	                  61023.744094732,
	                  270512.18161474,
	                  9.233610342e-22,
	   	};
	        		 
	         
	        		
	           // 10 liter to Gallon(US) is 10 × 264.172052358 / 1000 = 2.64172052358.
	           double moutput=minput*vArr[two]/vArr[one];
	           String a=spinner1.getSelectedItem().toString();
	           String b=spinner2.getSelectedItem().toString();
	           
	           et2.setText("Result=" + moutput+" "+b);
	           tv4.setText(minput + " " +a +"=" + moutput +" "+ b);
	         }
	        
	  		  
	  		  
	  		  }
		}
		//weight
		//Kg,g,Eg,pg,Tg,Gg,Mg,hg,dag,dg,cg,mg,microgram,ng,pg,fg,ag,dalton,kip,slug,pound,ounce,poundal,
		//ton(US),cwt,pwt,t,car,grain,gamma,planck mass,atomic mass unit,mass of electron,mass of muon,
		//mass of proton,mass of neutron,mass of deuteron
		//mass of earth,mass of sun
		class CalBtn2Click implements View.OnClickListener {
	  		  /**
	  		   * Mass handler, with every unit counted per gram.
	  		   */
	  		  public void onClick(View v) {
	  				final int one=spinner1.getSelectedItemPosition();
	  				final int two=spinner2.getSelectedItemPosition();
	         // Same input rule as CalculateBtnClick: empty or unparsable text is skipped.
	         if(hasNumber()){
	           double minput=Double.parseDouble(et1.getText().toString());

	           // gram is 1 and Kilogram 1.e-3, because the entries say how many of each unit make
	           // one gram.
	           double[] wArr={
	        		      1.e-3,
	                      1,
	                      1.e-18,
	                      1.e-15,
	                      1.e-12,
	                      1.e-9,
	                      1.e-6,
	                      1.e-2,
	                      1.e-1,
	                      1.e1,
	                      1.e2,
	                      1.e3,
	                      1.e6,
	                      1.e9,
	                      1.e12,
	                      1.e15,
	                      1.e18,
	                      6.022173643e23,
	                      2.205e-6,
	                      6.8522e-5,
	                      2.204623e-3,
	                      0.035273962,
	                      0.070988848,
	                      1.e-6,
	                      1.e-5,
	                      0.643014931,
	                      1.e-6,
	                      5.0,
	                      15.432358353,
	                      1.e6,
	                      45940.89244777,
	                      6.022136652e23,
	                      1.097768383e27,
	                      5.309172493e24,
	                      5.978633202e23,
	                      5.970403753e23,
	                      2.990800895e23,
	                      1.673360107e-28,
	                      5e-34
	   	};
	         	

	           // 1 Kilogram to gram is 1 × 1 / 1.e-3 = 1000.0, and 500 gram to pound is 500 ×
	           // 2.204623e-3 / 1 = 1.1023115.
	           double moutput=minput*wArr[two]/wArr[one];
	           String a=spinner1.getSelectedItem().toString();
	           String b=spinner2.getSelectedItem().toString();
	           
	           et2.setText("Result=" + moutput+" "+b);
	           tv4.setText(minput + " " +a +"=" + moutput +" "+ b);
	         }
	        
	  		  
	  		  
	  		  }
		}
		
		
		//temperature
		class CalBtn3Click implements View.OnClickListener {
	  		  /**
	  		   * Temperature calculator. Each scale has its own zero, so the value goes to Celsius
	  		   * and then to the target, with tArr and zArr in the order of the item==4 lists.
	  		   */
	  		  public void onClick(View v) {
	  				// The positions index both tArr and zArr, so those two arrays must keep the
	  				// same order as the temperature labels.
	  				final int one=spinner1.getSelectedItemPosition();
	  				final int two=spinner2.getSelectedItemPosition();
	         // Same input rule as CalculateBtnClick: empty or unparsable text is skipped.
	         if(hasNumber()){
	           // Negative input is normal here, and Double.parseDouble reads a leading minus sign.
	           double minput=Double.parseDouble(et1.getText().toString());

	           // Degrees Celsius in one degree of each unit, and each unit's reading at 0 C.
	           double[] tArr={
	        		      1,
	                      1,
	                      5/9.0,
	                      5/9.0,
	                      1.25,
	                      273.16,
	                   
	   	};
	           double[] zArr={273.15, 0, 32, 491.67, 0, 273.15/273.16};

	           // Subtracting the source offset and scaling by its degree size gives Celsius;
	           // dividing by the target degree size and adding its offset gives the target. 212
	           // Fahrenheit to Celcius is (212 − 32) × 5/9 / 1 + 0 ≈ 100, and 100 Celcius to
	           // Kelvin is 100 × 1 / 1 + 273.15 = 373.15.
	           double moutput=(minput-zArr[one])*tArr[one]/tArr[two]+zArr[two];
	           String a=spinner1.getSelectedItem().toString();
	           String b=spinner2.getSelectedItem().toString();
	           
	           et2.setText("Result=" + moutput+" "+b);
	           tv4.setText(minput + " " +a +"=" + moutput +" "+ b);
	         }
	        
	  		  
	  		  
	  		  }
		}
		
		//time
		class CalBtn4Click implements View.OnClickListener {
	  		  /**
	  		   * Time handler, with every unit counted per minute.
	  		   */
	  		  public void onClick(View v) {
	  				final int one=spinner1.getSelectedItemPosition();
	  				final int two=spinner2.getSelectedItemPosition();
	         // Same input rule as CalculateBtnClick: empty or unparsable text is skipped.
	         if(hasNumber()){
	           double minput=Double.parseDouble(et1.getText().toString());

	           // How much of each unit makes one minute: 60000 milliseconds, 60 seconds, and 1 for
	           // min itself at position 2.
	           double[] tArr={
	        		   60000.0,
	        		   60,
	                   1,
	                   0.016666667,
	                   0.000694444,
	                   9.9206e-5,
	                   2.2831e-5,
	                   1.903e-6,
	                   1.897e-6,
	                   4.9603e-5,
	                   0.00000019,
	                   1.9e-8,
	                   1.113e45,
	                  
	   	};


	           // 90 second to min is 90 × 1 / 60 = 1.5; the reverse multiplies by 60.
	           double moutput=minput*tArr[two]/tArr[one];
	           String a=spinner1.getSelectedItem().toString();
	           String b=spinner2.getSelectedItem().toString();
	           
	           et2.setText("Result=" + moutput+" "+b);
	           tv4.setText(minput + " " +a +"=" + moutput +" "+ b);
	         }
	        
	  		  
	  		  
	  		  }
		}
		//velocity
		class CalBtn5Click implements View.OnClickListener {
	  		  /**
	  		   * Speed handler, with every unit counted per meter/second.
	  		   */
	  		  public void onClick(View v) {
	  				final int one=spinner1.getSelectedItemPosition();
	  				final int two=spinner2.getSelectedItemPosition();
	         // Same input rule as CalculateBtnClick: empty or unparsable text is skipped.
	         if(hasNumber()){
	           double minput=Double.parseDouble(et1.getText().toString());

	           // How much of each unit makes one meter/second; kilometer/hour holds 3.6 and
	           // foot/second about 3.28.
	           double[] vArr={
	        		      1,
	                      3.6,
	                      3.280839895,
	                      1.093613298,
	                      2.236936292,
	                      0.000621371,
	                      3e-9,
	                      0.000126582,
	                      8.9286e-5, 
	                      5.9988e-5, 
	                      0.0000335970, 
	                      0.000674445,
	                      0.003389297
	                      
	   	};


	           // 10 meter/second to kilometer/hour is 10 × 3.6 / 1 = 36.0; the reverse divides by
	           // 3.6.
	           double moutput=minput*vArr[two]/vArr[one];
	           String a=spinner1.getSelectedItem().toString();
	           String b=spinner2.getSelectedItem().toString();
	           
	           et2.setText("Result=" + moutput+" "+b);
	           tv4.setText(minput + " " +a +"=" + moutput +" "+ b);
	         }
	        
	  		  
	  		  
	  		  }
		}
		//pressure
		class CalBtn6Click implements View.OnClickListener {
	  		  /**
	  		   * Pressure handler, with every unit counted per pascal.
	  		   */
	  		  public void onClick(View v) {
		  				final int one=spinner1.getSelectedItemPosition();
		  				final int two=spinner2.getSelectedItemPosition();
	         // Same input rule as CalculateBtnClick: empty or unparsable text is skipped.
	         if(hasNumber()){
	           double minput=Double.parseDouble(et1.getText().toString());

	           // How much of each unit makes one pascal; hectopascal holds 0.01 and bar 0.00001.
	           double[] pArr={
	        		      1,
	                      0.01,
	                      0.001,
	                      0.000001,
	                      0.00001,
	                      0.000145038,
	                      0.007500617,
	                      0.007500638,
	                      0.000295301,
	                      0.101974429,
	                      0.00401472,
	                      0.000009869
	                     
	                   
	   	};


	           // 2 bar to kilopascal is 2 × 0.001 / 0.00001, about 200, with some floating-point
	           // rounding in the shown digits.
	           double moutput=minput*pArr[two]/pArr[one];
	           String a=spinner1.getSelectedItem().toString();
	           String b=spinner2.getSelectedItem().toString();
	           
	           et2.setText("Result=" + moutput+" "+b);
	           tv4.setText(minput + " " +a +"=" + moutput +" "+ b);
	         }
	        
	  		  
	  		  
	  		  }
		}
		
		//force
		class CalBtn7Click implements View.OnClickListener {
	  		  /**
	  		   * Force handler, with every unit counted per newton.
	  		   */
	  		  public void onClick(View v) {
	  				final int one=spinner1.getSelectedItemPosition();
	  				final int two=spinner2.getSelectedItemPosition();
	         // Same input rule as CalculateBtnClick: empty or unparsable text is skipped.
	         if(hasNumber()){
	           double minput=Double.parseDouble(et1.getText().toString());

	           // How much of each unit makes one newton; Newton and joule/meter share 1, so they
	           // convert unchanged, and dyne holds 100000.
	           double[] fArr={
	        		      1,
	                      0.001,
	                      1.0,
	                      100000,
	                      101.971621298,
	                      0.224808943,
	                      3.59694309,
	                      101.971621298,
	                      7.233013851
	                      
	                   
	   	};


	           // 5 KiloNewton to Newton is 5 × 1 / 0.001, about 5000.
	           double moutput=minput*fArr[two]/fArr[one];
	           String a=spinner1.getSelectedItem().toString();
	           String b=spinner2.getSelectedItem().toString();
	           
	           et2.setText("Result=" + moutput+" "+b);
	           tv4.setText(minput + " " +a +"=" + moutput +" "+ b);
	         }
	        
	  		  
	  		  
	  		  }
		}
		/**
		 * Whether et1 holds a number that Double.parseDouble reads: not empty, and not a lone "."
		 * or "-" typed on the way to one.
		 */
		private boolean hasNumber() {
			// Relies on the parse throwing, so the text is checked by the same parser the handlers
			// call next. Double.parseDouble also trims surrounding whitespace and accepts forms
			// such as "1e3", "NaN" and "Infinity", which therefore count as numbers.
			try {
				Double.parseDouble(et1.getText().toString());
				return true;
			} catch (NumberFormatException e) {
				// Any parse failure means "not a number yet", so the caller does nothing and the
				// previous result stays on screen.
				return false;
			}
		}

		//keyboard method
		@Override
		public void backLongPressed() {
			// A long press on back clears the whole entry; an empty et1 then makes every handler
			// skip until a digit is typed.
			et1.setText("");
			
		}
		
		
		/**
		 * Takes the keyboard's final text into et1 and then hides the keyboard.
		 */
		@Override
		public void doneButtonPressed(String s) {
			// Replaces the text instead of appending, so the keyboard is expected to pass the
			// whole entry.
			et1.setText(s);
			// Hiding keeps the fragment in the manager so it can be shown again. onBackPressed
			// removes it instead. Like onBackPressed, this allows myfrag1 to be null.
			if(myfrag1 != null && myfrag1.isVisible()){
				// commit schedules the transaction instead of running it at once, so the fragment
				// can still report visible until the main thread processes it.
				getSupportFragmentManager().beginTransaction().hide(myfrag1).commit();
			}
		}

		/**
		 * Called per key. The keyboard passes the whole current entry, not one key, and et1 is
		 * replaced with it.
		 */
		@Override
		public void numberIsPressed(String s) {
			et1.setText(s);
		}

		@Override
		public void backButtonPressed(String s) {
			// Receives the entry after one character was deleted and replaces et1 with it; an
			// empty string leaves nothing to convert.
			et1.setText(s);
			
		}

		/**
		 * While the keyboard is showing, the first back press only removes it; when it is hidden
		 * or absent, back behaves as usual.
		 */
		@Override
		public void onBackPressed() {
			if(myfrag1 != null){
				if(myfrag1.isVisible()){
			// Removing, unlike the hide in doneButtonPressed, takes the fragment out of the
			// manager; afterwards isVisible is false, so the next back press reaches the default
			// handling.
			getSupportFragmentManager().beginTransaction().remove(myfrag1).commit();
				}
				else{
					// The keyboard is attached but hidden, so back goes straight to the default
					// handling.
					super.onBackPressed();
				}
		}		
			else{
				// Default handling from FragmentActivity, which pops the fragment back stack if it
				// has entries and otherwise finishes the activity.
				super.onBackPressed();
			}
		}
		

	 	 /**
	 	  * The keyboard fragment that doneButtonPressed hides and onBackPressed removes. It may be
	 	  * null, and both methods check for that before touching it.
	 	  */
	 	 private KeyBoardFragment myfrag1;
		}
