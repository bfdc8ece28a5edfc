/*
 * Carries a single public string id and nothing else, with no accessors.
 */
package com.belbeto.member.live2.beautifultime.bean;

public class LiveMomentAgreeBean {
    public String id;
}
