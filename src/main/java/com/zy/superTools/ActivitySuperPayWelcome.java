/*
 * Activity that, when created, only sets the super_pay_welcome layout as its content and does
 * nothing else.
 */
package com.zy.superTools;

import android.app.Activity;
import android.os.Bundle;

public class ActivitySuperPayWelcome extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.super_pay_welcome);
	}
}
