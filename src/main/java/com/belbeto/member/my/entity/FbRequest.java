/*
 * Holds a user name, member id, content, mobile, shop and picture URL list, set only by the
 * constructor, whose first argument is userName rather than vipId; no getters exist.
 */
package com.belbeto.member.my.entity;

import java.util.List;

public class FbRequest {
    private String vipId, content, mobile, userName, shop;
    private List<String> picUrl;

    public FbRequest(String userName, String vipId, String content, String mobile, String shop, List<String> picUrl) {
        this.vipId = vipId;
        this.content = content;
        this.mobile = mobile;
        this.userName = userName;
        this.shop = shop;
        this.picUrl = picUrl;
    }
}
