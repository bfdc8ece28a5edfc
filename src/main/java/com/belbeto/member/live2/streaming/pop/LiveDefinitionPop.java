/*
 * Bottom popup for picking the playback clarity of a live stream. It reads the pull stream URL
 * from the bean's converted user and lists clarity levels from the bean's highest level down to 1.
 * Picking a level that differs from the current type writes the new type back onto the shared
 * PullStreamUrl, posts true on the switch_url event bus channel so listeners reload the stream,
 * shows a toast and closes. If the bean or its pull stream URL is missing, the popup closes at
 * once.
 */
package com.belbeto.member.live2.streaming.pop;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.adapter.LiveDefinitionAdapter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveDefinitionBean;
import com.belbeto.member.live2.streaming.bean.PullStreamUrl;
import com.vallevan.baselib.tools.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 : 直播清晰度选择弹窗
 */
public class LiveDefinitionPop extends BottomPopupView {
    private RecyclerView recyclerview;
    private LiveDefinitionAdapter adapter;
    private PullStreamUrl pullStreamUrl;

    public static void show(Context context, LiveBean liveBean) {
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .asCustom(new LiveDefinitionPop(context, liveBean))
                .show();
    }

    private LiveBean liveBean;

    public LiveDefinitionPop(Context context, LiveBean liveBean) {
        super(context);
        this.liveBean = liveBean;
    }

    public LiveDefinitionAdapter getAdapter() {
        if (adapter == null) {
            adapter = new LiveDefinitionAdapter();
        }
        return adapter;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        if (liveBean == null) {
            dismiss();
            return;
        }
        // The same PullStreamUrl object is edited later and set back on the converted user, so the
        // change is seen by everything that holds that object.
        pullStreamUrl = liveBean.convertUser().getPullStreamUrl();
        if (pullStreamUrl == null) {
            dismiss();
            return;
        }
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(getAdapter());
        List<LiveDefinitionBean> list = new ArrayList<>();
        // Lists the bean's clarity and every lower level; for example clarity 2 gives options 2
        // and 1. A value other than 1, 2 or 3 leaves the list empty.
        switch (liveBean.getLiveClarity()) {
            case 3:
                list.add(new LiveDefinitionBean(pullStreamUrl, 3));
                list.add(new LiveDefinitionBean(pullStreamUrl, 2));
                list.add(new LiveDefinitionBean(pullStreamUrl, 1));
                break;
            case 2:
                list.add(new LiveDefinitionBean(pullStreamUrl, 2));
                list.add(new LiveDefinitionBean(pullStreamUrl, 1));
                break;
            case 1:
                list.add(new LiveDefinitionBean(pullStreamUrl, 1));
                break;
        }
        // The adapter field is already set because getAdapter was called just above when attaching
        // it to the list.
        adapter.setNewInstance(list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                LiveDefinitionBean item = LiveDefinitionPop.this.adapter.getItem(position);
                if (item == null) return;
                // Picking the level already in use does nothing and keeps the popup open.
                if (item.getType() == pullStreamUrl.getType()) return;
                // Marks the tapped item and refreshes the list before saving the new type onto the
                // stream URL.
                item.setSelect(true);
                LiveDefinitionPop.this.adapter.notifyDataSetChanged();
                pullStreamUrl.setType(item.getType());
                liveBean.convertUser().setPullStreamUrl(pullStreamUrl);
                // Tells subscribers to switch to the updated URL, then confirms with a long toast
                // and closes.
                LiveEventBus.get("switch_url").post(true);
                CustomToast.show(getContext(), "已切换清晰度", Toast.LENGTH_LONG);
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_live_definition;
    }
}
