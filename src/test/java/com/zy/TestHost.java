package com.zy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part in tests: runs the main looper, builds the screens one screen starts, finds texts and
 * presses buttons by their text.
 */
public final class TestHost {

	/** Runs the main looper until the condition holds (work of other threads and timers included), 60 s at most. */
	public static void waitFor(BooleanSupplier condition) {
		// Wall-clock time, since background threads and timers run in real time.
		long end = System.currentTimeMillis() + 60000;
		while (true) {
			// Idles before checking so posted main-thread work is seen.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				// Lets other threads post their work before the next idle.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt fails the test rather than being swallowed.
				throw new AssertionError(e);
			}
		}
	}

	/** The dialog shown last, once one of its texts holds the text. */
	public static Dialog dialogWith(String text) {
		// The dialog may still be building, so this waits; a part of a text is enough here.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text)));
		return ShadowDialog.getLatestDialog();
	}

	/** Builds, creates and resumes the activity that the given one started last. */
	public static Activity next(Activity from) {
		return start(shadowOf(from).getNextStartedActivity()).get();
	}

	/** Builds, creates and resumes the activity the intent names, as the host does. */
	public static ActivityController<? extends Activity> start(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// setup() runs create, start, postCreate, resume and visible, in that order.
			return Robolectric.buildActivity(type, intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The texts of the visible text views under the view, in order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		collect(view, texts, null);
		return texts;
	}

	/** Presses the visible view under root whose text is the given one. */
	public static void click(View root, String text) {
		List<View> found = new ArrayList<>();
		collect(root, new ArrayList<>(), view -> {
			// Exact text only, unlike dialogWith.
			if (text.equals(((TextView) view).getText().toString())) {
				found.add(view);
			}
		});
		if (found.isEmpty()) {
			throw new AssertionError("no " + text + " in " + texts(root));
		}
		// If several views share the text, the first in view order is pressed.
		found.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void collect(View view, List<String> texts, java.util.function.Consumer<View> each) {
		// A hidden view and everything under it are skipped.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and EditTexts are TextViews, so they count here and their children are not
		// searched.
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
			if (each != null) {
				each.accept(view);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts, each);
			}
		}
	}
}
