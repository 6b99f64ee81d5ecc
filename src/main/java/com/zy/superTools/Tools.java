/*
 * Moves toast and dialog requests onto the thread that owns one shared Handler, so callers on
 * other threads can ask for UI. Each helper packs its arguments by position into an Object[] and
 * posts a message. The message's what code picks a case in MyHandler.handleMessage, which casts
 * the array back and builds a Toast, SuperPayDialog or SuperPayDialogProgressBar. At most one
 * dialog is tracked in the static pdialog: setDialog closes the old one before storing the new
 * one, and close and show requests act on whatever is stored. initInUIThread must run before any
 * helper posts, because handler is null until then.
 */
package com.zy.superTools;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.galvelor.zy.superpay.publicviews.SuperPayDialog;
import com.galvelor.zy.superpay.publicviews.SuperPayDialogProgressBar;

/**
 * 1：Toast 2：dialog展示和关闭，统一在UI线程完成
 */
public final class Tools {
	/**
	 * Handler's no-argument constructor binds it to the calling thread's Looper, so every
	 * handleMessage call runs on that thread.
	 */
	private static Handler handler = null;

	/**
	 * Must run on a thread with a Looper, normally the UI thread, or the Handler constructor
	 * throws; a second call replaces the handler.
	 */
	protected static void initInUIThread() {
		handler = new MyHandler();
	}
	// 下面是dialog 处理器代码区

	private final static int MESSAGE_TOAST = 0;
	/**
	 * These what codes, with MESSAGE_TOAST above, each pick one case in handleMessage and fix how
	 * many array slots that case reads; for example, code 2 reads seven.
	 */
	private final static int MESSAGE_DIALOG_HAVE_ONE_BUTTON_NOT_DO = 1;
	private final static int MESSAGE_DIALOG_HAVE_TWO_BUTTON = 2;
	private final static int MESSAGE_DIALOG_HAVE_ONE_BUTTON = 3;
	private final static int MESSAGE_DIALOG_HAVE_ONE_BUTTON_AND_PROGREESS_BAR = 4;
	private final static int MESSAGE_DIALOG_NO_BUTTON_AND_ONE_PROGREESS_BAR = 5;
	private final static int MESSAGE_DIALOG_CLOSE = 6;
	private final static int MESSAGE_DIALOG_SHOW = 7;

	/**
	 * Every dialog creation, show, close and replacement in this class happens inside this
	 * handler's thread.
	 */
	private static class MyHandler extends android.os.Handler {

