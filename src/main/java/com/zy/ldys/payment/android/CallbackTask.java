/*
 * Runnable that reports one billing result to the shared static callback, passing the tools'
 * billingId and current retry flag, then clears that flag and calls stopAndFinish on the tools.
 */
package com.zy.ldys.payment.android;

/**
 * 回调执行器
 */

final class CallbackTask implements Runnable {

	final AbstractTools tools;

	private final boolean success;

	CallbackTask(final AbstractTools tools, final boolean success) {
		this.tools = tools;
		this.success = success;
	}

	@Override
	public final void run() {
		if (AbstractTools.callback != null) {
			// 输出当前计费结果
			AbstractTools.callback.onPayResult(success, tools.billingId,
					tools.canRetry, (byte) -1, null);
		} else {
			System.out.println("LdysToolsCallBackInterface==null");
		}
		tools.canRetry = false;
		tools.stopAndFinish();
	}
}
