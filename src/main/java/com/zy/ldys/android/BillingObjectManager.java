/*
 * Keeps an in-memory list of billing objects and mirrors it to record 1 of the "bill" record store
 * through PublicTools. Each object holds an id, a total amount and a paid amount. getInstence
 * creates the single shared instance and, on its first call only, makes sure the store and the
 * record exist, seeding the record with a one-byte default. loadBilling replaces the list from the
 * stored bytes, setBillingObject updates or drops entries, and saveBilling writes the whole list
 * back.
 */
package com.zy.ldys.android;

import android.content.Context;

import java.util.Enumeration;
import java.util.Vector;

final class BillingObjectManager {
	private static final int RECORD_ID=1;
	private static final String RECORD_STORE_NAME="bill";
	/**
	 * One-byte record that marks an empty list; loadBilling treats any record of length 1 as
	 * holding no billing objects.
	 */
	private static final byte[] defaultData=new byte[]{66};
	private static BillingObjectManager instence=null;
	private Vector billingObjects=new Vector();
	
	protected static void setContext(Context context){
		PublicTools.setContext(context);				
	}

	/**
	 * Creates the instance lazily; the record store and its default record are set up only on this
	 * first call, never when the instance already exists.
	 */
	static BillingObjectManager getInstence() {
		if(instence==null){
			instence=new BillingObjectManager();
			PublicTools.createRecordStore(RECORD_STORE_NAME);
			if(!PublicTools.checkRecordIdHas(RECORD_STORE_NAME,RECORD_ID)){
				PublicTools.createRecord(RECORD_STORE_NAME,RECORD_ID,defaultData);					
			}
		}
		return instence;
	}
	
	/**
	 * Linear search by billing id that returns the first match, or null when nothing matches.
	 */
	protected BillingObject getBillingObjectById(String billingId){
		Enumeration e=billingObjects.elements();
		while(e.hasMoreElements()){
			BillingObject one=(BillingObject)e.nextElement();
			if(one.getBillingID().equals(billingId)){
				return one;
			}
		}
		return null;
	}
	
	/**
	 * A fully paid object (paid >= total) is removed instead of stored, so finished purchases
	 * leave the list. Otherwise an equal entry already in the list gets the new data copied into
	 * it, and a new object is appended. Example: total 6, paid 6 removes it; total 6, paid 4
	 * updates or adds it.
	 */
	protected void setBillingObject(BillingObject bo){
		if(bo!=null){
			if(bo.getPayedMoney()>=bo.getTotleMoney()){
				billingObjects.removeElement(bo);
				return;
			}
		}
		if(billingObjects.contains(bo)){
			BillingObject one=this.getBillingObjectById(bo.getBillingID());
			one.copyData(bo);
		}else{
			billingObjects.addElement(bo);
		}
	}
	
	protected void saveBilling(){
		// An empty list is saved as the one-byte default, which loadBilling later reads as empty.
		if(billingObjects.isEmpty()){
			PublicTools.saveRecord(RECORD_STORE_NAME,RECORD_ID,defaultData);		
			return; 
		}
		Enumeration e=billingObjects.elements();
		Vector vData=new Vector();
		while(e.hasMoreElements()){
			BillingObject oneBo=(BillingObject)e.nextElement();
			byte[] oneBoFormatData=oneBo.getFormatByteArrayDataByFields();
			vData.addElement(oneBoFormatData);
		}
		// Each object's own byte form is packed into one array, which loadBilling reads back with
		// formatByteArray1ToVector.
		byte[] allBillingObjectData=PublicTools.formatVectorToByteArray1(vData);					
		PublicTools.saveRecord(RECORD_STORE_NAME,RECORD_ID,allBillingObjectData);		
	}
	
	protected byte[] getAllBillingData(){
		byte[] allBillingObjectData=PublicTools.loadRecord(RECORD_STORE_NAME,RECORD_ID);
		if(allBillingObjectData==null){
			allBillingObjectData=defaultData;
		}
		return allBillingObjectData;
	}
	
	protected void saveAllBillingData(byte[] allBillingObjectData){
		if(allBillingObjectData==null){
			allBillingObjectData=defaultData;
		}
		PublicTools.saveRecord(RECORD_STORE_NAME,RECORD_ID,allBillingObjectData);		
	}
			
	/**
	 * A length-1 record is the empty marker and leaves the current list untouched. Otherwise a new
	 * list is built in full and swapped in only at the end, so an exception while parsing is
	 * printed and the old list stays.
	 */
	protected void loadBilling(){
		try {
			byte[] allBillingObjectData=PublicTools.loadRecord(RECORD_STORE_NAME,RECORD_ID);	
			if(allBillingObjectData.length==1){
				System.out.println("allBillingObjectData.length==1");
				return;
			}
			Vector vData=PublicTools.formatByteArray1ToVector(allBillingObjectData);
			Vector vBillingObject=new Vector(vData.size());
			Enumeration eData=vData.elements();
			while(eData.hasMoreElements()){
				BillingObject oneBo=new BillingObject();
				byte[] oneData=(byte[])eData.nextElement();
				oneBo.setFieldsByFormatByteArrayData(oneData);
				vBillingObject.addElement(oneBo);
			}
			billingObjects.removeAllElements();
			billingObjects=null;
			billingObjects=vBillingObject;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
