package com.belbeto.member.kidsparty.bean;

/**
 * The last (or new) export of an activity's list: listType "1" sign-ups, "2" participants,
 * "3" solitaire.
 */
public class KidsExportListBean {
    private String id;
    private String createTime;
    private String downloadLink;
    private String listType;

    public String getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public String getListType() {
        return listType;
    }
}
