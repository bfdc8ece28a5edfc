/*
 * Base view holder for custom chat messages. It places the avatar, sender name, avatar frame,
 * level badge, group role tag and status icon on the right for the user's own messages and on the
 * left for others. layoutViews lets MessageBaseHolder bind first. It then resets the role tags,
 * wires the status icon and avatars to onItemClickListener and fills the sender's avatar. It ends
 * with updateVipDress, which ends with setMsgContentMargin. Holders are recycled, so each pass
 * sets visibility explicitly rather than relying on what the layout started with.
 */
package com.belbeto.member.im.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.belbeto.member.R;
import com.belbeto.member.im.bean.BaseCustomMessageBean;
import com.belbeto.member.im.bean.IMMaskGameCustomMessageBean;
import com.belbeto.member.im.bean.IMVipProfilebBean;
import com.belbeto.member.im.helper.IMHelper;
import com.belbeto.member.im.tuichat.bean.message.TUIMessageBean;
import com.belbeto.member.im.tuichat.ui.view.message.viewholder.MessageBaseHolder;
import com.ruffian.library.widget.RTextView;
import com.tencent.qcloud.tuicore.component.gatherimage.UserIconView;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class CustomBaseHolder extends MessageBaseHolder {
    /**
     * The role tags are private; only layoutViews, hideDress, hideallDress and updateUserRoleView
     * change them.
     */
    private RTextView userLeftRole;
    private RTextView userRightRole;
    public ImageView statusImage;
    public UserIconView leftUserIcon ;
    public UserIconView rightUserIcon;
    public TextView tvRightName;

    public ImageView ivAvatarRightDress;
    public ImageView ivAvatarLeftDress;
    public ImageView ivLeftVipLevel;
    public ImageView ivRightVipLevel;

    public TextView usernameText;
    public LinearLayout msgContentLinear;
    /**
     * Every view is looked up once here, and the binding methods use them without null checks, so
     * each item layout used with a subclass must contain all of these ids.
     */
    public CustomBaseHolder(View itemView) {
        super(itemView);

        userLeftRole = itemView.findViewById(R.id.userLeftRole);
        userRightRole = itemView.findViewById(R.id.userRightRole);
        statusImage = itemView.findViewById(R.id.message_status_iv);
        tvRightName=itemView.findViewById(R.id.tvRightName);

        ivAvatarRightDress = itemView.findViewById(R.id.ivAvatarRightDress);
        ivAvatarLeftDress = itemView.findViewById(R.id.ivAvatarLeftDress);
        ivLeftVipLevel = itemView.findViewById(R.id.ivLeftVipLevel);
        ivRightVipLevel = itemView.findViewById(R.id.ivRightVipLevel);

        usernameText = itemView.findViewById(R.id.user_name_tv);
        msgContentLinear = itemView.findViewById(R.id.msg_content_fl);

        leftUserIcon = itemView.findViewById(R.id.left_user_icon_view);
        rightUserIcon = itemView.findViewById(R.id.right_user_icon_view);
    }

    @Override
    public void layoutViews(final TUIMessageBean msg, final int position) {
        super.layoutViews(msg, position);
        // The tags are reset first because a recycled holder may still show one from an earlier
        // message; updateVipDress shows a tag again when the sender has a role.
        userLeftRole.setVisibility(View.GONE);
        userRightRole.setVisibility(View.GONE);
        // Only status 3 shows the status icon. Its constraints are rebuilt on every bind, because
        // the same icon sits to the left of the bubble for the user's own messages and to the
        // right for others.
        if (msg.getStatus() == 3) {
            ConstraintLayout.LayoutParams mParam = (ConstraintLayout.LayoutParams) statusImage.getLayoutParams();
            if (msg.isSelf()) {
                mParam.topToTop = R.id.msg_content_fl;
                mParam.bottomToBottom = R.id.msg_content_fl;
                mParam.rightToLeft = R.id.msg_content_fl;
                // Clearing the opposite anchor matters: a recycled holder may still carry the
                // other side's constraint, which would pin the icon to both edges.
                mParam.leftToRight = ConstraintLayout.LayoutParams.UNSET;
                mParam.rightMargin=SizeUtils.dp2px(5);
                mParam.topMargin=SizeUtils.dp2px(10);

            } else {
                mParam.topToTop = R.id.msg_content_fl;
                mParam.bottomToBottom = R.id.msg_content_fl;
                mParam.leftToRight = R.id.msg_content_fl;
                mParam.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
                mParam.leftMargin=SizeUtils.dp2px(5);
                mParam.topMargin=SizeUtils.dp2px(10);
            }
            statusImage.setLayoutParams(mParam);
            statusImage.setVisibility(View.VISIBLE);
            // In this state a plain tap on the bubble is reported as onMessageLongClick, so the
            // message menu opens without a long press.
            msgContentFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onMessageLongClick(msgContentFrame, position, msg);
                    }
                }
            });

            // A tap on the icon reports onSendFailBtnClick with the same position and message.
            statusImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onSendFailBtnClick(statusImage, position, msg);
                    }
                }
            });
        } else {
            // This branch only hides the icon; listeners set on an earlier bind stay attached but
            // cannot be reached while the icon is GONE.
            statusImage.setVisibility(View.GONE);
        }


        // onItemClickListener is read when the click happens, so a listener assigned after binding
        // still receives taps on either avatar.
        rightUserIcon.setOnClickListener((V)->{
            if (onItemClickListener == null) {
                return;
            }
            onItemClickListener.onUserIconClick(V, position, msg);
        });

        leftUserIcon.setOnClickListener((V)->{
            if (onItemClickListener == null) {
                return;
            }
            onItemClickListener.onUserIconClick(V, position, msg);
        });
 /*
        头像长按事件*/
        leftUserIcon.setOnLongClickListener((V)->{
            // Only the left avatar has a long-press handler; it returns true, so the press is
            // consumed even when no listener is set.
            if (onItemClickListener != null) {
                onItemClickListener.onUserIconLongClick(V, position, msg);
            }
            return true;
        });
        // With a face URL only the sender's side is shown: an own message shows the right icon and
        // hides the left. Without one, both icons lose their images but keep whatever visibility
        // they already had.
        if (!TextUtils.isEmpty(msg.getFaceUrl())) {
            List<Object> objectList=new ArrayList<>();
            objectList.add(msg.getFaceUrl());
            if (msg.isSelf()){
                rightUserIcon.setIconUrls(objectList);
                rightUserIcon.setVisibility(View.VISIBLE);
                leftUserIcon.setVisibility(View.GONE);
            }else {
                leftUserIcon.setIconUrls(objectList);
                leftUserIcon.setVisibility(View.VISIBLE);
                rightUserIcon.setVisibility(View.GONE);
            }

        } else {
            rightUserIcon.setIconUrls(null);
            leftUserIcon.setIconUrls(null);
        }

        // This runs last so that its name, frame, badge, role and margin settings override
        // anything set above.
        updateVipDress(msg,position);
    }

    // 隐藏皮肤
    public void hideDress() {
        // Hides the frames, badges, names and role tags but leaves both avatars as they are;
        // hideallDress below hides the avatars too.
        ivAvatarLeftDress.setVisibility(View.GONE);
        ivLeftVipLevel.setVisibility(View.GONE);
        ivAvatarRightDress.setVisibility(View.GONE);
        ivRightVipLevel.setVisibility(View.GONE);

        usernameText.setVisibility(View.GONE);
        tvRightName.setVisibility(View.GONE);

        userLeftRole.setVisibility(View.GONE);
        userRightRole.setVisibility(View.GONE);
    }

    public void hideallDress() {
        ivAvatarLeftDress.setVisibility(View.GONE);
        ivLeftVipLevel.setVisibility(View.GONE);
        ivAvatarRightDress.setVisibility(View.GONE);
        ivRightVipLevel.setVisibility(View.GONE);
        rightUserIcon.setVisibility(View.GONE);
        leftUserIcon.setVisibility(View.GONE);

        usernameText.setVisibility(View.GONE);
        tvRightName.setVisibility(View.GONE);

        userLeftRole.setVisibility(View.GONE);
        userRightRole.setVisibility(View.GONE);
    }

    /**
     * Only makes the sender's frame and avatar visible; the views on the other side keep their
     * current visibility.
     */
    public void showAvaterDress(TUIMessageBean message) {
        if (message.isSelf()) {
            ivAvatarRightDress.setVisibility(View.VISIBLE);
            rightUserIcon.setVisibility(View.VISIBLE);
        } else {
            ivAvatarLeftDress.setVisibility(View.VISIBLE);
            leftUserIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sender names appear only in group chats, on the sender's side, using the text from
     * getUserNikeName; in one-to-one chats both name views are hidden.
     */
    public void updateVipDress(TUIMessageBean message,int position) {
        if (!message.isGroup()) {
            usernameText.setVisibility(View.GONE);
            tvRightName.setVisibility(View.GONE);
        } else {
            if (message.isSelf()){
                usernameText.setVisibility(View.GONE);
                tvRightName.setVisibility(View.VISIBLE);
                tvRightName.setText(getUserNikeName(message));
            }else {
                usernameText.setVisibility(View.VISIBLE);
                tvRightName.setVisibility(View.GONE);
                usernameText.setText(getUserNikeName(message));
            }
        }
        // All four decorations are hidden first, so a message without profile data, or one that is
        // not a BaseCustomMessageBean, shows nothing left over from an earlier bind.
        ivAvatarLeftDress.setVisibility(View.GONE);
        ivLeftVipLevel.setVisibility(View.GONE);
        ivAvatarRightDress.setVisibility(View.GONE);
        ivRightVipLevel.setVisibility(View.GONE);
        if (message instanceof BaseCustomMessageBean){
            // The profile is read from the underlying V2TIMMessage; a null result skips frames,
            // badges and roles altogether.
            IMVipProfilebBean profilebBean = ((BaseCustomMessageBean) message).getIMVipProfilebBean(message.getV2TIMMessage());
            if (profilebBean!=null) {
                if (message.isSelf()) {
                    if (TextUtils.isEmpty(profilebBean.iconUrl)) {
                        ivAvatarRightDress.setVisibility(View.GONE);
                    } else {
                        ivAvatarRightDress.setVisibility(View.VISIBLE);
                        GlideUtil.load(itemView.getContext(),ivAvatarRightDress, profilebBean.iconUrl);
                    }

                    // Level badges appear only in group chats, even when a label URL is present.
                    if (!TextUtils.isEmpty(profilebBean.leveLabelUrl)&&message.isGroup()) {
                        ivRightVipLevel.setVisibility(View.VISIBLE);

                        GlideUtil.load(itemView.getContext(),ivRightVipLevel, profilebBean.leveLabelUrl);
                    } else {
                        ivRightVipLevel.setVisibility(View.GONE);
                    }
                } else {
                    if (TextUtils.isEmpty(profilebBean.iconUrl)) {
                        ivAvatarLeftDress.setVisibility(View.GONE);
                    } else {
                        ivAvatarLeftDress.setVisibility(View.VISIBLE);
                        GlideUtil.load(itemView.getContext(),ivAvatarLeftDress, profilebBean.iconUrl);
                    }

                    if (!TextUtils.isEmpty(profilebBean.leveLabelUrl)&&message.isGroup()) {
                        ivLeftVipLevel.setVisibility(View.VISIBLE);
                        GlideUtil.load(itemView.getContext(),ivLeftVipLevel, profilebBean.leveLabelUrl);
                    } else {
                        ivLeftVipLevel.setVisibility(View.GONE);
                    }
                }
                //显示群主 显示管理员身份
                if (message.isGroup()){
                    // Roles are looked up by sender id through IMHelper, and owner takes priority
                    // over admin. A sender with neither role keeps the tags that layoutViews hid.
                    String sender = message.getSender();
                    boolean isAdmin = IMHelper.getImHelper().isAdminById(sender);
                    boolean isOwner = IMHelper.getImHelper().isOwnerById(sender);
                    //true 添加群主身份
                    if (isOwner || isAdmin){
                        updateUserRoleView(isOwner,message);
                    }
                }

            }
        }

        // Margins are set whether or not profile data exists, so every bound message gets the
        // spacing for its kind.
        setMsgContentMargin(message);
    }


    /**
     * Worked example: an own group message that is not an IMMaskGameCustomMessageBean gets a top
     * margin of 46dp, a right margin of 62dp and a left margin of 40dp. A mask-game message gets a
     * top margin of 28dp in any chat and 62dp on both sides.
     */
    public void setMsgContentMargin(TUIMessageBean message) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) msgContentLinear.getLayoutParams();
        // true 群聊
        if (message.isGroup()) {
            if(message instanceof IMMaskGameCustomMessageBean) {// 掩码游戏
                params.topMargin = SizeUtils.dp2px(28);
            } else {
                params.topMargin = SizeUtils.dp2px(46);
            }
        } else {
            params.topMargin = SizeUtils.dp2px(28);
        }
        
        // Mask-game content gets equal side margins. Other content keeps 62dp on the avatar side
        // and 40dp on the far side.
        if(message instanceof IMMaskGameCustomMessageBean) {// 掩码游戏
            params.rightMargin= SizeUtils.dp2px(62);
            params.leftMargin=  SizeUtils.dp2px(62);
        } else {
            if (message.isSelf()) {
                params.rightMargin= SizeUtils.dp2px(62);
                params.leftMargin= SizeUtils.dp2px(40);
            } else {
                params.leftMargin=  SizeUtils.dp2px(62);
                params.rightMargin= SizeUtils.dp2px(40);
            }
        }
        
        msgContentLinear.setLayoutParams(params);
    }

    /**
     * Returns the first non-empty value of name card, friend remark and nickname, in that order,
     * and otherwise the sender id.
     */
    public String getUserNikeName(TUIMessageBean bean) {
        if (!TextUtils.isEmpty(bean.getNameCard())) {

            return bean.getNameCard();
        } else if (!TextUtils.isEmpty(bean.getFriendRemark())) {

            return bean.getFriendRemark();
        } else if (!TextUtils.isEmpty(bean.getNickName())) {

            return bean.getNickName();
        } else {

            return bean.getSender();
        }
    }

    /**
     * Only isOwner is passed in, and false is treated as admin, so this is called only when one of
     * the two roles holds. Owners get color_ee7521 with the group-owner text and admins get
     * color_68a4ff with the administrator text, on the sender's side.
     */
    private void updateUserRoleView(boolean isOwner, TUIMessageBean msg) {
        if (isOwner) {
            if (msg.isSelf()) {
                userRightRole.setVisibility(View.VISIBLE);
                userRightRole.getHelper().setBackgroundColorNormal(itemView.getContext().getResources().getColor(R.color.color_ee7521));
                userRightRole.setText("群主");
            } else {
                userLeftRole.setVisibility(View.VISIBLE);
                userLeftRole.getHelper().setBackgroundColorNormal(itemView.getContext().getResources().getColor(R.color.color_ee7521));
                userLeftRole.setText("群主");
            }
        } else {
            if (msg.isSelf()) {
                userRightRole.setVisibility(View.VISIBLE);
                userRightRole.getHelper().setBackgroundColorNormal(itemView.getContext().getResources().getColor(R.color.color_68a4ff));
                userRightRole.setText("管理员");
            } else {
                userLeftRole.setVisibility(View.VISIBLE);
                userLeftRole.getHelper().setBackgroundColorNormal(itemView.getContext().getResources().getColor(R.color.color_68a4ff));
                userLeftRole.setText("管理员");
            }
        }
    }



}
