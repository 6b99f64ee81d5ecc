package com.zy.ldys.payment.android;

/**
 * Receives the billing state byte each time it changes.
 */
public interface StateCallback {

	/**
	 * 计费状态改变
	 * 
	 * @param state
	 *            计费状态
	 */
	void onStateChanged(byte state);

}
