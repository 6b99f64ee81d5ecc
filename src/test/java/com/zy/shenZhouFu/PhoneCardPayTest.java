package com.zy.shenZhouFu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.shenzhoufu.pay3.CardGatewayServer;
import com.zy.TestHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Phone-card pay, from MainActivity.pay(...) as SuperToolOfPhoneCard calls it. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCardPayTest {
	private final List<Boolean> results = new ArrayList<>();
	private Activity host;
	private String orderId;
	private CardInformationActivity card;

	@Before
	public void setUp() throws Exception {
		// HTTP from the pay screens goes to CardGatewayServer through these proxy settings.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(CardGatewayServer.start()));
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Order shown, China Unicom card chosen: the card screen. */
	private CardInformationActivity cardScreen(String palnum, String gameId) {
		// 2000 shows as 20.0元, so the amount is in hundredths of a yuan.
		MainActivity.pay(host, 2000, "100 gold", gameId, palnum, results::add);
		Activity main = TestHost.next(host);
		View root = main.getWindow().getDecorView();
		TestHost.waitFor(() -> TestHost.texts(root).contains("100 gold"));
		List<String> texts = TestHost.texts(root);
		assertEquals("20.0元", texts.get(1));
		orderId = texts.get(2);
		assertTrue(orderId.startsWith("YOUR_MERCHANT_ID-"));
		TestHost.click(root, "下一步");
		Activity select = TestHost.next(main);
		TestHost.click(select.getWindow().getDecorView(), "联通充值卡");
		// Kept in card so returnToHost and the tests can reach the card screen.
		return card = (CardInformationActivity) TestHost.next(select);
	}

	private ShenZhouFuActivity payScreen(String palnum, String gameId) {
		cardScreen(palnum, gameId);
		((EditText) card.findViewById(R.id.shenzhoufu_editText1CardInformation)).setText("1234567890");
		((EditText) card.findViewById(R.id.shenzhoufu_editText2CardInformation)).setText("999");
		TestHost.click(card.getWindow().getDecorView(), "确认支付");
		return (ShenZhouFuActivity) TestHost.next(card);
	}

	/** Card number and password entered, the order posted to the gateway. */
	private ShenZhouFuActivity postOrder(boolean paid) {
		ShenZhouFuActivity pay = payScreen("1234", "56");
		if (paid) {
			// Marked paid before posting, so the gateway answers paid for this order id.
			CardGatewayServer.setPaid(orderId);
		}
		View root = pay.getWindow().getDecorView();
		TestHost.waitFor(() -> TestHost.texts(root).contains("确认支付"));
		TestHost.click(root, "确认支付");
		TestHost.waitFor(() -> CardGatewayServer.order(orderId) != null);
		Map<String, String> order = CardGatewayServer.order(orderId);
		assertEquals("2000", order.get("payMoney"));
		assertEquals("1", order.get("cardTypeCombine"));
		// Amount in yuan, card number and password joined by @: 2000 gives 20@1234567890@999.
		assertEquals("20@1234567890@999", order.get("cardInfo"));
		// Palnum 1234 and gameId 56 joined.
		assertEquals("123456", order.get("privateField"));
		// The length of an MD5 hex digest.
		assertEquals(32, order.get("md5String").length());
		return pay;
	}

	/** Confirms the tip; the host's part: back at the calling screen, the pay screens close. */
	private void returnToHost(ShenZhouFuActivity pay, String tip) {
		TestHost.click(TestHost.dialogWith(tip).getWindow().getDecorView(), pay.getString(R.string.shenzhoufu_button_name1));
		Intent back = shadowOf(pay).getNextStartedActivity();
		assertEquals(Activity.class.getName(), back.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The host's part of CLEAR_TOP back to the caller: the pay and card screens close, here by
		// hand.
		pay.finish();
		pay.onDestroy();
		card.finish();
		card.onDestroy();
	}

	@Test
	public void paidCardIsReportedPaidOnce() {
		ShenZhouFuActivity pay = postOrder(true);
		returnToHost(pay, pay.getString(R.string.shenzhoufu_text_tip_pay_fail_200));
		// One poll, and one report in results.
		assertEquals(1, CardGatewayServer.polls(orderId));
		assertEquals(Arrays.asList(true), results);
	}

	@Test
	public void emptyCardNumberOrPasswordIsRefused() {
		cardScreen("1234", "56");
		View root = card.getWindow().getDecorView();
		TestHost.click(root, "确认支付");
		// The password is checked only once the card number is filled.
		TestHost.dialogWith(card.getString(R.string.shenzhoufu_text_tip_card_id_not_null));
		((EditText) card.findViewById(R.id.shenzhoufu_editText1CardInformation)).setText("1234567890");
		TestHost.click(root, "确认支付");
		TestHost.dialogWith(card.getString(R.string.shenzhoufu_text_tip_card_password_not_null));
		// Refused input starts no screen.
		assertNull(shadowOf(card).getNextStartedActivity());
	}

	@Test
	public void palnumOfFourAndGameIdOfTwoAreRequired() {
		// Columns are {palnum, gameId, suffix of the expected tip}.
		String[][] cases = { { null, "56", "palnum_null" }, { "123", "56", "palnum_not_4_length" },
				{ "1234", null, "gameid_null" }, { "1234", "567", "gameid_not_2_length" } };
		for (String[] c : cases) {
			ShenZhouFuActivity pay = payScreen(c[0], c[1]);
			int tip = pay.getResources().getIdentifier("shenzhoufu_text_tip_pay_fail_" + c[2], "string", pay.getPackageName());
			TestHost.dialogWith(pay.getString(tip));
			// Once the order is refused, the confirm button is not offered.
			assertTrue(!TestHost.texts(pay.getWindow().getDecorView()).contains("确认支付"));
		}
	}

	@Test
	public void resultCodesHaveTheirTipsAndOthersTheDefaultTipWithTheCode() {
		ShenZhouFuActivity pay = payScreen("1234", "56");
		List<String> codes = new ArrayList<>(Arrays.asList("0", "102", "104", "105", "106", "107", "908", "913", "915", "916", "917"));
		// Each of codes 200 to 221 has its own tip.
		for (int code = 200; code <= 221; code++) {
			codes.add(String.valueOf(code));
		}
		for (String code : codes) {
			int tip = pay.getResources().getIdentifier("shenzhoufu_text_tip_pay_fail_" + code, "string", pay.getPackageName());
			assertEquals(pay.getString(tip), ShenZhouFuActivity.getResultMessage(pay, code));
		}
		// A code without its own tip gets the default tip followed by the code, e.g. the tip then
		// 999.
		assertEquals(pay.getString(R.string.shenzhoufu_text_tip_pay_fail_tip) + "999", ShenZhouFuActivity.getResultMessage(pay, "999"));
	}
}
