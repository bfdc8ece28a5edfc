/*
 * Bottom popup that lists the anchor's bound devices and switches between single and multi device
 * mode. On creation it loads the list through the presenter, fills the adapter and empty view, and
 * applies the starting mode from deviceType. Row buttons remove a device or rename it through a
 * text popup, and the add button opens LiveDeviceAddPop, whose callback reloads the list. The
 * chosen mode lives in the selected state of the single icon. It is reported to the listener only
 * when the popup closes through confirm.
 */
package com.belbeto.member.live2.variety.popu.device;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Px;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.pop.LiveTextContentPop;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.variety.bean.LiveDeviceBean;
import com.belbeto.member.live2.variety.contract.ILivePopContract;
import com.belbeto.member.live2.variety.presenter.LiveVarietyMatchPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.view.BaseEmptyLayout;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.CustomToast;

import java.util.List;

//设备列表
public class LiveDeviceListPop extends BottomPopupView implements View.OnClickListener{
    private RecyclerView recycler;
    private BaseEmptyLayout layout_empty;
    private LiveDeviceListAdapter liveAdapter;
    private LiveVarietyMatchPresenter presenter;

    private RTextView btn_add;
    private View layoutMulti;
    private ImageView ivSingle;
    private ImageView ivMulti;
    private TextView tvSingle;
    private TextView tvMulti;
    private String anchorId;
    private String assignedId;
    private OnSuccessListener<Boolean> listener;
    /**
     * Set only by the confirm button, so closing through back or any other dismiss reports nothing
     * to the listener.
     */
    private boolean isConfirm;
    private int deviceType;

    public LiveDeviceListPop(Context context, int deviceType, String anchorId, String assignedId, OnSuccessListener<Boolean> listener) {
        super(context);
        this.anchorId = anchorId;
        this.assignedId = assignedId;
        this.listener = listener;
        this.deviceType = deviceType;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        setCornerRadius(getPopupImplView(), 16, 16, 0, 0);
        find();
    }

    /**
     * 返回自定义弹窗的高度
     */
    protected int getPopupHeight() {
        return (int)((float) XPopupUtils.getScreenHeight(getContext()) * 0.59);
    }

    public void setCornerRadius(View view, @Px int topLeft, @Px int topRight, @Px int bottomLeft, @Px int bottomRight) {
        RConstraintLayout mainLayout = view.findViewById(R.id.constraintLayout);
        mainLayout.getHelper().setCornerRadius(topLeft, topRight, bottomLeft, bottomRight);
    }


    public static void show(Context context, Lifecycle lifecycle, int deviceType, String anchorId,
                            OnSuccessListener<Boolean> listener) {
        new XPopup.Builder(context)
            .hasShadowBg(false)
            .enableDrag(false)
            .autoFocusEditText(false)    //是否让弹窗内的EditText自动获取焦点
            .moveUpToKeyboard(false)   //是否移动到软键盘上面
            .customHostLifecycle(lifecycle)
            .asCustom(new LiveDeviceListPop(context, deviceType, anchorId,"",  listener))
            .show();
    }

    public void find() {
        presenter = new LiveVarietyMatchPresenter(getContext(), getLifecycle(), null);
        layoutMulti = findViewById(R.id.layout_multi);
        tvSingle = findViewById(R.id.tv_single);
        ivSingle = findViewById(R.id.iv_single);

        tvMulti = findViewById(R.id.tv_multi);
        ivMulti = findViewById(R.id.iv_multi);
        ivSingle.setOnClickListener(this);
        tvMulti.setOnClickListener(this);
        tvSingle.setOnClickListener(this);
        ivMulti.setOnClickListener(this);
        findViewById(R.id.v_multi).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        // initRecycler must run before setModel, because btn_add is only found there and setModel
        // changes its visibility.
        initRecycler();
        getData();
        // deviceType 1 表示多设备模式
        setModel(deviceType == 1);
    }

