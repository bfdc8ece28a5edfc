/*
 * Binds reply comments in a package-private adapter whose layout and list come from the caller.
 * Each row shows the author's nickname, formatted time and text, and loads a circular avatar with
 * a default drawable, plus dress and VIP images through Glide. Author, certification, VIP and
 * reply-target markers are each set both visible and gone across their branches, so recycled rows
 * do not keep an earlier comment's markers.
 */
package com.belbeto.member.pinplay.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.SecondCommonBean;
import com.belbeto.member.pinplay.utils.TimeFormUtil;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

class SecondLevelCommentAdapter extends BaseQuickAdapter<SecondCommonBean, BaseViewHolder> {
    public SecondLevelCommentAdapter(int layoutResId, @Nullable List<SecondCommonBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SecondCommonBean item) {
        ImageView avatar = helper.getView(R.id.ivAvater);
        ImageView avatarDress = helper.getView(R.id.ivAvatarDress);
        ImageView ivHasVip = helper.getView(R.id.ivHasVip);
        ImageView ivCertify = helper.getView(R.id.ivCertify);

        TextView nickName = helper.getView(R.id.tvNickName);
        TextView tvComment = helper.getView(R.id.tvComment);
        TextView tvTime = helper.getView(R.id.tvTime);
        TextView tvAuthor = helper.getView(R.id.tvAuthor);

        ImageView icReply = helper.getView(R.id.ic_reply);
        TextView replyNickName = helper.getView(R.id.replyNickName);


        nickName.setText(item.nickname);
        // createTime goes through TimeFormUtil.formPlayTime to build the display text.
        tvTime.setText(TimeFormUtil.formPlayTime(item.createTime));
        tvComment.setText(item.content);

        GlideUtil.loadCircle(getContext(), avatar, UrlUtil.getConverImageUrl(item.avatar), R.drawable.ic_play_avater_default);
        // Both decorative images go straight to Glide with converted URLs, and the VIP image's
        // visibility is decided separately below.
        Glide.with(getContext()).load(UrlUtil.getConverImageUrl(item.headImage)).into(avatarDress);
        Glide.with(getContext()).load(UrlUtil.getConverImageUrl(item.vipImage)).into(ivHasVip);

        // An empty or null vipImage hides the badge after its load request has already been made.
        if (TextUtils.isEmpty(item.vipImage)) {
            ivHasVip.setVisibility(View.GONE);
        } else {
            ivHasVip.setVisibility(View.VISIBLE);
        }

        if ( item.authorFlag) {
            tvAuthor.setVisibility(View.VISIBLE);
        } else {
            tvAuthor.setVisibility(View.GONE);
        }

        // 0-未认证，1-认证
        if (item.certifyFlag == 1) {
            ivCertify.setVisibility(View.VISIBLE);
        } else {
            ivCertify.setVisibility(View.GONE);
        }

        // A reply target counts as absent when replyVipId is null, empty or the string "0"; for
        // example, "0" hides both the reply icon and the reply name.
        if (TextUtils.isEmpty(item.replyVipId) || TextUtils.equals(item.replyVipId, "0")) {

            icReply.setVisibility(View.GONE);
            replyNickName.setVisibility(View.GONE);
        } else {
            icReply.setVisibility(View.VISIBLE);
            replyNickName.setVisibility(View.VISIBLE);
            // A null or empty replyNickname shows as an empty name rather than null text.
            replyNickName.setText(TextUtils.isEmpty(item.replyNickname) ? "":item.replyNickname);
        }
    }
}
