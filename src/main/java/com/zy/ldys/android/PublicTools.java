/*
 * Keeps small records for an SDK in files in the app's internal storage, and supplies byte-level
 * helpers around them. Each record call loads the whole file into a fresh Properties keyed by the
 * record id as a decimal string. It then reads or changes one entry, writes the table back when
 * saving, and calls closeRecordStore to drop the table and close the streams. The Context, the
 * Properties and both streams are static fields shared by every call, so setContext must run
 * before any record method, and the record methods are synchronized on the class. Payloads pass
 * through a reversible pair-swap-and-shift transform and ISO-8859-1 text. The SIM type comes from
 * TelephonyManager unless a type has been forced.
 */
package com.zy.ldys.android;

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

/**
 * 公共功能工具类<br>
 * 数据以文件方式保存在应用的内部存储中<br>
 * 
 */

public final class PublicTools {

	// 判断移动或联通SIM卡类型
	/** 中国移动号段 */
	public static final byte CHINA_MOBILE_TYPE = 0;
	/** 中国联通号段 */
	public static final byte CHINA_UNICOM_TYPE = 1;
	/** 中国电信号段 */
	public static final byte CHINA_TELECOM_TYPE = 2;
	
	/** 无法识别SIM卡 */
	public static final byte CHIMA_NONE_SIM_CARD_TYPE = -1;
	/** 此常量仅在程序中内部使用，不允许对外开放给外部使用 <br>
	 * 表示尚未手动指定SIM卡类型</br> */
	private static final byte CHIMA_NOT_USE_SIM_CARD_TYPE = -2; // 内部使用

	// 设备网络类型 中国移动，中国联通，中国电信
	private static byte chinaCardType = CHIMA_NOT_USE_SIM_CARD_TYPE;
	
	// activity context
	private static Context con = null;

	// persistence store
	private static Properties properties = null;
	/**
	 * Streams opened by the record methods; closeRecordStore closes both after each call.
	 */
	private static FileInputStream fis = null;
	private static FileOutputStream fos = null;

	/** 数据编码 */
	private static final String ENCODE = "iso-8859-1"; // ISO-8859-1
 
	/** 分页分隔标识 */
	private static final byte[] PAGE_SEPARATOR = { (byte) 0xff, (byte) 0xe0, 0x03,
			(byte) 0xfd };

	// activity context
	/**
	 * 设置SDK所在的Activity
	 * 
	 * @param context activity
	 */
	protected static void setContext(Context context) {
		con = null;
		con = context;
	}

	// 强制设置SIM卡类型
	/**
	 * 强制设置SIM卡的类型
	 * 
	 * @param simCardType
	 * <br>0:中国移动<br>
	 * 1:中国联通<br>
	 * 2:中国电信
	 * 
	 * @see #CHINA_MOBILE_TYPE
	 * @see #CHINA_UNICOM_TYPE
	 * @see #CHINA_TELECOM_TYPE
	 */
	public static void setPhoneNetworkType(byte simCardType) {
		// Any value other than -2 takes priority over detection in getPhoneNetworkType; passing
		// -2, the internal sentinel, brings detection back.
		chinaCardType = simCardType;
	}
	
	// 获取设备网络类型 <br>中国移动，中国联通，中国电信
	protected static byte getPhoneNetworkType(Context con) {
		// Stays -1 for a null operator, an empty operator string or any code outside the ones
		// listed below.
		byte networkType = CHIMA_NONE_SIM_CARD_TYPE;
		if (chinaCardType != CHIMA_NOT_USE_SIM_CARD_TYPE) {
			System.out.println("强制SIM卡类型为 "+chinaCardType);
			networkType = chinaCardType;
		} else {
			TelephonyManager tm = (TelephonyManager) con
					.getSystemService(Context.TELEPHONY_SERVICE);
			// The operator string is matched with equals against fixed codes, so each code must
			// match exactly.
			String operator = tm.getSimOperator();
			if (operator != null) {
				System.out.println("operator= " + operator);
				if (operator.equals("46000") || operator.equals("46002")
						|| operator.equals("310260")) {
					System.out.println("中国移动");
					networkType = CHINA_MOBILE_TYPE;
				} else if (operator.equals("46001")) {
					System.out.println("中国联通");
					networkType = CHINA_UNICOM_TYPE;
				} else if (operator.equals("46003")) {
					System.out.println("中国电信");
					networkType = CHINA_TELECOM_TYPE;
				} else if (operator.equals("")) {
					System.out.println("无法识别SIM卡");
				} else {
					System.out.println("都不是");
				}
			} else {
				System.out.println("无卡");
			}
		}
		return networkType;
	}

