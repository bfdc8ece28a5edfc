/*
 * Bottom popup for linking at most one activity to the variety live show. It fetches the linkable
 * activities through the presenter and marks the data factory's current choice. Row taps toggle a
 * single selection held in selectActBean. Confirm writes that choice back to both the factory and
 * the callback. The response handler uses liveAdapter and layout_empty, so initRecycler and
 * setEmpty are run in find together with the request.
 */
package com.belbeto.member.live2.variety.popu.member;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.live2.variety.bean.LiveMemberActBean;
import com.belbeto.member.live2.variety.presenter.LiveVarietyMatchPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.view.BaseEmptyLayout;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RTextView;

import java.util.List;

public class LiveMemberActivityPop extends BottomPopupView {
    private TextView btn_sure;
    private TextView btn_cancel;
    private LiveMemberActivityAdapter liveAdapter;
    private BaseEmptyLayout layout_empty;
    private RecyclerView recycler;
    private LiveVarietyMatchPresenter presenter;
    /**
     * The pending choice: it starts as the factory's bean and becomes null when the user clears
     * the selection.
     */
    private LiveMemberActBean selectActBean;
    private LiveMemberDataFactory dataFactory;
    private PopCallback<LiveMemberActBean> callback;

    public static void show(Context context, Lifecycle hostLifecycle, LiveMemberDataFactory dataFactory, PopCallback<LiveMemberActBean> callback) {
        new XPopup.Builder(context)
                .enableDrag(false)
                .customHostLifecycle(hostLifecycle)
                .asCustom(new LiveMemberActivityPop(context, dataFactory, callback))
                .show();
    }

    public LiveMemberActivityPop(@NonNull Context context, LiveMemberDataFactory dataFactory, PopCallback<LiveMemberActBean> callback) {
        super(context);
        this.dataFactory = dataFactory;
        this.callback = callback;
    }

    public int orientation;

    @Override
    protected void onCreate() {
        super.onCreate();
        setCornerRadius(getPopupImplView(), 16, 16, 0, 0);
        find();
    }

    @Override
    protected int getPopupHeight() {
        // The height is 39% of the screen height, so a 2000 px screen gives 780 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.39);
    }

    public void setCornerRadius(View view, int tl, int tr, int bl, int br) {
        RConstraintLayout layout = view.findViewById(R.id.constraintLayout);
        layout.getHelper().setCornerRadius(tl, tr, bl, br);
    }

    public void find() {
        // The presenter is bound to this popup's own lifecycle and receives null for its third
        // argument.
        presenter = new LiveVarietyMatchPresenter(getContext(), getLifecycle(), null);
        btn_sure = findViewById(R.id.btn_sure);
        btn_cancel = findViewById(R.id.btn_cancel);
        // The factory and the callback both receive selectActBean even when it is null, so
        // confirming with nothing selected clears the link. Cancel leaves the factory unchanged.
        btn_sure.setOnClickListener(v -> {
            dataFactory.setSelectActBean(selectActBean);
            callback.callback(selectActBean);
            dismiss();
        });
        btn_cancel.setOnClickListener(v -> dismiss());
        RTextView viewById = findViewById(R.id.tv_title);
        // Adds a question icon to the right of the title. Tapping the title opens an informational
        // dialog with a single centered button.
        viewById.getHelper().setIconNormalRight(AppCompatResources.getDrawable(getContext(), R.drawable.icon_question));
        viewById.setOnClickListener(v -> {
            CommonDialog commonDialog = new CommonDialog(getContext());
            commonDialog.setTitleContent("温馨提示", "关联活动后，本场综艺直播按照关联的活动设置的分佣比例进行分佣。关联活动非强制选择", 17);
            commonDialog.setCenterButton("知道了");
            commonDialog.show();
        });
        initRecycler();
        initData();
        setEmpty();
    }

    /**
     * 设置缺省页
     */
    private void setEmpty() {
        layout_empty = findViewById(R.id.layout_empty);
        layout_empty.setBindView(recycler);
        layout_empty.setEmptyImg(R.drawable.icon_life_empty, 0, 180, 180);
        layout_empty.setEmptyTv("暂无活动", "#666666", 13, 10);
    }


    /**
     * 请求可关联的活动列表
     */
    private void initData() {
        this.selectActBean = dataFactory.getSelectActBean();
        // The shop id is sent only when there is no sign-up activity id. If signUpActId is empty,
        // the factory's shopId is sent; if signUpActId is "12", an empty shop id is sent together
        // with "12".
        final String shopId = TextUtils.isEmpty(dataFactory.signUpActId) ? dataFactory.shopId : "";
        presenter.liveMemberActivity(shopId, dataFactory.signUpActId, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int code, Object data) {
                // The empty state is updated before the null check, so a null response still
                // reaches layout_empty.empty.
                List<LiveMemberActBean> list = (List<LiveMemberActBean>) data;
                layout_empty.empty(list);
                if (list == null) {
                    return;
                }
                //默认选中当前活动
                if (selectActBean != null) {
                    // Only the first row whose id matches is marked, and this happens before
                    // setList, so the first render already shows it. If no row matches,
                    // selectActBean still holds the factory's bean, and confirming without a tap
                    // returns it unchanged.
                    for (int i = 0; i < list.size(); i++) {
                        LiveMemberActBean item = list.get(i);
                        if (TextUtils.equals(selectActBean.getId(), item.getId())) {
                            item.setSelected(true);
                            break;
                        }
                    }
                }
                liveAdapter.setList(list);
            }
        });
    }

    private void initRecycler() {
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        liveAdapter = new LiveMemberActivityAdapter(R.layout.item_live_member_activity);
        liveAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Every other row is cleared, then the tapped row is flipped. Tapping the selected
                // row deselects it and sets selectActBean to null, so at most one row is ever
                // selected.
                List<LiveMemberActBean> data = liveAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (i != position) {
                        data.get(i).setSelected(false);
                    }
                }
                LiveMemberActBean item = liveAdapter.getItem(position);
                item.setSelected(!item.isSelected());
                selectActBean = item.isSelected() ? item : null;
                liveAdapter.notifyDataSetChanged();
            }
        });
        recycler.setAdapter(liveAdapter);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_live_variety_member_activity;
    }
}
