/*
 * Report-reason row. The two- and three-argument constructors set the choice flag and reason text,
 * and the second also sets reportType. The no-argument constructor leaves every field at its
 * default. The biz id, biz type and media list, which reuses CommunityBean.MediaDTOListBean, are
 * assigned directly.
 */
package com.belbeto.member.pinplay.bean;

import java.util.List;

public class ComplainResonBean {
    public boolean isChoose;
    public String reportContent;
    public String reportType;
    public String reportBizId;
    public String reportBizType;
    public List<CommunityBean.MediaDTOListBean> mediaDTOList;

    public ComplainResonBean(boolean isChoose, String reportContent) {
        this.isChoose = isChoose;
        this.reportContent = reportContent;
    }

    public ComplainResonBean(boolean isChoose, String reportContent, String type) {
        this.isChoose = isChoose;
        this.reportContent = reportContent;
        this.reportType = type;
    }


    public ComplainResonBean() {

    }
}
