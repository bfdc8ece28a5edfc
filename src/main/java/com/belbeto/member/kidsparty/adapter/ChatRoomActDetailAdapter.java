/*
 * Renders an activity's content in a chat room as a mix of text and image rows, choosing the
 * layout from each item's type.
 */
package com.belbeto.member.kidsparty.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidsPartyChatRoomBean;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class ChatRoomActDetailAdapter extends BaseMultiItemQuickAdapter<KidsPartyChatRoomBean.ChildActContentDTO, BaseViewHolder> {

    public ChatRoomActDetailAdapter(List<KidsPartyChatRoomBean.ChildActContentDTO> data) {
        super(data);
        // Only types 1 and 2 have layouts registered here.
        addItemType(1, R.layout.item_text_act_detail_chatroom);
        addItemType(2, R.layout.item_img_act_detail_chatroom);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, KidsPartyChatRoomBean.ChildActContentDTO item) {
        // Type 1 puts content into the message text; every other type treats content as an image
        // address and loads it into the image view.
        if (item.type == 1) {
            baseViewHolder.setText(R.id.tvMsg, item.content);
        } else {
            ImageView imageView = baseViewHolder.getView(R.id.image);
            GlideUtil.load(getContext(), imageView, item.content);
        }
    }
}
