/*
 * Shows the live-room gift panel: a four-column grid of gifts, the viewer's balance, and the
 * recipient the gifts will go to. Data flows through a lazily built LiveGiftPresenter that reports
 * back through onRemoteDataCallBack, which fills the grid, updates the balance or opens the
 * recharge dialog. Each show reloads the gifts and resets the recipient to the anchor, and so does
 * each dismiss. Only when the live type is 3 are the recipient views visible, and tapping them
 * opens LiveGiveUserPop to pick another recipient. The instance outlives dismissal, so destroy()
 * must be called to release the presenter and handler.
 */
package com.belbeto.member.live2.streaming.pop;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.pop.LivePopup;
import com.belbeto.member.live2.streaming.adapter.LiveGiftAdapter;
import com.belbeto.member.live2.streaming.bean.ExtraAvatar;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveGiftBean;
import com.belbeto.member.live2.streaming.bean.LiveGiveGiftBean;
import com.belbeto.member.live2.streaming.bean.LiveGuestBean;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.streaming.presenter.LiveGiftPresenter;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.live2.streaming.utils.LiveRechargeUtils;
import com.belbeto.member.live2.widget.LiveAvatarFrame;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.view.PublicEmptyView;
import com.vallevan.baselib.tools.CustomToast;

public class LiveGiftPop extends LivePopup implements IPresenterListener, View.OnClickListener {
    private TextView tvTitle;
    private LiveGiftAdapter adapter;
    private RecyclerView recyclerview;
    private PublicEmptyView errorView;
    private GridLayoutManager manager;
    private LiveGiftPresenter presenter;
    private LiveAvatarFrame liveAvatarFrame;
    private TextView tvNum;
    private TextView tvName;
    private String giveUserId;
    /**
     * Only cleared in destroy(); nothing here posts to it.
     */
    private Handler mHandler = new Handler();
    /**
     * Last balance text from the server, updated both by the gift list load and by each give
     * result.
     */
    private String kfb;
    private Fragment fragment;

    /**
     * isDestroyOnDismiss(false) keeps this popup alive after it closes so the same instance can be
     * reopened; the caller owns its release through destroy().
     */
    public static LiveGiftPop create(Fragment fragment, LiveBean bean) {
        XPopup.Builder builder = new XPopup.Builder(fragment.getContext())
                .hasShadowBg(true)
                .isDestroyOnDismiss(false)
                .moveUpToKeyboard(false);
        LiveGiftPop pop = new LiveGiftPop(fragment, bean);
        pop.create(builder);
        return pop;
    }


    /**
     * Created on first use with this popup as listener, so every server result comes back to
     * onRemoteDataCallBack; the live bean is bound at creation.
     */
    public LiveGiftPresenter getPresenter() {
        if (presenter == null) {
            presenter = new LiveGiftPresenter(getContext(), liveBean, getLifecycle(), this);
        }
        return presenter;
    }


    /**
     * Lazily built; onCreate must call this before the listeners and onRemoteDataCallBack, which
     * read the adapter field directly.
     */
    public LiveGiftAdapter getAdapter() {
        if (adapter == null) adapter = new LiveGiftAdapter(10);
        return adapter;
    }

    private LiveBean liveBean;

    public LiveGiftPop(@NonNull Fragment fragment, LiveBean liveBean) {
        super(fragment.getContext());
        this.liveBean = liveBean;
        this.fragment = fragment;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Without a live bean there is nothing to show, so the popup closes before any view is
        // bound; setGiveTarget relies on those views and on a non-null liveBean.
        if (liveBean == null) {
            dismiss();
            return;
        }
        liveAvatarFrame = findViewById(R.id.layout_avatar_frame);
        tvTitle = findViewById(R.id.tv_title);
        tvName = findViewById(R.id.tv_name);
        tvNum = findViewById(R.id.tv_num);
        errorView = findViewById(R.id.empty_view);
        recyclerview = findViewById(R.id.recyclerview);
        // Four gifts per row.
        manager = new GridLayoutManager(getContext(), 4);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(getAdapter());
        errorView.setListener(new PublicEmptyView.ButtonClickListener() {
            @Override
            public void onButtonClick(PublicEmptyView view) {
                reload();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // A plain tap only moves the highlight; sending happens through the child give
                // button below.
                adapter.setSelectPosition(position);
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                LiveGiftBean.GiftListDTO dto = adapter.getData().get(position);
                if (view.getId() == R.id.tv_give) {

                    // judgeInterrupt runs before either give call, for every gift sent.
                    getPresenter().judgeInterrupt(dto.getId());
                    //判断是否为合体礼物
                    if (dto.getIsDouble() == 1 && getPresenter().isGiveAnchorVipId()) {
                        getPresenter().giveDoubleHit(dto); //合体
                    } else {
                        getPresenter().giveSingleLiveWish(dto); //单个直播愿望
                    }
                }
            }
        });
        findViewById(R.id.layout_kb).setOnClickListener(this);
        findViewById(R.id.tv_title).setOnClickListener(this);
        findViewById(R.id.layout_avatar_frame).setOnClickListener(this);
        findViewById(R.id.tv_name).setOnClickListener(this);
    }

