package com.a.a.a.a;

import android.view.View;

final class AltDismissClickListener implements View.OnClickListener {

    final AltButtonDialog dialog;
    private final View.OnClickListener listener;

    AltDismissClickListener(AltButtonDialog dialog, View.OnClickListener listener) {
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
