/*
 * Entry screen of the barcode tool, which shows a banner ad and four actions: scan a code, create
 * a QR code, create a barcode and open the history. Scanning starts the capture screen for a
 * result, and both create actions open one shared input dialog that passes the typed text and the
 * code type to the encoder screen. A language spinner maps positions 0 to 3 to en, fr, de and es,
 * saves the code through PreferenceManager and calls setLocale. setLocale switches the resource
 * locale and reloads the label texts. The isInit flag makes the spinner ignore its first selection
 * callback, which comes from the setup in onCreate.
 */
package turbo.tools.barcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.Locale;

import turbo.tools.smarttools.AdManager;
import turbo.tools.smarttools.R;
import turbo.wizi.decoder.CaptureActivity;
import turbo.wizi.decoder.EncoderActivity;
import turbo.wizi.util.PreferenceManager;

public class BarcodeActivity extends Activity 
{
	Spinner spLang;
	TextView  tvLanguagechange,tvLanguage,tvRead,tvGenerate,tvGenerateBar,tvHistory;
	RelativeLayout rlRead, rlGenerateQR, rlGenerateBarcode ,rlHistory; 
	/**
	 * Spinner entries loaded from R.array.lang; onCreate and onItemSelected both assume the order
	 * English, French, German, Spanish.
	 */
	String  lang[];
	ImageButton back;
	ArrayAdapter<String> adapter;
	String Content="";
	AlertdialogManager alert;
	/**
	 * One builder is kept for the activity and reused by every showAlert call, which replaces its
	 * view, title and buttons before showing a new dialog.
	 */
	AlertDialog.Builder alertDialog ;
	/**
	 * Stays false until the spinner delivers its first selection, so that first callback neither
	 * saves a language nor reloads labels.
	 */
	boolean isInit=false;
	String lng="";
	OnClickListener onclicklistenerrlGenerate = new GenerateBtnClick(),
	onclicklistenerrlGenerateBar=new GenerateBarcodeBtnClick(),
	onclicklistenerrlHistory=new HistoryBtnClick(),
	onclicklistenerrlRead=new ReadBtnClick(),
	onclicklistenertvLangchange=new LanguageBtnClick();
	/**
	 * Request code for the capture screen, checked again in onActivityResult.
	 */
	int result_capture=1;
	String temp = "";
	String typeofcode = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_barcode);
		AdManager admanager=new AdManager();
		admanager.RequestBanner((AdView) findViewById(R.id.adView));

		back = (ImageButton) findViewById(R.id.back);
		tvLanguagechange=(TextView)findViewById(R.id.tvLangchange);
		tvLanguage=(TextView)findViewById(R.id.tvLanguage);
		spLang=(Spinner)findViewById(R.id.spLang);
		lang=getResources().getStringArray(R.array.lang);
		adapter = new ArrayAdapter<String>(this,R.layout.spinner_item, lang);
		alert = new AlertdialogManager();
		alertDialog=new AlertDialog.Builder(this);


		rlRead=(RelativeLayout)findViewById(R.id.rlRead);
		rlGenerateQR=(RelativeLayout)findViewById(R.id.rlGenerateQR);
		rlGenerateBarcode=(RelativeLayout)findViewById(R.id.rlGenerateBarcode);
		rlHistory=(RelativeLayout)findViewById(R.id.rlHistory);
		tvRead=(TextView)findViewById(R.id.tvRead);
		tvGenerate=(TextView)findViewById(R.id.tvQR);
		tvGenerateBar=(TextView)findViewById(R.id.tvBar);
		tvHistory=(TextView)findViewById(R.id.tvHistory);
		spLang.setAdapter(adapter);
		
		// Separate checks against the saved code; a code matching none of the four leaves the
		// layout's language text and the spinner's default position 0.
		if(PreferenceManager.getLanguageCode().equalsIgnoreCase("en"))
		{
			tvLanguage.setText("English");
			
			spLang.setSelection(0);			
		}
		if(PreferenceManager.getLanguageCode().equalsIgnoreCase("fr"))
		{
			tvLanguage.setText("French");
			spLang.setSelection(1);
		}
		if(PreferenceManager.getLanguageCode().equalsIgnoreCase("de"))
		{
			tvLanguage.setText("German");
			spLang.setSelection(2);
		}
		if(PreferenceManager.getLanguageCode().equalsIgnoreCase("es"))
		{
			tvLanguage.setText("Spanish");
			spLang.setSelection(3);
		}
		rlRead.setOnClickListener(onclicklistenerrlRead);
		rlGenerateQR.setOnClickListener(onclicklistenerrlGenerate);
		rlGenerateBarcode.setOnClickListener(onclicklistenerrlGenerateBar);
		rlHistory.setOnClickListener(onclicklistenerrlHistory);
		tvLanguagechange.setOnClickListener(onclicklistenertvLangchange);
		spLang.setOnItemSelectedListener(new SpinnerLangItemSelectList());
		
		// Must run after the label views are looked up, since setLocale writes their texts.
		setLocale(PreferenceManager.getLanguageCode());
		back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

	}
	/**
	 * Opens the content dialog for "qr" or, for any other type string, with the barcode title; the
	 * typed text and type go to EncoderActivity as the "data" and "type" extras.
	 */
	public void showAlert(final String typeofcode)
	{
		alert=new AlertdialogManager();
		// A fresh view is inflated on each call so every dialog gets its own empty text field.
		View dialogview = LayoutInflater.from(BarcodeActivity.this).inflate(R.layout.dailog_encode, null);
		alertDialog.setView(dialogview);	
		final EditText etContent=(EditText)dialogview.findViewById(R.id.etContent);
		this.typeofcode= typeofcode;
		if(typeofcode.equals("qr"))
		{
			alertDialog.setTitle(getString(R.string.diag_title_create));	      
		}
		else
		{
			alertDialog.setTitle(getString(R.string.diag_title_createbar));
		}
		alertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() 
		{                        	 
			public void onClick(DialogInterface dialog, int which) 
			{                	                	 
				temp = etContent.getText().toString();
				// Empty input starts nothing; only non-empty text launches the encoder.
				if(temp.length()>0)
				{
					Intent createintent=new Intent(BarcodeActivity.this, EncoderActivity.class);
					createintent.putExtra("data", temp);
					createintent.putExtra("type", typeofcode);
					startActivity(createintent);
					dialog.dismiss();
				}                          	 

			}
		});
		alertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() 
		{ 
			public void onClick(DialogInterface dialog, int which) 
			{                  
				dialog.dismiss();
			}
		});
		alertDialog.show();                  
	}

	class LanguageBtnClick implements OnClickListener
	{
		public void onClick(View v) {
			// Opens the spinner's drop-down as if the spinner itself were tapped.
			spLang.performClick();
		}
	}
	class HistoryBtnClick implements OnClickListener
	{
		public void onClick(View v) {
			startActivity(new Intent(BarcodeActivity.this, HistoryActivity.class));
		}
	}
	class GenerateBtnClick implements OnClickListener
	{
		public void onClick(View v) 
		{
			showAlert("qr");
		}
	}
	class GenerateBarcodeBtnClick implements OnClickListener
	{
		public void onClick(View v) 
		{
			showAlert("bar");
		}
	}
	class ReadBtnClick implements OnClickListener
	{
		public void onClick(View v) {
			Intent captureintent =new Intent(BarcodeActivity.this, CaptureActivity.class);
			// The current language code goes along under the "langcode" extra.
			captureintent.putExtra("langcode",PreferenceManager.getLanguageCode());
			startActivityForResult(captureintent,result_capture);
		}
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a successful scan the saved language is set on the resource configuration again;
		// unlike setLocale, the labels are not reloaded here.
		if (requestCode == result_capture && resultCode == Activity.RESULT_OK)
		{
			Locale myLocale = new Locale(PreferenceManager.getLanguageCode());
			Resources res = getResources();
			DisplayMetrics dm = res.getDisplayMetrics();
			Configuration conf = res.getConfiguration();
			conf.locale = myLocale;
			res.updateConfiguration(conf, dm);
		}
	}
	class SpinnerLangItemSelectList implements AdapterView.OnItemSelectedListener
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) 
		{
			// the first callback comes from the initial selection in onCreate
			if(isInit)
			{
				// Falls back to "en" for any position past 3, in which case lng keeps its previous
				// text; e.g. position 2 gives code "de" and the label "German".
				String code="en";
				if(position==0)
				{										
					code="en";
					lng="English";					
				}
				else if(position==1)
				{										
					code="fr";	
					lng="French";

				}
				else if(position==2)
				{
					code="de";	
					lng="German";

				}
				else if(position==3)
				{
					code="es";	
					lng="Spanish";
				}
				tvLanguage.setText(lng);
				// The code is saved before it is applied, so onCreate and the capture screen read
				// the new value afterwards.
				PreferenceManager.setLanguagecode(code);
				setLocale(code);
			}
			else
			{
				isInit=true;
			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	}
	private void setLocale(String lang)
	{
		// Lowercasing makes a stored "FR" become "fr", matching the case-insensitive checks in
		// onCreate.
		Locale myLocale = new Locale(lang.toLowerCase());
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		// Changing the configuration only affects later resource lookups, so the already shown
		// labels are fetched and set again below.
		res.updateConfiguration(conf, dm);
		tvRead.setText(getResources().getString(R.string.readqr));
		tvGenerate.setText(getResources().getString(R.string.generateqr));
		tvGenerateBar.setText(getResources().getString(R.string.generatebar));
		tvHistory.setText(getResources().getString(R.string.history));
		tvLanguagechange.setText(getResources().getString(R.string.language));
	}

	/**
	 * onResume, onPause and onDestroy only call through to the superclass.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	public void onDestroy()
	{
		super.onDestroy();
	}

}
