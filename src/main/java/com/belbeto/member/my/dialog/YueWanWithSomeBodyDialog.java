/*
 * Shows a bottom dialog with a paged list of activities, from which one can be sent as an
 * invitation to the toVipId given at creation. PlayPresenter loads pages and returns results
 * through onRemoteDataCallBack, keyed by status. The page status fills the adapter or shows the
 * empty view, and status 3399 shows a toast and dismisses. Pull-to-refresh, load-more and a
 * LiveEventBus event all reload through refreshData. The chain showSelectPlayTypeDialog,
 * jumpLauncahPlay, userRealNameAuth, judgeCanCreate fetches user info, checks certification, then
 * asks the presenter whether creation is allowed before opening the screen for the chosen type.
 */
package com.belbeto.member.my.dialog;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.adapter.YueWanWithSbAdapter;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.my.RealNameCertificationActivity;
import com.belbeto.member.my.entity.PersonMainInfoBean;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.bean.GiftBean;
import com.belbeto.member.pinplay.bean.MyPinPlayListBean;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.dialog.CreatePlayLimitDialog;
import com.belbeto.member.pinplay.dialog.PlayCommonCheckDialog;
import com.belbeto.member.pinplay.dialog.PublishPlayTypeDialog;
import com.belbeto.member.pinplay.page.CreatePlayTypeActivity;
import com.belbeto.member.pinplay.page.MenuSelectActivity;
import com.belbeto.member.pinplay.page.PinPlayDetailActivity;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.view.CustomSwipeRefresh;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.tools.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class YueWanWithSomeBodyDialog extends BaseDialog implements View.OnClickListener, OnLoadMoreListener, IPresenterListener, SwipeRefreshLayout.OnRefreshListener {

    private YueWanWithSbAdapter adapter;
    private TextView tvCreatePin, tvCreatePin2;
    private PlayPresenter present;
    private CustomSwipeRefresh mSwipeRefresh;
    private ConstraintLayout emptyView;
    private List<GiftBean> giftList = new ArrayList<>();
    /**
     * The user every invitation from this dialog is addressed to.
     */
    private String toVipId;
    /**
     * Set by the play-type dialog and read in judgeCanCreate, where 1 routes to MenuSelectActivity
     * and any other value to CreatePlayTypeActivity.
     */
    private int currentLuanchPlayType;


    public static YueWanWithSomeBodyDialog newInstance(String toVipId) {
        Bundle bundle = new Bundle();
        bundle.putString("toVipId", toVipId);
        YueWanWithSomeBodyDialog dialog = new YueWanWithSomeBodyDialog();
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        giftList = (ArrayList<GiftBean>) bundle.getSerializable("poiList");
        toVipId = bundle.getString("toVipId");
        // The presenter is bound to this dialog's lifecycle and reports back to this class. It
        // must exist before bindView, because initView calls refreshData at once.
        present = new PlayPresenter(getContext(), getLifecycle(), this);
    }


    /**
     * Loads whatever page number the adapter holds; the first argument is always 1.
     */
    private void refreshData() {
        present.postVipActPage(1, adapter.getPageNum(), adapter.getPageSize());
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 before loading makes a pull-to-refresh fetch from the first page,
        // while onLoadMore leaves the page number to the adapter.
        adapter.setPageNum(1);
        refreshData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_yuewan_with_somebody;
    }

    @Override
    public void bindView(View itemView) {
        initView(itemView);
    }

    private void initView(View itemView) {
        emptyView = itemView.findViewById(R.id.emptyView);
        RecyclerView recyclerView = itemView.findViewById(R.id.recycler_view);
        mSwipeRefresh = (CustomSwipeRefresh) itemView.findViewById(R.id.swipeRefresh);
        mSwipeRefresh.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds an 8 dp bottom gap under every item, the last one included.
                outRect.bottom = ScreenUtils.dp2px(view.getContext(), 8);
            }
        });
        adapter = new YueWanWithSbAdapter(R.layout.item_yuewan_with_somebody, 15);
        adapter.getLMM().setOnLoadMoreListener(this);
        adapter.addChildClickViewIds(R.id.tvSendInvite, R.id.bg3);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The lambda parameter shadows the field, so the bean is read through this.adapter.
            MyPinPlayListBean bean = (MyPinPlayListBean) this.adapter.getData().get(position);
            if (view.getId() == R.id.tvSendInvite) {//发出邀请
                CommonDialog dialog = new CommonDialog(getContext());
                dialog.setTitleContent("确定要发出邀请吗？", "对方将收到一条您的邀请消息", Gravity.CENTER);
                dialog.setButton("取消", "发出邀请");
                // The invitation request is sent only after the user confirms in the second
                // dialog.
                dialog.setRightOnClickListener(() -> {
                    present.inviteToPinWan(bean.id, CacheHelp.instance().getUserId(), toVipId);
                });
                dialog.show();
            } else if (view.getId() == R.id.bg3) {
                PinPlayDetailActivity.toActivity(getContext(), bean.id);
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
        });
        recyclerView.setAdapter(adapter);
        tvCreatePin = (TextView) itemView.findViewById(R.id.tvCreatePin);
        tvCreatePin2 = (TextView) itemView.findViewById(R.id.tvCreatePin2);
        tvCreatePin.setOnClickListener(this);
        tvCreatePin2.setOnClickListener(this);
        itemView.findViewById(R.id.ivClose).setOnClickListener(this);
        // The first load and the event subscription both happen when the view is bound, after
        // adapter and presenter exist.
        refreshData();
        initEventBus();
    }

    private void initEventBus() {
        // Any string posted on this key reloads the list; the value is ignored, and the observer
        // follows the dialog's lifecycle.
        LiveEventBus.get("refresh_date_ta_create_playtype", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                refreshData();
            }
        });
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    public boolean getCancelOutside() {
        return true;
    }

    @Override
    public boolean getCancelBack() {
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCreatePin2:
            case R.id.tvCreatePin:
                // Both create buttons open the same limit dialog with the create mode and an empty
                // second argument.
                CreatePlayLimitDialog.newInstance(CreatePlayLimitDialog.PLAY_LIMIT_CREATE, "").show(getChildFragmentManager());
                break;
            case R.id.ivClose:
                dismiss();
                break;
        }
    }


    private void showSelectPlayTypeDialog() {
        PublishPlayTypeDialog dialog = PublishPlayTypeDialog.newInstance();
        dialog.setListener(new PublishPlayTypeDialog.PublishPlayTypeDialogListener() {
            @Override
            public void onClickPublishType(int playType) {
                // The chosen type is stored before the chain starts, because judgeCanCreate reads
                // it only after two asynchronous steps.
                currentLuanchPlayType = playType;
                jumpLauncahPlay();
            }

            @Override
            public void onClose() {

            }
        });
        dialog.show(getChildFragmentManager());
    }

    private void jumpLauncahPlay() {
        // If fetching user info fails nothing happens, and the chosen type stays stored.
        present.getEditUserInfo(CacheHelp.instance().getUserId(), new IPlayListener.IEditUserInfo() {
            @Override
            public void onSuccess(PersonMainInfoBean bean) {
                userRealNameAuth(bean);
            }

            @Override
            public void onFail() {

            }
        });
    }


    private void userRealNameAuth(PersonMainInfoBean bean) {
        // A certifyFlag of 1 continues at once; any other value shows a prompt, where opening
        // certification ends the chain and choosing later continues anyway.
        if (bean.getCertifyFlag() == 1) {//已实名认证
            judgeCanCreate();
        } else {//未实名认证
            PlayCommonCheckDialog dialog = PlayCommonCheckDialog.newInstance(1);
            dialog.setPlayCommonCheckDialogListener(new PlayCommonCheckDialog.PlayCommonCheckDialogListener() {
                @Override
                public void onOpen() {
                    RealNameCertificationActivity.toActivity(getActivity(), 0);
                }

                @Override
                public void onLater() {
                    judgeCanCreate();
                }
            });
            // The prompt is shown on the activity's fragment manager rather than this dialog's
            // child manager.
            dialog.show(getActivity().getSupportFragmentManager());
        }
    }

    private void judgeCanCreate() {
        present.judgeCanCreate(new IPlayListener.IPlayJudgeCommon() {
            @Override
            public void onSuccess() {
                // Type 1 opens menu selection with an empty string and 1; every other type opens
                // CreatePlayTypeActivity with that type and 3.
                if (currentLuanchPlayType != 1) {
                    CreatePlayTypeActivity.toActivity(getActivity(), currentLuanchPlayType, 3);
                } else {
                    MenuSelectActivity.toActivity(getActivity(), "", 1);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // The presenter's failure message is shown in a one-button dialog whose button
                // does nothing more.
                showCommonDialog("提示", msg, "好的", new StatusBarAct.ICommonCenterListener() {
                    @Override
                    public void onCenterClick() {
                    }
                });
            }
        });
    }


    public void showCommonDialog(String title, String content, String rightContent, StatusBarAct.ICommonCenterListener iCommonCenterListener) {
        CommonDialog dialog = new CommonDialog(this.getContext());
        dialog.setTitleContent(title, content, Gravity.CENTER);
        dialog.setCenterButton(rightContent);
        dialog.setCenterOnClickListener(new CommonDialog.onCenterOnClickListener() {
            @Override
            public void centerClick() {
                // A null listener is allowed; the center button then only closes the dialog.
                if (iCommonCenterListener != null) {
                    iCommonCenterListener.onCenterClick();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onLoadMore() {
        refreshData();
    }


    @Override
    public void onRemoteDataCallBack(int status, Object result) {
        // The spinner is stopped in both branches. An empty list counts as empty only on page 1:
        // then the empty view is shown, the top create button is hidden and the adapter gets null
        // with no next page. An empty later page goes to the adapter with its hasNextPage flag.
        if (status == 722) {
            mSwipeRefresh.setRefreshing(false);
            CommonPage vipActPage = (CommonPage) result;
            if ((vipActPage.getList() == null || vipActPage.getList().size() == 0) && vipActPage.getPageNum() == 1) {
                emptyView.setVisibility(View.VISIBLE);
                tvCreatePin.setVisibility(View.INVISIBLE);
                adapter.setLoadMoreData2(null, false, adapter.getPageSize());
            } else {
                tvCreatePin.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                adapter.setLoadMoreData2(vipActPage.getList(), vipActPage.isHasNextPage(), adapter.getPageSize());
            }

        } else if (status == 3399) {
            // Status 3399 shows a toast and closes the dialog; any status other than these two is
            // ignored.
            CustomToast.show(getContext(), "已发出邀请", 2);
            dismiss();
        }
    }
}
