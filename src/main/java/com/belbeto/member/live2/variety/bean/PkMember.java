/*
 * Wraps a single member id, kept as a String that is null until set.
 */
package com.belbeto.member.live2.variety.bean;

public class PkMember {
    public String id;
}
