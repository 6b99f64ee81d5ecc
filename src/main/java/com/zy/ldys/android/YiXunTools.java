/*
 * Runs a payment as a series of SMS messages, each worth onceMoney, through a state machine in
 * setState. Each state builds a screen with the inherited setTextToTextView, and the sending state
 * hands a number and text to initSending. A background thread started by send polls mss about
 * every 100 ms, and moves to a success tip, the next send tip or a failure tip. sendSuccess counts
 * each delivered message and saves progress through BillingObjectManager under the billing ID, so
 * a later send for the same ID resumes from the messages already paid. onCreate loads that manager
 * and must run before sendYB.
 */
package com.zy.ldys.android;

import android.os.Bundle;
import android.view.View;

public class YiXunTools extends AbstractTools implements
        MySmsSenderInterface {
    private static final String cpName = "示例游戏工作室";

    private static final String spName = "示例增值服务商";

    private static final String spNameString = "由" + spName + "提供的掌上娱乐业务，";

    /**
     * Destination number for the payment SMS. The message text is built by getText.
     */
    private static final String telphoneNumber = "10667766";

    private static final String zhilingTou = "A71";

    private static final String helpTelphoneNumberString = "客服电话：010-00000000";

    /**
     * Placeholder tokens. keysSetStringArray matches each one with equals against a whole array
     * element, so a token only works as its own element and never inside a longer string.
     */
    private static final String keyValue = "$";

    private static final String keySendedNumber = "|";

    private static final String keySendNextNumber = "*";

    private static final String keyNeedSendNumber = "=";

    private static final String keyName = "#";

    /**
     * Zero means sendOneOverDo acts on the first poll after mss reports success.
     */
    private static final long onceSendOverNeedWaitTime = 0;

    /**
     * Price of one message. An amount of 6 needs 6 / 2 = 3 messages, and send rejects any amount
     * below 2 or not divisible by 2.
     */
    private static final int onceMoney = 2;

    /**
     * Screen states for setState. send also uses -1 as a holding state before the first tip.
     */
    private static final byte STATE_SEND_FIRST_TIP = 0;

    private static final byte STATE_SEND_OTHER_TIP = 1;

    private static final byte STATE_SENDING = 2;

    private static final byte STATE_SUCCESS_TIP = 3;

    private static final byte STATE_SUCCESS_BACK = 4;

    private static final byte STATE_FAIL_TIP = 5;

    private static final byte STATE_FAIL_BACK = 6;

    private static final byte STATE_BACK_TIP = 7;

    private String[] tipSendOtherSms = {
            "您已发送",
            keySendedNumber,
            "条，请点击确定发送第",
            keySendNextNumber,
            "条。"
    };

    private String[] tipSendFirstNumber = {
            "\n您将选择使用",
            spNameString,
            "费用共为",
            keyValue,
            "元，需发",
            keyNeedSendNumber,
            "条扣费信息请点击确定发送第一条，",
            "信息费" + onceMoney,
            "元/条，继续点播开始享受服务，返回则不扣费。",

            "客服电话：010-00000000"
    };

    private String[] tipSendSuccess = {
            "您已成功发送",
            keyNeedSendNumber,// 这是满足的条数
            "条，感谢购买",
            cpName,
            "单机游戏",
            keyName,// 这是计费名称
            "，费用共为",
            keyValue,// 这是金额
            "元（不含通讯费）。",
            spNameString,
            helpTelphoneNumberString
    };

    /**
     * Static manager shared by instances. It is set in onCreate and nulled in onDestroy, so
     * setState and send throw NullPointerException if they run outside that window.
     */
    private static BillingObjectManager bom = null;

    /**
     * After each update sendNextNumber equals sendedNumber + 1.
     */
    private int sendedNumber = 0;

    private int sendNextNumber = 0;

    private int needSendNumber = 1;

    /**
     * Set on any delivered message. It is reset only in onCreate, not in send, so it carries over
     * between payments on the same instance.
     */
    private boolean isSendOnceSuccess = false;

    public YiXunTools() {
    }

    public void onCreate(Bundle savedInstanceState) {
        System.out.println("DianXinTools");
        isSendOnceSuccess = false;
        // 加载计费对象文件管理器
        BillingObjectManager.setContext(this);
        System.out.println("bom= " + bom);
        bom = BillingObjectManager.getInstence();
        bom.loadBilling();

        super.onCreate(savedInstanceState);
        System.out.println("DianXinTools onCreate");

        // Registers this object with mss as its MySmsSenderInterface, the type that declares
        // sendSuccess and sendFail.
        mss.addMySmsSenderInterface(this);
    }

    private void setState(byte state) {

        // The new state is stored before its screen is built.
        this.state = state;
        System.out.println("setState state= " + state);
        System.gc();
        switch (state) {
            case -1:
                initHolding();
                break;
            case STATE_SEND_FIRST_TIP:
                initSendFirstTip();
                break;
            case STATE_SEND_OTHER_TIP:
                initSendOtherTip();
                break;
            case STATE_SENDING:
                initSendingMy();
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
            case STATE_BACK_TIP:
                initBackTip();
                break;
            case STATE_FAIL_BACK: {
                // isPayPart is true only when a saved record exists and its paid amount is below
                // the total. For example, 2 paid of 6 gives true, and no record or 6 of 6 gives
                // false.
                BillingObject bo = bom.getBillingObjectById(billingID);
                if (bo == null) {
                    isPayPart = false;
                } else {
                    if (bo.getPayedMoney() < bo.getTotleMoney()) {
                        isPayPart = true;
                    } else {
                        isPayPart = false;
                    }
                }
                initFailBack();
            }
                break;
            default:
                break;
        }
        System.gc();
    }

    /**
     * Builds text by walking the template: token elements are replaced with current values and all
     * other elements are appended as they are. For example, tipSendOtherSms with sendedNumber 1
     * and sendNextNumber 2 yields "您已发送1条，请点击确定发送第2条。".
     */
    private String keysSetStringArray(String[] strArray) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < strArray.length; i++) {
            if (strArray[i].equals(keyValue)) {
                sb.append(value);
            } else if (strArray[i].equals(keyName)) {
                if (isReg) {
                    sb.append("正版验证");
                } else {
                    sb.append("道具");
                }
            } else if (strArray[i].equals(keySendedNumber)) {
                sb.append(sendedNumber);
            } else if (strArray[i].equals(keySendNextNumber)) {
                sb.append(sendNextNumber);
            } else if (strArray[i].equals(keyNeedSendNumber)) {
                sb.append(needSendNumber);
            } else {
                sb.append(strArray[i]);
            }
        }
        return sb.toString();
    }

    private void initSendFirstTip() {
        String temp = keysSetStringArray(tipSendFirstNumber);
        // The caller-supplied gameSmsTip is placed before the filled-in price tip.
        StringBuffer sb = new StringBuffer(gameSmsTip);
        sb.append(temp);
        temp = sb.toString();
        initSendTip(temp);
    }

    private void initSendTip(String text) {
        setTextToTextView(text, "确定", "返回",
                new View.OnClickListener() {

                    public void onClick(View v) {
                        // Confirm moves to sending. The second button goes to the back tip rather
                        // than leaving directly.
                        setState(STATE_SENDING);
                    }
                },
                new View.OnClickListener() {

                    public void onClick(View v) {
                        // 设定提示没有支付或还未支付成功
                        // 跳转到可以选择状态的返回界面
                        setState(STATE_BACK_TIP);
                    }
                }
        );
    }

    private void initSendOtherTip() {
        String temp = keysSetStringArray(tipSendOtherSms);
        initSendTip(temp);
    }

    private String getText() {
        StringBuffer sb = new StringBuffer();
        // Message text is the fixed prefix followed by gameIDMe and palnumMy, with no separators.
        sb.append(zhilingTou);
        sb.append(gameIDMe);
        sb.append(palnumMy);
        return sb.toString();
    }

    private void initSendingMy() {
        String telNumber = telphoneNumber;
        String text = getText();
        initSending(telNumber, text);
    }

    private void initSuccessTip() {
        // No confirm button here. Only the back button continues, to STATE_SUCCESS_BACK.
        setTextToTextView(keysSetStringArray(tipSendSuccess), null, "返回",
                null,
                new View.OnClickListener() {

                    public void onClick(View v) {
                        setState(STATE_SUCCESS_BACK);
                    }
                }
        );
    }

    private void initBackTip() {
        setTextToTextView("您还未完成付费，建议您继续付费。", "确定", "退出",
                new View.OnClickListener() {

                    public void onClick(View v) {
                        // 回到发送提示界面
                        gotoSendTip();
                    }
                },
                new View.OnClickListener() {

                    public void onClick(View v) {
                        yixunPayFailDo();
                    }
                }
        );
    }

    /**
     * A registration payment counts as success when at least one message has gone through and
     * payment is partial. For example, with needSendNumber 3 and sendedNumber 1 it goes to
     * STATE_SUCCESS_BACK. Any other case goes to STATE_FAIL_BACK.
     */
    private void yixunPayFailDo() {
        if (isReg) {
            if (isSendOnceSuccess) {
                if (sendedNumber > 0 && sendedNumber < needSendNumber) {
                    // 正版验证已部分付费,按成功返回
                    setState(STATE_SUCCESS_BACK);
                    return;
                }
            }
        }
        setState(STATE_FAIL_BACK);
    }

    private void initFailTip() {
        setTextToTextView("用户您好！感谢您的支持！此手机号码暂时无法完成通信账户支付，是否重试？", "重试",
                "退出", new View.OnClickListener() {

                    public void onClick(View v) {
                        // 回到发送提示界面
                        gotoSendTip();
                    }
                },
                new View.OnClickListener() {

                    public void onClick(View v) {
                        yixunPayFailDo();
                    }
                }
        );
    }

    @Override
    public void run() {
        // Keeps a period of about 100 ms: if sendOneOverDo took 30 ms it sleeps 70 ms, and if it
        // took 95 ms it still sleeps the 10 ms minimum. The loop ends only when isRuning turns
        // false.
        while (isRuning) {
            long startTime = System.currentTimeMillis();
            sendOneOverDo();

            long useTime = 100L - (System.currentTimeMillis() - startTime);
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

    public void sendYB(int value, String billingID, boolean isReg,
                       String gameSmsTip) {
        send(value, billingID, isReg, gameSmsTip);
    }

    private void send(int value, String billingID, boolean isReg,
                      String gameSmsTip) {
        // The send state is cleared before validation, so a result left from an earlier payment
        // cannot drive the new poll loop.
        mss.resetSendState();
        this.value = value;
        this.billingID = billingID;
        this.isReg = isReg;
        this.gameSmsTip = gameSmsTip;
        // An amount of 5 fails (5 % 2 = 1), as does 0 (below 2). Both go through yixunPayFailDo
        // without starting the poll thread.
        if (value < 2 || value % onceMoney != 0) {
            System.out.println("金额不是" + onceMoney + "元的整数倍");
            yixunPayFailDo();
            return;
        }
        if (!checkFieldTrue()) {
            yixunPayFailDo();
            return;
        }
        // The holding state is entered, the poll thread started and the view shown before the
        // first tip is chosen.
        setState((byte) -1);
        isRuning = true;
        new Thread(this).start();
        showMe();

        BillingObject bo = bom.getBillingObjectById(billingID);
        // With no saved record the payment starts at message 1. With a saved record the counts
        // resume from the money already paid.
        if (bo == null) {
            updataFirstSendNumbers();
            setState(STATE_SEND_FIRST_TIP);
        } else {
            updataOhterSendNumbers(bo.getPayedMoney());
            setState(STATE_SEND_OTHER_TIP);
        }

    }

    /**
     * 跟新需要的短信数,已发送的短信数
     */
    private void updataFirstSendNumbers() {
        needSendNumber = value / onceMoney;
        sendedNumber = 0;
        sendNextNumber = sendedNumber + 1;
    }

    /**
     * 跟新需要的短信数,已发送的短信数
     */
    private void updataOhterSendNumbers(int payedMoney) {
        needSendNumber = value / onceMoney;
        // With value 6 and payedMoney 2: needSendNumber 3, sendedNumber 1, sendNextNumber 2, so
        // the next tip asks for the second message.
        sendedNumber = payedMoney / onceMoney;
        sendNextNumber = sendedNumber + 1;
    }

    /**
     * 跟新发送成功一次+1
     */
    private void updataSendedOneSuccessNumber() {
        sendNextNumber = sendNextNumber + 1;
        sendedNumber = sendedNumber + 1;
    }

    private boolean isPaySuccess() {
        // Uses >= so that a count above the need also counts as fully paid.
        return sendedNumber >= needSendNumber;
    }

    private boolean isFirstNumber() {
        // The full price tip appears only before the first message. Later prompts use the short
        // progress tip.
        return sendNextNumber == 1;
    }

    /**
     * 跳转到发送提示界面
     */
    private void gotoSendTip() {
        if (isFirstNumber()) {
            setState(STATE_SEND_FIRST_TIP);
        } else {
            setState(STATE_SEND_OTHER_TIP);
        }
    }

    private void sendOneOverDo() {
        // Called from the poll thread on each tick. Once a result is seen, mss is reset first so
        // the same result is not handled again on the next tick, and while neither success nor
        // failure is reported nothing changes.
        if (mss.isSuccess()) {
            if (System.currentTimeMillis() - mss.getSuccessTime() >= onceSendOverNeedWaitTime) {
                mss.resetSendState();
                // 成功
                if (isPaySuccess()) {
                    // Success tip only after the last required message. Otherwise the next send
                    // tip is shown.
                    setState(STATE_SUCCESS_TIP);
                } else {
                    gotoSendTip();
                }
            }
        } else {
            // 失败
            if (mss.isFail()) {
                mss.resetSendState();
                setState(STATE_FAIL_TIP);
            } else {
                return;
            }
        }
    }

    public void sendSuccess() {
        System.out.println("sendSuccess");
        // The counters are advanced and saved on every delivered message, so progress survives
        // even if later messages fail.
        isSendOnceSuccess = true;
        updataSendedOneSuccessNumber();
        saveBilling();
    }

    private void saveBilling() {
        BillingObject bo = new BillingObject();
        bo.setBillingID(billingID);
        bo.setTotleMoney(value);
        // The paid amount is derived from the count: 2 messages at 2 each are saved as 4.
        bo.setPayedMoney(sendedNumber * onceMoney);
        bom.setBillingObject(bo);
        bom.saveBilling();
    }

    public void sendFail() {
        // Only logged. Failure is acted on by the poll loop when mss.isFail reports it.
        System.out.println("sendFail");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared manager is dropped here, so any later payment needs another onCreate to
        // reload it.
        BillingObjectManager.setContext(null);
        bom = null;
    }

}
