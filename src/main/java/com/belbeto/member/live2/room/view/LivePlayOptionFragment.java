/*
 * Shows and edits the list of play options for one anchor and play id, both read from the
 * arguments built by getBundle. Loading goes through LiveInteractionPresenter, which reports back
 * through onRemoteDataCallBack with an operation code: -6 delivers a list, -7 a load failure and
 * -8 a finished save, after which the list reloads from page 1. Adding and editing open a text
 * popup; deleting asks for confirmation in a dialog first.
 */
package com.belbeto.member.live2.room.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.base.decoration.ItemDecoration;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.live2.room.pop.LivePlayOptionAddPop;
import com.belbeto.member.live2.room.presenter.LiveInteractionPresenter;
import com.belbeto.member.live2.streaming.adapter.LivePlayOptionAdapter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LivePlayOptionBean;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.view.PublicEmptyView;
import com.vallevan.baselib.base.BaseFragment;

import java.util.List;

/**
 * desc   :  玩法环节
 */
public class LivePlayOptionFragment extends BaseFragment implements IPresenterListener, OnLoadMoreListener {

    public static final String LIVE_DATA = "live_data";
    public static final String ID = "id";
    private LivePlayOptionAdapter adapter;
    private LiveInteractionPresenter presenter;
    private LivePlayOptionAddPop playOptionAddPop;
    private LiveBean liveBean;
    private String playId;
    private RecyclerView recyclerview;
    private LinearLayoutManager manager;
    private PublicEmptyView errorView;
    private View emptyView;
    private ImageView iv_add;

    /**
     * The keys written here are the ones initData reads back; the LiveBean must be Serializable.
     */
    public static Bundle getBundle(LiveBean data, String id) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(LIVE_DATA, data);
        bundle.putString(ID, id);
        return bundle;
    }


    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_live_play_option;
    }
    /**
     * Created lazily and tied to this fragment's lifecycle, with this fragment as its result
     * listener.
     */
    public LiveInteractionPresenter getPresenter() {
        return presenter == null ?  presenter = new LiveInteractionPresenter(getContext(),getLifecycle(),this):presenter;
    }

    /**
     * Lazy, but initView creates it first, so later direct reads of the adapter field depend on
     * initView having run.
     */
    public LivePlayOptionAdapter getAdapter() {
        return adapter == null ? adapter = new LivePlayOptionAdapter() : adapter;
    }

    @Override
    protected void initData(@Nullable Bundle bundle) {
        super.initData(bundle);
        if (getArguments() != null) {
            liveBean = (LiveBean) getArguments().getSerializable(LIVE_DATA);
            playId = getArguments().getString(ID);
        }
    }

    @Override
    protected void initView(@NonNull View view) {
        super.initView(view);
        iv_add = view.findViewById(R.id.iv_add);
        errorView = view.findViewById(R.id.error_view);
        emptyView = view.findViewById(R.id.empty_view);
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(manager = new LinearLayoutManager(getContext()));
        recyclerview.addItemDecoration(new ItemDecoration(10));
        // A blank footer 1 dp wide and 50 dp high leaves space after the last item.
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.head_empty_view, recyclerview, false);
        ViewGroup.LayoutParams lp = footerView.getLayoutParams();
        lp.width = ScreenUtils.dp2px(getContext(), 1);
        lp.height = ScreenUtils.dp2px(getContext(), 50);
        footerView.setLayoutParams(lp);
        getAdapter().setFooterView(footerView);
        recyclerview.setAdapter(getAdapter());
        // Each load-more calls onLoadMore, which sends the same request; the page number is kept
        // in the adapter and reset by reload.
        getAdapter().getLMM().setOnLoadMoreListener(LivePlayOptionFragment.this);
        errorView.setListener(v -> reload());
        // The empty-state button starts the same add flow as the add icon.
        view.findViewById(R.id.empty_btn).setOnClickListener(v -> {
            iv_add.performClick();
        });
        getAdapter().setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes the adapter data, which supplies the option id and its current
                // text.
                LivePlayOptionBean bean = getAdapter().getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_edit:
                        playOptionAddPop = LivePlayOptionAddPop.create(getContext(), bean.getPlayContent(), new OnSuccessListener<String>() {
                            @Override
                            public void onSuccess(String s) {
                                // Editing saves with the existing option id; the add flow passes
                                // null instead.
                                getPresenter().savePlayOption(bean.getId(), liveBean.getAnchorId(), playId, s);
                            }
                        });
                        playOptionAddPop.show();
                        break;
                    case R.id.iv_del:
                        CommonDialog dialog = new CommonDialog(mContext);
                        dialog.setTitleContent("", "是否删除选中玩法选项", Gravity.CENTER);
                        dialog.setButton("取消", "删除");
                        dialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
                            @Override
                            public void rightClick() {
                                getPresenter().delPlayOption(bean.getId());
                            }
                        });
                        dialog.show();
                        break;
                }
            }
        });

        addOnClickListener(R.id.iv_add);

    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
        reload();
    }

    private void reload() {
        // Resets the adapter to page 1 and then requests the data again.
        adapter.setPageNum(1);
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        getPresenter().getPlayOption(liveBean.getAnchorId(), playId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                playOptionAddPop = LivePlayOptionAddPop.create(getContext(), null, new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        getPresenter().savePlayOption(null, liveBean.getAnchorId(), playId, s);
                    }
                });
                playOptionAddPop.show();
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    public void onRemoteDataCallBack(int operation, Object object) {
        switch (operation) {
            // -8: the popup is dismissed if one was opened, and the list reloads from page 1.
            case -8:
                if (playOptionAddPop != null) {
                    playOptionAddPop.dismiss();
                }
                reload();
                break;
            case -7:
                // -7: with no items yet, the full error view is shown; otherwise only the
                // load-more footer shows an error.
                if (adapter.getData().isEmpty()) {
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    adapter.setLoadMoreDataError();
                }
                break;
            case -6:
                errorView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                // -6: error and empty views are hidden first. A null or empty list hides the add
                // icon and shows the empty view instead. A payload that is not a List is passed on
                // as null, and the empty view stays hidden.
                if (object instanceof List) {
                    List list = (List) object;
                    adapter.setLoadMoreData2(list, false, true);
                    iv_add.setVisibility(CollectionUtil.isEmptyOrNull(list) ? View.GONE : View.VISIBLE);
                    emptyView.setVisibility(CollectionUtil.isEmptyOrNull(list) ? View.VISIBLE : View.GONE);
                } else {
                    adapter.setLoadMoreData2(null, false, true);
                }
                break;
        }
    }

}
