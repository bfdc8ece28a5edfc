/*
 * Lists the live room's function entries, each pairing a Chinese label with a drawable resource
 * id. Two functions appear twice with the same label and different icons: PREVIEW/PREVIEW2 and
 * SHOP/SHOP2.
 */
package com.belbeto.member.live2.room.bean;

import com.belbeto.member.R;

public enum LiveFunctionBean {
    SHARE("分享", R.drawable.icon_live_fun_share),
    CAMERA("翻转", R.drawable.icon_live_fun_camera),
    DEFINITION("清晰度", R.drawable.icon_live_fun_definition),
    BEAUTY("装饰美化", R.drawable.icon_live_fun_beauty),
    PREVIEW("直播预告", R.drawable.icon_live_fun_preview),
    PREVIEW2("直播预告", R.drawable.icon_live_fun_preview2),
    SHOP("商品", R.drawable.icon_live_fun_shop),
    SHOP2("商品", R.drawable.icon_live_fun_shop2),
    USER("用户管理", R.drawable.icon_live_fun_user),
    MULTI_CAMERA("多机位", R.drawable.icon_live_fun_multi_camera),
    MEMBER("成员管理", R.drawable.icon_live_fun_member),
    NAMEPLATE("成员铭牌", R.drawable.icon_live_nameplate),
    DEVICE("设备管理", R.drawable.icon_live_device_manage),
    BROADCAST_INFO("场次信息", R.drawable.icon_live_broadcast_info3),
    COMMISSION_RATE("收益分配", R.drawable.icon_live_commission);

    private String text;
    private int res;

    LiveFunctionBean(String text, int res) {
        this.text = text;
        this.res = res;
    }

    public String getText() {
        return text;
    }

    /**
     * Enum constants are shared singletons, so a text or icon set here is seen by every user of
     * that constant for the rest of the process.
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * A resource id of 0 falls back to the launcher icon, so callers get that icon instead of 0.
     */
    public int getRes() {
        return res == 0 ? R.mipmap.ic_launcher : res;
    }

    public void setRes(int res) {
        this.res = res;
    }
}
