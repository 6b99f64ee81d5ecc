package com.zy.ldys.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import com.zy.TestHost;
import com.zy.errlog.ErrorLogServer;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

/** SMS pay from its start as SuperToolOfSMS uses it; the test plays the game and the device. */
@RunWith(RobolectricTestRunner.class)
public class SmsPayTest {
	/**
	 * Saved so restore() can put back the handler a test replaces.
	 */
	private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
	/** The reports the game gets: {isSuccess, billingID, isPayPart, data}. */
	private final List<Object[]> reports = new ArrayList<>();
	/**
	 * Stands in for the game's activity; the screens under test are started from it.
	 */
	private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();

	@After
	public void restore() {
		Thread.setDefaultUncaughtExceptionHandler(handler);
		// the SIM type as detected again (-2: none forced)
		LdysTools.setPhoneNetworkType((byte) -2);
	}

	/** What SuperToolOfSMS.superPay does. */
	private void pay(byte simType, int yuan, String billingID, byte[] allBillingData) {
		pay(simType, "12", "3456", yuan, billingID, allBillingData);
	}

	private void pay(byte simType, String gameID, String palnum, int yuan, String billingID, byte[] allBillingData) {
		// A forced SIM type applies to this pay only; restore() clears it.
		LdysTools.setPhoneNetworkType(simType);
		LdysTools.createLdysTools(game, gameID, palnum);
		LdysTools.addLdysToolsCallBackInterface((ok, id, part, type, data) -> reports.add(new Object[] { ok, id, part, data }));
		LdysTools.setLastPayPartCardType((byte) -1);
		LdysTools.getInstence().setDebugMode("none");
		// null means no saved bills. The data from a part payment's report, passed back here,
		// resumes that bill.
		LdysTools.getInstence().setAllBillingData(allBillingData);
		LdysTools.getInstence().sendYB(yuan, billingID, false, "Tip.");
	}

	private ActivityController<? extends Activity> next(Activity from) {
		// Waits because the next screen may be started from another thread or a timer.
		TestHost.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return TestHost.start(shadowOf(from).getNextStartedActivity());
	}

	private static String shown(Activity tools) {
		return ((TextView) tools.findViewById(R.id.ldys_textViewTool)).getText().toString();
	}

	private static void waitShown(Activity tools, String text) {
		TestHost.waitFor(() -> shown(tools).contains(text));
	}

	/** The device's part: the SMS was sent; returns its address and text. */
	private static String[] smsSent() {
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		TestHost.waitFor(() -> sms.getLastSentTextMessageParams() != null);
		ShadowSmsManager.TextSmsParams params = sms.getLastSentTextMessageParams();
		// Cleared so the next smsSent() waits for a new message instead of returning this one.
		sms.clearLastSentTextMessageParams();
		Intent sent = shadowOf(params.getSentIntent()).getSavedIntent();
		RuntimeEnvironment.getApplication().sendOrderedBroadcast(sent, null, null, null, Activity.RESULT_OK, null, null);
		return new String[] { params.getDestinationAddress(), params.getText() };
	}

	@Test
	public void unknownSimOpensOperatorScreenTelecomReachesDianXinNoChoiceAndGiveUpReportsUnpaid() {
		pay((byte) -1, 4, "01", null);
		// SIM type -1 opens the operator choice screen first.
		ActivityController<? extends Activity> select = next(game);
		// the device turned: the screen is made again and nothing is chosen yet
		select.recreate();
		TestHost.click(select.get().findViewById(android.R.id.content), "中国电信");
		select.pause().stop().destroy();
		// The next screen is started from the game, not from the choice screen.
		TestHost.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		Intent dianXin = shadowOf(game).getNextStartedActivity();
		assertEquals(DianXinTools.class.getName(), dianXin.getComponent().getClassName());
		assertEquals(2, dianXin.getByteExtra("cardType", (byte) 0));

		pay((byte) -1, 4, "01", null);
		select = next(game);
		// Closed with nothing chosen, so the retry dialog follows.
		select.get().finish();
		select.pause().stop().destroy();
		TestHost.click(TestHost.dialogWith("不选择SIM卡运营商无法使用短信支付，是否重新选择？").getWindow().getDecorView(), "放弃");
		// Giving up shows no further dialog.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		// Fields are {isSuccess, billingID, isPayPart}, as reports documents.
		assertEquals(1, reports.size());
		assertEquals(false, reports.get(0)[0]);
		assertEquals("01", reports.get(0)[1]);
		assertEquals(false, reports.get(0)[2]);
	}

