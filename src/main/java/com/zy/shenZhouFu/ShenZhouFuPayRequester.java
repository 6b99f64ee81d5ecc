/*
 * Runnable that sends the payment request and acts on the reply. It opens a POST connection to the
 * pay endpoint, lets ShenZhouFuActivity write the request body, and on HTTP 200 reads the body,
 * keeping only its last line. After a three-second pause it dismisses the waiting dialog. A last
 * line of "200" switches the shared payStep to the query state and starts the result query; any
 * other line is mapped to a message and shown as the pay result.
 */
package com.zy.shenZhouFu;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;

final class ShenZhouFuPayRequester implements Runnable {
	final ShenZhouFuActivity activity;

	private ShenZhouFuPayRequester(ShenZhouFuActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this constructor only delegates.
	 */
	ShenZhouFuPayRequester(ShenZhouFuActivity activity, byte b) {
		this(activity);
	}

	@Override
	public final void run() {
		BufferedReader reader = null;
        String result = null;
        String payURL = "http://pay3.shenzhoufu.com/interface/version3/serverconnszx/entry-noxml.aspx";

        HttpURLConnection connection = ShenZhouFuActivity.openPostConnection(payURL);
        OutputStream stream = null;
        try {
        	stream = connection.getOutputStream();
        	ShenZhouFuActivity.writePayRequest(activity, stream);
			
            System.out.println("@@@@ 10");
            int responseCode = connection.getResponseCode();
            System.out.println("@@@@ 11");
            if (responseCode == 200)
            {
                System.out.println("联网成功");
            }
            else
            {
				// A non-200 status is mapped to a message through its numeric text, and the method
				// returns without reading the body.
				this.activity.showTips(
						ShenZhouFuActivity.getResultMessage(this.activity, String
								.valueOf(responseCode)));
				return;
            }
            
            InputStream inputStream = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(inputStream));

            // 保留最后一行作为结果
            while (true)
            {
                String line = reader.readLine();
                if (line == null)
                {
                    reader.close();
                    break;
                }
                result = line;
            }

            Thread.sleep(3000);
			PayDialogHelper.dismissDialog();

			// An empty body leaves result null, so this call throws NullPointerException and the
			// catch path reports code "0".
			if (result.equals("200")) {
				ShenZhouFuActivity.payStep = ShenZhouFuActivity.PAY_STATE_QUIRE;
				ShenZhouFuActivity.startResultQuery(activity);
			} else {
				 ShenZhouFuActivity.showPayResult(this.activity, ShenZhouFuActivity.getResultMessage(this.activity, result));
			}
			
        } catch (Exception e) {
            PayDialogHelper.dismissDialog();
			// Every failure, whether I/O, interruption or the null case above, is shown with the
			// message for code "0".
			this.activity.showTips(ShenZhouFuActivity.getResultMessage(this.activity,"0"));
            e.printStackTrace();
        }
        finally {
            // Each resource is closed in its own try, so a failing close does not skip the rest.
            if(null != stream) {
                try {stream.close();} catch(IOException e) {e.printStackTrace();}
            }
            if(null != reader) {
                try {reader.close();} catch(IOException e) {e.printStackTrace();}
            }
            if(null != connection) {
                connection.disconnect();
            }
        }
	}
}
