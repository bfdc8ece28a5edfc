/*
 * Shows a bottom sheet for managing the people who share an anchor's income and each person's
 * rate. The list lives in the LiveMemberDataFactory passed in, so it survives between openings. It
 * is fetched from the server at most once per factory and then edited locally: members are added
 * through a phone-number search and removed through a checkbox mode. onCreate builds the views,
 * adapter and click handlers once, and each onShow resets to add mode and reloads the list from
 * the factory. btn_add serves both modes, and its current label decides which action a tap
 * performs.
 */
package com.belbeto.member.live2.variety.popu.member;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.live2.variety.bean.LiveMemberManagerBean;
import com.belbeto.member.live2.variety.presenter.LiveVarietyMatchPresenter;
import com.belbeto.member.live2.variety.popu.match.LiveVarietyMatchSetNumPop;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.belbeto.member.view.BaseEmptyLayout;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.CustomToast;

import java.util.List;

public class LiveCommissionListPop extends BottomPopupView {

    public int orientation;
    private LiveVarietyMatchPresenter presenter;
    private LiveMemberDataFactory dataFactory;
    private RecyclerView recycler;
    private LiveMemberAdapter liveAdapter;
    private BaseEmptyLayout layout_empty;
    private RTextView btn_remove;
    private RTextView btn_add;
    private TextView btn_cancel;

    /**
     * Opens the sheet without a dim background or drag-to-dismiss, bound to the given host
     * lifecycle.
     */
    public static void show(Context context, Lifecycle lifecycle, LiveMemberDataFactory dataFactory) {
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .enableDrag(false)
                .autoFocusEditText(false)
                .moveUpToKeyboard(false)
                .customHostLifecycle(lifecycle)
                .asCustom(new LiveCommissionListPop(context, dataFactory))
                .show();
    }

    public LiveCommissionListPop(@NonNull Context context, LiveMemberDataFactory dataFactory) {
        super(context);
        this.dataFactory = dataFactory;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        find();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_live_commission_list;
    }

