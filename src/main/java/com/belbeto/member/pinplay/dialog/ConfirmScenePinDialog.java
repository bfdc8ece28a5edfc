/*
 * Shows a bottom-sheet payment confirmation for creating or joining a scene group order, reading
 * the confirm type and a SceneConfirmBean from its arguments in bindView. bindView builds the flow
 * tip, either the duration row or an embedded SceneCustomView, and the menu list, then shows the
 * full price and applies any coupon the server preselected. Coupon choices update
 * selectCouponsBean and recompute the payable price through cacluateCoupon and
 * updateTvPayPriceView. The confirm button passes the type, the chosen duration and the coupon to
 * the listener. bindView must run before any other method, since it sets confirmBean and the views
 * they use.
 */
package com.belbeto.member.pinplay.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.belbeto.member.R;
import com.belbeto.member.cart.CouponPlayListDialog;
import com.belbeto.member.my.entity.CouponsBean;
import com.belbeto.member.pinplay.bean.CouponChooseVOBean;
import com.belbeto.member.pinplay.bean.MenuBean;
import com.belbeto.member.pinplay.bean.SceneConfirmBean;
import com.belbeto.member.pinplay.view.MenuSelectLayout;
import com.belbeto.member.pinplay.view.SceneCustomView;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.view.BoldTextView;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import java.math.BigDecimal;

public class ConfirmScenePinDialog extends BaseDialog implements View.OnClickListener {
    private TextView tvTime;
    private TextView tvFee;
    /**
     * Duration in minutes sent on confirm; stays at 15 unless the picker opened from clSelectTime
     * returns another value.
     */
    private String currentSelectTime="15";
    private ConfirmScenePinDialogListener confirmScenePinDialogListener;
    private SceneConfirmBean confirmBean;
    /**
     * Only compared with CREATE_SCENE; any other value gets the join layout.
     */
    private int confirmType;
    private MenuBean menuBean;
    /**
     * Coupon currently applied, or null for none; set from the server preselection in
     * showCouponView or from the coupon picker, and passed to the listener on confirm.
     */
    private CouponsBean selectCouponsBean;
    private NoDoubleClickTextView tvConfrm;
    private TextView tvCoupon;
    private TextView tvCouponFee;

    public static final int CREATE_SCENE =0;
    public static final int JOIN_SCENE=1;

    /**
     * Receives the values held at the moment of the tap; the dialog does not dismiss itself
     * afterwards.
     */
    public interface ConfirmScenePinDialogListener{
        void onConfrim(int confirmType, String time, CouponsBean selectCouponsBean);
    }
    public void setConfirmScenePinDialogListener(ConfirmScenePinDialogListener confirmScenePinDialogListener) {
        this.confirmScenePinDialogListener = confirmScenePinDialogListener;
    }

    /**
     * The bean travels in the Bundle as a Serializable, so bindView reads it back from the
     * arguments.
     */
    public static ConfirmScenePinDialog newInstance(int confirmType, SceneConfirmBean confirmBean) {
        Bundle args = new Bundle();
        ConfirmScenePinDialog fragment = new ConfirmScenePinDialog();
        args.putInt("confirmType", confirmType);
        args.putSerializable("confirmBean", confirmBean);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Outside taps and Back are both ignored, so the dialog closes only through ivClose, the
     * SceneCustomView callback or the host.
     */
    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    public boolean getCancelBack() {
        return false;
    }
    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_confirm_scene_pin;
    }

