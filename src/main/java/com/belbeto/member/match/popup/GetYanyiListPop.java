/*
 * Bottom sheet that lists selectable items page by page from SiteEventsPresenter and hands the
 * picked item back through PopCallback. onCreate wires the list and requests the first page.
 * Results arrive in onRemoteDataCallBack, which appends them to GetLiveTaskAdapter, and onLoadMore
 * asks for the next page with the adapter's current page number and size. Item taps move the
 * adapter's single selection and enable the confirm button only while a position is selected.
 * Confirm passes that item to the callback, and both confirm and cancel dismiss.
 */
package com.belbeto.member.match.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.match.adapter.GetLiveTaskAdapter;
import com.belbeto.member.match.presenter.SiteEventsPresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CollectionUtil;

import java.util.List;

public class GetYanyiListPop extends BottomPopupView implements IPresenterListener, View.OnClickListener, OnLoadMoreListener {
    PopCallback callback;
    private SiteEventsPresenter presenter;
    private TextView btnSure;

    private RecyclerView rvYanyi;
    private GetLiveTaskAdapter adapter;
    private TextView line;

    public GetYanyiListPop(Context context, PopCallback callback) {
        super(context);
        this.callback = callback;
    }

    public static void show(Context context, PopCallback callback) {
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .enableDrag(false)
                .isDestroyOnDismiss(true)
                .asCustom(new GetYanyiListPop(context, callback))
                .show();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_get_yanyi_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // The presenter is bound to this popup's lifecycle with this as listener, so its page
        // responses come back to onRemoteDataCallBack.
        presenter = new SiteEventsPresenter(getContext(), getLifecycle(), this);

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        btnSure = findViewById(R.id.btn_sure);
        line = findViewById(R.id.line);
        btnSure.setEnabled(false);//默认不可点，选中了才可以
        btnSure.setOnClickListener(this);
        // The hint icon opens a one-button CommonDialog on top of the popup; it does not touch the
        // list or the selection.
        findViewById(R.id.ivHint).setOnClickListener(v -> {
            CommonDialog dialog = new CommonDialog(getContext());
            dialog.setDialogType(CommonDialog.TYPE_TITLE_CONTENT_GRADIENT);
            dialog.setTitleContent("温馨提示","艺人创建现场综艺活动时只可选择省心服务套餐的演艺服务", Gravity.CENTER);
            dialog.setCenterButton("知道了");
            dialog.show();
        });
        rvYanyi = findViewById(R.id.rvYanyi);

        rvYanyi.setLayoutManager(new LinearLayoutManager(getContext()));
        // Page size 10; the same size goes with every request and with every append of results.
        adapter = new GetLiveTaskAdapter(10);
        adapter.setEmptyLayoutContent(R.drawable.empty_group_box, "暂无演艺服务");

        adapter.getLMM().setOnLoadMoreListener(this);
        rvYanyi.setAdapter(adapter);
        // The adapter is seeded with no data and no next page before the first query is sent.
        adapter.setLoadMoreData2(null, false, adapter.getPageSize());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The outer field is named explicitly because the listener's own parameter called
                // adapter shadows it. The button state is read back from getSelectPosition after
                // the tap, so if the adapter reports -1 the confirm button is turned off again.
                GetYanyiListPop.this.adapter.setSelectPosition(position);
                if (GetYanyiListPop.this.adapter.getSelectPosition() == -1) {
                    btnSure.setEnabled(false);
                } else {
                    btnSure.setEnabled(true);
                }
                // A full refresh redraws both the previously selected row and the new one.
                GetYanyiListPop.this.adapter.notifyDataSetChanged();
            }
        });
        presenter.queryCanSelectLiveTaskPageList(adapter.getPageNum(),adapter.getPageSize());
    }

    @Override
    public void onRemoteDataCallBack(int callBackId, Object object) {
        // Only callback id 230 is handled, and other ids are ignored. The confirm button and
        // divider are shown once a page has at least one item, and nothing here hides them again,
        // so a later empty page leaves them visible.
        if (callBackId == 230) {
            CommonPage commonPage = (CommonPage) object;
            List list = commonPage.getList();
            if (!CollectionUtil.isEmptyOrNull(list)){
                btnSure.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            }
            // The response's hasNextPage flag decides whether load-more can trigger another
            // request.
            adapter.setLoadMoreData2(list, commonPage.isHasNextPage(), adapter.getPageSize());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure: {//选好了，选中的item内容返回
                // With no selection (-1), confirm just dismisses without calling the callback.
                if (adapter.getSelectPosition()!=-1){
                    callback.callback(adapter.getItem(adapter.getSelectPosition()));
                }
                dismiss();
                break;
            }
            case R.id.tv_cancel: {
                dismiss();
                break;
            }
        }
    }

    @Override
    public void onLoadMore() {
        // The page number comes from the adapter as it stands; this method does not advance it
        // itself.
        presenter.queryCanSelectLiveTaskPageList(adapter.getPageNum(),adapter.getPageSize());
    }
}
