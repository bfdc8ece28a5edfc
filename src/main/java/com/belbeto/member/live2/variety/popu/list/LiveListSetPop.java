/*
 * Popup that loads the list settings of one live stream and lets the user toggle each list or open
 * its rule editor. find builds the presenter and adapter and then requests the data, so the
 * presenter must exist before getData runs and before any click arrives. A toggle sends the
 * opposite state to the server and redraws the row with the state the callback returns.
 */
package com.belbeto.member.live2.variety.popu.list;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.variety.bean.LiveListSetBean;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.live2.variety.presenter.LiveVarietyMatchPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.ruffian.library.widget.RConstraintLayout;

import java.util.List;

public class LiveListSetPop extends FitPop {
    private LiveListSetAdapter liveListSetAdapter;
    private LiveVarietyMatchPresenter presenter;
    private LiveBean liveBean;

    public LiveListSetPop(@NonNull Context context, Lifecycle lifecycle, LiveBean bean) {
        super(context, lifecycle);
        this.liveBean = bean;
    }

    public static void show(Context context, Lifecycle lifecycle, LiveBean liveBean) {
        new LiveListSetPop(context, lifecycle, liveBean).show(true);
    }

    @Override
    public void find(View view) {
        super.find(view);
        // Created here rather than in the constructor, so it exists only after find has run;
        // getData and the click handler both rely on it.
        presenter = new LiveVarietyMatchPresenter(getContext(), getLifecycle(), null);
        // In landscape the container's corners are squared, because both orientations use the same
        // layout id.
        if (isLandscape()) {
            RConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
            constraintLayout.getHelper().setCornerRadius(0, 0, 0, 0);
        }
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        liveListSetAdapter = new LiveListSetAdapter(R.layout.pop_live_list_set_item);
        recycler.setAdapter(liveListSetAdapter);
        liveListSetAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                LiveListSetBean item = liveListSetAdapter.getItem(position);
                if (view.getId() == R.id.btn_switch) {
                    // The requested state is the inverse of the current one: an open list sends 0
                    // and a closed one sends 1.
                    presenter.liveListSwitch(liveBean.getStreamId(), item.getListSwitch() ? 0 : 1, item.getListType(), new IPresenterListener() {
                        @Override
                        public void onRemoteDataCallBack(int code, Object msg) {
                            // The callback's msg is cast to Integer and used as the new switch
                            // state, and the row at the captured position is redrawn in place.
                            item.setListSwitch((Integer) msg);
                            liveListSetAdapter.notifyItemChanged(position);

                        }
                    });
                }

                if (view.getId() == R.id.btn_edit) {
                    LiveListSetRuleActivity.toActivity(getContext(), liveBean.getStreamId(), item.getListType());
                }
            }
        });
        getData();
    }

    private void getData() {
        presenter.liveListSet(liveBean.getStreamId(), new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int code, Object msg) {
                // Unchecked cast: the presenter is expected to deliver a list of setting beans
                // here, and setList replaces whatever rows were shown before.
                List<LiveListSetBean> data = (List<LiveListSetBean>) msg;
                liveListSetAdapter.setList(data);
            }
        });
    }

    @Override
    public int getPopupHeight() {
        // The height is a third of the screen, truncated: a 2400-pixel screen gives 792.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.33);
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_list_set;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_list_set;
    }


}
