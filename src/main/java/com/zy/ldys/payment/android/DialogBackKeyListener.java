/*
 * Key listener that DialogHandler puts on its listener-bearing dialog; it logs each key code and
 * consumes the search, menu and back keys so they cannot close the dialog.
 */
package com.zy.ldys.payment.android;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogBackKeyListener implements DialogInterface.OnKeyListener {

	final DialogHandler handler;

	DialogBackKeyListener(final DialogHandler handler) {
		this.handler = handler;
	}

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
		// Returning false for every other key lets the dialog handle it normally.
		return false;
	}

}
