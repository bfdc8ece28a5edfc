/*
 * Shows the managing view of one kid-party activity, identified by the actId extra that toActivity
 * puts into the launching intent. Each onResume asks KidsPartyPresenter for the activity detail,
 * statistics, question summary and question list, and the presenter answers through
 * onRemoteDataCallBack, where serviceCode 1 to 4 picks which part of the page to fill. The detail
 * result is kept in actDetailBean and drives which buttons show, according to review state and
 * activity status. The statistics result sets totalApplyNum, and showPop waits until both results
 * have arrived. Click handlers open sharing, group chat, editing, check-in, question and data
 * pages, while a scroll listener fades the title bar in over the banner image.
 */
package com.belbeto.member.kidsparty.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cc.shinichi.library.ImagePreview;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.create.utils.CreateJumpUtils;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.kidsparty.ActDetailjoinedActivity;
import com.belbeto.member.kidsparty.KidCheckActivity;
import com.belbeto.member.kidsparty.adapter.ActDetailAdvisoryAdapter;
import com.belbeto.member.kidsparty.bean.ActAskInfoBean;
import com.belbeto.member.kidsparty.bean.ActAskListBean;
import com.belbeto.member.kidsparty.bean.ActStatisticsBean;
import com.belbeto.member.kidsparty.bean.ActivityInfoBean;
import com.belbeto.member.kidsparty.bean.KidActDetailBean;
import com.belbeto.member.kidsparty.bean.KidActSignStatics;
import com.belbeto.member.kidsparty.bean.KidsPartyShareEty;
import com.belbeto.member.kidsparty.fragment.OrganizeAuditListFragment;
import com.belbeto.member.kidsparty.pop.KidsPartySharePopup;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.kidsparty.pop.solitaire.KidActivityManagePop;
import com.belbeto.member.kidsparty.presenter.KidsPartyPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.userinfo.ProgressPop;
import com.belbeto.member.view.ScaleImageView;
import com.belbeto.member.web.ActWebView;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.StatusBar;

import java.text.MessageFormat;
import java.util.List;

public class ActDetailsOrganizeActivity extends StatusBarAct implements IPresenterListener {

    /**
     * Null until the first serviceCode 1 callback delivers a detail. Click handlers that need it
     * return early while it is null, and each resume's reload replaces it.
     */
    private KidActDetailBean actDetailBean;
    /**
     * Activity id as text, read from the "actId" extra. It stays null when the extra is missing,
     * and then onResume loads nothing. Several handlers pass it to Long.parseLong, which throws
     * unless it holds numeric text.
     */
    String actId;

    /**
     * Reads actId back under the same "actId" key that toActivity writes. A missing intent or
     * extras bundle leaves actId null.
     */
    @Override
    protected void getData(Bundle bundle) {
        super.getData(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle b = intent.getExtras();
            if (b != null) {
                actId = b.getString("actId");
            }
        }
    }

    /**
     * Entry point for other screens: it packs the id under the "actId" key so that getData can
     * read it back after launch.
     */
    public static void toActivity(Context context, String actId) {
        Bundle b = new Bundle();
        Intent intent = new Intent(context, ActDetailsOrganizeActivity.class);
        b.putString("actId", actId);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_act_details_organize;
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }
    /**
     * Created in initData with this activity as the listener, so its results reach
     * onRemoteDataCallBack keyed by service code.
     */
    KidsPartyPresenter mPartyPresenter;

    @Override
    protected void initData() {
        mPartyPresenter = new KidsPartyPresenter(this, mLifecycle, this);
    }

    FrameLayout mFlNewAskTip;
    TextView mTvNewAskNum;
    ImageView mImgAskTip;
    ImageView mImgTitleBg;
    ImageView mImgBg;
    View layoutNewAsk;
    ImageView mImgBack;
    TextView mTvTitle;
    RTextView mTvShare;
    TextView mTvAskTotalNum;

    LinearLayout mLlStatistics;
    TextView mTvAllBrowse;
    TextView mTvAllApply;
    TextView mTvAllJoin;
    TextView mTvAllIncome;
    TextView mTvDataRefreshTime;

