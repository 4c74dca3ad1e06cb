/*
 * Activity that converts a typed number between units of distance, area or power. onCreate binds
 * the views, fills the category spinner from convertors and loads unit lists through setAdapters.
 * A category change clears both fields and reloads the units, while a unit change or a digit press
 * runs calculate. onClick edits the input text as a keypad, and calculate turns that text into a
 * base unit (mm, mm² or W) and writes the converted value into output. The input and output
 * TextViews are the state that all these methods read and write.
 */
package ai.belreza.convertor;

import ai.belreza.catalog.R;
import ai.belreza.convertor.spinner.ConvertorAdapter;
import ai.belreza.convertor.spinner.ConvertorType;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import ngl.utils.AnalyticsManager;

public class Convertor	extends Activity	implements View.OnClickListener{
    
	public Spinner spinner_convertor, spinner_in, spinner_out;
 
	public Button digit0, digit1, digit2, digit3, digit4, digit5, digit6, digit7, digit8, digit9, dot, minus, del, clr;
	
	public TextView input;
	public TextView output;
	
    /**
     * The order here fixes the category indices used by setAdapters and calculate: 0 is distance,
     * 1 is area, 2 is power.
     */
    public static final ConvertorType[] convertors = new ConvertorType[] {
            new ConvertorType("Distanta",  R.drawable.tools_ic_distanta_negru),
            new ConvertorType("Suprafata", R.drawable.tools_suprafata_negru),
            new ConvertorType("Putere",    R.drawable.tools_ic_putere_negru),
    };

    
	/**
	 * Parses as double when the text has a dot, otherwise as long, so "12" becomes "-12" and "12."
	 * becomes "-12.0". Empty text takes the long branch and becomes "0".
	 */
	public final void changeSign(TextView textView) {
		if (textView.getText().toString().contains(".")) {
			textView.setText(Double.toString(
					(TextUtils.isEmpty(textView.getText()) ? 0 : 
						Double.parseDouble(textView.getText().toString())
						) * -1));
		} else {
			textView.setText(Long.toString(
					(TextUtils.isEmpty(textView.getText()) ? 0 : 
						Long.parseLong(textView.getText().toString())
						) * -1));
		}
	}

