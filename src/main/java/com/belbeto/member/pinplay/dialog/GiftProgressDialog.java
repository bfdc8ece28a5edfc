/*
 * Shows a dialog with up to three gift wishes for the activity whose id is in PinPlayDetailBean,
 * each with image, name, price, a progress bar and a count, plus avatars of up to three givers.
 * The bean arrives through the arguments Bundle. bindView wires the views and the leader-specific
 * visibility, then initData creates the presenters and requests the wish info, which comes back
 * through onRemoteDataCallBack to fill the slots and the giver row. A non-leader's give button
 * sends one gift, where success reloads the info and failure code 1000123 opens a recharge dialog.
 * A leader instead gets a modify button that closes the dialog and notifies the listener.
 */
package com.belbeto.member.pinplay.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.belbeto.member.R;
import com.belbeto.member.base.BaseCommonDialog;
import com.belbeto.member.my.presenter.MywalletPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.bean.GiftBean;
import com.belbeto.member.pinplay.bean.GiftInfoBean;
import com.belbeto.member.pinplay.bean.PinPlayDetailBean;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.page.KFBRechargeDialog;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.BoldTextView;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import java.util.List;

public class GiftProgressDialog extends BaseCommonDialog implements View.OnClickListener, IPresenterListener {

    private BoldTextView tvTitle;
    private ImageView ivGift1;
    private TextView tvGiftName1;
    private TextView tvGiftPrice1;
    private ProgressBar progressBar1;
    private TextView tvProgress1;
    private NoDoubleClickTextView tvGiveGift1;
    private NoDoubleClickTextView tvModify;
    private ImageView ivGift2;
    private TextView tvGiftName2;
    private TextView tvGiftPrice2;
    private ProgressBar progressBar2;
    private TextView tvProgress2;
    private NoDoubleClickTextView tvGiveGift2;
    private ImageView ivGift3;
    private TextView tvGiftName3;
    private TextView tvGiftPrice3;
    private ProgressBar progressBar3;
    private TextView tvProgress3;
    private NoDoubleClickTextView tvGiveGift3;
    private PlayPresenter playPresenter;
    private MywalletPresenter mywalletPresenter;
    private PinPlayDetailBean pinPlayDetailBean;
    /**
     * Gift shown in each slot, set by the matching updateGift method; each stays null until a load
     * fills that slot, and onClick checks this before sending.
     */
    private GiftBean giftBean1;
    private GiftBean giftBean2;
    private GiftBean giftBean3;
    private GiftProgressDialogListener listener;
    private LinearLayout llAvater;
    private TextView tvDesc;
    private BoldTextView tvGiftTip;
    private LinearLayout llGift1;
    private LinearLayout llGift2;
    private LinearLayout llGift3;
    private LinearLayout llGiverList;

