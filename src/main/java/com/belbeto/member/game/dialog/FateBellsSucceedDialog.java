/*
 * Shows the profile of a matched person: name, rounded avatar, an optional dress image, a
 * certification badge, location, gender with age, and distance. Every value comes from the
 * PersonMainInfoBean passed to the constructor and is written once in onCreate, after initView has
 * looked up the views. Confirm and cancel taps forward the tapped view's id to the PopCallback;
 * cancel also closes the popup, while confirm leaves closing to the caller.
 */
package com.belbeto.member.game.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.my.entity.PersonMainInfoBean;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.GlideUtil;

public class FateBellsSucceedDialog extends CenterPopupView {
    private PersonMainInfoBean mPersonInfoBean;
    private ImageView img_close;
    private ConstraintLayout clContent;
    private ImageView ivCertify;
    private ImageView ivHasVip;
    private RImageView imgHead;
    private ImageView imgTitle;
    private TextView tvlocationDetail;
    /**
     * Receives a view id, R.id.tv_cancel or R.id.tv_confirm, so the caller tells the two buttons
     * apart by id.
     */
    private PopCallback<Integer> popCallback;
    private TextView tvName;
    private TextView tvDistance;
    private RTextView tvGender;
    private RTextView tvConfirm;
    private TextView tvCancel;

    public FateBellsSucceedDialog(Context context,
                                  PersonMainInfoBean mPersonInfoBean,
                                  PopCallback<Integer> popCallback1) {
        super(context);
        this.mPersonInfoBean = mPersonInfoBean;
        popCallback = popCallback1;
    }


    /**
     * Back press and outside touches are disabled, so the popup closes only through the close
     * icon, the cancel button or a dismiss from the caller.
     */
    public static void show(Context context,
                            PersonMainInfoBean bean1,
                            PopCallback<Integer> popCallback1) {
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true) // 对于只使用一次的弹窗，建议设置这个
                .hasStatusBar(true)
                .hasNavigationBar(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(new FateBellsSucceedDialog(context, bean1, popCallback1))
                .show();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_fate_bells_succeed;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // initView must run first because every statement below uses fields it assigns.
        initView();
        AppUtils.preventRepeatedClick(tvCancel, v -> {
            //取消
            if (popCallback != null) {
                popCallback.callback(v.getId());
            }
            dismiss();
        });
        // Confirm does not dismiss; the caller's callback decides what happens to the popup.
        AppUtils.preventRepeatedClick(tvConfirm, v -> {
            //确认
            if (popCallback != null) {
                popCallback.callback(v.getId());
            }
        });

        tvName.setText(mPersonInfoBean.getNickname());
        GlideUtil.loadRounded(getContext(), imgHead, UrlUtil.getConverImageUrl(mPersonInfoBean.getAvatar()), 4);
        // The image load is started before dressImage is checked; when it is empty the view is
        // hidden.
        Glide.with(getContext()).load(UrlUtil.getConverImageUrl(mPersonInfoBean.dressImage)).into(ivHasVip);
        if (TextUtils.isEmpty(mPersonInfoBean.dressImage)) {
            ivHasVip.setVisibility(View.GONE);
        } else {
            ivHasVip.setVisibility(View.VISIBLE);
        }
        // Only flag value 1 shows the badge; any other value hides it.
        if (mPersonInfoBean.getCertifyFlag() == 1) {
            ivCertify.setVisibility(View.VISIBLE);
        } else {
            ivCertify.setVisibility(View.GONE);
        }
        // No province hides the label; a province without a city shows getProvince; with both
        // present, getProvince2 and getCity2 are joined by a middle dot, so province A and city B
        // display as "A·B".
        if (TextUtils.isEmpty(mPersonInfoBean.getProvince())) {
            tvlocationDetail.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(mPersonInfoBean.getCity())) {
                tvlocationDetail.setVisibility(View.VISIBLE);
                tvlocationDetail.setText(mPersonInfoBean.getProvince());
            } else {
                tvlocationDetail.setVisibility(View.VISIBLE);
                tvlocationDetail.setText(mPersonInfoBean.getProvince2() + "·" + mPersonInfoBean.getCity2());
            }
        }

        // age is read as a field while gender comes from a getter; both drive the label built by
        // setGenderStatus.
        setGenderStatus(mPersonInfoBean.getGender(), mPersonInfoBean.age);
        tvDistance.setText(mPersonInfoBean.getDistanceStr());


    }

    /**
     * gender 1 picks the man icon and 男, any other value the woman icon and 女; age 0 shows that
     * word, while age 25 shows "25岁". gender 2 hides the label entirely, so a value such as 0
     * still shows, with the woman icon.
     */
    private void setGenderStatus(int gender, int age) {
        Drawable drawable = getResources().getDrawable(gender == 1 ? R.drawable.ic_person_mainpage_man : R.drawable.ic_person_mainpage_woman);
        // setCompoundDrawables draws a drawable only if its bounds are set, so they are set here
        // to its intrinsic size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tvGender.setCompoundDrawables(drawable, null, null, null);
        if (age == 0) {
            tvGender.setText(gender == 1 ? "男" : "女");
        } else {
            tvGender.setText(age + "岁");
        }
        tvGender.setVisibility(gender == 2 ? View.GONE : View.VISIBLE);

    }

    private void initView() {
        img_close = findViewById(R.id.img_close);
        // The close icon dismisses without calling popCallback, unlike tvCancel.
        img_close.setOnClickListener(v -> dismiss());
        clContent = findViewById(R.id.cl_content);
        ivCertify = findViewById(R.id.ivCertify);
        imgTitle = findViewById(R.id.img_title);
        ivHasVip = findViewById(R.id.ivHasVip);
        imgHead = findViewById(R.id.img_head);
        tvlocationDetail = findViewById(R.id.tvlocationDetail);
        tvName = findViewById(R.id.tv_name);
        tvDistance = findViewById(R.id.tvDistance);
        tvGender = findViewById(R.id.tvGender);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel = findViewById(R.id.tv_cancel);
    }
}
