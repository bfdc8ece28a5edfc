/*
 * Shows one site event's details together with its audit or cancellation state, and lets the owner
 * cancel or edit it. newInstance puts a CreateEventsDto into the arguments and onCreate reads it
 * back. initView then binds the widgets, wires the buttons and renders through switchStatusUI.
 * Only after that does it create the presenter. Presenter replies arrive in onRemoteDataCallBack,
 * which either re-renders from a fresh DTO or asks for one. The eventId that each render stores is
 * the shared key used by the edit, cancel and refresh requests.
 */
package com.belbeto.member.match.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import cc.shinichi.library.ImagePreview;

import com.blankj.utilcode.util.SpanUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.dialog.NewCommonPopup;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.live2.variety.bean.CreateEventsDto;
import com.belbeto.member.match.presenter.SiteEventsPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.ActArrowTextView;
import com.belbeto.member.view.ActClearTextView;
import com.belbeto.member.view.ChildClickableLinearLayout;
import com.belbeto.member.view.EntertainmentView;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields hold widget references filled once in initView, plus the current DTO and eventId that
 * every render replaces.
 */
public class SiteEventDetailAuditFragment extends BaseFragment implements IPresenterListener {


    private ConstraintLayout ctproj;
    private ImageView imgPost;
    private ConstraintLayout emptyPost;
    private TextView tvProjTag;
    private EntertainmentView evYanyi;
    private RTextView editIntro;
    private LinearLayout vClickZheZhao;
    private ChildClickableLinearLayout vClickZheZhao2;
    private TextView tvDealReson;
    private TextView tvDealTime;
    private TextView tvActStatus, tvKefu;
    private ImageView ivActStatus;
    private TextView tvCancelAct, tvEditAct;
    private ConstraintLayout linCreateParent;

    private ImageView itemCover;

    private Group groupitem;

    private TextView tvItemName;

    private TextView tvItemPrice, tvItemPrice2, tvCostProj;

    private ConstraintLayout clpro;

    private ActArrowTextView clCookMans, clHowLong, clStartTime, clLocation, clJoinPeoples;
    private ActClearTextView clFeeRate, clSellRate, clInteractionRate, clVipLimit, clLimitPeople, clAge, clSupportShare;
    private ActClearTextView clAssignAnchor;
    private ActArrowTextView mClStartTime;

    private ActArrowTextView actTvActType, actTvActTheme;

    /**
     * Request code that onActivityResult matches, together with result code 123, before it reloads
     * the detail.
     */
    private static final int REQUEST_COOKS = 323;
    private SiteEventsPresenter presenter;
    /**
     * DTO currently on screen, first taken from the arguments and later replaced by detail
     * responses (case 205).
     */
    CreateEventsDto mEventsDto;
    private String eventId;

    /**
     * The "eventsDto" key must match the one onCreate reads, otherwise the fragment renders with a
     * null DTO.
     */
    public static SiteEventDetailAuditFragment newInstance(CreateEventsDto mEventsDto) {
        Bundle args = new Bundle();
        args.putSerializable("eventsDto", mEventsDto);
        SiteEventDetailAuditFragment fragment = new SiteEventDetailAuditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mEventsDto stays null without arguments, and then the first switchStatusUI call in
        // initView fails on the owner check.
        if (getArguments() != null) {
            mEventsDto = (CreateEventsDto) getArguments().getSerializable("eventsDto");
        }
    }


    /**
     * The presenter calls back here with a method code and a payload whose type depends on that
     * code.
     */
    @Override
    public void onRemoteDataCallBack(int method, Object weight) {
        switch (method) {
            case 204: //取消
                CustomToast.showToast(getContext(), "取消活动成功");
                // After a successful cancel, the detail is fetched again so the 205 branch can
                // redraw the cancelled state. The bus post lets subscribers to
                // "tag:refresh_event_list" refresh their lists.
                getRemoteActDetail();
                LiveEventBus.get("tag:refresh_event_list").post(1);
                break;

            case 205://详情
                // The payload is cast to CreateEventsDto and stored before rendering, because
                // switchStatusUI reads the field for the owner check.
                mEventsDto = (CreateEventsDto) weight;
                switchStatusUI(mEventsDto);
                break;


            case 244:
                // For this code the payload is a String message, shown as a long toast before the
                // detail is reloaded.
                String s = (String) weight;
                CustomToast.show(mContext, s, Toast.LENGTH_LONG);
                getRemoteActDetail();
                break;
        }
    }

