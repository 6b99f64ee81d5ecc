/*
 * Runs toast and dialog work on the thread whose looper the handler was created with. It
 * dispatches on msg.what, with arguments packed by position into an Object[] in msg.obj. Codes 1
 * to 5 build and show a new SuperPayDialog or SuperPayDialogProgressBar. Each then cancels the
 * dialog held in DialogHelper.dialog, stores the new one there and attaches the cancel, dismiss
 * and key listeners. Code 0 shows a short toast, 6 closes the tracked dialog and 7 re-shows it.
 */
package com.zy.yeePayTool;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.galvelor.zy.superpay.publicviews.SuperPayDialogProgressBar;
import com.galvelor.zy.superpay.publicviews.SuperPayDialog;

final class DialogHandler extends Handler
{
	@Override
	public final void handleMessage(Message msg)
	{
		try
		{
			int what = msg.what;
			// Codes 6 and 7 never read obs, so their messages may carry a null obj; casting null
			// succeeds.
			Object[] obs = (Object[]) msg.obj;

			switch (what)
			{
				// Expects obs as {Context, toast text}.
				case 0:
					// toast
					Context ct0 = (Context) obs[0];
					String msg0 = (String) obs[1];
					Toast.makeText(ct0, msg0, Toast.LENGTH_SHORT).show();
					break;
				// Expects {Context, title, message}; the dialog gets a single button with an empty
				// label and no click listener.
				case 1:
					Context ct1 = (Context) obs[0];
					String title1 = (String) obs[1];
					String message1 = (String) obs[2];

					SuperPayDialog bd1 = new SuperPayDialog(ct1);
					bd1.show();
					bd1.setTitle(title1);
					bd1.setMessage(message1);
					bd1.addButton("", null);

					// The new dialog is already showing when the old one is cancelled. The old
					// dialog's later dismiss callback leaves the field alone, because the field
					// already points at the new dialog.
					DialogHelper.closeDialog();
					DialogHelper.dialog = bd1;

					System.out.println("setDialog dialog= " + DialogHelper.dialog);

					DialogHelper.dialog.setOnCancelListener(new CancelListener());
					DialogHelper.dialog.setOnDismissListener(new DismissListener());
					DialogHelper.dialog.setOnKeyListener(new KeyHandler());
					break;
				// Expects seven elements: {Context, title, message, first label, first listener,
				// second label, second listener}.
				case 2:
					// button 2
					Context ct2 = (Context) obs[0];
					String title2 = (String) obs[1];
					String message2 = (String) obs[2];
					String on1 = (String) obs[3];
					View.OnClickListener oc1 = (View.OnClickListener) obs[4];
					String on2 = (String) obs[5];
					View.OnClickListener oc2 = (View.OnClickListener) obs[6];

					SuperPayDialog bd2 = new SuperPayDialog(ct2);
					bd2.show();
					bd2.setTitle(title2);
					bd2.setMessage(message2);
					bd2.addButton(on1, oc1);
					bd2.addButton(on2, oc2);

					DialogHelper.closeDialog();
					DialogHelper.dialog = bd2;

					System.out.println("setDialog dialog= " + DialogHelper.dialog);

					DialogHelper.dialog.setOnCancelListener(new CancelListener());
					DialogHelper.dialog.setOnDismissListener(new DismissListener());
					DialogHelper.dialog.setOnKeyListener(new KeyHandler());
					break;
				// Expects five elements {Context, title, message, label, listener}, the layout
				// DialogHelper.postDialog builds.
				case 3:
					// button 1
					Context ct3 = (Context) obs[0];
					String title3 = (String) obs[1];
					String message3 = (String) obs[2];
					String on3 = (String) obs[3];
					View.OnClickListener oc3 = (View.OnClickListener) obs[4];

					SuperPayDialog bd3 = new SuperPayDialog(ct3);
					bd3.show();
					bd3.setTitle(title3);
					bd3.setMessage(message3);
					bd3.addButton(on3, oc3);

					DialogHelper.closeDialog();
					DialogHelper.dialog = bd3;

					System.out.println("setDialog dialog= " + DialogHelper.dialog);

					DialogHelper.dialog.setOnCancelListener(new CancelListener());
					DialogHelper.dialog.setOnDismissListener(new DismissListener());
					DialogHelper.dialog.setOnKeyListener(new KeyHandler());
					break;
				// Same five-element layout as code 3, but builds a SuperPayDialogProgressBar.
				case 4:
					// altBtn 1
					Context ct4 = (Context) obs[0];
					String title4 = (String) obs[1];
					String message4 = (String) obs[2];
					String on4 = (String) obs[3];
					View.OnClickListener oc4 = (View.OnClickListener) obs[4];

					SuperPayDialogProgressBar bd4 = new SuperPayDialogProgressBar(ct4);
					bd4.show();
					bd4.setTitle(title4);
					bd4.setMessage(message4);
					bd4.addButton(on4, oc4);

					DialogHelper.closeDialog();
					DialogHelper.dialog = bd4;

					System.out.println("setDialog dialog= " + DialogHelper.dialog);

					DialogHelper.dialog.setOnCancelListener(new CancelListener());
					DialogHelper.dialog.setOnDismissListener(new DismissListener());
					DialogHelper.dialog.setOnKeyListener(new KeyHandler());
					break;
				// Expects {Context, title, message}; this progress-bar dialog gets no button.
				case 5:
					// altBtn 0
					Context ct5 = (Context) obs[0];
					String title5 = (String) obs[1];
					String message5 = (String) obs[2];

					SuperPayDialogProgressBar bd5 = new SuperPayDialogProgressBar(ct5);
					bd5.show();
					bd5.setTitle(title5);
					bd5.setMessage(message5);

					DialogHelper.closeDialog();
					DialogHelper.dialog = bd5;

					System.out.println("setDialog dialog= " + DialogHelper.dialog);

					DialogHelper.dialog.setOnCancelListener(new CancelListener());
					DialogHelper.dialog.setOnDismissListener(new DismissListener());
					DialogHelper.dialog.setOnKeyListener(new KeyHandler());
					break;
				case 6:
					// close
					DialogHelper.closeDialog();
					break;
				case 7:
					// show
					System.out.println("showDialog");
					// Hiding and then showing brings the tracked dialog back up; with no tracked
					// dialog, only a log line is printed.
					if (DialogHelper.dialog != null)
					{
						DialogHelper.dialog.hide();
						DialogHelper.dialog.show();
					}
					else
					{
						System.out.println("showDialog dialogI=null");
					}
					break;
			}
		}
		catch (Exception e)
		{
			// A malformed obs with wrong types or too few elements throws ClassCastException or
			// ArrayIndexOutOfBoundsException, which is only printed. Unknown what codes match no
			// case and do nothing.
			e.printStackTrace();
		}
	}
}