    @Override
    public void onShow() {
        super.onShow();

        // Every opening refetches the list and balance and points the recipient back at the
        // anchor.
        reload();
    }

    private void reload() {
        if (liveBean == null) return;
        getPresenter().getData();
        setGiveTarget(liveBean.getAnchorVipId(), liveBean.getAnchorNickName(), liveBean.getAnchorAvatar(), null);

    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (liveBean == null) return;
        // Resetting here means a guest picked earlier is not kept for the next opening.
        setGiveTarget(liveBean.getAnchorVipId(), liveBean.getAnchorNickName(), liveBean.getAnchorAvatar(), null);

    }

    @Override
    public void onRemoteDataCallBack(int type, Object o) {
        switch (type) {
            // Failure: the error view only replaces an empty grid; with items already shown, just
            // the load-more footer reports the error.
            case -101:
                if (adapter.getData().isEmpty()) {
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    adapter.setLoadMoreDataError();
                }
                break;
            case -102:
                // Result of a give: the returned amount becomes the new balance, and an isTopUp of
                // 1 opens the recharge dialog.
                if (o instanceof LiveGiveGiftBean) {
                    LiveGiveGiftBean giftBean = ((LiveGiveGiftBean) o);
                    kfb = giftBean.getAmount();
                    tvNum.setText(kfb);
                    if (giftBean.getIsTopUp() == 1) {
                        showRechargeDialog();
                    }
                }
                break;
            case -103:
                // Only this one integer code opens the recharge dialog; any other value or type is
                // ignored.
                if (o instanceof Integer && ((Integer) o).intValue() == 1000123) {
                    showRechargeDialog();
                }
                break;
            case -100:
                // Success hides the error view even if the payload is not a LiveGiftBean.
                errorView.setVisibility(View.GONE);
                if (o instanceof LiveGiftBean) {
                    LiveGiftBean giftBean = ((LiveGiftBean) o);
                    kfb = giftBean.getKfb();
                    tvNum.setText(kfb);
                    adapter.setLoadMoreData2(giftBean.getGiftList(), false, true);
                }
                break;
            default:
                break;

        }
    }

    /**
     * Updates both the header and the presenter, so the next gift goes to this user; the name is
     * cut to 5 characters by getLimitText and the avatar uses a 4 dp value.
     */
    public void setGiveTarget(String userId, String name, String avatarUrl, ExtraAvatar extraAvatar) {
        this.giveUserId = userId;
        tvName.setText(LiveCommonUtils.getLimitText(name, 5));
        liveAvatarFrame.load(avatarUrl, extraAvatar, ScreenUtils.dp2px(getContext(), 4));
        getPresenter().setGiveUserId(userId);
        // INVISIBLE rather than GONE keeps the header's space when the recipient cannot be
        // changed.
        if (liveBean.getLiveType() == 3) {
            tvTitle.setVisibility(View.VISIBLE);
            liveAvatarFrame.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.INVISIBLE);
            liveAvatarFrame.setVisibility(View.INVISIBLE);
            tvName.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_gift;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_gift;
    }

    public void showRechargeDialog() {
        LiveRechargeUtils.showRechargeDialog(getContext());
    }

    @Override
    public void destroy() {
        super.destroy();
        getPresenter().destroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_kb:
                showRechargeDialog();
                break;
            case R.id.tv_title:
            case R.id.layout_avatar_frame:
            case R.id.tv_name:
                // The recipient picker needs a stream id, so an ended stream closes this panel
                // instead.
                if (isEnd())
                    break;
                // The current recipient id is passed on, and a non-null pick replaces the
                // recipient, name and avatar frame.
                LiveGiveUserPop.show(getContext(), liveBean, giveUserId, new OnSuccessListener<LiveGuestBean>() {
                    @Override
                    public void onSuccess(LiveGuestBean bean) {
                        if (bean == null) return;
                        setGiveTarget(bean.getVipId(), bean.getNickname(), bean.getAvatar(), bean.getExtraAvatar());
                    }
                });
                break;
        }

    }

    private boolean isEnd() {
        // An empty or null stream id counts as ended.
        if (TextUtils.isEmpty(liveBean.getStreamId())) {
            CustomToast.showToast(getContext(), "直播已结束");
            dismiss();
            return true;
        }
        return false;
    }
}
