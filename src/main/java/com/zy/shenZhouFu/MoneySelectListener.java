/*
 * Records the chosen amount on the card information activity, using the spinner position as an
 * index into moneyOptions, so the list items must be in the same order as that array.
 */
package com.zy.shenZhouFu;

import android.view.View;
import android.widget.AdapterView;

//列表选择框监听类
final class MoneySelectListener implements AdapterView.OnItemSelectedListener
{
	final CardInformationActivity activity;
	
	MoneySelectListener(CardInformationActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	public final void onItemSelected(AdapterView parent, View view, int position, long id)
	{
		activity.selectedMoney = null;
		activity.selectedMoney = activity.moneyOptions[position];
	}
	
	/**
	 * The previous selectedMoney is kept when the selection is cleared.
	 */
	public final void onNothingSelected(AdapterView parent)
	{
	}
}//end of MoneySelectListener
