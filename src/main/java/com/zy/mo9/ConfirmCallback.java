package com.zy.mo9;

import android.view.View;

/** The order's confirm button: sends the payment request. */
final class ConfirmCallback implements View.OnClickListener {
    private final Mo9Activity activity;

    ConfirmCallback(Mo9Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each tap calls this, and nothing here blocks a second tap.
        Mo9Activity.startPayRequest(activity);
    }
}
