package com.zy.mo9;

import android.app.Activity;
import android.content.Context;

/** Base of the mo9 screen: keeps the caller and its listener, and reports the stored result when the screen closes. */
class BaseActivity extends Activity {
    /**
     * Static, so there is one listener for the whole mo9 flow until release clears it.
     */
    protected static Mo9PayResultInterface paymentListener = null;
    private static Context context = null;

    protected static void attachContext(Context con) {
        context = con;
    }

    /**
     * This reports once, then clears the listener and the stored result, so a repeated call only
     * prints.
     */
    protected final void release() {
        if (paymentListener != null) {
            paymentListener.payResultmo9(BillingStore.isPaySuccess());
        } else {
            System.out.println("Mo9PayResultInterface == null");
        }
        paymentListener = null;
        context = null;
        BillingStore.setBillingId(null);
        BillingStore.setPaySuccess(false);
    }
}
