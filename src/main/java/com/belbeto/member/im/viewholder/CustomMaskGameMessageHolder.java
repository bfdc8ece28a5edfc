/*
 * Renders the mask-game chat messages whose custom payload has businessID "game". These are a
 * finger-guess result shown as a hand icon, a question-and-answer text bubble, or a centred
 * notification card. layoutViews first hides every child view, then layoutVariableViews reveals
 * only what the message type needs, and setGameMaskUserIcon puts the sender's avatar on the right
 * for the local user or on the left for the other side. The other side's real face is replaced by
 * a gender icon while the shared game-match details say their identity is still private. Clicks on
 * the notification card are passed to the item click listener.
 */
package com.belbeto.member.im.viewholder;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbeto.member.R;
import com.belbeto.member.game.module.GameMatchDetailBean;
import com.belbeto.member.game.utils.GameMathchHelper;
import com.belbeto.member.im.bean.ExtBean;
import com.belbeto.member.im.bean.IMCustomMessageBean;
import com.belbeto.member.im.bean.IMMaskGameCustomMessageBean;
import com.belbeto.member.im.tuichat.bean.message.TUIMessageBean;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.LogUtils;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.helper.RTextViewHelper;

import java.util.ArrayList;
import java.util.List;

//蒙面酒馆游戏交互
public class CustomMaskGameMessageHolder extends CustomBaseHolder {
    /**
     * flGame wraps the question-and-answer text bubble; tvGameNotify is the centred notification
     * card, whose text, colour and icon are restyled per message type.
     */
    private FrameLayout flGame;
    private ImageView ivLeft, ivRight;
    private TextView tvMsg;
    private RTextView tvGameNotify;

    /**
     * ivLeft and ivRight are not looked up here; layoutViews finds them again on every bind before
     * hiding them.
     */
    public CustomMaskGameMessageHolder(View itemView) {
        super(itemView);
        tvMsg = itemView.findViewById(R.id.tvMsg);
        tvGameNotify = itemView.findViewById(R.id.tvGameNotify);
        flGame = itemView.findViewById(R.id.flGame);
    }