	// 获取数据缓存对象
	/**
	 * 使用之前在使用者应用程序中调用{@link #setContext(Context)}设置SDK所在的Activity <br>
	 * 使用之后调用{@link #closeRecordStore()}关闭相关文件IO操作流，赋值为空
	 * @return 数据缓存对象，创建失败时为null
	 */
	private static Properties getRecordStore() {
		try {
			// Record methods end with closeRecordStore, which sets this to null, so each call
			// normally starts with a new empty table.
			if (properties == null) {
				properties = new Properties();
			}
		} catch (Exception e) {
			closeRecordStore();
			e.printStackTrace();
			return null;
		}
		return properties;
	}

	// 关闭文件输入流
	private static void closeFis() {
		if (fis != null) {
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// 关闭文件输出流
	private static void closeFos() {
		if (fos != null) {
			try {
				fos.flush();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// 创建数据缓存
	protected synchronized static void createRecordStore(String recordStore) {
		getRecordStore();
		closeRecordStore();
	}

	// 关闭数据缓存
	private synchronized static void closeRecordStore() {
		System.out.println("closeRecordStore()");

		// Dropping the table keeps keys loaded from one file from being written into the next file
		// a later call opens.
		properties = null;

		closeFis();
		closeFos();
	}

	// 记录ID int转String
	private static String getStringByInt(int id) {
		return String.valueOf(id);
	}

	// 读取原文件中已有的记录(文件不存在时没有)
	private static void loadOldRecords(Properties ps, String recordStore) {
		try {
			// A missing file raises an IOException, which leaves ps empty so only the new record
			// is written.
			fis = con.openFileInput(recordStore);
			ps.load(fis);
		} catch (IOException e) {
			// 文件不存在时只写入新记录
		}
	}

	// 保存数据到数据缓存文件(写入前读取原文件，其他ID的记录保留),方法已闭锁同步
	protected synchronized static void saveRecord(String recordStore, int id,
			byte[] data) {
		Properties ps = getRecordStore();

		try {
			// The stored value is the decoded form of data, one char per byte under ISO-8859-1;
			// Properties escapes chars above 0x7E on store and restores them on load, so
			// loadRecord's re-encoding returns the same bytes.
			loadOldRecords(ps, recordStore);
			// byteArrayToString decodes its array in place, so it gets a copy of the caller's.
			ps.put(getStringByInt(id), byteArrayToString(data.clone()));

			// MODE_PRIVATE replaces the file, so the whole table loaded above must be written back
			// or every other id would be lost.
			fos = con.openFileOutput(recordStore, Context.MODE_PRIVATE);

			ps.store(fos, "");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeRecordStore();
		}
	}

	// 判断记录是否存在
	protected synchronized static boolean checkRecordIdHas(String recordStore,
			int id) {
		Properties ps = getRecordStore();
		try {
			fis = con.openFileInput(recordStore);

			ps.load(fis);

			// Keys are decimal id strings, so id 7 matches the key "7".
			if (ps.containsKey(String.valueOf(id))) {
				System.out.println("有这个ID id= " + id);
				// The finally block still runs closeRecordStore before true is returned.
				return true;
			} else {
				System.out.println("没有这个ID id= " + id);
			}
		} catch (Exception e) {
			// 文件不存在或读取失败时视为没有该记录
		} finally {
			closeRecordStore();
		}
		return false;
	}

	// 保存数据到数据缓存文件(写入前读取原文件，其他ID的记录保留)，方法已闭锁同步
	protected synchronized static void createRecord(String recordStore,
			int id, byte[] data) {
		Properties ps = getRecordStore();

		try {
			// Same steps as saveRecord: an existing id is overwritten, a new id is added.
			loadOldRecords(ps, recordStore);
			ps.put(getStringByInt(id), byteArrayToString(data.clone()));

			fos = con.openFileOutput(recordStore, Context.MODE_PRIVATE);

			ps.store(fos, "");

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeRecordStore();
		}

	}

	// 获取数据缓存
	protected synchronized static byte[] loadRecord(String recordStore, int id) {
		Properties ps = getRecordStore();

		try {
			fis = con.openFileInput(recordStore);

			ps.load(fis);

			// An id not in the file makes get return null, and the resulting NullPointerException
			// is caught, so the method returns null; a missing file ends the same way.
			String data = ps.get(getStringByInt(id)).toString();
			// Re-applies the transform that byteArrayToString undid when saving, giving back the
			// bytes passed to saveRecord.
			return stringToByteArray(data);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeRecordStore();

		}
		return null;

	}

	// 将byte[]的数组装订位一整个byte[]方法一
	protected static byte[] formatVectorToByteArray1(Vector vdata) {
		byte[] data = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			// Each element must be a byte[] and is written as a 4-byte big-endian length and its
			// bytes, with no element count, so {[1,2],[3]} gives 11 bytes;
			// formatByteArray1ToVector reads this layout.
			Enumeration e = vdata.elements();
			while (e.hasMoreElements()) {
				byte[] oneData = (byte[]) e.nextElement();
				dos.writeInt(oneData.length);
				System.out.println("oneData.length= " + oneData.length);
				dos.write(oneData);
			}
			dos.flush();
			baos.flush();
			data = baos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as an element that is not a byte[], gives null rather than a
			// partial array.
			data = null;
		} finally {
			if (dos != null) {
				try {
					dos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (baos != null) {
				try {
					baos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return data;
	}

	// 将byte[][]的数组装订位一整个byte[]方法二
	protected static byte[] formatByteArray2ToByteArray1(byte[][] array2) {
		byte[] data = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			// Unlike method one, the block starts with the element count, so {[1,2],[3]} gives 15
			// bytes; formatByteArray1ToByteArray2 reads this layout.
			dos.writeInt(array2.length);
			for (int i = 0; i < array2.length; i++) {
				dos.writeInt(array2[i].length);
				dos.write(array2[i], 0, array2[i].length);
			}
			dos.flush();
			baos.flush();
			data = baos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			data = null;
		} finally {
			if (dos != null) {
				try {
					dos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (baos != null) {
				try {
					baos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return data;
	}

	// 拆分byte[]的数组拆分到byte[][]中方法一
	protected static byte[][] formatByteArray1ToByteArray2(byte[] array1) {
		byte[][] data = null;
		ByteArrayInputStream bais = new ByteArrayInputStream(array1);
		DataInputStream dis = new DataInputStream(bais);
		try {
			// The first int is the element count; each element then has its own length prefix.
			int array2Length = dis.readInt();
			data = new byte[array2Length][];
			int array1Length = 0;
			for (int i = 0; i < data.length; i++) {
				array1Length = dis.readInt();
				System.out.println("array1Length= " + array1Length);
				data[i] = new byte[array1Length];
				dis.read(data[i]);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// On any read failure the whole result is null.
			data = null;
		} finally {
			if (dis != null) {
				try {
					dis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (bais != null) {
				try {
					bais.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return data;
	}

	// 拆分byte[]的数组拆分到Vector中方法二
	protected static Vector formatByteArray1ToVector(byte[] array1) {
		Vector vData = new Vector();
		ByteArrayInputStream bais = new ByteArrayInputStream(array1);
		DataInputStream dis = new DataInputStream(bais);
		try {
			// Reads length-prefixed elements until the input is used up, expecting no leading
			// count.
			while (dis.available() > 0) {
				int dataLength = dis.readInt();
				System.out.println("dataLength= " + dataLength);
				byte[] data = new byte[dataLength];
				dis.read(data);
				vData.addElement(data);
			}

		} catch (Exception e) {
			// Failure empties the vector, so bad input yields an empty vector, not null.
			vData.removeAllElements();
			e.printStackTrace();
		} finally {
			if (dis != null) {
				try {
					dis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (bais != null) {
				try {
					bais.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return vData;
	}
	
	//---------------------专属数据保存方式的函数---------------------
	// 输入数据分页
	private static byte[] formateValueToByteArrayDataPage(byte[] dataPart) {
		// A page is three parts: the 4-byte little-endian length, the data, and the PAGE_SEPARATOR.
		// Decoders take only element [1].
		byte[] dataPartLength = intToByteArray(dataPart.length);
		// For the int 12 the data part is two bytes, so the page is 4 (count 3) + 4+4 (length) +
		// 4+2 (data) + 4+4 (separator) = 26 bytes.
		byte[][] array2 = { dataPartLength, dataPart, PAGE_SEPARATOR };
		return formatByteArray2ToByteArray1(array2);
	}

	// 输入整型值转码 -> 分页格式
	protected static byte[] formatIntToByteArrayDataPage(int value) {
		// The int goes through its decimal text and the transform: 12 becomes "12", bytes 0x31
		// 0x32, then 0xF3 0xF2 after the swap and minus 63.
		byte[] dataPart = intToStringToByteArray(value);

		return formateValueToByteArrayDataPage(dataPart);
	}

	// 字符串型值转码 -> 分页格式
	protected static byte[] formatStringToByteArrayDataPage(String value) {
		byte[] dataPart = stringToByteArray(value);

		return formateValueToByteArrayDataPage(dataPart);
	}

	// 分页格式 -> 解码转整型
	protected static int formatByteArrayDataPageToInt(byte[] data) {
		// Element [1] is the data part; decoding turns 0xF3 0xF2 back into "12" and then 12.
		byte[] dataPart = formatByteArray1ToByteArray2(data)[1];

		return byteArrayToStringToInt(dataPart);
	}

	// 分页格式 -> 解码转字符串型
	protected static String formatByteArrayDataPageToString(byte[] data) {
		// The data part is a new array from the parse, so decoding it in place leaves data
		// unchanged.
		byte[] dataPart = formatByteArray1ToByteArray2(data)[1];

		return byteArrayToString(dataPart);
	}

	//---------------------公共辅助功能函数---------------------
	// 数组数据加密 
	private static void jiami(byte[] data) {
		byte temp = 0;
		int dataLength = 0;
		// Swaps each byte pair and subtracts 63 from both, wrapping modulo 256; for odd length the
		// last byte is only shifted. Example: 0x41 0x42 becomes 0x03 0x02. Works in place; jiemi
		// is its exact inverse.
		if (data.length % 2 == 0) {
			dataLength = data.length;
		} else {
			dataLength = data.length - 1;
			int i = data.length - 1;
			byte a = data[i];
			a -= 63;
			a &= 0xff;
			data[i] = a;
		}
		for (int i = 0; i < dataLength; i+=2) {
			temp = data[i];
			data[i] = data[i + 1];
			data[i] -= 63;
			data[i] &= 0xff;
			data[i + 1] = temp;
			data[i + 1] -= 63;
			data[i + 1] &= 0xff;
		}
	}
	
	// 数组数据解密 
	private static void jiemi(byte[] data) {
		byte temp = 0;
		int dataLength = 0;
		// Mirror of jiami: swaps each pair back and adds 63, so 0x03 0x02 returns to 0x41 0x42; an
		// empty array is left unchanged.
		if (data.length % 2 == 0) {
			dataLength = data.length;
		} else {
			dataLength = data.length - 1;
			int i = data.length - 1;
			byte a = data[i];
			a += 63;
			a &= 0xff;
			data[i] = a;
		}
		for (int i = 0; i < dataLength; i+=2) {
			temp = data[i];
			data[i] = data[i + 1];
			data[i] += 63;
			data[i] &= 0xff;
			data[i + 1] = temp;
			data[i + 1] += 63;
			data[i + 1] &= 0xff;
		}
	}

	// 字符串转byte[]
	private static byte[] stringToByteArray(String value) {
		byte[] data = null;
		try {
			// ISO-8859-1 maps chars 0 to 255 one-to-one onto bytes; chars above 255 become '?'.
			data = value.getBytes(ENCODE);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Output is always transformed, so it is ready to store or page.
		jiami(data);
		
		return data;
	}

	// byte[]转字符串
	private static String byteArrayToString(byte[] data) {
		String value = null;
		// Decodes the caller's array in place before building the string, which is why callers
		// pass a copy when they still need it.
		jiemi(data);
		try {
			value = new String(data, ENCODE);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return value;
	}

	// 整形数->再转字符串->转字节数组
	private static byte[] intToStringToByteArray(int value) {
		return stringToByteArray(String.valueOf(value));
	}

	// 字节数组->转字符串->转整型数
	private static int byteArrayToStringToInt(byte[] data) {
		String str = byteArrayToString(data);
		// Throws NumberFormatException if the decoded text is not a decimal int.
		return Integer.parseInt(str);
	}

	// 整型转byte[]
	protected static byte[] intToByteArray(int value) {
		byte[] data = new byte[4];
		for (byte i = 0; i < data.length; i++) {
			// Little-endian: byte i holds bits 8i to 8i+7, so 258 gives 0x02 0x01 0x00 0x00.
			data[i] = (byte) (value >> (i * 8));
		}
		return data;
	}

	// byte[]转整型
	protected static int byteArrayToInt(byte[] data) {
		int value = 0;
		for (byte i = 0; i < data.length; i++) {
			// Masking with 0xff keeps a negative byte from adding sign bits; the four bytes from
			// intToByteArray give the int back, so 0x02 0x01 0 0 gives 258.
			value |= ((data[i] & 0xff) << (i * 8));
		}
		return value;
	}

}
