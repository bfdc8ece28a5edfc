/*
 * Binds one top-level comment row in a multi-type comment list. The adapter picks this provider
 * for beans whose getItemType equals TYPE_FIRST and inflates the given layout. It then calls
 * convert for each such bean, which fills a role badge, nickname, formatted time, emoji-processed
 * text, circular avatar and an optional divider from the HomeCommentBean fields.
 */
package com.belbeto.member.home.adapter.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.home.module.HomeCommentBean;
import com.belbeto.member.im.tuichat.component.face.FaceManager;
import com.belbeto.member.pinplay.utils.TimeFormUtil;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.GlideUtil;

public class HomeFirstCommentProvider extends BaseItemProvider<HomeCommentBean> {

    @Override
    public int getItemViewType() {
        // Must equal HomeCommentBean.TYPE_FIRST so the adapter routes beans whose getItemType
        // returns 0 to this provider.
        return HomeCommentBean.TYPE_FIRST;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_home_first_level_comment;
    }

    @Override
    public void convert(BaseViewHolder helper, HomeCommentBean item) {
        RTextView rTextView = helper.getView(R.id.tvAuthor);
        // The badge is chosen in order: authorFlag wins, then a match between the cached current
        // user id and vipId gives the grey "我" badge, otherwise the badge is hidden. Colors are
        // set in each visible branch because a recycled view may still hold the other style.
        if (item.authorFlag) {
            rTextView.setVisibility(View.VISIBLE);
            rTextView.getHelper().setTextColorNormal(getContext().getResources().getColor(R.color.color_ee7521)).setBackgroundColorNormal(getContext().getResources().getColor(R.color.color_29ee7521));
            helper.setText(R.id.tvAuthor, "作者");
        } else {
            if (CacheHelp.instance().getUserId().equals(item.vipId)) {
                rTextView.setVisibility(View.VISIBLE);
                rTextView.getHelper().setTextColorNormal(getContext().getResources().getColor(R.color.color_666666)).setBackgroundColorNormal(getContext().getResources().getColor(R.color.color_f5f7fa));
                helper.setText(R.id.tvAuthor, "我");
            } else {
                // Every branch sets visibility, since without GONE here a badge left from a
                // previously bound row would stay on screen.
                rTextView.setVisibility(View.GONE);
            }
        }
        helper.setText(R.id.tvNickName, item.nickname);
        helper.setText(R.id.tvTime, TimeFormUtil.formPlayTime(item.createTime));
        TextView tvComment = helper.getView(R.id.tvComment);
        tvComment.setText(item.content);
        FaceManager.handlerEmojiText(tvComment, item.content, true);
        ImageView avatar = helper.getView(R.id.ivAvater);
        GlideUtil.loadCircle(getContext(), avatar, UrlUtil.getConverImageUrl(item.avatar), R.drawable.ic_play_avater_default);
        // The divider is hidden when showBottomLine is false, so whoever builds the list decides
        // which rows end without a line.
        helper.setGone(R.id.viewLine, !item.showBottomLine);
    }

}
