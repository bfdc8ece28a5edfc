/*
 * Holds the URL of a generated share picture.
 */
package com.belbeto.member.pinplay.bean;

public class ShareEty {
    public String sharePicUrl;
}
