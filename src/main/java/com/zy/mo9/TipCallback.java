package com.zy.mo9;

import android.view.View;

/** The result dialog's button: closes the mo9 screen. */
final class TipCallback implements View.OnClickListener {
    private final Mo9Activity activity;

    TipCallback(Mo9Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes the screen without changing the stored payment result.
        activity.finish();
    }
}
