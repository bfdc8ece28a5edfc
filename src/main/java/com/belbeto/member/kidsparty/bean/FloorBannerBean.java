/*
 * Model of a home floor holding a module name, a live-broadcast list, a count and a carousel list
 * of activities whose items can format a distance.
 */
package com.belbeto.member.kidsparty.bean;

import android.text.TextUtils;

import com.vallevan.baselib.tools.DecimalUtils;

import java.util.List;

public class FloorBannerBean {
    public String moduleName;
    public List<FloorBannerBean.BroadcastListVo> broadcastList;
    public int ingNum;
    public List<FloorBannerBean.RotationFloorVOS> rotationFloorVOS;

    /**
     * Non-static inner classes, so each instance holds a reference to an enclosing
     * FloorBannerBean.
     */
    public class BroadcastListVo {

        public String broadcastId;
        public String themeName;
        public String cover;
        public String avatars;
        public String anchorId;
        public int guestNum;
        public String actId;
        public double itemPrice;
        public String actPlaceAddr;
    }

    public class RotationFloorVOS {
        public int actType;
        public int actStatus;

        public String id;
        public String vipIds;
        public String avatars;
        public long itemPrice;
        public String holdTime;
        public String holdTimeStr;
        public String holdShopId;
        public String themeName;
        public int successNum;
        public String posterUrl;
        public String actPlaceAddr;
        public String actPlaceLat;
        public String actPlaceLng;
        public String distance;
        /**
         * 用户是否已报名
         */
        public boolean registeredFlag;
        public String actTypeName;
        //报名开始时间
        public String signUpStartTimeStr;

        /**
         * 格式化距离，单位m或km
         */
        public String formatDistance(String distance){
            // Formats the argument, not the distance field. The text is parsed as metres, so a
            // non-numeric string throws NumberFormatException. At 1000 or more, the value is
            // divided by 1000 to two places and given a km suffix; for example, "1530" becomes
            // 1.53 before zero-trimming. Smaller values keep their metre value with an m suffix.
            if(TextUtils.isEmpty(distance)){
                return "";
            }
            double mDistance = Double.parseDouble(distance);
            String str = mDistance >= 1000 ? (DecimalUtils.stripTrailingZeros(DecimalUtils.div(mDistance, 1000, 2)) + "km") : (DecimalUtils.stripTrailingZeros(mDistance) + "m");
            return str;
        }
    }
}
