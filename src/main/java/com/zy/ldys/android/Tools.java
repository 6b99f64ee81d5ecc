/*
 * Shows toasts and dialogs by posting messages to one static Handler instead of touching views
 * directly, so callers on any thread can request them. firstRunInMainUIThread must run first:
 * Handler's no-argument constructor binds to the calling thread's Looper, and every sender method
 * dereferences the handler without a null check. Each sender packs its arguments into an Object
 * array in a fixed order under a message code, and MyHandler casts them back by position to build
 * a SuperPayDialog or SuperPayDialogProgressBar. At most one dialog is tracked in pdialog, and
 * setDialog closes the previous one before taking over.
 */
package com.zy.ldys.android;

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

public final class Tools
{
	/**
	 * Message codes read back by the switch in MyHandler.handleMessage; each value must stay
	 * distinct because they are used as case labels.
	 */
	private final static int MESSAGE_TOAST = 0;

	private final static int MESSAGE_DIALOG_HAVE_ONE_BUTTON_NOT_DO = 1;

	private final static int MESSAGE_DIALOG_HAVE_TWO_BUTTON = 2;

	private final static int MESSAGE_DIALOG_HAVE_ONE_BUTTON = 3;

	private final static int MESSAGE_DIALOG_HAVE_ONE_BUTTON_AND_PROGREESS_BAR = 4;

	private final static int MESSAGE_DIALOG_NO_BUTTON_AND_ONE_PROGREESS_BAR = 5;

	private final static int MESSAGE_DIALOG_CLOSE = 6;

	private final static int MESSAGE_DIALOG_SHOW = 7;

	/**
	 * Null until firstRunInMainUIThread runs; until then every My* method throws
	 * NullPointerException.
	 */
	private static Handler handler = null;

	/**
	 * The one dialog currently tracked. setDialog replaces it, and closeDialog or the dismiss
	 * listener clears it.
	 */
	private static Dialog pdialog = null;

	/*
	 * 初始化handler,handler运行在主线程里,不能在服务线程中运行 用于接收计费线程发过来的消息
	 */
	public static void firstRunInMainUIThread()
	{
		// The null check makes repeated calls harmless, but the Looper of the first calling thread
		// is kept for good.
		if (handler == null)
		{
			handler = new MyHandler();
		}
	}

	/**
	 * Cancels the tracked dialog only if it is showing, but drops the reference in both cases, so
	 * a later showDialog finds nothing to redisplay.
	 */
	private static void closeDialog()
	{
		System.out.println("closeDialogI");
		if (pdialog != null)
		{
			if (pdialog.isShowing())
			{
				// Cancelling runs the OnCancelListener installed in setDialog, and the dismissal
				// that follows runs its OnDismissListener.
				pdialog.cancel();
			}
			pdialog = null;
		}
		else
		{
			System.out.println("closeDialog dialogI=null");
		}
	}

	private static void showDialog()
	{
		System.out.println("showDialog");
		// When no dialog is tracked the request is only logged. Otherwise hide followed by show
		// puts the existing dialog on screen again without rebuilding it.
		if (pdialog != null)
		{
			pdialog.hide();
			pdialog.show();
		}
		else
		{
			System.out.println("showDialog dialogI=null");
		}
	}

