/*
 * Binds a live room's shopping-cart rows: image, title, live price, quantity, limit texts and a
 * status overlay. Sold-out items, and items with sku status 1, get the overlay, disabled quantity
 * controls and a blurred image. setText and setTips change an on-screen row directly through
 * getViewHolder, without a rebind. When the row has no holder they do nothing but print the
 * exception.
 */
package com.belbeto.member.live2.streaming.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.LiveGoodsDTO;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.TextViewUtils;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RImageView;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

import jp.wasabeef.glide.transformations.BlurTransformation;

//直播间的购物车列表
public class LiveShopCartAdapter  extends LoadMoreAdapter<LiveGoodsDTO> {

    private boolean isLive;

    public LiveShopCartAdapter(int pageSize,boolean isLive) {
        super(R.layout.item_live_shop_cart, pageSize);
        this.isLive = isLive;
        initView();
    }

    private void initView() {
        // Taps on add, reduce, remove and the image go to the adapter's child-click listener,
        // which receives the position.
        addChildClickViewIds(R.id.iv_add,R.id.iv_reduce,R.id.tv_remove,R.id.iv_icon);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveGoodsDTO bean) {

        RImageView goodsIcon = helper.getView(R.id.iv_icon);
        GlideUtil.load(getContext(),goodsIcon, UrlUtil.getConverImageUrl(bean.getPicUrl()));

        helper.setText(R.id.tv_title, bean.getSkuName());
        TextViewUtils.setStrokeWidth(0.8f,(TextView) helper.getView(R.id.tv_title));

        helper.setText(R.id.tv_price, BigDecimalUtil.getInstance().showPrice(bean.getLivePrice()));

        // Sold-out wins over sku status 1 in choosing the overlay image. Both cases disable the
        // quantity controls.
        if (bean.isSellOut()||bean.getSkuStatus()==1){//sellOut
            helper.setGone(R.id.layout_no,false);
            if (bean.isSellOut())
                helper.setImageResource(R.id.tv_no,R.drawable.icon_live_sell_out2);
            else if(bean.getSkuStatus()==1)
                helper.setImageResource(R.id.tv_no,R.drawable.icon_live_sell_out3);

            helper.setEnabled(R.id.tv_num,false);
            helper.setEnabled(R.id.iv_reduce,false);
            helper.setEnabled(R.id.iv_add,false);

            //模糊图片
            Glide.with(goodsIcon.getContext())
                    .load(UrlUtil.getConverImageUrl(bean.getPicUrl()))
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 1)))
                    .into(goodsIcon);
        }else {
            // For items that are on sale, the overlay and the disabled controls both follow isNo.
            helper.setGone(R.id.layout_no,!bean.isNo());

            helper.setEnabled(R.id.tv_num,!bean.isNo());
            helper.setEnabled(R.id.iv_reduce,!bean.isNo());
            helper.setEnabled(R.id.iv_add,!bean.isNo());
        }

        helper.setText(R.id.tv_num,String.valueOf(bean.getNum()));
        TextViewUtils.setStrokeWidth(0.8f,(TextView) helper.getView(R.id.tv_num));
        // The limit text is shown only when showLimit is true and limitStr is non-empty.
        helper.setGone(R.id.tv_max_count,!bean.isShowLimit()||TextUtils.isEmpty(bean.getLimitStr()));
        helper.setText(R.id.tv_max_count,TextUtils.isEmpty(bean.getLimitStr())?"":bean.getLimitStr());


        // Builds the per-person limit text, e.g. personalLimit 2 gives "限购2件". The text is hidden
        // when the limit is 0 or below.
        helper.setText(R.id.tv_limit,"限购"+bean.getPersonalLimit()+"件");
        helper.setGone(R.id.tv_limit,bean.getPersonalLimit()>0?false:true);
    }

    /**
     * When the row is off screen or the adapter is detached, getViewHolder returns null. The
     * resulting NullPointerException is caught and printed, and nothing changes.
     */
    public void setText(int position,int viewId,CharSequence text){
        try{
            getViewHolder(position).setText(viewId,text);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * gone applies to viewId, but non-empty tips are always written to tv_max_count, whatever
     * viewId is. Empty or null tips leave the current text.
     */
    public void setTips(int position,int viewId,Boolean gone,String tips){
        try{
            getViewHolder(position).setGone(viewId,gone);
            if (!TextUtils.isEmpty(tips))
                getViewHolder(position).setText(R.id.tv_max_count, tips);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public BaseViewHolder getViewHolder(int position) {
        if (getRecyclerView() != null) {
            // The header count is added so that data indexes line up with RecyclerView positions.
            return (BaseViewHolder) getRecyclerView().findViewHolderForAdapterPosition(position + getHeaderLayoutCount());
        }
        return null;
    }


}
