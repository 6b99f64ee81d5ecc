/*
 * Runs the final payment step. onCreate reads the PayBundle extra, checks plnum and gameId,
 * DES-encrypts cardInfo, computes an MD5 digest over the request fields and posts a
 * confirm-or-cancel prompt through its handler. startPayRequest and startResultQuery show a
 * waiting dialog and start a new thread, writePayRequest writes the form body to a stream, and
 * getResultMessage and showPayResult turn result codes into text and alerts. The fields filled in
 * onCreate are the shared state these helpers read, and onDestroy calls notifyPayResult when
 * finished is set or a query is still in progress.
 */
package com.zy.shenZhouFu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

//提交后加载的界面
public final class ShenZhouFuActivity extends ShenZhouFuBaseActivity
{
	/**
	 * Creates and configures the connection without connecting. It returns null if the URL is
	 * malformed or the connection cannot be created, or a partly configured object if a later
	 * setter fails, so callers must check for null. Only the connect timeout is set, at 10*1000 =
	 * 10,000 ms.
	 */
	static HttpURLConnection openPostConnection( String urlStr )	//建立服务器连接
	{
		HttpURLConnection conn = null;
		try
		{
			System.out.println("@@@@ 1");
			URL url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
	
			System.out.println("@@@@ 2");
			conn.setDoOutput(true);
			conn.setDoInput(true);
			System.out.println("@@@@ 3");
			conn.setRequestMethod("POST");
			System.out.println("@@@@ 4");
			conn.setConnectTimeout(10*1000);
			System.out.println("@@@@ 5");
			
			conn.setRequestProperty("Charset", "UTF-8");

			System.out.println("@@@@ 6");
			
			conn.setUseCaches(false);
			
			System.out.println("@@@@ 7");
			conn.setInstanceFollowRedirects( true );
			System.out.println("@@@@ 8");
			
			conn.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded" );
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return conn;
	}
    
	/**
	 * Set only through finishPayment and read by onDestroy.
	 */
	boolean finished = false;	//是否获得返回参数
	
	String merchantId = "";		//商户号
	String privateField = "";	//用户数据包
	String merUserName = "";	//商户用户名
	String merUserMail = "";	//用户邮箱
	/**
	 * For example, an amount of 10.00 is sent as "1000".
	 */
	String payMoney = "";		//支付金额 以分为单位，不含小数
	String orderId = "";
	String cardInfo = "";

	/**
	 * onCreate overwrites this with the value selectCard put in PayBundle, or null if there is
	 * none.
	 */
	String cardTypeCombine = "0";	//卡类型标准码

	String md5String = "";	//MD5编码
	String signString = "";	//签名
	
    //布局元素
    protected TextView statusView = null;
    protected Button leftButton = null;
    protected Button rightButton = null;

    private Handler handler = new ShenZhouFuMessageHandler(this);	//消息处理器
	String[][] resultCodes = null;  	//结果码与提示文字对照表

	//根据结果码查找提示文字，找不到时显示默认提示加结果码
	static String getResultMessage(ShenZhouFuActivity activity, String resultCode)
	{
		String msg = activity.getString(StringRes.payFailPrefix) + resultCode;
		for (int i = 0; i < activity.resultCodes.length; i++)
		{
			if (activity.resultCodes[i][0].equals(resultCode))
			{
				msg = activity.resultCodes[i][1];
				break;
			}
		}
		return msg;
	}

	//显示等待提示并开启支付线程
	static void startPayRequest(ShenZhouFuActivity activity)
	{
		PayDialogHelper.showWaitingDialog(activity, activity.getString(StringRes.payTipTitle), activity.getString(StringRes.sendingOrderTip));
		new Thread(new ShenZhouFuPayRequester(activity, (byte) 0)).start();
	}

	//写入POST参数
	static void writePayRequest(ShenZhouFuActivity activity, OutputStream stream) throws IOException
	{
		StringBuilder b = new StringBuilder();
		b.append("version=3&");
		b.append("").append(activity.merchantId).append("&");
		b.append("payMoney=").append(activity.payMoney).append("&");
		b.append("orderId=").append(activity.orderId).append("&");
		b.append("returnUrl=http://wap.example/interface/szf/szf.php&");
		b.append("cardInfo=").append(URLEncoder.encode(activity.cardInfo, "UTF-8")).append("&");
		b.append("merUserName=").append(activity.merUserName).append("&");
		b.append("merUserMail=").append(activity.merUserMail).append("&");
		b.append("privateField=").append(activity.privateField).append("&");
		b.append("verifyType=1&");
		b.append("cardTypeCombine=").append(activity.cardTypeCombine).append("&");
		b.append("md5String=").append(activity.md5String).append("&");
		b.append("signString=").append(activity.signString);
		
		String postData = b.toString();
		b.delete(0, b.length()); //清空字符串
		
		// A write failure propagates as IOException, while flush and close failures are only
		// printed; the stream is closed here, so nothing more can be written to it.
		stream.write(encodeIso88591(postData));
		try
		{
			stream.flush();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			stream.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	//显示结果提示
	static void showPayResult(ShenZhouFuActivity activity, String resultCode)
	{
		System.out.println( "viewTips resultCode= " + resultCode);
		PayDialogHelper.showAlert(activity, activity.getString(StringRes.payTipTitle), resultCode);
	}

	//显示等待提示并开启重试线程
	static void startResultQuery(ShenZhouFuActivity activity)
	{
		PayDialogHelper.showWaitingDialog(activity, activity.getString(StringRes.payTipTitle), activity.getString(StringRes.orderSentTip));
		new Thread(new ShenZhouFuResultPoller(activity, (byte) 0)).start();
	}

	/* 
	 *检查输入信息,********客户端检查

	返回：
  	成功：true
  	错误：false
	*/
	private boolean validateInput()  
	{
		// Checks run in order and the first failure sets the message: plnum missing, plnum not
		// exactly 4 characters, gameId missing, gameId not exactly 2 characters. For example,
		// plnum "123" fails before gameId is examined.
		boolean bResult = true;
		String msg = null;
		
		Intent intent = getIntent();
		try
		{
			Bundle bundle = intent.getBundleExtra("PayBundle");
			
			String plnum = bundle.getString("plnum");	//编号
			String gameId = bundle.getString("gameId");	//坐席号

			if( plnum == null )
			{
				msg = this.getString(StringRes.palnumMissing);
				bResult = false;
			}
			else if( plnum.length() != 4 )
			{
				msg = this.getString(StringRes.palnumInvalid);
				bResult = false;
			}
			else if( gameId == null )
			{
				msg = this.getString(StringRes.gameIdMissing);
				bResult = false;
			}
			else if( gameId.length() != 2 )
			{
				msg = this.getString(StringRes.gameIdInvalid);
				bResult = false;
			}
		}
		catch(Exception e)
		{
			// A missing PayBundle lands here, and msg stays null, so the tip dialog opens without
			// message text.
			e.printStackTrace();
			msg = null;
			bResult = false;
		}

		if( bResult == false )
		{
			showTips(msg);
		}

		return bResult;
	}

	/**
	 * This only sets the flag; it takes effect when onDestroy runs.
	 */
	static void finishPayment(ShenZhouFuActivity activity)
	{
		activity.finished = true;
	}

    /**
     * getBytes replaces any character outside ISO-8859-1 with '?'. Every Java platform must
     * support this charset, so the null return from the catch is not expected in practice.
     */
    static byte[] encodeIso88591(String cardInfo)	//编码
    {
    	byte[] bytes = null;
    	
    	try
    	{
			bytes = cardInfo.getBytes("iso-8859-1");
    	}
    	catch (UnsupportedEncodingException e)
    	{
			e.printStackTrace();
		}
    	
    	return bytes;
    }
    
	/**
	 * The parameter carries message text, not a code, and the only button is wired to
	 * ShenZhouFuRestartListener.
	 */
	final void showTips(String resultCode) //显示提示
	{
		String confirmStr = this.getString(StringRes.ok);
		ShenZhouFuRestartListener cancelListener = new ShenZhouFuRestartListener(this);
		
		System.out.println( "viewTips resultCode= " + resultCode);
		String title = this.getString(StringRes.payTipTitle);
		PayDialogHelper.showOptionDialog(this, title,
				resultCode, confirmStr, cancelListener);
		
	}//end of showTips

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// While payStep is PAY_STATE_QUIRE the back key is consumed, so the screen stays open. The
		// tip shows only on ACTION_DOWN, so one press and release opens a single dialog; every
		// other key, and back in any other state, goes to the superclass.
		boolean bResult = true;
		switch (event.getKeyCode())
		{
		case KeyEvent.KEYCODE_BACK:
			
			if( payStep == PAY_STATE_QUIRE )
			{
				String msg = this.getString(StringRes.paymentProcessingTip);
				if( event.getAction() == KeyEvent.ACTION_DOWN )
				{
					showTips(msg);
				}
			}
			else
			{
				bResult = super.dispatchKeyEvent(event);
			}
			
			break;
		default:
			bResult = super.dispatchKeyEvent(event);
			break;
		}
		
		return bResult;
	}
    
	
	//生成界面
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		this.setContentView(LayoutRes.payProgress);
		
		statusView = (TextView) findViewById(IdRes.statusText);
		leftButton = (Button) findViewById(IdRes.leftButton);
		rightButton = (Button) findViewById(IdRes.rightButton);
		
		resultCodes = null;
		
		resultCodes = new String[][]
          { { "0", this.getString(StringRes.result0) },
            { "102", this.getString(StringRes.result102) },
            { "104", this.getString(StringRes.result104) },
            { "105", this.getString(StringRes.result105) },
            { "106", this.getString(StringRes.result106) },
            { "107", this.getString(StringRes.result107) },
            { "908", this.getString(StringRes.result908) },
            { "913", this.getString(StringRes.result913) },
            { "915", this.getString(StringRes.result915) },
            { "916", this.getString(StringRes.result916) },
            { "917", this.getString(StringRes.result917) },
            { "200", this.getString(StringRes.result200) },
            { "201", this.getString(StringRes.result201) },
            { "202", this.getString(StringRes.result202) },
            { "203", this.getString(StringRes.result203) },
            { "204", this.getString(StringRes.result204) },
            { "205", this.getString(StringRes.result205) },
            { "206", this.getString(StringRes.result206) },
            { "207", this.getString(StringRes.result207) },
            { "208", this.getString(StringRes.result208) },
            { "209", this.getString(StringRes.result209) },
            { "210", this.getString(StringRes.result210) },
            { "211", this.getString(StringRes.result211) },
            { "212", this.getString(StringRes.result212) },
            { "213", this.getString(StringRes.result213) },
            { "214", this.getString(StringRes.result214) },
            { "215", this.getString(StringRes.result215) },
            { "216", this.getString(StringRes.result216) },
            { "217", this.getString(StringRes.result217) },
            { "218", this.getString(StringRes.result218) },
            { "219", this.getString(StringRes.result219) },
            { "220", this.getString(StringRes.result220) },
            { "221", this.getString(StringRes.result221) },
            };

		//重试
		Button retryButton = (Button)this.findViewById(IdRes.retryButton);		
		retryButton.setOnClickListener(new ShenZhouFuRetryListener(this));
		
		//获取参数
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("PayBundle");

		// cardInfo and cardTypeCombine were put in PayBundle by SubmitClickListener and
		// selectCard; a missing bundle throws here, before any validation.
		orderId = bundle.getString("orderId");
		payMoney = bundle.getString("payMoney");
		cardTypeCombine = bundle.getString("cardTypeCombine");
		cardInfo = bundle.getString("cardInfo");
		// The value is built before validation, so missing values give text such as "nullnull".
		// Valid input gives 6 characters, as "1234" + "05" = "123405".
		privateField = bundle.getString("plnum") + bundle.getString("gameId");
		
		merchantId = bundle.getString("");

		if( this.validateInput() ) //检查输入处理
		{
			StringBuilder b = new StringBuilder();
			
			try
			{
				//DES加密
				//-------------------------------------------------------------------------------------------
				String str = cardInfo; // 原始字符串

				// Any exception in this block is printed, and cardInfo then keeps its plain
				// amount@number@password value, which goes on into the digest and the POST body.
				SecureRandom sr = new SecureRandom();
				
				byte [] tmp=CryptoUtil.decode("");
				// DESKeySpec uses the first 8 bytes and throws InvalidKeyException if fewer are
				// supplied.
				DESKeySpec dks = new DESKeySpec(tmp);
			
				SecretKeyFactory keyFactory=SecretKeyFactory.getInstance("DES");
				SecretKey key = keyFactory.generateSecret(dks); //转换成秘密字节容器
				
				Cipher cipher = Cipher.getInstance("DES");
				cipher.init(Cipher.ENCRYPT_MODE,key,sr); //加密初始化
				
				byte[] data = str.getBytes("UTF8");
				
				byte[] result=cipher.doFinal(data);  //加密
				
				String result64 = new String(CryptoUtil.encode(result));	//编码加密结果
				
				cardInfo = result64;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			//-------------------------------------------------------------------------------------------
			
			String sing = new String("");
			
			// The digest source is these values concatenated with no separators, so any change in
			// order or content changes md5String.
			b.append("3");	//版本号
			b.append(merchantId);	//商户号
			b.append(payMoney);	//商品金额(以分为单位，不含小数点)
			b.append(orderId);	//商品在商家中的订 单号
			b.append(sing);		//商户用户名
			b.append(cardInfo);	//卡信息
			b.append(privateField);	//用户数据包
			b.append("1");	//校验类型
			b.append("");
			
			String md5Src = b.toString();
			b.delete(0, b.length()); //清空字符串
			
			// getBytes() uses the platform default charset, and the 16-byte digest becomes 32
			// lowercase hex characters.
			md5String = new String( org.apache.commons.codec.binary.Hex.encodeHex(org.apache.commons.codec.digest.DigestUtils.md5( md5Src.getBytes() )) );
			
			String tipsStr = this.getString(StringRes.confirmCardTip);
			String donStr = this.getString(StringRes.confirmPay);
			String stopStr = this.getString(StringRes.cancel);
			
			Object[] parameters = new Object[]{tipsStr, donStr, stopStr, 
					new ShenZhouFuConfirmListener(this), new ShenZhouFuExitListener(this)};
			// The array holds the tip, the confirm and cancel labels, and the confirm and exit
			// listeners, in that order.
			Message message = handler.obtainMessage(1, parameters);	
			handler.sendMessage(message);
		}
    }//end of onCreate
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Both branches set payStep to PAY_STATE_SEND before notifyPayResult; when finished is
		// false and no query is running, no result is reported.
		if( finished )
		{
	  		payStep = PAY_STATE_SEND;
			notifyPayResult();	//通知调用者，付款结果
		}
		else
		{
			if( payStep == PAY_STATE_QUIRE )
			{	payStep = PAY_STATE_SEND;
				notifyPayResult();	//通知调用者，付款结果
			}
		}
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		System.out.println("onResume()");
		PayDialogHelper.reshowDialog();
	}	
	
}//end of ShenZhouFuActivity
