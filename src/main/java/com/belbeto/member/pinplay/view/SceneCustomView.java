package com.belbeto.member.pinplay.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.SceneConfirmBean;
import com.belbeto.member.tool.UrlUtil;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.vallevan.baselib.tools.GlideUtil;

/**
 * The scene group a member is about to join: its countdown (seconds), how many people are still
 * missing and the starter's avatar. The listener hears when the countdown ends.
 */
public class SceneCustomView extends SceneShopCountDownView {

    public SceneCustomView(Context context) {
        super(context);
    }

    public void setSceneData(SceneConfirmBean bean) {
        startTime(bean.countdown * 1000L);
        SpanUtils.with(findViewById(R.id.tvNum)).append("还差").append(bean.remainNum + "")
                .setForegroundColor(getContext().getResources().getColor(R.color.color_ff3030)).append("人拼成").create();
        FrameLayout flJoin = findViewById(R.id.flJoin);
        flJoin.removeAllViews();
        ImageView avatar = new ImageView(getContext());
        int size = SizeUtils.dp2px(40);
        flJoin.addView(avatar, new FrameLayout.LayoutParams(size, size));
        GlideUtil.loadCircle(getContext(), avatar, UrlUtil.getConverImageUrl(bean.avatar));
    }
}
