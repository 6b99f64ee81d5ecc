package com.b.a.a.a.a;

import android.net.Proxy;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.URL;

public final class PostThread extends Thread {
	//请求方式（3:http post）
	private int requestType = 3;
	//http连接
	private HttpURLConnection connection;
	//发送和接收的数据
	private byte[] requestBody;
	private String requestData;
	private Handler handler;

	/**
	 * 发送HTTP POST请求构造方法
	 */
	public PostThread(Handler handler,String data) {
		this.handler = handler;
		this.requestData = data;
	}

	private void sendResult(int errCode, String errInfo) {
		Message msg = handler.obtainMessage();
		msg.what = errCode;
		msg.obj = errInfo;
		handler.sendMessage(msg);
	}

	@Override
	public final void run() {
		InputStream in = null;
		// 向后台发送请求
		OutputStream out = null;
		connection = null;
		try {

			switch (requestType) {
			case 3:
				// POST 请求

				if (Proxy.getDefaultHost() != null) {
					java.net.Proxy proxy = new java.net.Proxy(
							java.net.Proxy.Type.HTTP, new InetSocketAddress(
									Proxy.getDefaultHost(),
									Proxy.getDefaultPort()));
					connection = (HttpURLConnection) new URL(
							"http://pay-service.example/hfwebbusi/pay/wxVersionUpdate.do").openConnection(proxy);
				} else {
					connection = (HttpURLConnection) new URL(
							"http://pay-service.example/hfwebbusi/pay/wxVersionUpdate.do").openConnection();
				}

				break;
			default:
				break;
			}
			requestBody = requestData.getBytes("UTF-8");

			// 设置请求的方法为POST
			connection.setRequestMethod("POST");
			// 设置请求的头
			connection.setRequestProperty("Content-Type",
					"application/octet-stream");
			// 设置请求的头
			connection.setRequestProperty("Content-Length",
					Integer.toString(requestBody.length));
			// 设置连接超时时间
			connection.setConnectTimeout(15000);
			connection.setDoOutput(true);// 设置是否由URLConnection输出
			connection.setDoInput(true);// 设置是否由URLConnection--输入流
			connection.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
			connection.setRequestProperty("Charset", "UTF-8");
			connection.setUseCaches(false);// Post 请求不能使用缓存
			connection.setInstanceFollowRedirects(true);
			connection.connect();
			// 链接成功打开输出流
			out = connection.getOutputStream();
			// 向服务器写入数据
			out.write(requestBody);// 发送数据
			out.flush();
			// 关闭输出流
			out.close();
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// 已连接，返回码为 200。打开输入流
				in = connection.getInputStream();// 返回数据
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				int len;
				byte tmp[] = new byte[1024];
				while ((len = in.read(tmp)) > 0) {
					baos.write(tmp, 0, len);
				}
				String result = new String(baos.toByteArray(), "UTF-8");
				result = "".equals(result) ? "9" : result;
				sendResult(requestType, result);
			} else {
				// 连接没成功
				in = null;
				sendResult(100, "服务器响应错误");
			}
		} catch (SecurityException e) {
			sendResult(100, "没有联网权限");
			e.printStackTrace();// 没有联网权限
		} catch (SocketTimeoutException e) {
			sendResult(100, "连接超时");
			e.printStackTrace();// 连接超时
		} catch (ConnectException e) {
			sendResult(100, "服务器不存在");
			e.printStackTrace();// 连接发生错误
		} catch (IOException e) {
			sendResult(100, "读写数据出错");// 读写数据出错
			e.printStackTrace();
		} catch (Exception e) {
			sendResult(100, "未知错误，请重试！");
			e.printStackTrace();
		} finally {
			// 断开连接
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if (connection != null) {
				connection.disconnect();
				connection = null;
			}
		}

	}
}
