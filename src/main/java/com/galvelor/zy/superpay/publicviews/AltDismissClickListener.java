package com.galvelor.zy.superpay.publicviews;

import android.view.View;

final class AltDismissClickListener implements View.OnClickListener {

    final SuperPayDialogProgressBar dialog;
    private final View.OnClickListener listener;

    AltDismissClickListener(SuperPayDialogProgressBar dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    /**
     * The dialog is cancelled first; a null listener means the tap only closes it.
     */
    public final void onClick(View view) {
        this.dialog.cancel();
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
