/*
 * Runs an activity that collects a payment by sending SMS messages worth 2 each through mss,
 * showing a prompt dialog before each step. onCreate picks the destination number from the card
 * type, loads saved progress through BillingObjectManager, and resumes at the next message if this
 * billing id was already partly paid. A background thread polls mss about every 100 ms through
 * sendOneOverDo and moves the flow on with setState. sendSuccess, called back by the sender,
 * counts one sent message and saves progress. The value, billingID, isReg and gameSmsTip that send
 * stores are read in onCreate.
 */
package com.zy.ldys.android;

import android.os.Bundle;
import android.view.View;

public final class DianXinTools extends AbstractTools implements MySmsSenderInterface{
	private static final String errNotSimCard="无SIM卡，或无法识别的SIM卡";
	private static final String errTip="参数不全或参数错误";
	private static final String failTip="用户您好！感谢您的支持！此手机号码暂时无法完成通信账户支付，是否重试？";
	private static final String keyName="#";
	private static final String keyValue="$";
	private static final String keySendedNumber="|";
	private static final String keySendNextNumber="*";
	private static final String keyNeedSendNumber="=";
	private static final String keyTelephoneNumber="telephone";
	/**
	 * States of the dialog flow. setState also accepts -1, which shows the holding screen while
	 * the first prompt is chosen.
	 */
	private static final byte STATE_SEND_FIRST_TIP=0;
	private static final byte STATE_SEND_OTHER_TIP=1;
	private static final byte STATE_SENDING=2;
	private static final byte STATE_SUCCESS_TIP=3;
	private static final byte STATE_SUCCESS_BACK=4;
	private static final byte STATE_FAIL_TIP=5;
	private static final byte STATE_FAIL_BACK=6;
	private static final byte STATE_BACK_TIP=7;
	private static final byte STATE_ERR_TIP=8;
	private static final byte STATE_ERR_NOT_SIM_CARD_TIP=9;
	private static final String telephoneNumberLianTongReg="10655556032";
	private static final String telephoneNumberLianTongDaoJu="10655556031";
	private static final String telephoneNumberDianXin="1066916503";
	/**
	 * Message body prefixes for each card type and purchase kind; getText appends palnumMy,
	 * gameIDMe and billingID to one of them.
	 */
	private static String zhiLingLianTongReg="4#HJ32#";
	private static String zhiLingLianTongDaoJu="4#HJ31#";
	private static String zhiLingDianXinReg="140#HJ76#";
	private static String zhiLingDianXinDaoJu="139#HJ75#";
	/**
	 * Delay in milliseconds after a confirmed send before sendOneOverDo moves on to the next
	 * prompt or the success screen.
	 */
	private static final long onceSendOverNeedWaitTime=5000;
	private static final String cpName="星海游戏";
	private static final String spName="蓝桥科技";
	protected static final String nameReg="剧情";
	private static final String spNameString="由蓝桥科技提供的支付服务，";
	private static final String helpTelphoneNumberString="客服电话：010-00000000";
	/**
	 * Prompt templates: an entry equal to one of the key constants is a placeholder that
	 * keysSetStringArray replaces with a live value, and every other entry is copied as is.
	 */
	private String[] tipSendOtherSms={"您已发送",keySendedNumber,"条，请点击确定发送第",keySendNextNumber,"条。"};
	private String[] tipSendFirstNumber={"\n尊敬的用户，点击确定即同意向",keyTelephoneNumber,
			"发送短信以确认购买",cpName,keyName,"，",spNameString,"费用共为",
		  keyValue,"元，需发",keyNeedSendNumber,"条扣费信息请点击确定发送第一条，信息费",String.valueOf(onceMoney),"元/条（不含通讯费），继续点播开始享受服务，",helpTelphoneNumberString};
	private static final String secondVerifyTip="确认购买？";
	/**
	 * Price of one message as shown in the prompt. The count arithmetic uses the literal 2, so the
	 * two must agree.
	 */
	private static final int onceMoney=2;
	private String telephoneNumber=null;
	private byte cardType=-1;
	private String[] tipSendSuccess={"您已成功发送",keyNeedSendNumber,"条，",cpName,keyName,"购买成功，费用共为",keyValue,
	"元（不含通讯费）。",spNameString,helpTelphoneNumberString};
	/**
	 * Static, so it is shared by every instance of this activity; onDestroy clears it.
	 */
	private static BillingObjectManager bom=null;
	/**
	 * Progress counters: messages sent so far, 1-based index of the next message, and total
	 * messages needed (value/2).
	 */
	private int sendedNumber=0;
	private int sendNextNumber=0;//下一次发送序号（从1开始）
	private int needSendNumber=1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	System.out.println("DianXinTools");
        super.onCreate(savedInstanceState);
	    // Without a cardType extra this is -1, which leaves telephoneNumber null and leads to the
	    // SIM-card error screen.
	    cardType=this.getIntent().getByteExtra("cardType",(byte)-1);
	    if(cardType==PublicTools.CHINA_TELECOM_TYPE){
	    	telephoneNumber=telephoneNumberDianXin;
	    }else if(cardType==PublicTools.CHINA_UNICOM_TYPE){
	    	if(isReg){
            	telephoneNumber=telephoneNumberLianTongReg;
            }else{
            	telephoneNumber=telephoneNumberLianTongDaoJu;
            }
	    }else{
	    	telephoneNumber=null;
	    }
	    // The context is set before getInstence, which creates the record store on its first call.
	    BillingObjectManager.setContext(this);
	    System.out.println("bom= "+bom);
	    bom=BillingObjectManager.getInstence();
	    bom.loadBilling();
        // Amounts below 2 or odd amounts are rejected. For example, value 5 shows the parameter
        // error, while 6 needs three messages.
        if((value<2)||(value%2!=0)){
            System.out.println("金额不是2元的整数倍");
        	setState(STATE_ERR_TIP);
        }else if(telephoneNumber==null){
            System.out.println("无法识别SIM卡类型");
  	    	setState(STATE_ERR_NOT_SIM_CARD_TIP);
        }else{
        	if(!checkFieldTrue()){
        		setState(STATE_ERR_TIP);
        	}else{
	        	// Shows the holding screen, starts the polling thread and registers this activity
	        	// as the sender's listener before choosing the first prompt.
	        	setState((byte)-1);
	    		isRuning=true;
	    		new Thread(this).start();
	    		showMe();
	    		System.out.println("DianXinTools onCreate");

	    		mss.addMySmsSenderInterface(this);
	    		// A stored object for this id means an earlier attempt paid only part, because the
	    		// manager drops fully paid entries. For example, paid 2 of 6 resumes with
	    		// sendedNumber 1 and sendNextNumber 2.
	    		BillingObject bo=bom.getBillingObjectById(billingID);
	    		if(bo==null){
	    			updataFirstSendNumbers();
	    			setState(STATE_SEND_FIRST_TIP);
	    		}else{
	    			updataOhterSendNumbers(bo.getPayedMoney());
	    			setState(STATE_SEND_OTHER_TIP);
	    		}
    		}
        }
    }
	
    /**
     * Stores the state, which the confirm button in initSendTip reads, then builds the matching
     * screen; a value with no case only stores the state.
     */
    private void setState(byte state){
    	this.state=state;
System.out.println("setState state= "+state);
System.gc();
    	switch(state){
    	case -1:
    		this.initHolding();
    		break;
    	case STATE_SEND_FIRST_TIP:
    		this.initSendFirstTip();
    		break;
    	case STATE_SEND_OTHER_TIP:
    		this.initSendOtherTip();
    		break;
    	case STATE_SENDING:
    		this.initSendingMy();
    		break;
    	case STATE_SUCCESS_TIP:
    		this.initSuccessTip();
    		break;
    	case STATE_SUCCESS_BACK:
    		this.initSuccessBack();
    		break;
    	case STATE_FAIL_TIP:
    		this.initFailTip();
    		break;
    	case STATE_FAIL_BACK:
    		// Partial payment is decided from the saved object: it counts only if the object
    		// exists and paid < total.
    		BillingObject bo=bom.getBillingObjectById(billingID);
    		if(bo==null){
    			this.isPayPart=false;
    		}else if(bo.getPayedMoney()<bo.getTotleMoney()){
    			this.isPayPart=true;
    		}else{
    			this.isPayPart=false;
    		}
    		this.initFailBack();
    		break;
    	case STATE_BACK_TIP:
    		this.initBackTip();
			break;
    	case STATE_ERR_TIP:
    		this.initErrTip(errTip);
    		break;
    	case STATE_ERR_NOT_SIM_CARD_TIP:
    		this.initErrTip(errNotSimCard);
    		break;
    	}
System.gc();
    }
    
    //将提示数组中的占位键替换为对应的值后拼接
    private String keysSetStringArray(String[] strArray){
    	StringBuffer sb=new StringBuffer();
    	for(int i=0;i<strArray.length;i++){
    		// Null entries are skipped. Placeholders match only when they form a whole entry, so a
    		// key character inside a longer entry is copied literally.
    		if(strArray[i]==null) continue;
    		if(strArray[i].equals(keyValue)){
    			sb.append(value);
    			continue;
    		}
    		if(strArray[i].equals(keyName)){
    			if(isReg){
    				sb.append(nameReg);
    			}else{
    				sb.append("道具");
    			}
    			continue;
    		}
    		if(strArray[i].equals(keySendedNumber)){
    			sb.append(sendedNumber);
    			continue;
    		}
    		if(strArray[i].equals(keySendNextNumber)){
    			sb.append(sendNextNumber);
    			continue;
    		}
    		if(strArray[i].equals(keyNeedSendNumber)){
  				sb.append(needSendNumber);
    			continue;
    		}
    		if(strArray[i].equals(keyTelephoneNumber)){
    			sb.append(telephoneNumber);
    			continue;
    		}
    		sb.append(strArray[i]);
    	}
    	return sb.toString();
    }
    
    private void initSendFirstTip(){
		String temp=keysSetStringArray(tipSendFirstNumber);
		// The caller-supplied gameSmsTip comes before the filled template.
		StringBuffer sb=new StringBuffer(gameSmsTip);
		sb.append(temp);
		temp=sb.toString();
		this.initSendTip(temp);
    }
    
    private void initSendTip(String tip){
		setTextToTextView(tip,"确定","返回",new View.OnClickListener(){
    		public void onClick(View v){
    			// The first prompt goes through a second confirmation dialog, while later prompts
    			// send at once.
    			if(state==STATE_SEND_FIRST_TIP){
    				initSecondVerify();
    			}else{
    				setState(STATE_SENDING);
    			}
    		}
    	},new View.OnClickListener(){
    		public void onClick(View v){
    			DianXinTools.this.setState(STATE_BACK_TIP);
    		}
    	});
    }
    private void initSendOtherTip(){
		String temp=keysSetStringArray(tipSendOtherSms);
		this.initSendTip(temp);
    }
    
    /**
     * Builds the card-type and isReg prefix, then appends palnumMy, gameIDMe and billingID with no
     * separators. An unknown card type gets no prefix, but onCreate never reaches sending without
     * a number.
     */
    private String getText(){
    	StringBuffer sb=new StringBuffer();
    	if(cardType==PublicTools.CHINA_TELECOM_TYPE){
    		if(isReg){
    			sb.append(zhiLingDianXinReg);
    		}else{
    			sb.append(zhiLingDianXinDaoJu);
    		}
    	}else if(cardType==PublicTools.CHINA_UNICOM_TYPE){
    		if(isReg){
    			sb.append(zhiLingLianTongReg);
    		}else{
    			sb.append(zhiLingLianTongDaoJu);
    		}
    	}
    	sb.append(palnumMy);
    	sb.append(gameIDMe);
    	sb.append(billingID);
    	return sb.toString();
    }
    
    private void initSendingMy() {
    	String telNumber=telephoneNumber;
    	String text=getText();
    	this.initSending(telNumber,text);
    }

    private void initSuccessTip(){
		String temp=keysSetStringArray(tipSendSuccess);
		this.setTextToTextView(temp,null,"返回",null,new View.OnClickListener(){
    		public void onClick(View v){
    			DianXinTools.this.setState(STATE_SUCCESS_BACK);
    		}
    	});
    }
    
    private void initBackTip(){
    	String temp="您还未完成付费，建议您继续付费。";
    	this.setTextToTextView(temp,"确定","退出",new View.OnClickListener(){
    		public void onClick(View v){
    			gotoSendTip();
    		}
    	},new View.OnClickListener(){
    		public void onClick(View v){
    			DianXinTools.this.setState(STATE_FAIL_BACK);
    		}
    	});
    }
    
    private void initSecondVerify(){
      	Tools.MyDialog(this, "二次确认", "确认购买？", "确认", "放弃", new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			DianXinTools.this.setState(STATE_SENDING);
    		}
    	},new View.OnClickListener() {
       		@Override
       		public void onClick(View v) {
       			Tools.MyDialogClose();
       		}
       	});
    }
    
    private void initFailTip(){
    	String temp=failTip;
		setTextToTextView(temp,"确定","退出",new View.OnClickListener(){
    		public void onClick(View v){
    			gotoSendTip();
    		}
    	},new View.OnClickListener(){
    		public void onClick(View v){
    			DianXinTools.this.setState(STATE_FAIL_BACK);
    		}
    	});
    }
    
    private void initErrTip(String tip){
    	String temp=tip;
		setTextToTextView(temp,null,"退出",null,new View.OnClickListener(){
    		public void onClick(View v){
    			DianXinTools.this.setState(STATE_FAIL_BACK);
    		}
    	});
    }

 
	/**
	 * Calls sendOneOverDo until isRuning is cleared. The work time is subtracted from 100 ms with
	 * a floor of 10, so a call taking 95 ms still sleeps 10.
	 */
	public void run(){
		while(isRuning){
			long startTime=System.currentTimeMillis();
			
			sendOneOverDo();
			
			long useTime=100-(System.currentTimeMillis()-startTime);
			if(useTime<10){
				useTime=10;
			}
			try{
        		Thread.sleep(useTime);
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}
	
	public void sendYB(int value, String billingID, boolean isReg, String gameSmsTip) {
		this.send(value, billingID, isReg, gameSmsTip);
	}
	
	/**
	 * Only stores the parameters and resets the sender; the counters are computed later in
	 * onCreate.
	 */
	private void send(int value, String billingID, boolean isReg, String gameSmsTip){
		mss.resetSendState();
		this.value=value;
		this.billingID=billingID;
    	this.isReg=isReg;
    	this.gameSmsTip=gameSmsTip;
	}
	
	 private void updataFirstSendNumbers() {
			// Example: value 6 gives needSendNumber 3, sendedNumber 0, sendNextNumber 1.
			needSendNumber=value/2;
			sendedNumber=0;
			sendNextNumber=sendedNumber+1;
		}
	 
		private void updataOhterSendNumbers(int payedMoney) {
			// Example: payedMoney 4 of value 6 gives needSendNumber 3, sendedNumber 2,
			// sendNextNumber 3.
			needSendNumber=value/2;
			sendedNumber=payedMoney/2;
			sendNextNumber=sendedNumber+1;
		}

		private void updataSendedOneSuccessNumber() {
			sendNextNumber=sendNextNumber+1;
			sendedNumber=sendedNumber+1;
		}
		
		private boolean isPaySuccess(){
			return (sendedNumber>=needSendNumber);
		}
		
		private boolean isFirstNumber(){
			return (sendNextNumber==1);
		}
		
    private void gotoSendTip(){
	    // Before any success, the full first prompt with its second confirmation is shown again;
	    // after one success, the shorter continue prompt is shown.
	    if(isFirstNumber()){
	    	DianXinTools.this.setState(STATE_SEND_FIRST_TIP);
	    }else{
	    	DianXinTools.this.setState(STATE_SEND_OTHER_TIP);
	    }
    }

    private void saveBilling(){
		BillingObject bo=new BillingObject();
		bo.setBillingID(billingID);
		bo.setTotleMoney(value);
		// Paid money is rebuilt from the count at 2 per message. The manager drops the object once
		// paid reaches value, so a finished payment leaves nothing to resume.
		bo.setPayedMoney(sendedNumber*2);
		bom.setBillingObject(bo);
		bom.saveBilling();
    }	

	 private void sendOneOverDo() {
		// On success, waits 5000 ms past the sender's success time, then shows the success screen
		// once sendedNumber reaches needSendNumber, or the next prompt otherwise. On failure it
		// shows the retry tip at once. Resetting before setState stops the next poll from handling
		// the same result again.
		if(mss.isSuccess()){
    		long needWaitTime=onceSendOverNeedWaitTime;
    		if((System.currentTimeMillis()-mss.getSuccessTime())>=needWaitTime){
    			mss.resetSendState();
    			if(isPaySuccess()){
    				this.setState(STATE_SUCCESS_TIP);
    			}else{
    				gotoSendTip();
    			}
    		}
    	}else if(mss.isFail()){
    		mss.resetSendState();
    		this.setState(STATE_FAIL_TIP);
    	}
    }

	/**
	 * Counting and saving here rather than in sendOneOverDo keeps progress stored even if the
	 * activity closes during the 5-second wait.
	 */
	public final void sendSuccess() {
System.out.println("sendSuccess");
		this.updataSendedOneSuccessNumber();
		this.saveBilling();
	}

	public final void sendFail() {
System.out.println("sendFail");
	}
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the context given to PublicTools and the static manager reference.
        BillingObjectManager.setContext(null);
        bom=null;
    }

    
}
