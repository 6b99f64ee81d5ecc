/*
 * Consumes the back, menu and search keys on a dialog by returning true, so those keys cannot
 * close or change it; every other key returns false and gets default handling.
 */
package com.zy.shenZhouFu;

import android.content.DialogInterface;
import android.view.KeyEvent;

//对话框键监听类
final class DialogKeyListener implements DialogInterface.OnKeyListener
{
	DialogKeyListener()
	{
		super();
	}
	
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		boolean bResult = false;
		System.out.println("event.getKeyCode()= "+event.getKeyCode());
		// Both the press and the release of a key arrive here, and both are consumed for these
		// three keys.
		switch(event.getKeyCode())
		{
			//屏蔽返回键
			case KeyEvent.KEYCODE_BACK:
				bResult = true;
				System.out.println("");
				break;
			
			case KeyEvent.KEYCODE_MENU:
				bResult = true;
				System.out.println("");
				break;
				
			case KeyEvent.KEYCODE_SEARCH:
				bResult = true;
				System.out.println("");
				break;
		}//end of switch
		
		return bResult;
	}
}//end of DialogKeyListener
