/*
 * Binds a chat-info header row: the base message layout is bound first, then its content frame
 * stays hidden until layoutVariableViews receives a user profile. With a profile it fills in the
 * nickname, a circular avatar, an optional level badge, tag chips or an empty-tag label, and an
 * optional voice clip. The child views are looked up once in the constructor and reused on each
 * bind. stopPlay lets callers halt the voice view from outside the bind path.
 */
package com.belbeto.member.im.tuichat.ui.view.message.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.belbeto.member.R;
import com.belbeto.member.im.adapter.IMChatInfoTagsAdapter;
import com.belbeto.member.im.bean.IMChatUserInfoBean;
import com.belbeto.member.im.tuichat.bean.message.TUIMessageBean;
import com.belbeto.member.im.widget.IMVoicePlayView;
import com.ruffian.library.widget.RImageView;
import com.vallevan.baselib.tools.GlideUtil;

public class MessageHeaderHolder extends MessageBaseHolder {
    private IMVoicePlayView imVoicePlayView;
    private RecyclerView recyclerView;
    private RImageView ivAvatar;
    private TextView tvNickName, tvEmptyTag;
    private ImageView ivVip;

    public MessageHeaderHolder(View itemView) {
        super(itemView);
        imVoicePlayView = itemView.findViewById(R.id.imVoicePlayView);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        ivAvatar = itemView.findViewById(R.id.ivAvatar);
        tvNickName = itemView.findViewById(R.id.tvNickName);
        ivVip = itemView.findViewById(R.id.ivVip);
        tvEmptyTag = itemView.findViewById(R.id.tvEmptyTag);
    }

    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        super.layoutViews(msg, position);
        // Hides the frame and drops its background after the base bind; a later
        // layoutVariableViews call with a non-null bean is what makes it visible again.
        msgContentFrame.setVisibility(View.GONE);
        msgContentFrame.setBackground(null);
    }

    public void layoutVariableViews(IMChatUserInfoBean bean, int position) {
        // A null profile leaves the frame hidden and leaves every inner view as an earlier bind
        // set it.
        if (bean == null) {
            msgContentFrame.setVisibility(View.GONE);
        } else {
            msgContentFrame.setVisibility(View.VISIBLE);
            tvNickName.setText(bean.nickname);
            GlideUtil.loadCircle(itemView.getContext(), ivAvatar, bean.avatar);
            // The level badge is an image source loaded with Glide; an empty or null label hides
            // the badge instead.
            if (TextUtils.isEmpty(bean.levelLabel)) {
                ivVip.setVisibility(View.GONE);
            } else {
                ivVip.setVisibility(View.VISIBLE);
                GlideUtil.load(itemView.getContext(), ivVip, bean.levelLabel);
            }
            // A fresh flexbox manager and adapter are set on every bind, so chips flow left to
            // right and wrap to new rows; a null or empty list shows the empty-tag label instead.
            if (bean.tagList != null && bean.tagList.size() > 0) {
                tvEmptyTag.setVisibility(View.GONE);
                FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(itemView.getContext());
                flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
                flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
                flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
                recyclerView.setLayoutManager(flexboxLayoutManager);
                IMChatInfoTagsAdapter imChatInfoTagsAdapter = new IMChatInfoTagsAdapter(R.layout.item_chatinfo_tags, bean.tagList);
                recyclerView.setAdapter(imChatInfoTagsAdapter);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                tvEmptyTag.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            // The voice view gets the clip address and its length from getMediaSecond; without an
            // address it is hidden.
            if (TextUtils.isEmpty(bean.voiceUrl)) {
                imVoicePlayView.setVisibility(View.GONE);
            } else {
                imVoicePlayView.setVisibility(View.VISIBLE);
                imVoicePlayView.setVoicePath(bean.voiceUrl, bean.getMediaSecond());
            }
            // The click listener captures this bean and position, and forwards them only when an
            // item click listener has been set.
            ivAvatar.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onCustomClickHeadAvater(bean, position);
                }
            });
        }
    }

    @Override
    public int getVariableLayout() {
        return R.layout.layout_custom_chatinfo;
    }

    /**
     * The null check covers a layout that lacks the voice view, since findViewById returns null
     * when the id is absent.
     */
    public void stopPlay(){
        if(imVoicePlayView != null){
            imVoicePlayView.stopPlay();
        }
    }
}
