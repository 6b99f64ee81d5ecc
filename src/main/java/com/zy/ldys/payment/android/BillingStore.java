/*
 * Keeps the in-memory list of unfinished orders and stores it as one record under the key "bill"
 * through RecordStore. init must run first to give RecordStore its Context; getInstance then
 * creates the single instance and writes the default one-byte value if no record exists yet.
 * loadAll replaces the list from storage, updateRecord changes it in memory only, and saveAll
 * encodes every record and writes them back, so changes are lost unless saveAll follows. saveRaw
 * and loadRaw move the stored bytes unchanged, for backing up and restoring orders.
 */
package com.zy.ldys.payment.android;

import android.content.Context;

import java.util.Enumeration;
import java.util.Vector;

/**
 * 访问订单RecordStore的类. 包括初始化RecordStore, 将状态写入RecordStore, 读取RecordStore的数据,
 * 查找, 修改订单等等
 */
final class BillingStore {
	/**
	 * Single-byte value stored when there are no orders; loadAll treats any stored array of length
	 * 1 as empty.
	 */
	private static final byte[] DEFAULT_DATA = new byte[] { 66 };

	private static BillingStore instance = null;

	private Vector records = new Vector();

	static BillingStore getInstance() {
		if (instance == null) {
			instance = new BillingStore();

			// RecordStore.reset runs only when the instance is first created, before the existence
			// check.
			RecordStore.reset();
			final String recordId = "bill";
			final boolean hasRecord = RecordStore.hasRecord(recordId);
			if (!hasRecord) {
				RecordStore.storeRecord(recordId, DEFAULT_DATA);
			}
		}
		return instance;
	}

	protected static void init(final Context context) {
		RecordStore.setContext(context);
	}

	protected static void saveRaw(final byte[] bytes) {
		final String recordId = "bill";
		final byte[] data;
		if (bytes != null) {
			data = bytes;
		} else {
			data = DEFAULT_DATA;
		}
		RecordStore.saveRecord(recordId, data);
	}

	protected static byte[] loadRaw() {
		final String recordId = "bill";
		byte[] allBillingObjectData = RecordStore.loadRecord(recordId);
		if (allBillingObjectData == null) {
			allBillingObjectData = DEFAULT_DATA;
		}
		return allBillingObjectData;
	}

	/**
	 * 在记录中按订单号查找订单.
	 */
	protected final BillingRecord findRecord(final String billingId) {
		BillingRecord bo = null;

		for (final Enumeration billingObjects = records.elements(); billingObjects.hasMoreElements();) {
			final BillingRecord bo2 = (BillingRecord) billingObjects.nextElement();
			// Returns null when no record in the list has the given id.
			if (bo2.getBillingId().equals(billingId)) {
				bo = bo2;
				break;
			}
		}

		return bo;
	}

	/**
	 * 更新订单状态.
	 */
	protected final void updateRecord(final BillingRecord record) {
		// A record whose paid parts have reached its total is removed. Because equals compares ids,
		// any record with the same id is removed.
		if (record != null && record.getPaidParts() >= record.getTotalParts()) {
			records.removeElement(record);
		} else if (records.contains(record)) {
			// filter the BilingObject in memory
			final BillingRecord record2 = findRecord(record.getBillingId());
			// copyFrom updates the existing object in place rather than replacing it, so other
			// references to it see the new counts.
			record2.copyFrom(record);
		} else {
			records.addElement(record);
		}
	}

	/**
	 * 保存订单所有内容. 包括订单ID, 已经支付的分数, 总分数.
	 */
	protected final void saveAll() {
		if (!records.isEmpty()) {
			final Enumeration e = records.elements();
			final Vector d = new Vector();
			while (e.hasMoreElements()) {
				final BillingRecord b = (BillingRecord) e.nextElement();
				final byte[] data = b.encode();
				d.addElement(data);
			}
			final byte[] allBillingObjectData = RecordStore.vectorToBytes(d);
			RecordStore.saveRecord("bill", allBillingObjectData);
		} else {
			// use default values
			RecordStore.saveRecord("bill", DEFAULT_DATA);
		}
	}

	/**
	 * 读取所有订单内容. 包括订单ID, 已经支付的分数, 总分数.
	 * 
	 */
	protected final void loadAll() {
		try {
			final byte[] allBillingObjectData = RecordStore.loadRecord("bill");
			// if the recordstore is empty, skip
			if (allBillingObjectData.length == 1) {
				System.out.println("allBillingObjectData.length==1");
			} else {
				// Each element of the decoded Vector is one record's encode output; records decode
				// into a new Vector, so an exception midway leaves the old list in place and is
				// only printed.
				final Vector v = RecordStore.bytesToVector(allBillingObjectData);
				final Vector b = new Vector(v.size());
				final Enumeration e = v.elements();
				while (e.hasMoreElements()) {
					final byte[] data2 = (byte[]) e.nextElement();
					final BillingRecord bo2 = new BillingRecord();
					bo2.decode(data2);
					b.addElement(bo2);
				}
				records.removeAllElements();
				records = null;
				records = b;
			}
		} catch (final Exception ex) {
			ex.printStackTrace();
		}

	}

}
