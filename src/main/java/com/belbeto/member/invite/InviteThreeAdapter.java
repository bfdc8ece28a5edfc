/*
 * Binds invite-code cards for a banner carousel. Each card shows a code image loaded with Glide,
 * three figures with units and captions, and artwork chosen by the bean's inviteToType. The host
 * supplies cards through updateData and reports the visible page through setCurrentPosition. Every
 * button forwards to the one IOnChildClickListener, but only while its card is that page.
 * onCreateHolder caches the context and the pixel radii that the binding and styling methods
 * reuse.
 */
package com.belbeto.member.invite;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;
import com.belbeto.member.invite.bean.InviteCodeBean;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.SpUtil;

import java.util.List;

public class InviteThreeAdapter extends BannerAdapter<InviteCodeBean.DataBean, InviteThreeAdapter.ImageHolder> {


    /**
     * Taken from the parent in onCreateHolder. onBindView passes it to Glide, so it is set once
     * any holder has been created.
     */
    private Context context;
    /**
     * Corner radii in pixels, converted from 12, 18 and 2 dp in onCreateHolder. Only setBackground
     * reads them.
     */
    private int radius, radius2, radius3;
    private IOnChildClickListener listener;
    /**
     * Index of the page the banner shows. It is 0 until setCurrentPosition is called, and click
     * handlers compare their bound position against it.
     */
    private int mPosition;
    private String sp_guide_invite;

    public InviteThreeAdapter(IOnChildClickListener listener) {
        super(null);
        this.listener = listener;
        sp_guide_invite = (String) SpUtil.get("sp_guide_invite", "");
    }

    /**
     * Replaces the contents of the inherited mDatas list in place and redraws all items. A null
     * list would make addAll throw.
     */
    public void updateData(List<InviteCodeBean.DataBean> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Only stores the index and does not rebind. Cards bound earlier still see the new value,
     * because the click lambdas read the field when clicked.
     */
    public void setCurrentPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Radii are recomputed on every holder creation. They depend only on display density, so
        // the values stay the same.
        context = parent.getContext();
        radius = DpSpUtils.dip2px(context, 12);
        radius2 = DpSpUtils.dip2px(context, 18);
        radius3 = DpSpUtils.dip2px(context, 2);

        View view = BannerUtils.getView(parent, R.layout.item_invite_code2);
        return new ImageHolder(view);
    }

