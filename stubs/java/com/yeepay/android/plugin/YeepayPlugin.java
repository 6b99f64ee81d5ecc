/*
 * Stand-in for the YeePay plug-in's pay screen (a vendor jar and billing service, not rebuilt): started for a
 * result with the signed order, it answers unpaid (no reply, as when the user backs out). Only a test's own call
 * to answerPaid makes its next answer a paid reply for that order, signed with the given merchant key.
 */
package com.yeepay.android.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public final class YeepayPlugin extends Activity {

	private static String paidKey = null;

	/** The next answer is a paid reply signed with this merchant key (for tests). */
	public static void answerPaid(String customerKey) {
		paidKey = customerKey;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (paidKey == null) {
			setResult(RESULT_CANCELED);
		} else {
			Intent order = getIntent();
			Intent reply = new Intent();
			String[] fields = { "returnCode", "0", "customerNumber", order.getStringExtra("customerNumber"),
					"requestId", order.getStringExtra("requestId"), "amount", order.getStringExtra("amount"),
					"appId", getPackageName(), "errMsg", "", "time", order.getStringExtra("time") };
			StringBuilder source = new StringBuilder();
			for (int i = 0; i < fields.length; i += 2) {
				reply.putExtra(fields[i], fields[i + 1]);
				source.append(i == 0 ? "" : "$").append(fields[i + 1]);
			}
			reply.putExtra("hmac", YeepayUtils.hmacSign(source.toString(), paidKey));
			paidKey = null;
			setResult(RESULT_OK, reply);
		}
		finish();
	}
}
