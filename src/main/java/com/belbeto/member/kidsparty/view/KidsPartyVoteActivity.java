/*
 * Shows one vote and lets the user vote, share it or open its settings. start() passes the child
 * activity id and vote id as extras, and initData reads them and calls reload to request the vote
 * detail. A key 4 callback rebuilds the tab pager: a voting tab always, plus an explanation tab
 * when the vote has content. It then posts setData, which fills the header and pushes the bean
 * into each fragment. Key 5 shows the error view, and key 6 triggers another reload. Closing the
 * screen posts an event on the bus.
 */
package com.belbeto.member.kidsparty.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.common.collect.Lists;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.MyFragmentAdapter;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.kidsparty.bean.KidsPartyVoteBean;
import com.belbeto.member.kidsparty.pop.KidsPartyVoteSetPopup;
import com.belbeto.member.kidsparty.pop.KidsPartyVoteSharePopup;
import com.belbeto.member.kidsparty.presenter.KidsPartyVotePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.tool.ViewPager2Helper;
import com.belbeto.member.view.PublicEmptyView;
import com.belbeto.member.view.magicindicator.titles.ScaleTransitionPagerTitleView;
import com.yalantis.ucrop.util.DensityUtil;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 功能描述：投票
 */
public class KidsPartyVoteActivity extends StatusBarAct implements IPresenterListener {
    public static final String CHILD_ACT_ID = "childActId";
    public static final String VOTE_ID = "voteId";

    /**
     * Both ids are read back in initData; voteId drives every detail request and childActId is
     * only passed to the share popup.
     */
    public static void start(Context context, String childActId, String voteId) {
        Intent intent = new Intent(context, KidsPartyVoteActivity.class);
        intent.putExtra(CHILD_ACT_ID, childActId);
        intent.putExtra(VOTE_ID, voteId);
        context.startActivity(intent);
    }

    private AppBarLayout appBar;
    private View toolbar;
    private ImageView ivCover;
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvShare;
    private TextView tvSet;
    private ImageView ivSign;
    private TextView tvVote;
    private MagicIndicator magicIndicator;
    private ViewPager2 mViewPager2;
    private PublicEmptyView errorView;

    private KidsPartyVotePresenter presenter;
    private MyFragmentAdapter myFragmentAdapter;
    private String childActId;
    private String voteId;
    private KidsPartyVoteBean voteBean;
    private KidsPartyVoteSetPopup setPopup;
    private List<String> tabTitles;
    private CommonNavigator commonNavigator;
    private List<Fragment> fragments;