    TextView mTvEmptyData;
    TextView mTvEmptyAsk;
    TextView mTvEmptyAudit;

    LinearLayout mLinAuditFailTip;
    TextView mTvFailTip;


    TextView mTvMoreData;
    TextView tvPreview;
    LinearLayout mLinActTypeParent;
    ViewPager2 mViewPager2;
    TabLayout mTabLayout;
    RTextView mTvManage;
    ImageView mImPopBg;
    ProgressPop mProgressDialog;

    TextView mTvActName;
    TextView mTvBaomingTime;
    TextView mTvAddressName;
    TextView mTvActTime;

    NestedScrollView mNestedScrollView;

    TextView mTvBrowseNum;
    TextView mTvBaomingNum;

    ActDetailAdvisoryAdapter mAskAdapter;

    RelativeLayout mFlBottomBtn;
    TextView mTvInteraction, mTvApplyFee;

    /**
     * Tab labels for the audit pager. The array length sets the page count, and each index serves
     * as both the fragment position and the tab text, so the two stay aligned.
     */
    private String[] tabArray = new String[]{"报名", "取消报名"};

    private LinearLayout llActDetailIntro;
    private ImageView ivExpand;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        FrameLayout flTitle = findViewById(R.id.fl_title);
        StatusBar.addStatusView(flTitle, this);
        // The title bar height becomes the status bar height plus 45dp. For example, a 72px status
        // bar on a density-3 screen gives 72 + 135 = 207px. The new height is written into the
        // existing params object.
        ViewGroup.LayoutParams params = flTitle.getLayoutParams();
        params.height = StatusBar.getStatusBarHeight(this) + DpSpUtils.dip2px(this, 45);
        mTvActName = findViewById(R.id.tv_act_name);
        mTvBaomingTime = findViewById(R.id.tv_baoming_time);
        mTvAddressName = findViewById(R.id.tv_address_name);
        mTvActTime = findViewById(R.id.tv_act_time);
        mLinAuditFailTip = findViewById(R.id.lin_audit_fail_tip);
        mTvFailTip = findViewById(R.id.tv_fail_tip);
        mNestedScrollView = findViewById(R.id.nestedScrollview);

        mImgBg = findViewById(R.id.img_bg);
        mImgTitleBg = findViewById(R.id.img_title_bg);
        mImgBack = findViewById(R.id.img_back);
        mTvTitle = findViewById(R.id.tv_title);
        mTvShare = findViewById(R.id.tv_share);
        mTvManage = findViewById(R.id.tv_manage);
        mImPopBg = findViewById(R.id.img_pop_bg);
        mFlBottomBtn = findViewById(R.id.fl_bottom_btn);
        mTvInteraction = findViewById(R.id.tv_interaction);
        mTvApplyFee = findViewById(R.id.tv_apply_fee);
        llActDetailIntro = findViewById(R.id.llActDetailIntro);
        ivExpand = findViewById(R.id.ivExpand);

        mTvBrowseNum = findViewById(R.id.tv_browse_num);

        mTvAllBrowse = findViewById(R.id.tv_all_browse);
        mTvAllApply = findViewById(R.id.tv_all_apply);
        mTvAllJoin = findViewById(R.id.tv_all_join);
        mTvAllIncome = findViewById(R.id.tv_all_income);

        layoutNewAsk = findViewById(R.id.layout_new_ask);
        mTvNewAskNum = findViewById(R.id.tv_new_ask_num);
        mImgAskTip = findViewById(R.id.img_ask_tip);
        mTvAskTotalNum = findViewById(R.id.tv_ask_total_num);
        mFlNewAskTip = findViewById(R.id.fl_new_ask_tip);
        mTvDataRefreshTime = findViewById(R.id.tv_data_refresh_time);
        mLinActTypeParent = findViewById(R.id.lin_act_type_parent);

