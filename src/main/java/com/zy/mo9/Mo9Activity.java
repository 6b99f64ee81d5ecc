/*
 * Runs one payment order as an Android screen, from launch through confirmation to the reported
 * result. The static pay method stores the listener and context, packs the order into a
 * "PayBundle" extra and starts this activity. onCreate reads that bundle back, shows the amount
 * and a fresh order id, and writes order values into the static defaultParams table. If the ids
 * pass validation, it posts a confirm dialog through the handler; otherwise it shows an error
 * dialog. onActivityResult for request 100 records the billing id and outcome in BillingStore and
 * shows a matching dialog.
 */
package com.zy.mo9;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

public final class Mo9Activity extends BaseActivity {
    // Request parameters; entries with a null value are filled in per order.
    static final String[][] defaultParams = {{"amount", null}, {"app_init_credit", "0"}, {"currency", "CNY"}, {"extra_param", null}, {"invoice", null}, {"item_name", null}, {"lc", "CN"}, {"notify_url", "http://wap.pay.example/interface/mo9/mo9.php?"}, {"payer_id", null}, {"pay_to_email", "merchant@shop.example"}, {"version", "2"}};
    /**
     * Keys whose values urlEncodeIfNeeded percent-encodes; any key not listed here passes through
     * unchanged.
     */
    private static final String[] urlEncodedParams = {"extra_param", "item_name", "app_id"};

    /**
     * Order data travels under the keys onCreate reads back: itemId becomes billingId, invoice
     * becomes billingName, partnerId becomes plnum, and payValue 150 becomes the string "150"
     * under payMoney.
     */
    public static void pay(Context from, int payValue, String itemName, String appId, String itemId, String invoice, String partnerId, Mo9PayResultInterface listener) {
        paymentListener = null;
        paymentListener = listener;
        Intent intent = new Intent();
        intent.setClass(from, Mo9Activity.class);
        Bundle payBundle = new Bundle();
        payBundle.putString("payMoney", String.valueOf(payValue));
        payBundle.putString("payInfo", itemName);
        payBundle.putString("gameId", appId);
        payBundle.putString("plnum", partnerId);
        payBundle.putString("billingId", itemId);
        payBundle.putString("billingName", invoice);
        intent.putExtra("PayBundle", payBundle);
        attachContext(from);
        from.startActivity(intent);
    }

    private void showResultDialog(String resultCode) {
        String ok = getString(StringIds.ok);
        TipCallback callback = new TipCallback(this);
        System.out.println("viewTips resultCode= " + resultCode);
        SdkHelper.showDialog(this, getString(StringIds.tipsTitle), resultCode, ok, callback);
    }