	private static void setDialog(Dialog dialog)
	{
		// The previous dialog is closed first so it is never left on screen untracked once pdialog
		// points at the new one.
		closeDialog();
		pdialog = dialog;
		System.out.println("setDialog dialog= " + dialog);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{

			@Override
			public void onCancel(DialogInterface dialog)
			{
				System.out.println("onCancel() dialog= " + dialog);
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				System.out.println("onDismiss() dialog= " + dialog);
				// The identity check stops a late dismissal of an older dialog from clearing a
				// newer one that setDialog has already stored.
				if (dialog == pdialog)
				{
					System.out.println("onDismiss() clear");
					pdialog = null;
				}
			}
		});
		// Returning true consumes the key. Search, menu and back are swallowed, so the dialog can
		// only be left through its buttons or a close request. Every other key returns false and
		// gets the default handling.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
		{

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event)
			{
				boolean isKill = false;
				System.out.println("event.getKeyCode()= " + event.getKeyCode());
				switch (event.getKeyCode())
				{
				case KeyEvent.KEYCODE_SEARCH:
					isKill = true;
					System.out.println("SEARCH键屏蔽");
					break;
				case KeyEvent.KEYCODE_MENU:
					isKill = true;
					System.out.println("MENU键屏蔽");
					break;
				case KeyEvent.KEYCODE_BACK:
					isKill = true;
					System.out.println("BACK键屏蔽");
					break;
				default:
					break;
				}
				return isKill;
			}
		});
	}

	protected static void MyToast(Context con, String str)
	{
		// A null context or null text is logged and dropped without posting anything. Otherwise
		// the payload is [context, text].
		if (con == null)
		{
			System.out.println("activity对象为null");
		}
		else if (str == null)
		{
			System.out.println("str 为null");
		}
		else
		{
			Object obj[] = new Object[2];
			obj[0] = con;
			obj[1] = str;
			handler.sendMessage(handler.obtainMessage(MESSAGE_TOAST, obj));
		}
	}

	/**
	 * Payload slots 3 to 6 hold button 1 text, button 1 listener, button 2 text and button 2
	 * listener, in the same order handleMessage reads them.
	 */
	protected static void MyDialog(Context con, String title, String text,
			String button1Text, String button2Text,
			View.OnClickListener button1OnClickListener,
			View.OnClickListener button2OnClickListener)
	{
		Object obj[] = new Object[7];
		obj[0] = con;
		obj[1] = title;
		obj[2] = text;
		obj[3] = button1Text;
		obj[4] = button1OnClickListener;
		obj[5] = button2Text;
		obj[6] = button2OnClickListener;
		handler.sendMessage(handler.obtainMessage(MESSAGE_DIALOG_HAVE_TWO_BUTTON, obj));
	}

	protected static void MyDialog(Context con, String title, String text,
			String button1Text, View.OnClickListener button1OnClickListener)
	{
		// Slots 3 and 4 hold the single button's text and listener.
		Object obj[] = new Object[5];
		obj[0] = con;
		obj[1] = title;
		obj[2] = text;
		obj[3] = button1Text;
		obj[4] = button1OnClickListener;
		handler.sendMessage(handler.obtainMessage(MESSAGE_DIALOG_HAVE_ONE_BUTTON, obj));
	}

	/**
	 * Only the context, title and text are sent. The handler adds a fixed confirm button with a
	 * null listener.
	 */
	protected static void MyDialog(Context con, String title, String text)
	{
		Object obj[] = new Object[3];
		obj[0] = con;
		obj[1] = title;
		obj[2] = text;
		handler.sendMessage(handler.obtainMessage(MESSAGE_DIALOG_HAVE_ONE_BUTTON_NOT_DO, obj));
	}

	protected static void MyDialogHaveProgreessBar(Context con, String title,
			String text, String button1Text,
			View.OnClickListener button1OnClickListener)
	{
		// Same five-slot layout as the one-button dialog, but the handler builds a progress-bar
		// dialog.
		Object obj[] = new Object[5];
		obj[0] = con;
		obj[1] = title;
		obj[2] = text;
		obj[3] = button1Text;
		obj[4] = button1OnClickListener;
		handler.sendMessage(handler.obtainMessage(MESSAGE_DIALOG_HAVE_ONE_BUTTON_AND_PROGREESS_BAR, obj));
	}

	protected static void MyDialogHaveProgreessBar(Context con, String title,
			String text)
	{
		// Progress-bar dialog with no button. With back also swallowed by setDialog, it stays up
		// until MyDialogClose or a later dialog replaces it.
		Object obj[] = new Object[3];
		obj[0] = con;
		obj[1] = title;
		obj[2] = text;
		handler.sendMessage(handler.obtainMessage(MESSAGE_DIALOG_NO_BUTTON_AND_ONE_PROGREESS_BAR, obj));
	}

	protected static void MyDialogClose()
	{
		// Close and show messages carry no payload, so msg.obj is null on the handler side.
		handler.sendMessage(handler.obtainMessage(MESSAGE_DIALOG_CLOSE));
	}

	protected static void MyDialogShow()
	{
		handler.sendMessage(handler.obtainMessage(MESSAGE_DIALOG_SHOW));
	}

	private static class MyHandler extends Handler
	{
		public void handleMessage(Message msg)
		{
			try
			{
				int what = msg.what;
				// A null msg.obj casts to Object[] without error, so the payload-free close and
				// show messages pass through here.
				Object obj[] = (Object[])msg.obj;
				switch (what)
				{
				/* 显示Toast */
					case MESSAGE_TOAST:
					{
						Toast toast = Toast.makeText((Context)obj[0], (String)obj[1], Toast.LENGTH_SHORT);
						toast.show();
					}
						break;
					/* 显示有1个"确定"按钮的对话框 */
					case MESSAGE_DIALOG_HAVE_ONE_BUTTON_NOT_DO:
					{
						// The dialog is shown before its title, message and buttons are set, and
						// only then registered as the tracked dialog.
						SuperPayDialog ad = new SuperPayDialog(((Context)obj[0]));
						ad.show();
						ad.setTitle((String)obj[1]);
						ad.setMessage((String)obj[2]);
						// A null listener is passed, so the button does nothing beyond whatever
						// SuperPayDialog does on its own.
						ad.addButton("确定", null);
						setDialog(ad);
					}
						break;
					/* 显示有2个按钮的对话框 */
					case MESSAGE_DIALOG_HAVE_TWO_BUTTON:
					{
						SuperPayDialog ad = new SuperPayDialog(((Context)obj[0]));
						ad.show();
						ad.setTitle((String)obj[1]);
						ad.setMessage((String)obj[2]);
						ad.addButton((String)obj[3], (android.view.View.OnClickListener)obj[4]);
						// Two buttons are added in payload order, button 1 first.
						ad.addButton((String)obj[5], (android.view.View.OnClickListener)obj[6]);
						setDialog(ad);
					}
						break;
					/* 显示有1个按钮的对话框 */
					case MESSAGE_DIALOG_HAVE_ONE_BUTTON:
					{
						SuperPayDialog ad = new SuperPayDialog(((Context)obj[0]));
						ad.show();
						ad.setTitle((String)obj[1]);
						ad.setMessage((String)obj[2]);
						ad.addButton((String)obj[3], (android.view.View.OnClickListener)obj[4]);
						setDialog(ad);
					}
						break;
					/* 显示有有1个按钮和提度条的对话框 */
					case MESSAGE_DIALOG_HAVE_ONE_BUTTON_AND_PROGREESS_BAR:
					{
						SuperPayDialogProgressBar ad = new SuperPayDialogProgressBar(
								((Context)obj[0]));
						ad.show();
						ad.setTitle((String)obj[1]);
						ad.setMessage((String)obj[2]);
						ad.addButton((String)obj[3], (android.view.View.OnClickListener)obj[4]);
						setDialog(ad);
					}
						break;
					/* 显示没有按钮向只有进度条的对话框 */
					case MESSAGE_DIALOG_NO_BUTTON_AND_ONE_PROGREESS_BAR:
					{
						SuperPayDialogProgressBar ad = new SuperPayDialogProgressBar(
								((Context)obj[0]));
						ad.show();
						ad.setTitle((String)obj[1]);
						ad.setMessage((String)obj[2]);
						setDialog(ad);
					}
						break;
					case MESSAGE_DIALOG_CLOSE:
						closeDialog();
						break;
					case MESSAGE_DIALOG_SHOW:
						showDialog();
						break;
					default:
						break;
				}
			}
			catch (Exception e)
			{
				// A payload whose slots do not match its message code throws ClassCastException or
				// ArrayIndexOutOfBoundsException, which lands here. The request is then dropped
				// after the stack trace is printed.
				e.printStackTrace();
			}
		}
	}
}
