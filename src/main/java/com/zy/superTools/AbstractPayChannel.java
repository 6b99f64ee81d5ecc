/*
 * Base PayChannel that keeps the result listener and the billing info given to init, so subclasses
 * can read them through the getters.
 */
package com.zy.superTools;

import android.content.Context;

public abstract class AbstractPayChannel implements PayChannel {
	private PayResultListener resultListener = null;
	private BillingInfo billingInfo = null;

	protected final BillingInfo getBillingInfo() {
		return billingInfo;
	}

	/**
	 * Overrides must call super.init, or getBillingInfo keeps returning null.
	 */
	@Override
	public void init(Context context, BillingInfo billingInfo) {
		this.billingInfo = billingInfo;
	}

	@Override
	public final void setResultListener(PayResultListener listener) {
		this.resultListener = listener;
	}

	public final PayResultListener getResultListener() {
		return resultListener;
	}
}
