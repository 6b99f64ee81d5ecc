/*
 * Key listener that DialogHelper.setDialog puts on every tracked dialog; it logs each key code and
 * returns true for search, menu and back so the dialog ignores them, while other keys return
 * false.
 */
package com.zy.ldys.payment.android;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener implements DialogInterface.OnKeyListener {

	@Override
	public final boolean onKey(final DialogInterface dialog, final int keyCode,
			final KeyEvent event) {
		System.out.println("event.getKeyCode()= " + event.getKeyCode());
		switch (event.getKeyCode()) {
		// SEARCH键拦截
		case KeyEvent.KEYCODE_SEARCH:
			System.out.println("SEARCH键屏蔽");
			return true;
			// MENU键拦截
		case KeyEvent.KEYCODE_MENU:
			System.out.println("MENU键屏蔽");
			return true;
			// BACK键拦截
		case KeyEvent.KEYCODE_BACK:
			System.out.println("BACK键屏蔽");
			return true;

		}
		return false;
	}
}
