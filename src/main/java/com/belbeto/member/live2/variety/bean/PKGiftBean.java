/*
 * Carries only a public gift id, read and written directly.
 */
package com.belbeto.member.live2.variety.bean;

public class PKGiftBean {

    public String id;
}