    @Override
    public void layoutViews(final TUIMessageBean msg, final int position) {
        super.layoutViews(msg, position);
        ivLeft = itemView.findViewById(R.id.ivLeft);
        ivRight = itemView.findViewById(R.id.ivRight);
        ivLeft.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        rightUserIcon.setVisibility(View.GONE);
        leftUserIcon.setVisibility(View.GONE);
        tvMsg.setVisibility(View.GONE);
        tvGameNotify.setVisibility(View.GONE);
        msgContentFrame.setVisibility(View.VISIBLE);
        flGame.setVisibility(View.GONE);
        // The shared content frame draws no bubble; only the question-and-answer branch gives
        // tvMsg its own left or right background.
        msgContentFrame.setBackground(null);
        layoutVariableViews(msg, position);
        // The listener captures this bind's msg and position, so it is replaced on each bind
        // rather than set once in the constructor.
        tvGameNotify.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onCustomMaskGameClick(tvGameNotify, position, msg);
            }
        });
    }

    /**
     * msg must be an IMMaskGameCustomMessageBean or the cast throws; a missing payload or a
     * businessID other than "game" returns with all views still hidden from layoutViews.
     */
    public void layoutVariableViews(final TUIMessageBean msg, final int position) {
        hideDress();
        IMMaskGameCustomMessageBean imMaskGameCustomMessageBean = (IMMaskGameCustomMessageBean) msg;
        IMCustomMessageBean imCustomMessageBean = imMaskGameCustomMessageBean.getIMCustomMessageBean();
        if (imCustomMessageBean == null) {
            return;
        }
        if (!"game".equals(imCustomMessageBean.businessID)) {
            return;
        }
        // getExtBean() is read here before any branch, so every type handled below expects a
        // non-null ext bean.
        LogUtils.e("zhy", "蒙面酒馆的tpye=" + imCustomMessageBean.type + "---content=" + imCustomMessageBean.getExtBean().content);
        if ("guess".equals(imCustomMessageBean.type)) {//猜拳结果
            // fingerType 1 picks the scissors icon, 2 the stone icon, and every other value, 0
            // included, the cloth icon.
            int fingerType = imCustomMessageBean.getExtBean().fingerType;
            Drawable drawable = null;
            if (fingerType == 1) {
                drawable = itemView.getResources().getDrawable(R.drawable.icon_finger_clipper);
            } else if (fingerType == 2) {
                drawable = itemView.getResources().getDrawable(R.drawable.icon_finger_stone);
            } else {
                drawable = itemView.getResources().getDrawable(R.drawable.icon_finger_cloth);
            }
            //根据发送方把猜拳结果显示在右边或左边
            if (msg.isSelf()) {
                ivRight.setVisibility(View.VISIBLE);
                ivRight.setImageDrawable(drawable);
            } else {
                ivLeft.setVisibility(View.VISIBLE);
                ivLeft.setImageDrawable(drawable);
            }
            setGameMaskUserIcon(msg);
        } else if ("qa".equals(imCustomMessageBean.type)) { //问答
            ExtBean extBeans = imCustomMessageBean.getExtBean();
            flGame.setVisibility(View.VISIBLE);
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(extBeans.content);
            setGameMaskUserIcon(msg);
            // The cast requires tvMsg's parent to be a FrameLayout; gravity then pushes the bubble
            // to the right edge for the local user and to the left edge otherwise.
            FrameLayout.LayoutParams tvParms = (FrameLayout.LayoutParams) tvMsg.getLayoutParams();
            if (msg.isSelf()) {
                tvParms.gravity = Gravity.RIGHT;
                tvMsg.setLayoutParams(tvParms);
                tvMsg.setBackgroundResource(R.drawable.shape_im_right_bg);
            } else {
                tvParms.gravity = Gravity.LEFT;
                tvMsg.setLayoutParams(tvParms);
                tvMsg.setBackgroundResource(R.drawable.shape_im_left_bg);
            }
        } else {
            ivLeft.setVisibility(View.GONE);
            ivRight.setVisibility(View.GONE);
            // The text colour is reset to grey and the left icon cleared first because only the
            // inviteEnterChatBtn branch sets the orange colour and icon; without this a reused
            // card would keep them.
            RTextViewHelper helper = tvGameNotify.getHelper();
            helper.setTextColorNormal(itemView.getResources().getColor(R.color.color_999999));
            helper.setIconNormalLeft(null);
            String notify = imCustomMessageBean.getExtBean().content;
            ExtBean extBeans = imCustomMessageBean.getExtBean();
            // Non-empty content from the payload always wins; the type-based texts below are used
            // only when content is empty.
            if (!TextUtils.isEmpty(notify)) {
                tvGameNotify.setVisibility(View.VISIBLE);
                tvGameNotify.setText(notify);
            } else {//自定义通知显示和处理点击事件
                tvGameNotify.setVisibility(View.VISIBLE);
                if ("inviteEnterChatBtn".equals(imCustomMessageBean.type)) {//邀请对方进入聊天
                    // The invite button is shown only to the user whose id equals operatorVipId;
                    // for the other user the card is hidden again.
                    if (CacheHelp.instance().getUserId().equals(extBeans.operatorVipId)) {
                        helper.setIconNormalLeft(itemView.getResources().getDrawable(R.drawable.icon_finger_invite));
                        helper.setTextColorNormal(itemView.getResources().getColor(R.color.color_ee7521));
                        tvGameNotify.setText("邀请对方进入聊天");
                    } else {
                        tvGameNotify.setVisibility(View.GONE);//不是自己操作的邀请按钮不显示这个通知卡片
                    }
                } else if ("chatTimeTips".equals(imCustomMessageBean.type)) {//购买聊天时长的提示
                    // String.format with no arguments just returns the resource text, and
                    // Html.fromHtml turns any markup in it into styled text.
                    String formatTime = String.format(itemView.getResources().getString(R.string.chat_buy_time_tip));
                    tvGameNotify.setText(Html.fromHtml(formatTime));
                } else if ("extendedChatTime".equals(imCustomMessageBean.type)) {//聊天时间已延长
                    tvGameNotify.setText("聊天时间已延长5分钟");
                } else if ("inviteEnterChat".equals(imCustomMessageBean.type)) {//邀请对方进入聊天
                    if (CacheHelp.instance().getUserId().equals(extBeans.operatorVipId)) {
                        tvGameNotify.setText("已邀请对方进入聊天");
                    } else {
                        tvGameNotify.setText("对方邀请你进入聊天");
                    }
                } else if ("enterChat".equals(imCustomMessageBean.type)) {//进入聊天的通知
                    if (CacheHelp.instance().getUserId().equals(extBeans.operatorVipId)) {
                        tvGameNotify.setText("你已进入聊天");
                    } else {
                        tvGameNotify.setText("对方已经进入聊天");
                    }
                } else if ("publicIdentity".equals(imCustomMessageBean.type)) {//一方公开身份
                    if (CacheHelp.instance().getUserId().equals(extBeans.operatorVipId)) {
                        tvGameNotify.setText("你已经公开身份啦");
                    } else {
                        tvGameNotify.setText("对方已经公开身份啦");
                    }
                } else if ("publicTips".equals(imCustomMessageBean.type)) {//公开身份前的提示语
                    tvGameNotify.setText("可以公开身份，双方公开不限制时长");
                } else if ("bothPublicIdentity".equals(imCustomMessageBean.type)) {//双方公开身份啦
                    tvGameNotify.setText("双方已经公开身份啦");
                } else {
                    // Unknown types show their raw type name after a fixed prefix, e.g. type "foo"
                    // gives 不支持的消息类型=foo.
                    tvGameNotify.setText("不支持的消息类型="+imCustomMessageBean.type);

                }
            }
        }
    }

    /**
     * With an empty face URL, both avatar views just get a null URL list and keep the GONE state
     * set in layoutViews. Otherwise the local user's face goes to the right view. For the other
     * side, match details with matchedVipPublicFlag 0 show a gender icon (gender 0 male, any other
     * value female) with a null URL list, so the real face is not loaded; matchedVipInfo must then
     * be non-null.
     */
    private void setGameMaskUserIcon(TUIMessageBean msg) {
        // 显示头像
        if (!TextUtils.isEmpty(msg.getFaceUrl())) {
            List<Object> faceUrlList = new ArrayList<>();
            faceUrlList.add(msg.getFaceUrl());
            // 谁发送的消息放在哪边
            if (msg.isSelf()) {
                rightUserIcon.setIconUrls(faceUrlList);
                rightUserIcon.setVisibility(View.VISIBLE);
                leftUserIcon.setVisibility(View.GONE);
            } else {//对方发的头像
                GameMatchDetailBean gameMatchDetailBean = GameMathchHelper.getInstance().getGameMatchDetailBean();
                if (gameMatchDetailBean != null && gameMatchDetailBean.matchedVipPublicFlag == 0) {//私密头像
                    if (gameMatchDetailBean.matchedVipInfo.gender == 0) {//男
                        leftUserIcon.setDefaultImageResId(R.drawable.icon_mask_gender_male);
                    } else {
                        leftUserIcon.setDefaultImageResId(R.drawable.icon_mask_gender_female);
                    }
                    leftUserIcon.setIconUrls(null);
                } else {
                    leftUserIcon.setIconUrls(faceUrlList);
                }
                leftUserIcon.setVisibility(View.VISIBLE);
                rightUserIcon.setVisibility(View.GONE);
            }
        } else {
            rightUserIcon.setIconUrls(null);
            leftUserIcon.setIconUrls(null);
        }
    }

    /**
     * Layout resource holding this holder's variable views.
     */
    @Override
    public int getVariableLayout() {
        return R.layout.layout_custom_mask_game;
    }
}
