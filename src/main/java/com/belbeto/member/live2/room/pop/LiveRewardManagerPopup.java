/*
 * Shows the host a horizontal strip of reward entries with a second strip of previews for the
 * selected entry, and launches LiveRewardCreatePopup to configure rounds for that entry. The
 * one-argument-less show() fetches the entries from LiveHttpService and then calls the list
 * overload, which builds the popup. Selection state lives in selectPosition and bean, which
 * setChildData() sets and the confirm handler reads. A creation success is passed on to this
 * popup's own listener, and the popup closes after the create popup reports either outcome.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.adapter.LiveRewardAvatarAdapter;
import com.belbeto.member.live2.room.adapter.LiveRewardAvatarPreviewAdapter;
import com.belbeto.member.live2.room.bean.LiveRewardAvatarBean;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.CommonUtils;
import com.belbeto.member.tool.ScreenUtils;
import com.ruffian.library.widget.RConstraintLayout;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import java.util.List;

public class LiveRewardManagerPopup extends LivePopup implements View.OnClickListener {
    private LiveBean liveBean;
    private List<LiveRewardAvatarBean> list;
    private OnSuccessListener<Boolean> listener;

    public static void show(Context context, LiveBean liveBean, OnSuccessListener<Boolean> listener) {
        // Requests the reward manager list with argument 1. The popup opens only on a successful,
        // non-null response, so a failed request shows nothing.
        LiveHttpService.getInstance().getRewardManager(1).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ListEty<LiveRewardAvatarBean>>(CommonUtils.getLifecycle(context), context) {
            @Override
            public void onSuccess(ListEty<LiveRewardAvatarBean> data) {
                if (data != null) {
                    show(context, liveBean, data.getData(), listener);
                }
            }
        });
    }

    public static void show(Context context, LiveBean liveBean, List<LiveRewardAvatarBean> list, OnSuccessListener<Boolean> listener) {
        // Unlike the create popup, this builder disables dragging but keeps the default
        // outside-touch and back-press dismissal.
        XPopup.Builder builder = new XPopup.Builder(context)
                .hasShadowBg(false)
                .enableDrag(false)
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(true);
        new LiveRewardManagerPopup(context, liveBean, list, listener).show(builder);
    }

    public LiveRewardManagerPopup(Context context, LiveBean liveBean, List<LiveRewardAvatarBean> list, OnSuccessListener<Boolean> listener) {
        super(context);
        this.liveBean = liveBean;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        tvRotation = findViewById(R.id.tv_rotation);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

        RConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        if (isLandscape()) {
            constraintLayout.getHelper().setCornerRadiusTopLeft(0);
            constraintLayout.getHelper().setCornerRadiusTopRight(0);
        } else {
            constraintLayout.getHelper().setCornerRadiusTopLeft(ScreenUtils.dp2px(getContext(), 16));
            constraintLayout.getHelper().setCornerRadiusTopRight(ScreenUtils.dp2px(getContext(), 16));
        }
        // Both adapters must be created before reload(), because reload() fills the avatar adapter
        // and setChildData() fills the preview adapter.
        initRecyclerView();
        initRecyclerViewPreview();
        reload();
    }

    private LiveRewardAvatarAdapter adapterAvatar;
    private RecyclerView recyclerviewAvatar;

    private void initRecyclerView() {
        recyclerviewAvatar = findViewById(R.id.recyclerview_avatar);
        recyclerviewAvatar.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapterAvatar = new LiveRewardAvatarAdapter();
        recyclerviewAvatar.setAdapter(adapterAvatar);
        adapterAvatar.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Tapping an entry makes it the current bean and swaps the preview strip to that
                // entry's previews.
                setChildData(position);
            }
        });
    }

    private LiveRewardAvatarPreviewAdapter adapterPreview;
    private RecyclerView recyclerviewPreview;

    private void initRecyclerViewPreview() {
        recyclerviewPreview = findViewById(R.id.recyclerview_preview);
        recyclerviewPreview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapterPreview = new LiveRewardAvatarPreviewAdapter();
        recyclerviewPreview.setAdapter(adapterPreview);
        adapterPreview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Tapping the selected preview again clears the selection
                if (position == adapterPreview.getSelect()) {
                    // Index -1 stands for no preview selected. It is stored below as the entry's
                    // current rotation.
                    position = -1;
                }
                adapterPreview.select(position);
                // Writes the chosen preview index onto the entry recorded by setChildData(), then
                // refreshes the whole avatar strip so that entry redraws.
                adapterAvatar.getData().get(selectPosition).setCurRotation(position);
                adapterAvatar.notifyDataSetChanged();
            }
        });
    }

    private TextView tvRotation;
    private TextView tvConfirm;
    private int selectPosition;
    private LiveRewardAvatarBean bean;

    private void reload() {
        adapterAvatar.setNewInstance(list);
        // The first entry is selected automatically, so with a non-empty list bean is set before
        // the user taps anything. With an empty list bean stays null and confirm does nothing.
        if (!CollectionUtil.isEmptyOrNull(list)) {
            setChildData(0);
        }
    }

    private void setChildData(int position) {
        // selectPosition is updated even when the entry turns out to be null, while bean then
        // holds null and the early return skips the highlight and preview update.
        this.selectPosition = position;
        this.bean = adapterAvatar.getData().get(position);
        if (this.bean == null) {
            return;
        }
        adapterAvatar.select(position);
        setAdapterPreview(bean.getList());
        // Shows the entry's rotation count followed by a fixed suffix.
        tvRotation.setText(this.bean.getRotation() + "次");
    }

    private void setAdapterPreview(List<LiveRewardAvatarBean.Preview> previews) {
        adapterPreview.setNewInstance(previews);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close: {
                dismiss();
            }
            break;
            case R.id.tv_confirm: {
                if (bean == null) {
                    return;
                }

                // Always starts the create popup at 0 finished rounds with the entry's rotation as
                // the total. For an entry whose rotation is 0, the check 0 >= 0 shows the "all
                // configured" toast and no popup opens.
                LiveRewardCreatePopup.show(getContext(), liveBean, bean.getLiveRewardId(), 0, bean.getRotation(), new OnSuccessListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // Only true is passed on. A false result from the create popup's close
                        // icon still dismisses this popup without telling its listener.
                        if (aBoolean) {
                            listener.onSuccess(true);
                        }
                        dismiss();
                    }
                });
            }
            break;
        }
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.popup_live_reward_manager;
    }

    /**
     * Both orientations share one layout, and onCreate() only changes the corner rounding.
     */
    @Override
    public int getLayoutId() {
        return R.layout.popup_live_reward_manager;
    }
}
