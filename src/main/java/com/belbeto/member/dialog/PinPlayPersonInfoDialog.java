/*
 * Shows a bottom-sheet profile card for one user, with actions to follow, chat, send gifts,
 * invite, remove the user from an activity, and top up a balance when a gift can't be paid.
 * onCreate reads the arguments and builds two presenters with this fragment as their listener.
 * bindView binds views, wires clicks, and then starts loading through initActRecycler and
 * initData. Every presenter result returns through onRemoteDataCallBack, keyed by an int flag,
 * which fills the header and cards or opens the gift, recharge and payment dialogs. The recharge
 * path keeps its pending choice in mProductId, mProductPrice, isOnSelectType and onLaterCertify so
 * that it can be replayed after the real-name prompt.
 */
package com.belbeto.member.dialog;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.adapter.RechargeItemAdapter;
import com.belbeto.member.base.NJPayActivity;
import com.belbeto.member.base.PayEtyUtil;
import com.belbeto.member.base.bean.PayEty;
import com.belbeto.member.group.bean.KafeiChargePruductBean;
import com.belbeto.member.group.bean.PruductScaleBean;
import com.belbeto.member.im.IMJumpUtil;
import com.belbeto.member.my.PersonMainPageActivity;
import com.belbeto.member.my.RealNameCertificationActivity;
import com.belbeto.member.my.adapter.PersonInfoActAdapter;
import com.belbeto.member.my.dialog.YueWanWithSomeBodyDialog;
import com.belbeto.member.my.dialog.gift.SendGiftDialog;
import com.belbeto.member.my.entity.PersonMainInfoBean;
import com.belbeto.member.my.entity.PlayActCardBean;
import com.belbeto.member.my.presenter.MywalletPresenter;
import com.belbeto.member.my.presenter.PersonMainPagePresent;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.CommunityHttpService;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.pinplay.bean.ExpelEnrollEty;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.dialog.PlayCommonCheckDialog;
import com.belbeto.member.pinplay.page.PinPlayDetailActivity;
import com.belbeto.member.pinplay.utils.NumberUtil;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.web.ProtocolBaseActivity;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes itself as the IPresenterListener to both presenters, so every asynchronous result arrives
 * in onRemoteDataCallBack rather than in separate callbacks.
 */
public class PinPlayPersonInfoDialog extends BaseDialog implements IPresenterListener {

    private DialogListener dialogListener;
    private ImageView ivAvatar;
    private TextView tvUserName;
    private RTextView tvGender;
    private TextView tvFocus;
    private TextView tvFans;
    private TextView tvZans;
    private TextView tvIntroSimple;
    private LinearLayout llMessageToSb;
    private String userId;
    /**
     * Enrollment order of the shown user, read from the arguments; the remove-member action sends
     * it as the only entry of the expel request, so it is null when an overload without orderId
     * built the dialog.
     */
    String orderId;
    private RTextView tvPersonCenter;
    private LinearLayout llSendGift;
    private ImageView ivHasVip;
    private ImageView ivCertify;
    private RecyclerView actRecycler;
    private PersonInfoActAdapter playActadapter;
    private TextView tvlocationDetail;
    /**
     * Assigned in initData to the parent fragment manager; the gift, recharge, input, invite and
     * certification dialogs are shown on it rather than as children of this fragment.
     */
    FragmentManager fragmentManager;
    private RTextView tvChatMessage;
    private LinearLayout llYueWan;
    private RTextView tvGuanZhu, tvHasGuanZhu;
    private ConstraintLayout llBottomConstraint;
    /**
     * Set only by the profile result; the chat button does nothing while it is still empty.
     */
    private String nickname;
    private List<PlayActCardBean> playActCardList;
    /**
     * Holds the isMember argument, and only decides whether the remove-member icon is visible.
     */
    private boolean isNeedRemove = false;
    private ImageView ivRemoveToAct;
    private SendGiftDialog giftDialog;
    /**
     * Cached the first time the product picker is built, so showRechargeDialog can reopen the same
     * instance instead of requesting products again.
     */
    private RechargeDialog rechargeDialog;
    private RechargeItemAdapter mAdapter;
    double scaleRate;

