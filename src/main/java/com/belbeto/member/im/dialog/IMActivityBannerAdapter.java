/*
 * Binds each SignUpActBean to one page of the activity banner. The poster goes into ivCover
 * through GlideUtil.loadRounded, and the theme name, hold time and sign-up deadline are written as
 * text, the last two after fixed labels.
 */
package com.belbeto.member.im.dialog;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.im.bean.SignUpActBean;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class IMActivityBannerAdapter extends BaseQuickAdapter<SignUpActBean, BaseViewHolder> {

    /**
     * Each row uses item_activity_banner_im, and the list passed in becomes the adapter's data.
     */
    public IMActivityBannerAdapter(List<SignUpActBean> data) {
        super(R.layout.item_activity_banner_im, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SignUpActBean signUpActBean) {
        //封面
        GlideUtil.loadRounded(getContext(), (ImageView) holder.getView(R.id.ivCover), signUpActBean.posterUrl, 4);
        holder.setText(R.id.tvTitle, signUpActBean.themeName);
        // %s prints the literal "null" when holdTime or signUpEndTime is null.
        holder.setText(R.id.tvStartTime, String.format("活动举办时间：%s", signUpActBean.holdTime));
        holder.setText(R.id.tvEndTime, String.format("报名截止时间：%s",signUpActBean.signUpEndTime));
        holder.setText(R.id.tvTitle, signUpActBean.themeName);
    }
}
