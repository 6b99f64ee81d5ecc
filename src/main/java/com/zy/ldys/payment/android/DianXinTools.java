/*
 * SMS payment screen that charges an amount as a series of messages priced at 2 each. onCreate
 * checks the amount, card type and parameters, then either starts a new payment or resumes one
 * from its stored BillingRecord. A numbered state machine in setState shows a dialog, sends the
 * next SMS or reports the result for each state. A background run loop polls MySmsSender every 100
 * ms and moves to the next message, the success dialog or the failure dialog. sendSuccess saves
 * progress after every sent message, and the static setState and showSecondConfirm let outside
 * listener classes drive the private state machine.
 */
package com.zy.ldys.payment.android;

import android.content.Intent;
import android.os.Bundle;

public final class DianXinTools extends AbstractTools implements ProgressListener {
    // 静态变量
    static private String typeTwoPropCode = "139#HJ75#";
    static private String typeTwoStoryCode = "140#HJ76#";

    static private String typeOnePropCode = "4#HJ31#";
    static private String typeOneStoryCode = "4#HJ32#";

    /**
     * Static, set in onCreate and cleared in onDestroy, so sendSuccess and state 6 need it loaded
     * first.
     */
    static private BillingStore recordStore = null;

    // 信息参数
    private String cardNumber = null;

    /**
     * In buildMessage, "|" becomes sentCount and "*" becomes sentTimes.
     */
    private String[] sentTipParts = { "您已发送", "|", "条，请点击确定发送第", "*", "条。" };

    /**
     * "telephone" becomes cardNumber, "#" the story or prop word, "$" the amount and "="
     * totalTimes. The 2 per message matches the amount / 2 used for totalTimes.
     */
    private String[] sendTipParts = {
            "\n尊敬的用户，点击确定即同意向",
            "telephone",
            "发送短信以确认购买",
            "示例工作室", "#",
            "，",
            "由示例科技提供的支付服务，",
            "费用共为",
            "$",
            "元，需发",
            "=",
            "条扣费信息请点击确定发送第一条，信息费",
            String.valueOf(2), "元/条（不含通讯费），继续点播开始享受服务，", "客服电话：010-00000000" };

    private byte cardType = -1;
    private String[] successParts = { "您已成功发送", "=", "条，", "示例工作室", "#",
            "购买成功，费用共为", "$", "元（不含通讯费）。", "由示例科技提供的支付服务，", "客服电话：010-00000000" };

    /**
     * sentCount counts confirmed sends, sentTimes is the 1-based number of the next message, and
     * totalTimes is how many messages the amount needs.
     */
    private int sentCount = 0;
    private int sentTimes = 0;
    private int totalTimes = 1;

    // 辅助方法

    private String buildMessage(String[] parts) {
        // A placeholder is replaced only when it is a whole array element, and null elements are
        // skipped. For example, sentTipParts with sentCount 1 and sentTimes 2 yields the prompt
        // for sending message 2 after 1 has been sent.
        StringBuffer msgBuf = new StringBuffer();

        for (int i = 0; i < parts.length; i++) {
            if (parts[i] != null) {
                if (parts[i].equals("$"))
                    msgBuf.append(amount);
                else if (parts[i].equals("#"))
                    if (isReg) {
                        msgBuf.append("剧情");
                    } else {
                        msgBuf.append("道具");
                    }
                else if (parts[i].equals("|"))
                    msgBuf.append(sentCount);
                else if (parts[i].equals("*"))
                    msgBuf.append(sentTimes);
                else if (parts[i].equals("="))
                    msgBuf.append(totalTimes);
                else if (parts[i].equals("telephone"))
                    msgBuf.append(cardNumber);
                else
                    msgBuf.append(parts[i]);

            }
        }
        return msgBuf.toString();
    }

