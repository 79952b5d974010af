/*
 * One purchase as the game fills it; OrderGenerateService copies each field into the order
 * request, and extInfo also goes on to the platform's pay.
 */
package com.dralato.release.model;

/**
 * One order; money is in hundredths of a yuan.
 */
public class GamePayInfo {
    /**
     * Sent as the text given; at hundredths of a yuan, a 6 yuan item is "600".
     */
    private String money;
    private String productName;
    private String productId;
    /**
     * Sent as text through String.valueOf; if never set it goes out as "0".
     */
    private int productCount;
    private String extInfo;
    private String notifyUrl;
    private String cpOrderId;
    /**
     * Passed through untouched; nothing here computes or checks it.
     */
    private String sign;

    public String getMoney() { return money; }
    public void setMoney(String money) { this.money = money; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public int getProductCount() { return productCount; }
    public void setProductCount(int productCount) { this.productCount = productCount; }
    public String getExtInfo() { return extInfo; }
    public void setExtInfo(String extInfo) { this.extInfo = extInfo; }
    public String getNotifyUrl() { return notifyUrl; }
    public void setNotifyUrl(String notifyUrl) { this.notifyUrl = notifyUrl; }
    public String getCpOrderId() { return cpOrderId; }
    public void setCpOrderId(String cpOrderId) { this.cpOrderId = cpOrderId; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
}
