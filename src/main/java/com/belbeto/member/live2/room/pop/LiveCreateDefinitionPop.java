/*
 * Presents a bottom sheet for switching the live stream's clarity among three levels and reports
 * the final choice when it closes. Tapping a level highlights it at once and asks the presenter to
 * change the clarity for anchorId. The presenter answers through onRemoteDataCallBack: a failure
 * restores the last confirmed level, and a success records the new level and announces it to the
 * IM group named by anchorId. onDismiss hands the highlighted level to the caller's listener.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.adapter.LiveCreateDefinitionAdapter;
import com.belbeto.member.live2.room.presenter.LiveCreateDefinitionPresenter;
import com.belbeto.member.live2.streaming.bean.LiveDefinitionBean;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.streaming.utils.LiveLogUtils;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.TextViewUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.vallevan.baselib.tools.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class LiveCreateDefinitionPop extends BottomPopupView implements IPresenterListener{
    private LiveCreateDefinitionPresenter presenter;
    private LiveCreateDefinitionAdapter adapter;
    private RecyclerView recyclerview;
    private String anchorId;
    /**
     * Last confirmed clarity; it changes only on a successful switch.
     */
    private int liveClarity;
    private OnSuccessListener<Integer> listener;
    /**
     * Level currently highlighted, which may be a tapped level still waiting for the presenter's
     * reply.
     */
    private int selectLiveClarity;

    public static void show(Context context, String anchorId, int liveClarity, OnSuccessListener<Integer> listener) {
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .asCustom(new LiveCreateDefinitionPop(context, anchorId, liveClarity, listener))
                .show();
    }


    public LiveCreateDefinitionPop(Context context, String anchorId, int liveClarity, OnSuccessListener<Integer> listener) {
        super(context);
        this.anchorId = anchorId;
        this.liveClarity = liveClarity;
        this.listener = listener;
    }

    /**
     * Created lazily. onCreate calls this before it uses the adapter field directly, so the field
     * is set from then on.
     */
    public LiveCreateDefinitionAdapter getAdapter() {
        if (adapter == null) {
            adapter = new LiveCreateDefinitionAdapter();
        }
        return adapter;
    }

    /**
     * Created on the first tap, so no presenter exists if the user only cancels.
     */
    public LiveCreateDefinitionPresenter getPresenter() {
        if (presenter == null) {
            presenter = new LiveCreateDefinitionPresenter(getContext(),getLifecycle(), this);
        }
        return presenter;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextViewUtils.setStrokeWidth(0.8f,(TextView) findViewById(R.id.tv_title));
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(getAdapter());

        // Levels are listed top to bottom as 3, 2, 1. setSelect highlights the one matching the
        // incoming liveClarity, and highlights none if that value is not one of these three.
        List<LiveDefinitionBean> list = new ArrayList<>();
        list.add(new LiveDefinitionBean(3));
        list.add(new LiveDefinitionBean(2));
        list.add(new LiveDefinitionBean(1));
        adapter.setNewInstance(list);

        selectLiveClarity = liveClarity;

        setSelect();

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                LiveDefinitionBean item = LiveCreateDefinitionPop.this.adapter.getItem(position);
                if (item == null) return;
                // The highlight moves before the server answers. For example, with liveClarity 2,
                // tapping level 3 highlights 3; a -103 reply then returns the highlight to 2,
                // while a -102 reply carrying 3 sets both fields to 3.
                selectLiveClarity = item.getType();
                setSelect();


                CustomToast.showToast(getContext(), "正在切换画质...");
                getPresenter().editLiveClarity(anchorId, selectLiveClarity);
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Marks exactly the items whose type equals selectLiveClarity, clears the rest and redraws the
     * whole list.
     */
    private void setSelect() {
        List<LiveDefinitionBean> data = adapter.getData();
        for (LiveDefinitionBean datum : data) {
            if (datum.getType() == selectLiveClarity) {
                datum.setSelect(true);
            } else {
                datum.setSelect(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_live_create_definition;
    }

    @Override
    public void onRemoteDataCallBack(int code, Object obj) {
        // -103: clarity switch failed, -102: clarity switch succeeded
        if (code == -103) {
            selectLiveClarity = liveClarity;
            setSelect();
        } else if (code == -102) {
            // When obj is not an Integer, liveClarity keeps its old value, but the tapped level
            // stays highlighted and is still announced.
            if (obj instanceof Integer) {
                selectLiveClarity = liveClarity = (int) obj;
            }
            sendClarity();
            CustomToast.showToast(getContext(), "切换成功");
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // The listener receives the highlighted level, which can be a tap still pending if the
        // popup closes before the presenter replies.
        if (listener != null) listener.onSuccess(selectLiveClarity);
    }

    /**
     * Wraps the level in a type 110 system message as JSON and sends it as a group text message,
     * using anchorId as the group ID. On success the same JSON is posted on the im_send_own
     * LiveEventBus channel; on failure a toast appears and the local clarity stays switched.
     */
    private void sendClarity() {
        LiveSystemMsgBean b = new LiveSystemMsgBean();
        b.setType(110);
        b.setNotifyContent(selectLiveClarity);
        String json = GsonUtils.toJson(b);
        V2TIMManager.getInstance().sendGroupTextMessage(json, anchorId, 1, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                LiveLogUtils.show("清晰度切换发送成功：" + json);
                LiveEventBus.get("im_send_own").post(json);
            }

            @Override
            public void onError(int code, String desc) {
                LiveLogUtils.show("清晰度切换发送失败：" + code + " " + desc);
                CustomToast.showToast(getContext(), "画质切换通知发送失败");
            }
        });
    }
}