    private void setState(byte newState) {

        String smsAddress;
        state = newState;
        System.out.println("setState state= " + state);
        // The state is stored before the switch, so the handlers and the listeners see the new
        // value.
        System.gc();

        switch (state) {
        case -1:
            showPleaseWait();
            break;
        // Full confirmation for the first message, with the game's tip text placed before the
        // built message.
        case 0:
            smsAddress = buildMessage(sendTipParts);
            showTip(new StringBuffer(gameSmsTip).append(smsAddress)
                    .toString());
            break;
        // Shorter prompt used between messages and when a stored payment is resumed.
        case 1:
            smsAddress = buildMessage(sentTipParts);
            showTip(smsAddress);
            break;
        // The SMS body is the card-type prefix (story or prop), then palNum, gameId and billingId;
        // a card type other than 1 or 2 gets no prefix. With valid parameters, 8 characters follow
        // the prefix.
        case 2:
            String number = cardNumber;
            String text = "";
            {
                StringBuffer buf = new StringBuffer();

                if (cardType == 2) {
                    if (isReg) {
                        buf.append(typeTwoStoryCode);
                    } else {
                        buf.append(typeTwoPropCode);
                    }
                } else if (cardType == 1) {
                    if (isReg) {
                        buf.append(typeOneStoryCode);
                    } else {
                        buf.append(typeOnePropCode);
                    }
                }
                buf.append(palNum);
                buf.append(gameId);
                buf.append(billingId);

                text = buf.toString();
            }
            sendSms(number, text);
            break;
        // All messages are sent, and the only button leads to DianXinOption4Listener.
        case 3:
            showDialog(buildMessage(successParts), null, "返回",
                    null, new DianXinOption4Listener(this));
            break;
        // Reports success on a worker thread.
        case 4:
            startSuccessWorker();
            break;
        // The send failed, so the user is asked whether to retry or exit.
        case 5:
            showDialog("用户您好！感谢您的支持！此手机号码暂时无法完成通信账户支付，是否重试？", "确定",
                    "退出", new DianXinReloadListener(this),
                    new DianXinOption6cListener(this));
            break;
        case 6:
            // canRetry is decided before startFailWorker runs, and a missing record also gives
            // false.
            BillingRecord tempRecord = recordStore.findRecord(billingId);
            // Retry is offered only while the stored paid parts are below the stored total.
            if (tempRecord == null
                    || tempRecord.getPaidParts() >= tempRecord
                            .getTotalParts()) {
                canRetry = false;
            } else {
                canRetry = true;
            }
            startFailWorker();
            break;
        // Prompt to continue an unfinished payment.
        case 7:
            showDialog("您还未完成付费，建议您继续付费。", "确定",
                    "退出", new DianXinRefreshListener(this),
                    new DianXinOption6bListener(this));
            break;
        // Shown for a bad amount or invalid parameters, with only an exit button.
        case 8:
            showExit("参数不全或参数错误");
            break;
        // Shown when onCreate found no card number for the card type.
        case 9:
            showExit("无SIM卡，或无法识别的SIM卡");
            break;
        }

        System.gc();
    }

    // 弹出购买二次确认对话框
    static void showSecondConfirm(DianXinTools tools) {
        DialogHelper.showTwoButtonDialog(tools, "二次确认", "确认购买？", "确认", "放弃",
                new DianXinOption2Listener(tools), new DianXinDialogListener(tools));
    }

    static void setState(DianXinTools tools, byte newState) {
        tools.setState(newState);
    }

    /**
     * The OK button goes to DianXinPayListener and the back button to DianXinOption7Listener.
     */
    private void showTip(String s) {
        showDialog(s, "确定", "返回",
                new DianXinPayListener(this),
                new DianXinOption7Listener(this));
    }

    private void showExit(String text) {
        showDialog(text, null, "退出", null,
                new DianXinOption6Listener(this));
    }

    // 业务方法
    final void sendNextSms() {
        if (sentTimes == 1) {
            setState((byte) 0);
        } else {
            setState((byte) 1);
        }
    }

    // 接口方法
    @Override
    public final void init(int amount, String billingId, boolean isReg,
            String gameSmsTip) {
        // Resetting the sender first keeps a sent or failed state left from an earlier send from
        // being picked up by run.
        smsSender.resetState();

        this.amount = amount;
        this.billingId = billingId;
        this.isReg = isReg;
        this.gameSmsTip = gameSmsTip;

    }

