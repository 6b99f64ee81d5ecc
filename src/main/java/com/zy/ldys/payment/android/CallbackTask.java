package com.zy.ldys.payment.android;

/**
 * 回调执行器
 */

final class CallbackTask implements Runnable {

	final AbstractTools tools;

	private final boolean enabled;

	CallbackTask(final AbstractTools tools, final boolean enabled) {
		this.tools = tools;
		this.enabled = enabled;
	}

	@Override
	public final void run() {
		if (AbstractTools.callback != null) {
			// 输出当前计费结果
			AbstractTools.callback.onPayResult(enabled, tools.billingId,
					tools.canRetry, (byte) -1, null);
		} else {
			System.out.println("LdysToolsCallBackInterface==null");
		}
		tools.canRetry = false;
		tools.stopAndFinish();
	}
}
