package com.zy.yeePayTool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.yeepay.android.plugin.YeepayPlugin;
import com.yeepay.android.plugin.YeepayUtils;
import com.zy.TestHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class YeePayTest {

	/**
	 * A plain activity plays the game and starts the pay screen, one per test.
	 */
	private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<YeePayResultObject> results = new ArrayList<>();

	/** Starts the order as the bank-card and game-card modes do and shows its screen. */
	private ActivityController<YeePayForAndroidActivity> order(String support, String gameId, String palnum) {
		YeePayForAndroidActivity.yeePay(game, new YeePayObject(results::add, "05", 150, "Gold", "100 gold", support, gameId, palnum));
		// yeePay only starts the screen from the game. Its intent is taken here and the screen is
		// built from it.
		return Robolectric.buildActivity(YeePayForAndroidActivity.class, shadowOf(game).getNextStartedActivity()).setup();
	}

	/** Presses Pay, lets the plug-in answer, hands its answer back and closes the screen; returns the plug-in's request. */
	private Intent payThroughPlugin(ActivityController<YeePayForAndroidActivity> screen) {
		TestHost.click(screen.get().findViewById(android.R.id.content), "支付");
		// peek, not get, leaves the request queued for TestHost.next.
		Intent request = shadowOf(screen.get()).peekNextStartedActivityForResult().intent;
		Activity plugin = TestHost.next(screen.get());
		// The plug-in's result code and intent are handed back as onActivityResult gets them.
		shadowOf(screen.get()).receiveResult(request, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
		assertTrue(screen.get().isFinishing());
		screen.destroy();
		return request;
	}

	@Test
	public void bankCardOrderIsShownAndSignedForThePlugin() {
		ActivityController<YeePayForAndroidActivity> screen = order(YeePayObject.SUPPORT_BANK_CARD, "07", "1234");
		List<String> shown = TestHost.texts(screen.get().findViewById(android.R.id.content));
		String requestId = shown.get(2);
		// 150 fen shows as "1.5元".
		assertEquals(Arrays.asList("100 gold", "1.5元", requestId, "支付", "取消"), shown);
		// The id starts with palnum 1234, then gameId 07 padded to "0007", then billingId 05.
		assertTrue(requestId.startsWith("1234" + "0007" + "05"));

		Intent request = payThroughPlugin(screen);
		assertEquals(YeepayPlugin.class.getName(), request.getComponent().getClassName());
		assertEquals("CH_BANK", request.getStringExtra("support"));
		assertEquals(requestId, request.getStringExtra("requestId"));
		// The signed source is the fields joined by "$", with the first field empty.
		assertEquals(YeepayUtils.hmacSign("$" + requestId + "$1.5$Gold$" + request.getStringExtra("time"), ""),
				request.getStringExtra("hmac"));
	}

	@Test
	public void gameCardOrderGoesByTheGameChannelAndAReplySignedWithAnotherKeyIsNotPaid() {
		ActivityController<YeePayForAndroidActivity> screen = order(YeePayObject.SUPPORT_GAME_CARD, "07", "1234");
		// The reply is signed with a key other than the order's, so it must not count as paid.
		YeepayPlugin.answerPaid("another key");
		assertEquals("CH_GAME", payThroughPlugin(screen).getStringExtra("support"));
		assertEquals(false, results.get(0).isSuccess());
	}

	@Test
	public void payWithAWrongUserOrGameIdShowsWhyAndClosesWithoutThePlugin() {
		// Each case is {palnum, gameId, message}. order() takes gameId before palnum, so it gets
		// c[1], c[0].
		String[][] cases = { { null, "07", "缺少用户ID" }, { "123", "07", "用户ID须为4位" },
				{ "1234", null, "缺少游戏ID" }, { "1234", "7", "游戏ID须为2位" } };
		for (String[] c : cases) {
			ActivityController<YeePayForAndroidActivity> screen = order(YeePayObject.SUPPORT_BANK_CARD, c[1], c[0]);
			TestHost.click(screen.get().findViewById(android.R.id.content), "支付");
			TestHost.click(TestHost.dialogWith(c[2]).getWindow().getDecorView(), "确定");
			// A rejected order starts no plug-in.
			assertNull(shadowOf(screen.get()).getNextStartedActivity());
			assertTrue(screen.get().isFinishing());
			screen.destroy();
		}
		// Each rejected order still gives one result.
		assertEquals(4, results.size());
	}

	@Test
	public void progressDialogWithAButtonRunsItsListener() {
		List<View> pressed = new ArrayList<>();
		Tools.MyDialogHaveProgreessBar(game, "Title", "Please wait.", "Stop", pressed::add);
		TestHost.click(TestHost.dialogWith("Please wait.").getWindow().getDecorView(), "Stop");
		assertEquals(1, pressed.size());
	}
}
