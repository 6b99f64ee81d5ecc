package com.zy.mo9;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Shows message 1 {text, cancel text, confirm text, cancel listener, confirm listener} on the screen, and keeps
 * the payment's result until the screen closes.
 */
final class BillingStore extends Handler {
    /**
     * Static, so the result outlives this handler and release can read it.
     */
    private static String billingId = null;
    private static boolean paySuccess = false;
    private final Mo9Activity activity;

    BillingStore(Mo9Activity activity) {
        this.activity = activity;
    }

    static void setBillingId(String id) {
        billingId = id;
    }

    static void setPaySuccess(boolean success) {
        paySuccess = success;
    }

    static boolean isPaySuccess() {
        return paySuccess;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are ignored. A null text shows as empty, since nothing is hidden
        // here.
        if (msg.what == 1) {
            Object[] parts = (Object[]) msg.obj;
            activity.payInfoView.setText((String) parts[0]);
            activity.cancelButton.setText((String) parts[1]);
            activity.confirmButton.setText((String) parts[2]);
            activity.cancelButton.setOnClickListener((View.OnClickListener) parts[3]);
            activity.confirmButton.setOnClickListener((View.OnClickListener) parts[4]);
        }
    }
}
