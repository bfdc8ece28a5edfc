/*
 * Shows the detail page of one event, passed in as a serialized argument. It renders the event's
 * fields, limits, commission rates and optional project card, and picks the visible controls by
 * whether the signed-in user is the event's artist. Button handlers call SiteEventsPresenter, and
 * results come back through onRemoteDataCallBack as an integer command plus data; most commands
 * end by fetching the detail again, either here with signUpActDetail(actId) or through the host
 * activity. The eventsDto field is the shared state: onCreate fills it, command 205 replaces it,
 * and updateView and most click handlers read it. The share buttons open a poster dialog that can
 * save the poster as a JPEG, share it to WeChat, or hand the event to another app by a deep link.
 */
package com.belbeto.member.match.view;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belbeto.member.R;
import com.belbeto.member.create.utils.CreateJumpUtils;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.dialog.NewCommonPopup;
import com.belbeto.member.invite.ImageSaveUtil;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.live2.variety.bean.CookListBean;
import com.belbeto.member.live2.variety.bean.CreateEventsDto;
import com.belbeto.member.live2.variety.view.PlayProxyRecordActivity;
import com.belbeto.member.match.entity.ShareRateData;
import com.belbeto.member.match.popup.AnchorCommissionDialog;
import com.belbeto.member.match.popup.ConnectYirenPop;
import com.belbeto.member.match.popup.InviteAnchorPop;
import com.belbeto.member.match.popup.SiteEventPostersDialog;
import com.belbeto.member.match.presenter.SiteEventsPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.CommonUtils;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.tool.WxShareHelp;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.belbeto.member.view.ActAnchorClearTextView;
import com.belbeto.member.view.ActArrowTextView;
import com.belbeto.member.view.ActClearTextView;
import com.belbeto.member.view.EntertainmentView;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.GlideUtil;

import java.io.ByteArrayOutputStream;

/**
 * Fragment that must be hosted by SiteEventDetailActivity2, because several callbacks cast
 * getActivity() to that type to trigger a reload; it is also the presenter's listener.
 */
public class ShowsActDetailFragment extends BaseFragment implements IPresenterListener {

    private TextView tvEditAct, tvCancelAct, tvJoinNum, tvRate, tvDeadLine, tvLimitNum, tvHoldTime, tvAgeLimit, tvVipLimit, tvLocation;
    private EntertainmentView evYanyi;
    private ConstraintLayout linear1, bottomInView, bottomInView2, constrainYiren, constrainFen, constrainProject;
    private RTextView tvAnchor, tvRefuseBottom, tvAcceptBottom;
    private ActClearTextView clInteractionRate;
    /**
     * Request code checked in onActivityResult; together with result code 123 it triggers a fresh
     * detail request.
     */
    private static final int REQUEST_COOKS = 323;
    /**
     * Event currently rendered; click handlers read it at click time, so they see the latest data
     * after command 205 replaces it.
     */
    CreateEventsDto eventsDto;
    /**
     * Copied from the argument event in onCreate and used for reloads and for the cancel and
     * complete requests; it is not updated when command 205 replaces eventsDto.
     */
    String actId;
    private RTextView tvIntroContent;
    private RImageView ivProject;
    private TextView tvProjectName, tvProjectCost, tvProjectCost2, tvProjectDetail, tvFeeTag, tvconnectYiren, tvShareAct, tvShareAct2, tvComplete;
    /**
     * Viewer role computed in updateView: 1 when the cached user id equals the event's artist VIP
     * id, 2 otherwise.
     */
    private int trendOf;
    private ActClearTextView clFeeRate, clSellRate;
    private ActArrowTextView clZySellRate, clZyInteractionRate;
    private ActAnchorClearTextView clZyAnchor;
    private ProgressDialog mSaveProgressDialog;
    private CookListBean selectCookbean;
    SiteEventsPresenter presenter;

    /**
     * Command passed along with signUpActCode; the case with the same value in
     * onRemoteDataCallBack opens the poster dialog with the returned event.
     */
    private static final int CODE_SHARE = 0x803;
    /**
     * WeChat API handle created in onCreate through initWeChat; the poster dialog's share action
     * uses it to check installation and to share.
     */
    private IWXAPI msgApi;

