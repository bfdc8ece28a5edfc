/*
 * Binds activity cards on a person's profile. A card with no `playVipActId` is a fixed entry for
 * live-stream updates with a local icon. Any other card loads its remote icon and shows the theme
 * name and how many more people are needed. Both branches write the same title, subtitle and image
 * views, so a recycled card always gets fully overwritten.
 */
package com.belbeto.member.my.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.my.entity.PlayActCardBean;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RImageView;
import com.vallevan.baselib.tools.GlideUtil;

public class PersonInfoActAdapter extends BaseQuickAdapter<PlayActCardBean, BaseViewHolder> {


    public PersonInfoActAdapter() {
        super(R.layout.item_personinfo_act);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayActCardBean item) {
        if (TextUtils.isEmpty(item.getPlayVipActId())) {
            helper.setText(R.id.tvActTitle, "直播动态")
                    .setText(R.id.tvRestMan, "查看直播回放");
            ImageView topImg = helper.getView(R.id.ivActTop);
            topImg.setImageResource(R.drawable.ic_dynamic);
        } else {
            RImageView topImg=helper.getView(R.id.ivActTop);
            // The icon path goes through `UrlUtil.getConverImageUrl` before Glide loads it into
            // the rounded image view.
            GlideUtil.load(getContext(),topImg, UrlUtil.getConverImageUrl(item.getIcon()));
            helper.setText(R.id.tvActTitle, item.getThemeName())
                    .setText(R.id.tvRestMan, "还剩" + item.getRemainNum() + "人拼成");
        }
    }
}
