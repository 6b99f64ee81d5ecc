package com.zy.yeePayTool;

public final class YeePayObject {
	/**回调接口*/
	private YeePayCallbackInterface yeePayCallbackInterface = null;
	/**商品价格,默认单位为分*/
	private int amount = 0;
	/**商品名称 */
	private String productName = null;
	/**商品描述 */
	private String productDesc = null;
	/**支付渠道*/
	private String support = null;
	/**订单ID*/
	private String billingId = null;
	/**游戏ID*/
	private String gameId = null;
	/**用户ID*/
	private String palnum = null;
	
	/**银行卡支付*/
	public static final String SUPPORT_BANK_CARD = "CH_BANK";
	/**游戏点卡*/
	public static final String SUPPORT_GAME_CARD = "CH_GAME";
	
	
	/**
	 * 构造方法参数说明
	 * @param yeepayCallbackInterface 回调接口
	 * @param billingId 订单ID
	 * @param amount 总价，单位为分
	 * @param productName 产品名称
	 * @param productDesc 产品描述
	 * @param support 支付渠道，如 CH_BANK 或 CH_GAME
	 * @param gameId 游戏ID
	 * @param palnum 用户ID
	 */
	public YeePayObject(YeePayCallbackInterface yeepayCallbackInterface,String billingId,int amount,String productName,String productDesc,String support,String gameId,String palnum){
		this.yeePayCallbackInterface = yeepayCallbackInterface;
		this.billingId = billingId;
		this.amount = amount;
		this.productName = productName;
		this.productDesc = productDesc;
		this.support = support;
		this.gameId = gameId;
		this.palnum = palnum;
	}
	/**游戏ID*/
	public String getGameId() {
		return gameId;
	}
	/**游戏ID*/
	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
	/**用户ID*/
	public String getPalnum() {
		return palnum;
	}
	/**用户ID*/
	public void setPalnum(String palnum) {
		this.palnum = palnum;
	}
	/**回调接口*/
	public YeePayCallbackInterface getYeePayCallbackInterface() {
		return yeePayCallbackInterface;
	}
	/**回调接口*/
	public void setYeePayCallbackInterface(
			YeePayCallbackInterface yeePayCallbackInterface) {
		this.yeePayCallbackInterface = yeePayCallbackInterface;
	}
	/**商品价格,默认单位为分*/
	public int getAmount() {
		return amount;
	}
	/**商品价格,默认单位为分*/
	public void setAmount(int amount) {
		this.amount = amount;
	}
	/**商品名称*/
	public String getProductName() {
		return productName;
	}
	/**商品名称*/
	public void setProductName(String productName) {
		this.productName = productName;
	}
	/**商品描述*/
	public String getProductDesc() {
		return productDesc;
	}
	/**商品描述*/
	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}
	/**支付渠道*/
	public String getSupport() {
		return support;
	}
	/**支付渠道*/
	public void setSupport(String support) {
		this.support = support;
	}
	/**订单ID*/
	public String getBillingId() {
		return billingId;
	}
	/**订单ID*/
	public void setBillingId(String billingId) {
		this.billingId = billingId;
	}
	
	
}