    /**
     * Stores the event under the "eventsDto" key that onCreate reads back, so both sides must use
     * the same key.
     */
    public static ShowsActDetailFragment newInstance(CreateEventsDto eventsDto) {
        ShowsActDetailFragment fragment = new ShowsActDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("eventsDto", eventsDto);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns true when write storage is already granted or the SDK is below M. Otherwise it
     * starts a request for read and write permission with request code 1 and returns false, so the
     * caller does nothing on that tap and the user must tap again after granting.
     */
    public static boolean isGrantExternalRW(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The presenter is bound to the fragment's lifecycle and reports back to this fragment as
        // its IPresenterListener.
        presenter = new SiteEventsPresenter(getContext(), getLifecycle(), this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Arguments are required here: updateView reads eventsDto and its fields as soon as
            // the view is built.
            eventsDto = (CreateEventsDto) getArguments().getSerializable("eventsDto");
            actId = eventsDto.getId();
        }
        // Runs during onCreate, so msgApi exists before any share action from the poster dialog.
        initWeChat();
    }


    @Override
    public void onRemoteDataCallBack(int command, Object data) {
        // Each case re-renders, shows a message or triggers a reload. The data is cast per case,
        // so a command arriving with a different data type throws ClassCastException.
        switch (command) {
            case 205:
                // Replaces the shared event and redraws all views from it; no reload follows in
                // this case.
                eventsDto = (CreateEventsDto) data;
                updateView();
                return;
            case 271:
                // The data for this command is the message text, shown before the detail is
                // requested again.
                String msg = (String) data;
                CustomToast.showToast(mContext, msg);
                presenter.signUpActDetail(actId);
                break;
            case 272:
                // The reload here goes through the host activity rather than through
                // signUpActDetail.
                CustomToast.showToast(mContext, "取消活动成功");
                ((SiteEventDetailActivity2) getActivity()).getRemoteActDetail();
                break;
            case 229:
                presenter.signUpActDetail(actId);
                break;
            case 563:
                presenter.signUpActDetail(actId);
                break;
            case CODE_SHARE:
                showPosterDialog((CreateEventsDto) data);
                break;
            case 244:
                String msgg = (String) data;
                CustomToast.show(mContext, msgg, Toast.LENGTH_LONG);
                presenter.signUpActDetail(actId);
                break;
            // Handled like 244: the returned text is shown as a long toast, then the detail is
            // reloaded.
            case 2:
                msgg = (String) data;
                CustomToast.show(mContext, msgg, Toast.LENGTH_LONG);
                presenter.signUpActDetail(actId);
                break;
            case 1225:
                // Completing is confirmed first; only the right-hand button sends completeAct for
                // actId.
                new NewCommonPopup.Builder(mContext)
                        .setTitleContent("温馨提示", "确定完成活动吗？ 所有报名人员将自动入选。")
                        .setButton("取消", "确定")
                        .setRightListener(new NewCommonPopup.onRightOnClickListener() {
                            @Override
                            public void rightClick() {
                                presenter.completeAct(actId);
                            }
                        })
                        .show();

                break;
            case 1226:
                ((SiteEventDetailActivity2) getActivity()).getRemoteActDetail();
                break;
        }
    }


    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_shows_act_detail;
    }

