/*
 * Holds a piece of text as it was before and after filtering, as two strings.
 */
package com.belbeto.member.pinplay.bean;

public class DetectTextBean {
    public String originContent;
    public String filteredContent;
}
