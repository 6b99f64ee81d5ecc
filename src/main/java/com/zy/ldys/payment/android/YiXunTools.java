/*
 * Pays an amount in SMS messages of 2 units each, moving through byte states: -1 wait, 0 first
 * confirm, 1 next-part confirm, 2 send, 3 done, 4 success worker, 5 send failure, 6 payment
 * failure, 7 unfinished warning. A background thread polls smsSender about every 100 ms. After a
 * send succeeds it either returns to a confirm state or finishes. Progress is stored in the static
 * BillingStore under the billing id, so a later init for the same id resumes from the parts
 * already sent. onCreate must load the store before init runs, because init reads it.
 */
package com.zy.ldys.payment.android;

import android.os.Bundle;

public class YiXunTools extends AbstractTools implements ProgressListener {
	private static BillingStore store = null;

	private String[] sendTipParts = { "您已发送", "|", "条，请点击确定发送第", "*", "条。" };
	private String[] payTipParts = {
			"\n您将选择使用",
			"由示例科技提供的掌上娱乐业务，",
			"费用共为",
			"$",
			"元，需发",
			"=",
			"条扣费信息请点击确定发送第一条，",
			"信息费2",
			"元/条，继续点播开始享受服务，返回则不扣费。",
			"客服电话：010-55501234" };
	private String[] sentTipParts = { "您已成功发送", "=", "条，感谢购买", "示例工作室",
			"单机游戏", "#", "，费用共为", "$", "元（不含通讯费）。", "由示例科技提供的掌上娱乐业务，",
			"客服电话：010-55501234" };

	private int sentParts = 0;
	private int currentPart = 0;
	private int totalParts = 1;
	private boolean sendSucceeded = false;

	/**
	 * Each placeholder part is replaced: "$" by the amount, "#" by a registration or item label,
	 * "|" by the sent count, "*" by the current part and "=" by the total. For example, with
	 * amount 6 and totalParts 3, the pay tip reads "...费用共为6元，需发3条...".
	 */
	private String buildMessage(String[] tipParts) {
		StringBuffer tip = new StringBuffer();
		for (int i = 0; i < tipParts.length; i++)
			if (tipParts[i].equals("$"))
				tip.append(amount);
			else if (tipParts[i].equals("#"))
				if (this.isReg)
					tip.append("正版验证");
				else
					tip.append("道具");
			else if (tipParts[i].equals("|"))
				tip.append(sentParts);
			else if (tipParts[i].equals("*"))
				tip.append(currentPart);
			else if (tipParts[i].equals("="))
				tip.append(totalParts);
			else
				tip.append(tipParts[i]);

		return tip.toString();
	}

	private void setState(byte state) {
		this.state = state;
		System.out.println("setState state= " + state);
		System.gc();

		String tip = null;
		switch (this.state) {
		case -1: // 等待
			showPleaseWait();
			break;
		case 0: // 首条计费消息发送确认
			tip = this.buildMessage(this.payTipParts);
			tip = new StringBuffer(gameSmsTip).append(tip).toString();
			this.showConfirm(tip);
			break;
		case 1: // 确认计费消息发送
			this.showConfirm(this.buildMessage(this.sendTipParts));
			break;
		case 2: // 发送计费短信
			this.sendSms("10600000",
					new StringBuffer().append("A71").append(this.gameId)
							.append(this.palNum).toString());
			break;
		case 3: // 付费结束
			this.showDialog(this.buildMessage(this.sentTipParts), null, "返回",
					null, new YiXunStateFourListener(this));
			break;
		case 4:
			startSuccessWorker();
			break;
		case 5: // 短信发送失败
			this.showDialog("用户您好！感谢您的支持！此手机号码暂时无法完成通信账户支付，是否重试？",
					"重试", "退出", new YiXunPayListener(this), new YiXunCloseListener(this));
			break;
		case 6: // 付费失败
			BillingRecord bl = store.findRecord(this.billingId);
			// The record's total-parts value holds sentParts*2 and its paid-parts value holds the
			// amount. Retry is allowed only when the first is below the second; for example, 2
			// against 6 allows it.
			if (bl == null || bl.getTotalParts() >= bl.getPaidParts())
				this.canRetry = false;
			else
				this.canRetry = true;
			startFailWorker();
			break;
		case 7:
			this.showDialog("您还未完成付费，建议您继续付费。", "确定", "退出", new YiXunConfirmListener(this),
					new YiXunBackListener(this));
			break;
		}
		System.gc();
	}