    /**
     * Creates the presenter lazily on first use, so reload and vote share one instance bound to
     * this activity's lifecycle.
     */
    public KidsPartyVotePresenter getPresenter() {
        if (presenter == null) {
            presenter = new KidsPartyVotePresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("投票");
        appBar = findViewById(R.id.appBar);
        toolbar = findViewById(R.id.toolbar);
        ivCover = findViewById(R.id.iv_cover);
        tvTitle = findViewById(R.id.tv_title);
        tvTime = findViewById(R.id.tv_time);
        tvShare = findViewById(R.id.tv_share);
        tvSet = findViewById(R.id.tv_set);
        tvVote = findViewById(R.id.tv_vote);
        ivSign = findViewById(R.id.iv_sign);
        errorView = findViewById(R.id.error_view);

        addOnClickListener(R.id.tv_share, R.id.tv_set, R.id.tv_vote);
        // The error view's button repeats the detail request, the same path used after a load
        // failure.
        errorView.setListener(new PublicEmptyView.ButtonClickListener() {
            @Override
            public void onButtonClick(PublicEmptyView view) {
                reload();
            }
        });
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Shows the compact toolbar only when the collapse offset exactly equals the cover
                // height minus 12dp. For example, with a 600px cover and 12dp equal to 36px, it
                // shows only at an offset of -564.
                toolbar.setVisibility(Math.abs(verticalOffset) == ivCover.getHeight() - ScreenUtils.dp2px(getContext(), 12) ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Runs on every successful detail load, so tabs, fragments and the adapter are all replaced
     * each time. The position argument selects the initial page.
     */
    private void initViewPage(int position, boolean isHasExplain) {
        tabTitles = Lists.newArrayList();
        fragments = Lists.newArrayList();

        tabTitles.add("参与投票");
        fragments.add(new KidsPartyVoteFragment());
        if (isHasExplain) {
            tabTitles.add("投票说明");
            fragments.add(new KidsPartyVoteExplainFragment());
        }

        magicIndicator = findViewById(R.id.indicator);
        mViewPager2 = findViewById(R.id.view_pager2);

        myFragmentAdapter = new MyFragmentAdapter(this, fragments, false);
        mViewPager2.setAdapter(myFragmentAdapter);
        // Keeps every page alive offscreen, which lets setData reach both fragments even when the
        // explanation tab has not been visited.
        mViewPager2.setOffscreenPageLimit(fragments.size());
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context, DensityUtil.dip2px(getContext(), 6));
                simplePagerTitleView.setNormalColor(getContext().getResources().getColor(R.color.color_666666));
                simplePagerTitleView.setSelectedColor(getContext().getResources().getColor(R.color.color_1dd2c6));
                simplePagerTitleView.setTextSize(14.0f);
                simplePagerTitleView.setMinScale(1f);
                // The first tab gets a 12dp left padding and later tabs get 23dp; all tabs get
                // 23dp on the right.
                int left = ScreenUtils.dp2px(getContext(), index == 0 ? 12 : 23);
                int right = ScreenUtils.dp2px(getContext(), 23);
                simplePagerTitleView.setPadding(left, simplePagerTitleView.getPaddingTop(), right, simplePagerTitleView.getPaddingBottom());
                simplePagerTitleView.setText(tabTitles.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager2.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(getContext());
                indicator.setColors(getContext().getResources().getColor(R.color.color_1dd2c6));
                indicator.setRoundRadius(ScreenUtils.dp2px(getContext(), 10));
                indicator.setLineWidth(ScreenUtils.dp2px(getContext(), 12));
                indicator.setLineHeight(ScreenUtils.dp2px(getContext(), 3));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPager2Helper.bind(magicIndicator, mViewPager2);
        mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
            }
        });

        // Jumps to the requested page without animation; callers pass 0.
        mViewPager2.setCurrentItem(position, false);
    }

    @Override
    protected void initData() {
        super.initData();
        childActId = getIntent().getStringExtra(CHILD_ACT_ID);
        voteId = getIntent().getStringExtra(VOTE_ID);
        reload();
    }

    private void reload() {
        getPresenter().voteDetail(voteId);
    }

