/*
 * Collects PK creation input and reports through hasEmpty whether the theme, the selected ids or
 * the gift ids are missing, with null and empty treated alike.
 */
package com.belbeto.member.live2.variety.bean;

import android.text.TextUtils;

import com.belbeto.member.tool.CollectionUtil;

import java.util.List;

public class CreatePkBean {
    public String theme;//vs 近ppm值 + pk
    public String liveBroadcastId;
    public int type;//0 寻战 1 邀战
    public int duration = 3;//持续时长默认值  3分钟
    public List<Long> selectedIdList;
    public List<String> giftIdList;

    /**
     * liveBroadcastId, type and duration are not checked here; duration starts at 3.
     */
    public boolean hasEmpty() {
        if (TextUtils.isEmpty(theme))
            return true;
        if (CollectionUtil.isEmptyOrNull(selectedIdList))
            return true;
        if (CollectionUtil.isEmptyOrNull(giftIdList))
            return true;
        return false;
    }

}
