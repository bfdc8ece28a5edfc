/*
 * Shows another member's profile: social-tag chips, property chips (height, job, education and
 * private details that may be masked with "***"), and a horizontal list of plays, plus a flow that
 * unlocks the private details with the wallet balance and can recharge that balance. initData
 * reads the arguments and builds both presenters, and normalLoad asks for the wallet balance and
 * the profile. Every server reply comes back through onRemoteDataCallBack, which branches on its
 * request code. The profile reply fills the chips and then asks for the play list, so the
 * empty-state check in the play-list reply sees the chips already built. Fields such as mNeedKb,
 * myleftKfb, mExitUnLockSecret, mProductId, mProductPrice, isOnSelectType and onLaterCertify carry
 * state between replies and dialogs, and a LiveEventBus channel reports payment results.
 */
package com.belbeto.member.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.NJPayActivity;
import com.belbeto.member.base.PayEtyUtil;
import com.belbeto.member.base.bean.PayEty;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.dialog.PayPlatSelectDialog;
import com.belbeto.member.dialog.RechargeDialog;
import com.belbeto.member.dialog.RechargeInputDialog;
import com.belbeto.member.group.bean.KafeiChargePruductBean;
import com.belbeto.member.group.bean.PruductScaleBean;
import com.belbeto.member.group.bean.VipWalletBean;
import com.belbeto.member.my.adapter.PersonPinPlayAdapter;
import com.belbeto.member.my.entity.PersonMainInfoBean;
import com.belbeto.member.my.entity.PersonalTagBean;
import com.belbeto.member.my.presenter.MywalletPresenter;
import com.belbeto.member.my.presenter.PersonMainPagePresent;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.dialog.PlayCommonCheckDialog;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.view.FlexBoxLayoutMaxLines;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.CustomToast;

/**
 * Both presenters get this fragment as their listener, so every reply, whether profile, plays,
 * wallet, products, orders or unlock, arrives at the single onRemoteDataCallBack below.
 */
public class PersonInformationFragment extends BaseFragment implements IPresenterListener {

    private LinearLayout llContainer;
    /**
     * One chip per social tag. It is cleared and rebuilt on each profile reply, and its child
     * count feeds the empty-state check.
     */
    FlexboxLayout socialTags;
    /**
     * Holds the property chips, rebuilt on each profile reply. Its child count decides whether the
     * private-info section shows and whether the page counts as empty.
     */
    FlexBoxLayoutMaxLines flexboxLayout2;

    private RecyclerView pinPlayRecycler;
    private PersonPinPlayAdapter pinPlayAdapter;
    private PersonMainPagePresent present;
    private MywalletPresenter mywalletPresenter;
    /**
     * Read from the arguments. Private values are masked only when this is 2 and the profile still
     * needs unlocking.
     */
    private int pageType;

    //解锁需要的咖妃
    private String mNeedKb;
    //我的咖妃
    private long myleftKfb;
    //私密信息是否需要解锁
    private boolean mExitUnLockSecret;

    /**
     * Stores the user type and user id under the same keys that initData reads back, so a key
     * renamed here must also be renamed there.
     */
    public static PersonInformationFragment newInstance(int userType, String JoinPlayId) {
        PersonInformationFragment wantedPlanFragment = new PersonInformationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_pinplay_usertype",userType);
        bundle.putString("key_pinplay_user_id", JoinPlayId);
        wantedPlanFragment.setArguments(bundle);
        return wantedPlanFragment;
    }

    /**
     * Sets the placeholder and the content container to opposite visibilities, so exactly one of
     * them shows.
     */
    private void showEmptyView(Boolean show) {
        setVisibility(R.id.constrainEmpty, show ? View.VISIBLE : View.GONE);
        setVisibility(R.id.llContainer, show ? View.GONE : View.VISIBLE);
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_personal_infomation;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initpinPlayRecycler(view);
        llContainer = (LinearLayout) view.findViewById(R.id.llContainer);
        socialTags = (FlexboxLayout) view.findViewById(R.id.flexBox);
        flexboxLayout2 = view.findViewById(R.id.flexBox2);
        flexboxLayout2.setMaxLine(-1);
    }

