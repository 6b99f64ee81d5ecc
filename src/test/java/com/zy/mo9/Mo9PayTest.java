package com.zy.mo9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.zy.TestHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class Mo9PayTest {

	private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<Boolean> results = new ArrayList<>();

	/** Starts the order as the mo9 mode does and shows its screen. */
	private ActivityController<Mo9Activity> order(String gameId, String billingId, String palnum) {
		// 150 shows as 1.5元, so the amount is in hundredths of a yuan.
		Mo9Activity.pay(game, 150, "100 gold", gameId, billingId, "Gold & more", palnum, results::add);
		return Robolectric.buildActivity(Mo9Activity.class, shadowOf(game).getNextStartedActivity()).setup();
	}

	@Test
	public void confirmedOrderOpensThePaymentPageWithTheSignedRequest() {
		ActivityController<Mo9Activity> screen = order("07", "05", "1234");
		View content = screen.get().findViewById(android.R.id.content);
		// The order id is generated by the screen, so it is read back from it.
		String orderId = TestHost.texts(content).get(2);
		assertEquals(Arrays.asList("100 gold", "1.5元", orderId, "确认支付", "取消"), TestHost.texts(content));

		TestHost.click(content, "确认支付");
		// The payment page is started for result with request code 100.
		TestHost.waitFor(() -> shadowOf(screen.get()).peekNextStartedActivityForResult().requestCode == 100);
		ShadowActivity.IntentForResult started = shadowOf(screen.get()).getNextStartedActivityForResult();
		String request = started.intent.getStringExtra("request");
		// The sign covers everything before "sign=", with the item name unescaped: "&" is sent as
		// %26 and a space as +.
		String signed = request.substring(0, request.indexOf("sign="));
		// extra_param is palnum 1234, gameId 07 and billingId 05 joined.
		assertTrue(signed.startsWith("amount=1.5&app_init_credit=0&currency=CNY&extra_param=12340705&invoice=" + orderId
				+ "&item_name=Gold+%26+more&lc=CN&"));
		assertEquals("sign=" + DigestUtils.md5Hex(signed.replace("Gold+%26+more", "Gold & more")),
				request.substring(signed.length()));
	}

	@Test
	public void orderWithAWrongUserGameOrBillingIdShowsWhyAndClosesUnpaid() {
		// Columns are {palnum, gameId, billingId, tip}; order() takes them as gameId, billingId,
		// palnum.
		String[][] cases = { { null, "07", "05", "缺少用户ID" }, { "12345", "07", "05", "用户ID须为4位" },
				{ "1234", null, "05", "缺少游戏ID" }, { "1234", "007", "05", "游戏ID或订单ID有误（须为2位）" },
				{ "1234", "07", null, "游戏ID或订单ID有误（须为2位）" }, { "1234", "07", "5", "游戏ID或订单ID有误（须为2位）" } };
		for (String[] c : cases) {
			ActivityController<Mo9Activity> screen = order(c[1], c[2], c[0]);
			TestHost.click(TestHost.dialogWith(c[3]).getWindow().getDecorView(), "确定");
			assertTrue(screen.get().isFinishing());
			screen.destroy();
		}
		assertEquals(Arrays.asList(false, false, false, false, false, false), results);
	}
}
