/*
 * Shows one kids' activity in detail for the current user, covering the header, price, schedule,
 * intro blocks, sections, host, Q&A, recommendations and a main action button whose label depends
 * on the activity and sign-up status. getData reads the launch extras and initView binds views and
 * click handlers. initData creates the presenters, renders a preview bean if one was passed, and
 * subscribes to refresh events. onResume then calls getKidActDetail, and the presenters answer
 * through onRemoteDataCallBack, keyed by request code. The screen keeps its state in
 * mKidActDetailBean, signInSubmitSucceed and the one-shot reminder flags. Clicks on the main
 * button branch on the label text that changeButtonUI set.
 */
package com.belbeto.member.kidsparty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.base.decoration.TopItemDecoration;
import com.belbeto.member.create.utils.CreateJumpUtils;
import com.belbeto.member.dialog.CommonSignFinishSharePop;
import com.belbeto.member.dialog.ShareChildConfigPop;
import com.belbeto.member.kidsparty.adapter.ActDetailAdvisoryAdapter;
import com.belbeto.member.kidsparty.adapter.KidsPartyHomeActAdapter;
import com.belbeto.member.kidsparty.adapter.ProgramaAdapter;
import com.belbeto.member.kidsparty.bean.ActAskListBean;
import com.belbeto.member.kidsparty.bean.ActivityInfoBean;
import com.belbeto.member.kidsparty.bean.FilterKidsPartyBean;
import com.belbeto.member.kidsparty.bean.KidActDetailBean;
import com.belbeto.member.kidsparty.bean.KidsPartyHomeBean;
import com.belbeto.member.kidsparty.bean.KidsPartyShareEty;
import com.belbeto.member.kidsparty.bean.ShareRecomondBean;
import com.belbeto.member.kidsparty.pop.KidsPartySharePopup;
import com.belbeto.member.kidsparty.presenter.KidsPartyPresenter;
import com.belbeto.member.kidsparty.utils.KidsPartyFloatLiveUtils;
import com.belbeto.member.kidsparty.view.ActQuestionListActivity;
import com.belbeto.member.kidsparty.view.AuditSignUpInformationActivity;
import com.belbeto.member.kidsparty.view.KidJoinCheckInActivity;
import com.belbeto.member.kidsparty.view.KidsPartyChatRoomActivity;
import com.belbeto.member.live2.streaming.view.LiveHomeActivity;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.my.PersonMainPageActivity;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.bean.MoreActionBean;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.dialog.CommonDialogHelper;
import com.belbeto.member.pinplay.dialog.MoreActionDialog;
import com.belbeto.member.pinplay.page.NaviBeforeActivity;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.LogUtils;
import com.belbeto.member.tool.MapUtil;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.TagFlexBoxActTypeLayout;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.StatusBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动详情
 */
public class ActDetailjoinedActivity extends StatusBarAct implements IPresenterListener {

    private ConstraintLayout rlTitleBar;
    private LinearLayout llActDetailIntro;
    private TextView tvNavigation;
    private ImageView ivTopShare;
    private TagFlexBoxActTypeLayout tagFlex;
    private AppBarLayout appBar;    //控制隐藏头部和显示头部
    private TextView tvPrice;
    private TextView tvSignInNum;
    private TextView tvAddress;
    private TextView tvActTime;
    private TextView tvStartTime;
    private TextView tvUserName;
    private TextView tvTitle;
    private TextView tvActsNums;
    private ImageView ivUserAvatar;
    private ImageView ivCertify;
    private TextView tvPersonPage;
    private ImageView ivTopCollection;
    private TextView tvTakeIn;
    private TextView tvCopyCreate;
    private TextView tvShare;
    private TextView tvSignDetail;
    private ImageView ivBackground;
    private ImageView ivLive;
    private ImageView ivBackWhite;
    private TextView tvTitleName;

    /**
     * Activity id kept as a string from the extras; getKidActDetail and the copy-create handler
     * pass it to Long.parseLong, so a non-numeric id throws NumberFormatException there.
     */
    String actId;

    /**
     * Stays empty until the first detail result arrives, then holds that detail's city id; the
     * change-batch button reuses it for every later recommendation query.
     */
    private String mCityId;

    private KidsPartyPresenter present;

    private Animation mRefreshAnim;

    private CreateKidActPresenter createKidActPresenter;

    private RecyclerView recyclerWhoLikes;
    private TextView tvActChange;
    private RecyclerView recyclerAdvisory;
    private ImageView ivLittleAvatar1;
    private ImageView ivLittleAvatar2;
    private ImageView ivLittleAvatar3;
    private ImageView ivLittleAvatar4;
    /**
     * Guards that let each reminder dialog open at most once per screen instance, because the
     * detail reloads, and changeButtonUI runs again, on every resume and refresh event.
     */
    private boolean showSignIn = false;
    private boolean showSignOut = false;

    private KidsPartyHomeActAdapter kidsPartyHomeActAdapter;
    private TextView tvLikesMore;
    /**
     * Latest detail from the server, null until the first result; most click handlers return early
     * while it is null, so they do nothing in preview mode, where no detail is ever requested.
     */
    private KidActDetailBean mKidActDetailBean;
    /**
     * When non-null the screen is in preview mode: initData renders this bean directly, and
     * getKidActDetail returns without making any request.
     */
    private KidActDetailBean mPreViewDetailBean;
    private ImageView ivExpand;
    /**
     * Converted cover URL, kept so that a tap on the background can open it in the full-screen
     * previewer.
     */
    private String introUrl;

    private RecyclerView recyclerPrograma;

    private ProgramaAdapter programaAdapter;

    private TextView tvZixunNum;
    private ActDetailAdvisoryAdapter advisoryAdapter;
    private Group groupAdvisory;

    private TextView tvCall;
    private Group groupWhoLike;
    private ImageView ivActChange;
    private Group groupActChange;


