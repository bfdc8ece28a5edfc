/*
 * Shows one shop activity's details and the paged list of groups already playing in it, and lets a
 * logged-in user open its intro, shop, package list or the create-play dialog. The activity id
 * comes from the launching intent and is used by two requests that initView starts one after the
 * other: a detail request that fills the header, tag list, banner and package strip, and the first
 * page of the playing-group list. The detail result is kept in mActDetionInfoBean, which the click
 * handlers read and which stays null until that request succeeds. Later pages of the list are
 * requested by the adapter's load-more callback.
 */
package com.belbeto.member.pinplay.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cc.shinichi.library.ImagePreview;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.gyf.immersionbar.ImmersionBar;
import com.belbeto.member.R;
import com.belbeto.member.dialog.ShareDialog;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.my.entity.PersonMainInfoBean;
import com.belbeto.member.my.presenter.MywalletPresenter;
import com.belbeto.member.my.presenter.PersonMainPagePresent;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.adapter.ActivitysBannerAdapter;
import com.belbeto.member.pinplay.adapter.ChoosePackageAdapter;
import com.belbeto.member.pinplay.adapter.HomeActsAdapter;
import com.belbeto.member.pinplay.adapter.PinTypeTagsAdapter;
import com.belbeto.member.pinplay.bean.ActDetionInfoBean;
import com.belbeto.member.pinplay.bean.CreateConfirmBean;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.bean.MenuBean;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.dialog.ConfirmPayDialog;
import com.belbeto.member.pinplay.dialog.ConfirmPlayTypePayDialog;
import com.belbeto.member.pinplay.dialog.CreatePlayLimitDialog;
import com.belbeto.member.pinplay.dialog.IntroDuceDialog;
import com.belbeto.member.pinplay.dialog.PackageListDialog;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.base.BaseActivity;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import java.util.ArrayList;
import java.util.List;

public class PinPlayActivitysDetailActivity extends BaseActivity implements OnLoadMoreListener, IPresenterListener {
    private ChoosePackageAdapter mChoosePackageAdapter;
    private TextView mTvTitle, mTvTypeTag, mTvSexTag;
    private View mTvTotalChooseShowTip;
    private TextView mTvJoinNum, mTvAdress, mTvChooseMenu, mTvShopName, mTvInterduceTip;
    private TextView mTvInterduce;
    private ImageView mIvTime, mIvLocation, mIvShopCover, mViewRight;
    private RecyclerView mRecycleViewSetMeal;
    private ConstraintLayout mClShop, clInerduce, clSelectTheme;
    private NoDoubleClickTextView mTvAllInterduce;
    private NoDoubleClickTextView mTvTotalChooseShow;
    private RecyclerView mRecycleViewPinPlay, mRecycleViewPinTypeTags;
    private HomeActsAdapter playHomeAdapter;
    private TextView tvTime, tvPiningNum;
    private PlayPresenter mPlayPresenter;
    private TextView btnBottom;
    private String playShopActId;
    private ViewPager banner;
    private ActivitysBannerAdapter mActivitysBannerAdapter;
    private ShareDialog shareDialog;
    private PersonMainPagePresent personMainPagePresent;
    private PersonMainInfoBean mainInfoBean;
    private ConfirmPayDialog confirmPayDialog;
    private ConfirmPlayTypePayDialog confirmPlayTypePayDialog;
    private MywalletPresenter mywalletPresenter;
    /**
     * Holds the detail result once loaded; until then the intro, shop and package actions return
     * without doing anything.
     */
    private ActDetionInfoBean mActDetionInfoBean;
    private int currentLuanchPlayType;
    private CreateConfirmBean createConfirmBean;

