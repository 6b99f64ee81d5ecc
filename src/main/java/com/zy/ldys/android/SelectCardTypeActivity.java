package com.zy.ldys.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Lets the user choose the card type with three buttons and reports the choice through the
 * registered callback when the activity closes.
 */
public class SelectCardTypeActivity extends Activity {

	/**
	 * Stays -1 if the activity closes without a button press, for example by Back.
	 */
	private byte selectedCardType = -1;
	
	/**
	 * Static, so only the most recent registration receives the result.
	 */
	private static SelectCardTypeCallbackInterface sctci = null;
	
	public static void addSelectCardTypeCallbackInterface(SelectCardTypeCallbackInterface selectCardTypeCallbackInterface) {
		sctci = selectCardTypeCallbackInterface;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.select_card_type_activity);
		
		Button button1 = (Button)findViewById(R.id.ldys_button1SelectCardType);
		Button button2 = (Button)findViewById(R.id.ldys_button2SelectCardType);
		Button button3 = (Button)findViewById(R.id.ldys_button3SelectCardType);
		
		button1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectedCardType = PublicTools.CHINA_MOBILE_TYPE;
				finish();
			}
		});
		
		button2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Button 2 means telecom and button 3 means unicom, which is not the constant
				// order.
				selectedCardType = PublicTools.CHINA_TELECOM_TYPE;
				finish();
			}
		});
		
		button3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectedCardType = PublicTools.CHINA_UNICOM_TYPE;
				finish();
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A destroy for a configuration change, after which the screen is made again, reports nothing.
		if (!isFinishing()) {
			return;
		}
		if (sctci != null) {
			// Fires when the screen closes, so the callback can receive -1.
			sctci.selectCardTypeCallback(selectedCardType);
		} else {
			System.out.println("SelectCardTypeCallbackInterface 接口没有注册监听");
		}
	}
}