	@Test
	public void telecomFourYuanSendsTwoConfirmedSmsStopAfterFirstIsPartPaymentThatResumesAtSecond() {
		pay(PublicTools.CHINA_TELECOM_TYPE, 4, "05", null);
		ActivityController<? extends Activity> controller = next(game);
		Activity tools = controller.get();
		// Four yuan goes out as two SMS; the screen asks before the first.
		waitShown(tools, "Tip.\n尊敬的用户，点击确定即同意向1066916503发送短信");
		TestHost.click(tools.findViewById(android.R.id.content), "确定");
		TestHost.click(TestHost.dialogWith("确认购买？").getWindow().getDecorView(), "确认");
		String[] sms = smsSent();
		assertEquals("1066916503", sms[0]);
		// Palnum 3456, gameID 12 and billingID 05 end the text.
		assertEquals("139#HJ75#34561205", sms[1]);
		waitShown(tools, "您已发送1条，请点击确定发送第2条。");
		TestHost.click(tools.findViewById(android.R.id.content), "返回");
		// Leaving after one SMS reports a part payment, not a success.
		TestHost.click(tools.findViewById(android.R.id.content), "退出");
		controller.pause().stop().destroy();
		assertEquals(1, reports.size());
		assertEquals(false, reports.get(0)[0]);
		assertEquals(true, reports.get(0)[2]);

		// The data from the part report, handed back, makes the screen resume at the second SMS.
		pay(PublicTools.CHINA_TELECOM_TYPE, 4, "05", (byte[]) reports.get(0)[3]);
		controller = next(game);
		tools = controller.get();
		waitShown(tools, "您已发送1条，请点击确定发送第2条。");
		TestHost.click(tools.findViewById(android.R.id.content), "确定");
		// The second SMS carries the same text as the first.
		assertEquals("139#HJ75#34561205", smsSent()[1]);
		waitShown(tools, "您已成功发送2条，星海游戏道具购买成功，费用共为4元");
		TestHost.click(tools.findViewById(android.R.id.content), "返回");
		assertTrue(tools.isFinishing());
		assertEquals(2, reports.size());
		assertEquals(true, reports.get(1)[0]);
		assertEquals(false, reports.get(1)[2]);
	}

	@Test
	public void dianXinRefusesBadFieldsAndAmountsWithTheErrorTipAndReportsUnpaid() {
		// Each order breaks one rule: palnum of three digits, gameID of one digit, billingID of
		// three digits, or 5 yuan.
		String[][] orders = { { "12", "345", "4", "07" }, { "1", "3456", "4", "07" }, { "12", "3456", "4", "007" }, { "12", "3456", "5", "07" } };
		for (String[] order : orders) {
			pay(PublicTools.CHINA_UNICOM_TYPE, order[0], order[1], Integer.parseInt(order[2]), order[3], null);
			Activity tools = next(game).get();
			waitShown(tools, "参数不全或参数错误");
			TestHost.click(tools.findViewById(android.R.id.content), "退出");
			assertTrue(tools.isFinishing());
			assertEquals(false, reports.get(reports.size() - 1)[0]);
		}
		assertEquals(orders.length, reports.size());
	}

	@Test
	public void chinaMobileOrderScreenRefusesOtherAmountsAndReportsThePlugInsUnpaidAnswer() {
		// 3 yuan is not among the amounts this screen takes.
		pay(PublicTools.CHINA_MOBILE_TYPE, 3, "06", null);
		ActivityController<? extends Activity> controller = next(game);
		TestHost.click(TestHost.dialogWith("只支持1,2,4,6元的金额，支付其他金额请使用其他支付方式。").getWindow().getDecorView(), "确定");
		assertTrue(controller.get().isFinishing());
		controller.pause().stop().destroy();

		pay(PublicTools.CHINA_MOBILE_TYPE, 4, "06", null);
		controller = next(game);
		View screen = controller.get().findViewById(android.R.id.content);
		List<String> texts = TestHost.texts(screen);
		assertEquals("Tip.", texts.get(0));
		assertEquals("4元", texts.get(1));
		// Palnum 3456, gameID 12 and billingID 06 in a row, then fields the test does not fix.
		assertTrue(texts.get(2).endsWith("_34561206_45_0"));
		TestHost.click(screen, "确定支付");
		TestHost.click(TestHost.dialogWith("支付失败").getWindow().getDecorView(), "确定");
		controller.pause().stop().destroy();
		// The first report is the refusal of the 3-yuan order.
		assertEquals(2, reports.size());
		assertEquals(false, reports.get(1)[0]);
		assertEquals("06", reports.get(1)[1]);
	}