    public void setListener(GiftProgressDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the bean in the fragment arguments so it is still there if the fragment is recreated;
     * bindView and initData read it back under the same key.
     */
    public static GiftProgressDialog newInstance(PinPlayDetailBean pinPlayDetailBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("pinPlayDetailBean", pinPlayDetailBean);
        GiftProgressDialog giftProgressDialog = new GiftProgressDialog();
        giftProgressDialog.setArguments(bundle);
        return giftProgressDialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_gift_progress;
    }

    @Override
    public void bindView(View v) {
        pinPlayDetailBean = (PinPlayDetailBean) getArguments().getSerializable("pinPlayDetailBean");
        tvTitle = (BoldTextView) v.findViewById(R.id.tvTitle);
        tvModify = (NoDoubleClickTextView) v.findViewById(R.id.tvModify);
        tvGiftTip = (BoldTextView) v.findViewById(R.id.tvGiftTip);
        tvDesc = v.findViewById(R.id.tvDesc);
        llAvater = (LinearLayout) v.findViewById(R.id.llAvater);
        llGift1 = (LinearLayout) v.findViewById(R.id.llGift1);
        ivGift1 = (ImageView) v.findViewById(R.id.ivGift1);
        tvGiftName1 = (TextView) v.findViewById(R.id.tvGiftName1);
        tvGiftPrice1 = (TextView) v.findViewById(R.id.tvGiftPrice1);
        progressBar1 = (ProgressBar) v.findViewById(R.id.progressBar1);
        tvProgress1 = (TextView) v.findViewById(R.id.tvProgress1);
        tvGiveGift1 = (NoDoubleClickTextView) v.findViewById(R.id.tvGiveGift1);
        llGift2 = (LinearLayout) v.findViewById(R.id.llGift2);
        ivGift2 = (ImageView) v.findViewById(R.id.ivGift2);
        tvGiftName2 = (TextView) v.findViewById(R.id.tvGiftName2);
        tvGiftPrice2 = (TextView) v.findViewById(R.id.tvGiftPrice2);
        progressBar2 = (ProgressBar) v.findViewById(R.id.progressBar2);
        tvProgress2 = (TextView) v.findViewById(R.id.tvProgress2);
        tvGiveGift2 = (NoDoubleClickTextView) v.findViewById(R.id.tvGiveGift2);
        llGift3 = (LinearLayout) v.findViewById(R.id.llGift3);
        ivGift3 = (ImageView) v.findViewById(R.id.ivGift3);
        tvGiftName3 = (TextView) v.findViewById(R.id.tvGiftName3);
        tvGiftPrice3 = (TextView) v.findViewById(R.id.tvGiftPrice3);
        progressBar3 = (ProgressBar) v.findViewById(R.id.progressBar3);
        tvProgress3 = (TextView) v.findViewById(R.id.tvProgress3);
        tvGiveGift3 = (NoDoubleClickTextView) v.findViewById(R.id.tvGiveGift3);
        llGiverList = (LinearLayout) v.findViewById(R.id.llGiverList);
        tvGiveGift1.setOnClickListener(this);
        tvGiveGift2.setOnClickListener(this);
        tvGiveGift3.setOnClickListener(this);
        tvModify.setOnClickListener(this);
        // A leader gets the modify entry and no prices; the give buttons are hidden later, in each
        // updateGift method, once data has arrived.
        if (pinPlayDetailBean.isLeader()) {
            tvTitle.setText("我的礼物心愿");
            tvModify.setVisibility(View.VISIBLE);
            tvGiftPrice1.setVisibility(View.GONE);
            tvGiftPrice2.setVisibility(View.GONE);
            tvGiftPrice3.setVisibility(View.GONE);
        } else {
            tvTitle.setText("团长许下的心愿");
            tvModify.setVisibility(View.GONE);
        }
        // Runs last, after every view is bound and every listener is set, because the data
        // callback writes into these views.
        initData();
    }

    private void initData() {
        pinPlayDetailBean = (PinPlayDetailBean) getArguments().getSerializable("pinPlayDetailBean");
        // Both presenters get this dialog as their IPresenterListener and are tied to its
        // lifecycle; results come back in onRemoteDataCallBack.
        playPresenter = new PlayPresenter(getContext(), getLifecycle(), this);
        mywalletPresenter = new MywalletPresenter(getContext(), getLifecycle(), this);
        refreshGiftWishInfo();
    }

    /**
     * Requests wish info for the activity id; called when the dialog opens and again after each
     * successful gift, so progress and givers reload.
     */
    private void refreshGiftWishInfo() {
        playPresenter.giftWishInfo(pinPlayDetailBean.id);
    }

    /**
     * Fills slot 1 and remembers its gift for the give button; updateGift2 and updateGift3 repeat
     * the same steps on their own views.
     */
    private void updateGift1(GiftBean giftBean) {
        this.giftBean1 = giftBean;
        llGift1.setVisibility(View.VISIBLE);
        GlideUtil.load(getContext(), ivGift1, UrlUtil.getConverImageUrl(giftBean.img));
        tvGiftName1.setText(giftBean.name);
        tvGiftPrice1.setText(String.format("%s咖妃", giftBean.kfbUnitPrice));
        // wishRate is shown as a percentage of a bar whose max is 100.
        progressBar1.setProgress(giftBean.wishRate);
        progressBar1.setMax(100);
        String actualNumStr = giftBean.actualNum + "";
        // Caps the shown count at the target: actualNum 12 with wishNum 10 shows "10+/10", while 7
        // of 10 shows "7/10", with the first number bold and colored.
        if (giftBean.actualNum > giftBean.wishNum) {
            actualNumStr = giftBean.wishNum + "+";
        }
        SpanUtils.with(tvProgress1)
                .append(actualNumStr).setForegroundColor(getResources().getColor(R.color.color_2e3238)).setBold()
                .append("/" + giftBean.wishNum)
                .create();
        tvGiveGift1.setVisibility(pinPlayDetailBean.isLeader() ? View.GONE : View.VISIBLE);
    }

    private void updateGift2(GiftBean giftBean) {
        this.giftBean2 = giftBean;
        llGift2.setVisibility(View.VISIBLE);
        GlideUtil.load(getContext(), ivGift2, UrlUtil.getConverImageUrl(giftBean.img));
        tvGiftName2.setText(giftBean.name);
        tvGiftPrice2.setText(String.format("%s咖妃", giftBean.kfbUnitPrice));
        progressBar2.setProgress(giftBean.wishRate);
        progressBar2.setMax(100);
        String actualNumStr = giftBean.actualNum + "";
        if (giftBean.actualNum > giftBean.wishNum) {
            actualNumStr = giftBean.wishNum + "+";
        }
        SpanUtils.with(tvProgress2)
                .append(actualNumStr).setForegroundColor(getResources().getColor(R.color.color_2e3238)).setBold()
                .append("/" + giftBean.wishNum)
                .create();
        tvGiveGift2.setVisibility(pinPlayDetailBean.isLeader() ? View.GONE : View.VISIBLE);
    }

    private void updateGift3(GiftBean giftBean) {
        this.giftBean3 = giftBean;
        llGift3.setVisibility(View.VISIBLE);
        GlideUtil.load(getContext(), ivGift3, UrlUtil.getConverImageUrl(giftBean.img));
        tvGiftName3.setText(giftBean.name);
        tvGiftPrice3.setText(String.format("%s咖妃", giftBean.kfbUnitPrice));
        progressBar3.setProgress(giftBean.wishRate);
        progressBar3.setMax(100);
        String actualNumStr = giftBean.actualNum + "";
        if (giftBean.actualNum > giftBean.wishNum) {
            actualNumStr = giftBean.wishNum + "+";
        }
        SpanUtils.with(tvProgress3)
                .append(actualNumStr).setForegroundColor(getResources().getColor(R.color.color_2e3238)).setBold()
                .append("/" + giftBean.wishNum)
                .create();
        tvGiveGift3.setVisibility(pinPlayDetailBean.isLeader() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvGiveGift1:
                // A tap before the first load has filled this slot does nothing.
                if (giftBean1 == null) return;
                sendGiftWish(giftBean1);
                break;
            case R.id.tvGiveGift2:
                if (giftBean2 == null) return;
                sendGiftWish(giftBean2);
                break;
            case R.id.tvGiveGift3:
                if (giftBean3 == null) return;
                sendGiftWish(giftBean3);
                break;
            case R.id.tvModify:
                // Dismisses first and then tells the listener, so the modify flow starts with this
                // dialog gone; with no listener the tap only closes it.
                dismiss();
                if (listener != null) listener.onModify();
                break;
        }
    }

    private void sendGiftWish(GiftBean giftBean) {
        // The request body pairs the gift's relation id with the activity id.
        JSONObject obj = new JSONObject();
        obj.put("actGiftRelateId", giftBean.actGiftRelateId);
        obj.put("actId", pinPlayDetailBean.id);
        playPresenter.sendGiftWish(obj, new IPlayListener.IPlaySendGiftWish() {
            @Override
            public void onSuccess(boolean isSuccess) {
                // A false success flag leaves the dialog as it is, with no toast and no reload.
                if (isSuccess) {
                    CustomToast.showToast(getContext(), "赠送成功");
                    refreshGiftWishInfo();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Any other failure code is ignored here.
                if (code == 1000123) {//余额不足，跳转充值
                    actionRecharge(giftBean.kfbUnitPrice);
                }
            }
        });
    }

    private void actionRecharge(String kfbUnitPrice) {
        // kfbUnitPrice must hold an integer, since Integer.parseInt throws on anything else, null
        // included. The recharge dialog uses the activity's fragment manager, so the dialog must
        // still be attached.
        KFBRechargeDialog.newInstance(1, Integer.parseInt(kfbUnitPrice)).show(getActivity().getSupportFragmentManager());
    }


    @Override
    public void onRemoteDataCallBack(int taskId, Object obj) {
        // Only task 32 is handled here; a null payload is ignored and leaves the current views
        // unchanged.
        if (taskId == 32) {
            if (obj == null) return;
            GiftInfoBean giftInfoBean = (GiftInfoBean) obj;
            updateProgressView(giftInfoBean);
        }
    }

    /**
     * Gifts and givers update on their own, so a missing gift list still lets the giver row
     * refresh.
     */
    private void updateProgressView(GiftInfoBean giftInfoBean) {
        updateGiftListView(giftInfoBean);
        updateGiverView(giftInfoBean);
    }

    private void updateGiverView(GiftInfoBean giftInfoBean) {
        // Clears the old avatars first so that repeated refreshes don't stack copies.
        llGiverList.removeAllViews();
        List<String> avatarTextList = giftInfoBean.giverList;
        if (avatarTextList == null || avatarTextList.size() <= 0) {
            tvDesc.setText("还没有人助力哦");
            return;
        }
        // The count uses the full list size before it is cut: 5 givers show "5人已助力" but only three
        // avatars.
        SpanUtils.with(tvDesc).append(avatarTextList.size() + "人")
                .setForegroundColor(getResources().getColor(R.color.color_1dd2c6))
                .append("已助力")
                .create();
        if (avatarTextList.size() > 3) avatarTextList = avatarTextList.subList(0, 3);
        for (int i = 0; i < avatarTextList.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            GlideUtil.loadCircle(getContext(), imageView, UrlUtil.getConverImageUrl(avatarTextList.get(i)));
            llGiverList.addView(imageView);
            // Layout params are read after addView because the new ImageView has none until the
            // LinearLayout gives it default LinearLayout.LayoutParams.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // Each avatar is 20dp square, with a 4dp gap to its right.
            params.width = SizeUtils.dp2px(20);
            params.height = SizeUtils.dp2px(20);
            params.rightMargin = SizeUtils.dp2px(4);
            imageView.setLayoutParams(params);
        }
    }

    private void updateGiftListView(GiftInfoBean giftInfoBean) {
        List<GiftBean> giftBeanList = giftInfoBean.giftWishDTOList;
        if (giftBeanList == null) return;
        // The list index picks the slot. Slots past the list length are left alone, so they keep
        // their earlier content, visibility and stored gift.
        if (giftBeanList.size() > 3) giftBeanList = giftBeanList.subList(0, 3);
        for (int i = 0; i < giftBeanList.size(); i++) {
            GiftBean giftBean = giftBeanList.get(i);
            if (i == 0) {
                updateGift1(giftBean);
            } else if (i == 1) {
                updateGift2(giftBean);
            } else {
                updateGift3(giftBean);
            }
        }
    }

    /**
     * Receives the leader's modify tap after the dialog has dismissed itself.
     */
    public interface GiftProgressDialogListener {
        void onModify();
    }
}
