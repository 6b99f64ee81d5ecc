/*
 * Base implementation of SuperToolInterface that keeps the last registered callback and the last
 * pay request, and returns both through getters.
 */
package com.zy.superTools;

import android.content.Context;

public abstract class SuperToolAbstract implements SuperToolInterface{

	private SuperToolCallbackInterface callbackInterface=null;
	@Override
	public void addSuperToolCallbackInterface(
			SuperToolCallbackInterface superToolCallbackInterface) {
		// Only one callback is kept, so a second registration replaces the first.
		callbackInterface=superToolCallbackInterface;
	}

	// 保存当前支付的信息
	private SuperToolPayObject payObject = null;

	/**
	 * 获取当前正在计费的信息，如果有的话
	 * 
	 * @return
	 */
	protected SuperToolPayObject getSuperToolPayObject() {
		return payObject;
	}

	@Override
	public void superPay(Context context, SuperToolPayObject payObject) {
		// Only records the request, which getSuperToolPayObject returns until the next superPay
		// call replaces it; it is null before the first call.
		this.payObject = payObject;
	}
	public SuperToolCallbackInterface getSuperToolCallbackInterface(){
		return callbackInterface;
	}
}
