/*
 * Holds a bound WeChat account's id and nickname as public fields.
 */
package com.belbeto.member.group.bean;

public class BindWechatBean {

    public String id;//微信id
    public String nickname;//微信昵称
}
