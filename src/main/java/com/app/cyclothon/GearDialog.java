/*
 * Dialog with four number fields that recomputes the gear figure whenever any field gains or loses
 * focus. The figure is the front chain count times the wheel diameter, divided by the rear cog
 * count, truncated to a whole number. For example, 50, 27 and 20 give 1350 / 20 = 67.5, so "67" is
 * shown.
 */
package com.app.cyclothon;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;

public class GearDialog extends Dialog implements View.OnFocusChangeListener {
	EditText edt_wheel_diameter, edt_front_chain, edt_reat_cog, edt_gear_ratio;

	public GearDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, or the call fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gear_dialog);
		this.setCanceledOnTouchOutside(true);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		edt_wheel_diameter = (EditText) findViewById(R.id.edt_wheel_diameter);
		edt_front_chain = (EditText) findViewById(R.id.edt_front_chain);
		edt_reat_cog = (EditText) findViewById(R.id.edt_reat_cog);
		edt_gear_ratio = (EditText) findViewById(R.id.edt_gear_ratio);
		edt_wheel_diameter.setOnFocusChangeListener(this);
		edt_front_chain.setOnFocusChangeListener(this);
		edt_reat_cog.setOnFocusChangeListener(this);
		edt_gear_ratio.setOnFocusChangeListener(this);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		try {
			String wheel_dia = edt_wheel_diameter.getText().toString();
			String front_chain = edt_front_chain.getText().toString();
			String reat_cog = edt_reat_cog.getText().toString();
			String gear_ratio = edt_gear_ratio.getText().toString();

			// The figure is left unchanged until all three inputs are filled; a blank field means
			// no recalculation.
			if (!wheel_dia.equals("") && !front_chain.equals("")
					&& !reat_cog.equals("")) {
				float gear_ratio_value = (Float.parseFloat(edt_front_chain
						.getText().toString()) * Float.parseFloat(edt_wheel_diameter
						.getText().toString()))
						/ Float.parseFloat(edt_reat_cog.getText().toString());
				// A rear cog of 0 gives no figure, as text that will not parse does.
				edt_gear_ratio.setText(Float.isInfinite(gear_ratio_value)
						|| Float.isNaN(gear_ratio_value) ? "" : "" + (int) gear_ratio_value);
			}

		} catch (Exception e) {
			// Any parse failure, such as "." typed alone, clears the figure instead of leaving a
			// stale one.
			edt_gear_ratio.setText("");
		}

	}

}
