/*
 * Callback that receives the byte card type picked on the selection screen.
 */
package com.zy.ldys.android;

public interface SelectCardTypeCallbackInterface {
	
	public void selectCardTypeCallback(byte cardType);
	
}