    //初始化recyclerview
    private void initRecycler() {
        recycler = findViewById(R.id.recycler);
        layout_empty = findViewById(R.id.layout_empty);
        btn_add = findViewById(R.id.btn_add);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        liveAdapter = new LiveDeviceListAdapter(R.layout.item_live_device_info);
        liveAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is captured now, and the later network callbacks act on this object
                // rather than on the position.
                LiveDeviceBean item = liveAdapter.getItem(position);
                //移除设备
                if (view.getId() == R.id.btn_remove) {
                    presenter.deleteAnchorDevice(item.getId(), new IPresenterListener() {
                        @Override
                        public void onRemoteDataCallBack(int type, Object data) {
                            CustomToast.showToast(getContext(), "移除成功");
                            // The index is looked up again when the response arrives instead of
                            // reusing position, which can be stale once other rows were removed.
                            // If the item is gone (-1), nothing is removed.
                            int index = liveAdapter.getData().indexOf(item);
                            if (index >= 0) {
                                liveAdapter.removeAt(index);
                            }
                            // Refreshing the empty view here shows the empty page once the last
                            // row is removed.
                            layout_empty.empty(liveAdapter.getData());
                        }
                    });
                }
                //修改
                if (view.getId() == R.id.btn_edit) {
                    // The rename popup is prefilled with the current alias.
                    LiveTextContentPop.show(getContext(), item.getAliasName(), "请输入设备名称",
                        "确认", 4, false, 1, true,
                        new OnSuccessListener<String>() {
                            @Override
                            public void onSuccess(final String data) {
                                presenter.updateAnchorDevice(item.getId(), data, new IPresenterListener() {
                                    @Override
                                    public void onRemoteDataCallBack(int type, Object result) {
                                        // The local alias changes only after the server confirms
                                        // the update, so a failed request leaves the row
                                        // unchanged.
                                        item.setAliasName(data);
                                        liveAdapter.notifyItemChanged(position);
                                    }
                                });
                            }
                        });
                }
            }
        });
        recycler.setAdapter(liveAdapter);
        setEmpty();
        //添加设备
        btn_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveDeviceAddPop.show(getContext(), getLifecycle(), anchorId, assignedId, new ILivePopContract() {
                    @Override
                    public void call(Object data) {
                        // Any successful add reloads the whole list from the server rather than
                        // inserting one row.
                        getData();
                    }
                });
            }
        });
    }

    //获取数据
    private void getData() {
        presenter.queryAnchorDeviceList(anchorId, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int type, Object data) {
                // Unchecked cast; the callback is trusted to deliver a list of device records.
                List<LiveDeviceBean> list = (List<LiveDeviceBean>)data;
                initData(list);
            }
        });
    }

    private void initData(List<LiveDeviceBean> list) {
        // The empty view is toggled from the fresh list before the adapter receives it.
        layout_empty.empty(list);
        liveAdapter.setList(list);
    }


    //空缺页
    private void setEmpty() {
        // Binds the empty page to the recycler so the two switch visibility as the data changes.
        layout_empty.setBindView(recycler, R.layout.empty_life_player);
        layout_empty.setEmptyImg(R.drawable.empty_life_line, 0, 0, 0);
        layout_empty.setEmptyTv("暂无关联设备\n请绑定关联设备的手机号");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_multi:
            case R.id.tv_multi:
            // The separate v_multi view also selects multi mode; single mode has only its icon and
            // label as targets.
            case R.id.v_multi:
                setModel(true);
                break;
            case R.id.iv_single:
            case R.id.tv_single:
                setModel(false);
                break;
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.tv_confirm:
                isConfirm = true;
                dismiss();
                break;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_live_variety_device_list;
    }

    /**
     * Multi mode shows the add button and the multi panel and selects the multi icon; single mode
     * does the reverse. The single icon's selected state is what onDismiss later reads.
     */
    public void setModel(final boolean isMulti) {
        if (isMulti) {
            btn_add.setVisibility(View.VISIBLE);
            ivSingle.setSelected(false);
            ivMulti.setSelected(true);
            layoutMulti.setVisibility(View.VISIBLE);
        } else {
            btn_add.setVisibility(View.GONE);
            ivSingle.setSelected(true);
            ivMulti.setSelected(false);
            layoutMulti.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if(isConfirm && listener != null){
            // Reports true when the single icon is not selected, meaning multi mode. For example,
            // choosing multi and then confirming gives true, while starting in single and
            // confirming gives false.
            listener.onSuccess(!ivSingle.isSelected());
        }
    }
}
