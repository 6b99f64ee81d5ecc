/*
 * Consumes search, back and menu keys by returning true, so back never cancels the dialog. It does
 * this on both key down and key up. Every other key returns false and gets default handling.
 */
package com.zy.yeePayTool;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class KeyHandler implements
		DialogInterface.OnKeyListener
{
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		System.out.println("event.getKeyCode()= " + event.getKeyCode());
		boolean result = true;
		switch (event.getKeyCode())
		{
			case KeyEvent.KEYCODE_SEARCH:
				System.out.println("");
				break;
			case KeyEvent.KEYCODE_BACK:
				System.out.println("");
				break;
			case KeyEvent.KEYCODE_MENU:
				System.out.println("");
				break;
			default:
				result = false;
				break;
		}
		return result;
	}
}