		@Override
		public void handleMessage(Message msg) {
			try {

				int what = msg.what;
				// Slots by position: 0 context, 1 title, 2 message, 3 and 4 first button label and
				// listener, 5 and 6 second label and listener. Close and show messages carry no
				// obj, so the cast yields null and no slot is read.
				Object[] msgs = (Object[]) msg.obj;
				switch (what) {
				case MESSAGE_TOAST: {
					Toast toast = Toast.makeText((Context) msgs[0],
							(String) msgs[1], Toast.LENGTH_SHORT);
					toast.show();
					break;
				}
				case MESSAGE_DIALOG_HAVE_ONE_BUTTON_NOT_DO: {

					SuperPayDialog dialog = new SuperPayDialog((Context) msgs[0]);
					dialog.show();
					dialog.setTitle((String) msgs[1]);
					dialog.setMessage((String) msgs[2]);
					// Unlike the other button cases, the label is fixed here and null is passed as
					// the listener, so no caller code is attached.
					dialog.addButton("\u786e\u5b9a", null);
					setDialog(dialog);
					break;
				}
				case MESSAGE_DIALOG_HAVE_TWO_BUTTON: {

					SuperPayDialog dialog = new SuperPayDialog((Context) msgs[0]);
					dialog.show();
					dialog.setTitle((String) msgs[1]);
					dialog.setMessage((String) msgs[2]);
					// Pairs slot 3 with 4 and slot 5 with 6, matching the interleaved order that
					// the two-button MyDialog packs.
					dialog.addButton((String) msgs[3],
							(View.OnClickListener) msgs[4]);
					dialog.addButton((String) msgs[5],
							(View.OnClickListener) msgs[6]);
					setDialog(dialog);
					break;
				}
				case MESSAGE_DIALOG_HAVE_ONE_BUTTON: {
					SuperPayDialog dialog = new SuperPayDialog((Context) msgs[0]);
					dialog.show();
					dialog.setTitle((String) msgs[1]);
					dialog.setMessage((String) msgs[2]);
					dialog.addButton((String) msgs[3],
							(View.OnClickListener) msgs[4]);
					setDialog(dialog);
					break;
				}
				case MESSAGE_DIALOG_HAVE_ONE_BUTTON_AND_PROGREESS_BAR: {
					SuperPayDialogProgressBar dialog = new SuperPayDialogProgressBar(
							(Context) msgs[0]);
					dialog.show();
					dialog.setTitle((String) msgs[1]);
					dialog.setMessage((String) msgs[2]);
					dialog.addButton((String) msgs[3],
							(View.OnClickListener) msgs[4]);
					setDialog(dialog);
					break;
				}
				case MESSAGE_DIALOG_NO_BUTTON_AND_ONE_PROGREESS_BAR: {
					SuperPayDialogProgressBar dialog = new SuperPayDialogProgressBar(
							(Context) msgs[0]);
					// No button is added, so from this class only MyDialogClose or a later dialog
					// request removes it.
					dialog.show();
					dialog.setTitle((String) msgs[1]);
					dialog.setMessage((String) msgs[2]);
					setDialog(dialog);
					break;
				}
				case MESSAGE_DIALOG_CLOSE: {
					closeDialog();
					break;
				}
				case MESSAGE_DIALOG_SHOW: {
					showDialog();
					break;
				}
				}

			} catch (Exception e) {
				// A bad cast, a missing slot or a display failure is printed and dropped here
				// instead of being thrown out of handleMessage.
				e.printStackTrace();
			}
		}
	}

	/**
	 * The one tracked dialog; it is written by setDialog, closeDialog and the dismiss listener.
	 */
	private static Dialog pdialog = null;

	/**
	 * 关闭dialog
	 */
	private static void closeDialog() {
		System.out.println("closeDialogI");
		if (pdialog != null) {
			// cancel also dismisses the dialog; clearing pdialog at once means a later close or
			// show finds nothing, even before the dismiss callback runs.
			pdialog.cancel();
			pdialog = null;
		} else {
			System.out.println("closeDialog dialogI=null");
		}
	}

	/**
	 * 展示dialog
	 */
	private static void showDialog() {
		System.out.println("showDialog");
		if (pdialog != null) {
			// hide keeps the same instance, and show brings it back with its title, message and
			// buttons unchanged.
			pdialog.hide();
			pdialog.show();
		} else {
			System.out.println("showDialog dialogI=null");
		}
	}

