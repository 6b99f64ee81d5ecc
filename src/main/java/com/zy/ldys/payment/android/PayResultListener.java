package com.zy.ldys.payment.android;

/**
 * cardType carries the card type and billingData the raw stored billing data.
 */
public interface PayResultListener {
	/**
	 * @param result 支付是否成功
	 * @param payCode 订单号
	 * @param isPartPayEnabled 是否可以分片继续支付
	 */
	public abstract void onPayResult(final boolean result, final String payCode, final boolean isPartPayEnabled,
			final byte cardType, final byte[] billingData);
}
