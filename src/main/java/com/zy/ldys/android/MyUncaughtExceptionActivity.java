/*
 * Shows a crash report and posts it to an error-log service when the user taps the send button.
 * onCreate reads the stack trace from the EXCEPTION_MESSAGE extra. It builds a pipe-separated line
 * of device model, package name, game version code, a second package's version code and the trace,
 * and shows the trace in a scroll view above the button. Each tap starts a new thread. That thread
 * opens a POST connection through linking, writes the line as UTF-8 and reads the reply, treating
 * a last line of "200" as success. Outcomes are only logged.
 */
package com.zy.ldys.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyUncaughtExceptionActivity extends Activity {
	protected static final String EXCEPTION_MESSAGE = "exceptionMessage";
	protected static final String THREAD_NAME = "threadName";
	protected static final String CLASS_NAME = "className";
	private Handler handler = null;
	private static final String SERVICE_EXCEPTION_URL = "http://203.0.113.10/interface/market_errlog/get_errlog.php";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String model = Build.MODEL;
		String release = Build.VERSION.RELEASE;
		System.out.println("model= "+model);
		System.out.println("release= "+release);
		
		String packName = getPackageName();
		// -1 when that package is not installed, as returned by getVersionCodeLocal.
		String superPayVersionCode = String.valueOf(getVersionCodeLocal("com.zy.superTools"));
		String myGameVersionCode = String.valueOf(getVersionCodeLocal(packName));
		
		Intent intent = getIntent();
		final String exceptionMessage = intent.getStringExtra(EXCEPTION_MESSAGE);
		
		System.out.println("packName= "+packName);
		System.out.println("superPayVersionCode= "+superPayVersionCode);
		System.out.println("myGameVersionCode= "+myGameVersionCode);
		System.out.println("exceptionMessage= "+exceptionMessage);
		
		
		// Weight 1 lets the scroll view take the height left above the button in the vertical
		// layout.
		ScrollView sv = new ScrollView(this);
		sv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		sv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		
		LinearLayout layoutMain = new LinearLayout(this);
		layoutMain.setOrientation(LinearLayout.VERTICAL);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		
		TextView tem = new TextView(this);
		TextView tn = new TextView(this);
		TextView cn = new TextView(this);
		Button send = new Button(this);
		tem.setText("exceptionMessage:"+exceptionMessage);
		send.setText("发送");
		layout.addView(tem);
		layout.addView(tn);
		layout.addView(cn);
		
		sv.addView(layout);
		
		layoutMain.addView(sv);
		layoutMain.addView(send);
		
		setContentView(layoutMain);
		
		// Example with model M, package p, game version 3 and the second package missing:
		// M|p|3|-1|trace.
		final String slit = "|";
		//用户机型|游戏包名|游戏版本|支付包版本|错误信息
		final StringBuilder sb = new StringBuilder();
		sb.append(model).append(slit)
        .append(packName).append(slit)
        .append(myGameVersionCode).append(slit)
        .append(superPayVersionCode).append(slit)
        .append(exceptionMessage);
		
		System.out.println("aaaaaa= \n"+sb.toString());
		
		// Each tap starts another upload, so repeated taps send the report again.
		View.OnClickListener vcl = new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Network I/O may not run on the main thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						MyUncaughtExceptionActivity.this.sending(sb.toString());
					}
				}).start();
			}
		};
		send.setOnClickListener(vcl);
	}
	
	/**
	 * Returns -1 when the package is not installed, because the NameNotFoundException is
	 * swallowed.
	 */
	private int getVersionCodeLocal(String packName) {  
        PackageManager packageManager = this.getPackageManager();   
        int i = -1;
		PackageInfo pi;
		try {
			pi = packageManager.getPackageInfo(packName, 0);
			i =  pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return i;
    } 
	
	/**
	 * Configures the connection but does not open it; the first getOutputStream in sending does
	 * that. Returns null if the URL or openConnection fails. A later setup failure returns the
	 * partly configured connection.
	 */
	private HttpURLConnection linking(String urlString){
		URL url;
		HttpURLConnection urlConn = null;
		try {
			System.out.println("@@@@ 1");
			url = new URL(urlString);
			urlConn = (HttpURLConnection) url.openConnection();
			System.out.println("@@@@ 2");
			urlConn.setDoOutput(true);// 允许输入输出信息
			urlConn.setDoInput(true);
			System.out.println("@@@@ 3");
			urlConn.setRequestMethod("POST");
			System.out.println("@@@@ 4");
			// Allows 30 seconds to connect; no read timeout is set here.
			urlConn.setConnectTimeout(30 * 1000);
			System.out.println("@@@@ 5");
			urlConn.setRequestProperty("Charset", "UTF-8");
			System.out.println("@@@@ 6");
			urlConn.setUseCaches(false);
			System.out.println("@@@@ 7");
			urlConn.setInstanceFollowRedirects(true);
			System.out.println("@@@@ 8");
			urlConn.setRequestProperty("Contet-Type",
					"application/x-www-form-urlencoded");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return urlConn;
	}
	
	/**
	 * Closes the stream it is given, so the request body is complete before the response is
	 * requested. A write error propagates, while flush and close errors are only logged.
	 */
	private void doOutputData(OutputStream os, String strData)
			throws Exception {
		String data = strData;
		os.write(getUtf8Bytes(data));
		try {
			os.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null only if UTF-8 is unsupported.
	 */
	private byte[] getUtf8Bytes(String data) {
		byte[] bytes = null;
		try {
			bytes = data.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return bytes;
	}
	
	private void sending(final String data){
		// A null connection from linking throws on getOutputStream, and the catch below only logs
		// it.
		HttpURLConnection urlConn = linking(SERVICE_EXCEPTION_URL);
		BufferedReader br = null;
		OutputStream out = null;
		try {
	     	out = urlConn.getOutputStream();
	         
			doOutputData(out, data);
			
			System.out.println("@@@@ 10");
			// Reading the response code sends the request and waits for the reply.
			int responseCode = urlConn.getResponseCode();
			System.out.println("@@@@ 11");
			System.out.println("responseCode= " + responseCode);
			if (responseCode != HttpURLConnection.HTTP_OK) {
				System.out.println("联网失败 responseCode= " + responseCode);
			} else {
				System.out.println("联网成功");
				InputStream is = urlConn.getInputStream();
				br = new BufferedReader(new InputStreamReader(is));
				String line = null;
				String temp = null;
				// Keeps only the last line. An empty body leaves line null, which counts as
				// failure.
				while ((temp = br.readLine()) != null) {
					line = temp;
				}
				br.close();
				System.out.println("line= " + line);
				if ("200".equals(line)) {
					System.out.println("请求成功");
					
				} else {
					System.out.println("请求失败");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// doOutputData has already closed out on success; this close covers the case where the
			// write threw first.
			if(out != null){
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(br != null){
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (urlConn != null) {
				System.out.println("关闭网络连接");
				urlConn.disconnect();
			}
		}
	}

}
