package com.zy.superTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeAndDialogTest {

	@Test
	public void welcomeScreenShowsItsLayout() {
		Activity welcome = Robolectric.buildActivity(ActivitySuperPayWelcome.class).setup().get();
		ViewGroup content = welcome.findViewById(android.R.id.content);
		TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertEquals(welcome.getString(R.string.super_pay_welcome_text1), text.getText().toString());
	}

	@Test
	public void dialogShowsTitleMessageAndButtonThatClosesItAndRunsTheListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Tools.initInUIThread();
		final boolean[] clicked = { false };
		Tools.MyDialog(activity, "the title", "the message", "OK", v -> clicked[0] = true);
		shadowOf(Looper.getMainLooper()).idle();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("the title", ((TextView) dialog.findViewById(R.id.super_pay_dialog_text_view_title)).getText().toString());
		assertEquals("the message", ((TextView) dialog.findViewById(R.id.super_pay_dialog_text_view_message)).getText().toString());
		ViewGroup buttons = dialog.findViewById(R.id.super_pay_dialog_button_layout);
		assertEquals("OK", ((TextView) buttons.getChildAt(0)).getText().toString());
		buttons.getChildAt(0).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(clicked[0]);
	}
}
