/*
 * SMS billing flow driven by a byte state. setState performs a one-off action per state: it shows
 * a dialog, calls sendSms, shows a wait view or starts a success or failure worker. A background
 * loop in run polls the sender and moves state 1 to 2 or 6, and state 3 to 4 or 6. Dialog texts
 * are assembled from template arrays in which "$" marks the amount and "#" the item kind.
 */
package com.zy.ldys.payment.android;

import android.os.Bundle;

/**
 * 移动支付计费点管理器
 */
public final class YidongTools extends AbstractTools {

	/**
	 * In buildMessage each "$" entry becomes the amount and each "#" the item kind; every other
	 * entry is copied as is.
	 */
	private static final String[] successMessages = new String[] { "感谢您使用通信账户支付服务，购买云乐单机游戏", "$", "元",
			"#", "成功，费用为", "$", "元。客服：010-55501234" };

	private static final String[] confirmMessages = new String[] {
			"\n尊敬的用户，点击确定即同意向1065800810发送短信以确认购买云乐单机游戏",
			"$",
			"元",
			"#",
			"，费用为",
			"$",
			"元，请勿退出游戏，按照游戏提示操作（请点击游戏中确定按钮进行购买，回复短信提示数字不能激活游戏且会造成扣费），本条发送成功后，请继续发送第二条，若退出，则本条需重新发送。本条信息不扣费。客服：010-55501234" };

	private static final String[] retryMessages = new String[] {
			"再次点击确定即同意向10658008发送短信以完成支付云乐单机游戏", "$", "元", "#", "，费用为",
			"$", "元，客服4005550123。请勿退出游戏，按照游戏提示操作（请点击游戏中确定按钮进行购买，回复短信提示数字不能激活游戏且会造成扣费）" };

	/**
	 * Stores the state first so the polling loop in run sees it, then runs that state's action;
	 * unknown values only store the state.
	 */
	private void setState(final byte state) {
		this.state = state;
		System.out.println("setState state= " + state);
		System.gc();
		switch (state) {
		case 1: // 第1条短信
			// States 1 and 3 pass different first arguments to sendSms and the same buildOrderId
			// text.
			sendSms("1065800810" + "115776", buildOrderId());
			break;
		case 2: // 重试界面
			showDialog(buildMessage(amount, isReg, retryMessages), "确定", "返回",
					new YidongPayOption3Listener(this),
					new YidongPayOption9Listener(this));
			break;
		case 3: // 第二条短信
			sendSms("1065800810" + "125776", buildOrderId());
			break;
		case 4: // 成功
			showDialog(buildMessage(amount, isReg, successMessages), null, "返回",
					null, new YidongPayOption5Listener(this));
			break;
		case 5: // 成功返回
			startSuccessWorker();
			break;
		case 6: // 不能计费
			showDialog(
					"用户您好！此手机号码暂时无法完成通信账户支付，请稍后再试，感谢您的支持！详情咨询4005550123",
					null, "返回", null, new YidongPayOption7Listener(this));
			break;
		case 7: // 失败返回
			startFailWorker();
			break;
		case -1: // 显示等待
			showPleaseWait();
			break;
		case 0: // 确认短信
			// The game-supplied tip is placed before the generated confirm text.
			showDialog(new StringBuffer(gameSmsTip).append(
					buildMessage(amount, isReg, confirmMessages)).toString(),
					"确定", "返回", new YidongStateOneListener(this),
					new YidongPayOption8Listener(this));

			break;
		case 8:
			// 弹出对话框提示
			showDialog("您还未完成付费，建议您继续付费。", "确定", "退出",
					new YidongPayOption0Listener(this),
					new YidongPayOption7bListener(this));
			break;
		case 9:
			showDialog("您还未完成付费，建议您继续付费。", "确定", "退出",
					new YidongPayOption2Listener(this),
					new YidongStateSevenListener(this));
			break;
		default:
			break;
		}
		System.gc();
	}

	/**
	 * Static bridge used by the state listeners, which hold only a YidongTools reference.
	 */
	static void setState(YidongTools tools, byte state) {
		tools.setState(state);
	}

	@Override
	protected final void startWorker(final boolean success) {
		// Shows the wait view before the parent starts its worker.
		setState((byte) -1);
		super.startWorker(success);
	}

	/**
	 * Example: amount 2 with isReg false turns the success template into text containing
	 * "2元道具成功，费用为2元".
	 */
	private static String buildMessage(int amount, boolean isReg, String messages[]) {

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < messages.length; i++) {
			if (messages[i].equals("$")) {
				sb.append(amount);
			} else if (messages[i].equals("#")) {
				if (isReg) {
					sb.append("正版验证");
				} else {
					sb.append("道具");
				}
			} else {
				sb.append(messages[i]);
			}
		}
		return sb.toString();
	}

	private String buildOrderId() {
		StringBuffer sb = new StringBuffer();
		// For amount 5 the result starts with "050#", then palNum, gameId and billingId, and ends
		// with "500".
		sb.append("0" + amount + "0").append("#").append(palNum)
				.append(gameId).append(billingId).append(amount + "00");
		return sb.toString();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("YidongTools");
	}

	@Override
	public final void init(final int amount, final String billingId,
			final boolean isReg, final String gameSmsTip) {
		// The sender is reset first so a status from an earlier payment cannot be picked up by the
		// new polling loop.
		smsSender.resetState();
		this.amount = amount;
		this.billingId = billingId;
		this.isReg = isReg;
		this.gameSmsTip = gameSmsTip;
		// 判断金额大于1元
		if (amount <= 0) {
			System.out.println("金额小于1元");
			setState((byte) 7);
			return;
		}
		if (!isParamsValid()) {
			setState((byte) 7);
			return;
		}
		// The wait view is shown, the loop flag set and the thread started before the confirm
		// dialog of state 0 appears.
		setState((byte) -1);
		running = true;
		new Thread(this).start();
		setState((byte) 0);
	}

	@Override
	public final void run() {
		// Loops until running is cleared; only states 1 and 3 are polled, and every other state
		// just sleeps.
		while (running) {
			long t = System.currentTimeMillis();
			if (this.state == 1) {
				// 第1条短信
				if (smsSender.isSent()) {
					long dt = System.currentTimeMillis() - smsSender.getLastSendTime();
					// After the first text is reported sent, the retry prompt waits until at least
					// 5000 ms have passed since the send time.
					if (dt >= 5000) {
						smsSender.resetState();
						setState((byte) 2);
					}
				} else if (smsSender.isFailed()) {
					smsSender.resetState();
					setState((byte) 6);
				}
			} else if (this.state == 3) {
				// 第2条短信
				if (smsSender.isSent()) {
					// A sent second text moves straight to the success dialog with no delay.
					smsSender.resetState();
					setState((byte) 4);
				} else if (smsSender.isFailed()) {
					smsSender.resetState();
					setState((byte) 6);
				}
			}

			// Each pass aims at a 100 ms period with a 10 ms floor, so a 30 ms pass sleeps 70 ms
			// and a 95 ms pass sleeps 10 ms.
			long dt = 100 - (System.currentTimeMillis() - t);
			if (dt < 10) {
				dt = 10;
			}
			try {
				Thread.sleep(dt);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