    /**
     * Pending recharge choice kept so onLater in the real-name prompt can replay it:
     * isOnSelectType 1 uses mProductId, 2 uses mProductPrice, and 0 (no choice yet) sends nothing.
     */
    private String mProductId;
    /**
     * Price of the pending recharge; for a typed amount it is in hundredths, and it is also the
     * amount put into the PayEty when an order id arrives.
     */
    private int mProductPrice;
    private int isOnSelectType;

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public PinPlayPersonInfoDialog setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
        return this;
    }

    /**
     * 4444, 1314 and 400 are tested as separate ifs, while 999, 9666, 223, 81 and 102 form one
     * else-if chain; any other flag is ignored. obj is cast to whatever each branch expects, so a
     * payload of another type throws ClassCastException.
     */
    @Override
    public void onRemoteDataCallBack(int flag, Object obj) {
        if (flag == 4444) {
            // The payload data is the order id. The platform picker is a child of this dialog, and
            // the PayEty uses the fixed type 6, that id and mProductPrice as it stands when the
            // platform is chosen, so the price must already be set by onSelect or onCharge.
            String orderId = ((ObjectEty<String>) obj).getData();
            PayPlatSelectDialog payPlatSelectDialog = PayPlatSelectDialog.newInstance("");
            payPlatSelectDialog.setListener(payType -> {
                PayEty payEty = PayEtyUtil.create(payType,
                        6, orderId, "", mProductPrice, "", false);
                //调起支付
                NJPayActivity.start(mContext, payEty);
            });
            payPlatSelectDialog.show(getChildFragmentManager());
        }

        if (flag == 1314) {
            CustomToast.show(mContext, "赠送成功", Toast.LENGTH_LONG);
        }
        if (flag == 400) {
            CustomToast.show(mContext, "咖啡币余额不足，请充值", Toast.LENGTH_LONG);
            // Reopens the cached picker, or requests products when none has been built yet.
            showRechargeDialog();
        }
        if (flag == 999) {
            // A null page leaves this dialog as it is, with no gift dialog.
            if (obj == null) return;
            giftDialog = SendGiftDialog.newInstance((ArrayList) ((CommonPage) obj).getList())
                    .setDialogListener(new SendGiftDialog.DialogListener() {
                        @Override
                        public void onSendGiftClick(String giftId, String isOpen, String isAnonymous) {
                            //发送礼物
                            present.playGiftGrant("1", giftId, userId, CacheHelp.instance().getUserId());
                        }

                        @Override
                        public void onReCharge() {
                            showRechargeDialog();
                        }
                    });
            // The gift dialog goes on the parent manager and this window is only hidden, not
            // dismissed, so this fragment and its presenters stay alive to handle the gift and
            // recharge results.
            giftDialog.show(fragmentManager);
            getDialog().hide();
        } else if (flag == 9666) {
            ObjectEty<PruductScaleBean> objectEty = (ObjectEty<PruductScaleBean>) obj;
            // Builds the product picker from the payload's product list and scale and caches it in
            // rechargeDialog; both purchase callbacks check real-name status before placing an
            // order.
            rechargeDialog = RechargeDialog.newInstance(objectEty.getData().getVos(), objectEty.getData().getScale()).setDialogListener(new RechargeDialog.DialogListener() {
                @Override
                public void onSelect(KafeiChargePruductBean bean) {
                    // Stored before the asynchronous check so onLater can replay exactly this
                    // product if the user postpones certification.
                    mProductPrice = bean.getProductPrice();
                    mProductId = bean.getId();
                    isOnSelectType = 1;
                    mywalletPresenter.imUsersCheckCertify(CacheHelp.instance().getUserId(), new IPlayListener.IImUsersCheckCertify() {
                        @Override
                        public void onSuccess(boolean isCertify) {
                            // Once the user has chosen later in this dialog, every further
                            // recharge skips the prompt.
                            if (isCertify || onLaterCertify) {
                                mywalletPresenter.rechargeOrders(bean.getId(), "1");
                            } else {
                                showRealNameCertyDialog();
                            }
                        }

                        @Override
                        public void onFail() {
                        }
                    });
                }

                @Override
                public void onInput(double selectedMoney) {
                    RechargeInputDialog rechargeInputDialog = RechargeInputDialog.newInstance(selectedMoney).setDialogListener(new RechargeInputDialog.DialogListener() {
                        @Override
                        public void onCharge(Double money) {
                            // Converts the typed amount to hundredths, rounded to the nearest one,
                            // so 12.5 becomes 1250 and 19.99 becomes 1999.
                            mProductPrice = (int) Math.round(money * 100);
                            // Same gate as the product path, but the order is placed by amount,
                            // using the price just computed.
                            isOnSelectType = 2;
                            mywalletPresenter.imUsersCheckCertify(CacheHelp.instance().getUserId(), new IPlayListener.IImUsersCheckCertify() {
                                @Override
                                public void onSuccess(boolean isCertify) {
                                    if (isCertify || onLaterCertify) {
                                        mywalletPresenter.rechargeOrdersByMoney(mProductPrice, "1");
                                    } else {
                                        showRealNameCertyDialog();
                                    }
                                }

                                @Override
                                public void onFail() {

                                }
                            });
                        }

                        @Override
                        public void onClose() {

                        }
                    });
                    rechargeInputDialog.show(fragmentManager);
                }

                @Override
                public void onClose() {

                }
            });
            rechargeDialog.show(fragmentManager);
        } else if (flag == 223) {
            ObjectEty<String> objectEty = (ObjectEty<String>) obj;
            // Opens the agreement page, with the payload's data as the page source.
            ProtocolBaseActivity.toActivity(mContext, "联盟王子充值协议", objectEty.getData());
        } else if (flag == 81) {
            PersonMainInfoBean data = ((ObjectEty<PersonMainInfoBean>) obj).getData();
            nickname = data.getNickname();
            // Must be stored before showChatMode, which picks which follow button to show from it.
            mExistFollower = data.existFollower;
            tvUserName.setText(nickname);
            showChatMode();

            setGenderStatus(data.getGender(), data.age);

            // The badge load runs even for an empty vipImage; the check below then hides the view
            // in that case.
            Glide.with(mContext).load(UrlUtil.getConverImageUrl(data.vipImage)).into(ivHasVip);

            if (TextUtils.isEmpty(data.vipImage)) {
                ivHasVip.setVisibility(View.GONE);
            } else {
                ivHasVip.setVisibility(View.VISIBLE);
            }

            if (data.getCertifyFlag() == 1) {
                ivCertify.setVisibility(View.VISIBLE);
            } else {
                ivCertify.setVisibility(View.GONE);
            }

            // No province hides the line; a province without a city shows the province alone; with
            // both, getProvince2 and getCity2 are joined by a middle dot, e.g. "A·B".
            if (TextUtils.isEmpty(data.getProvince())) {
                tvlocationDetail.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(data.getCity())) {
                tvlocationDetail.setVisibility(View.VISIBLE);
                tvlocationDetail.setText(data.getProvince());
            } else {
                tvlocationDetail.setVisibility(View.VISIBLE);
                tvlocationDetail.setText(data.getProvince2() + "·" + data.getCity2());
            }
            // Each counter is two spans: the number from NumberUtil in the darker 14dp style, then
            // its label in the lighter 12dp style. tvZans is filled here although bindView hides
            // it.
            SpanUtils.with(tvFocus).append(NumberUtil.getCalculate万(data.getPlayVipSocial().getFollowCount())) //
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_2e3238)).setFontSize(SizeUtils.dp2px(14)) //
                    .append(" 关注").setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_992e3238)).setFontSize(SizeUtils.dp2px(12)) //
                    .create();
            SpanUtils.with(tvFans).append(NumberUtil.getCalculate万(data.getPlayVipSocial().getFansCount())) //
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_2e3238)).setFontSize(SizeUtils.dp2px(14)) //
                    .append(" 粉丝").setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_992e3238)).setFontSize(SizeUtils.dp2px(12)) //
                    .create();
            SpanUtils.with(tvZans).append(NumberUtil.getCalculate万(data.getPlayVipSocial().getSupportCount())) //
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_2e3238)).setFontSize(SizeUtils.dp2px(14)) //
                    .append(" 获赞").setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_992e3238)).setFontSize(SizeUtils.dp2px(12)) //
                    .create();
            SpanUtils.with(tvIntroSimple).append(data.getIntro()) //
                    .setFontSize(SizeUtils.dp2px(12)) //
                    .create();

            // The intro span is built even when empty; visibility alone decides whether it shows.
            tvIntroSimple.setVisibility(TextUtils.isEmpty(data.getIntro()) ? View.GONE : View.VISIBLE);

            GlideUtil.load(mContext, ivAvatar, data.getAvatar());

        } else if (flag == 102) {
            setActRecycleViewData(((ListEty<PlayActCardBean>) obj).getData());
        }
    }

    /**
     * A null or empty list returns before touching the view, so the list keeps the visibility
     * bindView gave it; with hideBottom set, the list stays hidden even when cards arrive.
     */
    private void setActRecycleViewData(List<PlayActCardBean> data) {
        if (data == null) return;
        if (data.isEmpty()) return;
        if (!hideBottom) {
            actRecycler.setVisibility(View.VISIBLE);
        }
        playActadapter.setList(data);
    }

    /**
     * onOpen leaves for the certification screen without placing an order; onLater records the
     * postponement and places the pending order chosen by isOnSelectType.
     */
    private void showRealNameCertyDialog() {
        PlayCommonCheckDialog playCommonCheckDialog = PlayCommonCheckDialog.newInstance(1);
        playCommonCheckDialog.setPlayCommonCheckDialogListener(new PlayCommonCheckDialog.PlayCommonCheckDialogListener() {
            @Override
            public void onOpen() {
                RealNameCertificationActivity.toActivity(PinPlayPersonInfoDialog.this.getActivity(), 0, 122);
            }

            @Override
            public void onLater() {
                // Set before the replay, so later recharge attempts in this instance skip the
                // prompt.
                onLaterCertify = true;
                if (isOnSelectType == 1) {
                    mywalletPresenter.rechargeOrders(mProductId, "1");
                } else if (isOnSelectType == 2) {
                    mywalletPresenter.rechargeOrdersByMoney(mProductPrice, "1");
                }
            }
        });
        playCommonCheckDialog.show(fragmentManager);
    }

    // 充值
    private boolean onLaterCertify = false;

    /**
     * rechargeDialog is assigned only in the 9666 branch, so until that payload has arrived each
     * call asks the wallet presenter for products again.
     */
    public void showRechargeDialog() {
        if (rechargeDialog != null) {
            rechargeDialog.show(fragmentManager);
        } else {
            mywalletPresenter.productsNewList();
        }
    }

    /**
     * status 1 picks the male icon and word, and any other value picks the female ones; status 2
     * hides the view. A zero age shows the gender word, otherwise the age, e.g. status 1 and age
     * 25 show the male icon with "25岁".
     */
    private void setGenderStatus(final int status, int age) {
        Drawable drawable = getResources().getDrawable(status == 1 ? R.drawable.ic_person_mainpage_man : R.drawable.ic_person_mainpage_woman);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tvGender.setCompoundDrawables(drawable, null, null, null);
        if (age == 0) {
            tvGender.setText(status == 1 ? "男" : "女");
        } else {
            tvGender.setText(age + "岁");
        }

        tvGender.setVisibility(status == 2 ? View.GONE : View.VISIBLE);

    }

    /**
     * Whether the current user already follows the shown user; set from the profile and flipped by
     * the follow and unfollow requests.
     */
    boolean mExistFollower;

    MywalletPresenter mywalletPresenter;

    /**
     * Always shows the chat button and exactly one of the two follow buttons, matching
     * mExistFollower.
     */
    final void showChatMode() {
        tvChatMessage.setVisibility(View.VISIBLE);
        if (mExistFollower) {
            tvHasGuanZhu.setVisibility(View.VISIBLE);
            tvGuanZhu.setVisibility(View.GONE);
        } else {
            tvHasGuanZhu.setVisibility(View.GONE);
            tvGuanZhu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Kept public and empty for fragment re-creation; arguments must come from a newInstance
     * overload, since onCreate reads them without a null check.
     */
    public PinPlayPersonInfoDialog() {
    }

    /**
     * Every overload writes the keys read in onCreate; a key left out falls back there, so
     * hideBottom becomes false and orderId and the cards stay null.
     */
    public static PinPlayPersonInfoDialog newInstance(String userID, boolean isMember, boolean hideBottom) {
        PinPlayPersonInfoDialog dialog = new PinPlayPersonInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putString("userID", userID);
        bundle.putBoolean("isNeedRemove", isMember);
        bundle.putBoolean("hideBottom", hideBottom);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static PinPlayPersonInfoDialog newInstance(String userID, boolean isMember) {
        PinPlayPersonInfoDialog dialog = new PinPlayPersonInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putString("userID", userID);
        bundle.putBoolean("isNeedRemove", isMember);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static PinPlayPersonInfoDialog newInstance(String userID, boolean isMember, String orderId) {
        PinPlayPersonInfoDialog dialog = new PinPlayPersonInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putString("userID", userID);
        bundle.putBoolean("isNeedRemove", isMember);
        bundle.putString("orderId", orderId);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Cards travel as a fastjson string and are parsed back in onCreate; a null or empty list is
     * not stored, so for another user the dialog then requests the cards itself.
     */
    public static PinPlayPersonInfoDialog newInstance(List<PlayActCardBean> playActCardBeans, String userID, boolean isMember, String orderId) {
        PinPlayPersonInfoDialog dialog = new PinPlayPersonInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putString("userID", userID);
        if (playActCardBeans != null && !playActCardBeans.isEmpty())
            bundle.putString("playActCardListJson", JSON.toJSONString(playActCardBeans));
        bundle.putBoolean("isNeedRemove", isMember);
        bundle.putString("orderId", orderId);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static PinPlayPersonInfoDialog newInstance(List<PlayActCardBean> playActCardBeans, String userID, boolean isMember, String orderId, boolean hideBottom) {
        PinPlayPersonInfoDialog dialog = new PinPlayPersonInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putString("userID", userID);
        if (playActCardBeans != null && !playActCardBeans.isEmpty())
            bundle.putString("playActCardListJson", JSON.toJSONString(playActCardBeans));
        bundle.putBoolean("isNeedRemove", isMember);
        bundle.putString("orderId", orderId);
        bundle.putBoolean("hideBottom", hideBottom);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_pinplay_personinfo;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getWidth() {
        return LinearLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    public boolean getCancelOutside() {
        return true;
    }

    @Override
    public boolean getCancelBack() {
        return false;
    }

    /**
     * Profile presenter, created in onCreate, so bindView and everything after it may use it.
     */
    PersonMainPagePresent present;

    /**
     * When true, the card list and bottom action bar stay hidden for other users.
     */
    private boolean hideBottom;


    /**
     * The first card gets a 20dp left offset and each later card 10dp. Cards load only for another
     * user: the list from the arguments if present, else a request to the profile presenter.
     */
    private void initActRecycler(View parent) {
        actRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = ScreenUtils.dp2px(view.getContext(), 20);
                } else {
                    outRect.left = ScreenUtils.dp2px(view.getContext(), 10);
                }

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        actRecycler.setLayoutManager(layoutManager);
        playActadapter = new PersonInfoActAdapter();
        actRecycler.setAdapter(playActadapter);
        // Opens the detail screen for the tapped card's activity id, read from the adapter's
        // current data.
        playActadapter.setOnItemClickListener((adapter, view, position) -> PinPlayDetailActivity.toActivity(getContext(), playActadapter.getData().get(position).getPlayVipActId()));
        if (!TextUtils.equals(userId, CacheHelp.instance().getUserId())) {
            if (playActCardList != null && !playActCardList.isEmpty()) {
                setActRecycleViewData(playActCardList);
            } else {
                present.vipCardList(userId);
            }

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read without a null check, so the dialog must be created through newInstance.
        Bundle args = getArguments();
        userId = args.getString("userID");
        orderId = args.getString("orderId");
        isNeedRemove = args.getBoolean("isNeedRemove", false);
        hideBottom = args.getBoolean("hideBottom", hideBottom);
        String playActJson = args.getString("playActCardListJson", "");
        if (!TextUtils.isEmpty(playActJson))
            playActCardList = JSON.parseArray(playActJson, PlayActCardBean.class);
        // Both presenters get this fragment's lifecycle and this listener, so their results arrive
        // in onRemoteDataCallBack.
        present = new PersonMainPagePresent(getContext(), getLifecycle(), this);
        mywalletPresenter = new MywalletPresenter(getContext(), getLifecycle(), this);

    }

    @Override
    public void bindView(final View v) {
        ivAvatar = (ImageView) v.findViewById(R.id.ivAvatar);
        tvChatMessage = v.findViewById(R.id.tvChatMessage);
        tvGuanZhu = v.findViewById(R.id.tvGuanZhu);
        tvHasGuanZhu = v.findViewById(R.id.tvHasGuanZhu);
        tvUserName = v.findViewById(R.id.tvUserName);
        tvGender = v.findViewById(R.id.tvGender);
        ivCertify = v.findViewById(R.id.ivCertify);
        ivHasVip = v.findViewById(R.id.ivHasVip);
        tvlocationDetail = v.findViewById(R.id.tvlocationDetail);
        tvFocus = (TextView) v.findViewById(R.id.tvFocus);
        tvFans = (TextView) v.findViewById(R.id.tvFans);
        llMessageToSb = (LinearLayout) v.findViewById(R.id.llMessageToSb);
        tvZans = v.findViewById(R.id.tvZans);
        tvZans.setVisibility(View.GONE);
        llBottomConstraint = v.findViewById(R.id.llBottomConstraint);
        tvPersonCenter = v.findViewById(R.id.tvPersonCenter);
        ivRemoveToAct = v.findViewById(R.id.ivRemoveToAct);
        tvIntroSimple = v.findViewById(R.id.tvIntroSimple);
        llYueWan = v.findViewById(R.id.llYueWan);
        actRecycler = v.findViewById(R.id.actRecycler);
        llSendGift = v.findViewById(R.id.llSendGift);
        if (isNeedRemove) {
            ivRemoveToAct.setVisibility(View.VISIBLE);
        } else {
            ivRemoveToAct.setVisibility(View.GONE);
        }

        // Opens the invite dialog for the shown user and hides this window rather than dismissing
        // it.
        AppUtils.preventRepeatedClick(llYueWan, v1 -> {
            YueWanWithSomeBodyDialog.newInstance(userId).show(fragmentManager);
            getDialog().hide();
        });

        // 移出成员
        AppUtils.preventRepeatedClick(ivRemoveToAct, v1 -> showCommonDialog("确定移出成员吗？", "移出所选的成员后将退出活动", "取消", "确定", new ICommonListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // The expel request carries a one-element list holding this dialog's orderId.
                List<String> orderIds = new ArrayList<>();
                orderIds.add(orderId);
                ExpelEnrollEty expelEnrollEty = new ExpelEnrollEty();
                expelEnrollEty.orderIds = orderIds;
                present.playVipActExpelEnroll(expelEnrollEty, new IPlayListener.IPlayVipActExpelEnroll() {
                    @Override
                    public void onSuccess() {
                        // Posts a refresh event for the activity detail screen, shows a toast and
                        // closes this dialog; a failure leaves everything as it was.
                        LiveEventBus.get("refresh_play_detail").post("");
                        CustomToast.showToast(mContext, "移出成功");
                        dismiss();
                        dismiss();
                    }

                    @Override
                    public void onFail() {
                    }
                });
            }
        }));


        AppUtils.preventRepeatedClick(llSendGift, v1 -> {
            // Requests the gift list; the gift dialog itself is built only in the 999 branch of
            // onRemoteDataCallBack.
            present.getPlayVipGifts(1, 1, 1000);
        });

        AppUtils.preventRepeatedClick(ivAvatar, v1 -> {
            PersonMainPageActivity.toActivity(getContext(), userId);
            dismiss();
        });


        // On one's own profile only the personal-center entry shows; for another user the message
        // row shows, and hideBottom decides the cards and bottom bar.
        if (TextUtils.equals(userId, CacheHelp.instance().getUserId())) {
            tvPersonCenter.setVisibility(View.VISIBLE);
            llMessageToSb.setVisibility(View.GONE);
            actRecycler.setVisibility(View.GONE);
            llBottomConstraint.setVisibility(View.GONE);
        } else {
            tvPersonCenter.setVisibility(View.GONE);
            llMessageToSb.setVisibility(View.VISIBLE);

            if (hideBottom) {
                actRecycler.setVisibility(View.GONE);
                llBottomConstraint.setVisibility(View.GONE);
            } else {
                actRecycler.setVisibility(View.VISIBLE);
                llBottomConstraint.setVisibility(View.VISIBLE);
            }
        }
        AppUtils.preventRepeatedClick(tvPersonCenter, v12 -> {
            PersonMainPageActivity.toActivity(getContext(), userId);
            dismiss();

        });
        // On success the flag flips and the buttons swap; a failed request leaves them unchanged.
        AppUtils.preventRepeatedClick(tvGuanZhu, v13 -> {
            if (TextUtils.isEmpty(userId)) return;
            JsonObject requestBody = new JsonObject();
            requestBody.addProperty("toVipId", userId);
            CommunityHttpService.getInstance().socialsCreateFollow(requestBody)
                    .compose(RxTransformerUtils.observableTransformer())
                    .subscribe(new BaseObserver<ObjectEty<Boolean>>(getLifecycle(), mContext) {
                        @Override
                        public void onSuccess(ObjectEty<Boolean> response) {
                            mExistFollower = true;
                            showChatMode();
                        }
                    });
        });

        // Unfollowing goes through a confirmation dialog first.
        AppUtils.preventRepeatedClick(tvHasGuanZhu, v13 -> {
            if (TextUtils.isEmpty(userId)) return;
            cancelFocus();
        });


        AppUtils.preventRepeatedClick(tvChatMessage, v14 -> {
            // Both ids are needed for the chat jump, so it is inert until the profile has filled
            // nickname.
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(nickname)) {
                return;
            }
            IMJumpUtil.jump(mContext, 1, userId, nickname);
            dismiss();
        });
        // Called last, after every view is bound; present already exists from onCreate, and
        // fragmentManager is set inside initData before any click can need it.
        initActRecycler(v);
        initData();

    }

    /**
     * Callback type accepted by setDialogListener; its three methods match the recharge picker's
     * callbacks.
     */
    public interface DialogListener {
        public void onClose();

        public void onInput(double selectedMoney);

        public void onSelect(KafeiChargePruductBean bean);
    }

    List<KafeiChargePruductBean> kafeiProducts;

    /**
     * Generic two-button confirmation; each button forwards to the matching method of listener.
     */
    public void showCommonDialog(String title, String tips, String leftText, String rightText, ICommonListener listener) {
        CommonDialog normalDialog = new CommonDialog(getContext());
        normalDialog.setTitleContent(title, tips, Gravity.CENTER);
        normalDialog.setButton(leftText, rightText);
        normalDialog.setLeftOnClickListener(new CommonDialog.onLeftOnClickListener() {
            @Override
            public void leftClick() {
                listener.onLeftClick();
            }
        });
        normalDialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
            @Override
            public void rightClick() {
                listener.onRightClick();
            }
        });
        normalDialog.show();
    }

    /**
     * Only the confirm button is wired; on success the flag is cleared and the follow buttons swap
     * back.
     */
    private void cancelFocus() {
        CommonDialog normalDialog = new CommonDialog(mContext);
        normalDialog.setTitleContent("取消关注", "确定不再关注该用户吗？", Gravity.CENTER);
        normalDialog.setButton("取消", "确定");
        normalDialog.setRightOnClickListener(() -> {
            JsonObject requestBody = new JsonObject();
            requestBody.addProperty("toVipId", userId);
            CommunityHttpService.getInstance().socialsCancelFollow(requestBody)
                    .compose(RxTransformerUtils.observableTransformer())
                    .subscribe(new BaseObserver<ObjectEty<Boolean>>(getLifecycle(), mContext) {
                        @Override
                        public void onSuccess(ObjectEty<Boolean> response) {
                            mExistFollower = false;
                            showChatMode();
                        }
                    });
        });
        normalDialog.show();
    }

    /**
     * The payment observer is bound to this fragment's lifecycle, so it stops with the dialog;
     * true shows success and closes the recharge picker, false shows cancellation. Last, the shown
     * user's main info is requested to fill the header.
     */
    private void initData() {
        fragmentManager = getParentFragmentManager();
        LiveEventBus.get("order:refresh_list", Boolean.class).observe(this, val -> {
            if (val) {
                CustomToast.show(mContext, "支付成功", Toast.LENGTH_LONG);
                if (rechargeDialog != null) {
                    rechargeDialog.dismiss();
                }
            } else {
                CustomToast.show(mContext, "支付取消", 2);
            }
        });
        present.getVipMainInfo(userId);
    }

}