    private void updateView() {
        // Role check. The artist (trendOf 1) gets controls for inviting the anchor and editing the
        // anchor's commission, and anyone else (trendOf 2) gets the anchor's accept and live
        // buttons; later blocks branch on this value.
        trendOf = CacheHelp.instance().getUserId().equals(eventsDto.getArtistVipId()) ? 1 : 2;
        clZyAnchor.setAnchorAssignedStatus(trendOf, eventsDto.getAnchorAssignedStatus());
        if (eventsDto.getArtistCommissionInfo() != null) {
            // The artist's three commission values are divided by 100 before "%" is appended.
            clFeeRate.setContent(eventsDto.getArtistCommissionInfo().getSignUpCommissionRate() / 100 + "%");
            clSellRate.setContent(eventsDto.getArtistCommissionInfo().getAnchorSalesCommissionRate() / 100 + "%");
            clInteractionRate.setContent(eventsDto.getArtistCommissionInfo().getAnchorInteractionCommissionRate() / 100 + "%");
            // The avatar is loaded as a 20dp circular bitmap and used as the left icon of
            // tvAnchor. The nickname is written when that bitmap is ready, or alone if it fails.
            Glide.with(getContext())
                    .asBitmap()
                    .load(UrlUtil.getConverImageUrl(eventsDto.getArtistCommissionInfo().getAvatar()))
                    .override(ScreenUtils.dp2px(getContext(), 20), ScreenUtils.dp2px(getContext(), 20))
                    .centerCrop()
                    .circleCrop()
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            tvAnchor.setText(eventsDto.getArtistCommissionInfo().getNickname());
                            tvAnchor.getHelper().setIconNormalLeft(new BitmapDrawable(getResources(), resource));
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            tvAnchor.setText(eventsDto.getArtistCommissionInfo().getNickname());
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
        // Integer division drops the fraction: a stored 1550 gives 1550 / 100 = 15 and shows
        // "15%". The interaction rate further down is formatted the same way.
        clZySellRate.setContent(eventsDto.getAnchorSellGoodRate().intValue() / 100 + "%");
        if (trendOf == 1) {
            clZyAnchor.setArrowVisible(true);
            // Only the artist can tap the anchor row to invite an anchor, and the popup's callback
            // reloads the detail.
            AppUtils.preventRepeatedClick(clZyAnchor, v -> InviteAnchorPop.show(getContext(), eventsDto.getId(), new PopCallback<Boolean>() {
                @Override
                public void callback(Boolean object) {
                    presenter.signUpActDetail(actId);
                }
            }));
            // Status 4 locks both anchor commission rows: the arrows are hidden and empty handlers
            // are bound, so taps do nothing.
            if (eventsDto.getAnchorAssignedStatus() == 4) {
                clZySellRate.setArrowVisible(false);
                clZyInteractionRate.setArrowVisible(false);
                AppUtils.preventRepeatedClick(clZyInteractionRate, v -> {
                });
                AppUtils.preventRepeatedClick(clZySellRate, v -> {
                });
            } else {
                clZySellRate.setArrowVisible(true);
                clZyInteractionRate.setArrowVisible(true);
                AppUtils.preventRepeatedClick(clZyInteractionRate, v -> {
                    // The dialog is built with the artist's interaction commission divided by 100
                    // and opened with the anchor's current interaction rate as stored. The chosen
                    // value is sent as type 2.
                    AnchorCommissionDialog dialog = new AnchorCommissionDialog(getContext(), eventsDto.getArtistCommissionInfo().getAnchorInteractionCommissionRate() / 100);
                    dialog.setGravity(Gravity.BOTTOM);
                    dialog.setOnSelectedListener(new AnchorCommissionDialog.OnSelectListener() {
                        @Override
                        public void onSelected(ShareRateData data) {
                            int rate = data.getValue();
                            presenter.editAssignedAnchorCommissionRate(2, rate, eventsDto.getId());
                        }
                    });
                    dialog.show(Double.valueOf(eventsDto.getAnchorInteractionRate().intValue()), "主播互动提成");
                });
                AppUtils.preventRepeatedClick(clZySellRate, v -> {
                    // Same flow for the sales commission; the chosen value is sent as type 1.
                    AnchorCommissionDialog dialog = new AnchorCommissionDialog(getContext(), eventsDto.getArtistCommissionInfo().getAnchorSalesCommissionRate() / 100);
                    dialog.setGravity(Gravity.BOTTOM);
                    dialog.setOnSelectedListener(new AnchorCommissionDialog.OnSelectListener() {
                        @Override
                        public void onSelected(ShareRateData data) {
                            int rate = data.getValue();
                            presenter.editAssignedAnchorCommissionRate(1, rate, eventsDto.getId());
                        }
                    });
                    dialog.show(Double.valueOf(eventsDto.getAnchorSellGoodRate().intValue()), "主播卖货提成");
                });
            }

            // The artist layout starts with both bottom bars and the second share button hidden.
            // It then shows tvShareAct2 when actStatus is 3, or bottomInView when belongTo is 3.
            constrainYiren.setVisibility(View.VISIBLE);
            constrainFen.setVisibility(View.VISIBLE);
            bottomInView.setVisibility(View.GONE);
            bottomInView2.setVisibility(View.GONE);
            tvShareAct2.setVisibility(View.GONE);
            if (eventsDto.getActStatus() == 3) {
                tvShareAct2.setVisibility(View.VISIBLE);
            } else if (eventsDto.getBelongTo() == 3) {
                bottomInView.setVisibility(View.VISIBLE);
            }

            // belongTo 2 hides the constrainFen section that was just made visible.
            if (eventsDto.getBelongTo() == 2) {
                constrainFen.setVisibility(View.GONE);
            }
        }

        if (trendOf == 2) {
            // Non-artists see the anchor row without an arrow and with an empty handler.
            clZyAnchor.setArrowVisible(false);
            AppUtils.preventRepeatedClick(clZyAnchor, v -> {
            });
            constrainYiren.setVisibility(View.GONE);
            bottomInView.setVisibility(View.GONE);
            bottomInView2.setVisibility(View.VISIBLE);
            tvShareAct2.setVisibility(View.GONE);
            // Only the assigned anchor, matched by the UserInfoHelp user id, sees the two bottom
            // buttons. Their text is what the click handlers in initView compare against, so
            // changing these labels here requires the same change there.
            if (TextUtils.equals(UserInfoHelp.instance().get().getUserid(), eventsDto.getAnchorVipId())) {
                // Status 2 shows accept and refuse. Any other status reuses the same buttons as
                // start-live and live-record, and each is shown only when its server flag equals
                // 1.
                if (eventsDto.getAnchorAssignedStatus() == 2) {
                    tvAcceptBottom.setVisibility(View.VISIBLE);
                    tvRefuseBottom.setVisibility(View.VISIBLE);
                    tvAcceptBottom.setText("确认接受");
                    tvRefuseBottom.setText("拒绝");
                } else {
                    tvAcceptBottom.setText("开播");
                    tvRefuseBottom.setText("直播记录");
                    tvAcceptBottom.setVisibility(eventsDto.getOpenLiveBtnFlag() == 1 ? View.VISIBLE : View.GONE);
                    tvRefuseBottom.setVisibility(eventsDto.getLiveRecordBtnFlag() == 1 ? View.VISIBLE : View.GONE);
                }
            } else {
                tvAcceptBottom.setVisibility(View.GONE);
                tvRefuseBottom.setVisibility(View.GONE);
            }

            // The contact button is hidden when artist commission info exists but has an empty VIP
            // id; the contact popup is opened with that id.
            if (eventsDto.getArtistCommissionInfo() != null && TextUtils.isEmpty(eventsDto.getArtistCommissionInfo().getVipId())) {
                tvconnectYiren.setVisibility(View.GONE);
            }
        }
        // Shown for both roles, using the same integer division as the sales rate.
        clZyInteractionRate.setContent(eventsDto.getAnchorInteractionRate().intValue() / 100 + "%");
        evYanyi.setYanYiFixObj(eventsDto.getLiveMerchantTaskInfo());
        tvDeadLine.setText("" + eventsDto.getSignUpEndTime());
        tvHoldTime.setText("" + eventsDto.getHoldTime());
        // With limitSex 0, the selected and joined counts are each shown as one total, or "不限"
        // when the count is null or -1. Any other value shows separate male and female counts
        // joined by a grey separator.
        if (eventsDto.getLimitSex() == 0) {
            SpanUtils.with(tvJoinNum).append("").setForegroundColor(getContext().getResources().getColor(R.color.color_999999)).append(isInvalid(eventsDto.getLimitSelectNum()) ? "不限" : eventsDto.getLimitSelectNum() + "人").setForegroundColor(getContext().getResources().getColor(R.color.color_333333)).create();
            SpanUtils.with(tvLimitNum).append("").setForegroundColor(getContext().getResources().getColor(R.color.color_999999)).append(isInvalid(eventsDto.getLimitJoinNum()) ? "不限" : eventsDto.getLimitJoinNum() + "人").setForegroundColor(getContext().getResources().getColor(R.color.color_333333)).create();
        } else {
            SpanUtils.with(tvJoinNum).append("").append(String.format("\u7537%d人", eventsDto.getLimitSelectManNum())).setForegroundColor(getContext().getResources().getColor(R.color.color_333333)).append(" | ").setForegroundColor(getContext().getResources().getColor(R.color.color_e7e7e7)).append(String.format("女%d人", eventsDto.getLimitSelectWomanNum())).setForegroundColor(getContext().getResources().getColor(R.color.color_333333)).create();
            SpanUtils.with(tvLimitNum).append("").append(String.format("\u7537%s", eventsDto.getLimitManNumStr())).setForegroundColor(getContext().getResources().getColor(R.color.color_333333)).append(" | ").setForegroundColor(getContext().getResources().getColor(R.color.color_e7e7e7)).append(String.format("女%s", isInvalid(eventsDto.getLimitWomanNum()) ? "不限" : eventsDto.getLimitWomanNum() + "人")).setForegroundColor(getContext().getResources().getColor(R.color.color_333333)).create();
        }
        // A null maximum or a maximum of 100 is shown as no age limit; otherwise the minimum and
        // maximum are printed as a range.
        if (eventsDto.getLimitMaxAge() == null || eventsDto.getLimitMaxAge().intValue() == 100) {
            SpanUtils.with(tvAgeLimit).append("").setForegroundColor(getContext().getResources().getColor(R.color.color_999999)).append("不限").setForegroundColor(getContext().getResources().getColor(R.color.color_333333)).create();
        } else {
            SpanUtils.with(tvAgeLimit).append("").setForegroundColor(getContext().getResources().getColor(R.color.color_999999)).append(String.format("%d岁~%d岁", eventsDto.getLimitMinAge(), eventsDto.getLimitMaxAge())).setForegroundColor(getContext().getResources().getColor(R.color.color_333333)).create();
        }

        // The VIP limit shows "不限" only when both level numbers are -1; otherwise both level names
        // are shown.
        if (eventsDto.getLimitWomanLevelNo().intValue() == -1 && eventsDto.getLimitManLevelNo().intValue() == -1) {
            SpanUtils.with(tvVipLimit).append("").setForegroundColor(getContext().getResources().getColor(R.color.color_999999)).append("不限").setForegroundColor(getContext().getResources().getColor(R.color.color_333333)).create();
        } else {
            SpanUtils.with(tvVipLimit).append("").setForegroundColor(getContext().getResources().getColor(R.color.color_999999)).append(String.format("男生%s,女生%s", eventsDto.getLimitManLevelNoName(), eventsDto.getLimitWomanLevelNoName())).setForegroundColor(getContext().getResources().getColor(R.color.color_333333)).create();
        }
        SpanUtils.with(tvLocation).append(eventsDto.getActPlaceAddr() + "").setForegroundColor(getContext().getResources().getColor(R.color.color_333333)).create();
        tvIntroContent.setText(eventsDto.getIntro());

        // The rate line reads "未设置" only when all three rates count as unset according to
        // isInvalid. The organizer rate takes part in this check but is not displayed.
        if (isInvalid(eventsDto.getShareCommisionRate()) && isInvalid(eventsDto.getSignUpCommisionRate()) && isInvalid(Double.valueOf(eventsDto.getOrganizerCommisionRate()))) {
            SpanUtils.with(tvRate).append("未设置").setForegroundColor(getContext().getResources().getColor(R.color.color_999999)).create();
        } else {
            // Null rates show as 0, and other values use integer division, so a stored 500 shows
            // as 5%.
            SpanUtils.with(tvRate).append("").setForegroundColor(getContext().getResources().getColor(R.color.color_999999)).append("分享人" + (eventsDto.getShareCommisionRate() == null ? 0 : eventsDto.getShareCommisionRate().intValue() / 100) + "%").setForegroundColor(getContext().getResources().getColor(R.color.color_333333)).append(" | ").setForegroundColor(getContext().getResources().getColor(R.color.color_e7e7e7)).append("嘉宾" + (eventsDto.getSignUpCommisionRate() == null ? 0 : eventsDto.getSignUpCommisionRate().intValue() / 100) + "%").setForegroundColor(getContext().getResources().getColor(R.color.color_333333)).create();
        }

        // With no anchor VIP id the anchor row is cleared; otherwise it gets the anchor's avatar
        // URL and name.
        if (!TextUtils.isEmpty(eventsDto.getAnchorVipId())) {
            clZyAnchor.setAnchorAssignedStatus(trendOf, eventsDto.getAnchorAssignedStatus());
            clZyAnchor.setContent(UrlUtil.getConverImageUrl(eventsDto.getAnchorVipImage()), eventsDto.getAnchorVipName());
        } else {
            clZyAnchor.setContent(null);
        }

        // The project card appears only when the event has an item name.
        if (TextUtils.isEmpty(eventsDto.getItemName())) {
            constrainProject.setVisibility(View.GONE);
        } else {
            constrainProject.setVisibility(View.VISIBLE);
            GlideUtil.loadRounded(getContext(), ivProject, UrlUtil.getConverImageUrl(eventsDto.getItemImage()), 8);
            tvProjectName.setText(eventsDto.getItemName());
            // Price type 1 shows separate male and female prices, each "免费" when 0. Any other type
            // shows one price and clears the second line. Non-zero prices are formatted by
            // LiveCommonUtils.getAmount from the int value.
            if (eventsDto.getItemPriceType().intValue() == 1) {
                if (eventsDto.getMaleItemPrice().intValue() == 0) {
                    SpanUtils.with(tvProjectCost).append("男生").setForegroundColor(getContext().getResources().getColor(R.color.color_666666)).setFontSize(12, true).append("免费").setForegroundColor(getContext().getResources().getColor(R.color.color_ee7521)).setFontSize(14, true).create();
                } else {
                    SpanUtils.with(tvProjectCost).append("男生").setForegroundColor(getContext().getResources().getColor(R.color.color_666666)).setFontSize(12, true).append("￥").setForegroundColor(getContext().getResources().getColor(R.color.color_ee7521)).setFontSize(10, true).append(LiveCommonUtils.getAmount(eventsDto.getMaleItemPrice().intValue())).setForegroundColor(getContext().getResources().getColor(R.color.color_ee7521)).setFontSize(14, true).create();
                }

                if (eventsDto.getFemaleItemPrice().intValue() == 0) {
                    SpanUtils.with(tvProjectCost2).append("女生").setForegroundColor(getContext().getResources().getColor(R.color.color_666666)).setFontSize(12, true).append("免费").setForegroundColor(getContext().getResources().getColor(R.color.color_ee7521)).setFontSize(14, true).create();
                } else {
                    SpanUtils.with(tvProjectCost2).append("女生").setForegroundColor(getContext().getResources().getColor(R.color.color_666666)).setFontSize(12, true).append("￥").setForegroundColor(getContext().getResources().getColor(R.color.color_ee7521)).setFontSize(10, true).append(LiveCommonUtils.getAmount(eventsDto.getFemaleItemPrice().intValue())).setForegroundColor(getContext().getResources().getColor(R.color.color_ee7521)).setFontSize(14, true).create();
                }
            } else {
                tvProjectCost2.setText("");
                if (eventsDto.getItemPrice().intValue() == 0) {
                    SpanUtils.with(tvProjectCost).append("免费").setForegroundColor(getContext().getResources().getColor(R.color.color_ee7521)).setFontSize(14, true).create();
                } else {
                    SpanUtils.with(tvProjectCost).append("￥").setForegroundColor(getContext().getResources().getColor(R.color.color_ee7521)).setFontSize(10, true).append(LiveCommonUtils.getAmount(eventsDto.getItemPrice().intValue())).setForegroundColor(getContext().getResources().getColor(R.color.color_ee7521)).setFontSize(14, true).create();
                }
            }
            tvProjectDetail.setText(eventsDto.getItemDesc());
        }
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        // Views are bound first, and the handlers read eventsDto only when tapped, so a
        // replacement by command 205 is picked up. updateView is called last because it touches
        // every bound view.
        bottomInView = root.findViewById(R.id.bottomInView);
        bottomInView2 = root.findViewById(R.id.bottomInView2);
        tvEditAct = root.findViewById(R.id.tvEditAct);
        tvCancelAct = root.findViewById(R.id.tvCancelAct);
        tvShareAct = root.findViewById(R.id.tvShareAct);
        tvShareAct2 = root.findViewById(R.id.tvShareAct2);
        // Opens the create screen in mode 2 for this event id.
        AppUtils.preventRepeatedClick(tvEditAct, v -> CreateSiteEventsActivity.toActivity(getContext(), 2, eventsDto.getId()));
        // Cancelling asks for confirmation, whose text warns that registrants will be refunded,
        // then runs the anchor authorization check before sending shopCancelAct.
        AppUtils.preventRepeatedClick(tvCancelAct, v -> {
            new NewCommonPopup.Builder(mContext)
                    .setTitleContent("温馨提示", "确定取消活动后，会对已报名的人员进行退款")
                    .setButton("取消", "确定")
                    .setGravity(Gravity.LEFT)
                    .setRightListener(() -> {
                        CommonUtils.checkAnchorAuth(mContext, result -> {
                            presenter.shopCancelAct(actId);
                        });


                    })
                    .show();
        });
        // Both share buttons request the share code with CODE_SHARE, and the callback case for
        // that command opens the poster dialog.
        AppUtils.preventRepeatedClick(tvShareAct, v -> {
            presenter.signUpActCode(eventsDto.getId(), CODE_SHARE);
        });
        AppUtils.preventRepeatedClick(tvShareAct2, v -> {
            presenter.signUpActCode(eventsDto.getId(), CODE_SHARE);
        });

        linear1 = root.findViewById(R.id.linear1);
        tvDeadLine = root.findViewById(R.id.tvDeadLine);
        tvAnchor = root.findViewById(R.id.tvAnchor);
        tvconnectYiren = root.findViewById(R.id.tvconnectYiren);
        AppUtils.preventRepeatedClick(tvconnectYiren, v -> {
            // Reads the artist commission info at tap time, so it needs that info to be present.
            // The popup's callback does nothing.
            ConnectYirenPop.show(getContext(), eventsDto.getArtistCommissionInfo().getVipId(), eventsDto.getArtistCommissionInfo().getNickname(), eventsDto.getArtistCommissionInfo().getMobile(), new PopCallback() {
                @Override
                public void callback(Object object) {

                }
            });
        });
        tvHoldTime = root.findViewById(R.id.tvHoldTime);
        tvJoinNum = root.findViewById(R.id.tvJoinNum);
        tvLimitNum = root.findViewById(R.id.tvLimitNum);
        tvAgeLimit = root.findViewById(R.id.tvAgeLimit);
        tvComplete = root.findViewById(R.id.tvComplete);
        // Completing starts with the authorization check and then sends validComplete.
        AppUtils.preventRepeatedClick(tvComplete, v -> {
            CommonUtils.checkAnchorAuth(mContext, result -> {
                presenter.validComplete(actId);
            });
        });
        tvVipLimit = root.findViewById(R.id.tvVipLimit);
        tvRate = root.findViewById(R.id.tvRate);
        tvLocation = root.findViewById(R.id.tvLocation);
        tvRefuseBottom = root.findViewById(R.id.tvRefuseBottom);
        constrainYiren = root.findViewById(R.id.constrainYiren);
        constrainFen = root.findViewById(R.id.constrainFen);
        tvAcceptBottom = root.findViewById(R.id.tvAcceptBottom);
        // One button serves two purposes, chosen by its current text as set in updateView. The
        // accept label asks for confirmation and sends rejectOrAcceptInvite with 1. The start-live
        // label launches the live task with the event id and the hold shop id.
        AppUtils.preventRepeatedClick(tvAcceptBottom, v -> {
            if (tvAcceptBottom.getText().toString().equals("确认接受")) {
                CommonDialog dialog = new CommonDialog(getContext());
                dialog.setTitleContent("温馨提示", "接受后将接受该直播邀请", Gravity.CENTER);
                dialog.setButton("取消", "确定");
                dialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
                    @Override
                    public void rightClick() {
                        // This inline listener handles the result of this call only: it shows a
                        // toast and has the host activity reload the detail.
                        presenter.rejectOrAcceptInvite(1, eventsDto.getId(), (command, data) -> {
                            CustomToast.showToast(getContext(), "操作成功");
                            ((SiteEventDetailActivity2) getActivity()).getRemoteActDetail();
                        });
                    }
                });
                dialog.show();
            }
            if (tvAcceptBottom.getText().toString().equals("开播")) {
                CreateJumpUtils.startVarietyTask(getContext(), null, eventsDto.getId(), eventsDto.getHoldShopId());
            }

        });

