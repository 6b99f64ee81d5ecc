package com.zy.mo9;

import android.view.View;

/** The order's cancel button: closes the mo9 screen unpaid. */
final class CancelCallback implements View.OnClickListener {
    private final Mo9Activity activity;

    CancelCallback(Mo9Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The stored payment result is left untouched.
        activity.finish();
    }
}
