/*
 * Runs a two-message SMS payment flow as a small state machine. send checks the amount and fields,
 * starts a polling thread on this object, shows the view and enters the first prompt. After that,
 * button listeners and the run loop change states only through setState, which rebuilds the dialog
 * for each state. Each sending state passes a number and text to initSending, and run polls the
 * shared mss send result to move on to the second prompt, success or failure. The fields value,
 * billingID, isReg and gameSmsTip are set in send before any prompt or SMS text is built.
 */
package com.zy.ldys.android;

import android.os.Bundle;
import android.view.View;

public final class YidongTools extends AbstractTools {

	/**
	 * Milliseconds that must pass after the first SMS reports success before run shows the second
	 * prompt.
	 */
	private static final long oneToTwoWaitTime = 5000;
	/**
	 * Placeholders in the tip arrays. keysSetStringArray compares whole elements with equals, so
	 * each placeholder must be its own array element.
	 */
	private static final String nameKey = "#";
	private static final String valueKey = "$";
	private static final String numberOne = "106580081011";
	private static final String numberTwo = "106580081012";
	private static final String merchantIDMe = "5776";

	private static final String successTip[] = {//
			"感谢您使用通信账户支付服务，购买乐程单机游戏",//
			valueKey,//
			"元",//
			nameKey,//
			"成功，费用为",//
			valueKey,//
			"元。客服：010-12345678" };

	private static final String oneTip[] = {//
			"\n"
					+ ("尊敬的用户，点击确定即同意向1065800810发送短信以确认购买乐程单机游戏"),//
			valueKey,//
			"元",//
			nameKey,//
			"，费用为",//
			valueKey,//
			("元，请勿退出游戏，按照游戏提示操作（请点击游戏中确定按钮进行购买，回复短信提示数字不能激活游戏且会造成扣费），本条发送成功后，请继续发送第二条，"
					+ "若退出，则本条需重新发送。本条信息不扣费。客服：010-12345678") };

	private static final String twoTip[] = {"再次点击确定即同意向10658008发送短信以完成支付乐程单机游戏",//
			valueKey,//
			"元",//
			nameKey,//
			"，费用为",//
			valueKey,//
			"元，客服4000000000。"//
					+ "请勿退出游戏，按照游戏提示操作（请点击游戏中确定按钮进行购买，回复短信提示数字不能激活游戏且会造成扣费）" };

	private static final String failTip = "用户您好！此手机号码暂时无法完成通信账户支付，请稍后再试，感谢您的支持！详情咨询4000000000";

	public void sendYB(int value, String billingID, boolean isReg,
			String gameSmsTip) {
		send(value, billingID, isReg, gameSmsTip);
	}

