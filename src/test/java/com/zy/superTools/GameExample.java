package com.zy.superTools;

import android.app.Application;
import android.os.Bundle;

import com.shenzhoufu.pay3.CardGatewayServer;
import com.zy.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: plays the calling game's part. Opens the pay screen with the order given as options, answers its
 * alive check, presses the buttons named in -Dpress (by their text, comma-separated; an item name=text types the
 * text into the field of that id name on the screen on top) and prints each screen and dialog and, at the end, the
 * result extras the game gets. Robolectric does the device's part; the stand-ins answer unpaid, the phone-card
 * gateway's through http.proxyHost/http.proxyPort.
 * Run: mvn -q test -Dtest=GameExample -Dsurefire.failIfNoSpecifiedTests=false [-Dvalue=200 -Dpress=...]
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	@Test
	public void play() throws Exception {
		// The pay screen's HTTP goes through these proxy properties, so they are set before the
		// screen opens. start() binds a free port and gives the same port on every later call.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(CardGatewayServer.start()));
		Bundle order = new Bundle();
		order.putString("gameId", System.getProperty("gameId", "01"));
		order.putString("billingName", System.getProperty("billingName", "金币"));
		order.putString("billingDescription", System.getProperty("billingDescription", "购买100金币"));
		order.putString("billingId", System.getProperty("billingId", "01"));
		// A -Dvalue that is not an int, or a byte option outside -128..127, fails here before
		// anything opens.
		order.putInt("value", Integer.parseInt(System.getProperty("value", "200")));
		order.putString("palnum", System.getProperty("palnum", "1234"));
		order.putByte("smsNetworkType", Byte.parseByte(System.getProperty("smsNetworkType", "2")));
		order.putByte("payMode", Byte.parseByte(System.getProperty("payMode", "0")));
		order.putByte("lastPayPartCardType", Byte.parseByte(System.getProperty("lastPayPartCardType", "-1")));
		GameHost game = new GameHost(true);
		game.open(order);
		Application app = RuntimeEnvironment.getApplication();
		// Texts that contain a comma cannot be pressed. An empty -Dpress gives one empty item.
		for (String text : System.getProperty("press", "短信支付,确定,确认,返回").split(",")) {
			int eq = text.indexOf('=');
			// eq > 0, not >= 0: an item that starts with '=' has no id name, so the whole item is
			// pressed as text.
			if (eq > 0) {
				System.out.println("type " + text);
				// getIdentifier gives 0 when the app has no id of that name.
				game.type(app.getResources().getIdentifier(text.substring(0, eq), "id", app.getPackageName()), text.substring(eq + 1));
			} else {
				System.out.println("press " + text);
				game.press(text);
			}
		}
		game.result();
	}
}
