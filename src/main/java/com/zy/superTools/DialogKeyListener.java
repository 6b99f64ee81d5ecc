/*
 * Key listener for the SuperPay dialogs that consumes MENU, BACK and SEARCH so these keys do
 * nothing in the dialog, and lets every other key through.
 */
package com.zy.superTools;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener implements DialogInterface.OnKeyListener {
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		System.out.println("event.getKeyCode()= " + event.getKeyCode());
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_MENU:
			System.out.println("MENU键屏蔽");
			return true;
		case KeyEvent.KEYCODE_BACK:
			System.out.println("BACK键屏蔽");
			return true;
		case KeyEvent.KEYCODE_SEARCH:
			System.out.println("SEARCH键屏蔽");
			return true;
		// Returning false hands any other key back to the dialog's normal handling.
		default:
			return false;
		}
	}
}
