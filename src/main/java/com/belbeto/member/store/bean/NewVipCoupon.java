/*
 * Coupon offer data whose amounts are kept as integers and shown as text. Each price getter
 * divides the stored int by 100.0 to two places with DecimalUtils.div, then passes the result
 * through DecimalUtils.stripTrailingZeros. For example, a stored 1050 gives a quotient of 10.5.
 * Each Coupon also rewrites its expiry timestamp into a shorter dotted day-only form.
 */
package com.belbeto.member.store.bean;

import android.text.TextUtils;

import com.vallevan.baselib.tools.DecimalUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewVipCoupon {

    /**
     * couponPlanPrice : 10
     * detailList : [{"conditionPrice":0,"couponInvaldDate":"2026-07-15 00:00:00","couponPrice":5}]
     */
    private int couponPlanPrice;

    /**
     * The setter takes the raw integer, while this getter returns the text divided by 100, so the
     * setter and getter do not round-trip the same type.
     */
    public String getCouponPlanPrice() {
        return DecimalUtils.stripTrailingZeros(DecimalUtils.div(couponPlanPrice, 100.0, 2));
    }

    public void setCouponPlanPrice(int couponPlanPrice) {
        this.couponPlanPrice = couponPlanPrice;
    }

    private List<Coupon> detailList;

    public List<Coupon> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<Coupon> detailList) {
        this.detailList = detailList;
    }

    public static class Coupon {
        /**
         * conditionPrice : 0
         * couponInvaldDate : 2026-07-15 00:00:00
         * couponPrice : 5
         */

        private int conditionPrice;
        private String couponInvaldDate;
        private int couponPrice;
        /**
         * Both formatters are transient, so serializers that honour that modifier skip them. Each
         * Coupon instance creates its own pair.
         */
        private transient SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        private transient SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");

        public String getCouponPrice() {
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(couponPrice, 100.0, 2));
        }

        public void setCouponPrice(int couponPrice) {
            this.couponPrice = couponPrice;
        }

        public String getConditionPrice() {
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(conditionPrice, 100.0, 2));
        }

        public void setConditionPrice(int conditionPrice) {
            this.conditionPrice = conditionPrice;
        }

        /**
         * Parses the stored text with the full date-time pattern and re-emits only year, month and
         * day joined by dots. If the value is null or empty, or parsing throws (the stack trace is
         * printed), the raw stored string is returned unchanged.
         */
        public String getCouponInvaldDate() {
            if (!TextUtils.isEmpty(couponInvaldDate)) {
                try {
                    Date date = dateFormat.parse(couponInvaldDate);
                    return format.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            return couponInvaldDate;
        }

        public void setCouponInvaldDate(String couponInvaldDate) {
            this.couponInvaldDate = couponInvaldDate;
        }
    }

}
