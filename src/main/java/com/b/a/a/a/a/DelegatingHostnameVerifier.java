package com.b.a.a.a.a;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class DelegatingHostnameVerifier implements HostnameVerifier {
	
	final FileDownloader downloader;
	// verifier that was the default before this one was installed
	private final HostnameVerifier delegate;
	
	DelegatingHostnameVerifier(FileDownloader downloader){
		this.downloader=downloader;
		this.delegate=HttpsURLConnection.getDefaultHostnameVerifier();
	}
    public final boolean verify(String hostname, SSLSession session) {
        return delegate != null && delegate.verify(hostname, session);
    }
}