    /**
     * All lookups must finish before switchStatusUI runs, since the render writes into every bound
     * widget.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);

        clAssignAnchor = view.findViewById(R.id.clAssignAnchor);
        clFeeRate = view.findViewById(R.id.clFeeRate);
        clSellRate = view.findViewById(R.id.clSellRate);
        clInteractionRate = view.findViewById(R.id.clInteractionRate);
        evYanyi = view.findViewById(R.id.evYanyi);
        tvCostProj = view.findViewById(R.id.tvCostProj);
        groupitem = view.findViewById(R.id.groupitem);

        ivActStatus = view.findViewById(R.id.ivActStatus);
        tvActStatus = view.findViewById(R.id.tvActStatus);
        tvDealTime = view.findViewById(R.id.tvDealTime);
        tvDealReson = view.findViewById(R.id.tvDealReson);

        vClickZheZhao = view.findViewById(R.id.vClickZheZhao);
        actTvActType = view.findViewById(R.id.actTvActType);
        actTvActTheme = view.findViewById(R.id.actTvActTheme);
        emptyPost = view.findViewById(R.id.emptyPost);
        imgPost = view.findViewById(R.id.imgPost);
        editIntro = view.findViewById(R.id.edit_intro);
        vClickZheZhao2 = view.findViewById(R.id.vClickZheZhao2);

        mClStartTime = view.findViewById(R.id.cl_start_time);
        clHowLong = view.findViewById(R.id.clHowLong);
        clCookMans = view.findViewById(R.id.clCookMans);
        clStartTime = view.findViewById(R.id.clStartTime);
        clLocation = view.findViewById(R.id.clLocation);
        clJoinPeoples = view.findViewById(R.id.clJoinPeoples);
        ctproj = view.findViewById(R.id.ctproj);
        tvProjTag = view.findViewById(R.id.tv_proj_tag);
        itemCover = view.findViewById(R.id.itemCover);
        clpro = view.findViewById(R.id.clpro);
        tvItemName = view.findViewById(R.id.tvItemName);
        tvItemPrice = view.findViewById(R.id.tvItemPrice);
        tvItemPrice2 = view.findViewById(R.id.tvItemPrice2);

        clLimitPeople = view.findViewById(R.id.clLimitPeople);
        clAge = view.findViewById(R.id.clAge);
        clVipLimit = view.findViewById(R.id.clVipLimit);
        clSupportShare = view.findViewById(R.id.clSupportShare);
        linCreateParent = view.findViewById(R.id.lin_create_parent);
        tvCancelAct = view.findViewById(R.id.tvCancelAct);
        tvKefu = view.findViewById(R.id.tvKefu);
        tvEditAct = view.findViewById(R.id.tvEditAct);

        // Opens the event editor in mode 2 with the eventId set by the latest render.
        AppUtils.preventRepeatedClick(tvEditAct, onView -> {
            CreateSiteEventsActivity.toActivity(getContext(), 2, eventId);
        });


        AppUtils.preventRepeatedClick(tvCancelAct, onView -> {
            // Confirming through the right button asks the presenter to cancel this event. A
            // success comes back as code 204, which refreshes this screen and the event list.
            NewCommonPopup.Builder builder = new NewCommonPopup.Builder(mContext).setTitleContent("取消活动", "取消活动后，该活动将失效无法再次修改及提交审核。如需组织新活动，需重新创建。").setButton("取消", "确认").setRightListener(() -> {
                presenter.cancelSignUpAct(eventId);
            }).setGravity(Gravity.LEFT);
            builder.show();
        });


        AppUtils.preventRepeatedClick(tvKefu, onView -> {
            // Uses a fixed phone number, shown while the event is awaiting review.
            AppUtils.callPhone(getContext(), "400-0000-000");
        });

        // The first render uses the argument DTO and needs no presenter, so it can run before the
        // presenter is created. Every button above needs the presenter and eventId only when
        // clicked, after this point.
        switchStatusUI(mEventsDto);

        presenter = new SiteEventsPresenter(getContext(), mLifecycle, this);


    }

    /**
     * Opens a full-screen preview of the given URLs starting at index, with downloading disabled
     * and a default drawable for load failures.
     */
    private void previewImageList(Context context, int index, List<String> list) {
        ImagePreview.getInstance().setContext(context).setIndex(index)
                .setShowDownButton(false).setImageList(list)
                .setErrorPlaceHolder(R.drawable.ic_play_avater_default).start();
    }


