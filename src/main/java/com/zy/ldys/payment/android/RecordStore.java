/*
 * Persists byte arrays in private app files as one Properties entry under key "1", and converts
 * between byte arrays, strings, vectors and length-prefixed packed blocks. Bytes become text
 * through the pair-swapping offset encoding in bytesToEncodedString and come back through
 * decodeString. The file methods share the static Properties and streams, so they are
 * synchronized, and each ends in closeStore, which drops the Properties so the next call starts
 * empty. setContext must run before any file method.
 */
package com.zy.ldys.payment.android;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public final class RecordStore {
	/**
	 * Value -2 means no override; any other value is returned by getSimType without asking the
	 * telephony service.
	 */
	private static byte forcedSimType = -2;
	private static Context context = null;
	/**
	 * Created lazily by getProperties and nulled by closeStore, so it holds one file's entries
	 * only between those two calls.
	 */
	private static Properties properties = null;
	private static FileInputStream inputStream = null;
	private static FileOutputStream outputStream = null;
	/**
	 * Fixed four bytes that frame always packs as the last of its three parts.
	 */
	private static final byte[] trailer = { (byte) 0xff, (byte) 0xe0, (byte) 0x03, (byte) 0xfd };

	protected synchronized static void reset() {
		// Leaves properties null and any open streams closed.
		getProperties();
		closeStore();
	}

	public static void setForcedSimType(byte simType) {
		RecordStore.forcedSimType = simType;
	}

	/**
	 * 设置context。
	 */
	protected static void setContext(Context context) {
		RecordStore.context = null;
		RecordStore.context = context;
	}

	/**
	 * 保存数据。
	 */
	protected synchronized static void saveRecord(String recordStoreName, byte[] bytes) {
		// Overwrites the named file with a single entry, key "1" holding the encoded bytes; the
		// encoding changes the caller's array in place. Failures are only printed.
		Properties prop = getProperties();
		try {
			prop.put(String.valueOf(1), bytesToEncodedString(bytes));
			outputStream = context.openFileOutput(recordStoreName, Context.MODE_PRIVATE);
			prop.store(outputStream, "");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeStore();
		}
	}

	/**
	 * 存储数据。
	 */
	protected synchronized static void storeRecord(String recordStoreName, byte[] contents) {
		// Behaves exactly as saveRecord: same key, same encoding, same overwrite.
		Properties prop = getProperties();
		try {
			prop.put(String.valueOf(1), bytesToEncodedString(contents));
			outputStream = context.openFileOutput(recordStoreName, Context.MODE_PRIVATE);
			prop.store(outputStream, "");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeStore();
		}
	}

	/**
	 * 加载数据。
	 */
	protected synchronized static byte[] loadRecord(String recordStoreName) {
		// Returns the decoded value of key "1"; a missing file, a missing key (toString on null)
		// or unreadable content ends in the catch and yields null.
		Properties prop = getProperties();
		try {
			inputStream = context.openFileInput(recordStoreName);
			prop.load(inputStream);
			return decodeString(prop.get(String.valueOf(1)).toString());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeStore();
		}
		return null;
	}

	/**
	 * 判断指定的记录是否存在。
	 */
	protected synchronized static boolean hasRecord(String recordStoreName) {
		// True only when the file opens, loads and holds key "1"; any exception, such as a missing
		// file, gives false and is not printed.
		Properties prop = getProperties();
		try {
			inputStream = context.openFileInput(recordStoreName);
			prop.load(inputStream);
			if (prop.containsKey(String.valueOf(1))) {
				System.out.println("有这个ID id= 1");
				return true;
			}
			System.out.println("没有这个ID id= 1");
		} catch (Exception e) {
		} finally {
			closeStore();
		}
		return false;
	}

	protected static byte[] loadById(int id) {
		// Decodes the decimal text of id as if it were encoded text, then frames it; e.g. id 7 is
		// "7", whose lone byte becomes 55 - 63 = -8, that is 0xF8.
		byte[] result = decodeString(String.valueOf(id));
		return frame(result);
	}

	/**
	 * 将Vector转换成byte[]。
	 */
	protected static byte[] vectorToBytes(Vector data) {
		byte[] result = null;
		ByteArrayOutputStream outMemoryPort = new ByteArrayOutputStream();
		DataOutputStream outLocalPort = new DataOutputStream(outMemoryPort);
		try {
			// Writes each element as a big-endian int length and its bytes, with no count; e.g.
			// arrays of 2 and 3 bytes give 4+2+4+3 = 13 bytes. A non-byte[] element fails the cast
			// and null is returned.
			for (Enumeration e = data.elements(); e.hasMoreElements();) {
				byte[] oneData = (byte[]) e.nextElement();
				outLocalPort.writeInt(oneData.length);
				System.out.println("oneData.length= " + oneData.length);
				outLocalPort.write(oneData);
			}
			outLocalPort.flush();
			outMemoryPort.flush();
			result = outMemoryPort.toByteArray();
		} catch (Exception e) {
			result = null;
			e.printStackTrace();
		} finally {
			try {
				outLocalPort.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				outMemoryPort.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 将byte[][]中的数据合并成byte[]。
	 */
	protected static byte[] packArrays(byte[][] data) {
		byte[] result = null;
		ByteArrayOutputStream outMemoryPort = new ByteArrayOutputStream();
		DataOutputStream outLocalPort = new DataOutputStream(outMemoryPort);
		try {
			// Starts with the array count so unpackArrays knows how many parts follow; e.g.
			// {{9},{}} gives count 2, length 1, byte 9, length 0, 13 bytes.
			outLocalPort.writeInt(data.length);
			for (int i = 0; i < data.length; ++i) {
				outLocalPort.writeInt(data[i].length);
				outLocalPort.write(data[i], 0, data[i].length);
			}
			outLocalPort.flush();
			outMemoryPort.flush();
			result = outMemoryPort.toByteArray();
		} catch (Exception e) {
			result = null;
			e.printStackTrace();
		} finally {
			try {
				outLocalPort.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				outMemoryPort.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 将数据拆分视为byte[][]。
	 */
	protected static byte[][] unpackArrays(byte[] data) {
		byte[][] result = null;
		ByteArrayInputStream inMemoryPort = new ByteArrayInputStream(data);
		DataInputStream inLocalPort = new DataInputStream(inMemoryPort);
		try {
			// Reads the count, then each length and that many bytes; input that ends early makes
			// readInt throw, so null is returned.
			int array1Length = inLocalPort.readInt();
			result = new byte[array1Length][];
			for (int i = 0; i < result.length; ++i) {
				array1Length = inLocalPort.readInt();
				System.out.println("array1Length= " + array1Length);
				result[i] = new byte[array1Length];
				inLocalPort.read(result[i]);
			}
		} catch (Exception e) {
			result = null;
			e.printStackTrace();
		} finally {
			try {
				inLocalPort.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				inMemoryPort.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 将byte[]转换成Vector。
	 */
	protected static Vector bytesToVector(byte[] data) {
		Vector result = new Vector();
		ByteArrayInputStream inMemoryPort = new ByteArrayInputStream(data);
		DataInputStream inLocalPort = new DataInputStream(inMemoryPort);
		try {
			// Reads length-prefixed elements until no bytes remain; if any read fails the vector
			// is emptied rather than returned half filled.
			while (inLocalPort.available() > 0) {
				int dataLength = inLocalPort.readInt();
				System.out.println("dataLength= " + dataLength);
				byte[] oneData = new byte[dataLength];
				inLocalPort.read(oneData);
				result.addElement(oneData);
			}
		} catch (Exception e) {
			result.removeAllElements();
			e.printStackTrace();
		} finally {
			try {
				inLocalPort.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				inMemoryPort.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 将字符串转换成byte[]，以便于存储或者传输。
	 */
	protected static byte[] stringToBytes(String data) {
		// Inverse of bytesToString: for text of ISO-8859-1 characters only,
		// bytesToString(stringToBytes(s)) gives back s.
		byte[] result = decodeString(data);
		return frame(result);
	}

	/**
	 * 将数据存储字符串读出。
	 */
	protected static String bytesToString(byte[] data) {
		// Index 1 is the data part that frame placed between the length bytes and the trailer; the
		// other parts are not checked.
		return bytesToEncodedString(unpackArrays(data)[1]);
	}

	/**
	 * 从byte[]中读出int型数据。
	 */
	protected static int decodeInt(byte[] data) {
		// The data part must encode decimal digits, or parseInt throws NumberFormatException to
		// the caller.
		String temp = bytesToEncodedString(unpackArrays(data)[1]);
		return Integer.parseInt(temp);
	}

	/**
	 * 获取SIM卡类型。
	 */
	protected static byte getSimType(Context context) {
		// -1 is kept when the operator is null, empty or unmatched; the argument context, not the
		// static field, supplies the telephony service.
		byte result = -1;
		if (RecordStore.forcedSimType != -2) {
			System.out.println("强制SIM卡类型为 " + RecordStore.forcedSimType);
			result = RecordStore.forcedSimType;
		} else {
			TelephonyManager tm = (TelephonyManager) (context.getSystemService(Context.TELEPHONY_SERVICE));
			String operator = tm.getSimOperator();
			if (operator != null) {
				System.out.println("operator= " + operator);
				if (operator.equals("46000") || operator.equals("46002") || operator.equals("310260")) {
					// 中国移动。
					System.out.println("中国移动");
					result = 0;
				} else if (operator.equals("46001")) {
					// 中国联通。
					System.out.println("中国联通");
					result = 1;
				} else if (operator.equals("46003")) {
					// 中国电信。
					System.out.println("中国电信");
					result = 2;
				} else if (operator.equals("")) {
					System.out.println("无法识别SIM卡");
					result = -1;
				} else {
					System.out.println("都不是");
					result = -1;
				}
			} else {
				System.out.println("无卡");

			}
		}
		return result;
	}

	/**
	 * 获取属性。
	 */
	private static Properties getProperties() {
		if (properties == null) {
			try {
				properties = new Properties();
			} catch (Exception e) {
				closeStore();
				e.printStackTrace();
			}
		}
		return properties;
	}

	private synchronized static void closeStore() {
		System.out.println("closeRecordStore()");
		properties = null;
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (outputStream != null) {
			try {
				outputStream.flush();
				outputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 将ASCII字符串解析成byte[]。
	 */
	private static byte[] decodeString(String encodedString) {
		byte[] bytes = null;
		int length = 0;
		try {
			// Reverses bytesToEncodedString: each pair is swapped and 63 ('?') subtracted from
			// each byte, masked to 8 bits; e.g. "A@" gives {65, 64}, then {64-63, 65-63} = {1, 2}.
			bytes = encodedString.getBytes("iso-8859-1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if ((bytes.length % 2) == 0) {
			length = bytes.length;
		} else {
			length = bytes.length - 1;
			// An odd final byte has no partner, so it is only shifted back.
			bytes[length] -= '?';
			bytes[length] &= 0xff;
		}
		for (int i = 0; i < length; i += 2) {
			byte temp = bytes[i];
			bytes[i] = (byte) ((bytes[i + 1] - '?') & '\377');
			bytes[i + 1] = (byte) ((temp - '?') & '\377');
		}
		return bytes;
	}

	/**
	 * 给数据增加帧头帧尾。
	 */
	private static byte[] frame(byte[] data) {
		byte[] length = new byte[4];
		for (int i = 0; i < length.length; i++) {
			// Stores data.length little-endian, e.g. 300 (0x12C) gives {0x2C, 0x01, 0, 0};
			// packArrays then writes its own big-endian lengths around it.
			length[i] = (byte) (data.length >> (i * 8));
		}
		return packArrays(new byte[][] { length, data, trailer });
	}

	/**
	 * 将byte[]转变为ASCII可见字符串。
	 */
	private static String bytesToEncodedString(byte[] bytes) {
		String result = null;
		int length = 0;
		// Swaps each byte pair and adds 63 ('?') to each, so {1, 2} becomes {65, 64}, the text
		// "A@"; ISO-8859-1 maps each byte to one char, so decodeString can undo it. The argument
		// array itself is changed.
		if ((bytes.length % 2) == 0) {
			length = bytes.length;
		} else {
			length = bytes.length - 1;
			bytes[length] += '?';
			bytes[length] &= 0xff;
		}
		for (int i = 0; i < length; i += 2) {
			byte temp = bytes[i];
			bytes[i] = (byte) ((bytes[i + 1] + '?') & '\377');
			bytes[i + 1] = (byte) ((temp + '?') & '\377');
		}
		try {
			result = new String(bytes, "iso-8859-1");
		} catch (UnsupportedEncodingException e) {
			result = null;
			e.printStackTrace();
		}
		return result;
	}
}
