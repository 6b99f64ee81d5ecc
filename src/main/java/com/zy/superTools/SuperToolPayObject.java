package com.zy.superTools;

/**
 * 扩展功能计费所需要的传入参数
 */
public final class SuperToolPayObject {
	/**
	 * Keys used to store the fields under these names; they must stay unchanged for stored data to
	 * be read back.
	 */
	protected static final String KEY_BILLING_NAME = "billingName";
	protected static final String KEY_BILLING_DESCRIPTION = "billingDescription";
	protected static final String KEY_BILLING_ID = "billingId";
	protected static final String KEY_VALUE = "value";
	protected static final String KEY_IS_REG = "isReg";
	protected static final String KEY_GAME_ID = "gameId";
	protected static final String KEY_PALNUM = "palnum";

	// 需要赋值gameId
	private String gameId = null;
	// 需要赋值billingName
	private String billingName = null;
	// 需要赋值billingDescription
	private String billingDescription = null;
	// 需要赋值billingId
	private String billingId = null;
	// 需要赋值value
	private int value = 0;
	// 需要赋值isReg
	private boolean isReg = false;
	// 需要赋值palnum
	private String palnum = null;
	// 卡类型，默认-1
	private byte payPartCardType = -1;

	// 需要赋值allBillingData
	private byte[] allBillingData = null;

	/**
	 * 计费所需要的信息在构造函数中全部输入
	 * 
	 * @param gameId
	 *            ---游戏ID
	 * @param billingName
	 *            ---计费点名字
	 * @param billingDescription
	 *            ---计费点的说明
	 * @param billingId
	 *            ---计费点ID
	 * @param value
	 *            ---计费金额
	 * @param isReg
	 *            ----需要使用人工确认时，传入true,反之false
	 * @param palnum
	 *            ---传入手机号进行计费时的手机号
	 */
	public SuperToolPayObject(String gameId, String billingName,
			String billingDescription, String billingId, int value,
			boolean isReg, String palnum) {
		super();
		this.gameId = gameId;
		this.billingName = billingName;
		this.billingDescription = billingDescription;
		this.billingId = billingId;
		this.value = value;
		this.isReg = isReg;
		this.palnum = palnum;

	}

	/**
	 * 获取设置好的手机号码
	 * 
	 * @return
	 */
	public String getPalnum() {
		return palnum;
	}

	/**
	 * 设置手机号码
	 * 
	 * @param palnum
	 */
	public void setPalnum(String palnum) {
		this.palnum = palnum;
	}

	/**
	 * 获取game的id
	 * 
	 * @return
	 */
	public String getGameId() {
		return gameId;
	}

	/**
	 * 设置game的id
	 * 
	 * @param gameId
	 */
	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	/**
	 * 获取billing的名字
	 * 
	 * @return
	 */
	public String getBillingName() {
		return billingName;
	}

	/**
	 * 设置billing的名字
	 * 
	 * @param billingName
	 */
	public void setBillingName(String billingName) {
		this.billingName = billingName;
	}

	/**
	 * 获取billing的描述
	 * 
	 * @return
	 */
	public String getBillingDescription() {
		return billingDescription;
	}

	/**
	 * 设置billing的描述
	 * 
	 * @param billingDescription
	 */
	public void setBillingDescription(String billingDescription) {
		this.billingDescription = billingDescription;
	}

	/**
	 * 获取价钱
	 * 
	 * @return
	 */
	public int getValue() {
		return value;
	}

	/**
	 * 设置价钱
	 * 
	 * @param value
	 */
	public void setValue(int value) {
		this.value = value;
	}

	/**
	 * 获取billingId
	 * 
	 * @return
	 */
	public String getBillingId() {
		return billingId;
	}

	/**
	 * 设置billingId
	 * 
	 * @param billingId
	 */
	public void setBillingId(String billingId) {
		this.billingId = billingId;
	}

	/**
	 * 获取是否需要确认
	 * 
	 * @return
	 */
	public boolean getIsReg() {
		return isReg;
	}

	/**
	 * 设置是否需要确认
	 * 
	 * @param isReg
	 */
	public void setIsReg(boolean isReg) {
		this.isReg = isReg;
	}

	/**
	 * 设置卡类型
	 * 
	 * @param payPartCardType
	 */
	public void setPayPartCardType(byte payPartCardType) {
		this.payPartCardType = payPartCardType;
	}

	/**
	 * 获取卡类型
	 * 
	 * @return
	 */
	public byte getPayPartCardType() {
		return payPartCardType;
	}
	
	/**
	 * 获取所有计费数据
	 * @return
	 */
	public byte[] getAllBillingData() {
		// Returns the array itself, not a copy, so changes made by the caller are seen by this
		// object.
		return allBillingData;

		
	}
	/**
	 * 设置所有计费数据
	 * @param allBillingData
	 */
	public void setAllBillingData(byte[] allBillingData) {
		this.allBillingData = allBillingData;

	}
}
