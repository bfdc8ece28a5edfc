/*
 * Formats an int amount as text: conver divides by 100 to two places and passes the result through
 * JieQuNumber, while converUnit prefixes ¥. Zero or negative input gives "0.00".
 */
package com.belbeto.member.tool;

import com.vallevan.baselib.tools.DecimalUtils;

public class MoneyConverUtil {

    public static String conver(int money){
        if (money <= 0) {
            return "0.00";
        }
        return JieQuNumber.calculateProfit(DecimalUtils.div(money, 100.0,2));
    }
    public static String converUnit(int money){
        if (money <= 0) {
            return "0.00";
        }
        return "¥" +DecimalUtils.getRoundDownPrice2(money);
    }
}
