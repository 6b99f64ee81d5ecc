package com.zy.shenZhouFu;

import org.apache.commons.codec.binary.Base64;

//卡信息的Base64编码
final class CryptoUtil
{
	static byte[] decode(String text)
	{
		// Commons Codec skips characters outside the Base64 alphabet instead of failing.
		return Base64.decodeBase64(text);
	}

	static byte[] encode(byte[] data)
	{
		// The output is unchunked, so it holds no line breaks.
		return Base64.encodeBase64(data);
	}
}
