/*
 * Callback reporting, by package name, whether an app is alive or has closed.
 */
package com.zy.superTools;

public interface SendReceiverCheckAppIsLifeInterface {

	void appLife(String appPackName);

	void appClosed(String appPackName);

}