    /**
     * Asks for confirmation using mNeedKb, the cost kept from the last profile reply. On confirm
     * it compares that cost with myleftKfb from the last wallet reply. If the balance is short it
     * offers a recharge; otherwise it places the unlock order for vipId, whose reply (code 111)
     * reloads the profile.
     */
    public void unLockInfo(){
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setTitleContent("解锁私密信息", "解锁TA的资料需要消耗" + mNeedKb + "咖妃，确定解锁吗？", Gravity.CENTER);
        dialog.setButton("取消", "确定");
        dialog.setRightOnClickListener(() -> {
            // mNeedKb is parsed as an int at click time. For example, a balance of 30 against "50"
            // gives 30 < 50, so the insufficient-balance dialog opens instead of an order.
            if(myleftKfb < Integer.parseInt(mNeedKb)){
                CommonDialog dialogInsufficient = new CommonDialog(getContext());
                dialogInsufficient.setTitleContent("咖妃余额不足", "当前咖妃余额不足，请充值后再进行解锁哦。", Gravity.CENTER);
                dialogInsufficient.setButton("取消", "去充值");
                dialogInsufficient.setRightOnClickListener(() -> showRechargeDialog());
                dialogInsufficient.show();
            }else {
                present.createKfOrders(null,vipId);
            }
        });

        dialog.show();
    }

    private String mProductId;
    private int mProductPrice;
    private RechargeDialog rechargeDialog;
    /**
     * The first call only requests the product list; the product reply builds the dialog, stores
     * it in rechargeDialog and shows it. Later calls reuse that cached dialog without a new
     * request.
     */
    public void showRechargeDialog() {
        if (rechargeDialog != null) {
            rechargeDialog.show(getChildFragmentManager());
        } else {
            //加载数据，然后展示dialog
            mywalletPresenter.productsNewList();
        }
    }

