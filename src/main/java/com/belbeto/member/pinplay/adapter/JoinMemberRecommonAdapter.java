/*
 * Binds member avatars for a recommendation strip. An item whose isAdd() is true is an add slot:
 * it shows the ic_member_add drawable instead of a loaded avatar, and its gender icon is hidden.
 */
package com.belbeto.member.pinplay.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.MyPinPlayListBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class JoinMemberRecommonAdapter extends BaseQuickAdapter<MyPinPlayListBean.VipListBean, BaseViewHolder> {

    public JoinMemberRecommonAdapter(int layoutResId, @Nullable List<MyPinPlayListBean.VipListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPinPlayListBean.VipListBean item) {
        ImageView ivAvater = helper.getView(R.id.ivAvater);
        // This is set before the branch, so every row, add slot included, has its leader badge
        // visibility reset; only groupLeaderFlag 1 shows the badge.
        helper.setGone(R.id.tvLeaderTag, item.groupLeaderFlag != 1);
        if(item.isAdd()){
            ivAvater.setImageResource(R.drawable.ic_member_add);
            helper.setGone(R.id.ivGender,true);
        }else {
            helper.setGone(R.id.ivGender,false);
            GlideUtil.loadCircle(getContext(), ivAvater, UrlUtil.getConverImageUrl(item.avatar), R.drawable.ic_play_avater_default);
        }
        // The gender image is set with setImageResource for every row: gender 1 gets the man image
        // and any other value gets the woman image.
        if (item.gender == 1) {
            helper.setImageResource(R.id.ivGender, R.drawable.ic_head_man_bg);
        } else {
            helper.setImageResource(R.id.ivGender, R.drawable.ic_head_woman_bg);
        }
    }
}