	@Override
	public void onClick(View v) {
		// The check below returns only when the length is already above the limit, so a plain
		// number can reach 10 digits. A dot or a minus sign each raise the limit by one, so those
		// characters do not use up digit slots.
		int maxSize = 9;
		
		String text	= input.getText().toString();

		if (text.contains("."))
				maxSize++;
		
		if (text.contains("-"))
			maxSize++;
			
		// A second dot is ignored, and an empty field becomes "0." so the text still parses. There
		// is no recalculation because the value is unchanged, and the length limit is not applied
		// to this key.
		if (v.equals(dot)) {
			if (text.contains("."))
				return;
			
			if (TextUtils.isEmpty(text)) {
				input.setText("0.");
				return;
			}
			
			text = text + ".";
			input.setText(text);
			return;
		}
		
		// Both fields are flipped together so the output keeps matching the input without calling
		// calculate.
		if (v.equals(minus)) {
			changeSign(input);
			changeSign(output);
			return;
		}
		
		// Both keys clear everything; no key removes a single character.
		if (v.equals(del) || v.equals(clr)) {
			input.setText("");
			output.setText("");
			return;
		}
		
		// This check sits after the dot, minus and clear keys, so those keys still work when the
		// field is full.
		if (text.length() > maxSize)
			return;
		
		// A zero on an empty field is dropped, so the input never starts with 0 unless the dot key
		// produced "0.".
		if (v.equals(digit0)) {
			// no leading zero
			if (text.length() == 0)
				return;
			text = text + "0";
			input.setText(text);
			calculate();
		} else if (v.equals(digit1)) {
			// Each digit branch appends its character, shows the text and recalculates from it.
			text = text + "1";
			input.setText(text);
			calculate();
		} else if (v.equals(digit2)) {
			text = text + "2";
			input.setText(text);
			calculate();
		} else if (v.equals(digit3)) {
			text = text + "3";
			input.setText(text);
			calculate();
		} else if (v.equals(digit4)) {
			text = text + "4";
			input.setText(text);
			calculate();
		} else if (v.equals(digit5)) {
			text = text + "5";
			input.setText(text);
			calculate();
		} else if (v.equals(digit6)) {
			text = text + "6";
			input.setText(text);
			calculate();
		} else if (v.equals(digit7)) {
			text = text + "7";
			input.setText(text);
			calculate();
		} else if (v.equals(digit8)) {
			text = text + "8";
			input.setText(text);
			calculate();
		} else if (v.equals(digit9)) {
			text = text + "9";
			input.setText(text);
			calculate();
		}
	}

	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convertor);
        
        AnalyticsManager.sendScreenView(this, String.format("Depozit de unelte - %s", getString(R.string.tool_convertor)));

        input = findViewById(R.id.input);
        output = findViewById(R.id.output);
        
        // The spinners must be found before setAdapters(0) below, which sets adapters on
        // spinner_in and spinner_out.
        spinner_convertor = findViewById(R.id.spinner_convertor);
        spinner_in = findViewById(R.id.spinner_in);
        spinner_out = findViewById(R.id.spinner_out);
        
        ConvertorAdapter adapter = new ConvertorAdapter(this, R.layout.convertor_spinner_item, convertors);
        spinner_convertor.setAdapter(adapter);
        // Picking a category empties both fields and swaps both unit lists for that category's
        // units.
        spinner_convertor.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                            int position, long id) {
                            
                            input.setText("");
                            output.setText("");
                            setAdapters(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
        // Loads the distance units at start, matching category index 0.
        setAdapters(0);
        spinner_in.setOnItemSelectedListener(onUnitChanged);
        spinner_out.setOnItemSelectedListener(onUnitChanged);
                

        // Every keypad button shares this activity's onClick, which tells them apart by comparing
        // the clicked view.
        digit0 = findViewById(R.id.digit0);
        digit1 = findViewById(R.id.digit1);
        digit2 = findViewById(R.id.digit2);
        digit3 = findViewById(R.id.digit3);
        digit4 = findViewById(R.id.digit4);
        digit5 = findViewById(R.id.digit5);
        digit6 = findViewById(R.id.digit6);
        digit7 = findViewById(R.id.digit7);
        digit8 = findViewById(R.id.digit8);
        digit9 = findViewById(R.id.digit9);
        dot    = findViewById(R.id.dot);
        del = findViewById(R.id.del);
        clr = findViewById(R.id.clear);
        minus = findViewById(R.id.minus);
        
        
        digit0.setOnClickListener(this);
        digit1.setOnClickListener(this);
        digit2.setOnClickListener(this);
        digit3.setOnClickListener(this);
        digit4.setOnClickListener(this);
        digit5.setOnClickListener(this);
        digit6.setOnClickListener(this);
        digit7.setOnClickListener(this);
        digit8.setOnClickListener(this);
        digit9.setOnClickListener(this);
        dot.setOnClickListener(this);
        
        del.setOnClickListener(this);
        clr.setOnClickListener(this);
        minus.setOnClickListener(this);
    }

	/**
	 * Any index other than 0 or 1 falls to the power list. Each resource array's order must match
	 * the unit indices in calculate's switches.
	 */
	public final void setAdapters(int index) {
			String[] array;
			switch (index) {
			case 0:
				array = getResources().getStringArray(R.array.distance);
				break;
			case 1:
				array = getResources().getStringArray(R.array.suprafata);
				break;
			default:
				array = getResources().getStringArray(R.array.putere);
				break;
			}
			
			// One adapter serves both spinners. The output is set to position 1 so that input and
			// output start on different units, for example the first and second distance units.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					Convertor.this, 
					android.R.layout.simple_spinner_dropdown_item, 
					array);
			spinner_in.setAdapter(adapter);
			spinner_out.setAdapter(adapter);
			spinner_out.setSelection(1);
		}

	
    /**
     * One listener is shared by spinner_in and spinner_out, and either change recomputes from the
     * current input.
     */
    public AdapterView.OnItemSelectedListener onUnitChanged = new AdapterView.OnItemSelectedListener() {
            
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    calculate();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
    };
	
	public final void calculate() {
            double inputValue = 0, 
		        multiplier = 0;
			
			// Empty input counts as 0. Otherwise the text holds only what onClick and changeSign
			// wrote, so it parses as a double.
			if (TextUtils.isEmpty(input.getText())) {
	    		inputValue = 0;
	    	} else {
	    		inputValue = Double.parseDouble(input.getText().toString());
	    	}
			
			int conv = spinner_convertor.getSelectedItemPosition();
			int spinInd = spinner_in.getSelectedItemPosition();
			int spoutInd = spinner_out.getSelectedItemPosition();

			// This text stays when the output index matches no case.
			String out = "error converting";
			
			// values are converted to mm, mm^2 or W, then to the output unit
			switch (conv) {
			case 0:	//distante
				switch (spinInd) {	//in
				case 0:	//mm
					multiplier = 1.;
					break;
				case 1:	//cm
					multiplier = 10.;
					break;	
				case 2:	//m
					multiplier = 1000.;
					break;
				case 3:	//km
					multiplier = 1000000.;
					break;
				case 4: //mile
					multiplier = 1609344.;
					break;
				case 5: //inch
					multiplier = 25.4;
					break;
				case 6:
					multiplier = 914.4;
					break;
				case 7:
					multiplier = 304.8;
					break;
				default:
					inputValue = 0;
				}
				// The input is scaled to mm first. For example, 2 km gives 2 × 1000000 = 2000000
				// mm, and output index 2 then divides by 1000 to show "2000.0". An unmatched input
				// index leaves both the value and the multiplier at 0.
				inputValue *= multiplier;
				

				switch (spoutInd) {	//out
				case 0:	//mm
					out = Double.toString(inputValue);
					break;
				case 1:	//cm
					out = Double.toString(inputValue / 10.);
					break;	
				case 2:	//m
					out = Double.toString(inputValue / 1000.);
					break;
				case 3:	//km
					out = Double.toString(inputValue / 1000000.);
					break;
				case 4: //mile
					out = Double.toString(inputValue / 1609344.);
					break;
				case 5: //inch
					out = Double.toString(inputValue / 25.4);
					break;
				case 6:
					out = Double.toString(inputValue / 914.4);
					break;
				case 7:
					out = Double.toString(inputValue / 304.8);
					break;
				default:
					break;
				}
				break;
			case 1:	//suprafete
				switch (spinInd) {	//in
				case 0:	//mm^2
					multiplier = 1.;
					break;
				case 1:	//cm^2
					multiplier = 100.;
					break;	
				case 2:	//m^2
					multiplier = 1000000.;
					break;
				case 3:	//km^2
					multiplier = 1.e12;
					break;
				case 4: //mile^2
					multiplier = 2.589988110336E12;
					break;
				case 5: //inch^2
					multiplier = 645.15999804;
					break;
				case 6: //foot^2
					multiplier = 92903.039718;
					break;
				case 7: //yard^2
					multiplier = 836127.35746;
					break;
				case 8: //are
					multiplier = 1e8;
					break;
				case 9: //hectare (ha)
					multiplier = 1e10;
					break;
				case 10: //acre
					multiplier = 4.0468564101E09;
					break;
				case 11: //quarter acre
					multiplier = 1.0117141025E09;
					break;
				default:
					inputValue = 0;
				}
				// Area works through mm² the same way. For example, 1 ha gives 1e10 mm², and
				// output index 2 divides by 1000000 to show "10000.0".
				inputValue *= multiplier;
				

				switch (spoutInd) {	//out
				case 0:	//mm^2
					out = Double.toString(inputValue);
					break;
				case 1:	//cm^2
					out = Double.toString(inputValue / 100.);
					break;	
				case 2:	//m^2
					out = Double.toString(inputValue / 1000000.);
					break;
				case 3:	//km^2
					out = Double.toString(inputValue / 1.e12);
					break;
				case 4: //mile^2
					out = Double.toString(inputValue / 2.589988110336E12);
					break;
				case 5: //inch^2
					out = Double.toString(inputValue / 645.15999804);
					break;
				case 6: //foot^2
					out = Double.toString(inputValue / 92903.039718);
					break;
				case 7: //yard^2
					out = Double.toString(inputValue / 836127.35746);
					break;
				case 8: //are
					out = Double.toString(inputValue / 1e8);
					break;
				case 9:	//ha
					out = Double.toString(inputValue / 1e10);
					break;
				case 10: //acre
					out = Double.toString(inputValue / 4.0468564101E09);
					break;
				case 11: //quarter acre
					out = Double.toString(inputValue / 1.0117141025E09);
					break;
				default:
					break;
				}
				break;
			case 2: //power
				switch (spinInd) {	//in
				case 0:	//Watts
					multiplier = 1.;
					break;
				case 1:	//kW
					multiplier = 1000.;
					break;
				case 2: //MW
					multiplier = 1000000.;
					break;
				case 3: //HP
					multiplier = 745.699872;
					break;
				case 4: //CP
					multiplier = 735.49875;
					break;
				default:
					inputValue = 0;
					break;
				}
				// Power works through watts. For example, 1 kW gives 1000 W, and output index 3
				// divides by 745.699872 to show about 1.341.
				inputValue *= multiplier;
				

				switch (spoutInd) {	//out
				case 0:	//Watts
					out = Double.toString(inputValue);
					break;
				case 1:	//kW
					out = Double.toString(inputValue / 1000.);
					break;
				case 2: //MW
					out = Double.toString(inputValue / 1000000.);
					break;
				case 3: //HP
					out = Double.toString(inputValue / 745.699872);
					break;
				case 4: //CP
					out = Double.toString(inputValue / 735.49875);
					break;
				default:
					break;
				}
				break;
			// Reached only for a category position outside 0 to 2.
			default:
				out = "conversion not supported";
			}

	    	// Double.toString switches to exponent form for very small or large results. For
	    	// example, 1 mm shown in km is "1.0E-6".
	    	output.setText(out);
    }

}
