/*
 * Shows a bottom sheet listing the members held in a LiveMemberDataFactory, which every handler
 * here reads from and writes to as shared state. On each show it either fetches the activity list
 * to resolve signUpActId into the selected activity bean, or renders the list straight away.
 * initData resets the controls and reloads rows from dataFactory.getList(). The add button doubles
 * as the confirm button of a removal mode, which is entered through btn_remove and left through
 * btn_cancel or a removal that empties the list. Child pops for role, activity and adding members
 * report back through callbacks that refresh one row or reload everything.
 */
package com.belbeto.member.live2.variety.popu.member;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.live2.variety.bean.LiveMemberActBean;
import com.belbeto.member.live2.variety.bean.LiveMemberManagerBean;
import com.belbeto.member.live2.variety.presenter.LiveVarietyMatchPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.view.BaseEmptyLayout;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.CustomToast;

import java.util.List;

public class LiveMemberListPop extends BottomPopupView {

    public int orientation;
    private LiveMemberDataFactory dataFactory;
    private LiveMemberAdapter liveAdapter;
    private RecyclerView recycler;
    private BaseEmptyLayout layout_empty;
    private RTextView btn_remove, btn_add, btn_add_act;
    private TextView btn_cancel;
    private LiveVarietyMatchPresenter presenter;

    /**
     * Shadow, drag, edit-text auto focus and keyboard lift are all switched off, and
     * customHostLifecycle ties the popup to the caller's lifecycle.
     */
    public static void show(Context context, Lifecycle lifecycle, LiveMemberDataFactory dataFactory) {
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .enableDrag(false)
                .autoFocusEditText(false)
                .moveUpToKeyboard(false)
                .customHostLifecycle(lifecycle)
                .asCustom(new LiveMemberListPop(context, dataFactory))
                .show();
    }

    public LiveMemberListPop(@NonNull Context context, LiveMemberDataFactory dataFactory) {
        super(context);
        this.dataFactory = dataFactory;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        setCornerRadius(getPopupImplView(), 16, 16, 0, 0);
        find();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_live_variety_member_list;
    }

    @Override
    protected int getPopupHeight() {
        // Height is fixed at 54% of the screen height, truncated to int; for example, a 2000 px
        // screen gives 1080 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .54);
    }

    public void setCornerRadius(View view, int leftTop, int rightTop, int leftBottom, int rightBottom) {
        view.<RConstraintLayout>findViewById(R.id.constraintLayout)
                .getHelper()
                .setCornerRadius(leftTop,
                        rightTop,
                        leftBottom,
                        rightBottom);
    }

    /**
     * Runs from onCreate after the layout is inflated, because initRecycler looks up views. The
     * presenter gets null as its listener argument and is used here only by getAct.
     */
    public void find() {
        presenter = new LiveVarietyMatchPresenter(getContext(), getLifecycle(), null);
        initRecycler();
    }

    @Override
    protected void onShow() {
        super.onShow();
        // The activity is fetched only when this broadcast has a fixed activity id and its bean is
        // not yet cached; otherwise the list is shown at once. Once getAct has cached the bean,
        // later shows skip the request.
        if (!TextUtils.isEmpty(dataFactory.signUpActId) && dataFactory.getSelectActBean() == null) {
            getAct();
        } else {
            initData();
        }
    }

