/*
 * A bottom popup that lists the live services available for a stream and opens the matching popup
 * when one is tapped. find builds the presenter and list and wires the item clicks. delayLoadData
 * sets the title and asks the presenter for the service list of the stream, which fills the
 * adapter. A tap on service type 1 opens the bidding goods list, and a tap on type 2 opens the
 * project list. Both use the stream id, proxy broadcast flag and fragment manager given at
 * construction. Any tap then closes this popup.
 */
package com.belbeto.member.live2.variety.popu.bidding;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.variety.bean.LiveServiceBean;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.live2.variety.popu.project.LiveProjectListPop;
import com.belbeto.member.network.IPresenterListener;
import com.ruffian.library.widget.RConstraintLayout;

import java.util.List;

/**
 * 功能描述:综艺服务项目
 */
public class LiveServePop extends FitPop {

    private LiveServeAdapter liveListSetAdapter;
    private LiveBiddingPresenter presenter;
    private LiveBean liveBean;
    /**
     * The fragment manager is passed on unchanged to whichever popup a tap opens.
     */
    private FragmentManager fragmentManager;

    public LiveServePop(Context mContext, Lifecycle lifecycle, LiveBean liveBean, FragmentManager manager) {
        super(mContext,lifecycle);
        this.liveBean = liveBean;
        this.fragmentManager = manager;
    }

    public static void show(Context context,Lifecycle lifecycle, LiveBean liveBean,FragmentManager manager) {
        new LiveServePop(context,lifecycle, liveBean,manager).show(true);
    }

    @Override
    public void find(View contentView) {
        super.find(contentView);
        // The presenter is created in find, so it exists before delayLoadData uses it to request
        // the services.
        presenter = new LiveBiddingPresenter(getContext(), getLifecycle(), null);
        //横屏不需要圆角
        if (isLandscape()) {
            ((RConstraintLayout) findViewById(R.id.constraintLayout)).getHelper().setCornerRadius(0, 0, 0, 0);
        }

        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        liveListSetAdapter = new LiveServeAdapter(R.layout.pop_live_serve_item);
        recyclerView.setAdapter(liveListSetAdapter);
        liveListSetAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                LiveServiceBean bean = liveListSetAdapter.getItem(position);
                // Only types 1 and 2 open another popup. A tap on any other type just closes this
                // one.
                if (bean.getServiceType() == 1) {
                    LiveBiddingGoodsListPop.show(getContext(), liveBean.getStreamId(), false, liveBean.getProxyBroadcastFlag(),fragmentManager);
                }
                if (bean.getServiceType() == 2) {
                    LiveProjectListPop.show(getContext(), liveBean.getStreamId(), 1, liveBean.getProxyBroadcastFlag(),fragmentManager);
                }
                // dismiss runs after every tap, including taps on types that open nothing.
                dismiss();
            }
        });
    }

    @Override
    protected void delayLoadData() {
        ((TextView) findViewById(R.id.tv)).setText("综艺服务");
        presenter.liveService(liveBean.getStreamId(), new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int eCode, Object o) {
                // The response is cast straight to a service list and handed to the adapter, which
                // replaces any rows shown before.
                List<LiveServiceBean> data = (List<LiveServiceBean>) o;
                liveListSetAdapter.setList(data);
            }
        });
    }

    @Override
    public int getPopupHeight() {
        // The popup takes 33% of screen height, truncated to an int. For example, 2400 px gives
        // 792 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.33);
    }

    @Override
    public int getLandscapeLayoutId() {
        // The same layout is used in both orientations; landscape only loses its rounded corners
        // in find.
        return R.layout.pop_live_list_set;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_list_set;
    }

}
