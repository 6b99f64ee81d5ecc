package com.zy.superTools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.shenzhoufu.pay3.CardGatewayServer;
import com.yeepay.android.plugin.YeepayPlugin;
import com.zy.GameHost;
import com.zy.TestHost;
import com.zy.ldys.android.DianXinTools;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pay screen as a game opens it, each pay mode from its button to the result the game gets. */
@RunWith(RobolectricTestRunner.class)
public class PayScreenTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets its own GameHost.
	 */
	private final GameHost game = new GameHost(false);

	/**
	 * Only the phone-card test sets the proxy. Clearing it after each test keeps the other tests'
	 * HTTP away from the gateway server, which keeps running and keeps its port.
	 */
	@After
	public void clearProxy() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/**
	 * fen is put under "value". Each test that changes payMode or lastPayPartCardType adds them to
	 * this bundle.
	 */
	private static Bundle order(String billingId, int fen) {
		Bundle order = new Bundle();
		order.putString("gameId", "12");
		order.putString("billingName", "Gold");
		order.putString("billingDescription", "100 gold");
		order.putString("billingId", billingId);
		order.putInt("value", fen);
		order.putString("palnum", "3456");
		order.putByte("smsNetworkType", (byte) 2);
		return order;
	}

	/** The result's billing id, paid, part paid and pay mode as the game reads them. */
	private static void assertResult(Intent result, String billingId, boolean paid, boolean part, int payMode) {
		Bundle extras = result.getExtras();
		assertEquals(billingId, extras.getString("asf"));
		// The three paid keys must all agree. The key is the assert message, so a failure names
		// it.
		for (String key : new String[] { "rrt", "ffd", "iss" }) {
			assertEquals(key, paid, extras.getBoolean(key));
		}
		for (String key : new String[] { "sss", "sse", "isp" }) {
			assertEquals(key, part, extras.getBoolean(key));
		}
		// Pay modes as these tests show them: 0 for a cancel or error, 1 SMS, 2 bank card, 3 game
		// card, 4 phone card, 5 mo9.
		assertEquals(payMode, extras.getByte("payMode"));
	}

	@Test
	public void modesAreShownAndCancelGivesTheGameAnUnpaidResult() {
		Activity pay = game.open(order("05", 200));
		// Waiting for 取消 means the mode buttons have been laid out before their texts are read.
		TestHost.waitFor(() -> TestHost.texts(pay.getWindow().getDecorView()).contains("取消"));
		assertTrue(TestHost.texts(pay.getWindow().getDecorView())
				.containsAll(Arrays.asList("短信支付", "银行卡支付", "游戏点卡支付", "手机充值卡支付", "mo9支付")));
		game.press("取消");
		assertResult(game.result(), "05", false, false, 0);
	}

	@Test
	public void billingIdNotOfTwoCharactersShowsTheErrorAndGivesAnUnpaidResult() {
		game.open(order("005", 200));
		// "005" has three characters. The result still carries the id as given.
		TestHost.dialogWith("计费点编号必须为两位，本次支付取消。");
		game.press("确定");
		assertResult(game.result(), "005", false, false, 0);
	}

	@Test
	public void gameGoneShowsWhyThePaymentIsCancelled() {
		// The alive check fails before the screen opens.
		game.setAlive(false);
		game.open(order("05", 200));
		TestHost.dialogWith("您的应用被意外关闭，可能是因为内存不足。现将取消本次支付服务，以免给您带来经济损失。建议您清理内存后再尝试。");
	}

	@Test
	public void partPaidSmsOrderResumesWithTheModeAndOperatorUsedLastTime() {
		// payMode 1 is SMS. Card type 2 gives the China Telecom dialog.
		Bundle order = order("05", 400);
		order.putByte("payMode", (byte) 1);
		order.putByte("lastPayPartCardType", (byte) 2);
		game.open(order);
		TestHost.dialogWith("您上次使用短信支付只支付了部分金额，请继续使用短信支付支付余下的金额。");
		game.press("确定");
		TestHost.dialogWith("您上次使用中国电信手机卡未完全支付，请继续使用中国电信支付");
		game.press("确定");
		game.await(DianXinTools.class);
	}

	@Test
	public void resultSavedWhileTheGameWasGoneIsHandedBackWithItsExactBytes() throws Exception {
		game.open(order("06", 400));
		for (String text : new String[] { "短信支付", "确定", "确认", "返回" }) {
			game.press(text);
		}
		// The game goes away after paying and before 退出, so the result is saved instead of handed
		// over.
		game.setAlive(false);
		game.press("退出");
		game.await(ActivitySuperPayTools.class);
		TestHost.dialogWith("您的支付结果已经保存到超级支付通中");
		// The store is read now, to compare byte for byte with what the reopened screen hands
		// back.
		byte[] billingData = storedBillingData();

		game.setAlive(true);
		game.open(order("06", 400));
		TestHost.dialogWith("应用意外退出前支付的结果已经重新发送给了您的应用，请您返回应用查收。");
		game.press("返回应用");
		Bundle result = game.result().getExtras();
		assertEquals("06", result.getString("asf"));
		// The 400-fen order ends part paid: "ffd" false, "sse" true.
		assertEquals(false, result.getBoolean("ffd"));
		assertEquals(true, result.getBoolean("sse"));
		assertEquals(1, result.getByte("payMode"));
		assertEquals(2, result.getByte("lastPayPartCardType"));
		assertArrayEquals(billingData, result.getByteArray("allBillingData"));
	}

	/** The SMS pay's bill store as it hands it on (the package keeps it to itself). */
	private static byte[] storedBillingData() throws Exception {
		Class<?> store = Class.forName("com.zy.ldys.android.BillingObjectManager");
		Method setContext = store.getDeclaredMethod("setContext", Context.class);
		Method instance = store.getDeclaredMethod("getInstence");
		Method stored = store.getDeclaredMethod("getAllBillingData");
		// None of these methods is public.
		for (Method method : new Method[] { setContext, instance, stored }) {
			method.setAccessible(true);
		}
		// setContext is invoked before the instance is taken.
		setContext.invoke(null, RuntimeEnvironment.getApplication());
		return (byte[]) stored.invoke(instance.invoke(null));
	}

	@Test
	public void smsModeSendsTheTelecomSmsAndGivesAPaidResult() {
		game.open(order("05", 200));
		for (String text : new String[] { "短信支付", "确定", "确认", "返回" }) {
			game.press(text);
		}
		Intent result = game.result();
		assertResult(result, "05", true, false, 1);
		// The text is made from palnum 3456, gameId 12 and billingId 05: "…#3456" + "12" + "05".
		assertEquals("1066916503", game.sms().get(0).getDestinationAddress());
		assertEquals("139#HJ75#34561205", game.sms().get(0).getText());
	}

	@Test
	public void bankCardModePaysThroughThePluginUnpaidOrPaidAsItAnswers() {
		game.open(order("05", 150));
		game.press("银行卡支付");
		game.press("支付");
		game.press("取消");
		assertResult(game.result(), "05", false, false, 2);

		// answerPaid makes only the next answer paid, so only the second open gets a paid reply.
		YeepayPlugin.answerPaid("");
		game.open(order("05", 150));
		game.press("银行卡支付");
		game.press("支付");
		assertResult(game.result(), "05", true, false, 2);
	}

	@Test
	public void gameCardModeGoesByTheGameChannel() {
		game.open(order("05", 150));
		game.press("游戏点卡支付");
		game.press("支付");
		game.press("取消");
		assertResult(game.result(), "05", false, false, 3);
	}

	@Test
	public void phoneCardModePostsTheCardPollsFiveTimesAndGivesAnUnpaidResult() throws Exception {
		// The @After method clears these again.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(CardGatewayServer.start()));
		game.open(order("05", 2000));
		game.press("手机充值卡支付");
		// After 下一步, the third text shown is the order id. The gateway counts polls by this id.
		String orderId = game.press("下一步").get(2);
		game.press("联通充值卡");
		game.type(R.id.shenzhoufu_editText1CardInformation, "1234567890");
		game.type(R.id.shenzhoufu_editText2CardInformation, "999");
		game.press("确认支付");
		game.press("确认支付");
		// This order is never set paid, so every poll answers "noorder" until the timeout dialog
		// shows.
		TestHost.dialogWith("查询支付结果超时，请稍后查看").dismiss();
		game.press("取消");
		game.press("确定");
		game.press("取消");
		assertResult(game.result(), "05", false, false, 4);
		// The screen polls five times before it gives up.
		assertEquals(5, CardGatewayServer.polls(orderId));
	}

	@Test
	public void mo9ModeOpensThePaymentPageAndACancelGivesAnUnpaidResult() {
		game.open(order("05", 150));
		game.press("mo9支付");
		game.press("确认支付");
		game.press("确定");
		game.press("取消");
		assertResult(game.result(), "05", false, false, 5);
	}
}
