/*
 * Fills bulletin entries with a title and a number for a scrolling info view, using the
 * item_live_scroll_info layout.
 */
package com.belbeto.member.live2.room.adapter;

import android.content.Context;
import android.widget.TextView;

import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.LiveScrollInfoBean;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.view.bulletin.BulletinAdapter;

import java.util.List;

public class LiveScrollInfoViewAdapter extends BulletinAdapter<LiveScrollInfoBean> {
    public LiveScrollInfoViewAdapter(Context context, List<LiveScrollInfoBean> datas) {
        super(context, datas);
    }

    @Override
    protected void convert(LiveScrollInfoBean data, int position) {
        String title = data.getTitle();
        ((TextView)findViewById(position,R.id.tv_title)).setText(title);
        // Titles containing 人气 show the number through LiveCommonUtils.countFormat, and others
        // show it unformatted. The title must not be null, because contains is called on it.
        if(title.contains("人气")) {
            ((TextView)findViewById(position,R.id.tv_num)).setText(LiveCommonUtils.countFormat(data.getNum()));
        } else {
            ((TextView)findViewById(position,R.id.tv_num)).setText(String.valueOf(data.getNum()));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_live_scroll_info;
    }
}
