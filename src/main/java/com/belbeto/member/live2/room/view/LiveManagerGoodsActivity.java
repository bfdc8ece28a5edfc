/*
 * Manages the goods attached to a live broadcast's plan: it lists them and lets the host pin, edit
 * or delete one item, add goods, or switch into a multi-select mode for batch removal. The
 * activity is the presenter's view. It forwards taps to LiveManagerGoodsPresenter, and the
 * presenter calls back setData, setError, delSuc, checkSelect and setSelect. The list reloads from
 * the plan on start, on retry and whenever another sender posts on the goods reload event channel.
 * It posts true on the allow_background channel when created and false when destroyed.
 */
package com.belbeto.member.live2.room.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.live2.room.adapter.LiveManageGoodsAdapter;
import com.belbeto.member.live2.room.bean.LiveGoodsDTO;
import com.belbeto.member.live2.room.contract.LiveManagerGoodsContract;
import com.belbeto.member.live2.room.pop.LiveAddGoodsPop;
import com.belbeto.member.live2.room.pop.LiveEditGoodsPop;
import com.belbeto.member.live2.room.presenter.LiveManagerGoodsPresenter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.view.CustomDecoration;
import com.belbeto.member.view.PublicEmptyView;

import java.util.List;

public class LiveManagerGoodsActivity extends StatusBarAct implements LiveManagerGoodsContract.IView {

    public static final String DATA = "DATA";
    public static final String TITLE = "title";
    /**
     * Sent as the sender tag on reload events so this screen can tell its own posts apart from
     * others'.
     */
    private String TAG = getClass().getSimpleName();
    private PublicEmptyView errorView;
    private TextView tvLeft, tvRight, tvPlanTitle;
    private ImageView ivAll;
    private RecyclerView recyclerview;
    private LinearLayoutManager manager;
    private LiveBean liveBean;
    private LiveManagerGoodsPresenter presenter;
    private LiveManageGoodsAdapter adapter;
    private View layoutAll;
    private String planTitle;
    /**
     * Kept in a field because observeForever is not bound to the lifecycle; onDestroy must remove
     * this same instance.
     */
    private Observer<String> reloadObserver;

