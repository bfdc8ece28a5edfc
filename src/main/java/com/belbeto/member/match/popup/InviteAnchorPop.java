/*
 * Bottom sheet that searches a paged list of anchors by the keyword in its search field and lets
 * the user invite one to the signUpActId it was opened with. onCreate builds the list, hooks
 * search to the button and the keyboard's search action, and requests page 1 with the field's
 * initial text. onRemoteDataCallBack appends each returned page. An invite goes through
 * presenter.assignedAnchor with its own listener, which marks the row invited, redraws it, shows a
 * toast and reports true through popCallback.
 */
package com.belbeto.member.match.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.match.adapter.InviteAnchorAdapter;
import com.belbeto.member.match.entity.InviteAnchor;
import com.belbeto.member.match.presenter.SiteEventsPresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.vallevan.baselib.http.utils.AppContextUtils;
import com.vallevan.baselib.tools.CustomToast;

public class InviteAnchorPop extends BottomPopupView implements View.OnClickListener, OnLoadMoreListener, IPresenterListener {
    PopCallback<Boolean> popCallback;
    EditText etSearch;
    TextView btSearch;
    InviteAnchorAdapter anchorAdapter;
    SiteEventsPresenter presenter;
    private String signUpActId;
    // Keyword of the last query that started from page 1; load-more keeps paging with it.
    private String lastKeyword;


    public InviteAnchorPop(Context context, String signUpActId, PopCallback<Boolean> popCallback) {
        super(context);
        this.signUpActId = signUpActId;
        this.popCallback = popCallback;
    }

    public static void show(Context context, String signUpActId, PopCallback<Boolean> popCallback) {
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .autoOpenSoftInput(false)
                .autoFocusEditText(false)
                .asCustom(new InviteAnchorPop(context, signUpActId, popCallback))
                .show();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_invite_anchor;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        anchorAdapter = new InviteAnchorAdapter(10);

        anchorAdapter.getLMM().setOnLoadMoreListener(this);
        anchorAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            InviteAnchor item = anchorAdapter.getItem(position);
            if (view.getId() == R.id.bt_invite) {

                // The presenter is assigned later in onCreate, but taps can only arrive after
                // onCreate returns, so it is set by then. This inline listener receives the invite
                // response instead of onRemoteDataCallBack and runs without checking the callback
                // id.
                presenter.assignedAnchor(item.getVipId(),signUpActId, new IPresenterListener(){
                    @Override
                    public void onRemoteDataCallBack(int callBackId, Object object) {
                        popCallback.callback(true);
                        // Setting invitedFlag to 1 on the cached item and notifying only this
                        // position updates the row without reloading the page.
                        item.setInvitedFlag(1);
                        anchorAdapter.notifyItemChanged(position);
                        CustomToast.showToast(getContext(),  "邀请主播成功");
                    }
                });
            }
        });
        recyclerView.setAdapter(anchorAdapter);

        etSearch = findViewById(R.id.et_search);


        // Only the IME search action is consumed; returning false for other actions leaves them to
        // the default handling.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            } else {
                return false;
            }
        });

        btSearch = findViewById(R.id.bt_search);
        presenter = new SiteEventsPresenter(getContext(), getLifecycle(), this);
        btSearch.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        // The first query uses whatever the field holds at creation, possibly empty, which search
        // itself would refuse.
        lastKeyword = etSearch.getEditableText().toString();
        presenter.queryCanAssignedAnchorPageList(anchorAdapter.getPageNum(), anchorAdapter.getPageSize(), lastKeyword);
    }

    private void search() {
        // An empty field shows a toast and sends nothing, leaving the current list and lastKeyword
        // unchanged.
        if (TextUtils.isEmpty(etSearch.getText())) {
            CustomToast.showToast(AppContextUtils.getContext(), "手机号/昵称不能为空");
        } else {
            // Resetting to page 1 makes the new results start from the first page. lastKeyword is
            // updated in the same step, so later load-more requests page through this search.
            anchorAdapter.setPageNum(1);
            lastKeyword = etSearch.getEditableText().toString();
            presenter.queryCanAssignedAnchorPageList(anchorAdapter.getPageNum(), anchorAdapter.getPageSize(), lastKeyword);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_search: {
                search();
                break;
            }
            case R.id.iv_close: {
                dismiss();
                break;
            }
        }
    }
    
    @Override
    public void onRemoteDataCallBack(int callBackId, Object object) {
        // Two callback ids are handled: 562 only shows the success toast, and 1112 carries a
        // CommonPage of anchors that is appended along with its hasNextPage flag. Any other id is
        // ignored.
        if (callBackId == 562) {
            CustomToast.showToast(getContext(), "邀请主播成功");
        } else if (callBackId == 1112) {
            CommonPage<InviteAnchor> commonPage = (CommonPage<InviteAnchor>) object;
            anchorAdapter.setLoadMoreData2(commonPage.getList(),commonPage.isHasNextPage(),anchorAdapter.getPageSize());
        }
    }

    @Override
    public void onLoadMore() {
        // Uses the keyword of the last search, not the field's text at this moment.
        presenter.queryCanAssignedAnchorPageList(anchorAdapter.getPageNum(), anchorAdapter.getPageSize(), lastKeyword);
    }
}
