package com.gartavia.utils;

/**
 * One purchase, filled by the game for doChannelPay; productPrice is a whole number of yuan.
 */
public class JuHePayInfo {
	private String productPrice;
	private String productId;
	private String productName;
	private String juHeOrderId;

	public String getProductPrice() { return productPrice; }
	public void setProductPrice(String productPrice) { this.productPrice = productPrice; }
	public String getProductId() { return productId; }
	public void setProductId(String productId) { this.productId = productId; }
	public String getProductName() { return productName; }
	public void setProductName(String productName) { this.productName = productName; }
	public String getJuHeOrderId() { return juHeOrderId; }
	public void setJuHeOrderId(String juHeOrderId) { this.juHeOrderId = juHeOrderId; }
}