	@Test
	public void crashOpensTheCrashScreenAndSendPostsTheTraceToTheErrorLogServer() throws Exception {
		List<String> posted = ErrorLogServer.posted();
		int before = posted.size();
		// HTTP from the crash screen goes to ErrorLogServer through these proxy settings.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(ErrorLogServer.start()));
		// the crash handler exits the process after opening the crash screen: not in a test
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}

			@Override
			public void checkExit(int status) {
				// The exit becomes an exception, so the test process keeps running.
				throw new SecurityException("exit " + status);
			}
		});
		try {
			LdysTools.createLdysTools(game, "12", "3456");
			Thread crash = new Thread(() -> {
				throw new IllegalStateException("boom");
			});
			crash.start();
			crash.join();
			// Lifted as soon as the crash is handled; the finally block covers a failure before
			// this line.
			System.setSecurityManager(null);
			Activity screen = next(game).get();
			assertTrue(TestHost.texts(screen.findViewById(android.R.id.content)).get(0).contains("IllegalStateException: boom"));
			TestHost.click(screen.findViewById(android.R.id.content), "发送");
			TestHost.waitFor(() -> posted.size() == before + 1);
			// The post goes to this path, followed by the body with the trace.
			assertTrue(posted.get(before).startsWith("/interface/market_errlog/get_errlog.php "));
			assertTrue(posted.get(before).contains("java.lang.IllegalStateException: boom"));
		} finally {
			System.setSecurityManager(null);
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	@Test
	public void billStoreRoundTripKeepsTheGamesArrayAndOtherRecordsAndDropsFinishedBills() {
		BillingObjectManager.setContext(RuntimeEnvironment.getApplication());
		BillingObjectManager bom = BillingObjectManager.getInstence();
		bom.setBillingObject(bill("08", 2, 6));
		bom.saveBilling();
		byte[] data = bom.getAllBillingData();
		byte[] copy = data.clone();
		// a record under another id in the same store keeps the bills
		PublicTools.saveRecord("bill", 2, new byte[] { 7 });
		// The other record leaves the saved bills as they were.
		assertArrayEquals(copy, bom.getAllBillingData());
		bom.setBillingObject(bill("08", 4, 6));
		bom.saveBilling();
		// the game hands the same array back twice
		bom.saveAllBillingData(data);
		// saveAllBillingData must leave the passed array unchanged, or the second hand-back would
		// differ.
		assertArrayEquals(copy, data);
		bom.saveAllBillingData(data);
		bom.loadBilling();
		// The game's array wins over the later save. The 4-of-6 bill is gone, and 2 of 6 is back.
		assertEquals(2, bom.getBillingObjectById("08").getPayedMoney());
		assertEquals(6, bom.getBillingObjectById("08").getTotleMoney());
		bom.setBillingObject(bill("08", 6, 6));
		bom.saveBilling();
		bom.loadBilling();
		// A fully paid bill (6 of 6) is dropped on save.
		assertNull(bom.getBillingObjectById("08"));
	}

	@Test
	public void progressDialogWithAButtonRunsItsListener() {
		Tools.firstRunInMainUIThread();
		List<View> pressed = new ArrayList<>();
		Tools.MyDialogHaveProgreessBar(game, "Title", "Please wait.", "Stop", pressed::add);
		TestHost.click(TestHost.dialogWith("Please wait.").getWindow().getDecorView(), "Stop");
		assertEquals(1, pressed.size());
	}

	private static BillingObject bill(String billingID, int payedMoney, int totleMoney) {
		BillingObject bo = new BillingObject();
		bo.setBillingID(billingID);
		bo.setPayedMoney(payedMoney);
		bo.setTotleMoney(totleMoney);
		return bo;
	}
}
