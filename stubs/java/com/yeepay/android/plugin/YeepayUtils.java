/*
 * Stand-in for the YeePay plug-in jar's YeepayUtils (a vendor jar no registry serves): hmacSign signs a
 * request or reply with the merchant key, HMAC-MD5 from the JDK, lower-case hex.
 */
package com.yeepay.android.plugin;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class YeepayUtils {

	public static String hmacSign(String source, String key) {
		byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
		if (keyBytes.length == 0) {
			// HMAC pads the key with zeros, so an empty key signs as one zero byte (SecretKeySpec refuses empty keys)
			keyBytes = new byte[1];
		}
		try {
			Mac mac = Mac.getInstance("HmacMD5");
			mac.init(new SecretKeySpec(keyBytes, "HmacMD5"));
			StringBuilder hex = new StringBuilder();
			for (byte b : mac.doFinal(source.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
