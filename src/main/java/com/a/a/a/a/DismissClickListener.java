package com.a.a.a.a;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    final ButtonDialog dialog;
    private final View.OnClickListener listener;

    DismissClickListener(ButtonDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    public final void onClick(View paramView) {
        this.dialog.cancel();
        if (listener != null) {
            listener.onClick(paramView);
        }
    }
}
