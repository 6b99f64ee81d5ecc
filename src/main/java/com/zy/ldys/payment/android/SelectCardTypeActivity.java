package com.zy.ldys.payment.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

/**
 * Card-type picker; the choice is reported only when the screen closes.
 */
public class SelectCardTypeActivity extends Activity {

	private static StateCallback callback = null;

	/**
	 * Stays -1 if the user closes the screen without choosing.
	 */
	byte cardType = -1;

	public static void setCallback(StateCallback paramcallback) {
		callback = paramcallback;
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds2.secondId);
		Button button1 = (Button) findViewById(ViewIds.firstCardButton);
		// The second button is wired to the third card listener and the third button to the
		// second, matching the view IDs.
		Button button2 = (Button) findViewById(ViewIds.thirdCardButton);
		Button button3 = (Button) findViewById(ViewIds.secondCardButton);

		button1.setOnClickListener(new CardTypeFirstListener(this));
		button2.setOnClickListener(new CardTypeThirdListener(this));
		button3.setOnClickListener(new CardTypeSecondListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A destroy for a configuration change, after which the screen is made again, reports nothing.
		if (!isFinishing()) {
			return;
		}
		if (callback != null) {
			// Called when the screen closes.
			callback.onStateChanged(cardType);
		} else {
			System.out.println("SelectCardTypeCallbackInterface 接口没有注册监听");
		}
	}

}