    private void initpinPlayRecycler(View view) {
        pinPlayRecycler = view.findViewById(R.id.pinPlayRecycler);
        // The first item gets a 20dp left inset and every item gets 25dp on the right, giving a
        // leading margin and then even gaps between items.
        RecyclerView.ItemDecoration divider = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // During removal animations this can be RecyclerView.NO_POSITION (-1), which takes
                // the else branch and gets only the right gap.
                final int pos = parent.getChildAdapterPosition(view);
                if (pos == 0){
                    outRect.left = ScreenUtils.dp2px(view.getContext(), 20);
                    outRect.right = ScreenUtils.dp2px(view.getContext(), 25);
                }else {
                    outRect.right = ScreenUtils.dp2px(view.getContext(), 25);
                }
            }
        };
        pinPlayRecycler.addItemDecoration(divider);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        pinPlayRecycler.setLayoutManager(manager);
        pinPlayAdapter = new PersonPinPlayAdapter();
        pinPlayRecycler.setAdapter(pinPlayAdapter);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        if (getArguments() != null) {
            pageType = getArguments().getInt("key_pinplay_usertype");
            vipId = getArguments().getString("key_pinplay_user_id");
        }

        // Both presenters are tied to mLifecycle and reply to this fragment. normalLoad and the
        // reply handlers rely on them being built here.
        present = new PersonMainPagePresent(getContext(), mLifecycle, this);
        mywalletPresenter = new MywalletPresenter(getContext(), mLifecycle, this);

        // Observed with this fragment as the lifecycle owner. On success it closes the cached
        // recharge dialog and reloads the wallet, so the next unlock check compares against the
        // new balance. On cancel it only shows a toast.
        LiveEventBus
                .get("order:refresh_list", Boolean.class)
                .observe(this, isSuccess -> {
                    if (isSuccess) {
                        CustomToast.show(getContext(), "支付成功", Toast.LENGTH_LONG);
                        if (rechargeDialog != null) {
                            rechargeDialog.dismiss();
                        }
                        //充值成功，刷新余额
                        mywalletPresenter.getPlayVipWallet();
                    } else {
                        CustomToast.show(getContext(), "支付取消", 2);
                    }
                });
    }

    private String vipId;

    @Override
    protected void normalLoad() {
        super.normalLoad();
        // These two requests are independent. The wallet reply sets myleftKfb, and the profile
        // reply builds the chips and then requests the play list.
        mywalletPresenter.getPlayVipWallet();
        present.getVipMainInfo(vipId);
    }

    /**
     * Builds a gray, rounded, wrap-content chip for one social tag. The 10dp top and right margins
     * space the chips as the flexbox wraps them into rows.
     */
    private RTextView createTextView(PersonalTagBean.ChildSocialTagListBean item) {
        RTextView rTextView = new RTextView(getContext());
        rTextView.setGravity(Gravity.CENTER);
        rTextView.setText(item.getTagName());
        rTextView.setTextSize(13f);
        rTextView.setTextColor(getResources().getColor(R.color.color_2e3238));


        rTextView.getHelper().setBackgroundColorNormal(Color.parseColor("#F6F6F9"));
        rTextView.getHelper().setCornerRadius(ScreenUtils.dp2px(getContext(), 15));

        int padding = ScreenUtils.dp2px(getContext(), 5);
        int paddingLeft = ScreenUtils.dp2px(getContext(), 15);
        ViewCompat.setPaddingRelative(rTextView, paddingLeft, padding, paddingLeft, padding);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        int padding10 = ScreenUtils.dp2px(getContext(), 10);
        layoutParams.setMargins(0, ScreenUtils.dp2px(getContext(), 10), padding10, 0);
        rTextView.setLayoutParams(layoutParams);

        return rTextView;
    }

    //带*号的点击后解锁，微信号点击后复制；内容为空时返回 null
    private RTextView createPropertyView(String item, int icId) {
        // Callers pass "" for an absent field to get null here, so a missing value produces no
        // chip at all.
        if (TextUtils.isEmpty(item)) {
            return null;
        }
        RTextView rTextView = new RTextView(getContext());
        rTextView.setGravity(Gravity.CENTER);


        // The drawable's bounds are set to its minimum size before it is used as the left icon, so
        // it draws at its natural size.
        Drawable drawableTop = getResources().getDrawable(icId);
        drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
        rTextView.setCompoundDrawablePadding(SizeUtils.dp2px(4));
        rTextView.setPadding(SizeUtils.dp2px(10), 0, 0, 0);
        rTextView.setText(item);
        rTextView.setTextSize(13f);
        rTextView.setTextColor(getResources().getColor(R.color.color_2e3238));

        rTextView.getHelper().setIconNormalLeft(drawableTop);
        rTextView.getHelper().setBackgroundColorNormal(Color.parseColor("#80ffffff"));
        rTextView.getHelper().setCornerRadius(ScreenUtils.dp2px(getContext(), 10));
        rTextView.getHelper().setBorderColorNormal(Color.parseColor("#EBEBF3"));
        rTextView.getHelper().setBorderWidthNormal(ScreenUtils.dp2px(getContext(), 1));

        int padding = ScreenUtils.dp2px(getContext(), 8);
        int paddingLeft = ScreenUtils.dp2px(getContext(), 15);
        ViewCompat.setPaddingRelative(rTextView, paddingLeft, padding, paddingLeft, padding);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.setMargins(0, 0, ScreenUtils.dp2px(getContext(), 10), ScreenUtils.dp2px(getContext(), 15));
        rTextView.setLayoutParams(layoutParams);

        // Any text containing '*' becomes tap-to-unlock. The masked values built in the profile
        // reply all contain "***", so each masked chip opens the unlock dialog.
        if (item.contains("*")) {
            rTextView.setOnClickListener(v -> {
                unLockInfo();
            });
        }else if (R.drawable.ic_personpage_star_wechat == icId && !item.contains("*")){
            // Only unmasked chips with the WeChat icon reach here. The label gains a prefix, but
            // the clipboard gets the bare value: "abc" shows as "微信号·abc" and copies "abc".
            rTextView.setText("微信号·" + item);
            rTextView.setOnClickListener(v -> {
                ClipboardManager myClipboard = (ClipboardManager) getContext().getSystemService(getContext().CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("Label", item);
                myClipboard.setPrimaryClip(myClip);
                CustomToast.show(getContext(), "微信号已复制", Toast.LENGTH_LONG);
            });
        }
        return rTextView;
    }

    @Override
    public void onRemoteDataCallBack(int requestCode, Object object) {
        // Drops replies that arrive after detach or destroy, or with no context, because every
        // branch below touches views, the host activity or dialogs.
        if (isDetached() || getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED || getContext() == null) {
            return;
        }

        // This is a separate if, not part of the chain below. After the unlock succeeds the
        // profile is requested again, so the chips rebuild from the new unlock state.
        if(111 == requestCode){
            CustomToast.show(getContext(), "解锁成功", Toast.LENGTH_LONG);
            present.getVipMainInfo(vipId);
        }

        if (103 == requestCode) {//最近玩法
            // If the label view is gone, the reply is ignored before the adapter or the empty
            // state is touched.
            if (getView(R.id.tvOftenPlay) == null) {
                return;
            }
            ListEty data = (ListEty) object;
            pinPlayAdapter.setList(data.getData());

            if (data.getData() == null || data.getData().size() == 0) {
                setVisibility(R.id.tvOftenPlay, View.GONE);
            } else {
                setVisibility(R.id.tvOftenPlay, View.VISIBLE);
            }

            //加载空页面
            if (mExitUnLockSecret) {
                // While private info is still locked the content always shows, because the masked
                // chips give the user something to unlock, and the host's improve button stays
                // hidden.
                showEmptyView(false);
                ((PersonMainPageActivity) getActivity()).showBtnImprove(false);
            } else {
                // The page counts as empty only when there are no tag chips, no property chips and
                // no plays. In that case the placeholder and the host's improve button show.
                if (socialTags.getChildCount() == 0 && flexboxLayout2.getChildCount() == 0
                        && (data.getData() == null || data.getData().size() == 0)) {
                    showEmptyView(true);
                    ((PersonMainPageActivity) getActivity()).showBtnImprove(true);
                } else {
                    showEmptyView(false);
                    ((PersonMainPageActivity) getActivity()).showBtnImprove(false);
                }
            }

        } else if (81 == requestCode) {
            // The profile branch. socialTags is null before initView has run, so an early reply is
            // ignored.
            if (socialTags == null || getContext() == null) {
                return;
            }
            //个人信息
            ObjectEty objectEty = (ObjectEty) object;
            // The raw reply is also passed on to the host activity, but only while attached and
            // only when the host is a PersonMainPageActivity.
            if (this.isAdded()) {
                if (mContext instanceof PersonMainPageActivity) {
                    ((PersonMainPageActivity) mContext).onRemoteDataCallBack(requestCode, object);
                }
            }

            PersonMainInfoBean data = (PersonMainInfoBean) objectEty.getData();

            // Clearing first keeps a second profile reply, such as the reload after an unlock,
            // from duplicating chips.
            socialTags.removeAllViews();
            if (data.getSocialTagList() != null && data.getSocialTagList().size() != 0) {
                for (PersonalTagBean.ChildSocialTagListBean item : data.getSocialTagList()) {
                    RTextView rTextView = createTextView(item);
                    socialTags.addView(rTextView);
                }
                setVisibility(R.id.tvPersibTagLabel, View.VISIBLE);
            } else {
                setVisibility(R.id.tvPersibTagLabel, View.GONE);
            }

            //需要解锁私密信息
            if ((data.getSecretSwitch() == 1) && !data.existUnlock) {
                // True only when secretSwitch is 1 and existUnlock is false. It is read later by
                // the masking choice, the section visibility and the play-list reply's empty-state
                // check.
                mExitUnLockSecret = true;
            } else {
                mExitUnLockSecret = false;
            }

            flexboxLayout2.removeAllViews();
            // The height chip appears only for a positive value; 175 becomes "175cm".
            if (data.getHeight() > 0) {
                RTextView textView = createPropertyView(data.getHeight() + "cm", R.drawable.ic_personpage_star_height);
                flexboxLayout2.addView(textView);
            }
            RTextView textView1 = createPropertyView(data.jobs, R.drawable.ic_personpage_star_job);
            flexboxLayout2.addView(textView1);
            // The prefix is added only when an education value exists; otherwise "" yields null
            // and no chip.
            RTextView textView2 = createPropertyView(TextUtils.isEmpty(data.getEducation()) ? "" : "学历·" + data.getEducation(), R.drawable.ic_personpage_star_xueli);
            flexboxLayout2.addView(textView2);

            if (data.getVipSecretStr() != null) {
                // In masked mode each field that is present shows "***" (some with a label
                // prefix), so its chip gets the unlock click, while absent fields give "" and no
                // chip. The section label also gains its unlock hint.
                if (mExitUnLockSecret && pageType == 2) {
                    setText(R.id.tvSecretInfoLabel, "个人信息（带*可解锁）");
                    //家乡
                    RTextView textView3 = createPropertyView(TextUtils.isEmpty(data.getVipSecretStr().provinceCity) ? "" : "家乡·***", R.drawable.ic_personpage_star_home);
                    flexboxLayout2.addView(textView3);

                    //收入
                    RTextView textView4 = createPropertyView(TextUtils.isEmpty(data.getVipSecretStr().yearIncome) ? "" : "年收入·***", R.drawable.ic_personpage_star_yearincome);
                    flexboxLayout2.addView(textView4);

                    //房车
                    RTextView textView5 = createPropertyView(TextUtils.isEmpty(data.getVipSecretStr().haveHouse) ? "" : "***", R.drawable.ic_personpage_star_house);
                    flexboxLayout2.addView(textView5);
                    RTextView textView6 = createPropertyView(TextUtils.isEmpty(data.getVipSecretStr().haveCar) ? "" : "***", R.drawable.ic_personpage_star_car);
                    flexboxLayout2.addView(textView6);
                    //婚姻状态
                    RTextView textView7 = createPropertyView(TextUtils.isEmpty(data.getVipSecretStr().marriage) ? "" : "***", R.drawable.ic_personpage_star_mari);
                    flexboxLayout2.addView(textView7);


                    RTextView textView8 = createPropertyView(TextUtils.isEmpty(data.getVipSecretStr().wechatNo) ? "" : "微信号·***", R.drawable.ic_personpage_star_wechat);
                    flexboxLayout2.addView(textView8);
                } else {
                    // In unmasked mode house, car, marriage and WeChat values are passed as they
                    // are, so the WeChat chip gets its prefix and copy action inside
                    // createPropertyView.
                    setText(R.id.tvSecretInfoLabel,"个人信息");
                    //家乡
                    RTextView textView3 = createPropertyView(TextUtils.isEmpty(data.getVipSecretStr().provinceCity) ? "" : "家乡·" + data.getVipSecretStr().provinceCity, R.drawable.ic_personpage_star_home);
                    flexboxLayout2.addView(textView3);

                    //收入
                    RTextView textView4 = createPropertyView(TextUtils.isEmpty(data.getVipSecretStr().yearIncome) ? "" : "年收入·" + data.getVipSecretStr().yearIncome, R.drawable.ic_personpage_star_yearincome);
                    flexboxLayout2.addView(textView4);

                    //房车
                    RTextView textView5 = createPropertyView(data.getVipSecretStr().haveHouse, R.drawable.ic_personpage_star_house);
                    flexboxLayout2.addView(textView5);
                    RTextView textView6 = createPropertyView(data.getVipSecretStr().haveCar, R.drawable.ic_personpage_star_car);
                    flexboxLayout2.addView(textView6);
                    //婚姻状态
                    RTextView textView7 = createPropertyView(data.getVipSecretStr().marriage, R.drawable.ic_personpage_star_mari);
                    flexboxLayout2.addView(textView7);

                    RTextView textView8 = createPropertyView(data.getVipSecretStr().wechatNo, R.drawable.ic_personpage_star_wechat);
                    flexboxLayout2.addView(textView8);
                }
            }

            // The section shows when there is at least one chip, or when the info is locked. The
            // unlock cost is kept next, and the play list is then requested, so the play-list
            // branch always runs after this one for the same profile.
            if (flexboxLayout2.getChildCount() > 0 || (mExitUnLockSecret)) {
                setVisibility(R.id.tvSecretInfoLabel, View.VISIBLE);
                setVisibility(R.id.llSecretInfo, View.VISIBLE);
            } else {
                setVisibility(R.id.tvSecretInfoLabel, View.GONE);
                setVisibility(R.id.llSecretInfo, View.GONE);
            }
            //解锁需要的咖妃
            mNeedKb = data.kb;
            //最近玩法
            present.oftenPlayList(vipId);
        } else if(9797 == requestCode){
            // Stores the coin balance that unLockInfo compares against. It is refreshed at load
            // and after each successful payment.
            ObjectEty objectEty = (ObjectEty) object;
            VipWalletBean data = ((VipWalletBean)objectEty.getData());
            myleftKfb = data.getKfbAmount();
        } else if(9666 == requestCode){
            ObjectEty objectEty = (ObjectEty) object;
            PruductScaleBean data = ((PruductScaleBean)objectEty.getData());
            // Builds the recharge dialog from the product list and scale, caches it for
            // showRechargeDialog, and shows it.
            rechargeDialog = RechargeDialog
                    .newInstance(data.getVos(), data.getScale())
                    .setDialogListener(new RechargeDialog.DialogListener() {
                        @Override
                        public void onSelect(KafeiChargePruductBean kafeiChargePruductBean) {
                            // The price and id are kept in fields so that the later "certify
                            // later" path in showRealNameCertyDialog can place the same order.
                            // isOnSelectType 1 marks the product path.
                            mProductPrice = kafeiChargePruductBean.getProductPrice();
                            mProductId = kafeiChargePruductBean.getId();

                            isOnSelectType = 1;
                            // 后台先检测用户是否进行过实名认证，未实名认证需要去认证
                            mywalletPresenter.imUsersCheckCertify(CacheHelp.instance().getUserId(), new IPlayListener.IImUsersCheckCertify() {
                                @Override
                                public void onSuccess(boolean isRealName) {
                                    // Prompts for certification only when the user is not
                                    // certified and has not already chosen "later"; otherwise the
                                    // product order is placed at once.
                                    if (!isRealName && !onLaterCertify) {
                                        // 未实名认证，未点击过稍后认证，展示去认证弹框
                                        showRealNameCertyDialog();
                                    } else {
                                        // 已经实名认证，或者点击过稍后认证，走正常流程
                                        mywalletPresenter.rechargeOrders(kafeiChargePruductBean.getId(), "1");
                                    }
                                }

                                @Override
                                public void onFail() { }
                            });
                        }

                        @Override
                        public void onInput(double money) {
                            // Opens an amount-entry dialog preset with the given money. Its charge
                            // callback follows the same certification check as the product path.
                            RechargeInputDialog
                                    .newInstance(money)
                                    .setDialogListener(new RechargeInputDialog.DialogListener() {
                                        @Override
                                        public void onCharge(Double m) {
                                            // The typed amount is stored in hundredths, rounded,
                                            // so 12.5 becomes 1250 and 19.99 becomes 1999.
                                            mProductPrice = (int) Math.round(m * 100);
                                            // Type 2 tells the "later" path to place an order by
                                            // amount, using the mProductPrice just stored.
                                            isOnSelectType = 2;
                                            // 后台先检测用户是否进行过实名认证，未实名认证需要去认证
                                            mywalletPresenter.imUsersCheckCertify(CacheHelp.instance().getUserId(), new IPlayListener.IImUsersCheckCertify() {
                                                @Override
                                                public void onSuccess(boolean isRealName) {
                                                    if (!isRealName && !onLaterCertify) {
                                                        // 未实名认证，未点击过稍后认证，展示去认证弹框
                                                        showRealNameCertyDialog();
                                                    } else {
                                                        // 已经实名认证，或者点击过稍后认证，走正常流程
                                                        mywalletPresenter.rechargeOrdersByMoney(mProductPrice, "1");
                                                    }
                                                }

                                                @Override
                                                public void onFail() { }
                                            });
                                        }

                                        @Override
                                        public void onClose() {

                                        }
                                    })
                                    .show(getChildFragmentManager());
                        }


                        @Override
                        public void onClose() {
                        }
                    });
            rechargeDialog.show(getChildFragmentManager());

        }else if(4444 == requestCode){
            // The order reply's data is the trade number. Once a payment platform is picked, a
            // PayEty built from that number and mProductPrice starts the pay activity, whose
            // result comes back on the LiveEventBus channel watched in initData.
            String outTradeNo = (String)((ObjectEty)object).getData();

            PayPlatSelectDialog dialog = PayPlatSelectDialog.newInstance("");
            dialog.setListener(payType -> {
                PayEty payEty = PayEtyUtil.create(payType, 6, outTradeNo, "", mProductPrice, "", false);
                NJPayActivity.start(getContext(), payEty);
            });
            dialog.show(getChildFragmentManager());
        }
    }

    /**
     * 已进入过充值弹框并未认证，点击过稍后认证，化为 true，防止反复弹框干扰用户
     */
    private boolean onLaterCertify = false;

    /**
     * 去实名认证弹框
     */
    private void showRealNameCertyDialog() {
        // onOpen starts the certification screen. onLater sets onLaterCertify, so later recharges
        // on this fragment skip the prompt, and then resumes the pending order.
        PlayCommonCheckDialog playCommonCheckDialog = PlayCommonCheckDialog.newInstance(1);
        playCommonCheckDialog.setPlayCommonCheckDialogListener(new PlayCommonCheckDialog.PlayCommonCheckDialogListener() {
            @Override
            public void onOpen() {
                RealNameCertificationActivity.toActivity(getActivity(),0, 122);
            }

            @Override
            public void onLater() {
                // This flag is never reset in this class, so after one "later" the prompt stays
                // suppressed for the fragment's lifetime.
                onLaterCertify = true;

                // isOnSelectType picks the order to resume: 1 orders by mProductId, 2 orders by
                // amount with mProductPrice, and 0 places nothing.
                if (isOnSelectType == 1){
                    mywalletPresenter.rechargeOrders(mProductId, "1");
                }else if (isOnSelectType == 2){
                    mywalletPresenter.rechargeOrdersByMoney(mProductPrice, "1");
                }
            }
        });

        playCommonCheckDialog.show(getChildFragmentManager());
    }

    /**
     * 充值方式 0默认未选择 1 选择充值档位 2 输入金额
     */
    private int isOnSelectType;
}
