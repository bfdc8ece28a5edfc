/*
 * Shows a paged ranking of sign-ups for one talent activity during a live broadcast, with a
 * separate row for the current user's own entry and buttons to sign up, share, invite or support.
 * Each load first fetches the activity detail into talentBean and only then asks the presenter for
 * a list page. The page arrives in onRemoteDataCallBack, which updates the header and own-entry
 * row through setData before handing the rows to LiveTalentAdapter. Reloads happen on every
 * resume, on load-more, on certain act_dice bus events and after a successful sign-up or invite.
 */
package com.belbeto.member.live2.variety.popu.talent;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.live2.streaming.pop.LiveShareCustomPopup;
import com.belbeto.member.live2.streaming.utils.LiveRechargeUtils;
import com.belbeto.member.live2.variety.bean.TalentBean;
import com.belbeto.member.live2.variety.presenter.LiveVarietyMatchPresenter;
import com.belbeto.member.my.RealNameCertificationActivity;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.dialog.PlayCommonCheckDialog;
import com.belbeto.member.tool.ClickTimeUtil;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.view.BaseEmptyLayout;
import com.vallevan.baselib.base.BaseFragment;

import java.text.MessageFormat;
import java.util.List;

/**
 * Use the {@link LiveTalentFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LiveTalentFragment extends BaseFragment implements OnLoadMoreListener, IPresenterListener {

    /**
     * Argument keys: PARAM1 holds the broadcast id, PARAM2 the query type, PARAM3 the activity id
     * and PARAM4 the anchor id.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    public String liveBroadcastId;
    public String talentActId;
    public String anchorId;
    /**
     * Passed to the list request; a value of 2 also makes setData hide the count and skip the
     * sign-up and own-entry controls.
     */
    private int queryType;

    ConstraintLayout item_My;// 我的位置
    TextView btn_enter;// 报名
    View btn_share;// 邀请好友
    View btn_share2;// 邀请好友
    private RecyclerView recycler;
    private BaseEmptyLayout layout_empty;
    private TextView tv_num;

    /**
     * Sign-up fee taken from the last detail. It stays 0 until a detail for a user who has not
     * signed up is applied, and at 0 sign-up skips the confirmation dialog.
     */
    private long amount_kfb;
    private LiveVarietyMatchPresenter presenter;
    LiveTalentAdapter liveAdapter;
    /**
     * True when the activity detail reports actStatus 1; it controls the sign-up buttons and the
     * row buttons.
     */
    private boolean showHelp;
    private List<TalentBean> mList;

    /**
     * Latest activity detail; it is null until the first detail callback, and setData does nothing
     * while it is null.
     */
    private TalentBean talentBean;

    public static LiveTalentFragment newInstance(String liveBroadcastId,String anchorId,String actId,int queryType) {
        LiveTalentFragment fragment = new LiveTalentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, liveBroadcastId);
        args.putString(ARG_PARAM3, actId);
        args.putString(ARG_PARAM4, anchorId);
        args.putInt(ARG_PARAM2, queryType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            liveBroadcastId = getArguments().getString(ARG_PARAM1);
            talentActId = getArguments().getString(ARG_PARAM3);
            anchorId = getArguments().getString(ARG_PARAM4);
            queryType = getArguments().getInt(ARG_PARAM2);
        }
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.pop_live_variety_talent;
    }

    @Override
    protected void initView(View rootView) {
        // This fragment is the presenter's default listener, so list pages come back through
        // onRemoteDataCallBack.
        presenter = new LiveVarietyMatchPresenter(getContext(), getLifecycle(), this);

        item_My = rootView.findViewById(R.id.item_My);
        btn_enter = rootView.findViewById(R.id.btn_enter);
        btn_share = rootView.findViewById(R.id.btn_share);
        btn_share2 = rootView.findViewById(R.id.btn_share2);
        tv_num = rootView.findViewById(R.id.tv_num);
        layout_empty = rootView.findViewById(R.id.layout_empty);
        recycler = rootView.findViewById(R.id.recycler);


        btn_enter.setOnClickListener(v -> signUpCheck());
        btn_share.setOnClickListener(v -> share());
        btn_share2.setOnClickListener(v -> share());

        initRecycler();
        initListener();
        setEmpty();
    }

    private void setEmpty() {
        layout_empty.setBindView(recycler);
        layout_empty.setEmptyImg(R.drawable.icon_life_empty,14, 180, 180);
        layout_empty.setEmptyTv("报名参加才艺互动","#666666",13, 10);
    }

    private void share() {
        LiveShareCustomPopup.show(mContext, anchorId,liveBroadcastId);
    }

    private void initListener() {
        // Observed with the fragment as lifecycle owner; types 1002, 1003 and 1004 each trigger a
        // reload from page 1, and other types are ignored.
        LiveEventBus.get("act_dice", Integer.class).observe(this, type -> {
            if (type == 1002 || type == 1004) {
                dataLoad(true);
            } else if (type == 1003) {
                dataLoad(true);
            }
        });
    }

    private void initRecycler() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));

        liveAdapter = new LiveTalentAdapter();
        // Scrolling to the end calls onLoadMore on this fragment.
        liveAdapter.getLMM().setOnLoadMoreListener(this);
        liveAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Repeated taps within the click-time window are dropped.
                if (ClickTimeUtil.fastClick()) return;
                // Head clicks are registered by the adapter but not handled here, so only the
                // invite and help buttons act.
                TalentBean item_Bean = liveAdapter.getItem(position);

                if (R.id.btn_invite == view.getId()) {
                    inviteCheck(item_Bean.getGiftValue(), item_Bean.getSignUpVipId());
                } else if (R.id.btn_help == view.getId()) {
                    LiveTalentSupportPopup.show(mContext, talentActId, item_Bean.getSignUpVipId());
                }
            }
        });
        recycler.setAdapter(liveAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground reloads from page 1, so the list and header reflect
        // changes made in other screens.
        dataLoad(true);
    }

    /**
     * Two-step load: the detail request must finish first so that talentBean is set before the
     * list callback calls setData; refresh false keeps the adapter's current page number.
     */
    protected void dataLoad(boolean refresh) {
        //获取排位赛详情
        presenter.getTalentDetail(talentActId, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int code, Object o) {
                // The detail callback's object is taken as a TalentBean without checking the code.
                talentBean = (TalentBean) o;
                getRemoteData(refresh);
            }
        });
    }

    private void getRemoteData(boolean refresh) {
        if (refresh) {
            // Page numbers start at 1 here; without refresh, the page number held by the adapter
            // is requested.
            liveAdapter.setPageNum(1);
        }
        presenter.getTalent(talentActId, liveAdapter.getPageNum(), queryType);
    }


    @Override
    public void onLoadMore() {
        dataLoad(false);
    }

    @Override
    public void onRemoteDataCallBack(int opt, Object o) {
        // Only -102 carries a list page; other codes leave the screen as it is.
        if (opt == -102) {
            CommonPage page = (CommonPage) o;

            mList = page.getList();
            // setData runs before setShowHelp so that the rows are bound with the status from the
            // detail fetched just before this page.
            setData();
            layout_empty.empty(mList);
            liveAdapter.setShowHelp(showHelp);
            liveAdapter.setLoadMoreData2(page.getList(), page.isHasNextPage(), 4);
        }
    }

    //邀请才艺
    private void inviteCheck(long kfb,String vipId) {
        CommonDialog dialog = new CommonDialog(mContext);
        // The dialog shows the item's gift value as the cost of the invite.
        dialog.setTitleContent("", "花费" + kfb + "咖妃进行才艺邀请", Gravity.CENTER);
        dialog.setButton("取消", "确认");
        dialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
            @Override
            public void rightClick() {
                presenter.supportOrInviteVip(vipId, talentActId, new IPresenterListener() {
                    @Override
                    public void onRemoteDataCallBack(int type, Object data) {
                        // 5200 and 1000123 are checked separately: the first reloads the list from
                        // page 1, the second opens the recharge dialog.
                        if (type == 5200) {//刷新用户数据
                            dataLoad(true);
                        }
                        if(type == 1000123){
                            LiveRechargeUtils.showRechargeDialog(mContext);
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    private void signUpCheck() {
        if (ClickTimeUtil.fastClick()) return;
        // The callback data is cast to boolean, so the verification check must deliver a Boolean;
        // false opens the real-name prompt instead of signing up.
        presenter.checkVerify((opt, data) -> {
            if ((boolean) data) {
                // With no fee the sign-up request is sent at once; otherwise the user confirms the
                // fee in a dialog first.
                if (amount_kfb == 0) {
                    signUp();
                } else {
                    String title = "报名才艺互动参加直播活动？\n需要花费" + amount_kfb + "咖妃";
                    CommonDialog dialog = new CommonDialog(mContext);
                    dialog.setTitleContent("", title, Gravity.CENTER);
                    dialog.setButton("取消", "确认");
                    dialog.setRightOnClickListener(this::signUp);
                    dialog.show();
                }
            } else {
                PlayCommonCheckDialog dialog1 = PlayCommonCheckDialog.newInstance(1);
                dialog1.setPlayCommonCheckDialogListener(new PlayCommonCheckDialog.PlayCommonCheckDialogListener() {
                    @Override
                    public void onLater() {
                    }

                    @Override
                    public void onOpen() {
                        // Opening leads to the real-name certification screen, while the later
                        // option just closes the prompt.
                        RealNameCertificationActivity.toActivity(mContext, 0);
                    }
                });
                dialog1.show(getChildFragmentManager());
            }
        });
    }


    public void signUp() {
        presenter.talentSignUp(talentActId, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int code, Object o) {
                // 1000123 opens the recharge dialog. -102 means success, which shows the invite
                // popup and reloads page 1 when that popup calls back.
                if(code == 1000123){
                    LiveRechargeUtils.showRechargeDialog(mContext);
                }
                if (code == -102) {
                    LiveTalentInvitePopup.show(mContext, talentActId,"报名成功",(o1) -> {
                        dataLoad(true);
                    });
                }
            }
        });
    }

    private void setData() {
        if (talentBean == null) return;

        // Set before the early return below, so it holds in query type 2 as well.
        showHelp = talentBean.getActStatus() == 1;
        // Builds a text such as 已报名12人 for signUpNum 12, with only the number coloured.
        SpanUtils.with(tv_num)
                .append("已报名").append(String.valueOf(talentBean.getSignUpNum())).setForegroundColor(getResources().getColor(R.color.color_fa4377))
                .append("人").create();

        // In query type 2 the count is hidden, and the buttons and own-entry row keep their
        // previous state, so amount_kfb is not refreshed either.
        if(queryType == 2){
            tv_num.setVisibility(View.GONE);
            return;
        }

        // The count is hidden while the current page list is null or empty.
        tv_num.setVisibility(CollectionUtil.isEmptyOrNull(mList) ? View.GONE : View.VISIBLE);


        // A non-null sign-up entry means the user has already signed up, so the own row and the
        // second share button replace the sign-up and first share buttons.
        TalentBean item_Bean = talentBean.getSignUpVO();
        if (item_Bean != null) {//已经报名了
            btn_enter.setVisibility(View.GONE);
            btn_share.setVisibility(View.GONE);
            item_My.setVisibility(View.VISIBLE);
            btn_share2.setVisibility(View.VISIBLE);

            setMyData(item_Bean);
        } else {//未报名
            item_My.setVisibility(View.GONE);
            // Not signed up: the sign-up and first share buttons appear only while showHelp is
            // true; otherwise only the second share button shows.
            if (showHelp) {
                btn_enter.setVisibility(View.VISIBLE);
                btn_share.setVisibility(View.VISIBLE);
                btn_share2.setVisibility(View.GONE);
            } else {
                btn_enter.setVisibility(View.GONE);
                btn_share.setVisibility(View.GONE);
                btn_share2.setVisibility(View.VISIBLE);
            }
            amount_kfb = talentBean.getKfb();
            // MessageFormat uses the locale's number format, so a fee of 1500 can appear with a
            // grouping separator; a fee of 0 gives the plain label.
            btn_enter.setText(amount_kfb == 0 ? "报名" : MessageFormat.format("报名({0}咖妃)", amount_kfb));
        }
    }

    private void setMyData(TalentBean item_Bean) {
        // Reuses the adapter's row styling with isList false, so the own row shows the boost value
        // only in the second label, and only while help is off.
        liveAdapter.setItemStyle(item_Bean.getSortNum(), item_My, item_Bean, showHelp, false);

        // item_My is not part of the adapter, so its buttons get their own listeners; each call to
        // setData replaces them with listeners bound to the latest entry.
        item_My.findViewById(R.id.btn_invite).setOnClickListener(v -> {
            inviteCheck(item_Bean.getGiftValue(), item_Bean.getSignUpVipId());
        });
        item_My.findViewById(R.id.btn_help).setOnClickListener(v -> {
            LiveTalentSupportPopup.show(mContext, talentActId, item_Bean.getSignUpVipId());
        });
    }


}
