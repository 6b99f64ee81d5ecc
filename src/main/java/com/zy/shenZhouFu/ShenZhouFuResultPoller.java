/*
 * Runnable that polls a result endpoint for the order's status up to five times. Each attempt,
 * fetchOrderStatus, posts the URL-encoded orderId and returns the reply's last line, or "noorder"
 * on a non-200 status or an exception. A null or "noorder" result waits five seconds and retries.
 * "200" marks the shared result object paid, waits two seconds, dismisses the dialog and shows the
 * message, while any other status dismisses and shows its message at once. If no attempt yields a
 * status, the query-timeout tip is shown.
 */
package com.zy.shenZhouFu;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

final class ShenZhouFuResultPoller implements Runnable
{
	final ShenZhouFuActivity activity;

	private ShenZhouFuResultPoller(ShenZhouFuActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this constructor only delegates.
	 */
	ShenZhouFuResultPoller(ShenZhouFuActivity activity, byte b)
	{
		this(activity);
	}

	private String fetchOrderStatus()
	{
		String loopResult = null;
		BufferedReader reader = null;
		String payURL = "http://wap.pay-result.example/interface/szf/szfResult.php";

		HttpURLConnection connection = ShenZhouFuActivity.openPostConnection(payURL);
		OutputStream stream = null;
		try
		{
			stream = connection.getOutputStream();

			// orderId is URL-encoded as UTF-8 before the whole body is turned into bytes by
			// encodeIso88591.
			String orderbody = "orderId="+URLEncoder.encode( this.activity.orderId, "UTF-8" );
			stream.write(ShenZhouFuActivity.encodeIso88591(orderbody));
		
			stream.flush();
			stream.close();
			// The stream is closed before reading the status so the request body is complete; the
			// finally block's second close is harmless.
			int responseCode = connection.getResponseCode();

			if (responseCode == 200)
			{
				System.out.println("联网成功");
			}
			else
			{
				return "noorder";
			}

			InputStream inputStream = connection.getInputStream();
			reader = new BufferedReader(new InputStreamReader(inputStream));
			// 保留最后一行作为结果
			while (true)
			{
				String line = reader.readLine();
				if (line == null)
				{
					break;
				}
				loopResult = line;

			}
			reader.close();
			return loopResult;
		}
		catch (Exception e)
		{
			// An exception here still returns "noorder", so run keeps retrying and may show this
			// tip again on later attempts.
			PayDialogHelper.dismissDialog();
			this.activity.showTips(
					ShenZhouFuActivity.getResultMessage(this.activity, "0"));
			e.printStackTrace();
			return "noorder";
		}
		finally
		{
			if (null != stream)
			{
				try
				{
					stream.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			if (null != reader)
			{
				try
				{
					reader.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			if (null != connection)
			{
				connection.disconnect();
			}
		}
	}

	@Override
	public final void run()
	{
		// 循环查询
		for(int looptime = 0; looptime < 5; looptime++){
			String orderStatus = fetchOrderStatus();

			if ((orderStatus == null) || (orderStatus.equals("noorder")))
			{
				try
				{
					Thread.sleep(5000L);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				continue;
			}
			if (orderStatus.equals("200"))
			{
				// Marking paid happens before the two-second pause, so isSuccess already reports
				// true while the dialog is still shown.
				ShenZhouFuActivity.shenZhouFuPayResultObject.markPaid();
				try
				{
					Thread.sleep(2000L);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				PayDialogHelper.dismissDialog();
				this.activity.showTips(
						ShenZhouFuActivity.getResultMessage(this.activity, orderStatus));
			}
			else
			{
				PayDialogHelper.dismissDialog();
				this.activity.showTips(
						ShenZhouFuActivity.getResultMessage(this.activity, orderStatus));
			}
			return;
		}
		PayDialogHelper.dismissDialog();
		ShenZhouFuActivity.showPayResult(this.activity, this.activity.getString(StringRes.queryTimeoutTip));
	}
}