    /**
     * Starts this screen with the activity id stored under the key that getData reads back.
     */
    public static void toActivity(Context mContext, String playShopActId) {
        Bundle bundle = new Bundle();
        bundle.putString("playShopActId", playShopActId);
        Intent intent = new Intent(mContext, PinPlayActivitysDetailActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Reads the activity id from the launching intent; if there are no extras it stays null and is
     * passed on unchanged to both requests.
     */
    protected void getData(Bundle arguments) {
        super.getData(arguments);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                playShopActId = bundle.getString("playShopActId");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activitys_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).init();
        setToolBar("活动详情");
        mPlayPresenter = new PlayPresenter(this, mLifecycle, this);
        personMainPagePresent = new PersonMainPagePresent(this, mLifecycle, this);
        mywalletPresenter = new MywalletPresenter(this, mLifecycle, this);
        mTvTitle = findViewById(R.id.tvTitle);
        mTvTypeTag = findViewById(R.id.tvTypeTag);
        mTvSexTag = findViewById(R.id.tvSexTag);

        mTvJoinNum = findViewById(R.id.tvJoinNum);
        mIvTime = findViewById(R.id.ivTime);
        mIvLocation = findViewById(R.id.ivLocation);
        mTvAdress = findViewById(R.id.tvAdress);

        mTvChooseMenu = findViewById(R.id.tvChooseMenu);
        mTvTotalChooseShowTip = findViewById(R.id.tvTotalChooseShowTip);
        mViewRight = findViewById(R.id.viewRight);
        mTvTotalChooseShow = findViewById(R.id.tvTotalChooseShow);

        mRecycleViewSetMeal = findViewById(R.id.recycleViewSetMeal);
        mClShop = findViewById(R.id.clShop);
        mIvShopCover = findViewById(R.id.ivShopCover);
        mTvShopName = findViewById(R.id.tvShopName);

        mTvInterduceTip = (TextView) findViewById(R.id.tvInterduceTip);
        mTvInterduce = findViewById(R.id.tvInterduce);
        mTvAllInterduce = findViewById(R.id.tvAllInterduce);

        // The list view has to be found before initSmartRefresh runs, because that method sets its
        // layout manager and adapter.
        mRecycleViewPinPlay = findViewById(R.id.recycleView);
        mRecycleViewPinTypeTags = findViewById(R.id.recycleViewTags);
        tvTime = findViewById(R.id.tvTime);
        tvPiningNum = findViewById(R.id.tvPiningNum);
        banner = findViewById(R.id.banner);
        btnBottom = findViewById(R.id.btnBottom);

        clInerduce = findViewById(R.id.clInerduce);
        clSelectTheme = findViewById(R.id.clSelectTheme);
        // Creates playHomeAdapter, which refreshRemoteData below reads for the page number, so it
        // has to run before that first request.
        initSmartRefresh();

        addOnClickListener(R.id.tvTotalChooseShow, R.id.clShop, R.id.btnBottom,
                R.id.clInerduce,
                R.id.tvAllInterduce, R.id.clSelectTheme);

        // On success the header views are filled from the response; a null response closes the
        // screen, because every section depends on it.
        mPlayPresenter.playShopActDetailInfo(playShopActId, new IPlayListener.IPlayShopActDetailInfo() {
            @Override
            public void onSuccess(ActDetionInfoBean actDetionInfoBean) {
                if (actDetionInfoBean == null) {
                    finish();
                    return;
                }
                mActDetionInfoBean = actDetionInfoBean;
                initRecycleViewTypeTags(actDetionInfoBean);
                initBanner(actDetionInfoBean);
                initRecycleViewSetMeal(actDetionInfoBean);
                updateRemoteView(actDetionInfoBean);
            }

            @Override
            public void onFail() {

            }
        });
        // Requests the first page of playing groups alongside the detail request; later pages come
        // through onLoadMore.
        refreshRemoteData();
    }

    /**
     * The intro block is only ever hidden here, so an activity without intro text keeps it hidden
     * for the life of this screen. The playing-count text and the group list both hide when
     * playingNum is zero or below.
     */
    private void updateRemoteView(ActDetionInfoBean actDetionInfoBean) {
        mTvTitle.setText(actDetionInfoBean.themeName);
        mTvJoinNum.setText(String.format("参与人数 %s", actDetionInfoBean.playNum));
        tvTime.setText("活动时间:  " + actDetionInfoBean.actStartTime + " - " + actDetionInfoBean.actEndTime);
        mTvAdress.setText("活动地点:  " + actDetionInfoBean.actPlaceName);
        if (TextUtils.isEmpty(actDetionInfoBean.actIntro)) {
            clInerduce.setVisibility(View.GONE);
        }
        mTvInterduce.setText(actDetionInfoBean.actIntro);
        GlideUtil.loadRounded(this, mIvShopCover, UrlUtil.getConverImageUrl(actDetionInfoBean.shopLogo), 10);
        mTvShopName.setText(actDetionInfoBean.shopShort);
        tvPiningNum.setVisibility(actDetionInfoBean.playingNum <= 0 ? View.GONE : View.VISIBLE);
        mRecycleViewPinPlay.setVisibility(actDetionInfoBean.playingNum <= 0 ? View.GONE : View.VISIBLE);
        tvPiningNum.setText(String.format("%s 人在拼玩，可直接参与", actDetionInfoBean.playingNum));
        // Status 3 shows the ended label and disables the button, so createPlay cannot be reached
        // from it; any other status enables it.
        if (actDetionInfoBean.actStatus == 3) {
            btnBottom.setText("活动已结束");
            btnBottom.setEnabled(false);
        } else {
            btnBottom.setText("发起拼玩");
            btnBottom.setEnabled(true);
        }
    }

    private void initRecycleViewTypeTags(ActDetionInfoBean actDetionInfoBean) {
        mRecycleViewPinTypeTags.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        PinTypeTagsAdapter pinTypeTagsAdapter = new PinTypeTagsAdapter(R.layout.item_pin_type_tags, actDetionInfoBean.playTypeList);
        mRecycleViewPinTypeTags.setAdapter(pinTypeTagsAdapter);
    }

    /**
     * With no combo list only a zero count is shown and no adapter is attached. Otherwise the
     * strip shows at most the first three combos while the label counts all of them: for 5 combos,
     * subList(0, 3) shows 3 and the label reports 5. Tapping any card opens the full package
     * dialog rather than that single package.
     */
    private void initRecycleViewSetMeal(ActDetionInfoBean actDetionInfoBean) {
        if (actDetionInfoBean.comboList == null) {
            mTvTotalChooseShow.setText(String.format("共%s种\n套餐可选", 0));
            return;
        }
        List<MenuBean> menuBeans = actDetionInfoBean.comboList;

        mTvTotalChooseShow.setText(String.format("共%s种\n套餐可选", menuBeans.size()));
        menuBeans = menuBeans.size() >= 3 ? menuBeans.subList(0, 3) : menuBeans;
        mRecycleViewSetMeal.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mChoosePackageAdapter = new ChoosePackageAdapter(R.layout.item_choose_package, menuBeans);
        mRecycleViewSetMeal.setAdapter(mChoosePackageAdapter);
        mChoosePackageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MenuBean cateGoodsBo = (MenuBean) adapter.getItem(position);
                showPackagesListDialog();
            }
        });
        mTvTotalChooseShow.setText(String.format("共有%s种套餐可选", actDetionInfoBean.comboList.size()));
    }

    /**
     * Converts every stored path into a full image URL and opens the preview at the tapped index.
     */
    private void previewImageList(int position, List<String> mediaPicUrls) {
        List<String> reList = new ArrayList<>();
        for (String media : mediaPicUrls) {
            reList.add(UrlUtil.getConverImageUrl(media));
        }
        ImagePreview.getInstance().
                setContext(this).
                setIndex(position).
                setShowDownButton(false).
                setImageList(reList).
                start();
    }


    /**
     * The banner block is hidden when the media list is null or empty. Otherwise the pager keeps
     * two pages on each side in memory, starts at the first image and leaves a 10 dp gap between
     * pages; tapping an image previews the adapter's image list at that position.
     */
    private void initBanner(ActDetionInfoBean actDetionInfoBean) {
        if (actDetionInfoBean.mediaUrls == null || actDetionInfoBean.mediaUrls.size() == 0) {
            setVisibility(R.id.rlBanner, View.GONE);
        } else {
            setVisibility(R.id.rlBanner, View.VISIBLE);
            mActivitysBannerAdapter = new ActivitysBannerAdapter(new ActivitysBannerAdapter.ActivitysBannerAdapterListener() {
                @Override
                public void onClick(int position) {
                    previewImageList(position, mActivitysBannerAdapter.imageList);
                }
            }, actDetionInfoBean.mediaUrls);
            banner.setOffscreenPageLimit(2);
            banner.setAdapter(mActivitysBannerAdapter);
            banner.setCurrentItem(0);
            banner.setPageMargin(SizeUtils.dp2px(10));
        }
    }

    /**
     * Sets up the playing-group list and its load-more hook. Opening a group needs a login: a
     * guest is sent to the login screen and the group's detail screen is not opened.
     */
    private void initSmartRefresh() {
        playHomeAdapter = new HomeActsAdapter(100);
        playHomeAdapter.setEmptyLayoutContent(R.drawable.ic_empty_acts, "还没有相关的活动哦");
        playHomeAdapter.getLMM().setOnLoadMoreListener(this);
        mRecycleViewPinPlay.setLayoutManager(new LinearLayoutManager(this));
        mRecycleViewPinPlay.setAdapter(playHomeAdapter);
        playHomeAdapter.getLMM().setAutoLoadMore(true);
        playHomeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!CacheHelp.instance().isLogin()) {
                    ActLogin.toActivity(PinPlayActivitysDetailActivity.this);
                    return;
                }
                HomePlayBean.PlayVipActsBean item = (HomePlayBean.PlayVipActsBean) adapter.getItem(position);
                PinPlayDetailActivity.toActivity(PinPlayActivitysDetailActivity.this, item.actId);
            }
        });
    }

    /**
     * Asks for the next page using the page number kept by the adapter.
     */
    public void onLoadMore() {
        refreshRemoteData();
    }

    private void refreshRemoteData() {
        mPlayPresenter.playFindSubjectActPage(playHomeAdapter.getPageNum(), playShopActId, new IPlayListener.IPlayFindSubjectActPage() {
            @Override
            public void onSuccess(CommonPage<HomePlayBean.PlayVipActsBean> list) {
                // Passes the page to the adapter together with whether a next page exists and the
                // adapter's own page size.
                playHomeAdapter.setLoadMoreData2(list.getList(), list.isHasNextPage(), playHomeAdapter.getPageSize());
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * The login check comes before the base handler, so when the user is not logged in any click
     * routed here only opens the login screen. The intro and shop actions need the loaded detail;
     * the intro row and the full-intro button open the same dialog.
     */
    public void onClick(View view) {
        if (!CacheHelp.instance().isLogin()) {
            ActLogin.toActivity(this);
            return;
        }
        super.onClick(view);
        switch (view.getId()) {
            case R.id.clInerduce:
            case R.id.tvAllInterduce:
                if (mActDetionInfoBean == null) return;
                IntroDuceDialog.getInstance(mActDetionInfoBean.actIntro).show(getSupportFragmentManager());
                break;
            case R.id.btnBottom:
                createPlay();
                break;
            case R.id.clShop:
                if (mActDetionInfoBean == null) return;
                ShopInfoActivity.toActivity(this, mActDetionInfoBean.shopId, mActDetionInfoBean.id);
                break;
            case R.id.clSelectTheme:
            case R.id.tvTotalChooseShow:
                showPackagesListDialog();
                break;
        }
    }

    /**
     * Checks login again because the package strip's item click calls this method directly without
     * going through onClick. Confirming in the dialog goes to createPlay; tapping a package or its
     * detail opens that package's detail screen by id.
     */
    private void showPackagesListDialog() {
        if (!CacheHelp.instance().isLogin()) {
            ActLogin.toActivity(this);
            return;
        }

        if (mActDetionInfoBean == null) return;
        PackageListDialog dialog = PackageListDialog.newInstance(mActDetionInfoBean);
        dialog.setPackageListDialogListener(new PackageListDialog.PackageListDialogListener() {
            @Override
            public void onClickBtn(boolean confirm) {
                if (confirm) {
                    createPlay();
                }
            }

            @Override
            public void onClickItem(MenuBean menusBean) {
                MenuDetailActivity.toActivity(PinPlayActivitysDetailActivity.this, menusBean.id);
            }

            @Override
            public void onClickChildDetailItem(MenuBean menusBean) {
                MenuDetailActivity.toActivity(PinPlayActivitysDetailActivity.this, menusBean.id);
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Shared by the bottom button and the package dialog's confirm; opens the limit dialog in
     * create mode for this activity id.
     */
    public void createPlay() {
        CreatePlayLimitDialog.newInstance(CreatePlayLimitDialog.PLAY_LIMIT_CREATE, playShopActId).show(getSupportFragmentManager());
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRemoteDataCallBack(int code, Object o) {
    }

}
