/*
 * Binds the rows of a bidding goods-creation form in a list. Each LiveBiddingCreateListBean picks
 * one of three row layouts by its item type: a text row, a choice row or an image row. The
 * constructor registers those layouts and the child views whose clicks are reported to the host.
 * For each row, convert switches between a hint or placeholder look and a filled look, depending
 * on whether the bean's content is empty.
 */
package com.belbeto.member.live2.variety.popu.bidding;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.LiveBiddingCreateListBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class LiveBiddingGoodsCreateAdapter extends BaseMultiItemQuickAdapter<LiveBiddingCreateListBean, BaseViewHolder> {
    public LiveBiddingGoodsCreateAdapter() {
        super();

        addItemType(LiveBiddingCreateListBean.item_clear, R.layout.item_bidding_clear_edittext);
        addItemType(LiveBiddingCreateListBean.item_choose, R.layout.item_bidding_choose_edittext);
        addItemType(LiveBiddingCreateListBean.item_img, R.layout.item_bidding_img_edittext);
        // Clicks on these child views reach the click listener only because their ids are
        // registered here.
        addChildClickViewIds(R.id.btn_hint, R.id.edt_title, R.id.btn_choose, R.id.btn_add_img, R.id.ivClose, R.id.btn_question);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveBiddingCreateListBean bean) {
        // This runs for every row type, so all three layouts need a tv_name view.
        holder.setText(R.id.tv_name, bean.getTitle());

        if (bean.getItemType() == LiveBiddingCreateListBean.item_img) {
            // With empty content, the close button is hidden and the add placeholder is shown.
            // Otherwise the content URL is loaded at 50x50, and close appears only while editing
            // is enabled.
            if (TextUtils.isEmpty(bean.getContent())) {
                holder.setGone(R.id.ivClose, true);
                holder.setImageResource(R.id.btn_add_img, R.drawable.ic_kid_solitaire_add);
            } else {
                holder.setGone(R.id.ivClose, !bean.isEditEnable());
                GlideUtil.load(getContext(), holder.getView(R.id.btn_add_img),UrlUtil.getFormatUrl(bean.getContent(),50,50));
            }
        }

        if (bean.getItemType()==LiveBiddingCreateListBean.item_clear) {
            // With empty content, the hint is drawn in grey and btn_hint is hidden. With content,
            // btn_hint shows only while editing is enabled.
            if (TextUtils.isEmpty(bean.getContent())) {
                holder.setText(R.id.edt_title, bean.getHint());
                holder.setGone(R.id.btn_hint,true);
                holder.setTextColorRes(R.id.edt_title, R.color.color_999999);
            } else {
                holder.setText(R.id.edt_title, bean.getContent());
                holder.setGone(R.id.btn_hint,!bean.isEditEnable());
                holder.setTextColorRes(R.id.edt_title, R.color.color_2e3238);
            }
        }

        if (bean.getItemType()==LiveBiddingCreateListBean.item_choose) {
            ImageView view = holder.getView(R.id.img_guest);
            // The avatar is reset to hidden first because view holders are recycled. Otherwise a
            // row reused from one that had an avatar would keep showing it.
            view.setVisibility(View.GONE);
            if (TextUtils.isEmpty(bean.getContent())) {
                holder.setText(R.id.btn_choose, bean.getHint());
                holder.setTextColorRes(R.id.btn_choose, R.color.color_999999);
                holder.setGone(R.id.btn_question, true);
            } else {
                holder.setText(R.id.btn_choose, bean.getContent());
                holder.setTextColorRes(R.id.btn_choose, R.color.color_2e3238);
                // The question button shows only when the title exactly matches this literal and
                // content is present.
                holder.setGone(R.id.btn_question, !TextUtils.equals(bean.getTitle(), "核销类型"));
                if (!TextUtils.isEmpty(bean.getAvatar())) {
                    view.setVisibility(View.VISIBLE);
                    GlideUtil.load(getContext(), view, UrlUtil.getFormatUrl(bean.getAvatar(), 20, 20));
                }
            }
        }
    }
}
