/*
 * Public-field record of a bound account's id, type and bank name.
 */
package com.belbeto.member.group.bean;

public class HuifuBindBean { //汇付账号绑定

    public String id;
    public String type;
    public String bankName;

}
