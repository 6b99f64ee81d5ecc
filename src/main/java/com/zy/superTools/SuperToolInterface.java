/*
 * The two operations a billing tool offers: registering one result callback, and starting a charge
 * from a Context and a SuperToolPayObject.
 */
package com.zy.superTools;

import android.content.Context;

public interface SuperToolInterface {
	/**
	 * 添加需计费成功时的回调接口
	 * 
	 * @param superToolCallbackInterface
	 */
	public void addSuperToolCallbackInterface(
			SuperToolCallbackInterface superToolCallbackInterface);

	/**
	 * 计费
	 * 
	 * @param payObject
	 *            需要计费的信息
	 */
	public void superPay(Context context, SuperToolPayObject payObject);
}