    private void getAct() {
        presenter.liveMemberActivity(!TextUtils.isEmpty(dataFactory.signUpActId) ? "" : dataFactory.shopId, dataFactory.signUpActId, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int i, Object o) {
                // The result is cast unchecked to a list of activity beans. On a null result, or
                // when no item's id equals signUpActId, initData is not called, so the rows and
                // the activity label are not loaded.
                List<LiveMemberActBean> data = (List<LiveMemberActBean>) o;
                if (data == null) return;
                for (int j = 0; j < data.size(); j++) {
                    LiveMemberActBean actBean = data.get(j);
                    if (TextUtils.equals(dataFactory.signUpActId, actBean.getId())) {
                        dataFactory.setSelectActBean(actBean);
                        initData();
                        break;
                    }
                }

            }
        });
    }

    private void initRecycler() {
        recycler = findViewById(R.id.recycler);
        layout_empty = findViewById(R.id.layout_empty);
        btn_remove = findViewById(R.id.btn_remove);
        btn_add = findViewById(R.id.btn_add);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_add_act = findViewById(R.id.btn_add_act);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        liveAdapter = new LiveMemberAdapter();
        // Two child views are handled by id: the checkbox toggles selection and the row button
        // opens the role picker.
        liveAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                LiveMemberManagerBean bean = liveAdapter.getItem(position);
                if (view.getId() == R.id.cb_box) {
                    bean.setSelected(!bean.isSelected());
                    // btn_add, which confirms removal in removal mode, is enabled only while at
                    // least one row is checked; for example, unticking the last checked row
                    // disables it.
                    boolean enable = false;
                    for (LiveMemberManagerBean select : liveAdapter.getData()) {
                        if (select.isSelected()) {
                            enable = true;
                            break;
                        }
                    }
                    btn_add.setEnabled(enable);
                    liveAdapter.notifyItemChanged(position);
                }
                if (view.getId() == R.id.btn) {
                    // The row is stored as the factory's bean under edit, so LiveMemberRolePop can
                    // read and set its role; its callback then refreshes only this row.
                    dataFactory.setSetBean(bean);
                    LiveMemberRolePop.show(getContext(), getLifecycle(), dataFactory, data -> liveAdapter.notifyItemChanged(position));
                }
            }
        });
        recycler.setAdapter(liveAdapter);
        initClickListener();
        setEmpty();
    }

    private void initClickListener() {
        btn_add_act.setOnClickListener(v -> {
            // With a fixed signUpActId the activity cannot be changed, so a toast is shown instead
            // of the activity picker.
            if (!TextUtils.isEmpty(dataFactory.signUpActId)) {
                CustomToast.showToast(getContext(), "此次直播不可更改活动");
                return;
            }
            LiveMemberActivityPop.show(getContext(), getLifecycle(), dataFactory, data -> initData());
        });
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's current label decides its job. In removal mode it removes the
                // checked rows and is disabled first, so repeated taps do nothing until something
                // re-enables it; otherwise it opens the add-member pop and reloads on return.
                if (TextUtils.equals(btn_add.getText(), "确定移除")) {
                    btn_add.setEnabled(false);
                    removeData();
                } else {
                    LiveMemberAddPop.show(getContext(), getLifecycle(), dataFactory, new PopCallback<String>() {
                        @Override
                        public void callback(String json) {
                            initData();
                        }
                    });
                }
            }
        });
        btn_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enters removal mode: relabels the add button, keeps it disabled until a row is
                // checked, swaps remove for cancel and shows the checkboxes.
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
                // Leaves removal mode and clears every row's selection, so old checks do not carry
                // over into the next removal.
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
     * Falls back to the placeholder prompt when no activity is selected.
     */
    private void setAct() {
        LiveMemberActBean actBean = dataFactory.getSelectActBean();
        if (actBean == null) {
            btn_add_act.setText("选择关联活动");
        } else {
            btn_add_act.setText(actBean.getThemeName());
        }
    }


    private void removeData() {
        List<LiveMemberManagerBean> data = liveAdapter.getData();
        // Walks the rows from last to first and drops each selected bean from both the search and
        // the activity collections of the factory; the rows are then reloaded from getList().
        for (int i = data.size() - 1; i >= 0; i--) {
            LiveMemberManagerBean bean = data.get(i);
            if (bean.isSelected()) {
                dataFactory.removeSearch(bean);
                dataFactory.removeActivity(bean);
            }
        }
        List<LiveMemberManagerBean> removeList = dataFactory.getList();
        layout_empty.empty(removeList);
        liveAdapter.setList(removeList);
        // Removal mode is left here only when no rows remain; otherwise the sheet stays in removal
        // mode with btn_add still disabled and cancel showing.
        if (removeList.isEmpty()) {
            btn_cancel.setVisibility(View.GONE);
            btn_add.setText("添加成员");
            btn_add.setEnabled(true);
        }
    }

    /**
     * Every reload returns to normal mode: checkboxes hidden, selections cleared, remove button
     * shown only when rows exist, and the activity label refreshed.
     */
    private void initData() {
        btn_add.setText("添加成员");
        btn_add.setEnabled(true);
        btn_cancel.setVisibility(View.GONE);
        liveAdapter.setShowCheckbox(false);
        List<LiveMemberManagerBean> list = dataFactory.getList();
        for (LiveMemberManagerBean bean : list) {
            bean.setSelected(false);
        }
        layout_empty.empty(list);
        liveAdapter.setList(list);
        btn_remove.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        setAct();
    }

    /**
     * Sets up the empty-state view that later layout_empty.empty(list) calls rely on; it runs
     * once, from initRecycler.
     */
    private void setEmpty() {
        layout_empty.setBindView(recycler, R.layout.empty_life_player);
        layout_empty.setEmptyImg(R.drawable.ic_empty_life_play, 0, 0, 0);
        layout_empty.setEmptyTv("暂无成员");
    }
}