        // Mirrors the accept button. The refuse label sends rejectOrAcceptInvite with 0 after
        // confirmation, and the live-record label opens the record list for this event.
        AppUtils.preventRepeatedClick(tvRefuseBottom, v -> {
            if (tvRefuseBottom.getText().toString().equals("拒绝")) {
                CommonDialog dialog = new CommonDialog(mContext);
                dialog.setTitleContent("温馨提示", "拒绝后将不接受该直播邀请", Gravity.CENTER);
                dialog.setButton("取消", "确定");
                dialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
                    @Override
                    public void rightClick() {
                        presenter.rejectOrAcceptInvite(0, eventsDto.getId(), (command, data) -> {
                            CustomToast.showToast(mContext, "操作成功");
                            ((SiteEventDetailActivity2) getActivity()).getRemoteActDetail();
                        });
                    }
                });
                dialog.show();
            }
            if (tvRefuseBottom.getText().toString().equals("直播记录")) {
                PlayProxyRecordActivity.toActivity(getContext(), null, eventsDto.getId());
            }

        });
        tvIntroContent = root.findViewById(R.id.tvIntroContent);
        constrainProject = root.findViewById(R.id.constrainProject);
        tvFeeTag = root.findViewById(R.id.tvFeeTag);
        ivProject = root.findViewById(R.id.ivProject);
        tvProjectName = root.findViewById(R.id.tvProjectName);
        tvProjectDetail = root.findViewById(R.id.tvProjectDetail);
        tvProjectCost = root.findViewById(R.id.tvProjectCost);
        tvProjectCost2 = root.findViewById(R.id.tvProjectCost2);
        clSellRate = root.findViewById(R.id.clSellRate);
        clFeeRate = root.findViewById(R.id.clFeeRate);
        evYanyi = root.findViewById(R.id.evYanyi);
        clInteractionRate = root.findViewById(R.id.clInteractionRate);
        clZySellRate = root.findViewById(R.id.clZySellRate);
        clZyInteractionRate = root.findViewById(R.id.clZyInteractionRate);
        clZyAnchor = root.findViewById(R.id.clZyAnchor);
        // Clearing the anchor row asks the presenter to remove the assigned anchor from this
        // event.
        clZyAnchor.setIClearListener(() -> {
            presenter.removeAssignedAnchor(eventsDto.getId());
        });
        // Renders the argument event once every view is bound.
        updateView();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code combined with result code 123 triggers a reload; other results
        // are ignored.
        if (requestCode == REQUEST_COOKS && resultCode == 123) {
            presenter.signUpActDetail(actId);
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size and returns it as JPEG bytes
     * at quality 90. The view must already be laid out, because Bitmap.createBitmap rejects a zero
     * width or height.
     */
    private byte[] getViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        //利用bitmap生成画布
        Canvas canvas = new Canvas(bitmap);
        //把view中的内容绘制在画布上
        view.draw(canvas);
        if (bitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            return stream.toByteArray();
        }
        return null;
    }

    /**
     * 打开活动海报弹框
     *
     * @param eventsDto
     */
    private void showPosterDialog(CreateEventsDto eventsDto) {
        if (eventsDto == null) {
            return;
        }
        // The dialog reports back through this listener: downLoad saves the poster view, and
        // shareWeixin either shares it or opens the other app.
        SiteEventPostersDialog.show(mContext, eventsDto, new SiteEventPostersDialog.ITPostersListener() {
            @Override
            public void downLoad(View view) {
                // On the first tap without permission the request is started and nothing is saved.
                boolean tag = isGrantExternalRW(ShowsActDetailFragment.this.getActivity());
                if (tag) {
                    // A view that ImageUtils cannot render is skipped; otherwise it is drawn again
                    // into JPEG bytes for saving.
                    if (ImageUtils.view2Bitmap(view) == null) {
                        return;
                    }
                    byte[] bytes = getViewBitmap(view);
                    saveMyBitmap(bytes);
                }
            }

            @Override
            public void shareWeixin(View view) {
                // The button with id tv_app_lmwz is routed to the deep link instead of to WeChat.
                if (view.getId() == R.id.tv_app_lmwz) {
                    jumpApp();
                    return;
                }
                // Sharing requires the WeChat app; without it only a toast is shown.
                if (msgApi.isWXAppInstalled()) {
                    shareCashCodeWechat(view);
                } else {
                    CustomToast.showToast(mContext, "请先安装微信");
                }
            }
        });
    }

    private void jumpApp() {
        // Uses the fragment's eventsDto, not the event passed to showPosterDialog.
        if (eventsDto == null) {
            return;
        }
        // The deep link is attempted only when the package checked by name is installed; otherwise
        // a toast asks the user to install that app.
        if (AppUtils.isAppInstalled(mContext, "com.belbeto.member")) {
            // The event fields are packed as JSON under the keys as written, including "entTime"
            // for the sign-up end time.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", 1);
            jsonObject.put("actType", eventsDto.getActType());
            jsonObject.put("id", eventsDto.getId());
            jsonObject.put("title", eventsDto.getThemeName());
            jsonObject.put("startTime", eventsDto.getHoldTime());
            jsonObject.put("entTime", eventsDto.getSignUpEndTime());
            jsonObject.put("cover", eventsDto.getPosterUrl());

            // The JSON text is URL-encoded with Uri.encode so it survives as a single query value.
            String url = "xknyuri://vip/message?value=" + Uri.encode(jsonObject.toJSONString());
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse(url));
            // startActivity runs only when some activity resolves the intent, which avoids
            // ActivityNotFoundException.
            if (intent.resolveActivity(getAppActivity().getPackageManager()) != null) {
                startActivity(intent);
            }
        } else {
            CustomToast.showToast(mContext, "请安装联盟王子用户端应用");
        }
    }

    private void shareCashCodeWechat(View view) {
        // Renders the poster view as it currently appears and passes it to WxShareHelp for sharing
        // with the registered API.
        Bitmap bitmap = ImageUtils.view2Bitmap(view);
        WxShareHelp wxShareHelp = new WxShareHelp();
        wxShareHelp.shareImageFriends(bitmap, msgApi);
    }

    private void initWeChat() {
        // Creates the API with signature checking turned on, then registers the same app id.
        msgApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    public void saveMyBitmap(byte[] image) {
        // The user cannot dismiss the dialog; it is closed at the end of this method, after the
        // save call returns.
        mSaveProgressDialog = ProgressDialog.show(getContext(), "", "正在保存图片...");
        mSaveProgressDialog.setCancelable(false);
        mSaveProgressDialog.setCanceledOnTouchOutside(false);
        boolean isSave = ImageSaveUtil.saveImage(image, getContext());
        // A failed save shows no message.
        if (isSave) {
            CustomToast.show(getContext(), "图片已保存到本地相册", 2);
        }
        if (mSaveProgressDialog != null) mSaveProgressDialog.dismiss();
    }

    public String getItemPriceStr(Integer priceNum) {
        // Null or non-positive amounts give "0.00". Otherwise the value is divided by 100 to two
        // decimals, so 1999 becomes 19.99 before formatting.
        return (priceNum == null || priceNum.intValue() <= 0) ? "0.00" : DecimalUtils.format(DecimalUtils.div(priceNum.intValue(), 100.00, 2));
    }

    /**
     * 为 null 或 -1 时视为无效
     */
    private boolean isInvalid(Integer shareCommisionRate) {
        // The null check runs first; comparing the Integer with -1 then unboxes it, so this is a
        // value comparison and cannot throw.
        return shareCommisionRate == null || shareCommisionRate == -1;
    }

    /**
     * 为 null 或 0 时视为无效
     */
    private boolean isInvalid(Double shareCommisionRate) {
        // Likewise for Double: null or a numeric 0 counts as unset, while -1 does not.
        return shareCommisionRate == null || shareCommisionRate == 0;
    }


}
