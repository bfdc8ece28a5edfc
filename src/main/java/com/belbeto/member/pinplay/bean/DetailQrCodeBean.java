/*
 * Text values for a QR detail card: media URL, start and end times, suggested count, combo name
 * and address, shop, sunCode and price, all kept as strings.
 */
package com.belbeto.member.pinplay.bean;

public class DetailQrCodeBean {
    public String mediaUrl;
    public String startTime;
    public String suggestNum;
    public String endTime;
    public String comboName;
    public String comboUseAddr;
    public String shopShort;
    public String sunCode;
    public String pinPrice;
}
