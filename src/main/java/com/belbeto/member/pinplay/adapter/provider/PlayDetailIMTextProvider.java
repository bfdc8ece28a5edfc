/*
 * Renders one chat text message as a single styled line in the play-detail chat list: the sender's
 * nickname, coloured and clickable, then the message body in white. A click on the nickname is
 * passed to the listener given at construction.
 */
package com.belbeto.member.pinplay.adapter.provider;

import android.view.View;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.adapter.PlayDetailImAdapter;
import com.belbeto.member.pinplay.bean.PlayDetailIMBean;
import com.tencent.imsdk.v2.V2TIMMessage;

public class PlayDetailIMTextProvider extends BaseItemProvider<PlayDetailIMBean> {
    /**
     * May be null, in which case nickname clicks do nothing.
     */
    private PlayDetailImAdapter.PlayDetailImAdapterListener listener;

    public PlayDetailIMTextProvider(PlayDetailImAdapter.PlayDetailImAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, final PlayDetailIMBean item) {
        V2TIMMessage v2TIMMessage = item.v2TIMMessage;
        String userName = v2TIMMessage.getNickName();
        // Reads the text element, so items routed to this provider must carry a text message.
        String msg = v2TIMMessage.getTextElem().getText();
        // Builds one spannable in which the nickname and its colon-space get the colour and an
        // underline-free click span. create() writes the result into tvContent.
        SpanUtils.with(helper.getView(R.id.tvContent))
                .append(userName + ": ")
                .setForegroundColor(getContext().getResources().getColor(R.color.color_41bae7))
                .setClickSpan(getContext().getResources().getColor(R.color.color_41bae7), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClickNickName(item);
                        }
                    }
                })
                .append(msg)
                .setForegroundColor(getContext().getResources().getColor(R.color.white))
                .create();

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
