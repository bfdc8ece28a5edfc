/*
 * Defines twenty fixed menu entries, each pairing a display label with a drawable resource id.
 * Callers read the label and icon through the getters. Enum constants are single shared instances,
 * so setText and setRes change the value every later caller sees.
 */
package com.belbeto.member.live2.streaming.bean;

import com.belbeto.member.R;

public enum LiveMoreBean {
    SHARE("分享", R.drawable.icon_live_share),
    CLEAR("清屏", R.drawable.icon_clear_screen),
    DEFINITION("清晰度", R.drawable.icon_live_definition),
    /**
     * Same label and icon as DEFINITION but a separate constant, so the two compare unequal.
     */
    DEFINITION2("清晰度", R.drawable.icon_live_definition),
    REPORT("举报", R.drawable.icon_live_report),
    SEND("评论", R.drawable.icon_live_send),
    CAMERA("镜头翻转", R.drawable.icon_live_camera2),
    MUTE("麦克风", R.drawable.icon_live_mute),
    /**
     * Shares the MUTE label but uses a different icon, so the two can show two states of one
     * control.
     */
    MUTE2("麦克风", R.drawable.icon_live_mute2),
    BEAUTY("装饰美化", R.drawable.icon_live_beauty),
    USER("用户管理", R.drawable.icon_live_user),
    INTRODUCE("房间设置", R.drawable.icon_live_introduce),
    NOTICE("直播公告", R.drawable.icon_live_notice),
    NAMEPLATE("成员铭牌", R.drawable.icon_live_nameplate2),
    DIRECTOR("导播台", R.drawable.icon_live_director),
    LIST("榜单管理", R.drawable.icon_live_list_set),
    REWARD("打赏管理", R.drawable.icon_live_reward2),
    BROADCAST_INFO("场次信息", R.drawable.icon_live_broadcast_info),
    SERVICE("综艺服务", R.drawable.icon_live_service),
    RED_PACKET("咖妃红包", R.drawable.icon_live_red_packet);

    private String text;
    private int res;

    LiveMoreBean(String text, int res) {
        this.text = text;
        this.res = res;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getRes() {
        // A resource id of 0, which only setRes(0) can produce, falls back to the launcher icon
        // instead of returning an invalid id.
        return res == 0 ? R.mipmap.ic_launcher : res;
    }

    public void setRes(int res) {
        this.res = res;
    }
}
