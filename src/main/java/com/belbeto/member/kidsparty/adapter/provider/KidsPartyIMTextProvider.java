/*
 * Renders one text chat message in the kids-party chat list, under view type 1, as a single
 * spannable line "nickname: content". When the converted sender ID equals the bean's
 * createUserVipId, the line gains two leading spaces, the first replaced by a creator badge image,
 * and the name gets a different colour. The name part is a clickable span that hands the tapped
 * item to the listener given to the constructor. Bracketed emoji codes anywhere in the line are
 * replaced by bitmaps from FaceManager.
 */
package com.belbeto.member.kidsparty.adapter.provider;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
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
import com.belbeto.member.im.utils.UserIdConverUtil;
import com.belbeto.member.kidsparty.adapter.KidsPartyImMsgAdapter;
import com.belbeto.member.pinplay.bean.PlayDetailIMBean;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KidsPartyIMTextProvider extends BaseItemProvider<PlayDetailIMBean> {

    /**
     * May be null, in which case taps on a name do nothing.
     */
    private KidsPartyImMsgAdapter.KidsPartyImMsgAdapterListener listener;

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.provider_im_text_play_detail;
    }

    public KidsPartyIMTextProvider(KidsPartyImMsgAdapter.KidsPartyImMsgAdapterListener listener){
        this.listener =listener;
    }

    @Override
    public void convert(BaseViewHolder helper, PlayDetailIMBean item) {
        final V2TIMMessage v2TIMMessage = item.v2TIMMessage;
        String nickName = v2TIMMessage.getNickName();
        String content = v2TIMMessage.getTextElem().getText();
        TextView tvContent = helper.getView(R.id.tvContent);
        StringBuilder msg = new StringBuilder();
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        // Only a sender ID equal to the creator's ID, once its environment prefix is stripped,
        // counts as the creator.
        final boolean isCreate = UserIdConverUtil.getOriginUserId(v2TIMMessage.getSender()).equals(item.createUserVipId);
        //发布人标签
        if (isCreate) {
            // The first leading space is the character the badge ImageSpan covers (index 0 to 1),
            // and the second separates the badge from the name.
            spannable.append("  " + nickName + ": " + content);
            // msg holds the same characters as spannable, so regex offsets found in msg land on
            // the same positions in spannable.
            msg.append("  " + nickName + ": " + content);
            spannable.setSpan(new ImageSpan(getContext(), R.mipmap.icon_create_kidsparty), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannable.append(nickName + ": " + content);
            msg.append(nickName + ": " + content);
        }
        //名字点击
        spannable.setSpan(new ClickableSpan() {
            // The clickable range is 0 to nickName.length() + 2. With the name "Ann", that covers
            // "Ann: " for others and "  Ann" for the creator. The range is coloured by sender
            // role, and the default link underline is removed.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                if (isCreate) {
                    ds.setColor(getContext().getResources().getColor(R.color.color_1dd2c6));
                } else {
                    ds.setColor(getContext().getResources().getColor(R.color.color_78cfef));
                }
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    listener.onClickNickName(item);
                }
            }
        }, 0, nickName.length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        //表情处理
        Pattern pattern = Pattern.compile("\\[(\\S+?)\\]");
        // The pattern matches the shortest bracketed run without whitespace, such as "[smile]".
        // The whole match, brackets included, is the key passed to FaceManager. The nickname is
        // scanned too, since msg holds the full line.
        Matcher matcher = pattern.matcher(msg.toString());
        while (matcher.find()) {
            String key = matcher.group();
            Bitmap bitmap = FaceManager.getEmoji(key);
            // When no bitmap comes back, the code stays as plain text.
            if (bitmap != null) {
                ImageSpan imageSpan = new ImageSpan(getContext(), bitmap);
                int start = matcher.start();
                int end = matcher.end();
                spannable.setSpan(imageSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        //显示
        tvContent.setHighlightColor(Color.TRANSPARENT);
        // With the transparent highlight set just above, tapping the name shows no press flash.
        tvContent.setText(spannable);
        // LinkMovementMethod is what routes taps to the ClickableSpan; without it, onClick never
        // fires.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
