// Stand-in for the Huafubao plug-in (China Mobile billing, vendor jar that no registry serves): only what
// ShenZhouTools calls. It bills nothing: each request is answered as the plug-in answers, through the
// activity's onActivityResult(5554, ..., extra "succ"), unpaid unless a test has called setPaid(true).
package com.dallanex.huafubao.plugin.android.intf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.Map;

public final class Huafubao {

	private static final int REQUEST_CODE = 5554;

	private static boolean paid = false;

	private final Activity activity;

	public Huafubao(Activity activity, HuafubaoListener listener) {
		this.activity = activity;
	}

	/** For tests only: the answer of the next requests. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void setRequest(Map<String, String> params, boolean isTest) {
		final Intent data = new Intent().putExtra("succ", paid);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
					result.setAccessible(true);
					result.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}
}
