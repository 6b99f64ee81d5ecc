package com.zy.ldys.android;

/**
 * Listener that the game registers to receive the result of a payment.
 */
public interface LdysToolsCallBackInterface {
	
	/**
	 * @param isSuccess 是否支付成功
	 * @param billingID 计费对象编号
	 * @param isPayPart 是否为部分支付
	 * @param payCardType 支付卡类型
	 * @param data 存储在本地的全部计费对象
	 */
	public void callBack(boolean isSuccess,String billingID,boolean isPayPart,byte payCardType,byte[] data);
}
