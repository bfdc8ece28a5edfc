/*
 * Binds one row per joined entry, where each entry is either a gift or a member. Gift rows show
 * the gift name, image and a count badge. Member rows show nickname, avatar, gender ring and a
 * leader badge. Both branches reuse the same tvLeaderTag and ivGender views, so each branch sets
 * their text, background and visibility again for recycled holders.
 */
package com.belbeto.member.pinplay.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.GiftBean;
import com.belbeto.member.pinplay.bean.MyPinPlayListBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class JoinMemberAdapter extends BaseQuickAdapter<MyPinPlayListBean.VipListBean, BaseViewHolder> {

    /**
     * When false, gift counts above 99 are capped: a num of 150 shows "x99+", while 42 shows
     * "x42". convert reads this flag on every bind.
     */
    public boolean isShowFullNum=true;

    public JoinMemberAdapter(int layoutResId, @Nullable List<MyPinPlayListBean.VipListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPinPlayListBean.VipListBean item) {
        ImageView ivAvater = helper.getView(R.id.ivAvater);
        if(item.isGift){
            GiftBean giftBean = item.giftBean;
            helper.setGone(R.id.ivGender,true);
            helper.setText(R.id.tvNickName,item.giftBean.name);
            GlideUtil.loadCircle(getContext(), ivAvater, UrlUtil.getConverImageUrl(giftBean.img), R.drawable.ic_play_avater_default);
            if(isShowFullNum){
                helper.setText(R.id.tvLeaderTag,"x"+giftBean.num);
            }else {
                if(giftBean.num>99){
                    helper.setText(R.id.tvLeaderTag,"x99+");
                }else {
                    helper.setText(R.id.tvLeaderTag,"x"+giftBean.num);
                }
            }
            helper.setBackgroundResource(R.id.tvLeaderTag,R.drawable.shape_pure_fa4377_3dp);
            helper.setGone(R.id.tvLeaderTag,false);
        }else {
            helper.setText(R.id.tvLeaderTag,"团长");
            helper.setBackgroundResource(R.id.tvLeaderTag,R.drawable.shape_pure_cc16264c_3dp);
            // The leader badge stays visible only when groupLeaderFlag is 1; any other value hides
            // it.
            helper.setGone(R.id.tvLeaderTag, item.groupLeaderFlag != 1);
            helper.setGone(R.id.ivGender,false);
            GlideUtil.loadCircle(getContext(), ivAvater, UrlUtil.getConverImageUrl(item.avatar), R.drawable.ic_play_avater_default);
            // Gender 1 gets the man ring; every other value, including 0, falls to the woman ring.
            if (item.gender == 1) {
                helper.setBackgroundResource(R.id.ivGender, R.drawable.shape_gender_man_ring);
            } else {
                helper.setBackgroundResource(R.id.ivGender, R.drawable.shape_gender_woman_ring);
            }
            helper.setText(R.id.tvNickName,item.nickname);
        }

    }
}
