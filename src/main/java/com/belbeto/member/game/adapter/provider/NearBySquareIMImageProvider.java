/*
 * Binds an image chat message: the sender's nickname followed by a colon, which forwards taps to
 * the listener, plus a thumbnail loaded from the message's image list. The thumbnail's box is
 * resized from the image's stored dimensions into a landscape or a portrait/square shape.
 * Registered under view type 3.
 */
package com.belbeto.member.game.adapter.provider;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.adapter.KidsPartyImMsgAdapter;
import com.belbeto.member.pinplay.bean.PlayDetailIMBean;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.vallevan.baselib.tools.GlideUtil;

public class NearBySquareIMImageProvider extends BaseItemProvider<PlayDetailIMBean> {
    /**
     * May be null; nickname taps are then ignored.
     */
    private KidsPartyImMsgAdapter.KidsPartyImMsgAdapterListener listener;

    public NearBySquareIMImageProvider(KidsPartyImMsgAdapter.KidsPartyImMsgAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PlayDetailIMBean item) {
        V2TIMMessage v2TIMMessage = item.v2TIMMessage;
        String nickName = v2TIMMessage.getNickName();
        TextView mTextView = helper.getView(R.id.tvSendNickName);
        helper.setText(R.id.tvSendNickName, nickName + ":");
        mTextView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickNickName(item);
            }
        });
        // Index 1 means the image list must hold at least two entries.
        V2TIMImageElem.V2TIMImage  v2TIMImage = v2TIMMessage.getImageElem().getImageList().get(1);
        String url = v2TIMImage.getUrl();
        //加载第二张图
        GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.ivImage), url);
        //调整布局宽高
        ImageView ivImage = helper.getView(R.id.ivImage);
        // The cast requires ivImage to sit directly inside a ConstraintLayout in
        // provider_im_image.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivImage.getLayoutParams();
        // Only a strictly wider image gets the 80x51 dp box, e.g. 1200x800; equal sides, e.g.
        // 800x800, fall to the 56x80 dp portrait box.
        if (v2TIMImage.getWidth() > v2TIMImage.getHeight()) {
            layoutParams.width = SizeUtils.dp2px(80);
            layoutParams.height = SizeUtils.dp2px(51);
        } else {
            layoutParams.width = SizeUtils.dp2px(56);
            layoutParams.height = SizeUtils.dp2px(80);
        }
        ivImage.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemViewType() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.provider_im_image;
    }


}
