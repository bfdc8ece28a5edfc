/*
 * Lists activities in a paged bottom sheet and lets the user pick one to send as an invitation
 * message to a given user through the IM SDK. The constructor stores the target user and builds
 * the query parameters, and onCreate wires the list, single-choice selection and buttons, then
 * loads page one. Each load runs onLoadMore, then the presenter's getActData, and replies come
 * back through onRemoteDataCallBack, which fills the adapter or shows the error view. The
 * adapter's page counter and the param object are the state these steps share.
 */
package com.belbeto.member.im.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.base.bean.JumpMessageBean;
import com.belbeto.member.im.adapter.GroupSignUpActAdapter;
import com.belbeto.member.im.bean.GroupActBean;
import com.belbeto.member.im.bean.GroupActParam;
import com.belbeto.member.im.helper.IMHelper;
import com.belbeto.member.im.presenter.GroupDetailPresenter;
import com.belbeto.member.im.utils.UserIdConverUtil;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.view.PublicEmptyView;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.vallevan.baselib.tools.CustomToast;

public class GroupDetailSignUpPopup extends BottomPopupView implements IPresenterListener, OnLoadMoreListener {
    private TextView tv_confirm;
    /**
     * A full error state, shown only when a request fails before any item has been loaded.
     */
    private PublicEmptyView errorView;
    private RecyclerView recyclerview;
    private LinearLayoutManager manager;
    private GroupSignUpActAdapter adapter;
    private GroupDetailPresenter presenter;

    private String userId;
    private String userName;
    /**
     * Query sent with every page request; pageNum and pageSize are overwritten before each call,
     * and the other fields are set once at construction.
     */
    private GroupActParam param;

    public static void show(Context context, String userId, String userName, String actId, int actType) {
        if (context == null)
            return;
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .asCustom(new GroupDetailSignUpPopup(context, userId, userName, actId, actType))
                .show();
    }

    public GroupDetailSignUpPopup(Context context, String userId, String userName, String actId, int actType) {
        super(context);
        this.userId = userId;
        this.userName = userName;
        param = new GroupActParam(actId, actType);
        // Every query from this popup carries actStatus 1.
        param.actStatus = 1;
    }

    public GroupSignUpActAdapter getAdapter() {
        // Created lazily so that onCreate, reload and the callbacks all work on one instance.
        if (adapter == null) {
            adapter = new GroupSignUpActAdapter();
        }
        return adapter;
    }

    public GroupDetailPresenter getPresenter() {
        if (presenter == null) {
            // This popup is passed as the presenter's listener, which is why results arrive in
            // onRemoteDataCallBack.
            presenter = new GroupDetailPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_group_detail_sign_up;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        tv_confirm = findViewById(R.id.tv_confirm);
        errorView = findViewById(R.id.error_view);
        recyclerview = findViewById(R.id.recyclerview);
        manager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(getAdapter());
        getAdapter().getLMM().setOnLoadMoreListener(this);
        // Single-choice toggle: tapping the selected row clears the selection to -1, and tapping
        // another row moves it there. For example, with row 2 selected, tapping 2 gives -1 and
        // tapping 4 gives 4.
        getAdapter().setOnItemClickListener((adapter1, view, position) -> {
            if (getAdapter().selectPosition == position) {
                getAdapter().selectPosition = -1;
            } else {
                getAdapter().selectPosition = position;
            }
            // A full refresh redraws both the previously selected row and the newly selected one.
            getAdapter().notifyDataSetChanged();
            tv_confirm.setEnabled(getAdapter().selectPosition != -1);
        });
        getAdapter().setEmptyLayoutContent(R.layout.empty_group_layout);
        getAdapter().setEmptyLayoutContent(R.drawable.empty_group_box, "暂无进行中的活动哦");

        findViewById(R.id.tv_cancel).setOnClickListener(view -> dismiss());
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Reads the selected row. Any exception while building or sending, such as an
                    // index outside the list, is caught and printed, and the popup stays open.
                    GroupActBean bean = getAdapter().getData().get(getAdapter().selectPosition);
                    JumpMessageBean bean1 = new JumpMessageBean();
                    bean1.setId(bean.id);
                    bean1.setCover(bean.posterUrl);
                    bean1.setStartTime(bean.holdTime);
                    bean1.setEntTime(bean.signUpEndTime);
                    bean1.setTitle(bean.themeName);
                    bean1.setActType(bean.actType);
                    // The target id goes through buildUserId before the message is created. The
                    // sheet closes only on a successful send; an error shows a toast and leaves it
                    // open so the user can try again.
                    IMHelper.sendImMsg(IMHelper.createThemeProjectMessage(UserIdConverUtil.buildUserId(userId), false, bean1), new V2TIMSendCallback<V2TIMMessage>() {
                        @Override
                        public void onSuccess(V2TIMMessage v2TIMMessage) {
                            CustomToast.showToast(getContext(), "邀请成功");
                            dismiss();
                        }

                        @Override
                        public void onError(int code, String desc) {
                            CustomToast.showToast(getContext(), "邀请失败");
                        }

                        @Override
                        public void onProgress(int i) {

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Loads the first page once the views and the adapter exist.
        reload();
    }

    private void reload() {
        // Reads the adapter field directly, so reload must run after getAdapter has created it, as
        // it does in onCreate.
        adapter.setPageNum(1);
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        // Copies the adapter's current page number and page size into the shared param before each
        // request.
        param.pageNum = adapter.getPageNum();
        param.pageSize = adapter.getPageSize();
        getPresenter().getActData(param);
    }

    @Override
    public void onRemoteDataCallBack(int code, Object obj) {
        switch (code) {
            // activity list loaded
            case GroupDetailPresenter.ICallBack.DATA_ACT: {
                errorView.setVisibility(View.GONE);
                // A reply that is not a CommonPage is treated as an empty last page, which stops
                // further load-more calls.
                if (obj instanceof CommonPage) {
                    CommonPage page = (CommonPage) obj;
                    adapter.setLoadMoreData2(page.getList(), page.isHasNextPage(), true);
                } else {
                    adapter.setLoadMoreData2(null, false, true);
                }
            }
            break;
            // request failed
            case GroupDetailPresenter.ICallBack.DATA_ACT_ERROR: {

                // With no items yet, the error view replaces the list; otherwise the loaded items
                // stay and only the load-more footer reports the failure. Any other code is
                // ignored.
                if (CollectionUtil.isEmptyOrNull(adapter.getData())) {
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    adapter.setLoadMoreDataError();
                }
            }
            break;
        }
    }
}
