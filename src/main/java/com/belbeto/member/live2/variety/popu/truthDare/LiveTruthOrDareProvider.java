/*
 * Binds one participant cell of the truth-or-dare list inside a multi-provider adapter. Virtual
 * entries get a placeholder background with the avatar and name hidden. Real entries show the
 * avatar and a shortened vertical nickname over one of five backgrounds chosen by position.
 */
package com.belbeto.member.live2.variety.popu.truthDare;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.live2.variety.popu.truthDare.bean.LiveTruthOrDareUserBean;
import com.belbeto.member.view.VerticalStraightTextView;
import com.vallevan.baselib.tools.GlideUtil;

public class LiveTruthOrDareProvider extends BaseItemProvider<LiveTruthOrDareUserBean> {

    @Override
    public int getItemViewType() {
        // The adapter routes items of type -2000 to this provider, so its item-type lookup must
        // return this same value for these beans.
        return -2000;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_live_truth_or_dare;
    }

    @Override
    public void convert(BaseViewHolder helper, LiveTruthOrDareUserBean bean) {
        if(bean.isVirtual()) {
            helper.setImageResource(R.id.iv_bg, R.drawable.bg_item_truth_or_dare_0);
            helper.setGone(R.id.iv_avatar,true);
            helper.setGone(R.id.textView,true);
            helper.setGone(R.id.tv_ellipsize,true);
            return;
        }
        // The views are shown again because a recycled holder may still carry the hidden state
        // left by a virtual item.
        helper.setGone(R.id.iv_avatar,false);
        helper.setGone(R.id.textView,false);
        VerticalStraightTextView textView = helper.getView(R.id.textView);
        // The ellipsis view appears only for nicknames of six or more characters, which matches
        // the limit of 5 passed to getLimitText below. For example, a seven-character name shows
        // the ellipsis view, while a four-character name hides it.
        helper.setGone(R.id.tv_ellipsize,TextUtils.isEmpty(bean.getNickname()) || bean.getNickname().length() < 6);
        textView.setText(LiveCommonUtils.getLimitText(bean.getNickname(),5,false));
        GlideUtil.load(getContext(),(ImageView) helper.getView(R.id.iv_avatar),bean.getAvatar());
        // Header views are subtracted so that the first data row is index 0. For example, adapter
        // position 7 with one header gives 6 % 5 = 1, which selects the second background. A
        // negative result, as when the position is unavailable, matches no case and leaves the
        // previous background.
        int mod = (helper.getBindingAdapterPosition() - getAdapter().getHeaderLayoutCount()) % 5;
        switch (mod) {
            case 0:
                helper.setImageResource(R.id.iv_bg, R.drawable.bg_item_truth_or_dare);
                break;
            case 1:
                helper.setImageResource(R.id.iv_bg, R.drawable.bg_item_truth_or_dare2);
                break;
            case 2:
                helper.setImageResource(R.id.iv_bg, R.drawable.bg_item_truth_or_dare3);
                break;
            case 3:
                helper.setImageResource(R.id.iv_bg, R.drawable.bg_item_truth_or_dare4);
                break;
            case 4:
                helper.setImageResource(R.id.iv_bg, R.drawable.bg_item_truth_or_dare5);
                break;
        }
    }
}
