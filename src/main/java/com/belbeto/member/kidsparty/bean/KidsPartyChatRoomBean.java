/*
 * Serializable model of an activity's chat room. It holds ids for the linked lottery, chain and
 * vote activities, contact details, apply and activity times, the place, the status, the member
 * list, content blocks and sign-in statistics. Most fields are public and are read directly. The
 * helper methods turn raw fields into display values: a capped count, a tag line, "MM/dd" date
 * ranges, a status drawable and the first text block. The nested classes are non-static inner
 * classes, so each instance needs an enclosing KidsPartyChatRoomBean, and serializing one also
 * serializes that enclosing bean.
 */
package com.belbeto.member.kidsparty.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belbeto.member.R;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.DecimalUtils;

import java.io.Serializable;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class KidsPartyChatRoomBean implements Serializable {

    public List<String> contentUrls;
    public int checkTotalNum;
    /**
     * Caps the display at "99+", e.g. 120 gives "99+" and 42 gives "42".
     */
    public String getCheckTotalNum() {
        return checkTotalNum > 99 ? "99+" : checkTotalNum + "";
    }

    public String groupId;
    public String signType;
    public boolean signIn;
    public boolean signOut;
    //抽奖活动相关
    public String lotteryActId;
    public String lotteryActCountdown;

    public String chainActId;
    public String voteActId;
    public String contactName;
    public String contactPhone;

    public String actId;
    public String liveAnchorId;
    public String vipId;
    public String title;
    public String applyStartTime;
    public String applyEndTime;
    public String actStartTime;
    public String actEndTime;
    public String actPlaceAddr;
    public String actPlaceLng;
    public String actPlaceLat;
    public String pullUrl;
    public String introUrl;
    public int actStatus;
    public int userType;
    public int actCheck; //是否是活动管理员，1管理员
    public String joinText; //加入方式提示语

    public List<ChildActDetailVipVO> childActVipList;
    public List<String> actTypes;
    public List<ChildActContentDTO> content;
    public ChildActVipStatisticsVO statisticsVO;

    /**
     * Writes each tag as "#" plus the tag plus two spaces, e.g. ["a","b"] gives "#a  #b  ",
     * including the trailing spaces. A null or empty list gives "".
     */
    public String getTags() {
        if (actTypes == null || actTypes.isEmpty()) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        actTypes.stream().forEach(new Consumer<String>() {
            @Override
            public void accept(String tag) {
                stringBuilder.append("#" + tag + "  ");
            }
        });
        return stringBuilder.toString();
    }

    /**
     * Converts each end from the "yyyy-MM-dd HH:mm" pattern to "MM/dd" through DateUtils and joins
     * the two with "-". getActTime does the same for the activity window.
     */
    public String getApplyTime() {
        return DateUtils.getInstance().getTimesStr(applyStartTime, "yyyy-MM-dd HH:mm", "MM/dd") + "-" + DateUtils.getInstance().getTimesStr(applyEndTime, "yyyy-MM-dd HH:mm", "MM/dd");
    }

    public String getActTime() {
        return DateUtils.getInstance().getTimesStr(actStartTime, "yyyy-MM-dd HH:mm", "MM/dd") + "-" + DateUtils.getInstance().getTimesStr(actEndTime, "yyyy-MM-dd HH:mm", "MM/dd");
    }

    /**
     * Maps status codes 0 to 5 to drawable ids. Any other code returns -1, which is not a valid
     * resource, so callers must check for it before setting an image.
     */
    public int getActStatusImageRes() {

        if (actStatus == 0)
            return R.drawable.act_status_baoming_nostart;
        else if (actStatus == 1) {
            return R.drawable.act_status_baoming;
        } else if (actStatus == 2) {
            return R.drawable.act_status_act_nostart;
        } else if (actStatus == 3) {
            return R.drawable.ic_act_status_acting;
        } else if (actStatus == 4) {
            return R.drawable.act_status_end;
        } else if (actStatus == 5) {
            return R.drawable.act_status_cancel;
        }
        return -1;
    }

    /**
     * Returns the text of the first content block whose type is 1, keeping list order. It returns
     * "" when the list is null or empty, or when no block has type 1.
     */
    public String getActContent() {
        if (content == null || content.isEmpty()) {
            return "";
        }
        List<ChildActContentDTO> collect = content.stream().filter(x -> x.type == 1).collect(Collectors.<ChildActContentDTO>toList());
        if (collect == null || collect.isEmpty()) {
            return "";
        }
        return collect.get(0).content;
    }

    /**
     * Only userType 1 counts as an organization. Every other value, including 0, returns false.
     */
    public boolean isOrganization() {
        return userType == 1;
    }

    /**
     * Apply and sign counts for the room, with the avatar lists shown next to each count.
     */
    public class ChildActVipStatisticsVO implements Serializable {
        public List<String> applySuccessIcons;
        public int applySuccessNum;
        public int applyNumLimit;
        public int signInNum;
        public int signOutNum;
        public List<String> signInIcons;
        public List<String> signOutIcons;
    }

    /**
     * The same type value that getActContent filters on also serves as the adapter item type, so
     * type 1 blocks are both the text source and a row layout.
     */
    public class ChildActContentDTO implements MultiItemEntity, Serializable {
        public int sort;
        public int type;
        public String content;

        @Override
        public int getItemType() {
            return type;
        }
    }

    public class ChildActDetailVipVO implements Serializable {

        public String id;
        public String vipId;
        public String nickname;
        public String avatar;
        public String currentLng;//用户当前经度
        public String currentLat;//用户当前纬度
        public String currentAddrName;

        public String actId;
        public String age;
        public String birthday;
        public double distance;
        public int gender;
        public String moodIcon;
        public String moodName;
        public String moodContent;

        /**
         * Local selection flag for list UI. It is independent of the other member data.
         */
        public boolean isSelected;


        /**
         * Treats distance as meters: 1000 and above is divided by 1000 through DecimalUtils with 2
         * decimals and labelled km. Below that, the int cast drops the fraction, e.g. 850.7 shows
         * as 850m. Both forms start with the prefix 距你.
         */
        public String getDistanceKm() {
            //不足1km显示m
            if (distance >= 1000) {
                return "距你" + DecimalUtils.div(distance, 1000.0, 2) + "km";
            } else {
                return "距你" + (int) distance + "m";
            }
        }


    }
}