    // 接口方法
    @Override
    public final void sendSuccess() {
        System.out.println("sendSuccess");
        sentTimes++;
        sentCount++;
        BillingRecord tempRecord = new BillingRecord();
        tempRecord.setBillingId(billingId);
        tempRecord.setPaidParts(amount);
        tempRecord.setTotalParts(sentCount * 2);
        recordStore.updateRecord(tempRecord);
        recordStore.saveAll();
    }

    /**
     * Only logs, because run handles a failure through isFailed and state 5.
     */
    @Override
    public final void sendFail() {
        System.out.println("sendFail");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        System.out.println("DianXinTools");
        super.onCreate(savedInstanceState);

        Intent intent = this.getIntent(); // 获取已有的intent对象

        // Without a cardType extra the value is -1, which leaves cardNumber null and leads to
        // state 9.
        byte CatType = intent.getByteExtra("cardType", (byte) -1);
        cardType = CatType;
        if (CatType == 2) {
            cardNumber = "1066900000";
        } else if (CatType == 1) {
            // isReg is already set here because super.onCreate has run init.
            if (isReg) {
                cardNumber = "10655550002";
            } else {
                cardNumber = "10655550001";
            }
        } else {
            cardNumber = null;
        }
        // The store is initialised before getInstance, and loadAll runs before any findRecord.
        BillingStore.init(this);
        System.out.println("bom= " + recordStore);
        recordStore = BillingStore.getInstance();
        recordStore.loadAll();

        // The checks run in this order: amount, then card, then parameters. The amount must be a
        // positive multiple of 2, so 5 or 0 leads to state 8.
        if ((amount < 2) || (amount % 2 != 0)) {
            System.out.println("金额不是2元的整数倍");
            setState((byte) 8);
        } else if (cardNumber == null){
            System.out.println("无法识别SIM卡类型");
            setState((byte) 9);
        } else if (!isParamsValid()) {
            setState((byte) 8);
        } else{
            setState((byte) -1);
            // 启动线程

            running = true;
            // The polling thread starts before the first prompt and runs until stopAndFinish
            // clears running.
            new Thread(this).start();

            System.out.println("DianXinTools onCreate");
            // 初始化进度监听器
            smsSender.setListener(this);

            // A stored record for this billing id means an interrupted payment is resumed rather
            // than started again.
            BillingRecord tempRecord = recordStore.findRecord(billingId);
            if (tempRecord == null) {
                // New payment: an amount of 6 gives totalTimes 3, sentCount 0 and sentTimes 1.
                totalTimes = amount / 2;
                sentCount = 0;
                sentTimes = sentCount + 1;
                setState((byte) 0);

            } else {
                // Resume: a stored totalParts of 4 gives sentCount 2 and sentTimes 3, and the
                // prompt asks for message 3.
                int paidFee = tempRecord.getTotalParts();
                totalTimes = amount / 2;
                sentCount = paidFee / 2;
                sentTimes = sentCount + 1;
                setState((byte) 1);
            }

        }

    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // The superclass has already cleared the sender's listener, and the static store is then
        // reset.
        BillingStore.init(null);
        recordStore = null;
    }

    // 接口方法
    @Override
    public final void run() {

        long prepareTime, waitTime;
        // One pass at a time handles either a finished send or a failed one.
        while (running) {
            prepareTime = System.currentTimeMillis();
            if (smsSender.isSent()) {
                // At least 5000 ms must pass after the last successful send before moving on. The
                // state is reset first so the same send is not handled twice.
                if ((System.currentTimeMillis() - smsSender.getLastSendTime()) >= 5000) {
                    smsSender.resetState();
                    // For example, 3 sent of 3 needed shows the success dialog (state 3).
                    if (sentCount >= totalTimes) {
                        setState((byte) 3);
                    } else {

                        sendNextSms();
                    }
                }
            } else if (smsSender.isFailed()) {
                smsSender.resetState();
                setState((byte) 5);
            }
            // Keeps a roughly 100 ms cycle; if a pass took 95 ms, the sleep is raised to the 10 ms
            // floor.
            waitTime = 100 - (System.currentTimeMillis() - prepareTime);

            if (waitTime < 10)
                waitTime = 10;
            try {
                Thread.sleep(waitTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
