/*
 * Shows membership levels as banner cards kept in step with a tab strip, and lists the rights of
 * the card in view. onResume asks for the current level (tag 100); that handler then requests
 * every level with its rights (tag 101), which fills the cards and tabs and moves to the member's
 * level. A level purchase or a recharge creates an order (tag 107), then the real-name check runs
 * before the pay platform dialog opens. The toPay flag ties the payment screen back to onResume,
 * so the level data reloads after a payment attempt.
 */
package com.belbeto.member.membership.view;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbeto.member.R;
import com.belbeto.member.base.NJPayActivity;
import com.belbeto.member.base.PayEtyUtil;
import com.belbeto.member.base.bean.PayEty;
import com.belbeto.member.dialog.PayPlatSelectDialog;
import com.belbeto.member.group.bean.KafeiChargePruductBean;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.membership.adapter.MembershipAdapter;
import com.belbeto.member.membership.bean.MemberBuyData;
import com.belbeto.member.membership.bean.MemberCurrentLevelData;
import com.belbeto.member.membership.bean.MemberLevelData;
import com.belbeto.member.membership.presenter.MembershipPresenter;
import com.belbeto.member.my.RealNameCertificationActivity;
import com.belbeto.member.my.adapter.MembershipBannerAdapter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.dialog.PlayCommonCheckDialog;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.ClickTimeUtil;
import com.belbeto.member.web.ActWebView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.DpSpUtils;

import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 我的会员权益
 */
public class MembershipMyFragment extends BaseFragment implements OnPageChangeListener, OnItemClickListener, IPresenterListener {
    private MembershipBannerAdapter mInviteThreeAdapter;
    private MagicIndicator magicIndicator;
    private Banner mBanner;
    private MembershipAdapter mAdapter;
    private int index;
    private MembershipPresenter presenter;
    private MemberCurrentLevelData currentLevelData;
    /**
     * Starts as the level id from the arguments and is replaced when a card's level label is
     * tapped; tag 100 compares it with the member's current level.
     */
    private String levelId;
    /**
     * Index of the card to show once the level list is loaded; 0 unless a card's id matches the
     * current level.
     */
    private int selected;
    private LottieAnimationView lottieAnimationView;
    /**
     * True at creation so the first onResume loads the level; toPay() sets it again so the next
     * resume, after the payment screen, reloads it.
     */
    private boolean toPay = true;
    private String orderId;
    /**
     * Stored when an order is requested and read by toPay() after tag 107 delivers orderId, so
     * both must be set before payment starts.
     */
    private long orderPrice;

    @Override
    protected Object getContentLayout() {
        return R.layout.frg_my_membership;
    }

    public static MembershipMyFragment newInstance(int index, String levelId) {
        MembershipMyFragment fragment = new MembershipMyFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putString("levelId", levelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Defaults: -1 for index and "" for levelId when the argument is absent.
            index = getArguments().getInt("index", -1);
            levelId = getArguments().getString("levelId", "");
        }
    }

    @Override
    protected void initView(View inflate) {
        addOnClickListener(R.id.tv_rules, R.id.touch_view, R.id.tv_amount);
        presenter = new MembershipPresenter(mContext, mLifecycle, this);
        magicIndicator = inflate.findViewById(R.id.tab_layout);
        initBanner(inflate);
        initRecyclerView(inflate);
    }