    /**
     * A null bean shows only the error view and leaves the old header and fragments as they were.
     */
    private void setData(KidsPartyVoteBean bean) {
        voteBean = bean;
        if (bean == null) {
            errorView.setVisibility(View.VISIBLE);
            return;
        } else {
            errorView.setVisibility(View.GONE);
        }
        tvTitle.setText(bean.getTitle());
        tvTime.setText(DateUtils.getInstance().formatInstance(bean.getEndTime(), "yyyy-MM-dd HH:mm") + "截止投票");
        tvShare.setVisibility(bean.getShareLimit() == 1 ? View.VISIBLE : View.GONE);
        tvSet.setVisibility(bean.getUserType() == 1 ? View.VISIBLE : View.GONE);

        GlideUtil.load(this, ivCover, UrlUtil.getConverImageUrl(bean.getCoverUrl()));
        // The cover is hidden when its URL is empty, although a load is still issued for the
        // converted URL.
        ivCover.setVisibility(!TextUtils.isEmpty(bean.getCoverUrl()) ? View.VISIBLE : View.GONE);

        // The user counts as having voted if any option has isVote equal to 1. This decides the
        // button state and is passed to the vote fragment.
        boolean isVote = false;
        if (!CollectionUtil.isEmptyOrNull(bean.getSelectList())) {
            for (KidsPartyVoteBean.SelectListDTO dto : bean.getSelectList()) {
                if (dto.getIsVote() == 1) {
                    isVote = true;
                    break;
                }
            }
        }
        // Any status other than 1, 2 or 3 leaves the button's text and enabled state unchanged.
        switch (bean.getVoteStatus()) {
            case 1://进行中
                ivSign.setImageResource(R.drawable.icon_vote_ing);
                if (isVote) {
                    tvVote.setText("已经投过票了");
                    tvVote.setEnabled(false);
                } else {
                    tvVote.setText("投票");
                    tvVote.setEnabled(true);
                }
                break;
            case 2://已结束
                ivSign.setImageResource(R.drawable.icon_vote_end);
                tvVote.setEnabled(false);
                tvVote.setText("已结束");
                break;
            case 3://已暂停
                ivSign.setImageResource(R.drawable.icon_vote_pause);
                tvVote.setEnabled(false);
                tvVote.setText("已暂停");
                break;
        }

        // Relies on fragments having been built by initViewPage; the key 4 callback always builds
        // them before posting this call.
        for (Fragment fragment : fragments) {
            if (fragment instanceof KidsPartyVoteFragment) {
                KidsPartyVoteFragment fm = (KidsPartyVoteFragment) fragment;
                fm.setData(bean, isVote);
            } else if (fragment instanceof KidsPartyVoteExplainFragment) {
                KidsPartyVoteExplainFragment fm = (KidsPartyVoteExplainFragment) fragment;
                fm.setData(bean);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share:
                // The share and set actions do nothing until a detail has loaded.
                if (voteBean == null) break;
                KidsPartyVoteSharePopup.show(this, childActId, voteBean);
                break;
            case R.id.tv_set:
                if (voteBean == null) break;
                // The popup is kept in a field so a later detail load can push new data into it
                // while it is open. Its refresh action reloads, and its delete action closes this
                // screen.
                setPopup = KidsPartyVoteSetPopup.create(this, voteBean, new KidsPartyVoteSetPopup.CallBack() {
                    @Override
                    public void refresh() {
                        reload();
                    }

                    @Override
                    public void delete() {
                        finish();
                    }
                });
                setPopup.show();
                break;
            case R.id.tv_vote:
                if (voteBean != null) {
                    // Sends the ids currently selected in the voting fragment.
                    getPresenter().vote(voteBean.getVoteId(), getSelectIds());
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Takes the selection from the first voting fragment found; it returns null only if the list
     * holds none.
     */
    public List<String> getSelectIds() {
        List<String> ids = null;
        for (Fragment fragment : fragments) {
            if (fragment instanceof KidsPartyVoteFragment) {
                KidsPartyVoteFragment fm = (KidsPartyVoteFragment) fragment;
                ids = fm.getSelectIds();
                break;
            }
        }
        return ids;
    }


    @Override
    public void onRemoteDataCallBack(int key, Object obj) {
        switch (key) {
            case 4:
                if (obj instanceof KidsPartyVoteBean) {
                    // Builds the pager first, then defers setData with post so it runs on a later
                    // main-thread pass, after the new adapter has been attached.
                    initViewPage(0, !CollectionUtil.isEmptyOrNull(((KidsPartyVoteBean) obj).getVoteContent()));
                    mViewPager2.post(() -> {
                        KidsPartyVoteBean bean = (KidsPartyVoteBean) obj;
                        setData(bean);
                        if (setPopup != null && setPopup.isShow()) {
                            setPopup.setData(bean);
                        }
                    });
                }
                break;
            case 6:
                // Key 6 refreshes the detail, which also updates the button state and an open
                // settings popup.
                reload();
                break;
            case 5:
                setData(null);
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Posts true on this key after closing, so any listener on it can refresh its vote
        // records. This includes closing through the popup's delete action.
        LiveEventBus.get("kids_partyREFRESH_VOTE_RECORD").post(true);
    }


    public Context getContext() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kids_party_vote;
    }
}
