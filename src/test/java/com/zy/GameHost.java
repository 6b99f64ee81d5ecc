package com.zy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import com.zy.superTools.ActivitySuperPayTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;

/**
 * The calling game's part and the device's part around the pay screen: opens it with an order as a game does,
 * answers its alive check, builds each screen a screen starts, hands a finished screen's result back to its
 * caller, reports each SMS as sent, and presses buttons by their text.
 */
public final class GameHost {
	public static final String GAME = "com.example.game";

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Parallel lists. Index i holds a screen, the activity that started it and its start request,
	 * and all three grow and shrink together. Index 0 is the pay screen.
	 */
	private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
	private final List<Activity> callers = new ArrayList<>();
	private final List<IntentForResult> starts = new ArrayList<>();
	private final List<TextSmsParams> sms = new ArrayList<>();
	private final boolean print;
	/**
	 * The last state printed, so step() prints only on a change.
	 */
	private String shown = "";
	private boolean alive = true;

	public GameHost(boolean print) {
		this.print = print;
		// Clears an SMS left by an earlier test so step() does not report it as new.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// After setAlive(false) the check goes unanswered, as when the game is gone.
				if (alive) {
					app.sendBroadcast(new Intent("ActivitySuperPayTools" + GAME).putExtra("appPackName", GAME));
				}
			}
		}, new IntentFilter("ActivityLorreZo" + GAME));
	}

	/** Waits until a screen of the type is on top. */
	public Activity await(Class<? extends Activity> type) {
		TestHost.waitFor(() -> {
			step();
			return type.isInstance(top());
		});
		return top();
	}

	/** From now on the game answers the alive check or, when gone, does not. */
	public void setAlive(boolean alive) {
		this.alive = alive;
	}

	/** Opens the pay screen with the order, as the game does. */
	public Activity open(Bundle order) {
		// Each open starts a fresh stack with the pay screen at index 0.
		screens.clear();
		callers.clear();
		starts.clear();
		Intent intent = new Intent(app, ActivitySuperPayTools.class).putExtras(order).putExtra("appPackName", GAME);
		ActivityController<ActivitySuperPayTools> pay = Robolectric.buildActivity(ActivitySuperPayTools.class, intent).create();
		// the alive check and the game's answer as soon as onCreate returns, as on a device: the screen waits one second
		shadowOf(Looper.getMainLooper()).idle();
		pay.start().postCreate(null).resume().visible().topActivityResumed(true);
		screens.add(pay);
		// The pay screen has no caller here; step() stops at index 1 and never hands it a result.
		callers.add(null);
		starts.add(null);
		return pay.get();
	}

	/** The SMS sent so far, each reported as sent. */
	public List<TextSmsParams> sms() {
		return sms;
	}

	/** The screen on top. */
	public Activity top() {
		// Throws if no screen was opened yet.
		return screens.get(screens.size() - 1).get();
	}

	/**
	 * Waits for a button or text with the text on the dialog shown or the screen on top, and presses it; gives the
	 * texts shown there before.
	 */
	public List<String> press(String text) {
		// An array so the lambda can pass out the root it matched.
		View[] root = new View[1];
		TestHost.waitFor(() -> {
			step();
			Dialog dialog = ShadowDialog.getLatestDialog();
			// A showing dialog takes the press before the screen under it.
			root[0] = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
					: top().getWindow().getDecorView();
			return TestHost.texts(root[0]).contains(text);
		});
		// Read before the click, which may change what is shown.
		List<String> shown = TestHost.texts(root[0]);
		TestHost.click(root[0], text);
		return shown;
	}

	/** Waits for the view with the id on the screen on top and types the text into it. */
	public void type(int id, String text) {
		TestHost.waitFor(() -> {
			step();
			return top().findViewById(id) != null;
		});
		((TextView) top().findViewById(id)).setText(text);
	}

	/** Waits until the pay screen closes and gives the result the game gets. */
	public Intent result() {
		// Index 0 is never removed by step(), so this is always the pay screen.
		Activity pay = screens.get(0).get();
		TestHost.waitFor(() -> {
			step();
			return pay.isFinishing();
		});
		if (print) {
			Bundle extras = shadowOf(pay).getResultIntent().getExtras();
			System.out.println("result " + shadowOf(pay).getResultCode() + ":");
			for (String key : extras.keySet()) {
				Object value = extras.get(key);
				System.out.println("  " + key + " = " + (value instanceof byte[] ? Arrays.toString((byte[]) value) : value));
			}
		}
		return shadowOf(pay).getResultIntent();
	}

	/** A screen already open that the intent clears the top down to (single top): the screens above it close. */
	private boolean clearTop(Intent intent) {
		// Without CLEAR_TOP the intent builds a new screen.
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0) {
			return false;
		}
		for (int i = screens.size() - 1; i >= 0; i--) {
			// Searched from the top, so the nearest open screen of that class wins. The screens
			// above are only finished here; step() removes them later in the same call.
			if (screens.get(i).get().getClass().getName().equals(intent.getComponent().getClassName())) {
				for (int j = screens.size() - 1; j > i; j--) {
					screens.get(j).get().finish();
				}
				return true;
			}
		}
		return false;
	}

	/** The host's work once: started screens built, results handed back, SMS reported sent. */
	private void step() {
		shadowOf(Looper.getMainLooper()).idle();
		IntentForResult started;
		// Started screens are taken from the current top. After a screen is added, that new screen
		// is the top, and it is the one asked next.
		while ((started = shadowOf(top()).getNextStartedActivityForResult()) != null) {
			// Read before clearTop so any result goes back to the screen that asked.
			Activity caller = top();
			if (clearTop(started.intent)) {
				continue;
			}
			screens.add(TestHost.start(started.intent));
			callers.add(caller);
			starts.add(started);
		}
		// Top down, so removing index i does not shift the screens still to visit. The pay screen
		// is left for result().
		for (int i = screens.size() - 1; i > 0; i--) {
			Activity screen = screens.get(i).get();
			if (screen.isFinishing()) {
				// A plain startActivity has a negative request code and gets no result.
				if (starts.get(i).requestCode >= 0) {
					shadowOf(callers.get(i)).receiveResult(starts.get(i).intent, shadowOf(screen).getResultCode(),
							shadowOf(screen).getResultIntent());
				}
				screens.remove(i).pause().stop().destroy();
				callers.remove(i);
				starts.remove(i);
			}
		}
		TextSmsParams last = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		// The shadow keeps only the last SMS. The identity check keeps the same one from being
		// counted and reported twice.
		if (last != null && (sms.isEmpty() || sms.get(sms.size() - 1) != last)) {
			sms.add(last);
			if (print) {
				System.out.println("SMS to " + last.getDestinationAddress() + ": " + last.getText());
			}
			// The sent intent goes out with RESULT_OK, as a device reports a sent SMS.
			app.sendOrderedBroadcast(shadowOf(last.getSentIntent()).getSavedIntent(), null, null, null,
					Activity.RESULT_OK, null, null);
		}
		// Idles again so receivers of the sent report run before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
		if (print) {
			Dialog dialog = ShadowDialog.getLatestDialog();
			String now = top().getClass().getSimpleName() + " " + TestHost.texts(top().getWindow().getDecorView())
					+ (dialog != null && dialog.isShowing() ? "\n  dialog " + TestHost.texts(dialog.getWindow().getDecorView()) : "");
			if (!now.equals(shown)) {
				System.out.println(now);
				shown = now;
			}
		}
	}
}
