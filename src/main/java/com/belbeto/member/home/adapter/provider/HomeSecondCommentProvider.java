/*
 * Binds a reply row in the comment list, chosen for beans whose getItemType equals TYPE_SECOND,
 * which HomeCommentBean.createSecondBean assigns to every reply it hands out. convert fills the
 * same badge, nickname, time, emoji text, avatar and divider as the top-level row. When
 * replyNickname is set, it also shows a reply arrow and the target nickname.
 */
package com.belbeto.member.home.adapter.provider;

import android.text.TextUtils;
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

public class HomeSecondCommentProvider extends BaseItemProvider<HomeCommentBean> {

    @Override
    public int getItemViewType() {
        // Must match HomeCommentBean.TYPE_SECOND (1), the value createSecondBean writes into each
        // reply bean.
        return HomeCommentBean.TYPE_SECOND;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_home_second_level_comment;
    }

    @Override
    public void convert(BaseViewHolder helper, HomeCommentBean item) {
        RTextView rTextView = helper.getView(R.id.tvAuthor);
        // Same badge order as the top-level row: authorFlag first, then the current user id
        // against vipId, else hidden. Colors are reset in each visible branch because rows are
        // recycled.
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
        // TextUtils.isEmpty treats both null and "" as empty, which hides the arrow and name
        // together. Otherwise both are shown and the name is filled. Both branches set visibility
        // so a recycled row does not keep the previous state.
        if (TextUtils.isEmpty(item.replyNickname)) {
            //顶部评论
            helper.setGone(R.id.replyNickName, true);
            helper.setGone(R.id.ic_reply, true);
        } else {
            //二级评论
            helper.setGone(R.id.replyNickName, false);
            helper.setGone(R.id.ic_reply, false);
            helper.setText(R.id.replyNickName, item.replyNickname);
        }
        // The divider is hidden when showBottomLine is false.
        helper.setGone(R.id.viewLine, !item.showBottomLine);
    }

}
