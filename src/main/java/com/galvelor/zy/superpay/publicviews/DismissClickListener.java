package com.galvelor.zy.superpay.publicviews;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    final SuperPayDialog dialog;
    private final View.OnClickListener listener;

    DismissClickListener(SuperPayDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    /**
     * This cancels the dialog, then runs the caller's listener; with a null listener the tap only
     * closes.
     */
    public final void onClick(View view) {
        this.dialog.cancel();
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