    /**
     * Fixed at 54% of the screen height; for example, a 2000 px screen gives 1080.
     */
    @Override
    protected int getPopupHeight() {
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.54);
    }

    public void find() {
        // The presenter is bound to this popup's own lifecycle, not the host's.
        presenter = new LiveVarietyMatchPresenter(getContext(), getLifecycle(), null);
        findViewById(R.id.tv).setOnClickListener(v -> {
            CommonDialog commonDialog = new CommonDialog(getContext());
            commonDialog.setTitleContent("收益分配说明", "本场主播收益按比例分配给指定人员，分配比例可由主播自定。分配标的为本场的主播收益");
            commonDialog.setCenterButton("知道了");
            commonDialog.show();
        });

        initRecycler();
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Runs on every opening, unlike find, so the mode and the list are reset each time.
        initData();
    }

    private void initRecycler() {
        recycler = findViewById(R.id.recycler);
        layout_empty = findViewById(R.id.layout_empty);
        btn_remove = findViewById(R.id.btn_remove);
        btn_add = findViewById(R.id.btn_add);
        btn_cancel = findViewById(R.id.btn_cancel);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        liveAdapter = new LiveMemberAdapter();
        liveAdapter.setType(1);
        liveAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                LiveMemberManagerBean item = liveAdapter.getItem(position);
                // Toggling a checkbox rescans all rows, so the confirm button is enabled only
                // while at least one member is checked. Unchecking the last one disables it again.
                if (view.getId() == R.id.cb_box) {
                    item.setSelected(!item.isSelected());
                    boolean anySelected = false;
                    for (LiveMemberManagerBean bean : liveAdapter.getData()) {
                        if (bean.isSelected()) {
                            anySelected = true;
                            break;
                        }
                    }
                    btn_add.setEnabled(anySelected);
                    liveAdapter.notifyItemChanged(position);
                }

                // Opens the rate picker with a list the factory builds from the stored rate, or
                // from 0 when none is set. The picked value is stored times 100, so picking 15
                // stores 1500.
                if (view.getId() == R.id.btn) {
                    Integer percent = item.getCommissionRate();
                    LiveCommissionNumPop.show(getContext(), getLifecycle(), dataFactory.getProportionList(percent != null ? percent : 0), new PopCallback<Integer>() {
                        @Override
                        public void callback(Integer percent) {
                            item.setCommissionRate(percent * 100);
                            liveAdapter.notifyItemChanged(position);
                        }
                    });
                }
            }
        });
        recycler.setAdapter(liveAdapter);
        initClickListener();
        setEmpty();
    }

    private void initClickListener() {
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label acts as the mode flag: btn_remove's handler sets this text for removal
                // mode, and any other label means the tap adds a member. The button is disabled
                // before removing, and removeData re-enables it only when the list becomes empty.
                if (TextUtils.equals(btn_add.getText(), "确定移除")) {
                    btn_add.setEnabled(false);
                    removeData();
                } else {
                    // Adding is refused while the shared list's size equals 10.
                    if (dataFactory.getCommissionList().size() == 10) {
                        CustomToast.showToast(getContext(), "收益分配列表最多支持添加10人，请先移除后再进行添加");
                        return;
                    }
                    LiveCommissionSearchPop.show(getContext(), getLifecycle(), dataFactory, new LiveVarietyMatchSetNumPop.ICallBack() {
                        @Override
                        public void result(String mobile) {
                            // The searched phone number is resolved to a member bean. A null
                            // result, or a bean carrying the logged-in user's own id, is rejected
                            // with a toast. Otherwise the bean is appended to both the factory's
                            // list and the adapter, and the empty view and remove button are
                            // refreshed.
                            presenter.liveMemberByMobile(dataFactory.anchorId, mobile, getContext(), new IPresenterListener() {
                                @Override
                                public void onRemoteDataCallBack(int code, @Nullable Object t) {
                                    LiveMemberManagerBean bean = (LiveMemberManagerBean) t;
                                    if (bean == null) {
                                        CustomToast.showToast(getContext(), "暂无搜索结果");
                                        return;
                                    }

                                    if (TextUtils.equals(UserInfoHelp.instance().get().getUserid(), bean.getVipId())) {
                                        CustomToast.showToast(getContext(), "主播号不需要添加为成员");
                                        return;
                                    }

                                    dataFactory.getCommissionList().add(bean);
                                    liveAdapter.addData(bean);
                                    layout_empty.empty(liveAdapter.getData());
                                    btn_remove.setVisibility(liveAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
                                }
                            });
                        }
                    });
                }
            }
        });

        btn_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enters removal mode: checkboxes appear, and the confirm button stays disabled
                // until a box is checked.
                btn_add.setText("确定移除");
                btn_add.setEnabled(false);
                btn_remove.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.VISIBLE);
                liveAdapter.setShowCheckbox(true);
                liveAdapter.notifyDataSetChanged();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves removal mode and clears every check mark, so none reappear the next time
                // removal mode is entered.
                btn_add.setText("添加成员");
                btn_add.setEnabled(true);
                btn_remove.setVisibility(View.VISIBLE);
                btn_cancel.setVisibility(View.GONE);
                liveAdapter.setShowCheckbox(false);
                for (LiveMemberManagerBean bean : liveAdapter.getData()) {
                    bean.setSelected(false);
                }
                liveAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Drops every checked member from the factory's list, walking from the end so that a removal
     * from the list being walked does not shift the indices still to be visited. The list is then
     * redrawn from the factory's list. If members remain, the popup stays in removal mode with the
     * confirm button disabled until another box is checked; an empty list switches back to add
     * mode.
     */
    private void removeData() {
        List<LiveMemberManagerBean> data = liveAdapter.getData();
        for (int i = data.size() - 1; i >= 0; i--) {
            LiveMemberManagerBean item = data.get(i);
            if (item.isSelected()) {
                dataFactory.removeCommissionList(item);
            }
        }
        List<LiveMemberManagerBean> commissionList = dataFactory.getCommissionList();
        layout_empty.empty(commissionList);
        liveAdapter.setList(commissionList);

        if (commissionList.isEmpty()) {
            liveAdapter.setShowCheckbox(false);
            btn_cancel.setVisibility(View.GONE);
            btn_add.setText("添加成员");
            btn_add.setEnabled(true);
        }
    }

    /**
     * Every opening restores add mode. The server is asked only when the factory's list is empty
     * and has never been fetched. A null response leaves the flag unset, so the next opening tries
     * again. An empty but non-null response sets the flag, so later openings show the empty view
     * without asking again.
     */
    private void initData() {
        btn_add.setText("添加成员");
        btn_add.setEnabled(true);
        btn_cancel.setVisibility(View.GONE);
        liveAdapter.setShowCheckbox(false);
        List<LiveMemberManagerBean> commissionList = dataFactory.getCommissionList();
        if (commissionList.isEmpty() && !dataFactory.isHasGetCommissionList()) {
            presenter.getByAnchor(dataFactory.anchorId, new IPresenterListener() {
                @Override
                public void onRemoteDataCallBack(int code, @Nullable Object t) {
                    List<LiveMemberManagerBean> list = (List<LiveMemberManagerBean>) t;
                    if (list == null) {
                        return;
                    }

                    dataFactory.setHasGetCommissionList(true);
                    dataFactory.getCommissionList().addAll(list);
                    setList(list);
                }
            });
        } else {
            setList(commissionList);
        }
    }

    /**
     * Clears leftover check marks before drawing, then shows the remove button only when the list
     * has at least one member.
     */
    private void setList(List<LiveMemberManagerBean> list) {
        for (LiveMemberManagerBean bean : list) {
            bean.setSelected(false);
        }
        layout_empty.empty(list);
        liveAdapter.setList(list);
        btn_remove.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Binds the empty view to the recycler, with its own image and text, so it replaces the list
     * whenever the list is empty.
     */
    private void setEmpty() {
        layout_empty.setBindView(recycler, R.layout.empty_life_player);
        layout_empty.setEmptyImg(R.drawable.ic_empty_life_play, 0, 0, 0);
        layout_empty.setEmptyTv("暂无成员");
    }
}
