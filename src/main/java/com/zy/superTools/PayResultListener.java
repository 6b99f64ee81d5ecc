/*
 * Callback type that pay channels receive through setResultListener; it is handed a PayResult.
 */
package com.zy.superTools;

public interface PayResultListener {

	void onPayResult(PayResult result);

}
