/*
 * Holds the details of a refund application. It also turns the integer paid amount into display
 * text by dividing it by 100.
 */
package com.belbeto.member.activity.bean

import com.vallevan.baselib.tools.DecimalUtils
import java.io.Serializable

/**
 * @description 申请退款详情
 */
data class ApplyRefundDetailBean(
    val orderStatus: Int,
    val actualPrice: Int,
    val applyRefundTime: String,
    val auditTime: String,
    val refundTime: String,
    val shopShort: String,
    val shopLogo: String,
    val username: String,
    val nickname: String,
    val avatar: String,
    val refundType: Int,
    val refundReason: String
) : Serializable {
    /**
     * Zero or negative amounts give "0". Otherwise, for example, 1250 is divided by 100 to two
     * decimals (12.5) and the result goes to stripTrailingZeros.
     */
    val actualPriceStr: String
        get() = if (actualPrice > 0) DecimalUtils.stripTrailingZeros(DecimalUtils.div(actualPrice.toDouble(), 100.0, 2)) else "0"
}
