/*
 * Binds emoji rows, sizing the image view from the emoji's own width and height when both are
 * non-zero, then loading its icon.
 */
package com.belbeto.member.kidsparty.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.im.tuichat.component.face.Emoji;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class KidsPartyFaceAdapter extends BaseQuickAdapter<Emoji, BaseViewHolder> {
    public KidsPartyFaceAdapter(@Nullable List<Emoji> data) {
        super(R.layout.item_face_kidsparty, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Emoji item) {
        ImageView imageView=helper.getView(R.id.ivImage);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        // If either dimension is zero, the layout params are left at the size the view already
        // has.
        if(item != null && item.getHeight() != 0 && item.getWidth() != 0){
            params.width = item.getWidth();
            params.height = item.getHeight();
        }
        // The params are set back even when unchanged, which applies any new size to the view.
        imageView.setLayoutParams(params);
        // A null icon hides the image view, though the load call is still made.
        helper.setGone(R.id.ivImage, item.getIcon() == null);
        GlideUtil.load(getContext(),imageView, item.getIcon());
    }
}
