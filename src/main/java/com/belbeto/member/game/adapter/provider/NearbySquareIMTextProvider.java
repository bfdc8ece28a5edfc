/*
 * Binds a text chat message as one TextView line "nickname: content". The nickname and the ": "
 * after it form a clickable span that forwards to the listener. Bracketed tokens with a bitmap
 * from FaceManager are drawn as images. The span colour depends on whether the current user sent
 * the message. Registered under view type 1.
 */
package com.belbeto.member.game.adapter.provider;

import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.im.tuichat.component.face.FaceManager;
import com.belbeto.member.kidsparty.adapter.KidsPartyImMsgAdapter;
import com.belbeto.member.pinplay.bean.PlayDetailIMBean;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NearbySquareIMTextProvider extends BaseItemProvider<PlayDetailIMBean> {

    /**
     * May be null; span taps then do nothing.
     */
    private KidsPartyImMsgAdapter.KidsPartyImMsgAdapterListener listener;

    public NearbySquareIMTextProvider(KidsPartyImMsgAdapter.KidsPartyImMsgAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PlayDetailIMBean item) {
        V2TIMMessage v2TIMMessage = item.v2TIMMessage;
        String nickName = v2TIMMessage.getNickName();
        String content = v2TIMMessage.getTextElem().getText();
        TextView mTextView = helper.getView(R.id.tvContent);
        SpannableStringBuilder messageSpanStr = new SpannableStringBuilder();
        String senderStr = nickName + ": " + content;
        if (!v2TIMMessage.getSender().contains(item.createUserVipId)) {
            messageSpanStr.append(senderStr);
        } else {
            messageSpanStr.append(senderStr);
        }
        // The span covers the nickname plus ": "; for "nick: ok [x]" it spans 0 to 6.
        messageSpanStr.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Own messages use one colour and everyone else's the other.
                if (!v2TIMMessage.isSelf())//设置文字颜色
                    ds.setColor(getContext().getResources().getColor(R.color.color_1dd2c6));
                else
                    ds.setColor(getContext().getResources().getColor(R.color.color_78cfef));
                // 去掉下划线
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    listener.onClickNickName(item);
                }
            }
        }, 0, 0 + nickName.length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Matches are taken on the same text appended to messageSpanStr, so match offsets are
        // valid span offsets.
        String str = "" + senderStr;
        // Lazily matches a bracket pair with no whitespace inside; in "nick: ok [x]" the match
        // runs from 9 to 12.
        Pattern p = Pattern.compile("\\[(\\S+?)\\]");
        Matcher m = p.matcher(str);
        while (m.find()) {
            Bitmap satellite = FaceManager.getEmoji(m.group());
            // Tokens with no emoji bitmap stay as plain text.
            if (satellite != null) {
                messageSpanStr.setSpan(new ImageSpan(getContext(), satellite), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Zero removes the colour flash shown when a clickable span is pressed.
        mTextView.setHighlightColor(0);
        mTextView.setText(messageSpanStr);
        // Without LinkMovementMethod, the ClickableSpan would never receive taps.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.provider_im_text_play_detail;
    }
}
