/*
 * Stand-in for the mo9 payment page (a billing service, not rebuilt): started for a result with the signed
 * request as the extra "request", it answers cancelled (11). Only a test's own call to answerPaid makes its next
 * answer paid (10).
 */
package com.mo9.payment;

import android.app.Activity;
import android.os.Bundle;

public final class Mo9PaymentActivity extends Activity {

	public static final String EXTRA_REQUEST = "request";

	private static boolean paid = false;

	/** The next answer is paid (for tests). */
	public static void answerPaid() {
		paid = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(paid ? 10 : 11);
		paid = false;
		finish();
	}
}