    @Override
    public void onBindView(ImageHolder holder, InviteCodeBean.DataBean bean, final int position, int realPosition) {

        ImageView shareImg = holder.view.findViewById(R.id.btn_share);
        ImageView bgImg = holder.view.findViewById(R.id.img_bg);
        ImageView bgImg2 = holder.view.findViewById(R.id.img_bg2);
        ImageView bgImg3 = holder.view.findViewById(R.id.img_bg3);
        TextView btnSave = holder.view.findViewById(R.id.btn_save);
        ImageView btnRules = holder.view.findViewById(R.id.btn_rules);
        // Html.fromHtml applies the u tag so the save label is underlined.
        btnSave.setText(Html.fromHtml("<u>点击保存海报</u>"));

        View btnDetail = holder.view.findViewById(R.id.btn_detail);
        int inviteToType = bean.getInviteToType();
        // The detail button is hidden on each bind whatever the type, so its listener only matters
        // if the view is shown elsewhere.
        btnDetail.setVisibility(View.GONE);
        // The rules icon shows only when the bean's showTip() returns true.
        btnRules.setVisibility(bean.showTip() ? View.VISIBLE : View.GONE);

        // clicks only count on the currently selected page
        btnDetail.setOnClickListener(v -> {
            if (mPosition == position) {
                if (listener != null)
                    listener.onChildClick(v, bean);
            }
        });
        btnRules.setOnClickListener(v -> {
            if (mPosition == position) {
                if (listener != null)
                    listener.onChildClick(v, bean);
            }
        });
        shareImg.setOnClickListener(v -> {
            if (mPosition == position) {
                if (listener != null)
                    listener.onChildClick(v, bean);
            }
        });
        btnSave.setOnClickListener(v -> {
            if (mPosition == position) {
                if (listener != null)
                    listener.onChildClick(v, bean);
            }
        });
        // the figures of the card: join as leader, or the leader's income, the shop or rider plan
        holder.view.findViewById(R.id.invite_btn_detail).setOnClickListener(v -> {
            if (mPosition == position) {
                if (listener != null)
                    listener.onChildClick(v, bean);
            }
        });

        ImageView imageView = holder.view.findViewById(R.id.invite_img);
        GlideUtil.load(context, imageView, bean.getGeneralCode());
        // Default units and captions are set first. Types 0 and 3 then overwrite them, while types
        // 1 and 2 keep them. For example, a type 1 card shows inviteAwardAmount with 元, and
        // invitingNum and invitedNum each with 人.
        setAmountText(holder, "元", "人", "人", "已到账", "进行中", "成功邀请");
        // inviteToType selects both the figures and the images. A value outside 0 to 3 leaves the
        // figures and images from the view's previous binding on a recycled holder.
        if (inviteToType == 0) {
            // Type 0 formats two money amounts with amountFormat2 and shows totalOrderIncomeNum as
            // a plain integer string.
            setText(holder.view, R.id.amount_ydz, DecimalUtils.amountFormat2(bean.totalAmount));
            setText(holder.view, R.id.amount_jxz, DecimalUtils.amountFormat2(bean.estimatedAmount));
            setText(holder.view, R.id.amount_cgyq, bean.totalOrderIncomeNum + "");
            setAmountText(holder, "元", "元", "个", "累计收益", "预估收益", "收益订单");
            shareImg.setImageResource(R.drawable.ic_invite_user_share);
            bgImg.setImageResource(R.drawable.ic_invite_user_bg);
            bgImg2.setImageResource(R.drawable.ic_invite_user_bg2);
            bgImg3.setImageResource(R.drawable.ic_invite_user_bg3);
        } else if (inviteToType == 1) {
            setText(holder.view, R.id.amount_ydz, DecimalUtils.amountFormat2(bean.inviteAwardAmount));
            setText(holder.view, R.id.amount_jxz, bean.invitingNum + "");
            setText(holder.view, R.id.amount_cgyq, bean.invitedNum + "");
            shareImg.setImageResource(R.drawable.ic_invite_shop_share);
            bgImg.setImageResource(R.drawable.ic_invite_shop_bg);
            bgImg2.setImageResource(R.drawable.ic_invite_shop_bg2);
            bgImg3.setImageResource(R.drawable.ic_invite_shop_bg3);
        } else if (inviteToType == 2) {
            setText(holder.view, R.id.amount_ydz, DecimalUtils.amountFormat2(bean.inviteAwardAmount));
            setText(holder.view, R.id.amount_jxz, bean.invitingNum + "");
            setText(holder.view, R.id.amount_cgyq, bean.invitedNum + "");
            shareImg.setImageResource(R.drawable.ic_invite_deliver_share);
            bgImg.setImageResource(R.drawable.ic_invite_delivery_bg);
            bgImg2.setImageResource(R.drawable.ic_invite_delivery_bg2);
            bgImg3.setImageResource(R.drawable.ic_invite_delivery_bg3);
        } else if (inviteToType == 3) {
            // Type 3 sets its own captions before the values. It loads its four images from remote
            // URLs through Glide rather than from drawable resources.
            setAmountText(holder, "元", "人", "人", "累计佣金", "有效用户", "潜在用户");
            setText(holder.view, R.id.amount_ydz, DecimalUtils.amountFormat2(bean.totalProfit));
            setText(holder.view, R.id.amount_jxz, bean.avalidUser + "");
            setText(holder.view, R.id.amount_cgyq, bean.apotentialUser + "");
            GlideUtil.load(context, shareImg, "https://cdn.example/miniprogram/vip/mine/20240116/1705395920898.png");
            GlideUtil.load(context, bgImg, "https://cdn.example/miniprogram/vip/mine/20240116/1705395962841.png");
            GlideUtil.load(context, bgImg2, "https://cdn.example/miniprogram/vip/mine/20240116/1705395962929.png");
            GlideUtil.load(context, bgImg3, "https://cdn.example/miniprogram/vip/mine/20240116/1705395963172.png");
        }

    }

    /**
     * Writes the three unit labels and then the three captions by argument position. The first of
     * each goes to the ydz ids, the second to the jxz ids and the third to the cgyq ids.
     */
    private void setAmountText(ImageHolder holder, String unit1, String unit2, String unit3, String name1, String name2, String name3) {
        setText(holder.view, R.id.amount_ydz2, unit1);
        setText(holder.view, R.id.amount_jxz2, unit2);
        setText(holder.view, R.id.amount_cgyq2, unit3);
        setText(holder.view, R.id.tv_ydz, name1);
        setText(holder.view, R.id.tv_jxz, name2);
        setText(holder.view, R.id.tv_cgyq, name3);
    }

    /**
     * The result is cast unchecked. The id must name a TextView in the item layout, and an id that
     * is absent there returns null, so setText throws.
     */
    private TextView getView(View view, int resId) {
        return (TextView) view.findViewById(resId);
    }

    private void setText(View view, int resId, String value) {
        getView(view, resId).setText(value);
    }

    /**
     * Fills the given views with solid colours and rounded corners using the cached radii. It must
     * run after onCreateHolder, or every radius is still 0.
     */
    private void setBackground(View tvBg, View bgImg, View bgImg2, View bgImg3) {
        ShapeUtil.setSolid(tvBg, "#02B36B", radius);
        ShapeUtil.setSolid(bgImg, "#FFF3E7", radius, 0, radius, 0);
        ShapeUtil.setSolid(bgImg2, "#FFF3E7", radius3);
        ShapeUtil.setSolid(bgImg3, "#F9811F", radius2);
    }

    /**
     * One callback for all card buttons. The receiver tells them apart by the clicked view and
     * gets the card's bean.
     */
    public interface IOnChildClickListener {
        void onChildClick(View view, InviteCodeBean.DataBean bean);
    }

    /**
     * Keeps the item's root view so onBindView can look up its children on each bind.
     */
    public static class ImageHolder extends RecyclerView.ViewHolder {
        public View view;

        public ImageHolder(View view) {
            super(view);
            this.view = view;
        }
    }
}
