/*
 * Renders an image message in the IM message list as a sender line followed by the image, sized by
 * its orientation. The multi-item adapter routes items of view type 3 to this provider, which
 * inflates provider_im_image and binds each PlayDetailIMBean in convert. Taps on the sender name
 * go to the listener given at construction, which may be null.
 */
package com.belbeto.member.kidsparty.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.im.utils.UserIdConverUtil;
import com.belbeto.member.pinplay.bean.PlayDetailIMBean;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.vallevan.baselib.tools.GlideUtil;

import org.jetbrains.annotations.NotNull;

public class IMImageProvider extends BaseItemProvider<PlayDetailIMBean> {

    private KidsPartyImMsgAdapter.KidsPartyImMsgAdapterListener listener;

    public IMImageProvider(KidsPartyImMsgAdapter.KidsPartyImMsgAdapterListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemViewType() {
        // Must stay unique among the providers of the same adapter, since this number decides
        // which provider binds an item.
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.provider_im_image;
    }

    @Override
    public void convert(@NonNull @NotNull BaseViewHolder helper, PlayDetailIMBean data) {
        V2TIMMessage v2TIMMessage = data.v2TIMMessage;
        String nickName = v2TIMMessage.getNickName();
        TextView tvSendNickName = helper.getView(R.id.tvSendNickName);
        SpanUtils spanUtils = SpanUtils.with(tvSendNickName);
        // The sender id carries the environment prefix, so it is stripped first; only a sender
        // whose id then equals createUserVipId gets the creator icon and the colored name.
        if (UserIdConverUtil.getOriginUserId(v2TIMMessage.getSender()).equals(data.createUserVipId)) {
            //是创建者
            spanUtils.appendImage(getContext().getResources().getDrawable(R.drawable.icon_create_kidsparty))
                    .setVerticalAlign(2).append(" " + nickName + ": ")
                    .setForegroundColor(getContext().getResources().getColor(R.color.color_1dd2c6)).create();
        } else {
            // Non-creators get plain "name:" text with no icon or color. Setting the text replaces
            // any spans left from a creator row bound earlier on this view.
            helper.setText(R.id.tvSendNickName, nickName + ":");
        }

        //点击昵称 @人
        tvSendNickName.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickNickName(data);
            }
        });

        // Takes the entry at index 1, so the message's image list must hold at least two entries.
        V2TIMImageElem.V2TIMImage topimage = v2TIMMessage.getImageElem().getImageList().get(1);
        String mine = topimage.getUrl();
        GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.ivImage), mine);
        ImageView ivImage = helper.getView(R.id.ivImage);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivImage.getLayoutParams();
        // Only a width strictly greater than the height counts as landscape and gets 80x51dp;
        // square and portrait images get 56x80dp. Example: 1200x800 is landscape, while 800x800
        // gets the portrait size.
        if (topimage.getWidth() > topimage.getHeight()) {
            //横向
            layoutParams.width = SizeUtils.dp2px(80);
            layoutParams.height = SizeUtils.dp2px(51);
        } else {
            //竖向
            layoutParams.width = SizeUtils.dp2px(56);
            layoutParams.height = SizeUtils.dp2px(80);
        }
        // Setting the params back on the view is what makes it apply the new size.
        ivImage.setLayoutParams(layoutParams);
    }
}
