package com.zy.yeePayTool;

/**
 * The caller implements this to receive the payment outcome as a YeePayResultObject.
 */
public interface YeePayCallbackInterface
{
	public abstract void yeePayCallback(YeePayResultObject result);
}