    /**
     * Single callback for both presenters; the request code in from picks the branch, and codes
     * with no branch are ignored.
     */
    @Override
    public void onRemoteDataCallBack(int from, Object data) {
        // Collect and uncollect successes both reload the detail, so currentUserCollectFlag and
        // the collect icon follow the server state.
        if (from == 31) {
            CustomToast.showToast(this, "收藏成功");
            getKidActDetail();
        } else if (from == 32) {
            CustomToast.showToast(this, "取消收藏成功");
            getKidActDetail();
        } else if (from == 7) {
            // Detail result; the city id is copied only on the first result, so recommendations
            // load once here and later reloads leave the list alone.
            mKidActDetailBean = (KidActDetailBean) data;
            if (TextUtils.isEmpty(mCityId)) {
                mCityId = String.valueOf(mKidActDetailBean.getCityId());
                queryHomePageList(mCityId);
            }
            // Rendering only happens when the user type is 2, as checked in showKidActDetailBean.
            showKidActDetailBean(mKidActDetailBean);
        } else if (from == 3) {
            // Q&A result: the adapter receives the returned page while the label shows the
            // server's total count, so the two can differ.
            ActAskListBean questionListBean = (ActAskListBean) data;
            advisoryAdapter.setNewInstance(questionListBean.getList());
            tvZixunNum.setText(questionListBean.getTotal() + "条问答");
        } else if (from == 444) {

            // A null result hides both the recommendation group and the change-batch group.
            if (data == null) {
                groupWhoLike.setVisibility(View.GONE);
                groupActChange.setVisibility(View.GONE);
                return;
            }
            CommonPage<KidsPartyHomeBean> commonPage = (CommonPage<KidsPartyHomeBean>) data;
            tvLikesMore.setText(String.format("查看更多活动(%s)", commonPage.getTotal()));
            List<KidsPartyHomeBean> list = commonPage.getList();
            // Only the first page decides visibility: an empty list hides both sections, and a
            // total of 3 or less hides the change-batch control because one page of size 3 already
            // holds everything (total 5 shows it, total 3 hides it).
            if (kidsPartyHomeActAdapter.getPageNumber() == 1) {
                if (list == null || list.size() == 0) {
                    groupWhoLike.setVisibility(View.GONE);
                    groupActChange.setVisibility(View.GONE);
                    return;
                }
                if (commonPage.getTotal() <= 3) {
                    groupActChange.setVisibility(View.GONE);
                } else {
                    groupActChange.setVisibility(View.VISIBLE);
                }
            }

            // Page numbers cycle: with total 7 and size 3, pages 1, 2 and 3 load in turn, and the
            // result for page 3 has no next page, so the number resets to 1 and the next batch
            // starts over.
            if (!commonPage.isHasNextPage()) {
                kidsPartyHomeActAdapter.setPageNumber(1);
            } else {
                kidsPartyHomeActAdapter.setPageNumber(kidsPartyHomeActAdapter.getPageNumber() + 1);
            }
            groupWhoLike.setVisibility(View.VISIBLE);

            // The stream marks every returned item with item type 300 in place before the batch
            // goes to the adapter.
            list.stream().forEach(bean -> bean.itemType = 300);
            kidsPartyHomeActAdapter.setLoadMoreData2(list, false, kidsPartyHomeActAdapter.getPageSize());
        } else if (from == 744) {
            // The share-recommendation result, requested when the share popup is dismissed in
            // shareAct; null data shows nothing, and otherwise a popup closable by outside touch
            // or back is built from it.
            if (data == null) return;
            ShareRecomondBean bean = (ShareRecomondBean) data;
            ShareChildConfigPop popup = new ShareChildConfigPop(this, bean);
            new XPopup.Builder(this)
                    .dismissOnTouchOutside(true)
                    .dismissOnBackPressed(true)
                    .asCustom(popup)
                    .show();
        }
    }

    /**
     * Opens the full-screen viewer on this single image at index 0 with no download button; an
     * empty URL is ignored, so tapping the cover before any detail has loaded does nothing.
     */
    private void previewImage(String url) {
        if (TextUtils.isEmpty(url)) return;
        ImagePreview
                .getInstance()
                .setContext(this)
                .setIndex(0)
                // 是否显示下载按钮
                .setShowDownButton(false)
                .setImage(url)
                .start();
    }

