package com.b.a.a.a.a;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public final class FileDownloader {

    private int              connectTimeout = 30000;
    private int              readTimeout    = 30000;
    Proxy proxy=null;
    
    Context context=null;
    public FileDownloader(Context context){
    	this.context=context;
        HttpsURLConnection.setDefaultHostnameVerifier(new DelegatingHostnameVerifier(this));
    }
    
    public final boolean downloadFile(String strUrl, String destFileName) {
        boolean result = false;
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = conn.getActiveNetworkInfo();
        proxy = null;
       if (network != null && network.isAvailable() && network.getType() == ConnectivityManager.TYPE_MOBILE) {
                String host = android.net.Proxy.getDefaultHost();
                int port = android.net.Proxy.getDefaultPort();
                if (host != null) {
                     InetSocketAddress sa = new InetSocketAddress(host, port);
                    proxy = new Proxy(Proxy.Type.HTTP, sa);
                }
        }
        try {
            URL url = new URL(strUrl);
            HttpURLConnection httpConnection = null;
            if(proxy!=null){
                  httpConnection = (HttpURLConnection) url.openConnection(proxy);
            }else{
                  httpConnection = (HttpURLConnection) url.openConnection();
            }
            httpConnection.setConnectTimeout(connectTimeout);
            httpConnection.setReadTimeout(readTimeout);
                       httpConnection.setDoInput(true);
            httpConnection.connect();
            InputStream in = httpConnection.getInputStream();

            File destFile = new File(destFileName);
            destFile.createNewFile();
			FileOutputStream fout = null;
			fout = new FileOutputStream(destFile);
            byte[] tmp = new byte[1024];
            int len = 0;
            while ((len = in.read(tmp)) > 0) {
                fout.write(tmp, 0, len);
            }
            fout.close();
            in.close();
            result = true;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return result;
    }

}
