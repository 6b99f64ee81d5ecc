package com.galvelor.zy.superpay.publicviews;

import android.app.AlertDialog;
import com.a.a.a.a.DrawableIds;
import com.a.a.a.a.LayoutIds;
import com.a.a.a.a.StyleIds;
import com.a.a.a.a.ViewIds;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Same as SuperPayDialog, but it is built on the alternative layout and closes through
 * AltDismissClickListener.
 */
public final class SuperPayDialogProgressBar extends AlertDialog {

    private Context     context     = null;
    private int       buttonCount = 0;

    public SuperPayDialogProgressBar(Context context) {
    	super(context,StyleIds.dialogTheme);
    	this.context = context;
     }


    /**
     * The view is looked up in the layout from onCreate, so the dialog must be shown before this
     * is called.
     */
    public final SuperPayDialogProgressBar setMessage(String message) {
        final TextView messageView = (TextView) this.findViewById(ViewIds.messageView);
        messageView.setText(message);
        return this;
    }

    public final SuperPayDialogProgressBar addButton(String text, View.OnClickListener listener) {
               Button button = new Button(this.context);
        button.setBackgroundResource(DrawableIds.buttonBackground);
        button.setText(text);
        button.setMinWidth(60);
        button.setMinHeight(30);
        button.setPadding(5, 2, 5, 2);
        button.setOnClickListener(new AltDismissClickListener(this, listener));

        final ViewGroup parent = (ViewGroup) this.findViewById(ViewIds.buttonContainer);
                // A 10-pixel spacer goes before every button except the first one.
                if (this.buttonCount > 0) {
                        TextView spacer = new TextView(this.context);
            spacer.setWidth(10);
            parent.addView(spacer);
        }
        parent.addView(button);
        this.buttonCount++;
        return this;
    }

    public final SuperPayDialogProgressBar setTitle(String title) {
        final TextView titleView = (TextView) this.findViewById(ViewIds.titleView);
        titleView.setText(title);
        return this;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The alternative layout must hold the same view ids, because the setters look up those
        // ids.
        this.setContentView(LayoutIds.dialogLayoutAlt);
    }
}
