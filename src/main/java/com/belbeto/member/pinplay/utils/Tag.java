/*
 * Three string constants for use as tags; the class is final.
 */
package com.belbeto.member.pinplay.utils;

public final class Tag {
    public final static String PIP = "pip";
    public final static String LIST = "list";
    public final static String SEAMLESS = "seamless";
}
