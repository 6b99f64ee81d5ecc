package com.zy.ldys.payment.android;

/**
 * 进度监听器.
 */
public interface ProgressListener {
	/**
	 * Called when an SMS send fails; counterpart of sendSuccess.
	 */
	public abstract void sendFail();

	public abstract void sendSuccess();
}
