/*
 * Shows a list of image URL strings, each loaded into one cover image with rounded corners.
 */
package com.belbeto.member.kidsparty.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.ArrayList;

public class KidsPartyIntroduceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public KidsPartyIntroduceAdapter() {
        super(R.layout.item_introduce_kids_party, new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder helper, String str) {
        ImageView ivCover = helper.getView(R.id.ivCover);
        // The item string itself is the image URL, and the trailing 4 is the rounding value passed
        // to loadRounded.
        GlideUtil.loadRounded(getContext(), ivCover, str,4);

    }
}