        RecyclerView mRcAskList = findViewById(R.id.recycler_ask);
        mRcAskList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is kept in mAskAdapter so that the serviceCode 3 callback can fill it with
        // questions later.
        mRcAskList.setAdapter(mAskAdapter = new ActDetailAdvisoryAdapter());

        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager2 = findViewById(R.id.view_pager2);

        mTvBaomingNum = findViewById(R.id.tv_baoming_num);
        mTvEmptyData = findViewById(R.id.tv_empty_data);
        mTvEmptyAsk = findViewById(R.id.tv_empty_ask);
        mTvEmptyAudit = findViewById(R.id.tv_empty_audit);
        mLlStatistics = findViewById(R.id.ll_statistics);
        mTvMoreData = findViewById(R.id.tv_data_more);
        tvPreview = findViewById(R.id.tv_preview);
        // The scroll and click listeners are attached last, after every view field they use has
        // been found.
        setNestScroll();
        setListener();
    }

    private void setListener() {

        // A manual refresh shows a progress pop and requests statistics again. The serviceCode 2
        // callback dismisses the pop when the result comes back.
        AppUtils.preventRepeatedClick(mTvDataRefreshTime, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog = ProgressPop.show(ActDetailsOrganizeActivity.this);
                mProgressDialog.setContent("更新中...");
                mPartyPresenter.getChildStatistics(actId, 2);
            }
        });

        AppUtils.preventRepeatedClick(ivExpand, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag works as a toggle. With "0" the intro shrinks to a 40dp strip and the
                // tag becomes "1"; any other value restores wrap_content height and stores "0".
                // getTag must return non-null before the first click, because equals is called on
                // it.
                if (ivExpand.getTag().equals("0")) {
                    ivExpand.setTag("1");
                    ivExpand.setImageResource(R.drawable.ic_actdetail_expand_more);

                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) llActDetailIntro.getLayoutParams();
                    linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    linearParams.height = ScreenUtils.dp2px(ActDetailsOrganizeActivity.this, 40);
                    llActDetailIntro.setLayoutParams(linearParams);

                } else {
                    ivExpand.setTag("0");
                    ivExpand.setImageResource(R.drawable.ic_actdetail_expand);

                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) llActDetailIntro.getLayoutParams();
                    linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    llActDetailIntro.setLayoutParams(linearParams);
                }

            }
        });

        AppUtils.preventRepeatedClick(mImgBack, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        AppUtils.preventRepeatedClick(mTvAskTotalNum, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("actId", actId);
                startActivity(ActQuestionListActivity.class, bundle);
            }
        });

        //编辑且重新提审
        AppUtils.preventRepeatedClick(findViewById(R.id.tv_modify), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the id to the create flow as a long with a true flag. actId must parse as
                // a long, or this click throws.
                CreateJumpUtils.startAct(ActDetailsOrganizeActivity.this, Long.parseLong(actId), true);

            }
        });

        AppUtils.preventRepeatedClick(findViewById(R.id.tv_data_more), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActWebView.startDataOverView(ActDetailsOrganizeActivity.this, actId);
            }
        });
        AppUtils.preventRepeatedClick(findViewById(R.id.tv_preview), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActDetailjoinedActivity.toActivity(ActDetailsOrganizeActivity.this, actDetailBean, true);
            }
        });
        AppUtils.preventRepeatedClick(findViewById(R.id.tv_interaction), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actDetailBean == null) {
                    return;
                }
                // Joins the activity's group chat first and opens the chat room only on success.
                // Of the failure codes, only 10015 and 10010 produce a toast; any other failure is
                // silent.
                mPartyPresenter.joinGroup(true, actDetailBean.getGroupId(), "", new IPlayListener.IJoinGroup() {
                    @Override
                    public void onSuccess() {
                        KidsPartyChatRoomActivity.toActivity(ActDetailsOrganizeActivity.this, actId);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        if (errorCode == 10015 || errorCode == 10010) {
                            CustomToast.showToast(ActDetailsOrganizeActivity.this, "活动结束啦，群聊已自动解散");
                        }
                    }
                });

            }
        });
        AppUtils.preventRepeatedClick(findViewById(R.id.tv_manage), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actDetailBean == null) {
                    return;
                }
                // The manage pop reports a type. Type 3 asks for confirmation and then dissolves
                // the activity, and type 2 opens QR check-in with the id as a long. Any other
                // value does nothing here.
                KidActivityManagePop.show(ActDetailsOrganizeActivity.this, actDetailBean,
                        new PopCallback<Integer>() {
                            @Override
                            public void callback(Integer type) {
                                if (type == 3) {// 活动解散
                                    CommonDialog commonDialog = new CommonDialog(ActDetailsOrganizeActivity.this);
                                    commonDialog.setButton("是", "否");
                                    commonDialog.setTitleContent("是否解散活动", "解散后用户将无法报名", 17);
                                    // The left button, labelled yes, triggers the dissolve. Its
                                    // result data is cast to String and shown as a toast.
                                    commonDialog.setLeftOnClickListener(new CommonDialog.onLeftOnClickListener() {
                                        @Override
                                        public void leftClick() {
                                            mPartyPresenter.activityDissolve(actId, new IPresenterListener() {
                                                @Override
                                                public void onRemoteDataCallBack(int serviceCode, Object data) {
                                                    CustomToast.showToast(ActDetailsOrganizeActivity.this, (String) data);
                                                }
                                            });
                                        }
                                    });
                                    commonDialog.show();
                                }

                                if (type == 2) {// 二维码签到
                                    KidCheckActivity.toActivity(ActDetailsOrganizeActivity.this, Long.parseLong(actId));
                                }

                            }
                        });
            }
        });

        AppUtils.preventRepeatedClick(mTvShare, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharePop(actId);
            }
        });
        AppUtils.preventRepeatedClick(mImgBg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actDetailBean == null) {
                    return;
                }
                // Tapping the banner previews the intro image at full size. The preview URL goes
                // through getConversionUrl, while setViewData loads the banner itself through
                // getConverImageUrl.
                previewImage(UrlUtil.getConversionUrl(actDetailBean.getIntroUrl()));
            }
        });
        AppUtils.preventRepeatedClick(mImPopBg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay that showPop may reveal hides on any tap.
                mImPopBg.setVisibility(View.GONE);
            }
        });
    }

    private void previewImage(String url) {
        // Opens a single-image previewer at index 0, with the download button hidden.
        ImagePreview.getInstance().setContext(this).setIndex(0)
                .setShowDownButton(false)
                .setImage(url).start();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Without an id nothing is requested, and the page stays in its layout state.
        if (TextUtils.isEmpty(actId)) {
            return;
        }
        // Every resume reloads all sections, so returning from the edit, check-in or chat screens
        // shows fresh data. The results may come back in either order, which is why showPop checks
        // both of its inputs.
        mPartyPresenter.getChildActdetail(actId);
        // Rebuilds the audit pager on each resume so that its fragments are recreated for the
        // current id.
        setAuditViewPager2Listener(actId);
        // 统计相关信息
        mPartyPresenter.getChildStatistics(actId, 2);
        mPartyPresenter.getActAskInfo(actId);
        mPartyPresenter.getActAskList(actId, 1, 2, "1");
        // Uses a separate listener: applyTotalNum from the sign statistics decides whether the
        // audit tabs or the empty audit text are shown.
        mPartyPresenter.getStatics(Long.parseLong(actId),
                new IPresenterListener() {
                    @Override
                    public void onRemoteDataCallBack(int serviceCode, Object data) {
                        KidActSignStatics mStatics = (KidActSignStatics) data;
                        setAuditEmpty(mStatics.getApplyTotalNum());
                    }
                });
    }

    private void showSharePop(String actId) {
        // Sharing needs the user type from the detail, so it is skipped until the detail has
        // loaded.
        if (actDetailBean == null) {
            return;
        }
        KidsPartySharePopup.show(ActDetailsOrganizeActivity.this, KidsPartyShareEty.createChatRoomEty(actId, 1, actDetailBean.getUserType()));
    }

    private void setNestScroll() {
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The title bar fades with scrolling. At the top it is transparent and the back
                // icon is white. Within the banner height, alpha is scrollY / bannerHeight; for
                // example, 150 / 600 gives 0.25. Past the banner it is opaque. The back icon's
                // tint changes only at the two ends, not inside the banner range.
                int bannerHeight = mImgBg.getHeight();
                Log.e("nestedScrollView", "nestedScrollView=" + scrollY);
                if (scrollY <= 0) {   //设置标题的背景颜色
                    mImgTitleBg.setAlpha(0);
                    mImgBack.setAlpha(1f);
                    mTvTitle.setAlpha(0f);
                    iconColorFilter(Color.parseColor("#ffffff"));
                } else if (scrollY > 0 && scrollY < bannerHeight) { //在banner范围内按滑动比例渐变
                    float scale = (float) scrollY / bannerHeight * 1.0f;
                    mImgTitleBg.setAlpha(scale);
                    mTvTitle.setAlpha(scale);
                    mImgBack.setAlpha(scale);
                } else {
                    mTvTitle.setAlpha(1f);
                    mImgTitleBg.setAlpha(1f);
                    // Past the banner the header is opaque and the back icon is tinted black. The
                    // back icon's alpha is reset to fully opaque here.
                    mImgBack.setAlpha(1f);
                    iconColorFilter(Color.parseColor("#000000"));
                }
            }
        });
    }

    /***
     * 给返回图标着色
     */
    public void iconColorFilter(int color) {
        // SRC_ATOP paints the given color over only the icon's opaque pixels, so the back arrow
        // keeps its shape but takes the new color.
        PorterDuffColorFilter mColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        mImgBack.setColorFilter(mColorFilter);
    }

    private TabLayoutMediator mTabMediator;

    private void setAuditViewPager2Listener(String actId) {
        // Any previous mediator is detached first, so only one mediator links the tab layout to
        // the pager across repeated resumes. attach is called only after the adapter is set,
        // because the mediator needs the pager's adapter to build the tabs.
        if (mTabMediator != null) {
            mTabMediator.detach();
        }
        mViewPager2.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Each page is an OrganizeAuditListFragment built for its tab position, this
                // activity's id and the "detail" source.
                return OrganizeAuditListFragment.newInstance(position, actId, "detail");
            }

            @Override
            public int getItemCount() {
                return tabArray.length;
            }
        });
        mTabMediator = new TabLayoutMediator(mTabLayout, mViewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(tabArray[position]);
            }
        });
        mTabMediator.attach();
    }

    /**
     * Maps activity status 0 to 5 to a badge drawable. Any other status leaves 0, which names no
     * resource.
     */
    private int getActStatusImage(KidActDetailBean kidActDetailBean) {
        int imageId = 0;
        switch (kidActDetailBean.getActStatus()) {
            case 0:
                imageId = R.drawable.act_status_baoming_nostart;
                break;
            case 1:
                imageId = R.drawable.act_status_baoming;
                break;
            case 2:
                imageId = R.drawable.act_status_act_nostart;
                break;
            case 3:
                imageId = R.drawable.ic_act_status_acting;
                break;
            case 4:
                imageId = R.drawable.act_status_end;
                break;
            case 5:
                imageId = R.drawable.act_status_cancel;
                break;
        }
        return imageId;
    }


    @Override
    public void onRemoteDataCallBack(int serviceCode, Object data) {
        // serviceCode 1 carries the detail. A null payload is ignored, so the previous detail and
        // views stay as they were.
        if (serviceCode == 1) {
            if (data == null) {
                return;
            }
            actDetailBean = (KidActDetailBean) data;
            // The new-question panel shows only when advisoryLimit is 1.
            layoutNewAsk.setVisibility(actDetailBean.getAdvisoryLimit() == 1 ? View.VISIBLE : View.GONE);
            setViewData(actDetailBean);
            showPop();
        } else if (serviceCode == 2) { // 统计相关信息
            // Dismisses the progress pop if a manual refresh opened it. Automatic loads on resume
            // never create it.
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            ObjectEty objectEty = ((ObjectEty) data);
            ActStatisticsBean mActStatisticsBean = (ActStatisticsBean) objectEty.getData();
            // The empty state applies when there are no statistics or zero page views. For
            // example, totalPageView 0 hides the statistics row, the refresh time and the more
            // link, even if other totals are nonzero.
            if (mActStatisticsBean == null || mActStatisticsBean.getTotalPageView() == 0) {
                mTvEmptyData.setVisibility(View.VISIBLE);
                mLlStatistics.setVisibility(View.GONE);
                mTvDataRefreshTime.setVisibility(View.GONE);
                mTvMoreData.setVisibility(View.GONE);
            } else {
                mTvEmptyData.setVisibility(View.GONE);
                mLlStatistics.setVisibility(View.VISIBLE);
                mTvDataRefreshTime.setVisibility(View.VISIBLE);
                mTvMoreData.setVisibility(View.VISIBLE);
                mTvBrowseNum.setText(mActStatisticsBean.getTotalPageView() + "");
                setStatisticsAttr("总浏览(人)", mActStatisticsBean.getTotalUniqueVisitor() + "", mTvAllBrowse);
                setStatisticsAttr("总报名(人)", mActStatisticsBean.getTotalApplyNum() + "", mTvAllApply);
                setStatisticsAttr("总参与(人)", mActStatisticsBean.getTotalApplySuccessNum() + "", mTvAllJoin);
                setStatisticsAttr("总收入(元)", mActStatisticsBean.getTotalIncomeStr(), mTvAllIncome);
                // The refresh label passes the wrapper's server time through
                // DateUtils.getExSeconds, then adds the update suffix.
                mTvDataRefreshTime.setText(MessageFormat.format("{0}更新", DateUtils.getInstance().getExSeconds(objectEty.getTime())));
            }
            // totalApplyNum is updated on the empty branch too, so an activity with zero views but
            // a known apply count still feeds showPop.
            if (mActStatisticsBean != null) {
                totalApplyNum = mActStatisticsBean.getTotalApplyNum();
            }
            showPop();
        } else if (serviceCode == 3) {//活动提问列表
            // serviceCode 3 carries the question list. A null list or a total of 0 shows the empty
            // text and hides the link to the full question list.
            ActAskListBean actAskListBean = (ActAskListBean) data;
            if (actAskListBean == null || actAskListBean.getTotal() == 0) {
                mTvEmptyAsk.setVisibility(View.VISIBLE);
                mTvAskTotalNum.setVisibility(View.GONE);
            } else {
                mTvEmptyAsk.setVisibility(View.GONE);
                mTvAskTotalNum.setVisibility(View.VISIBLE);
                mAskAdapter.setList(actAskListBean.getList());
            }
        } else if (serviceCode == 4) {//活动提问详情
            ActAskInfoBean actAskInfoBean = (ActAskInfoBean) data;
            // The new-question badge shows only for a nonzero count. Both texts are set either
            // way, so the total link already has its count when the list callback makes it
            // visible.
            if (actAskInfoBean.getNewAskCount() == 0) {
                mFlNewAskTip.setVisibility(View.GONE);
            } else {
                mFlNewAskTip.setVisibility(View.VISIBLE);
            }
            mTvNewAskNum.setText(actAskInfoBean.getNewAskCount() + "条新咨询");
            mTvAskTotalNum.setText(actAskInfoBean.getAskCount() + "条咨询");
        }
    }

    /**
     * -1 means statistics have not arrived yet. showPop does nothing until a real count replaces
     * it.
     */
    private int totalApplyNum = -1;

    /**
     * Both the detail and statistics callbacks call this, so whichever arrives second decides. The
     * overlay appears only in sign-up status 1 with zero applicants: status 1 with totalApplyNum 0
     * shows it, and 3 applicants hide it. Other statuses leave the overlay as it was.
     */
    private void showPop() {
        if (actDetailBean == null || totalApplyNum == -1) {
            return;
        }
        if (!(actDetailBean.getActStatus() == 1)) { // 是否为报名期间
            return;
        }
        mImPopBg.setVisibility(totalApplyNum == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * kidActDetailBean and the actDetailBean field are the same object here, because the
     * serviceCode 1 branch assigns the field before calling this method.
     */
    private void setViewData(KidActDetailBean kidActDetailBean) {
        mTvTitle.setText(kidActDetailBean.getTitle());
        GlideUtil.load(this, mImgBg, UrlUtil.getConverImageUrl(kidActDetailBean.getIntroUrl()));
        // Fee type 0 shows free-of-charge text at 16sp. Any other type shows a 14sp yen sign
        // followed by the applyFee00 string at 20sp.
        if (kidActDetailBean.getApplyFeeType() == 0) {
            SpanUtils.with(mTvApplyFee)
                    .append("免费").setFontSize(16, true).create();
        } else {
            SpanUtils.with(mTvApplyFee)
                    .append("¥").setFontSize(14, true)
                    .append(kidActDetailBean.getApplyFee00()).setFontSize(20, true).create();
        }
        mTvAddressName.setText(kidActDetailBean.getActPlaceAddr() + "");
        mTvBaomingTime.setText(kidActDetailBean.getApplyStartTime() + " 至 " + kidActDetailBean.getApplyEndTime());
        mTvActTime.setText(kidActDetailBean.getActStartTime() + " 至 " + kidActDetailBean.getActEndTime());
        // The review state picks one of three layouts. 0 (under review) hides every action and
        // uses the audit badge, 1 (approved) shows actions by activity status, and any other value
        // hides actions and shows the reject reason with the failure badge.
        int actCheck = actDetailBean.getActCheck();//审核中0  已通过1  其他为不通过
        int imageId = 0;
        if (actCheck == 0) {
            mFlBottomBtn.setVisibility(View.GONE);
            tvPreview.setVisibility(View.GONE);
            imageId = R.drawable.act_status_audit;
            initActTitleAttr(actDetailBean, imageId);
            mLinAuditFailTip.setVisibility(View.GONE);
            mTvManage.setVisibility(View.GONE);
            mTvInteraction.setVisibility(View.GONE);
        } else if (actCheck == 1) {
            mFlBottomBtn.setVisibility(View.VISIBLE);
            mTvManage.setVisibility(View.VISIBLE);
            imageId = getActStatusImage(actDetailBean);
            initActTitleAttr(actDetailBean, imageId);
            mLinAuditFailTip.setVisibility(View.GONE);
            // Among approved activities, status 0 hides chat and preview, statuses 1 to 4 show
            // them, and status 5 hides the bottom bar and preview. Other status values change
            // nothing further.
            switch (actDetailBean.getActStatus()) {
                case 0:
                    mTvInteraction.setVisibility(View.GONE);
                    tvPreview.setVisibility(View.GONE);
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                    mTvInteraction.setVisibility(View.VISIBLE);
                    tvPreview.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    mFlBottomBtn.setVisibility(View.GONE);
                    tvPreview.setVisibility(View.GONE);
                    break;
            }
        } else {
            mTvInteraction.setVisibility(View.GONE);
            mTvManage.setVisibility(View.GONE);
            mFlBottomBtn.setVisibility(View.GONE);
            tvPreview.setVisibility(View.GONE);
            imageId = R.drawable.act_status_audit_fail;
            initActTitleAttr(actDetailBean, imageId);
            mLinAuditFailTip.setVisibility(View.VISIBLE);
            mTvFailTip.setText(actDetailBean.getRejectReason());
        }

        // The intro is rebuilt only when the content list is non-empty. With a null or empty list,
        // the views from an earlier load remain.
        if (kidActDetailBean.getContent() != null && kidActDetailBean.getContent().size() > 0)
            addActContentIntro(kidActDetailBean.getContent());

        // The type chips are cleared first so that the reload on each resume does not add
        // duplicates.
        mLinActTypeParent.removeAllViews();
        if (kidActDetailBean.getActTypes() != null && kidActDetailBean.getActTypes().size() > 0) {
            for (int i = 0; i < kidActDetailBean.getActTypes().size(); i++) {
                View typeItem = getLayoutInflater().inflate(R.layout.item_act_detail_type, null);
                TextView mTvType = typeItem.findViewById(R.id.tv_type);
                mTvType.setText(kidActDetailBean.getActTypes().get(i).getCateName());
                mLinActTypeParent.addView(typeItem);
            }

        }

    }

    /**
     * Rebuilds the intro in content order: type 1 items become text views, type 2 items become
     * images, and any other type is skipped.
     */
    private void addActContentIntro(List<ActivityInfoBean> content) {
        llActDetailIntro.removeAllViews();
        if (content.size() > 0) {
            for (ActivityInfoBean activityInfoBean : content) {
                if (activityInfoBean.getType() == 1) {
                    RTextView textView = createTextView(activityInfoBean);
                    llActDetailIntro.addView(textView);
                } else if (activityInfoBean.getType() == 2) {
                    View imageView = createImageView(activityInfoBean);
                    llActDetailIntro.addView(imageView);
                }
            }
        }
    }

    /**
     * Each text block is 14sp grey, fills the width and has a 10dp top margin to separate it from
     * the previous item.
     */
    private RTextView createTextView(ActivityInfoBean content) {
        RTextView view = new RTextView(ActDetailsOrganizeActivity.this);
        view.setText(content.getContent());
        view.setTextSize(14);
        view.setTextColor(Color.parseColor("#666666"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, ScreenUtils.dp2px(ActDetailsOrganizeActivity.this, 10), 0, 0);
        view.setLayoutParams(params);
        return view;
    }

    private View createImageView(ActivityInfoBean content) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        ScaleImageView imageView = new ScaleImageView(ActDetailsOrganizeActivity.this);
        imageView.setLayoutParams(params);
        // Glide loads the image as a bitmap. setResource first lets the base target show the plain
        // bitmap, then replaces it with a rounded drawable with a 50px corner radius.
        Glide.with(ActDetailsOrganizeActivity.this).asBitmap().load(UrlUtil.getConverImageUrl(content.getContent())).into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                super.setResource(resource);

                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                roundedBitmapDrawable.setCornerRadius(50f);
                imageView.setImageDrawable(roundedBitmapDrawable);
            }
        });


        // Tapping an intro image previews the same converted URL it was loaded from.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewImage(UrlUtil.getConverImageUrl(content.getContent()));
            }
        });

        return imageView;
    }

    /**
     * Builds the title as the status badge image, two spaces and the activity title in 16sp gray3.
     */
    private void initActTitleAttr(KidActDetailBean bean, int imageId) {
        SpanUtils.with(mTvActName)
                .appendImage(imageId, 2)
                .append("  " + bean.getTitle()).setFontSize(16, true)
                .setForegroundColor(getResources().getColor(R.color.gray3))
                .create();
    }

    /**
     * Renders a label in 14sp gray9, then three spaces and the value in bold 16sp gray3. For
     * example, an apply total of 12 reads as the apply label followed by "   12".
     */
    private void setStatisticsAttr(String oneTitle, String twoTitle, TextView mTextView) {
        SpanUtils.with(mTextView)
                .append(oneTitle).setFontSize(14, true)
                .setForegroundColor(getResources().getColor(R.color.gray9))
                .append("   " + twoTitle).setFontSize(16, true)
                .setBold().setForegroundColor(getResources().getColor(R.color.gray3))
                .create();
    }


    /**
     * A count of 0 swaps the audit tabs and pager for the empty audit text. Any other count,
     * including a negative one, shows the tabs.
     */
    public void setAuditEmpty(int totalApplyNum) {
        if (totalApplyNum == 0) {
            mTvEmptyAudit.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.GONE);
            mViewPager2.setVisibility(View.GONE);
        } else {
            mTvEmptyAudit.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.VISIBLE);
            mViewPager2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 100 and RESULT_OK closes this screen. Other results are
        // ignored, and the next onResume reloads the page.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