    /**
     * The LiveBean travels as a Serializable extra and the title as a string; initData reads both
     * back.
     */
    public static void start(Context context, LiveBean data, String title) {
        Intent intent = new Intent(context, LiveManagerGoodsActivity.class);
        intent.putExtra(DATA, data);
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    public LiveManagerGoodsPresenter getPresenter() {
        if (presenter == null) {
            presenter = new LiveManagerGoodsPresenter(this, getLifecycle(), this);
        }
        return presenter;
    }

    @Override
    public LiveManageGoodsAdapter getAdapter() {
        // The adapter field is first assigned here; code that reads the field directly relies on
        // initView having called getAdapter when it set the RecyclerView adapter.
        if (adapter == null) {
            adapter = new LiveManageGoodsAdapter(10);
        }
        return adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Posted before super.onCreate; onDestroy posts the matching false.
        LiveEventBus.get("allow_background").post(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("售卖商品管理");
        errorView = findViewById(R.id.empty_view);
        tvLeft = findViewById(R.id.tv_left);
        tvRight = findViewById(R.id.tv_right);
        layoutAll = findViewById(R.id.layout_all);
        ivAll = findViewById(R.id.iv_all);
        tvPlanTitle = findViewById(R.id.tv_plan_title);
        recyclerview = findViewById(R.id.recyclerview);
        manager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(getAdapter());
        recyclerview.addItemDecoration(new CustomDecoration(this, 1, R.drawable.shape_pure_eaedf0_1dp, R.color.color_eeeeee, SizeUtils.dp2px(1)));
        // The lookups are wrapped so a missing view in the empty layout only prints a stack trace
        // instead of crashing.
        getAdapter().setEmptyLayoutContent(R.layout.empty_live_layout, view -> {
            try {
                ImageView empty_img = view.findViewById(R.id.empty_img);
                TextView empty_tv = view.findViewById(R.id.empty_tv);
                empty_img.setImageResource(R.drawable.empty_life_line);
                empty_tv.setText("暂无售卖商品");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        errorView.setListener(new PublicEmptyView.ButtonClickListener() {
            @Override
            public void onButtonClick(PublicEmptyView view) {
                // Retry restarts from page 1, then reload fetches the plan again, or shows no data
                // when no LiveBean was passed.
                adapter.setPageNum(1);
                reload();
            }
        });
        findViewById(R.id.layout_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is the inverse of the header checkbox; the presenter applies it
                // and reports back through checkSelect, which sets ivAll.
                getPresenter().setAllSelect(!ivAll.isSelected());
            }
        });
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles multi-select mode; in that mode the right button means batch delete,
                // otherwise it opens the add-goods popup.
                setSelect(!getAdapter().isSelect);
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getAdapter().isSelect) {
                    getPresenter().batchDel();
                } else {
                    LiveAddGoodsPop.show(getContext(), liveBean);
                }
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The listener's own adapter parameter shadows the field, hence the outer
                // reference; taps change selection only in select mode and do nothing otherwise.
                LiveGoodsDTO item = LiveManagerGoodsActivity.this.adapter.getData().get(position);
                if (LiveManagerGoodsActivity.this.adapter.isSelect) {
                    item.setSelect(!item.isSelect());
                    LiveManagerGoodsActivity.this.adapter.setSelect(position, item);
                    // After each toggle the presenter recounts the selection so the select-all
                    // checkbox follows.
                    LiveManagerGoodsActivity.this.getPresenter().checkSelect();
                }
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LiveGoodsDTO item = LiveManagerGoodsActivity.this.adapter.getData().get(position);
                int i = view.getId();
                if (i == R.id.tv_top) {
                    getPresenter().top(item.getLiveBroadcastProductId());

                } else if (i == R.id.tv_del) {
                    // An item flagged as being introduced cannot be deleted; only a notice dialog
                    // is shown and the method returns before the confirm dialog.
                    if (item.isIntroduceFlag()) {
                        CommonDialog dialog1 = new CommonDialog(getContext());
                        dialog1.setTitleContent("温馨提示", "该商品正在讲解中，请取消讲解后在删除", Gravity.CENTER);
                        dialog1.setCenterButton("我知道了");
                        dialog1.show();
                        return;
                    }
                    CommonDialog dialog1 = new CommonDialog(getContext());
                    dialog1.setTitleContent("温馨提示", "请确认是否删除该直播商品", Gravity.CENTER);
                    dialog1.setButton("取消", "确认");
                    dialog1.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
                        @Override
                        public void rightClick() {
                            // The position captured at tap time comes back through delSuc, which
                            // removes that row locally.
                            getPresenter().del(item.getLiveBroadcastProductId(), position);
                        }
                    });
                    dialog1.show();
                } else if (i == R.id.tv_edit) {
                    LiveEditGoodsPop.show(getContext(), item);
                }
            }
        });

        reloadObserver = s -> {
            // A null payload or any tag other than TAG triggers a reload; delSuc posts TAG, so
            // this screen skips reloading after its own delete because the row is already gone.
            if (s == null || !s.equals(TAG)) {
                reload();
            }
        };
        LiveEventBus.get("type_goods_room_reload", String.class).observeForever(reloadObserver);
    }

    @Override
    protected void initData() {
        liveBean = (LiveBean) getIntent().getSerializableExtra(DATA);
        planTitle = getIntent().getStringExtra(TITLE);
        tvPlanTitle.setText(String.format("已为您从“%s”计划中导入商品", planTitle));
        reload();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_manager_goods;
    }

    @Override
    public void reload() {
        if (liveBean != null) {
            // Goods are fetched by the LiveBean's plan id; without a LiveBean the list is given
            // null data instead of calling the presenter.
            getPresenter().getData(liveBean.getPlanId());
        } else {
            setData(null);
        }
    }

    @Override
    public void setData(List<LiveGoodsDTO> data) {
        // Any successful load hides the full-screen error view, even when the list comes back
        // empty.
        errorView.setVisibility(View.GONE);
        adapter.setLoadMoreData2(data, false, true);
    }

    @Override
    public void setError() {
        // A failure with no rows shows the full-screen error view with its retry button; with rows
        // already shown only the adapter's load-more error state is set.
        if (adapter.getData().isEmpty()) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            adapter.setLoadMoreDataError();
        }
    }

    @Override
    public void delSuc(int position) {
        adapter.removeAt(position);
        // Other observers of the channel reload, while this screen's own observer ignores the post
        // because it carries TAG.
        LiveEventBus.get("type_goods_room_reload").post(TAG);
    }

    @Override
    public void checkSelect(boolean isAllSelect, int count) {
        ivAll.setSelected(isAllSelect);
    }

    @Override
    public void setSelect(boolean isSelect) {
        getAdapter().isSelect = isSelect;
        // Rebinds every row so each one picks up the new mode flag.
        getAdapter().notifyDataSetChanged();
        if (isSelect) {
            tvLeft.setText("取消移除");
            tvRight.setText("确认移除");
            layoutAll.setVisibility(View.VISIBLE);
        } else {
            tvLeft.setText("移除商品");
            tvRight.setText("添加商品");
            layoutAll.setVisibility(View.GONE);
            // Leaving select mode clears every item's selection through the presenter, so no stale
            // ticks remain when the mode is entered again.
            getPresenter().setAllSelect(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (reloadObserver != null) {
            // Removal must use the same instance passed to observeForever, or the destroyed
            // activity would keep receiving reload events.
            LiveEventBus.get("type_goods_room_reload", String.class).removeObserver(reloadObserver);
        }
        LiveEventBus.get("allow_background").post(false);
    }

    /**
     * Returns the activity itself so listeners and popups here can call getContext as they would
     * in a fragment.
     */
    public Context getContext() {
        return this;
    }
}
