/*
 * Shows a bottom-anchored confirmation dialog for publishing or joining an activity, with the
 * user's nickname, masked phone and a warning text, plus the amount and a coupon choice for the
 * variants that need payment. newInstance packs a type constant and a CreateConfirmBean into the
 * arguments, and bindView reads them back, binds the views and sets texts and visibility for that
 * type. When the payment group is visible, the full price is drawn first, then initCouponView may
 * preselect a coupon from the bean and redraw the price through cacluateCoupon. Tapping the coupon
 * row opens CouponPlayListDialog, whose pick replaces selectCouponsBean and recomputes the price.
 * The confirm button hands the current selection, possibly null, to the registered listener
 * without closing the dialog.
 */
package com.belbeto.member.pinplay.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.belbeto.member.R;
import com.belbeto.member.cart.CouponPlayListDialog;
import com.belbeto.member.my.entity.CouponsBean;
import com.belbeto.member.pinplay.bean.CouponChooseVOBean;
import com.belbeto.member.pinplay.bean.CreateConfirmBean;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.DesensitizedUtil;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import java.math.BigDecimal;

public class ConfirmPayDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Values for the type argument. Both HAS_MENU variants show the payment group and coupon row,
     * while both NO_MENU variants hide it and only publish or join.
     */
    public static final int PUBLISH_HAS_MENU = 0;// 发布有菜单
    public static final int PUBLISH_NO_MENU= 1; // 发布无菜单
    public static final int JOIN_HAS_MENU = 2; //参加有菜单
    public static final int JOIN_NO_MENU = 3;//参加无菜单

    /**
     * Holds one of the four constants above, read from the arguments in bindView. It drives the
     * switch that picks the texts and visibility.
     */
    private int type;

    /**
     * Supplies the nickname, mobile, amount and optional couponChooseVO. Every price calculation
     * starts again from its amount, so a coupon change never stacks on an earlier discount.
     */
    private CreateConfirmBean mCreateConfirmBean;

    public boolean isAutoConfirmClose = true;


    private ImageView mIvClose;

    private TextView mTvOriginTip;

    private TextView mTvNickNameTip;

    private TextView mTvNickName;

    private TextView mTvPhoneTip;

    private TextView mTvPhone;

    private View mViewLine;

    private ConstraintLayout mClPay;

    private TextView mTvPayTip;

    private ImageView mIvWechat;

    private View mViewLine2;

    private TextView mTvWarmTip;

    private TextView mTvWarmMsg;

    private NoDoubleClickTextView mTvConfirm;
    private TextView mTvPayNum;
    private Group group;//根据类型动态隐藏显示

    // 优惠券相关
    private Group groupCoupon;
    private TextView tvCouponTip;
    private TextView tvCoupon;
    private TextView tvCouponFee;
    /**
     * Null means no coupon is applied. This field is the value handed to onSurePay and the one
     * updateTvPayPriceView checks for the fee line.
     */
    private CouponsBean selectCouponsBean;//选择的优惠券


    /**
     * The listener lives only in a field and not in the arguments Bundle, so it has to be set on
     * each instance that should report a confirmation.
     */
    public void setConfirmPayDialogListener(ConfirmPayDialogListener confirmPayDialogListener) {
        mConfirmPayDialogListener = confirmPayDialogListener;
    }

    private ConfirmPayDialogListener mConfirmPayDialogListener;

    public interface ConfirmPayDialogListener {
        public void onSurePay(CouponsBean couponsBean);// 点击确认支付
    }

    /**
     * Arguments go through a Bundle so bindView can read them back. The bean is stored with
     * putSerializable and cast back on read.
     */
    public static ConfirmPayDialog newInstance(int type, CreateConfirmBean createConfirmBean) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("createConfirmBean", createConfirmBean);
        ConfirmPayDialog fragment = new ConfirmPayDialog();
        fragment.setArguments(bundle);
        return fragment;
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
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * Neither an outside tap nor the back key closes the dialog (see getCancelBack below), so the
     * close icon handled in onClick is its exit.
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
    public int getLayoutRes() {
        return R.layout.dialog_confirm_pay;
    }

    @Override
    public void bindView(View view) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            dismiss();
            return;
        }
        // If the type matches none of the four cases, the switch sets nothing, and the texts and
        // the group's visibility stay as the layout defines them.
        type = bundle.getInt("type");
        mCreateConfirmBean = (CreateConfirmBean) bundle.getSerializable("createConfirmBean");
        mIvClose = (ImageView) view.findViewById(R.id.ivClose);
        mTvOriginTip = (TextView) view.findViewById(R.id.tvOriginTip);
        mTvNickNameTip = (TextView) view.findViewById(R.id.tvNickNameTip);
        mTvNickName = (TextView) view.findViewById(R.id.tvNickName);
        mTvPhoneTip = (TextView) view.findViewById(R.id.tvPhoneTip);
        mTvPhone = (TextView) view.findViewById(R.id.tvPhone);
        mViewLine = (View) view.findViewById(R.id.viewLine);
        mClPay = (ConstraintLayout) view.findViewById(R.id.clPay);
        mTvPayTip = (TextView) view.findViewById(R.id.tvPayTip);
        mIvWechat = (ImageView) view.findViewById(R.id.ivWechat);
        mViewLine2 = (View) view.findViewById(R.id.viewLine2);
        mTvWarmTip = (TextView) view.findViewById(R.id.tvWarmTip);
        mTvWarmMsg = (TextView) view.findViewById(R.id.tvWarmMsg);
        mTvConfirm = (NoDoubleClickTextView) view.findViewById(R.id.tvConfirm);
        mTvPayNum = (TextView) view.findViewById(R.id.tvPayNum);
        tvCouponTip = view.findViewById(R.id.tvCouponTip);
        tvCoupon = view.findViewById(R.id.tvCoupon);
        tvCouponFee = view.findViewById(R.id.tvCouponFee);
        tvCoupon.setOnClickListener(this);
        group = view.findViewById(R.id.group);
        groupCoupon = view.findViewById(R.id.groupCoupon);
        mTvConfirm.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mTvNickName.setText(mCreateConfirmBean.nickname);
        mTvPhone.setText(DesensitizedUtil.desensitizedPhone(mCreateConfirmBean.mobile));

        switch (type) {
            case PUBLISH_HAS_MENU://发布-->有菜单
                mTvOriginTip.setText("发起人：");
                group.setVisibility(View.VISIBLE);
                mTvConfirm.setText("确认支付");
                mTvWarmMsg.setText("你将要创建的活动为线下活动；请注意保护个人安全；创建成功且达到截止时间未满员，系统将自动解散该活动，费用将全额返还；成团后，将不允许解散，请合理安排时间，按时参加。成团后，你将与商家进行商品核销，要记得通知成员按时参加，做一个负责任的团长哦！\n 注意：当您发起的活动涉及到AA支付计算费用时，若计算后的费用有多出余数时，团长补齐余数部分，所以实际支付费用与AA展示金额略有差异~");
                break;
            case PUBLISH_NO_MENU://发布-->无菜单
                mTvOriginTip.setText("发起人：");
                group.setVisibility(View.GONE);
                mTvConfirm.setText("确定发布");
                mTvWarmMsg.setText("你将要发起的活动为线下活动，请注意保护个人人身安全；创建成功且达到截止时间未满员，系统将自动解散该活动；成团后，将不允许解散，请合理安排时间，按时参加。");
                break;
            case JOIN_HAS_MENU://参加-->有菜单
                mTvOriginTip.setText("报名人：");
                group.setVisibility(View.VISIBLE);
                mTvConfirm.setText("确认支付");
                mTvWarmMsg.setText("你将要报名的活动为线下活动，请注意保护个人人身安全哦；报名成功后未满员，系统将自动解散该活动，费用将全额返还；报名成功且拼团成功后，将不允许退出，请合理安排时间按时参加；成团后，将由团长与商家进行商品核销，要记得与团长保持密切联系哦～");
                break;
            case JOIN_NO_MENU://参加-->无菜单
                mTvOriginTip.setText("报名人：");
                group.setVisibility(View.GONE);
                mTvConfirm.setText("确定加入");
                mTvWarmMsg.setText("你将要报名的活动为线下活动，请注意保护个人人身安全；报名成功后未满员，系统将自动解散该活动；报名成功且拼团成功后，将不允许退出，请合理安排时间按时参加。");
                break;
        }
        // The check reads the visibility the switch just set. The price and coupons are therefore
        // prepared only for the HAS_MENU types, or for an unknown type if the layout shows the
        // group by default.
        if (group.getVisibility() == View.VISIBLE) {//需要支付时显示金额和优惠券
            // selectCouponsBean is still null at this point, so this draws the full amount with
            // the fee line hidden. initCouponView may then redraw both with a preselected coupon.
            updateTvPayPriceView(BigDecimalUtil.getInstance().showPrice(mCreateConfirmBean.amount), selectCouponsBean);//实际支付金额
            initCouponView();
        }


    }

    /**
     * 确认报名的时候显示优惠券数量
     */
    private void initCouponView() {
        // With no coupon data, groupCoupon keeps its layout visibility and the full price already
        // drawn stays.
        if (mCreateConfirmBean.couponChooseVO == null) {
            return;
        }
        groupCoupon.setVisibility(View.VISIBLE);
        CouponChooseVOBean couponChooseVOBean = mCreateConfirmBean.couponChooseVO;
        // A flag of 0 shows the grey "none available" text and leaves the selection null.
        if (couponChooseVOBean.couponAvailableFlag == 0) {
            tvCoupon.setText("暂无可用优惠券");
            tvCoupon.setTextColor(getResources().getColor(R.color.color_9ea0a4));
        } else {
            // A non-empty couponRelaId means the bean already carries a chosen coupon. It is
            // rebuilt as a CouponsBean with discountAmount copied into both discountAmount and
            // couponPrice, so the couponPrice > 0 check in updateTvPayPriceView shows the fee
            // line.
            if (!TextUtils.isEmpty(couponChooseVOBean.couponRelaId)) {
                CouponsBean couponsBean = new CouponsBean();
                couponsBean.discountAmount = couponChooseVOBean.discountAmount;
                couponsBean.vipCouponId = couponChooseVOBean.couponRelaId;
                couponsBean.couponPrice = couponChooseVOBean.discountAmount;
                selectCouponsBean = couponsBean;
                cacluateCoupon(couponsBean);
            } else {
                // Otherwise nothing is preselected and the row just shows the number of usable
                // coupons in red.
                tvCoupon.setText(String.format("有%s张可用", couponChooseVOBean.availableNum));
                tvCoupon.setTextColor(getResources().getColor(R.color.color_ff4e4e));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCoupon:
                showChooseCouponDialog();
                break;
            // The dialog stays open after confirming unless the listener closes it.
            // selectCouponsBean is passed as is, null when no coupon applies.
            case R.id.tvConfirm:
                if (mConfirmPayDialogListener != null) {
                    mConfirmPayDialogListener.onSurePay(selectCouponsBean);
                }

                break;
            case R.id.ivClose:
                dismiss();
                break;
        }
    }

    /**
     * 展示选择优惠券 dialog
     */
    private void showChooseCouponDialog() {
        // The current selection is passed in so the list can start from it. The callback below
        // replaces the selection and recomputes, and a null pick returns to the full amount.
        CouponPlayListDialog couponPlayListDialog = CouponPlayListDialog.newInstance(3, mCreateConfirmBean.couponChooseVO, selectCouponsBean);
        couponPlayListDialog.addOnClickListener(new CouponPlayListDialog.IOnConfirmListener() {
            @Override
            public void click(CouponsBean couponsBean) {
                selectCouponsBean = couponsBean;
                cacluateCoupon(selectCouponsBean);
            }
        });
        couponPlayListDialog.show(getChildFragmentManager());
    }

    /**
     * 计算使用优惠券后的价格
     */
    private void cacluateCoupon(CouponsBean couponsBean) {
        // Without couponChooseVO nothing is recalculated, so the price and coupon text keep their
        // last values.
        if (mCreateConfirmBean.couponChooseVO == null) {
            return;
        }
        String canpedPrice;
        // A null coupon means no discount. The row then shows either the grey "none" text or the
        // count in red, depending on availableNum.
        if (couponsBean == null) {
            canpedPrice = new BigDecimal(mCreateConfirmBean.amount).toString();
            if (mCreateConfirmBean.couponChooseVO.availableNum <= 0) {
                tvCoupon.setText("暂无可用优惠券");
                tvCoupon.setTextColor(getResources().getColor(R.color.color_9ea0a4));
            } else {
                tvCoupon.setText(String.format("有%s张可用", mCreateConfirmBean.couponChooseVO.availableNum));
                tvCoupon.setTextColor(getResources().getColor(R.color.color_ff4e4e));
            }
        } else {
            // A coupon with a zero or negative discount is treated as no discount. The full amount
            // is kept and the row shows the grey "none" text.
            if (couponsBean.discountAmount <= 0) {
                // 暂无可用优惠券
                tvCoupon.setText("暂无可用优惠券");
                tvCoupon.setTextColor(getResources().getColor(R.color.color_9ea0a4));
                canpedPrice = new BigDecimal(mCreateConfirmBean.amount).toString();
            } else {
                // 计算优惠券
                canpedPrice = new BigDecimal(mCreateConfirmBean.amount).subtract(new BigDecimal(couponsBean.discountAmount)).toString();
                tvCoupon.setText(String.format("-¥%s", BigDecimalUtil.getInstance().showPrice(couponsBean.discountAmount)));
                tvCoupon.setTextColor(getResources().getColor(R.color.color_ff4e4e));
            }
        }
        // The fee line is driven by selectCouponsBean, not by the parameter. Both callers assign
        // selectCouponsBean to that argument before calling, so the two are the same.
        updateTvPayPriceView(BigDecimalUtil.getInstance().showPrice(canpedPrice), selectCouponsBean);//实际支付金额

    }

    /**
     * 更新确认支付的价格
     */
    private void updateTvPayPriceView(String amount, CouponsBean couponsBean) {
        // The text is rebuilt from scratch on each call. It reads "费用 ¥" plus the amount, with the
        // currency sign and the amount in red and the amount at 24dp.
        SpanUtils.with(mTvPayNum)
                .append("费用 ")
                .append("¥")
                .setForegroundColor(getContext().getResources().getColor(R.color.color_ff4e4e))
                .append(amount)
                .setForegroundColor(getContext().getResources().getColor(R.color.color_ff4e4e))
                .setFontSize(SizeUtils.dp2px(24))
                .create();
        // The test checks couponPrice but the text shows discountAmount. initCouponView sets both
        // to the same value, so for a preselected coupon of 20 this reads "共减" followed by
        // showPrice of 20 and "元".
        if (couponsBean != null && couponsBean.couponPrice > 0) {
            tvCouponFee.setVisibility(View.VISIBLE);
            tvCouponFee.setText(String.format("共减%s元", BigDecimalUtil.getInstance().showPrice(couponsBean.discountAmount)));
        } else {
            tvCouponFee.setVisibility(View.GONE);
        }
    }
}
