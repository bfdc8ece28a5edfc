/*
 * Describes one bottom tab: a title plus day and night icons and text colours, in unselected and
 * selected states. create builds the fixed list of five tabs in display order, resolving three
 * colours once and sharing them across all five. The getters take isNightState and return either
 * the night or the day value.
 */
package com.belbeto.member.base.bean;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.belbeto.member.R;

import java.util.ArrayList;
import java.util.List;

public class MainTabBean {
    /**
     * The four images are typed Object; create fills them with boxed drawable resource ints.
     */
    private Object imageResource;
    private Object imageResourceSelect;
    private Object imageNight;
    private Object imageNightSelect;
    private String title;
    private int color;
    private int colorSelect;
    private int colorNight;

    public MainTabBean() {
    }

    public MainTabBean(Object image, Object imageSelected, Object imageNight, Object imageNightSelected, String title, int color, int colorSelect, int colorNight) {
        this.imageResource = image;
        this.imageResourceSelect = imageSelected;
        this.imageNight = imageNight;
        this.imageNightSelect = imageNightSelected;
        this.title = title;
        this.color = color;
        this.colorSelect = colorSelect;
        this.colorNight = colorNight;
    }

    /**
     * This is an instance method, so callers need an instance first, for example new
     * MainTabBean().create(context). Each call builds a fresh list.
     */
    public List<MainTabBean> create(Context context) {
        int color = ContextCompat.getColor(context, R.color.color_666666);
        int colorSelect = ContextCompat.getColor(context, R.color.color_ff9f3c);
        int colorNight = ContextCompat.getColor(context, R.color.color_999999);
        List<MainTabBean> list = new ArrayList<>();
        // The first tab uses the same drawables for day and night, so the night flag does not
        // change its icons.
        list.add(new MainTabBean(R.drawable.ic_tab_play_default, R.drawable.ic_tab_play_selected, R.drawable.ic_tab_play_default, R.drawable.ic_tab_play_selected, "生活圈", color, colorSelect, colorNight));
        list.add(new MainTabBean(R.drawable.tab_home_default, R.drawable.tab_home_selected, R.drawable.ic_tab_home_night_default, R.drawable.tab_home_selected, "步行街", color, colorSelect, colorNight));
        list.add(new MainTabBean(R.drawable.ic_tab_create_default, R.drawable.tab_create_selected, R.drawable.ic_tab_create_night_default, R.drawable.tab_create_selected, "创建", color, colorSelect, colorNight));
        list.add(new MainTabBean(R.drawable.tab_message_default, R.drawable.tab_message_selected, R.drawable.ic_tab_message_night_default, R.drawable.tab_message_selected, "消息", color, colorSelect, colorNight));
        list.add(new MainTabBean(R.drawable.tab_me_default, R.drawable.tab_me_selected, R.drawable.ic_tab_me_night_default, R.drawable.tab_me_selected, "我的", color, colorSelect, colorNight));
        return list;
    }


    public Object getImage(boolean isNightState) {
        if (isNightState) {
            return imageNight;
        } else {
            return imageResource;
        }
    }

    public Object getImageSelect(boolean isNightState) {
        if (isNightState) {
            return imageNightSelect;
        } else {
            return imageResourceSelect;
        }
    }

    public String getTitle() {
        return title;
    }


    public int getColor(boolean isNightState) {
        if (isNightState) {
            return colorNight;
        } else {
            return color;
        }
    }

    /**
     * At night this returns colorNight, the same value getColor returns, so selected and
     * unselected titles share one colour. By day it returns colorSelect.
     */
    public int getColorSelect(boolean isNightState) {
        if (isNightState) {
            return colorNight;
        } else {
            return colorSelect;
        }
    }


}