    /**
     * The checks run in order and the first failure picks the message, which is shown in a dialog
     * before false is returned. partnerId needs exactly 4 characters, and appId and itemId exactly
     * 2 each; partnerId "12345" fails before appId is looked at.
     */
    private boolean validateInput(String partnerId, String appId, String itemId) {
        String resultCode = null;
        boolean success = false;
        try {
            if (partnerId == null) {
                resultCode = getString(StringIds.partnerIdMissing);
            } else if (partnerId.length() != 4) {
                resultCode = getString(StringIds.partnerIdInvalid);
            } else if (appId == null) {
                resultCode = getString(StringIds.gameIdMissing);
            } else if (appId.length() != 2) {
                resultCode = getString(StringIds.idInvalid);
            } else if (itemId == null) {
                resultCode = getString(StringIds.idInvalid);
            } else if (itemId.length() != 2) {
                resultCode = getString(StringIds.idInvalid);
            } else {
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!success) {
            showResultDialog(resultCode);
        }
        return success;
    }

    // Runs the payment request off the UI thread.
    static void startPayRequest(Mo9Activity activity) {
        new Thread(new PayRequestTask(activity, (byte) 0)).start();
    }

    /**
     * Overwrites the first row with a matching key in the shared static table, so later orders in
     * the same process see the last stored values; an unknown key changes nothing and returns
     * false.
     */
    private static boolean updateDefaultParam(String key, String value) {
        boolean found = false;
        for (int i = 0; i < defaultParams.length; i++) {
            if (defaultParams[i][0].equals(key)) {
                defaultParams[i][1] = value;
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * URLEncoder turns item_name "a b" into "a+b", while keys not in the list come back as given.
     */
    static String urlEncodeIfNeeded(String key, String value) {
        for (int i = 0; i < urlEncodedParams.length; i++) {
            if (urlEncodedParams[i].equals(key)) {
                try {
                    return URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // When encoding throws, the loop goes on and the raw value is returned.
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    protected TextView payInfoView = null;
    protected Button confirmButton = null;
    protected Button cancelButton = null;
    /**
     * onCreate posts a message with what set to 1 to this handler, carrying the confirm dialog's
     * text and callbacks.
     */
    private Handler handler = new BillingStore(this);
    /**
     * Kept from the bundle so onActivityResult can hand it to BillingStore.
     */
    private String billingId = null;
    String signKey = "sign";

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkHelper.init();
        setContentView(LayoutIds.payment);
        this.payInfoView = (TextView) findViewById(ViewIds.payInfoText);
        this.confirmButton = (Button) findViewById(ViewIds.confirmButton);
        this.cancelButton = (Button) findViewById(ViewIds.cancelButton);
        Intent intent = getIntent();
        Bundle payBundle = intent.getBundleExtra("PayBundle");
        // Each creation gets a new random id, which is both displayed and stored as the invoice
        // parameter.
        String orderId = UUID.randomUUID().toString();
        String payInfo = payBundle.getString("payInfo");
        String payMoney = payBundle.getString("payMoney");
        // The amount arrives in hundredths, so "150" gives 1.5f and the display "1.5" followed by
        // the currency unit. A missing or non-numeric payMoney throws here.
        String value = String.valueOf(Integer.parseInt(payMoney) / 100.0f);
        System.out.println("value= " + value);
        String payMoneyStr = value + getString(StringIds.currencyUnit);
        this.payInfoView.setText(payInfo);
        ((TextView) findViewById(ViewIds.payMoneyText)).setText(payMoneyStr);
        ((TextView) findViewById(ViewIds.orderIdText)).setText(orderId);
        // The order id is written back into the intent's bundle so later reads of the extras can
        // see it.
        payBundle.putString("orderId", orderId);
        intent.putExtra("PayBundle", payBundle);
        // payer_id is set from the device's ANDROID_ID before validation runs.
        updateDefaultParam("payer_id", Settings.Secure.getString(getContentResolver(), "android_id"));
        updateDefaultParam("invoice", orderId);
        String partnerId = payBundle.getString("plnum");
        String appId = payBundle.getString("gameId");
        String itemId = payBundle.getString("billingId");
        this.billingId = itemId;
        String invoice = payBundle.getString("billingName");
        // Only valid ids fill the item fields and amount and post the confirm dialog. payer_id and
        // invoice have already been updated by this point, whatever the result.
        if (validateInput(partnerId, appId, itemId)) {
            // By the length checks this joins 4, 2 and 2 characters, so "1234", "05" and "07" give
            // "12340507".
            updateDefaultParam("extra_param", partnerId + appId + itemId);
            updateDefaultParam("item_name", invoice);
            updateDefaultParam("amount", value);
            // The message carries, in this order, the pay info, cancel text, confirm text, cancel
            // callback and confirm callback.
            Message msg = this.handler.obtainMessage(1, new Object[]{payInfo, getString(StringIds.cancel), getString(StringIds.confirm), new CancelCallback(this), new ConfirmCallback(this)});
            this.handler.sendMessage(msg);
        }
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected final void onResume() {
        super.onResume();
        SdkHelper.init();
        SdkHelper.onResume();
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is handled. Result 10 counts as success, 11 as cancelled and any
        // other code as failure, and every case stores billingId in BillingStore before showing
        // its dialog.
        if (requestCode == 100) {
            if (resultCode == 10) {
                BillingStore.setBillingId(this.billingId);
                BillingStore.setPaySuccess(true);
                showResultDialog(getString(StringIds.paySuccess));
            } else if (resultCode == 11) {
                BillingStore.setBillingId(this.billingId);
                BillingStore.setPaySuccess(false);
                showResultDialog(getString(StringIds.payCancelled));
            } else {
                BillingStore.setBillingId(this.billingId);
                BillingStore.setPaySuccess(false);
                showResultDialog(getString(StringIds.payFailed));
            }
        }
    }
}
