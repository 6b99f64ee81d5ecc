package com.zy.mo9;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import com.galvelor.zy.superpay.publicviews.SuperPayDialog;

/** Shows the mo9 screen's dialogs on the UI thread, and brings the open one back when the screen resumes. */
final class SdkHelper {
    private static Handler handler = null;
    private static Dialog dialog = null;

    /** Must run on the UI thread: the dialogs are shown on its looper. */
    static void init() {
        handler = new Handler();
    }

    static void onResume() {
        // This shows the last dialog again only if it has not been dismissed.
        if (dialog != null) {
            dialog.show();
        }
    }

    static void showDialog(final Context con, final String title, final String text, final String button, final View.OnClickListener listener) {
        // handler stays null until init runs, so calling this earlier throws.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // show() comes first because the setters find their views only after the dialog is
                // created.
                SuperPayDialog shown = new SuperPayDialog(con);
                shown.show();
                shown.setTitle(title).setMessage(text).addButton(button, listener);
                shown.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        // Only the current dialog clears the field, so an older dialog closing
                        // never drops a newer one.
                        if (d == dialog) {
                            dialog = null;
                        }
                    }
                });
                dialog = shown;
            }
        });
    }
}
