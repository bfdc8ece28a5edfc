/*
 * Shows the text of a "gamePrivateMsg" mask-game notice as a single centred card with no bubble
 * background. layoutViews hides the card, lets layoutVariableViews fill it from the payload, then
 * calls hideallDress after the content is set.
 */
package com.belbeto.member.im.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.belbeto.member.R;
import com.belbeto.member.im.bean.ExtBean;
import com.belbeto.member.im.bean.IMCustomMessageBean;
import com.belbeto.member.im.bean.IMMaskGamePrivateCustomMessageBean;
import com.belbeto.member.im.tuichat.bean.message.TUIMessageBean;
import com.belbeto.member.tool.LogUtils;
import com.ruffian.library.widget.RTextView;

//进入蒙面酒馆游戏后的通知消息->只有文案全屏显示居中
public class CustomMaskGamePrivateMessageHolder extends CustomBaseHolder {
    private RTextView tvGameNotify;

    public CustomMaskGamePrivateMessageHolder(View itemView) {
        super(itemView);
        tvGameNotify = itemView.findViewById(R.id.tvGameNotify);
    }

    @Override
    public void layoutViews(final TUIMessageBean msg, final int position) {
        super.layoutViews(msg, position);
        // Hiding first means the null-payload and wrong-businessID returns leave no stale text
        // from an earlier message.
        tvGameNotify.setVisibility(View.GONE);
        msgContentFrame.setVisibility(View.VISIBLE);
        msgContentFrame.setBackground(null);
        layoutVariableViews(msg, position);
        hideallDress();
    }

    private void layoutVariableViews(final TUIMessageBean msg, final int position) {
        // msg must be an IMMaskGamePrivateCustomMessageBean or the cast throws.
        IMMaskGamePrivateCustomMessageBean imMaskGamePrivateCustomMessageBean = (IMMaskGamePrivateCustomMessageBean) msg;
        IMCustomMessageBean imCustomMessageBean = imMaskGamePrivateCustomMessageBean.getIMCustomMessageBean();
        if (imCustomMessageBean == null) {
            return;
        }
        if (!"gamePrivateMsg".equals(imCustomMessageBean.businessID)) {
            return;
        }
        LogUtils.e("zhy", "蒙面酒馆的tpye=" + imCustomMessageBean.type + "---content=" + imCustomMessageBean.getExtBean().content);

        ExtBean extBeans = imCustomMessageBean.ext;
        tvGameNotify.setVisibility(View.VISIBLE);
        // A null ext field or empty content shows the fixed "unsupported custom message"
        // placeholder instead of a blank card.
        if (extBeans == null || TextUtils.isEmpty(extBeans.content)) {
            tvGameNotify.setText("不支持的自定义消息");
            return;
        }
        tvGameNotify.setText(extBeans.content);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.layout_custom_mask_game_private;
    }
}
