/*
 * Collects a prepaid card's face value, number and password and forwards them to
 * ShenZhouFuActivity. onCreate reads the card type from the "PayBundle" extra, builds the
 * face-value spinner for that type, then refills the fields from input saved earlier for the same
 * type. Confirming saves the input, checks it and packs it into the bundle as "cardInfo";
 * cancelling just finishes. Input is also saved when the activity is destroyed.
 */
package com.zy.shenZhouFu;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

/**
 * 支付界面 
 */
public final class CardInformationActivity extends MyActivity implements PublicFields {
	/**
	 * -1 means no type has been read yet; saveCardInfo writes nothing while it is still -1.
	 */
	private int cardType = -1;
	/**
	 * Set by the spinner listener to the chosen face value string, and null until a selection
	 * event has fired.
	 */
	private String selectedMoney = null;
	private String cardId = null;
	private String cardPassword = null;
	private String[] moneyOptions = null;
	Spinner m_spinner = null;
	EditText cardIdInput = null;
	EditText cardPasswordInput = null;
	
	/**
	 * The other three keys are prefixed with the card type number, e.g. "0cardId" for type 0, so
	 * each type keeps its own saved input; this key alone is stored without a prefix.
	 */
	private static final String CARD_KEY_TYPE = "cardType";
	private static final String CARD_KEY_MONEY_INDEX = "cardMoneyIndex";
	private static final String CARD_KEY_ID = "cardId";
	private static final String CARD_KEY_PASSWORD = "cardPassword";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		System.out.println("CardInformationActivity onCreate");
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.shenzhoufu_card_information);
		Intent intent = getIntent();
		Bundle payDataBundle = intent.getBundleExtra("PayBundle");
		String cardTypeCombine = payDataBundle.getString("cardTypeCombine");
		// The string must parse as an integer, or Integer.valueOf throws a NumberFormatException.
		this.cardType = Integer.valueOf(cardTypeCombine);
		
		// setViewInformation must run first: setCardDataByOldData only restores into views already
		// found, and the spinner needs its adapter before setSelection.
		setViewInformation(cardType);
		setCardDataByOldData();
		
		Button button1 = (Button) findViewById(R.id.shenzhoufu_button1CardInformation);
		button1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Input is saved before it is checked, so even an incomplete entry is kept for
				// next time.
				saveCardInfo();
				goToPay();
			}});
		Button button2 = (Button)findViewById(R.id.shenzhoufu_button2CardInformation);
		button2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				CardInformationActivity.this.finish();
			}
		});
	}

	private void setCardDataByOldData() {
		// getPreferences is scoped to this activity class, so these values are seen only here.
		SharedPreferences sp = this.getPreferences(Activity.MODE_PRIVATE);
		int cardMoneyIndex = sp.getInt(this.cardType+CARD_KEY_MONEY_INDEX, -1);
		String cardId = sp.getString(this.cardType+CARD_KEY_ID, null);
		String cardPassword = sp.getString(this.cardType+CARD_KEY_PASSWORD, null);
		
		// -1 is the default when nothing has been saved yet for this card type.
		if(cardMoneyIndex != -1 && this.m_spinner != null){
			this.m_spinner.setSelection(cardMoneyIndex);
		}
		if(cardId != null && !cardId.equals("") && this.cardIdInput != null){
			this.cardIdInput.setText(cardId);
		}
		if(cardPassword != null && !cardPassword.equals("") && this.cardPasswordInput != null){
			this.cardPasswordInput.setText(cardPassword);
		}
	}

	private void saveCardInfo() {
		SharedPreferences sp = this.getPreferences(Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		
		// Returning here skips commit, so the editor opened above is discarded.
		if(cardType == -1){
			return;
		}
		editor.putInt(CARD_KEY_TYPE, cardType);
		
		if(this.m_spinner != null){
			int cardMoneyIndex = this.m_spinner.getSelectedItemPosition();
			editor.putInt(this.cardType+CARD_KEY_MONEY_INDEX, cardMoneyIndex);
		}
		
		if(this.cardIdInput != null){
			String cardId = this.cardIdInput.getText().toString();
			// Empty fields are skipped, so a number saved earlier is kept rather than cleared.
			if(cardId != null && !cardId.equals("")){
				editor.putString(this.cardType+CARD_KEY_ID, cardId);
			}
		}
		
		if(this.cardPasswordInput != null){
			String cardPassword = this.cardPasswordInput.getText().toString();
			if(cardPassword != null && !cardPassword.equals("")){
				editor.putString(this.cardType+CARD_KEY_PASSWORD, cardPassword);
			}
		}

		// commit writes the changes synchronously before returning.
		editor.commit();
	}
	
	private void goToPay(){
		// Fields are joined with "@": face value "50", id "123" and password "456" give
		// "50@123@456".
		String cardFenGeFu = "@";
		cardId = cardIdInput.getText().toString();
		if(cardId == null || cardId.equals("")){
			Tools.MyDialog(this, this.getString(R.string.shenzhoufu_text_tip_not_null_title), this.getString(R.string.shenzhoufu_text_tip_card_id_not_null));
			return;
		}
		cardPassword = cardPasswordInput.getText().toString();
		if(cardPassword == null || cardPassword.equals("")){
			Tools.MyDialog(this, this.getString(R.string.shenzhoufu_text_tip_not_null_title), this.getString(R.string.shenzhoufu_text_tip_card_password_not_null));
			return;
		}
		// The intent that started this activity is retargeted and started again, carrying its
		// PayBundle extra with the cardInfo string added below.
		Intent intent = getIntent();
		Bundle payDataBundle = intent.getBundleExtra("PayBundle");
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(selectedMoney).append(cardFenGeFu);
		stringBuilder.append(cardId).append(cardFenGeFu);
		stringBuilder.append(cardPassword);
		String cardInfoOriginal = stringBuilder.toString();
		stringBuilder.delete(0, stringBuilder.length());
		payDataBundle.putString("cardInfo", cardInfoOriginal);
		intent.setClass(this, ShenZhouFuActivity.class);
		startActivity(intent);
	}
	
	private void setSpinner(Spinner sp1) {
		sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				selectedMoney = null;
				// position indexes moneyOptions, the same array that backs the spinner's adapter.
				selectedMoney = moneyOptions[position];
			}
			public void onNothingSelected(AdapterView<?> parent) {}
		});
	}

	private void setViewInformation(int cardType) {
		cardIdInput = (EditText) findViewById(R.id.shenzhoufu_editText1CardInformation);
		cardPasswordInput = (EditText) findViewById(R.id.shenzhoufu_editText2CardInformation);
		moneyOptions = null;
		// Types 0, 1 and 2 each get their own face-value list; any other type leaves moneyOptions
		// null.
		switch(cardType){
		case 0 :
			moneyOptions = new String[] {"10", "20", "30", "50", "100", "200", "300", "500"};
			break;
		case 1 :
			moneyOptions = new String[] {"20", "30", "50", "100", "300", "500"};
			break;
		case 2 :
			moneyOptions = new String[] {"20", "30", "50", "100"};
			break;
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
		   android.R.layout.simple_spinner_item, moneyOptions);
		adapter.setDropDownViewResource(R.layout.list_view);
		m_spinner = (Spinner) findViewById(R.id.shenzhoufu_spinnerCardInformation);
		m_spinner.setAdapter(adapter);
		setSpinner(m_spinner);
	}
	
	@Override
	protected void onDestroy() {
		// Saving here too keeps the input when the user cancels or leaves the screen.
		this.saveCardInfo();
		super.onDestroy();
	}
}
