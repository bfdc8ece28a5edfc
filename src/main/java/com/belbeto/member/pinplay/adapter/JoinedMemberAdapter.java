/*
 * Binds each joined member's nickname, avatar, gender ring and leader badge. The row's action text
 * depends on whether the member is the logged-in user.
 */
package com.belbeto.member.pinplay.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.MyPinPlayListBean;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.GlideUtil;

public class JoinedMemberAdapter extends BaseQuickAdapter<MyPinPlayListBean.VipListBean, BaseViewHolder> {

    public JoinedMemberAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPinPlayListBean.VipListBean item) {
        helper.setText(R.id.tvNickName, item.nickname);
        helper.setGone(R.id.tvLeaderTag, item.groupLeaderFlag != 1);
        //图片
        ImageView ivAvater = helper.getView(R.id.ivAvater);
        // The avatar string goes to GlideUtil unchanged, without the UrlUtil.getConverImageUrl
        // step that the other member adapters here apply.
        GlideUtil.loadCircle(getContext(), ivAvater, item.avatar, R.drawable.ic_play_avater_default);
        if (item.gender == 1) {
            helper.setBackgroundResource(R.id.ivGender, R.drawable.shape_gender_man_ring);
        } else {
            helper.setBackgroundResource(R.id.ivGender, R.drawable.shape_gender_woman_ring);
        }
        // Compares the user id cached in CacheHelp with item.id: a match shows "查看", and any other
        // id shows "聊聊".
        helper.setText(R.id.tvMsg, TextUtils.equals(CacheHelp.instance().getUserId(), item.id)?"查看":"聊聊");
    }
}