	/**
	 * State codes dispatched by setState. The value -1 is also used as a holding state that only
	 * clears the view and that run ignores.
	 */
	private static final byte STATE_ONE_TIP = 0;
	private static final byte STATE_ONE_SENDING = 1;
	private static final byte STATE_TWO_TIP = 2;
	private static final byte STATE_TWO_SENDING = 3;
	private static final byte STATE_SUCCESS_TIP = 4;
	private static final byte STATE_SUCCESS_BACK = 5;
	private static final byte STATE_FAIL_TIP = 6;
	private static final byte STATE_FAIL_BACK = 7;
	private static final byte STATE_ONE_BACK_TIP = 8;
	private static final byte STATE_TWO_BACK_TIP = 9;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("YidongTools");
	}

	private void send(int value, String billingID, boolean isReg,
			String gameSmsTip) {
		// Clears any earlier send result so a stale success or failure from a previous purchase
		// cannot advance this one.
		mss.resetSendState();
		this.value = value;
		this.billingID = billingID;
		this.isReg = isReg;
		this.gameSmsTip = gameSmsTip;
		// For example, value 0 goes straight to the fail-back state without showing any prompt.
		if (value < 1) {
			System.out.println("金额小于1元");
			setState(STATE_FAIL_BACK);
		} else if (!checkFieldTrue()) {
			setState(STATE_FAIL_BACK);
		} else {
			// Enters the holding state before the thread starts, so run cannot act on a sending
			// state left from a previous purchase.
			setState((byte) -1);
			isRuning = true;
			new Thread(this).start();
			showMe();
			setState(STATE_ONE_TIP);
		}
	}

	private void setState(byte state) {
		this.state = state;
		System.out.println("setState state= " + state);
		System.gc();
		// Codes not listed here only update the state field.
		switch (state) {
		case -1:
			initHolding();
			break;
		case STATE_ONE_TIP:
			initOneTip();
			break;
		case STATE_ONE_SENDING:
			initOneSending();
			break;
		case STATE_TWO_TIP:
			initTowTip();
			break;
		case STATE_TWO_SENDING:
			initTwoSending();
			break;
		case STATE_SUCCESS_TIP:
			initSuccessTip();
			break;
		case STATE_SUCCESS_BACK:
			initSuccessBack();
			break;
		case STATE_FAIL_TIP:
			initFailTip();
			break;
		case STATE_FAIL_BACK:
			initFailBack();
			break;
		case STATE_ONE_BACK_TIP:
			initOneBackTip();
			break;
		case STATE_TWO_BACK_TIP:
			initTwoBackTip();
			break;
		}
		System.gc();
	}

	// 将数组中的金额和名称占位符替换为实际内容
	private String keysSetStringArray(int value, boolean isReg,
			String strArray[]) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < strArray.length; i++) {
			// Example: with value 2 and isReg false, the elements valueKey, "元", nameKey produce
			// "2元道具".
			if (strArray[i].equals(valueKey)) {
				sb.append(value);
			} else if (strArray[i].equals(nameKey)) {
				if (isReg) {
					sb.append("正版验证");
				} else {
					sb.append("道具");
				}
			} else {
				sb.append(strArray[i]);
			}
		}
		return sb.toString();
	}

	private void initOneTip() {
		// The game's own tip comes first, and oneTip's first element starts with a newline to
		// separate the two texts.
		StringBuffer sb = new StringBuffer(gameSmsTip);
		sb.append(keysSetStringArray(value, isReg, oneTip));
		String temp = sb.toString();
		setTextToTextView(temp, "确定", "返回", new View.OnClickListener() {
			public void onClick(View v) {
				setState(STATE_ONE_SENDING);
			}
		}, new View.OnClickListener() {
			public void onClick(View v) {
				setState(STATE_ONE_BACK_TIP);
			}
		});
	}

	private void initTowTip() {

		setTextToTextView(keysSetStringArray(value, isReg, twoTip), "确定", "返回",
				new View.OnClickListener() {
					public void onClick(View v) {
						setState(STATE_TWO_SENDING);
					}
				}, new View.OnClickListener() {
					public void onClick(View v) {
						setState(STATE_TWO_BACK_TIP);
					}
				});
	}

	private void initOneSending() {
		// Only the recipient differs between the first and second messages: each uses its own
		// fixed prefix plus the merchant ID, and both use the same getText body.
		String telNumber = numberOne + merchantIDMe;
		String text = getText();
		initSending(telNumber, text);
	}

	private void initTwoSending() {
		String telNumber = numberTwo + merchantIDMe;
		String text = getText();
		initSending(telNumber, text);
	}

	private void initSuccessTip() {
		setTextToTextView(keysSetStringArray(value, isReg, successTip), null,
				"返回", null, new View.OnClickListener() {
					public void onClick(View v) {
						setState(STATE_SUCCESS_BACK);
					}
				});
	}

	/**
	 * Switches to the holding state first so run stops reacting to a sending state while control
	 * returns to the game.
	 */
	protected void backGame(boolean isSuccess) {
		setState((byte) -1);
		super.backGame(isSuccess);
	}

	private void initFailTip() {
		setTextToTextView(failTip, null, "返回", null, new View.OnClickListener() {
			public void onClick(View v) {
				setState(STATE_FAIL_BACK);
			}
		});

	}

	private void initOneBackTip() {
		setTextToTextView("您还未完成付费，建议您继续付费。", "确定", "退出", new View.OnClickListener() {
			public void onClick(View v) {
				setState(STATE_ONE_TIP);
			}
		}, new View.OnClickListener() {
			public void onClick(View v) {
				setState(STATE_FAIL_BACK);
			}
		});
	}

	private void initTwoBackTip() {
		setTextToTextView("您还未完成付费，建议您继续付费。", "确定", "退出", new View.OnClickListener() {
			public void onClick(View v) {
				setState(STATE_TWO_TIP);
			}
		}, new View.OnClickListener() {
			public void onClick(View v) {
				setState(STATE_FAIL_BACK);
			}
		});
	}

	private String getProductID(int value) {
		// For example, value 5 gives "050".
		return "0" + value + "0";
	}

	private String getValueID(int value) {
		// For example, value 5 gives "500".
		return value + "00";
	}

	// 短信内容：产品ID#palnumMy、gameIDMe、billingID、金额ID
	private String getText() {
		// For value 5 the text is "050#", then palnumMy, gameIDMe and billingID, ending with
		// "500".
		StringBuffer sb = new StringBuffer();
		sb.append(getProductID(value));
		sb.append("#");
		sb.append(palnumMy);
		sb.append(gameIDMe);
		sb.append(billingID);
		sb.append(getValueID(value));
		return sb.toString();
	}

	public void run() {
		while (isRuning) {
			long startTime = System.currentTimeMillis();

			if (state == STATE_ONE_SENDING) {
				if (mss.isSuccess()) {
					// Waits until oneToTwoWaitTime has passed since the reported success.
					// Resetting mss before changing state stops the same success from being
					// handled twice.
					if (System.currentTimeMillis() - mss.getSuccessTime() >= oneToTwoWaitTime) {
						mss.resetSendState();
						setState(STATE_TWO_TIP);
					}
				} else if (mss.isFail()) {
					mss.resetSendState();
					setState(STATE_FAIL_TIP);
				}
			} else if (state == STATE_TWO_SENDING) {

				// A result from the second message ends the flow, so there is no waiting period
				// here.
				if (mss.isSuccess()) {
					mss.resetSendState();
					setState(STATE_SUCCESS_TIP);
				} else if (mss.isFail()) {
					mss.resetSendState();
					setState(STATE_FAIL_TIP);
				}

			}

			// Sleeps for the rest of a 100 ms cycle, but never less than 10 ms. For example, 30 ms
			// of work gives a 70 ms sleep, and 95 ms of work is raised to 10 ms.
			long useTime = 100 - (System.currentTimeMillis() - startTime);
			if (useTime < 10) {
				useTime = 10;
			}
			try {
				Thread.sleep(useTime);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
