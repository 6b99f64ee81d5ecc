package com.zy.superTools;

import android.app.Activity;
import android.content.Intent;

import com.zy.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: starts the app as its launcher does and prints what the screen shows.
 * Run: mvn -q test -Dtest=LauncherExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherExample {

	@Test
	public void start() {
		// This is the manifest's launcher activity. It is null when the manifest declares none.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = TestHost.start(launch).get();
		System.out.println("screen " + activity.getClass().getName() + " shows:");
		// The texts come from the decor view, so text outside the content view is listed too.
		for (String text : TestHost.texts(activity.getWindow().getDecorView())) {
			System.out.println("  " + text);
		}
	}
}
