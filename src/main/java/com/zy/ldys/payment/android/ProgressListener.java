package com.zy.ldys.payment.android;

/**
 * 进度监听器.
 */
public interface ProgressListener {
	/**
	 * Called when a tracked operation ends; counterpart of onBegin.
	 */
	public abstract void onEnd();

	public abstract void onBegin();
}
