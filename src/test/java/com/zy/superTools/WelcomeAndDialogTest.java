package com.zy.superTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zy.TestHost;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeAndDialogTest {

	@Test
	public void welcomeScreenShowsItsLayout() {
		// setup() runs create, start and resume, so the layout is attached before its texts are
		// read.
		Activity welcome = Robolectric.buildActivity(ActivitySuperPayWelcome.class).setup().get();
		// The list must equal exactly one text, so any text added to the welcome layout breaks
		// this.
		assertEquals(Arrays.asList(welcome.getString(R.string.super_pay_welcome_text1)),
				TestHost.texts(welcome.findViewById(android.R.id.content)));
	}

	@Test
	public void dialogsShowTitleMessageAndButtonThatClosesThemAndRunsTheListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The test calls this before any dialog is made.
		Tools.initInUIThread();
		// The lambdas cannot assign to locals, so they set the slots of an array.
		final boolean[] clicked = { false, false };
		Tools.MyDialog(activity, "the title", "the message", "OK", v -> clicked[0] = true);
		Dialog dialog = TestHost.dialogWith("the message");
		assertEquals("the title", ((TextView) dialog.findViewById(R.id.super_pay_dialog_text_view_title)).getText().toString());
		assertEquals("the message", ((TextView) dialog.findViewById(R.id.super_pay_dialog_text_view_message)).getText().toString());
		ViewGroup buttons = dialog.findViewById(R.id.super_pay_dialog_button_layout);
		assertEquals("OK", ((TextView) buttons.getChildAt(0)).getText().toString());
		// One click must both close the dialog and run the listener.
		TestHost.click(buttons, "OK");
		assertFalse(dialog.isShowing());
		assertTrue(clicked[0]);

		Tools.MyDialogHaveProgreessBar(activity, "the title", "please wait", "Stop", v -> clicked[1] = true);
		dialog = TestHost.dialogWith("please wait");
		// This search starts from the decor view, not from a button layout id.
		TestHost.click(dialog.getWindow().getDecorView(), "Stop");
		assertFalse(dialog.isShowing());
		assertTrue(clicked[1]);
	}
}
