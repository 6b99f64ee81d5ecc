/*
 * Callback through which a billing outcome arrives as a SuperToolPayResultObject.
 */
package com.zy.superTools;

public interface SuperToolCallbackInterface{

	/**
	 * 计费点回调
	 * 
	 * @param payResultObject
	 *            返回的是否成功计费,以及点ID
	 */
	public void superToolPayCallback(SuperToolPayResultObject payResultObject);
}
