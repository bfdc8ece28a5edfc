/*
 * Holds a list of application records and a total income. Each money amount is stored as a raw
 * number and is exposed only as a display string divided by 100.
 */
package com.belbeto.member.kidsparty.bean;

import com.vallevan.baselib.tools.DecimalUtils;

import java.util.List;

public class ApplyRecordBean {
    private List<ApplyRecordListDTO> applyRecordList;

    private double totalIncome;

    public List<ApplyRecordListDTO> getApplyRecordList() {
        return applyRecordList;
    }

    public void setApplyRecordList(List<ApplyRecordListDTO> applyRecordList) {
        this.applyRecordList = applyRecordList;
    }

    /**
     * Zero short-circuits to "0". Otherwise the value is divided by 100 to two places and trimmed
     * by DecimalUtils, so 12345 becomes 123.45 before trimming.
     */
    public String getTotalIncome() {
        return totalIncome == 0 ? "0" : DecimalUtils.stripTrailing00(DecimalUtils.div(totalIncome, 100, 2));
    }

    public void setTotalIncome(double totalIncome) {
        this.totalIncome = totalIncome;
    }

    public static class ApplyRecordListDTO {
        private double applyFee;
        private String applyTime;
        private String nickName;
        private String statusRemark;

        /**
         * Uses the same conversion as the total: 0 gives "0", and 500 gives 5.00 before trimming.
         * The setter still takes the undivided value.
         */
        public String getApplyFee() {
            return applyFee == 0 ? "0" : DecimalUtils.stripTrailing00(DecimalUtils.div(applyFee, 100, 2));
        }

        public void setApplyFee(double applyFee) {
            this.applyFee = applyFee;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getStatusRemark() {
            return statusRemark;
        }

        public void setStatusRemark(String statusRemark) {
            this.statusRemark = statusRemark;
        }
    }
}