    /**
     * Without arguments there is no bean to show, so the dialog dismisses at once.
     */
    @Override
    public void bindView(View v) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            dismiss();
            return;
        }
        confirmType = arguments.getInt("confirmType", 0);
        confirmBean = (SceneConfirmBean) arguments.getSerializable("confirmBean");
        // The combo supplies the shop name and the menu items listed below.
        menuBean = confirmBean.playCombo;
        TextView tvScenePinTip = v.findViewById(R.id.tvScenePinTip);
        ConstraintLayout clSelectTime = v.findViewById(R.id.clSelectTime);
        FrameLayout flJoin = v.findViewById(R.id.flJoin);
        BoldTextView tvShopName = v.findViewById(R.id.tvShopName);
        tvTime = v.findViewById(R.id.tvTime);
        tvFee = v.findViewById(R.id.tvFee);
        FrameLayout flMenu = v.findViewById(R.id.flMenu);
        TextView tvFee = v.findViewById(R.id.tvFee);
        tvConfrm = v.findViewById(R.id.tvConfrm);
        tvCoupon = v.findViewById(R.id.tvCoupon);
        tvCouponFee = v.findViewById(R.id.tvCouponFee);
        tvCoupon.setOnClickListener(this);
        v.findViewById(R.id.ivClose).setOnClickListener(this);
        tvConfrm.setOnClickListener(this);
        // Read again from the same key, so it always equals confirmType.
        int type = arguments.getInt("confirmType", 0);
        tvConfrm.setText("确认支付");
        tvShopName.setText(menuBean.shopShort);
        // Creating offers the duration picker; joining hides it and shows the existing group
        // through SceneCustomView instead.
        if (type == CREATE_SCENE) {
            tvScenePinTip.setText("1.选餐支付---2.店内拼友参与拼单---3.拼成店内立即核销");
            clSelectTime.setVisibility(View.VISIBLE);
            clSelectTime.setOnClickListener(this);
            flJoin.setVisibility(View.GONE);
        } else {
            tvScenePinTip.setText("1.参与拼单---2.等待成团---3.拼成店内立即核销");
            clSelectTime.setVisibility(View.GONE);
            flJoin.setVisibility(View.VISIBLE);
            SceneCustomView sceneCustomView=new SceneCustomView(getContext());
            // SceneCustomView can close this dialog through its listener.
            sceneCustomView.setSceneCustomViewListener(() -> dismiss());
            sceneCustomView.setSceneData(confirmBean);
            // Containers are cleared before adding so a repeated bindView does not stack duplicate
            // views.
            flJoin.removeAllViews();
            flJoin.addView(sceneCustomView);
        }
        flMenu.removeAllViews();
        MenuSelectLayout menuSelectLayout = new MenuSelectLayout(getContext());
        menuSelectLayout.setTypeViewVisiable(View.GONE);
        menuSelectLayout.upMenudateData(menuBean, false);
        flMenu.addView(menuSelectLayout);
        // selectCouponsBean is still null here, so this first render shows the full amount and
        // hides the reduction line; showCouponView may overwrite both.
        updateTvPayPriceView(BigDecimalUtil.getInstance().showPrice(confirmBean.amount),selectCouponsBean);
        showCouponView();
    }

    /**
     * Chooses one of three coupon states: none available (grey text), a server-preselected coupon
     * (applied at once), or a count of usable coupons (pink text); does nothing when the bean has
     * no coupon data.
     */
    private void showCouponView(){
        if(confirmBean.couponChooseVO==null){
            return;
        }
        CouponChooseVOBean couponChooseVO=confirmBean.couponChooseVO;
        if(couponChooseVO.couponAvailableFlag==0) {
            this.tvCoupon.setText("暂无可用优惠券");
            this.tvCoupon.setTextColor(getResources().getColor(R.color.color_9ea0a4));
        }else {
            if(!TextUtils.isEmpty(couponChooseVO.couponRelaId)){
                // discountAmount is copied into couponPrice as well, because updateTvPayPriceView
                // shows the reduction line only when couponPrice is above zero.
                CouponsBean couponsBean=new CouponsBean();
                couponsBean.discountAmount=couponChooseVO.discountAmount;
                couponsBean.vipCouponId=couponChooseVO.couponRelaId;
                couponsBean.couponPrice=couponChooseVO.discountAmount;
                selectCouponsBean=couponsBean;
                cacluateCoupon(couponsBean);
            }else {
                this.tvCoupon.setText(String.format("有%s张可用", couponChooseVO.availableNum));
                this.tvCoupon.setTextColor(getResources().getColor(R.color.color_fa4377));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.clSelectTime:
                OptionPickCustomDialog instance = OptionPickCustomDialog.newInstance();
                instance.setOptionPickCustomDialogListener(new OptionPickCustomDialog.OptionPickCustomDialogListener() {
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onSelectItem(String time) {
                        ConfirmScenePinDialog.this.currentSelectTime=time;
                        tvTime.setText(time+"分钟");
                    }
                });
                // Shown on the child fragment manager so it is tied to this dialog.
                instance.show(getChildFragmentManager());
                break;
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvCoupon:
                showChooseCouponDialog();
                break;
            case R.id.tvConfrm:
                if(confirmScenePinDialogListener!=null){
                    // With no listener registered the tap has no effect.
                    confirmScenePinDialogListener.onConfrim(confirmType,currentSelectTime,selectCouponsBean);
                }
                break;
        }
    }


    private void showChooseCouponDialog() {
        // The current selection is handed over so the picker can start from it.
        CouponPlayListDialog playListDialog = CouponPlayListDialog.newInstance(3,confirmBean.couponChooseVO,selectCouponsBean);
        playListDialog.addOnClickListener(new CouponPlayListDialog.IOnConfirmListener() {
            @Override
            public void click(CouponsBean couponsBean) {
                ConfirmScenePinDialog.this.selectCouponsBean=couponsBean;
                // A null result is handled by cacluateCoupon, which restores the availability text
                // and the full price.
                cacluateCoupon(couponsBean);
            }
        });
        playListDialog.show(getChildFragmentManager());
    }

    /**
     * Works out the payable amount: with no coupon or a non-positive discount it stays
     * confirmBean.amount, otherwise the discount is subtracted, e.g. amount 30 and discountAmount
     * 5 give "25". Returns early without coupon data, leaving the price unchanged.
     */
    private void cacluateCoupon(CouponsBean couponsBean){
        if(confirmBean.couponChooseVO==null){
            return;
        }
        String money = new BigDecimal(confirmBean.amount).toString();
        if(couponsBean==null) {
            if (confirmBean.couponChooseVO.availableNum <= 0) {
                this.tvCoupon.setText("暂无可用优惠券");
                this.tvCoupon.setTextColor(getResources().getColor(R.color.color_9ea0a4));
            } else {
                this.tvCoupon.setText(String.format("有%s张可用", confirmBean.couponChooseVO.availableNum));
                this.tvCoupon.setTextColor(getResources().getColor(R.color.color_ff4e4e));
            }
        }else {
            // A coupon whose discount is zero or less is treated as no coupon and the full amount
            // is kept.
            if (couponsBean.discountAmount<=0) {
                this.tvCoupon.setText("暂无可用优惠券");
                this.tvCoupon.setTextColor(getResources().getColor(R.color.color_9ea0a4));
            } else {
                money = new BigDecimal(confirmBean.amount).subtract(new BigDecimal(couponsBean.discountAmount)).toString();
                this.tvCoupon.setText(String.format("-¥%s", BigDecimalUtil.getInstance().showPrice(couponsBean.discountAmount)));
                this.tvCoupon.setTextColor(getResources().getColor(R.color.color_ff4e4e));
            }
        }

        // Passes the field rather than the argument; both callers set selectCouponsBean to the
        // same coupon before calling, so they agree.
        updateTvPayPriceView(BigDecimalUtil.getInstance().showPrice(money),selectCouponsBean);
    }

    /**
     * Renders the fee with the currency sign and price in red, the price at 24dp. The reduction
     * line appears only for a coupon with couponPrice above zero and shows its discountAmount.
     */
    private void updateTvPayPriceView(String price,CouponsBean couponsBean) {
        SpanUtils.with(tvFee).append("费用 ").append("¥").setForegroundColor(getContext().getResources().getColor(R.color.color_ff4e4e))
                .append(price).setForegroundColor(getContext().getResources().getColor(R.color.color_ff4e4e)).setFontSize(SizeUtils.dp2px(24)).create();
        if(couponsBean!=null&&couponsBean.couponPrice>0){
            tvCouponFee.setVisibility(View.VISIBLE);
            tvCouponFee.setText(String.format("共减%s元",BigDecimalUtil.getInstance().showPrice(couponsBean.discountAmount)));
        }else {
            tvCouponFee.setVisibility(View.GONE);
        }
    }



}