    private void initRecyclerView(View inflate) {
        RecyclerView recyclerView = inflate.findViewById(R.id.recycler_view);
        // Rights are laid out two per row.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapter = new MembershipAdapter(R.layout.item_membership_rights);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Shared by the tab strip and the banner: handlePageSelected on it moves the tab highlight to
     * the page the banner shows.
     */
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();

    private void setTabLayout(final List<MemberLevelData> memberLevelDataList) {
        final int dp130 = DpSpUtils.dip2px(mContext, 130);
        final CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.notifyDataSetChanged();
        commonNavigator.setRightPadding(dp130);
        commonNavigator.setLeftPadding(dp130);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Tab count follows the list passed in, so tabs and banner cards line up one to
                // one by index.
                return memberLevelDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                // Each tab inflates its own layout, and its listener restyles that same layout
                // when selection changes.
                final View customLayout = LayoutInflater.from(context).inflate(R.layout.layout_custom_membership_tab2, null);
                final TextView titleText = customLayout.findViewById(R.id.tvTitle);

                MemberLevelData memberLevelData = memberLevelDataList.get(index);
                titleText.setText(memberLevelData.getLevelName());
                commonPagerTitleView.setContentView(customLayout);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int i, int i1) {
                        // Margin 3 is the value setTab treats as the selected style; 8 gives the
                        // unselected style.
                        setTab(customLayout, 3, "#F7DDCB");
                    }

                    @Override
                    public void onDeselected(int i, int i1) {
                        setTab(customLayout, 8, "#8D807E");
                    }

                    @Override
                    public void onLeave(int i, int i1, float v, boolean b) {

                    }

                    @Override
                    public void onEnter(int i, int i1, float v, boolean b) {

                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        mFragmentContainerHelper.attachMagicIndicator(magicIndicator);
    }

    /**
     * The margin argument also picks the style: 3 gives a 15×15 dp large indicator 3 dp from the
     * bottom with no title offset; any other value, such as 8, gives a 5×5 dp small indicator 8 dp
     * from the bottom and moves the title down 2 dp.
     */
    private void setTab(View customLayout, int margin, String color) {
        if (customLayout == null) return;
        TextView tvTitle = customLayout.findViewById(R.id.tvTitle);
        ImageView imageIndicator = customLayout.findViewById(R.id.iv_indicator);
        RelativeLayout.LayoutParams tvTitleLayoutParams = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
        RelativeLayout.LayoutParams imageIndicatorLayoutParams = (RelativeLayout.LayoutParams) imageIndicator.getLayoutParams();
        imageIndicatorLayoutParams.setMargins(0, 0, 0, DpSpUtils.dip2px(mContext, margin));
        if (margin == 3) {
            imageIndicatorLayoutParams.width = DpSpUtils.dip2px(mContext, 15);
            imageIndicatorLayoutParams.height = DpSpUtils.dip2px(mContext, 15);
            tvTitleLayoutParams.setMargins(0, 0, 0, 0);
        } else {
            imageIndicatorLayoutParams.width = DpSpUtils.dip2px(mContext, 5);
            imageIndicatorLayoutParams.height = DpSpUtils.dip2px(mContext, 5);
            tvTitleLayoutParams.setMargins(0, DpSpUtils.dip2px(mContext, 2), 0, 0);
        }
        tvTitle.setLayoutParams(tvTitleLayoutParams);
        imageIndicator.setLayoutParams(imageIndicatorLayoutParams);
        imageIndicator.setImageResource(margin == 3 ? R.drawable.ic_member_indicator : R.drawable.ic_member_indicator_small);
        // The color string must parse with Color.parseColor, or it throws.
        tvTitle.setTextColor(Color.parseColor(color));
    }

    private void initBanner(View inflate) {
        mBanner = inflate.findViewById(R.id.banner);
        mBanner.setBannerGalleryEffect(7, 20, 1);
        // Card clicks: the level label opens the purchase flow for that card's level, and the buy
        // button requests the recharge list that tag 106 turns into a dialog.
        mInviteThreeAdapter = new MembershipBannerAdapter((v, data) -> {
            if (v.getId() == R.id.tv_level) {
                levelId = data.getId();
                updateLevel(data.getId());
            } else if (v.getId() == R.id.btn_buy) {
                if (ClickTimeUtil.fastClick()) return;
                // 展示充值金额列表
                presenter.memberGrowList();
            }
        });
        mBanner.addOnPageChangeListener(this);
        mBanner.setAdapter(mInviteThreeAdapter);

    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the level only on the first resume and on the first resume after toPay(); other
        // resumes reuse what is shown.
        if (toPay) {
            toPay = false;
            presenter.memberGetCurrentLevel();
        }
    }

    // 根据会员等级编号,查询会员等级,然后进行购买
    private void updateLevel(String levelId) {
        // Uses its own listener rather than the fragment's, so this result never reaches
        // onRemoteDataCallBack; a null result opens nothing.
        presenter.memberGetLevel(levelId, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int tag, Object extra) {
                MemberBuyData data = (MemberBuyData) extra;
                if (data == null) return;
                MembershipBuyDialog.show(mContext, getLifecycle(), data, new PopCallback<MemberBuyData>() {
                    @Override
                    public void callback(MemberBuyData data) {
                        // A null from the buy dialog opens the agreement page; otherwise the price
                        // is kept for toPay() and an order is created with an empty product id.
                        if (data == null) {
                            toWeb();
                        } else {
                            // 创建订单
                            orderPrice = data.getPayAmount();
                            presenter.memberCreateGrow(data.getGrowthValue(), data.getPayAmount(), "");
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // The first child of the ViewPager2 is its RecyclerView; the card view at the selected
        // position gets a fresh flash animation after the previous one is cancelled, which removes
        // it through its cancel listener.
        View child = mBanner.getViewPager2().getChildAt(0);
        if (child instanceof RecyclerView) {
            RecyclerView.LayoutManager layoutManager = ((RecyclerView) child).getLayoutManager();
            View viewByPosition = layoutManager.findViewByPosition(position);
            ViewGroup cardView = viewByPosition != null ? viewByPosition.findViewById(R.id.ly_content) : null;
            if (lottieAnimationView != null) lottieAnimationView.cancelAnimation();
            addLottie(cardView);
        }

        // Keeps the tab highlight, the rights grid and the activity background in step with the
        // banner page.
        mFragmentContainerHelper.handlePageSelected(position, true);
        MemberLevelData data = mInviteThreeAdapter.getData(position);
        mAdapter.setList(data.getLevelRightsVOS());
        if (mContext instanceof MembershipActivity) {
            ((MembershipActivity) mContext).setBackColor(data.getBgStyle());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (ClickTimeUtil.fastClick()) return;
        // Opens the description of the tapped right.
        MemberLevelData.Data data = mAdapter.getItem(position);
        MembershipRightsDialog.newInstance(data.getRightDesc(), data.getRightName()).show(getChildFragmentManager());
    }

    @Override
    public void onRemoteDataCallBack(int tag, Object extra) {
        if (tag == 100) {
            currentLevelData = (MemberCurrentLevelData) extra;
            if (currentLevelData != null) {
                if (mContext instanceof MembershipActivity)
                    ((MembershipActivity) mContext).setLevelId(currentLevelData.getLevelId());
                mInviteThreeAdapter.setCurrentLevel(currentLevelData);
                setText(R.id.tv_amount, "当前成长值：" + currentLevelData.getCurrGrowthValue());
                // The buy button is only ever made visible here; a level with no next growth value
                // leaves it as the layout sets it.
                if (currentLevelData.getNextGrowthValue() > 0) {
                    setVisibility(R.id.btn_buy, View.VISIBLE);
                }
                // Opens the purchase flow when the requested level is above the current one:
                // levelId "3" against current "1" calls updateLevel("3"); "1" against "3" does
                // nothing.
                if (!TextUtils.isEmpty(levelId) && !TextUtils.isEmpty(currentLevelData.getLevelId()) && Integer.parseInt(levelId) > Integer.parseInt(currentLevelData.getLevelId())) {
                    updateLevel(levelId);
                }
            }
            // Requested after currentLevelData is assigned, so the matching loop under tag 101
            // sees this result; it is also requested when the level is null.
            presenter.memberGetLevelAllRights();
        } else if (tag == 101) {
            List<MemberLevelData> list = (List<MemberLevelData>) extra;
            // No levels (null or empty) leaves the cards as they are; the delayed code below reads item 0.
            if (list != null && !list.isEmpty()) {
                mInviteThreeAdapter.updateData(list);
                selected = 0;
                setTabLayout(list);
                // Picks the first card whose id equals the member's level id; with no current
                // level or no match the first card stays selected.
                for (int i = 0; i < list.size(); i++) {
                    MemberLevelData levelData = list.get(i);
                    if (currentLevelData != null && TextUtils.equals(currentLevelData.getLevelId(), levelData.getId())) {
                        selected = i;
                        break;
                    }
                }
                // The posted code reads selected when it runs 200 ms later, moving the tabs, the
                // banner and the rights grid to the card found above.
                mBanner.postDelayed(() -> {
                    mFragmentContainerHelper.handlePageSelected(selected, true);
                    mBanner.setCurrentItem(selected);
                    mAdapter.setList(list.get(selected).getLevelRightsVOS());
                }, 200);
            }
        } else if (tag == 106) {
            // Recharge choices: type 1 opens the agreement page, type 2 creates an order from the
            // product's amount (parsed as an int), its price and its id.
            MembershipRechargeDialog dialog = MembershipRechargeDialog.newInstance((List<KafeiChargePruductBean>) extra);
            dialog.addOnListener((type, bean) -> {
                if (type == 1) {
                    toWeb();
                } else if (type == 2) {
                    orderPrice = bean.getProductPrice();
                    presenter.memberCreateGrow(Integer.parseInt(bean.getAmount()), bean.getProductPrice(), bean.getId());
                }
            });
            dialog.show(getChildFragmentManager());
        } else if (tag == 107) {
            // The new order id is stored first because toPay() reads it; a certified user goes
            // straight to payment, any other user sees the certification dialog, and a failed
            // check does nothing.
            orderId = (String) extra;
            presenter.imUsersCheckCertify(CacheHelp.instance().getUserId(), new IPlayListener.IImUsersCheckCertify() {
                @Override
                public void onSuccess(boolean isCertified) {
                    if (isCertified)
                        toPay();
                    else
                        showRealNameCertyDialog();
                }

                @Override
                public void onFail() {

                }
            });

        }
    }

    // 打开成长值协议
    private void toWeb() {
        Intent intent = new Intent(mContext, ActWebView.class);
        Bundle bundle = new Bundle();
        // The agreement page address is the shared base URL plus a fixed path.
        bundle.putString("url", CacheHelp.HTTP_BASE_URL + "play/vipGrowAgreement.html");
        bundle.putString("title", "会员服务协议");
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    private void showRealNameCertyDialog() {
        // Choosing to certify opens the certification screen; choosing later still goes on to
        // payment with the stored order.
        PlayCommonCheckDialog certyDialog = PlayCommonCheckDialog.newInstance(1);
        certyDialog.setPlayCommonCheckDialogListener(new PlayCommonCheckDialog.PlayCommonCheckDialogListener() {
            @Override
            public void onOpen() {
                RealNameCertificationActivity.toActivity(getActivity(), 0, 122);
            }

            @Override
            public void onLater() {
                toPay();
            }
        });
        certyDialog.show(getChildFragmentManager());
    }

    private void toPay() {
        // Set before the payment screen opens so the level reloads when this fragment resumes
        // afterwards.
        toPay = true;
        PayPlatSelectDialog platform = PayPlatSelectDialog.newInstance("");
        platform.setListener(type -> {
            // The payment entry is built from the chosen platform type, the orderId from tag 107
            // and the orderPrice kept when the order was requested.
            PayEty payEty = PayEtyUtil.create(type, 7, orderId, "", orderPrice, "", false);
            NJPayActivity.start(getAppActivity(), payEty);
        });
        platform.show(getChildFragmentManager());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_amount) {
            // Nothing to show until tag 100 has delivered a level; the detail screen gets the
            // growth value as a string.
            if (currentLevelData == null) return;
            Bundle bundle = new Bundle();
            bundle.putString("data", currentLevelData.getCurrGrowthValue());
            startActivity(MembershipDetailActivity.class, bundle);
        } else if (view.getId() == R.id.tv_rules) {
            Intent intent = new Intent(mContext, ActWebView.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", CacheHelp.HTTP_BASE_URL + "play/memberRules.html");
            bundle.putString("title", "你家会员等级规则");
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    public void addLottie(ViewGroup viewGroup) {
        if (viewGroup == null) return;
        // A new view is made for each call and the field points to the newest one, which is the
        // one onPageSelected cancels next.
        lottieAnimationView = new LottieAnimationView(mContext);
        lottieAnimationView.setAnimation("anim_membership_flash.json");
        // A repeat count of 0 plays the flash once, then the end listener removes it.
        lottieAnimationView.setRepeatCount(0);
        lottieAnimationView.setScaleType(ImageView.ScaleType.FIT_XY);
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Removing the view on both end and cancel leaves at most one flash in each card.
                lottieAnimationView.removeAllAnimatorListeners();
                viewGroup.removeView(lottieAnimationView);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                lottieAnimationView.removeAllAnimatorListeners();
                viewGroup.removeView(lottieAnimationView);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        int height = DpSpUtils.dip2px(mContext, 182);
        // A width of 0 with start and end constrained to the parent (id 0) stretches the view
        // across the card; it is 182 dp tall and pinned to the bottom.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, height);
        layoutParams.bottomToBottom = 0;
        layoutParams.startToStart = 0;
        layoutParams.endToEnd = 0;
        lottieAnimationView.setLayoutParams(layoutParams);
        lottieAnimationView.playAnimation();
        viewGroup.addView(lottieAnimationView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are removed before cancelling, so the cancel callback does not remove the view
        // from its container after the view has been destroyed.
        if (lottieAnimationView != null) {
            lottieAnimationView.removeAllAnimatorListeners();
            lottieAnimationView.cancelAnimation();
        }
    }

}
