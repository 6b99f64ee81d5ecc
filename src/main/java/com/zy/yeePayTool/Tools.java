/*
 * Lets code on any thread show toasts and custom dialogs. Each public method packs its arguments
 * into an Object array and posts it to one static Handler, whose handleMessage builds the view on
 * that handler's thread. Every dialog goes through setDialog, which cancels the previous dialog
 * and records the new one in the single pdialog field; MyDialogClose and MyDialogShow then act on
 * that shared field. The other helpers wrap app-private files or byte arrays in buffered Data
 * streams and close them, returning null instead of throwing when a file cannot be opened.
 */
package com.zy.yeePayTool;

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

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class Tools {

	/*线程消息，标识码*/

	
	/**需要弹出 Toast*/
	private static final int MESSAGE_TOAST = 0;
	/**需要弹出 Dialog 只显示关闭按钮*/
	private static final int MESSAGE_DIALOG_HAVE_ONE_BUTTON_NOT_DO = 1;
	/**需要弹出 Dialog 显示2个按钮*/
	private static final int MESSAGE_DIALOG_HAVE_TWO_BUTTON = 2;
	/**需要弹出 Dialog 显示1个按钮*/
	private static final int MESSAGE_DIALOG_HAVE_ONE_BUTTON = 3;
	/**需要弹出带进度条的 Dialog，显示1个按钮*/
	private static final int MESSAGE_DIALOG_HAVE_ONE_BUTTON_AND_PROGREESS_BAR = 4;
	/**需要弹出带进度条的 Dialog，不显示按钮*/
	private static final int MESSAGE_DIALOG_NO_BUTTON_AND_ONE_PROGREESS_BAR = 5;
	/**原Dialog 不做任何处理，直接关闭*/
	private static final int MESSAGE_DIALOG_CLOSE = 6;
	
	/**重新显示原Dialog*/
	private static final int MESSAGE_DIALOG_SHOW = 7;
	
	/**当前弹出的 Dialog 对象*/
	private static Dialog pdialog = null;

	/**用于 在子线程中 执行弹出 Dialog和Toast */
	private static Handler handler = new MyHandler();
	
	//----------------------------------handler------------------------------------------
	
	private static void closeDialog(){
		// Cancelling also dismisses the dialog, and clearing pdialog at once means a later close
		// or show finds nothing to act on.
		System.out.println("closeDialogI");
		if(pdialog!=null){
			pdialog.cancel();
			pdialog = null;
		}else{
			System.out.println("closeDialog dialogI=null");
		}
	}
	
	private static void showDialog(){
		System.out.println("showDialog");
		// Nothing happens when no dialog is tracked; otherwise hide() followed by show() makes the
		// tracked dialog visible again without rebuilding it.
		if(pdialog!=null){
			pdialog.hide();
			pdialog.show();
		}else{
			System.out.println("showDialog dialogI=null");
		}
	}
	
	/**
	 * 关闭原有 Dialog，记录新的 Dialog 并设置取消、关闭和按键监听。
	 * 返回键、菜单键和搜索键被拦截。
	 * */
	private static void setDialog(Dialog dialog){
		// Runs before pdialog is reassigned, so the replaced dialog is cancelled instead of being
		// left open and untracked.
		closeDialog();
		pdialog = dialog;
		System.out.println("setDialog dialog= "+dialog);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
			@Override
			public void onCancel(DialogInterface dialog){
				System.out.println("onCancel() dialog= "+dialog);
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
			@Override
			public void onDismiss(DialogInterface dialog) {
				System.out.println("onDismiss() dialog= "+dialog);
				// The identity check matters because a dismissal can arrive after pdialog already
				// points to a newer dialog; without it, closing an old dialog would clear the
				// record of the new one.
				if(dialog==pdialog){
					System.out.println("onDismiss() clear");
					pdialog = null;
				}
			}
		});
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning true consumes the key, so menu, search and back neither reach the
				// activity nor cancel the dialog; the user has to press a dialog button, or code
				// has to call MyDialogClose.
				boolean result = true;
				System.out.println("event.getKeyCode()= "+event.getKeyCode());
				switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_MENU:
					System.out.println("");
					break;
				case KeyEvent.KEYCODE_SEARCH:
					System.out.println("");
					break;
				case KeyEvent.KEYCODE_BACK:
					System.out.println("");
					break;
					default:
						// Any other key is left unconsumed and gets its normal handling.
						result = false;
						break;
				}
				return result;
			}
		});
	}
	
	/**在创建它的线程上弹出 Toast 和 Dialog*/
	private static class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			try{
			// msg.what selects the case; for the toast and dialog cases msg.obj is the Object
			// array built by the matching method, with a Context at index 0, title or text at 1
			// and message at 2.
			switch (msg.what) {
			/**弹 Toast窗口*/
			case MESSAGE_TOAST:{
				Object[] objs0 = (Object[]) msg.obj;

				Toast t = Toast.makeText((Context)objs0[0],(String)objs0[1], Toast.LENGTH_SHORT);
				t.show();
					}break;
			/**弹 Dialog 窗口(一个关闭按钮)，显示其他提示*/
			case MESSAGE_DIALOG_HAVE_ONE_BUTTON_NOT_DO:{
				Object[] objs0 = (Object[]) msg.obj;
				
				Dialog dialogI = new SuperPayDialog((Context)objs0[0]);
					
				// The dialog is shown first and its title, message and buttons are filled in
				// afterwards.
				dialogI.show();
				
				((SuperPayDialog)dialogI).setTitle((String)objs0[1]);
				((SuperPayDialog)dialogI).setMessage((String)objs0[2]);
				/**按钮点击不做任何处理*/
				((SuperPayDialog)dialogI).addButton("", null);
				
				// setDialog is called only after the new dialog is showing, so the previous one is
				// cancelled while its replacement is already visible.
				setDialog(dialogI);
					}break;
			/**弹Dialog 窗口（2个按钮）*/
			case MESSAGE_DIALOG_HAVE_TWO_BUTTON:{
				Object[] objs0 = (Object[]) msg.obj;

				Dialog dialogI = new SuperPayDialog((Context)objs0[0]);
				
				dialogI.show();
					
				((SuperPayDialog)dialogI).setTitle((String)objs0[1]);
				((SuperPayDialog)dialogI).setMessage((String)objs0[2]);
				((SuperPayDialog)dialogI).addButton((String)objs0[3], (View.OnClickListener)objs0[4]);
				((SuperPayDialog)dialogI).addButton((String)objs0[5], (View.OnClickListener)objs0[6]);
				
				setDialog(dialogI);
					}break;
			/**弹 Dialog 窗口(一个按钮)，显示其他提示*/
			case MESSAGE_DIALOG_HAVE_ONE_BUTTON:{
				Object[] objs0 = (Object[]) msg.obj;
				
				Dialog dialogI = new SuperPayDialog((Context)objs0[0]);
					
				dialogI.show();
				
				((SuperPayDialog)dialogI).setTitle((String)objs0[1]);
				((SuperPayDialog)dialogI).setMessage((String)objs0[2]);
				((SuperPayDialog)dialogI).addButton((String)objs0[3], (View.OnClickListener)objs0[4]);
				
				setDialog(dialogI);
					}break;
			/**弹带进度条的 Dialog 窗口(一个按钮)*/
			case MESSAGE_DIALOG_HAVE_ONE_BUTTON_AND_PROGREESS_BAR:{
				Object[] objs0 = (Object[]) msg.obj;
				
				// Same one-button flow as above, but built on the progress-bar dialog class.
				Dialog dialogI = new SuperPayDialogProgressBar((Context)objs0[0]);
					
				dialogI.show();
				
				((SuperPayDialogProgressBar)dialogI).setTitle((String)objs0[1]);
				((SuperPayDialogProgressBar)dialogI).setMessage((String)objs0[2]);
				((SuperPayDialogProgressBar)dialogI).addButton((String)objs0[3], (View.OnClickListener)objs0[4]);
				
				setDialog(dialogI);
			}break;
			/**弹带进度条的 Dialog 窗口(无按钮)*/
			case MESSAGE_DIALOG_NO_BUTTON_AND_ONE_PROGREESS_BAR:{
				Object[] objs0 = (Object[]) msg.obj;
				
				// No button is added, and keys are consumed by setDialog, so this dialog stays
				// open until MyDialogClose or another dialog replaces it.
				Dialog dialogI = new SuperPayDialogProgressBar((Context)objs0[0]);
					
				dialogI.show();
				
				((SuperPayDialogProgressBar)dialogI).setTitle((String)objs0[1]);
				((SuperPayDialogProgressBar)dialogI).setMessage((String)objs0[2]);
				
				setDialog(dialogI);
			}break;
			/**直接关闭原先有的 Dialog窗口*/
			case MESSAGE_DIALOG_CLOSE:{
				closeDialog();
					}break;
			case MESSAGE_DIALOG_SHOW:{
				showDialog();
					}break;
			default:
				break;
			}
			}catch(Exception e){
				// Any failure inside a case, such as a cast error from a wrongly built array, is
				// printed here and that message is dropped.
				e.printStackTrace();
			}
		}
	}
	
	/**系统常用 Toast 样式*/
	protected static void MyToast(Context con,String str){
		// Only the toast path checks its arguments; a null context or string is logged and nothing
		// is posted.
		if(con == null){
			System.out.println("activity对象为null");
		}else if(str == null){
			System.out.println("str 为null");
		}else{
			handler.sendMessage(handler.obtainMessage(MESSAGE_TOAST,new Object[]{con,str}));
		}
	}
	
	/**自定义 Dialog 样式*/
	protected static void MyDialog(Context con,String title,String text,String button1Text,String button2Text,View.OnClickListener listener1,View.OnClickListener listener2){
		
		// The parameters come in as both texts and then both listeners, but the array interleaves
		// each text with its listener, the layout that the two-button case reads.
		handler.sendMessage(handler.obtainMessage(MESSAGE_DIALOG_HAVE_TWO_BUTTON,new Object[]{con,title,text,button1Text,listener1,button2Text,listener2}));
		
	}
	
	/**自定义 Dialog 样式*/
	protected static void MyDialog(Context con,String title,String text,String button1Text,View.OnClickListener listener1){
		
		handler.sendMessage(handler.obtainMessage(MESSAGE_DIALOG_HAVE_ONE_BUTTON,new Object[]{con,title,text,button1Text,listener1}));
		
	}
	
	/**自定义 Dialog 样式*/
	protected static void MyDialog(Context con,String title,String text){
		
		handler.sendMessage(handler.obtainMessage(MESSAGE_DIALOG_HAVE_ONE_BUTTON_NOT_DO,new Object[]{con,title,text}));
		
	}
	
	/**自定义 Dialog 样式*/
	protected static void MyDialogHaveProgreessBar(Context con,String title,String text,String button1Text,View.OnClickListener listener1){
		
		handler.sendMessage(handler.obtainMessage(MESSAGE_DIALOG_HAVE_ONE_BUTTON_AND_PROGREESS_BAR,new Object[]{con,title,text,button1Text,listener1}));
		
	}
	
	/**自定义 Dialog 样式*/
	protected static void MyDialogHaveProgreessBar(Context con,String title,String text){
		
		handler.sendMessage(handler.obtainMessage(MESSAGE_DIALOG_NO_BUTTON_AND_ONE_PROGREESS_BAR,new Object[]{con,title,text}));
		
	}
	
	protected static void MyDialogClose(){
		// No payload is attached, and the handler's close and show cases read none.
		handler.sendMessage(handler.obtainMessage(MESSAGE_DIALOG_CLOSE));
	}
	
	protected static void MyDialogShow(){
		handler.sendMessage(handler.obtainMessage(MESSAGE_DIALOG_SHOW));
	}
	
	/**
	 * 获取对应路径文件名输出流
	 * @param con
	 * @param fileName
	 * @return
	 */
	protected static DataOutputStream getDataOutputStream(Context con,String fileName){
		// openFileOutput with MODE_PRIVATE creates or overwrites the file in the app's private
		// storage; if opening fails, the exception is printed and null is returned.
		DataOutputStream dos = null;
		try {
			System.out.println("getDataOutputStream con= "+con);
			/**以 MODE_PRIVATE 模式创建文件*/
			FileOutputStream fos = con.openFileOutput(fileName,Context.MODE_PRIVATE);
			if(fos!=null){
				BufferedOutputStream bos = new BufferedOutputStream(fos);
				dos = new DataOutputStream(bos);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return dos;
	}
	
	/**
	 * 获取对应路径文件名输入流
	 * @param con
	 * @param fileName
	 * @return
	 */
	protected static DataInputStream getDataInputStream(Context con,String fileName){
		DataInputStream dis = null;
		try {
			// Any exception, including a missing file, leaves dis null, so callers can test for
			// null to tell that there is no saved file.
			FileInputStream fis = con.openFileInput(fileName);
			if(fis!=null){
				BufferedInputStream bis = new BufferedInputStream(fis);
				dis = new DataInputStream(bis);
			}
		} catch (Exception e) {
			System.out.println("");
		}
		return dis;
	}
	
	/**
	 * 获取对应数据的DataInputStream对象
	 * @param dataBytes
	 * @return
	 */
	protected static DataInputStream getDataInputStream(byte[] dataBytes){
		// Reads stay in memory over the given array, so no file is involved.
		ByteArrayInputStream bais = new ByteArrayInputStream(dataBytes);
		BufferedInputStream bis = new BufferedInputStream(bais);
		DataInputStream dis = new DataInputStream(bis);
		return dis;
	}
	
	/**
	 * 获取ByteArrayOutputStream对应的dataOutputStream对象
	 * @param baos
	 * @return
	 */
	protected static DataOutputStream getDataOutputStream(ByteArrayOutputStream baos){
		// Written bytes sit in the buffer until flushed, so call flush or closeDataOutputStream
		// before reading baos.toByteArray().
		BufferedOutputStream bos = new BufferedOutputStream(baos);
		DataOutputStream dos = new DataOutputStream(bos);
		return dos;
	}
	
	/**
	 * 关闭对应加载数据文件输入流
	 */
	protected static void closeDataInputStream(DataInputStream dis){
		// A null stream is ignored; closing the DataInputStream also closes the buffered and
		// underlying streams.
		try {
			if(dis!=null){
				dis.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 关闭对应保存数据文件输出流
	 */
	protected static void closeDataOutputStream(DataOutputStream dos){
			if(dos!=null){
				// Flush and close sit in separate try blocks, so close is still attempted when the
				// flush fails.
				try {
					/**清空缓冲区*/
					dos.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					/**关闭*/
					dos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
	}
	
}