	/**
	 * 在指定线程调用，必须在主UI线程
	 * 
	 * @param dialog
	 */
	private static void setDialog(final Dialog dialog) {
		// Closing first keeps at most one tracked dialog, because the old one is cancelled and
		// forgotten before the new one is stored.
		closeDialog();
		pdialog = dialog;

		System.out.println("setDialog dialog= " + dialog);

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				System.out.println("onCancel() dialog= " + dialog);

			}
		});

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				System.out.println("onDismiss() dialog= " + dialog);

				// The old dialog's dismiss callback can arrive after pdialog already holds its
				// replacement; the identity check keeps it from clearing the new dialog.
				if (dialog == pdialog) {
					System.out.println("onDismiss() clear");
					pdialog = null;
				}
			}
		});

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				System.out.println("event.getKeyCode()= " + event.getKeyCode());
				// Returning true consumes the key, so back cannot cancel the dialog and search and
				// menu do nothing; the listener sees both the down and the up event of each press.
				switch (event.getKeyCode()) {
				// 屏蔽返回键，返回键的 KeyCode 是 4
				case KeyEvent.KEYCODE_BACK:
					System.out.println("BACK\u952e\u5c4f\u853d");
					return true;
				// 屏蔽Search键，搜索键的 KeyCode 是 84
				case KeyEvent.KEYCODE_SEARCH:
					System.out.println("SEARCH\u952e\u5c4f\u853d");
					return true;

				case KeyEvent.KEYCODE_MENU:
					System.out.println("MENU\u952e\u5c4f\u853d");
					return true;

				}
				// Any other key goes on to the dialog's normal handling.
				return false;
			}
		});
	}

	/**
	 * 通过UI线程弹出Toast
	 * 
	 * @param con
	 * @param str
	 */
	protected static void MyToast(Context con, String str) {
		// These checks run on the caller's thread, so a null context or text is logged and dropped
		// before anything reaches Toast.makeText.
		if (con == null) {
			System.out.println("activity\u5bf9\u8c61\u4e3anull");
			return;
		}
		if (str == null) {
			System.out.println("str \u4e3anull");
			return;
		}

		Object[] obj = new Object[2];
		obj[0] = con;
		obj[1] = str;
		handler.sendMessage(handler.obtainMessage(MESSAGE_TOAST, obj));
	}

	protected static void MyDialog(Context con, String title, String str,
			String text1, String text2, View.OnClickListener onClick1,
			View.OnClickListener onClick2) {

		Object[] obj = new Object[7];
		obj[0] = con;
		obj[1] = title;
		obj[2] = str;
		obj[3] = text1;
		// Slot 4 holds the first listener and slot 5 the second label, the interleaved order
		// MESSAGE_DIALOG_HAVE_TWO_BUTTON reads back; swapping them makes its casts fail.
		obj[4] = onClick1;
		obj[5] = text2;
		obj[6] = onClick2;
		handler.sendMessage(handler.obtainMessage(MESSAGE_DIALOG_HAVE_TWO_BUTTON,
				obj));
	}

	protected static void MyDialog(Context con, String title, String str,
			String text, View.OnClickListener onClick) {
		Object[] obj = new Object[5];
		obj[0] = con;
		obj[1] = title;
		obj[2] = str;
		obj[3] = text;
		obj[4] = onClick;

		handler.sendMessage(handler.obtainMessage(
				MESSAGE_DIALOG_HAVE_ONE_BUTTON, obj));
	}

	protected static void MyDialog(Context con, String title, String str) {
		Object[] obj = new Object[3];
		obj[0] = con;
		obj[1] = title;
		obj[2] = str;

		handler.sendMessage(handler.obtainMessage(
				MESSAGE_DIALOG_HAVE_ONE_BUTTON_NOT_DO, obj));
	}

	protected static void MyDialogHaveProgreessBar(Context con, String title,
			String str, String text, View.OnClickListener onClick) {
		// Same five-slot layout as the one-button MyDialog, but read by the progress-bar case.
		Object[] obj = new Object[5];
		obj[0] = con;
		obj[1] = title;
		obj[2] = str;
		obj[3] = text;
		obj[4] = onClick;
		handler.sendMessage(handler.obtainMessage(
				MESSAGE_DIALOG_HAVE_ONE_BUTTON_AND_PROGREESS_BAR, obj));
	}

	protected static void MyDialogHaveProgreessBar(Context con, String title,
			String str) {
		Object[] obj = new Object[3];
		obj[0] = con;
		obj[1] = title;
		obj[2] = str;
		handler.sendMessage(handler.obtainMessage(
				MESSAGE_DIALOG_NO_BUTTON_AND_ONE_PROGREESS_BAR, obj));
	}

	protected static void MyDialogClose() {
		// Carries no payload and queues behind earlier requests on the same handler, so a close
		// posted after a dialog request closes the dialog that request created.
		handler.sendMessage(handler.obtainMessage(MESSAGE_DIALOG_CLOSE));
	}

	protected static void MyDialogShow() {
		// Re-shows whichever dialog is tracked when the message is handled; if none is tracked,
		// only a log line results.
		handler.sendMessage(handler.obtainMessage(MESSAGE_DIALOG_SHOW));
	}
}