    /**
     * Fills every bound view from one bean. It is called for server results of user type 2 and
     * directly for preview beans, and it does not check the view state first, so calling it again
     * overwrites the previous render.
     */
    private void showDetailBean(KidActDetailBean bean) {
        programaAdapter.setNewInstance(bean.getColumnInfo());
        // The floating live view needs user type 2 plus non-empty anchor id and pull URL. Preview
        // beans have user type 1, forced by toActivity, so they always take the end branch.
        if (floatLiveUtils != null && bean != null
                && bean.getUserType()==2
                && !TextUtils.isEmpty(bean.getLiveAnchorId())
                && !TextUtils.isEmpty(bean.getPullUrl())) {
            // While the live view is already visible it is not started again; the bindings below
            // still run.
            if (ivLive.getVisibility() != View.VISIBLE) {
                floatLiveUtils.show(bean.getLiveAnchorId(), bean.getPullUrl(),
                        ScreenUtils.dp2px(ActDetailjoinedActivity.this, 101));
            }
        } else {
            if (floatLiveUtils != null) {
                floatLiveUtils.end();
            }
        }
        // An advisory limit of 0 hides the whole Q&A group; any other value shows it.
        if (bean.getAdvisoryLimit() == 0) {
            groupAdvisory.setVisibility(View.GONE);
        } else {
            groupAdvisory.setVisibility(View.VISIBLE);
        }
        // The title starts with the status icon chosen by getSignDrawbleRes, then a space, so a
        // status outside 0–5 still gets the fallback icon.
        SpanUtils.with(tvTitle)
                .appendImage(getSignDrawbleRes(bean.getActStatus()), 2)
                .append(" ")
                .append(bean.getTitle())
                .create();


        // introUrl is kept for the background click and also loaded as the header image.
        introUrl = UrlUtil.getConverImageUrl(bean.getIntroUrl());
        GlideUtil.load(this, ivBackground, introUrl);

        // Three price layouts chosen by applyFeeType: 0 shows the free text, 1 shows a small
        // currency sign followed by the larger applyFee00 amount, and any other value shows
        // applyFee followed by the unit text.
        if (bean.getApplyFeeType() == 0) {  //免费
            SpanUtils.with(tvPrice)
                    .append("免费")
                    .setFontSize(16, true)
                    .create();
        } else if (bean.getApplyFeeType() == 1) { //现金
            SpanUtils.with(tvPrice)
                    .append("¥")
                    .setFontSize(14, true)
                    .append(bean.getApplyFee00())
                    .setFontSize(20, true)
                    .create();
        } else {
            SpanUtils.with(tvPrice)
                    .append(bean.getApplyFee() + "咖妃")
                    .setFontSize(16, true)
                    .create();
        }

        // Both ranges are plain text in the form "start 至 end", built from the strings the bean
        // returns.
        tvStartTime.setText(bean.getApplyStartTime() + " 至 " + bean.getApplyEndTime());
        tvActTime.setText(bean.getActStartTime() + " 至 " + bean.getActEndTime());
        // Only the number in the sign-up line is colored; the text before and after it keeps the
        // view's default color.
        SpanUtils.with(tvSignInNum)
                .append("已有")
                .append(bean.getApplySuccessNum() + "")
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_fa5b5a))
                .append("人报名")
                .create();

        // INVISIBLE rather than GONE, so a count of zero keeps the line's space and the layout
        // does not shift when sign-ups arrive.
        if (bean.getApplySuccessNum() == 0) {
            tvSignInNum.setVisibility(View.INVISIBLE);
        } else {
            tvSignInNum.setVisibility(View.VISIBLE);
        }
        tvAddress.setText(bean.getActPlaceAddr());
        // Besides setting the main button, this call can show a toast and the share popup right
        // after a sign-up submission.
        changeButtonUI(bean);
        addActContentIntro(bean.getContent());
        tagFlex.addActTypes(bean.getActTypes());
        // Flag 1 means collected and gets the green icon; the app-bar listener leaves that icon
        // untinted so the green stays visible.
        if (bean.currentUserCollectFlag == 1) {
            ivTopCollection.setImageResource(R.drawable.ic_actdetail_collection_green);
        } else {
            ivTopCollection.setImageResource(R.drawable.ic_actdetail_collection);
        }

        tvUserName.setText(bean.getNickname());
        tvActsNums.setText(bean.getActCount() + "场活动");
        GlideUtil.loadCircle(this, ivUserAvatar, UrlUtil.getConverImageUrl(bean.getAvatar()));
        ivCertify.setVisibility(bean.getCertifyFlag() == 1 ? View.VISIBLE : View.GONE);
        // Only the first four child members fill the four avatar slots; the switch skips any index
        // above 3, and a missing avatar falls back to the default placeholder drawable.
        if (bean.getChildActVipList() != null) {
            KidActDetailBean.ChildActVip childActVip;
            for (int i = 0; i < bean.getChildActVipList().size(); i++) {
                childActVip = bean.getChildActVipList().get(i);
                switch (i) {
                    case 0:
                        ivLittleAvatar1.setVisibility(View.VISIBLE);
                        GlideUtil.loadCircle(this, ivLittleAvatar1,
                                UrlUtil.getConverImageUrl(childActVip.getAvatar())
                                , R.drawable.ic_play_avater_default);
                        break;
                    case 1:
                        ivLittleAvatar2.setVisibility(View.VISIBLE);
                        GlideUtil.loadCircle(this, ivLittleAvatar2,
                                UrlUtil.getConverImageUrl(childActVip.getAvatar())
                                , R.drawable.ic_play_avater_default);
                        break;
                    case 2:
                        ivLittleAvatar3.setVisibility(View.VISIBLE);
                        GlideUtil.loadCircle(this, ivLittleAvatar3,
                                UrlUtil.getConverImageUrl(childActVip.getAvatar())
                                , R.drawable.ic_play_avater_default);
                        break;
                    case 3:
                        ivLittleAvatar4.setVisibility(View.VISIBLE);
                        GlideUtil.loadCircle(this, ivLittleAvatar4,
                                UrlUtil.getConverImageUrl(childActVip.getAvatar())
                                , R.drawable.ic_play_avater_default);
                        break;
                }
            }
        }
    }

    /**
     * Server detail renders only for user type 2; any other type leaves the screen as it was last
     * drawn.
     */
    private void showKidActDetailBean(KidActDetailBean bean) {
        if (bean.getUserType() == 2) {
            showDetailBean(bean);
        }
    }

    /**
     * Rebuilds the intro container from the content blocks: type 1 becomes a text view, type 2 an
     * image view, and other types are skipped.
     */
    private void addActContentIntro(List<ActivityInfoBean> list) {
        // Clearing first keeps the blocks from piling up, since this runs on every detail reload.
        llActDetailIntro.removeAllViews();
        // An empty list leaves the container empty and does not touch the expand button or the
        // height.
        if (list.size() > 0) {
            for (ActivityInfoBean infoBean : list) {
                if (infoBean.getType() == 1) {
                    llActDetailIntro.addView(createTextView(infoBean));
                } else if (infoBean.getType() == 2) {
                    llActDetailIntro.addView(createImageView(infoBean));
                }
            }


            LogUtils.d("llActDetailIntro", llActDetailIntro.getChildCount() + "");
            // Exactly one child that is a text view decides the expand button from its line count;
            // two or more children always start collapsed through colleSpant.
            if (llActDetailIntro.getChildCount() == 1) {
                View childAt = llActDetailIntro.getChildAt(0);
                if (childAt instanceof RTextView) {
                    RTextView firstTextV = (RTextView) childAt;
                    // getLineCount is 0 until the text view has been laid out, so this listener
                    // checks again after the first layout and then removes itself so it runs only
                    // once.
                    firstTextV.getViewTreeObserver()
                            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {

                                    showIvExpand(firstTextV);
                                    firstTextV.getViewTreeObserver()
                                            .removeOnGlobalLayoutListener(this);

                                }
                            });
                    // The direct call covers a view that already has lines; before layout it sees
                    // 0 lines and collapses, and the listener corrects that afterwards.
                    showIvExpand(firstTextV);

                }

            } else {
                colleSpant();
            }

        }

    }

    /**
     * Text of 1 to 4 lines hides the expand button and shows all of it. A count of 0, meaning not
     * laid out yet, or of 5 or more shows the button and clips the container to 100dp: 3 lines
     * gives full height, 6 lines gives 100dp.
     */
    private void showIvExpand(RTextView view) {
        LogUtils.d("llActDetailIntroLineCount2", view.getLineCount() + "");
        if (view.getLineCount() > 0 && view.getLineCount() < 5) {
            ivExpand.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams layoutParams =
                    (ConstraintLayout.LayoutParams) llActDetailIntro.getLayoutParams();
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            llActDetailIntro.setLayoutParams(layoutParams);
        } else {
            ivExpand.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams layoutParams =
                    (ConstraintLayout.LayoutParams) llActDetailIntro.getLayoutParams();
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = ScreenUtils.dp2px(ActDetailjoinedActivity.this, 100);
            llActDetailIntro.setLayoutParams(layoutParams);

        }
    }

    /**
     * Returns the image view at once, without layout params; the real size is set only when the
     * bitmap arrives, and a tap previews the same converted URL.
     */
    private View createImageView(ActivityInfoBean infoBean) {
        String url = UrlUtil.getConverImageUrl(infoBean.getContent());

        RImageView imageView = new RImageView(this);
        imageView.setCorner(ScreenUtils.dp2px(ActDetailjoinedActivity.this, 4));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewImage(url);
            }
        });
        Glide.with(this)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Height equals container width times the bitmap's height-to-width ratio,
                        // and width fills the parent: a 1000px-wide container with an 800×600
                        // bitmap gives 1000 × 0.75 = 750px.
                        Integer w = new Integer(resource.getWidth());
                        Integer h = new Integer(resource.getHeight());
                        LinearLayout.LayoutParams layoutParams =
                                new LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                                        (int) (llActDetailIntro.getWidth() * (h.floatValue() / w.floatValue())));
                        Log.d("with: ", "with= " + llActDetailIntro.getWidth() * (h.floatValue() / w.floatValue()));
                        // A 16dp top margin separates each image from the block above it.
                        layoutParams.setMargins(0, ScreenUtils.dp2px(ActDetailjoinedActivity.this, 16), 0, 0);
                        imageView.setLayoutParams(layoutParams);
                        // Loads the bitmap Glide has already decoded, so the view shows exactly
                        // the image that was measured.
                        GlideUtil.load(ActDetailjoinedActivity.this, imageView, resource);
                    }
                });

        return imageView;
    }

    /**
     * Text block with 14sp gray text, full width, wrap-content height and a 10dp top margin. It is
     * an RTextView so that the instanceof check in addActContentIntro can find it and measure its
     * lines.
     */
    private RTextView createTextView(ActivityInfoBean infoBean) {
        RTextView textView = new RTextView(this);
        textView.setText(infoBean.getContent());
        textView.setTextSize(14);
        textView.setTextColor(Color.parseColor("#666666"));
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, ScreenUtils.dp2px(ActDetailjoinedActivity.this, 10), 0, 0);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        // Missing extras leave actId and mPreViewDetailBean null and fromOrz false, which puts the
        // screen in live mode with no id.
        super.getData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                actId = extras.getString("actId");
                // A serialized bean in the extras switches the screen to preview mode, as
                // described for mPreViewDetailBean.
                mPreViewDetailBean = (KidActDetailBean) extras.getSerializable("detailBean");
                fromOrz = extras.getBoolean("fromOrz", false);
            }
        }

    }

    /**
     * Live-mode entry: only the id is passed, and the detail is fetched by id in onResume.
     */
    public static void toActivity(Context context, String actId) {

        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, ActDetailjoinedActivity.class);
        bundle.putString("actId", actId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * @param preViewDetailBean 用于预览详情页
     */
    public static void toActivity(Context context, KidActDetailBean preViewDetailBean, String actId) {
        // Sets user type 1 on the caller's own bean before it is serialized. In this preview the
        // id still enables copy-create, which checks only actId, while detail loading stays off
        // because the bean is present.
        preViewDetailBean.setUserType(1);
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, ActDetailjoinedActivity.class);
        bundle.putSerializable("detailBean", preViewDetailBean);
        bundle.putString("actId", actId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void toActivity(Context context, KidActDetailBean actDtail) {
        // Preview without an id: actId stays null, so copy-create also returns early.
        actDtail.setUserType(1);
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, ActDetailjoinedActivity.class);
        bundle.putSerializable("detailBean", actDtail);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void toActivity(Context context, KidActDetailBean actDtail, boolean fromOrz) {
        // fromOrz is true only through this overload; initData keeps the main button visible in
        // preview when it is set.
        actDtail.setUserType(1);
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, ActDetailjoinedActivity.class);
        bundle.putSerializable("detailBean", actDtail);
        bundle.putBoolean("fromOrz", fromOrz);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the button state, collect flag and Q&A current after
        // returning from registration, login or other screens; the first load also happens here.
        getKidActDetail();
    }

    private boolean fromOrz;

    @Override
    protected void initData() {
        super.initData();
        // Built from ivLive, which initView assigns, and used by showDetailBean to show or end the
        // floating live view.
        floatLiveUtils = new KidsPartyFloatLiveUtils(this, ivLive);
        present = new KidsPartyPresenter(this, mLifecycle, this);
        createKidActPresenter = new CreateKidActPresenter(this, mLifecycle, this);
        // Preview mode renders the passed bean at once, hides collect and share, and hides the
        // main button unless fromOrz is set; INVISIBLE keeps its space.
        if (mPreViewDetailBean != null) {
            showDetailBean(mPreViewDetailBean);
            if (!fromOrz) {
                tvTakeIn.setVisibility(View.INVISIBLE);
            }
            ivTopCollection.setVisibility(View.GONE);
            ivTopShare.setVisibility(View.GONE);
        }
        // The observer is bound to this activity's lifecycle. Value 35 marks a sign-up submission
        // so that the next render in changeButtonUI shows the toast and share popup, 36 shows an
        // edit-submitted toast and clears that mark, and every value reloads the detail.
        LiveEventBus
                .get("tag:refresh_act_detail", Integer.class)
                .observe(this, integer -> {
                    if (integer == 35) {
                        signInSubmitSucceed = true;
                    } else if (integer == 36) {//修改成功
                        CustomToast.showToast(this, "修改成功，报名信息审核中");
                        signInSubmitSucceed = false;
                    }
                    getKidActDetail();
                });

        // Stores the event's flag; shareAct reads it when its share popup closes and clears it
        // there.
        LiveEventBus
                .get("actdetail_show-share", Boolean.class)
                .observe(this, integer -> isShowShare = integer);
    }


    /**
     * Sign-up share prompt that cannot be closed by outside touch or back; its share action runs
     * shareAct.
     */
    private void showSharePop(String des) {
        CommonSignFinishSharePop signFinishPop = new CommonSignFinishSharePop(this, des, "温馨提示");
        signFinishPop.addOnDialogShareListener(() -> {
            shareAct();
        });
        new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(signFinishPop)
                .show();
        // Clearing the mark here makes the prompt appear once per submission, even though the
        // detail reloads again afterwards.
        signInSubmitSucceed = false;
    }

    private boolean isShowShare = false;
    private boolean signInSubmitSucceed = false; //报名提交成功

    private void getKidActDetail() {
        // Preview beans are never refreshed from the server.
        if (mPreViewDetailBean != null) { //预览详情页
            return;
        }

        // Needs both the presenter, created in initData, and an id. It asks for the detail and the
        // Q&A list together; both answers come back through onRemoteDataCallBack.
        if (createKidActPresenter != null && actId != null) {
            createKidActPresenter.getKidActDetail(Long.parseLong(actId));
            //获取问答列表
            present.getActAskList(actId, 1, 2, "1");
        }
    }

    private KidsPartyFloatLiveUtils floatLiveUtils;

    /**
     * Builds the recommendation filter for one page of size 3 in the given city, using the
     * adapter's current page number, so repeated calls walk through the pages as
     * onRemoteDataCallBack advances them.
     */
    private void queryHomePageList(String mCityId) {
        FilterKidsPartyBean bean = new FilterKidsPartyBean();
        AddressData addressData = CacheHelp.instance().getPlayRealAddress();
        // With no real play address cached, the cached default address supplies the coordinates;
        // both are turned into strings by concatenation.
        if (addressData == null) {
            bean.lat = "" + CacheHelp.instance().createDefaultAddress().getAddressLat();
            bean.lon = "" + CacheHelp.instance().createDefaultAddress().getAddressLng();
        } else {
            bean.lat = "" + addressData.getAddressLat();
            bean.lon = "" + addressData.getAddressLng();
        }
        bean.firstCondition = 7;
        bean.actStatus = 1;
        bean.cityId = mCityId;
        bean.pageNum = kidsPartyHomeActAdapter.getPageNumber();
        bean.pageSize = 3;
        present.queryHomePageListV2(bean);
    }


    /**
     * The three map-app choices, in the order the dialog lists them; each item's type picks the
     * MapUtil call in toNavigation.
     */
    private List<MoreActionBean> createMapList() {
        List<MoreActionBean> list = new ArrayList<>();
        list.add(new MoreActionBean(MoreActionBean.ACTION_NAVIGATION_GAODE, "高德地图"));
        list.add(new MoreActionBean(MoreActionBean.ACTION_NAVIGATION_BAIDU, "百度地图"));
        list.add(new MoreActionBean(MoreActionBean.ACTION_NAVIGATION_TENGXUN, "腾讯地图"));
        return list;
    }

    /**
     * Reads the origin from the cached play address at the moment an item is clicked and passes it
     * with a fixed origin label; closing the dialog does nothing.
     */
    public void toNavigation(double destLat, double destLng, String destName) {
        MoreActionDialog.showMoreDiaolog(this, createMapList(), new MoreActionDialog.MoreActionDialogListener() {
            @Override
            public void onClose() {

            }

            @Override
            public void onItemClick(MoreActionBean bean) {
                double lat = CacheHelp.instance().getPlayAddress().getAddressLat();
                double lng = CacheHelp.instance().getPlayAddress().getAddressLng();
                switch (bean.type) {
                    case MoreActionBean.ACTION_NAVIGATION_GAODE://高德地图
                        MapUtil.openGaoDeNavi(ActDetailjoinedActivity.this, lat, lng,
                                "我的位置", destLat, destLng, destName);
                        break;
                    case MoreActionBean.ACTION_NAVIGATION_BAIDU://百度地图
                        MapUtil.openBaiDuNavi(ActDetailjoinedActivity.this, lat, lng,
                                "我的位置", destLat, destLng, destName);
                        break;

                    case MoreActionBean.ACTION_NAVIGATION_TENGXUN: //腾讯地图
                        MapUtil.openTencentMap(ActDetailjoinedActivity.this, lat, lng,
                                "我的位置", destLat, destLng, destName);
                        break;

                }
            }
        });
    }

    /**
     * 旋转换一批图标
     */
    public void startAnim() {
        // Resetting the animation and clearing the old one restarts the spin from the beginning
        // when the button is tapped again mid-rotation.
        mRefreshAnim.reset();
        ivActChange.clearAnimation();
        ivActChange.setBackgroundResource(R.drawable.ic_actdetail_refresh);
        ivActChange.startAnimation(mRefreshAnim);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Loaded here because startAnim, run from the change-batch click, expects it to be set.
        mRefreshAnim = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_refresh);

        recyclerPrograma = findViewById(R.id.recyclerPrograma);
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(ActDetailjoinedActivity.this);
        recyclerPrograma.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off so the section list scrolls with the page instead of on
        // its own.
        recyclerPrograma.setNestedScrollingEnabled(false);
        programaAdapter = new ProgramaAdapter();
        // Only the "more" child view responds; it opens the full section list using the title,
        // activity id and sort of the clicked item.
        programaAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            KidActDetailBean.ColumnInfo info = programaAdapter.getItem(position);
            if (view.getId() == R.id.tvMorePrograma) {
                MoreProgramaActivity.toActivity(
                        ActDetailjoinedActivity.this, info.title, info.actId, info.sort);
            }

        });
        recyclerPrograma.addItemDecoration(new TopItemDecoration(10));

        recyclerPrograma.setAdapter(programaAdapter);

        tvNavigation = findViewById(R.id.tvNavigation);
        groupAdvisory = findViewById(R.id.groupAdvisory);
        tvCall = findViewById(R.id.tvCall);

        recyclerWhoLikes = findViewById(R.id.recyclerWhoLikes);
        recyclerWhoLikes.setLayoutManager(new LinearLayoutManager(this));
        // Recommendation adapter; the 3 passed here matches the page size of 3 used in
        // queryHomePageList.
        kidsPartyHomeActAdapter = new KidsPartyHomeActAdapter(3);
        recyclerWhoLikes.setAdapter(kidsPartyHomeActAdapter);

        recyclerAdvisory = findViewById(R.id.recyclerAdvisory);
        recyclerAdvisory.setLayoutManager(new LinearLayoutManager(this));
        advisoryAdapter = new ActDetailAdvisoryAdapter();
        recyclerAdvisory.setAdapter(advisoryAdapter);
        // When the Q&A list is empty the adapter shows the empty-text layout instead of nothing.
        advisoryAdapter.setEmptyView(R.layout.item_text_empty_layout);

        ivCertify = findViewById(R.id.ivCertify);
        tvPersonPage = findViewById(R.id.tvPersonPage);
        tvUserName = findViewById(R.id.tvUserName);
        tvActsNums = findViewById(R.id.tvActsNums);

        tagFlex = findViewById(R.id.tagFlex);

        groupWhoLike = findViewById(R.id.groupWhoLike);
        groupActChange = findViewById(R.id.groupActChange);

        ivExpand = findViewById(R.id.ivExpand);
        // The tag holds the intro state: "0" means expanded, so a tap collapses through
        // colleSpant, which sets "1". Any other tag expands to wrap content and stores "0".
        AppUtils.preventRepeatedClick(ivExpand, v -> {
            if (ivExpand.getTag().equals("0")) {
                colleSpant();
            } else {
                ivExpand.setTag("0");
                ivExpand.setImageResource(R.drawable.ic_actdetail_expand);
                ConstraintLayout.LayoutParams layoutParams =
                        (ConstraintLayout.LayoutParams) llActDetailIntro.getLayoutParams();
                layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                llActDetailIntro.setLayoutParams(layoutParams);
            }
        });
        ivUserAvatar = findViewById(R.id.ivUserAvatar);
        llActDetailIntro = findViewById(R.id.llActDetailIntro);
        tvCopyCreate = findViewById(R.id.tvCopyCreate);
        tvAddress = findViewById(R.id.tvAddress);
        tvActTime = findViewById(R.id.tvActTime);
        tvStartTime = findViewById(R.id.tvStartTime);
        tvPrice = findViewById(R.id.tvPrice);

        tvLikesMore = findViewById(R.id.tvLikesMore);
        // Opens the main screen with key "home" instead of a list of recommendations.
        AppUtils.preventRepeatedClick(tvLikesMore, v -> {
            Intent intent = new Intent(ActDetailjoinedActivity.this, MainActivity.class);
            intent.putExtra("key", "home");
            startActivity(intent);
        });
        tvSignInNum = findViewById(R.id.tvSignInNum);
        tvSignDetail = findViewById(R.id.tvSignDetail);
        tvTitle = findViewById(R.id.tvTitle);
        rlTitleBar = findViewById(R.id.rlTitleBar);
        appBar = findViewById(R.id.appBar);
        ivTopCollection = findViewById(R.id.ivTopCollection);
        // Needs a loaded detail and a login. When audit limit, activity status and apply status
        // are 1, 1 and 0, it opens registration in mode 1 for editing; otherwise it opens the
        // audit info screen for the current user.
        AppUtils.preventRepeatedClick(tvSignDetail, v -> {
            if (mKidActDetailBean == null) {
                return;
            }

            if (!CacheHelp.instance().isLogin()) {
                ActLogin.toActivity(this);
                return;
            }

            if (mKidActDetailBean.getApplyAuditLimit() == 1 && mKidActDetailBean.getActStatus() == 1
                    && mKidActDetailBean.getApplyStatus() == 0) {//点击去修改
                RegistrationInfoActivity.toActivity(this, actId, 1, mKidActDetailBean.getChildActVipId(), mKidActDetailBean.getApplyAuditLimit());
            } else {
                AuditSignUpInformationActivity.toInfoActivity(ActDetailjoinedActivity.this,
                        "actdetail", actId, CacheHelp.instance().getUserId(), 0);
            }

        });


        // Unlike most handlers this checks only actId and not the detail, so it also works in
        // preview with an id. After the verification callback it opens creation seeded from this
        // activity.
        AppUtils.preventRepeatedClick(tvCopyCreate, v -> {
            if (TextUtils.isEmpty(actId)) {
                return;
            }
            if (!CacheHelp.instance().isLogin()) {
                ActLogin.toActivity(this);
                return;
            }
            present.checkVerify(getSupportFragmentManager(), new IPresenterListener() {
                @Override
                public void onRemoteDataCallBack(int requestCode, Object data) {
                    // 认证成功 跳转创建详情
                    CreateJumpUtils.startActSingle(ActDetailjoinedActivity.this, Long.parseLong(actId), false);
                }
            });

        });

        // Toggles on the current flag; the success codes 31 and 32 reload the detail, which
        // updates the icon.
        AppUtils.preventRepeatedClick(ivTopCollection, v -> {
            if (mKidActDetailBean == null) return;
            if (!CacheHelp.instance().isLogin()) {
                ActLogin.toActivity(this);
                return;
            }
            if (mKidActDetailBean.currentUserCollectFlag == 1) {
                present.cancelChildCollectAct(actId);
            } else {
                present.collectChildAct(actId);
            }
        });

        ivTopShare = findViewById(R.id.ivTopShare);
        tvShare = findViewById(R.id.tvShare);

        ivLittleAvatar1 = findViewById(R.id.ivLittleAvatar1);
        ivLittleAvatar2 = findViewById(R.id.ivLittleAvatar2);
        ivLittleAvatar3 = findViewById(R.id.ivLittleAvatar3);
        ivLittleAvatar4 = findViewById(R.id.ivLittleAvatar4);
        ivBackground = findViewById(R.id.ivBackground);
        ivBackground.setOnClickListener(v -> {
            previewImage(introUrl);
        });
        tvTitleName = findViewById(R.id.tvTitleName);
        ivBackWhite = findViewById(R.id.ivBackWhite);

        tvActChange = findViewById(R.id.tvActChange);
        // Spins the icon and asks for the next recommendation page; before the first detail
        // arrives mCityId is still null and is passed as it is.
        AppUtils.preventRepeatedClick(tvActChange, v -> {
            startAnim();
            queryHomePageList(mCityId);
        });
        ivActChange = findViewById(R.id.ivActChange);

        AppUtils.preventRepeatedClick(ivBackWhite, v -> finish());
        AppUtils.preventRepeatedClick(tvShare, v -> shareAct());
        AppUtils.preventRepeatedClick(ivTopShare, v -> shareAct());
        // The ratio is 0 when the header is fully expanded and 1 when it is fully collapsed. Past
        // 0.05 the bar turns white with black icons: with a 600px range, offset -40 gives 0.067
        // and the dark style.
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // 根据头部折叠比例切换标题栏样式
            float alphaPercent = (float) -verticalOffset / (appBar.getTotalScrollRange());

            Log.d("alphaPercent", alphaPercent + "");
            if (alphaPercent > 0.05) {
                ivBackWhite.setColorFilter(Color.BLACK);
                ivTopShare.setColorFilter(Color.BLACK);
                // Only the uncollected icon is tinted; a null filter keeps the green collected
                // icon in its own color.
                if (mKidActDetailBean != null && mKidActDetailBean.currentUserCollectFlag == 0) {
                    ivTopCollection.setColorFilter(Color.BLACK);
                } else {
                    ivTopCollection.setColorFilter(null);
                }
                tvTitleName.setVisibility(View.VISIBLE);
                rlTitleBar.setBackgroundColor(Color.WHITE);
                StatusBar.setColor(ActDetailjoinedActivity.this, R.color.white);
            } else {
                ivBackWhite.setColorFilter(Color.WHITE);
                ivTopShare.setColorFilter(Color.WHITE);
                if (mKidActDetailBean != null && mKidActDetailBean.currentUserCollectFlag == 0) {
                    ivTopCollection.setColorFilter(Color.WHITE);
                } else {
                    ivTopCollection.setColorFilter(null);
                }
                tvTitleName.setVisibility(View.INVISIBLE);
                rlTitleBar.setBackground(null);
                StatusBar.setColor(ActDetailjoinedActivity.this, R.color.transparent);
            }
        });


        tvZixunNum = findViewById(R.id.tvZixunNum);
        // Opens the full Q&A list for this activity; it needs a loaded detail and sends a user who
        // is not logged in to login.
        AppUtils.preventRepeatedClick(tvZixunNum, v -> {
            //跳转问答单
            if (mKidActDetailBean == null) {
                return;
            }

            if (!CacheHelp.instance().isLogin()) {
                ActLogin.toActivity(ActDetailjoinedActivity.this);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("actId", actId);
                startActivity(ActQuestionListActivity.class, bundle);
            }
        });
        tvTakeIn = findViewById(R.id.tvTakeIn);
        AppUtils.preventRepeatedClick(tvTakeIn, v -> {
            if (mKidActDetailBean == null) {
                return;
            }
            if (!CacheHelp.instance().isLogin()) {
                ActLogin.toActivity(ActDetailjoinedActivity.this);
                return;
            }
            // Branches on the label that changeButtonUI set, so the label strings there and here
            // must match exactly, or the button does nothing.
            if ("立即报名".equals(tvTakeIn.getText().toString())) {
                // Full when successful sign-ups reach the limit: limit 20 with 20 sign-ups shows
                // the full toast and stops.
                if (mKidActDetailBean.getApplySuccessNum() >= mKidActDetailBean.getApplyNumLimit()) {  //已满
                    CustomToast.showToast(this, "报名人数已满，看看其他活动吧");
                    return;
                }
                // Apply status -2 opens registration in mode 2; every other status uses the
                // overload without a mode.
                if (mKidActDetailBean.getApplyStatus() == -2) { //修改报名信息
                    RegistrationInfoActivity.toActivity(this, actId, 2, mKidActDetailBean.getChildActVipId(),
                            mKidActDetailBean.getApplyAuditLimit());
                } else {
                    RegistrationInfoActivity.toActivity(this, actId, mKidActDetailBean.getChildActVipId(),
                            mKidActDetailBean.getApplyAuditLimit());
                }

            } else if ("看现场".equals(tvTakeIn.getText().toString())) {

                // Joins the group chat before opening the chat room. Failure codes 10015 and 10010
                // show the dissolved toast, 6014 shows an expired-login toast and opens login, and
                // any other code fails silently.
                present.joinGroup(true, mKidActDetailBean.getGroupId(), "", new IPlayListener.IJoinGroup() {
                    @Override
                    public void onSuccess() {
                        KidsPartyChatRoomActivity.toActivity(ActDetailjoinedActivity.this, actId);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        if (errCode == 10015 || errCode == 10010) {
                            CustomToast.showToast(ActDetailjoinedActivity.this, "活动结束啦，群聊已自动解散");
                        } else if (errCode == 6014) {
                            CustomToast.showToast(ActDetailjoinedActivity.this, "登录已失效");
                            ActLogin.toActivity(ActDetailjoinedActivity.this);
                        }
                    }
                });
            }

        });

        AppUtils.preventRepeatedClick(tvPersonPage, v -> {
            if (mKidActDetailBean == null) {
                return;
            }
            if (!CacheHelp.instance().isLogin()) {
                ActLogin.toActivity(this);
                return;
            }

            // Opens the host's page by vipId; it needs a loaded detail and a login.
            PersonMainPageActivity.toActivity(this, mKidActDetailBean.getVipId(), 2);
        });
        ivLive = findViewById(R.id.iv_live);
        AppUtils.preventRepeatedClick(ivLive, v -> {
            if (mKidActDetailBean == null) {
                return;
            }
            if (!CacheHelp.instance().isLogin()) {
                ActLogin.toActivity(this);
                return;
            }
            // With no anchor id the tap does nothing, even when the view is visible.
            if (TextUtils.isEmpty(mKidActDetailBean.getLiveAnchorId())) return;
            LiveHomeActivity.start(this, mKidActDetailBean.getLiveAnchorId());
        });

        AppUtils.preventRepeatedClick(tvCall, v -> {
            if (mKidActDetailBean == null) {
                return;
            }
            if (!CacheHelp.instance().isLogin()) {
                ActLogin.toActivity(this);
                return;
            }
            // Dials the contact phone from the loaded detail; a login is required first.
            AppUtils.callPhone(ActDetailjoinedActivity.this, mKidActDetailBean.getContactPhone());

        });

        AppUtils.preventRepeatedClick(tvNavigation, v -> {
            if (mKidActDetailBean == null) {
                return;
            }
            if (!CacheHelp.instance().isLogin()) {
                ActLogin.toActivity(this);
                return;
            }
            // The origin is the cached play address and the destination is the activity place,
            // passed with a null name and the place address.
            NaviBeforeActivity.start(this,
                    CacheHelp.instance().getPlayAddress().getAddressLat(),
                    CacheHelp.instance().getPlayAddress().getAddressLng(),
                    mKidActDetailBean.getActPlaceLat(),
                    mKidActDetailBean.getActPlaceLng(),
                    null, mKidActDetailBean.getActPlaceAddr());
        });
    }

    /**
     * Checks login before the detail, unlike the other handlers. The share entity carries the id,
     * 1 and the detail's user type.
     */
    private void shareAct() {
        if (!CacheHelp.instance().isLogin()) {
            ActLogin.toActivity(this);
            return;
        }
        if (mKidActDetailBean == null) {
            return;
        }
        KidsPartyShareEty shareEty = KidsPartyShareEty.createChatRoomEty(actId,
                1, mKidActDetailBean.getUserType());
        KidsPartySharePopup.show(this, shareEty, new SimpleCallback() {
            @Override
            public void onDismiss(BasePopupView popupView) {
                // Asks for the share-recommendation popup, which arrives as code 744, only when
                // the event-bus flag is set, then clears the flag so that one flag leads to one
                // request.
                if (isShowShare) {
                    present.queryActSharePopup(1);
                    isShowShare = false;
                }
            }

            @Override
            public void onShow(BasePopupView popupView) {

            }
        });
    }

    /**
     * Collapsed state: 100dp height, tag "1" and the expand-more icon, which the ivExpand click
     * reads to decide whether to expand next.
     */
    private void colleSpant() {
        ivExpand.setTag("1");
        ivExpand.setImageResource(R.drawable.ic_actdetail_expand_more);
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) llActDetailIntro.getLayoutParams();
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = ScreenUtils.dp2px(ActDetailjoinedActivity.this, 100);
        llActDetailIntro.setLayoutParams(layoutParams);

    }

    /**
     * Runs on every render and turns activity status and apply status into the main button's
     * label, its enabled state, the sign-up icon and the visibility of the sign-up-detail link.
     */
    private void changeButtonUI(KidActDetailBean bean) {
        int actStatus = bean.getActStatus();
        int applyStatus = bean.getApplyStatus();

        // The post-submission prompt appears only when the new detail shows status 0 (under
        // review) or 2 (accepted); any other status keeps the mark set until a later render
        // matches.
        if (signInSubmitSucceed && bean.getApplyStatus() == 0) {
            CustomToast.showToast(this, "报名信息审核中");
            showSharePop("您已申请报名，信息正在审核\n赶快去分享给身边的朋友一起来参加吧");
        } else if (signInSubmitSucceed && bean.getApplyStatus() == 2) {
            CustomToast.showToast(this, "报名成功");
            showSharePop("您已成功报名\n赶快去分享给身边的朋友一起来参加吧");
        }
        // Example: activity status 1 with apply status 0 gives a disabled under-review button with
        // the detail link shown. Activity statuses outside 0–5, and apply statuses no branch
        // lists, leave the button as it was.
        switch (actStatus) {
            case 0:  // 报名未开始
                tvSignDetail.setVisibility(View.GONE);
                tvTakeIn.setText("未开始报名");
                tvTakeIn.setEnabled(false);
                tvTakeIn.setCompoundDrawables(null, null, null, null);
                break;
            case 1://报名开始
                if (applyStatus == 0) {  //报名审核中
                    tvSignDetail.setVisibility(View.VISIBLE);
                    tvTakeIn.setEnabled(false);
                    tvTakeIn.setText("报名审核中");
                    tvTakeIn.setCompoundDrawables(null, null, null, null);
                } else if (applyStatus == 1 || applyStatus == -1 || applyStatus == 3 || applyStatus == -2) {//对外展示立即报名
                    tvSignDetail.setVisibility(View.GONE);
                    tvTakeIn.setText("立即报名");
                    tvTakeIn.setEnabled(true);
                    // setCompoundDrawables uses the drawable's bounds, so the bounds are set to
                    // its own minimum size first; without them the icon would not appear.
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_actdetail_sign);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    tvTakeIn.setCompoundDrawables(drawable, null, null, null);
                } else if (applyStatus == 2 || applyStatus == 5) {//通过审核
                    tvSignDetail.setVisibility(View.VISIBLE);
                    tvTakeIn.setText("看现场");
                    tvTakeIn.setEnabled(true);
                    tvTakeIn.setCompoundDrawables(null, null, null, null);
                } else if (applyStatus == 6) {
                    tvSignDetail.setVisibility(View.GONE);
                    tvTakeIn.setText("立即报名");
                    tvTakeIn.setEnabled(true);
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_actdetail_sign);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    tvTakeIn.setCompoundDrawables(drawable, null, null, null);
                } else if (applyStatus == 4) {
                    tvSignDetail.setVisibility(View.VISIBLE);
                    tvTakeIn.setEnabled(false);
                    tvTakeIn.setText("取消报名中");
                    tvTakeIn.setCompoundDrawables(null, null, null, null);
                }
                break;
            case 2://报名结束
                if (applyStatus == 0) {  //报名审核中
                    tvSignDetail.setVisibility(View.VISIBLE);
                    tvTakeIn.setEnabled(false);
                    tvTakeIn.setText("报名审核中");
                    tvTakeIn.setCompoundDrawables(null, null, null, null);
                } else if (applyStatus == 1 || applyStatus == -1 || applyStatus == 6 || applyStatus == 3) {//对外展示报名结束
                    tvSignDetail.setVisibility(View.GONE);
                    tvTakeIn.setEnabled(false);
                    tvTakeIn.setText("报名结束");
                    tvTakeIn.setCompoundDrawables(null, null, null, null);
                } else if (applyStatus == 4) {
                    tvSignDetail.setVisibility(View.VISIBLE);
                    tvTakeIn.setEnabled(false);
                    tvTakeIn.setText("取消报名中");
                    tvTakeIn.setCompoundDrawables(null, null, null, null);
                } else {
                    tvSignDetail.setVisibility(View.VISIBLE);
                    tvTakeIn.setText("看现场");
                    tvTakeIn.setEnabled(true);
                    tvTakeIn.setCompoundDrawables(null, null, null, null);
                }
                break;
            case 3://活动进行中
                // Status 4 keeps the live-scene button with the detail link shown and reminds the
                // user to sign in if getSignIn is false; statuses 2 and 5 do the same with the
                // link hidden.
                if (applyStatus == 4) {
                    tvSignDetail.setVisibility(View.VISIBLE);
                    tvTakeIn.setText("看现场");
                    tvTakeIn.setEnabled(true);
                    tvTakeIn.setCompoundDrawables(null, null, null, null);
                    if (!bean.getSignIn()) {   //签到提醒
                        showSignInDialog();
                    }
                } else if (applyStatus == 0) { //报名审核中
                    tvSignDetail.setVisibility(View.VISIBLE);
                    tvTakeIn.setEnabled(false);
                    tvTakeIn.setText("报名审核中");
                    tvTakeIn.setCompoundDrawables(null, null, null, null);
                } else if (applyStatus == 2 || applyStatus == 5) {
                    tvTakeIn.setText("看现场");
                    tvTakeIn.setEnabled(true);
                    tvTakeIn.setCompoundDrawables(null, null, null, null);
                    tvSignDetail.setVisibility(View.GONE);
                    if (!bean.getSignIn()) {   //签到提醒
                        showSignInDialog();
                    }
                } else {//进行中，其他，对外展示 结束
                    tvSignDetail.setVisibility(View.GONE);
                    tvTakeIn.setEnabled(false);
                    tvTakeIn.setText("报名结束");
                    tvTakeIn.setCompoundDrawables(null, null, null, null);
                }
                break;
            case 4://活动已经结束
                if (applyStatus == 2 || applyStatus == 4) {
                    tvSignDetail.setVisibility(View.GONE);
                    // After the activity ends, dissolve flag 1 turns the button into a disabled
                    // ended label; otherwise the live scene stays open and the user is reminded to
                    // sign out if getSignOut is false.
                    if (bean.getDissolveFlag() ==1){
                        tvTakeIn.setText("活动已结束");
                        tvTakeIn.setEnabled(false);
                        tvTakeIn.setCompoundDrawables(null, null, null, null);
                    }else {
                        tvTakeIn.setText("看现场");
                        tvTakeIn.setEnabled(true);
                        tvTakeIn.setCompoundDrawables(null, null, null, null);
                        if (!bean.getSignOut()) {
                            showSignOutDialog();
                        }
                    }
                } else {//活动已结束，其他情况 对外显示
                    tvSignDetail.setVisibility(View.GONE);
                    tvTakeIn.setText("活动已结束");
                    tvTakeIn.setEnabled(false);
                    tvTakeIn.setCompoundDrawables(null, null, null, null);
                }

                break;
            case 5://活动已取消
                tvSignDetail.setVisibility(View.GONE);
                tvTakeIn.setText("活动已取消");
                tvTakeIn.setEnabled(false);
                tvTakeIn.setCompoundDrawables(null, null, null, null);
                break;

        }

    }

    /**
     * Skipped once it has been shown. A user who is not logged in goes to login without setting
     * the flag, so a later render can try again; the right button opens the check-in screen and
     * the left does nothing.
     */
    private void showSignInDialog() {
        if (showSignIn) {
            return;
        }
        if (!CacheHelp.instance().isLogin()) {
            ActLogin.toActivity(this);
            return;
        }
        CommonDialogHelper commonDialogHelper = new CommonDialogHelper();
        commonDialogHelper.showCommonDialog(this, "签到提醒",
                "活动已开始，到场签到",
                "稍后签到", "立即签到", new ICommonListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        KidJoinCheckInActivity.toActivity(ActDetailjoinedActivity.this,
                                mKidActDetailBean.getActId(), false);
                    }
                });
        showSignIn = true;
    }

    /**
     * Same once-only pattern as the sign-in reminder, and its right button opens the same check-in
     * screen with the same false argument.
     */
    private void showSignOutDialog() {
        if (showSignOut) {
            return;
        }
        if (!CacheHelp.instance().isLogin()) {
            ActLogin.toActivity(this);
            return;
        }
        CommonDialogHelper commonDialogHelper = new CommonDialogHelper();
        commonDialogHelper.showCommonDialog(this, "签退提醒",
                "活动已结束，离场签退",
                "稍后签退", "立即签退", new ICommonListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        KidJoinCheckInActivity.toActivity(ActDetailjoinedActivity.this,
                                mKidActDetailBean.getActId(), false);
                    }
                });
        showSignOut = true;
    }

    /**
     * Activity statuses 0 to 5 each map to their own status icon; any other value falls back to
     * the general signing icon used on the detail screen.
     */
    private int getSignDrawbleRes(int activateStatus) {
        switch (activateStatus) {
            case 0:  // 报名未开始
                return R.drawable.ic_act_status_sign_unstart;
            case 1://报名开始
                return R.drawable.ic_act_status_signing;
            case 2://报名已结束 活动未开始
                return R.drawable.ic_act_status_act_unstart;
            case 3://活动进行中
                return R.drawable.ic_act_status_acting;
            case 4://活动已经结束
                return R.drawable.ic_act_status_finish;
            case 5://活动已取消
                return R.drawable.ic_act_status_cancel;

        }
        return R.drawable.ic_actdetail_signing;
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id that initView looks up, or findViewById returns null
        // and the first use of that view throws.
        return R.layout.act_detail_joined;
    }

}