	static void changeState(YiXunTools tools, byte state) {
		tools.setState(state);
	}

	private void showConfirm(String tip) {
		this.showDialog(tip, "确定", "返回", new YiXunStateTwoListener(this), new YiXunStateSevenListener(this));
	}

	final void back() {
		// Moves to the success worker only for a registration that has sent at least one part but
		// not all of them. Every other case, including a call before any send, goes to failure
		// state 6.
		if (!(this.isReg && this.sendSucceeded && this.sentParts > 0 && this.sentParts < this.totalParts))
			this.setState((byte) 6); // 终止
		else
			this.setState((byte) 4);
	}

	final void pay() {
		boolean isOneBill = this.currentPart == 1;
		if (isOneBill)
			this.setState((byte) 0); // 第一条
		else
			this.setState((byte) 1);
	}

	@Override
	public final void init(int amount, String billingId, boolean isReg, String tip) {
		smsSender.resetState();

		this.amount = amount;
		this.billingId = billingId;
		this.isReg = isReg;
		this.gameSmsTip = tip;

		// The amount must be a positive multiple of 2, since each SMS covers 2; for example, an
		// amount of 6 needs 3 parts.
		if (amount < 2 || amount % 2 != 0) {
			System.out.println("金额不是2元的整数倍");
			this.back();
		} else if (!this.isParamsValid())
			this.back();
		else {
			this.setState((byte) -1); // 显示等待
			this.running = true;
			// The polling thread starts before the confirm dialog is chosen, and it keeps running
			// while running stays true.
			new Thread(this).start();

			BillingRecord bl = store.findRecord(billingId);
			if (bl == null) {
				totalParts = this.amount / 2;
				sentParts = 0; // 已成功发送的短信条数
				currentPart = sentParts + 1;
				this.setState((byte) 0);
			} else {
				int paid = bl.getTotalParts();
				totalParts = this.amount / 2;
				// Resumes from the stored count. For example, amount 6 with a stored total of 2
				// gives sentParts 1, currentPart 2 and totalParts 3, and the flow jumps to the
				// next-part confirm.
				sentParts = paid / 2; // 已成功发送的短信条数
				currentPart = sentParts + 1;
				this.setState((byte) 1);
			}
		}
	}

	@Override
	public final void sendSuccess() {
		System.out.println("sendSuccess");
		this.sendSucceeded = true;
		currentPart++;
		sentParts++;

		// Saves progress after every part so that an interrupted payment can resume. The paid
		// field gets the amount and the total field gets the units already sent.
		BillingRecord bl = new BillingRecord();
		bl.setBillingId(this.billingId);
		bl.setPaidParts(this.amount);
		bl.setTotalParts(sentParts * 2);
		store.updateRecord(bl);
		store.saveAll();
	}

	@Override
	public final void sendFail() {
		System.out.println("sendFail");
	}

	@Override
	public void onCreate(Bundle icicle) {
		System.out.println("DianXinTools");
		this.sendSucceeded = false;

		BillingStore.init(this);
		System.out.println("bom= " + store);
		store = BillingStore.getInstance();
		store.loadAll();

		super.onCreate(icicle);
		System.out.println("DianXinTools onCreate");

		this.smsSender.setListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		BillingStore.init(null);
		store = null;
	}

	@Override
	public void run() {
		long paidTime;
		long interval;
		while (this.running) {
			paidTime = System.currentTimeMillis();

			if (this.smsSender.isSent()) {
				if (System.currentTimeMillis() - this.smsSender.getLastSendTime() >= 0) {
					this.smsSender.resetState();
					// Once every part has been sent the flow shows the done dialog; otherwise
					// pay() asks the user to confirm the next part.
					if (sentParts >= totalParts)
						this.setState((byte) 3);
					else
						this.pay();
				}
			} else if (this.smsSender.isFailed()) {
				this.smsSender.resetState();
				this.setState((byte) 5);
			}

			// Sleeps for whatever is left of a 100 ms period, but never less than 10 ms; for
			// example, a 30 ms pass sleeps 70 ms.
			interval = 100 - (System.currentTimeMillis() - paidTime);
			interval = interval < 10 ? 10 : interval;

			try {
				Thread.sleep(interval);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