    /**
     * The organizer rate only decides between blank and filled; it is never displayed. Rates are
     * truncated to int and divided by 100, so share 1500.0 and sign-up 800.0 give "分享人15%、嘉宾8%".
     */
    private void updateBrokerageView(Double shareCommissionRate, Double signUpCommissionRate, Double organizerCommissionRate) {
        // Only when all three rates are null or truncate to 0 does the field stay blank. For
        // example, organizer 500.0 alone still shows "分享人0%、嘉宾0%".
        if (getIntFromDouble(shareCommissionRate) == 0 && getIntFromDouble(signUpCommissionRate) == 0 && getIntFromDouble(organizerCommissionRate) == 0) {
            clSupportShare.setContent("");
        } else {
            clSupportShare.setContent(String.format("分享人%d%%、嘉宾%d%%", getIntFromDouble(shareCommissionRate) / 100, getIntFromDouble(signUpCommissionRate) / 100));
        }
    }

    /**
     * Item values cached by switchStatusUI for isShowItemProjView. itemPrice is already a
     * formatted yuan string, not the raw amount.
     */
    private String itemImage, itemName, itemPrice;

    /**
     * Reads the cached item fields and mEventsDto, so it must run after switchStatusUI has set
     * them. The group and tvCostProj swap with INVISIBLE, which keeps their layout space.
     */
    private void isShowItemProjView(boolean isShow) {
        if (isShow) {
            GlideUtil.loadRounded(getContext(), itemCover, UrlUtil.getConverImageUrl(itemImage), 8);
            tvItemName.setText(itemName);
            // Price type 1 shows separate male and female prices on two lines, each displayed as
            // free when its amount is 0. Any other type shows one price on the first line.
            if (mEventsDto.getItemPriceType() == 1) {
                if (mEventsDto.getMaleItemPrice() == 0) {
                    SpanUtils.with(tvItemPrice).append("男生").setForegroundColor(getContext().getResources().getColor(R.color.color_666666)).setFontSize(12, true).append("免费").setForegroundColor(getContext().getResources().getColor(R.color.color_ee7521)).setFontSize(16, true).create();
                } else {
                    SpanUtils.with(tvItemPrice).append("男生").setForegroundColor(getContext().getResources().getColor(R.color.color_666666)).setFontSize(12, true).append("￥").setForegroundColor(getContext().getResources().getColor(R.color.color_ee7521)).setFontSize(12, true).append(LiveCommonUtils.getAmount(mEventsDto.getMaleItemPrice())).setForegroundColor(getContext().getResources().getColor(R.color.color_ee7521)).setFontSize(16, true).create();
                }
                if (mEventsDto.getFemaleItemPrice() == 0) {
                    SpanUtils.with(tvItemPrice2).append("女生").setForegroundColor(getContext().getResources().getColor(R.color.color_666666)).setFontSize(12, true).append("免费").setForegroundColor(getContext().getResources().getColor(R.color.color_ee7521)).setFontSize(16, true).create();

                } else {
                    SpanUtils.with(tvItemPrice2).append("女生").setForegroundColor(getContext().getResources().getColor(R.color.color_666666)).setFontSize(12, true).append("￥").setForegroundColor(getContext().getResources().getColor(R.color.color_ee7521)).setFontSize(12, true).append(LiveCommonUtils.getAmount(mEventsDto.getFemaleItemPrice())).setForegroundColor(getContext().getResources().getColor(R.color.color_ee7521)).setFontSize(16, true).create();
                }


            } else {
                // The second line is cleared so a gender price from an earlier render does not
                // remain.
                tvItemPrice2.setText("");
                if (mEventsDto.getItemPrice() == 0) {
                    SpanUtils.with(tvItemPrice).append("免费").setForegroundColor(getContext().getResources().getColor(R.color.color_ee7521)).setFontSize(16, true).create();
                } else {
                    // The price string from getItemPriceStr is parsed back to a double, so a raw
                    // 1999 reaches countFormat as 19.99.
                    SpanUtils.with(tvItemPrice).append("￥").setForegroundColor(getContext().getResources().getColor(R.color.color_ee7521)).setFontSize(12, true).append(LiveCommonUtils.countFormat(Double.parseDouble(itemPrice))).setForegroundColor(getContext().getResources().getColor(R.color.color_ee7521)).setFontSize(16, true).create();
                }


            }
            groupitem.setVisibility(View.VISIBLE);
            tvCostProj.setVisibility(View.INVISIBLE);

        } else {
            groupitem.setVisibility(View.INVISIBLE);
            tvCostProj.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and the custom result code 123 must match. Any other result leaves
        // the screen unchanged.
        if (requestCode == REQUEST_COOKS && resultCode == 123) {
            getRemoteActDetail();
        }
    }

    /**
     * The response is delivered asynchronously to onRemoteDataCallBack with code 205. The
     * presenter must already exist, which is true once initView has finished.
     */
    private void getRemoteActDetail() {
        presenter.signUpActDetail(eventId);
    }

    private int trendOf;//1.是发布方 2.是报名方 看详情时

    /**
     * Repaints every field from the given DTO and sets eventId, the item cache and trendOf as side
     * effects. It runs on first display and after each detail response.
     */
    public void switchStatusUI(CreateEventsDto mEventsDto) {


        // Ownership is checked against the field, not the parameter. In both callers the field
        // already holds the same DTO.
        if (CacheHelp.instance().getUserId().equals(this.mEventsDto.getArtistVipId())) {
            trendOf = 1;
        } else {
            trendOf = 2;
        }

        eventId = mEventsDto.getId();
        // actStatus and actCheck are unboxed in the comparisons and switch below, so a null value
        // there throws.
        Integer actCheck = mEventsDto.getActCheck();
        Integer actStatus = mEventsDto.getActStatus();

        itemImage = mEventsDto.getItemImage();
        itemName = mEventsDto.getItemName();
        itemPrice = getItemPriceStr(mEventsDto.getItemPrice());
        Integer limitJoinNum = mEventsDto.getLimitJoinNum();
        Integer limitSelectNum = mEventsDto.getLimitSelectNum();
        Integer limitSelectManNum = mEventsDto.getLimitSelectManNum();
        Integer limitSelectWomanNum = mEventsDto.getLimitSelectWomanNum();
        Integer limitWomanNum = mEventsDto.getLimitWomanNum();
        Integer limitManNum = mEventsDto.getLimitManNum();

        actTvActType.setContent(mEventsDto.getActType() == 1 ? "全城热恋" : "最美厨娘");

        actTvActTheme.setContent(mEventsDto.getThemeName());

        GlideUtil.loadRounded(getContext(), imgPost, UrlUtil.getConverImageUrl(mEventsDto.getPosterUrl()), 8);
        // The listener is replaced on every render and captures this call's DTO, so the preview
        // shows the latest poster.
        AppUtils.preventRepeatedClick(imgPost, v -> {
            List<String> list = new ArrayList<>();
            list.add(UrlUtil.getConverImageUrl(mEventsDto.getPosterUrl()));
            previewImageList(getContext(), 0, list);
        });
        editIntro.setText(mEventsDto.getIntro());


        //演艺物料
        evYanyi.setYanYiObjInDetail(mEventsDto.getLiveMerchantTaskInfo());

        // Without commission info, the anchor and the three rate rows keep whatever they showed
        // before. Each rate is divided by 100 before "%" is added.
        if (mEventsDto.getArtistCommissionInfo() != null) {
            clAssignAnchor.setContent(UrlUtil.getConverImageUrl(mEventsDto.getArtistCommissionInfo().getAvatar()), mEventsDto.getArtistCommissionInfo().getNickname());
            clFeeRate.setContent(mEventsDto.getArtistCommissionInfo().getSignUpCommissionRate() / 100 + "%");
            clSellRate.setContent(mEventsDto.getArtistCommissionInfo().getAnchorSalesCommissionRate() / 100 + "%");
            clInteractionRate.setContent(mEventsDto.getArtistCommissionInfo().getAnchorInteractionCommissionRate() / 100 + "%");
        }

        //项目
        isShowItemProjView(!TextUtils.isEmpty(itemName));
        updateBrokerageView(mEventsDto.getShareCommisionRate(), mEventsDto.getSignUpCommisionRate(), mEventsDto.getOrganizerCommisionRate());


        clLocation.setContent(mEventsDto.getActPlaceAddr());


        clStartTime.setContent(mEventsDto.getHoldTime());
        // This screen always hides the cook row and shows the age, level, headcount, duration and
        // sign-up deadline rows, whatever the event type.
        clCookMans.setVisibility(View.GONE);
        clAge.setVisibility(View.VISIBLE);
        clVipLimit.setVisibility(View.VISIBLE);
        clLimitPeople.setVisibility(View.VISIBLE);
        clHowLong.setVisibility(View.VISIBLE);
        mClStartTime.setVisibility(View.VISIBLE);
        mClStartTime.setContent(mEventsDto.getSignUpEndTime());
        clHowLong.setContent(mEventsDto.getActReadyHour() + "小时");

        // The age range is left blank only when both limits are null or -1.
        if (isInvalid(mEventsDto.getLimitMinAge()) && isInvalid(mEventsDto.getLimitMaxAge())) {
            clAge.setContent("");
        } else {
            clAge.setContent(mEventsDto.getLimitMinAge() + "岁~" + mEventsDto.getLimitMaxAge() + "岁");
        }

        // -1 on both level limits means no level restriction and leaves the row blank.
        if (mEventsDto.getLimitWomanLevelNo() == -1 && mEventsDto.getLimitManLevelNo() == -1) {
            clVipLimit.setContent("");
        } else {
            clVipLimit.setContent("男生" + mEventsDto.getLimitManLevelNoName() + " 女生" + mEventsDto.getLimitWomanLevelNoName());
        }

        // limitSex 0 uses overall headcounts, where null or -1 shows blank for the join limit and
        // "不限" for the selection limit. Any other limitSex shows separate male and female counts.
        if (mEventsDto.getLimitSex() == 0) {
            clLimitPeople.setContent((limitJoinNum == null) || (limitJoinNum == -1) ? "" : (limitJoinNum + "人"));
            clJoinPeoples.setContent((limitSelectNum == null) || (limitSelectNum == -1) ? "不限" : (limitSelectNum + "人"));

        } else {
            clLimitPeople.setContent((isInvalid(limitManNum) && isInvalid(limitWomanNum)) ? "" : ("男生" + limitManNum + " 女生" + limitWomanNum));
            // A single valid gender count is enough to show the split, and the other count is
            // printed as it stands.
            clJoinPeoples.setContent((!isInvalid(limitSelectManNum) || !isInvalid(limitSelectWomanNum)) ? ("男生" + limitSelectManNum + " 女生" + limitSelectWomanNum) : "不限");
        }


        // Status 4 is shown as cancelled, with the owner actions hidden, whatever the audit state.
        // The time and reason rows reuse the check time and remark fields.
        if (actStatus == 4) {
            linCreateParent.setVisibility(View.GONE);
            tvDealTime.setVisibility(View.VISIBLE);
            ivActStatus.setImageResource(R.drawable.ic_act_detail_caceled);
            SpanUtils.with(tvActStatus).append("取消活动").setForegroundColor(getContext().getResources().getColor(R.color.color_333333)).create();

            SpanUtils.with(tvDealTime).append("取消时间：").setForegroundColor(getContext().getResources().getColor(R.color.color_666666)).append("" + mEventsDto.actCheckTime).setForegroundColor(getContext().getResources().getColor(R.color.color_333333)).create();
            SpanUtils.with(tvDealReson).append("取消原因：").setForegroundColor(getContext().getResources().getColor(R.color.color_666666)).append("" + mEventsDto.actCheckRemark).setForegroundColor(getContext().getResources().getColor(R.color.color_333333)).create();
        } else {
            // Only audit states 0 and 2 change the status area. Any other value leaves the status
            // widgets as the layout or a previous render set them.
            switch (actCheck) {
                case 0://待审核
                    // A pending activity with shopCheck 2 is drawn as rejected. The return skips
                    // the pending-state updates.
                    if (mEventsDto.getShopCheck() == 2) {
                        reject(mEventsDto);
                        return;
                    }
                    tvDealTime.setVisibility(View.GONE);
                    // Only the publisher (trendOf 1) sees the action bar, and the phone button is
                    // offered while the review is pending.
                    linCreateParent.setVisibility(trendOf == 1 ? View.VISIBLE : View.GONE);
                    tvKefu.setVisibility(View.VISIBLE);
                    ivActStatus.setImageResource(R.drawable.ic_act_detail_daishenhe);
                    SpanUtils.with(tvActStatus).append("正在审核中...").setForegroundColor(getContext().getResources().getColor(R.color.color_ee7521)).create();
                    SpanUtils.with(tvDealReson).append("预计1-3个工作日审核完成").setForegroundColor(getContext().getResources().getColor(R.color.color_333333)).create();
                    break;

                case 2://已驳回
                    reject(mEventsDto);
                    break;
            }
        }

    }

    /**
     * Shows the rejected state: the action bar is shown to the owner only, with the edit button
     * shown and the phone button hidden. The time and reason come from the same check fields as
     * the cancelled state.
     */
    private void reject(CreateEventsDto mEventsDto) {
        linCreateParent.setVisibility(trendOf == 1 ? View.VISIBLE : View.GONE);
        tvEditAct.setVisibility(View.VISIBLE);
        tvKefu.setVisibility(View.GONE);
        ivActStatus.setImageResource(R.drawable.ic_act_detail_reject);
        SpanUtils.with(tvActStatus).append("审核驳回").setForegroundColor(getContext().getResources().getColor(R.color.color_f32C35)).create();

        SpanUtils.with(tvDealTime).append("驳回时间：").setForegroundColor(getContext().getResources().getColor(R.color.color_666666)).append("" + mEventsDto.actCheckTime).setForegroundColor(getContext().getResources().getColor(R.color.color_333333)).create();
        SpanUtils.with(tvDealReson).append("驳回原因：").setForegroundColor(getContext().getResources().getColor(R.color.color_666666)).append("" + mEventsDto.actCheckRemark).setForegroundColor(getContext().getResources().getColor(R.color.color_333333)).create();
    }


    /**
     * Converts an amount in hundredths to a two-decimal string. For example, 1999 → 19.99, while
     * null, 0 or negative values give "0.00".
     */
    public String getItemPriceStr(Integer itemPrice) {
        if ((itemPrice == null) || (itemPrice <= 0)) {
            return "0.00";
        }
        return DecimalUtils.format(DecimalUtils.div(itemPrice, 100d, 2));
    }

    @Override
    protected Object getContentLayout() {
        // This layout must contain every id that initView looks up.
        return R.layout.act_site_events_audit;
    }

    /**
     * Null counts as 0, and intValue truncates toward zero, so 12.9 becomes 12.
     */
    private int getIntFromDouble(Double value) {
        return value == null ? 0 : value.intValue();
    }

    /**
     * Treats null and -1 alike as "no limit set" for the limit fields read by switchStatusUI.
     */
    private boolean isInvalid(Integer value) {
        return value == null || value == -1;
    }


}
