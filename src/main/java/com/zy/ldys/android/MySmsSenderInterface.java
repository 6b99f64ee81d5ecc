/*
 * Listener that MySmsSender notifies once per send, through sendSuccess or sendFail.
 */
package com.zy.ldys.android;

public interface MySmsSenderInterface {
	public void sendSuccess();
	public void sendFail();
}
