/*
 * Holds one step of an order's trace, its flow text and time. getTraceTime parses the stored time
 * through DateUtils and shows it as "MM-dd HH:mm". An empty value gives "***".
 */
package com.belbeto.member.order.entity;

import android.text.TextUtils;

import com.vallevan.baselib.tools.DateUtils;

public class OrderFlowEntity {
    String orderFlow;
    String traceTime;

    public String getOrderFlow() {
        return orderFlow;
    }

    public String getTraceTime() {
        if(TextUtils.isEmpty(traceTime)){
            return "***";
        }
        long timestamp = DateUtils.getInstance().getTimestamp(traceTime);
        return  DateUtils.getInstance().format(timestamp,"MM-dd HH:mm");
    }

}
