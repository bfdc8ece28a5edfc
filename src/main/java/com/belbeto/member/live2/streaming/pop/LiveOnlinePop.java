/*
 * Shows a paged list of the viewers currently online in a live stream, with a title that carries
 * the online count and a row for the current user's own rank and details. onCreate binds the
 * views, wires the adapter and calls reload, which resets to page one and asks the presenter for
 * data. The presenter answers through onRemoteDataCallBack with -100 for a page, -101 for a
 * failure and -102 for the current user's record. The title count starts from the value passed to
 * show and is replaced by im_send bus messages of type 1. Tapping a list row or the own-user row
 * opens LiveUserInfoPop.
 */
package com.belbeto.member.live2.streaming.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.pop.LivePopup;
import com.belbeto.member.live2.streaming.adapter.LiveOnlineAdapter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveCurOnlineBean;
import com.belbeto.member.live2.streaming.bean.LiveOnlineBean;
import com.belbeto.member.live2.streaming.bean.LiveSystemContent;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.presenter.LiveOnlinePresenter;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.live2.widget.LiveAvatarFrame;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.TextViewUtils;
import com.belbeto.member.view.PublicEmptyView;

public class LiveOnlinePop extends LivePopup implements IPresenterListener, OnLoadMoreListener {
    public static void show(Context context, int num, LiveBean liveBean) {
        // The height follows the screen width, not its height: a 1080 px wide screen gives
        // (int)(1080 * 1.157) = 1249 px.
        XPopup.Builder popup = new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                .popupHeight((int) (ScreenUtils.getScreenWidth(context) * 1.157f))
                .moveUpToKeyboard(false);
        new LiveOnlinePop(context, num, liveBean).show(popup);
    }

    private LiveOnlinePresenter presenter;
    private TextView tvTitle;
    private RecyclerView recyclerview;
    private PublicEmptyView errorView;
    /**
     * Online viewer count shown in the title; it starts from the value passed to show and is
     * overwritten by type 1 bus messages.
     */
    private int num;
    LiveBean liveBean;
    private LinearLayoutManager manager;
    private LiveOnlineAdapter adapter;
    private LiveAvatarFrame liveAvatarFrame;
    private TextView tvName;
    private ImageView ivLogo;
    private ImageView ivSign;
    private TextView tvSign;
    private TextView tvPosition;
    private TextView ivNum;
    private View layoutMy;
    private View vLine;
    /**
     * Last record received with code -102; the own-user row click reads it to build the user
     * handed to LiveUserInfoPop.
     */
    private LiveCurOnlineBean curOnlineBean;

    /**
     * Created lazily on first use and bound to this popup's lifecycle; it reports back to
     * onRemoteDataCallBack on this instance.
     */
    public LiveOnlinePresenter getPresenter() {
        if (presenter == null) {
            presenter = new LiveOnlinePresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    public LiveOnlinePop(@NonNull Context context, int num, LiveBean liveBean) {
        super(context);
        this.num = num;
        this.liveBean = liveBean;
    }

    /**
     * Created lazily with 10 and the stream id, so liveBean must be set before the first call;
     * onCreate calls this before other code reads the adapter field directly.
     */
    public LiveOnlineAdapter getAdapter() {
        if (adapter == null) {
            adapter = new LiveOnlineAdapter(10, liveBean.getStreamId());
        }
        return adapter;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Without a stream bean nothing can be loaded, so the popup closes before any view is
        // bound.
        if (liveBean == null) {
            dismiss();
            return;
        }
        errorView = findViewById(R.id.empty_view);
        tvTitle = findViewById(R.id.tv_title);
        recyclerview = findViewById(R.id.recyclerview);
        liveAvatarFrame = findViewById(R.id.layout_avatar_frame);
        tvName = findViewById(R.id.tvName);
        ivLogo = findViewById(R.id.iv_logo);
        ivSign = findViewById(R.id.iv_sign);
        tvSign = findViewById(R.id.tv_sign);
        tvPosition = findViewById(R.id.tv_position);
        ivNum = findViewById(R.id.iv_num);
        layoutMy = findViewById(R.id.layout_my);
        vLine = findViewById(R.id.v_line);
        manager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(getAdapter());
        TextViewUtils.setStrokeWidth(0.8f, tvTitle);
        // Registers this popup as the load-more listener, so further pages are requested through
        // onLoadMore.
        getAdapter().getLMM().setOnLoadMoreListener(this);
        // Empty state for a list that loaded with no rows: the invite button opens the share popup
        // for this anchor and stream. The lookups sit inside a catch, so a layout missing one of
        // these ids only logs the exception.
        getAdapter().setEmptyLayoutContent(R.layout.empty_live_layout, view -> {
            try {
                ImageView ivIcon = view.findViewById(R.id.empty_img);
                TextView tvDesc = view.findViewById(R.id.empty_tv);
                TextView tv2 = view.findViewById(R.id.empty_tv2);
                TextView btn = view.findViewById(R.id.empty_btn);
                ivIcon.setImageResource(R.drawable.ic_empty_online_user);
                tvDesc.setText("暂无在线观众");
                tv2.setText("分享直播,邀请观看吧");
                btn.setText("邀请观看");
                btn.setVisibility(View.VISIBLE);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LiveShareCustomPopup.show(getContext(), liveBean.getAnchorId(), liveBean.getStreamId());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // The own-user row opens the same user card as a list row, so the current-user record is
        // copied field by field into a LiveOnlineBean, the type LiveUserInfoPop takes.
        findViewById(R.id.layout_my).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveOnlineBean user = new LiveOnlineBean();
                user.setVipId(curOnlineBean.getVipId());
                user.setNickname(curOnlineBean.getNickname());
                user.setAvatar(curOnlineBean.getAvatar());
                user.setLevelId(curOnlineBean.getLevelId());
                user.setLevelIconUrl(curOnlineBean.getLevelIconUrl());
                LiveUserInfoPop.show(getContext(), liveBean, user);
            }
        });
        // Reads from the adapter field rather than the callback's wildcard-typed adapter, so
        // getItem returns a LiveOnlineBean; a null item is ignored.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                LiveOnlineBean item = LiveOnlinePop.this.adapter.getItem(position);
                if (item == null) return;
                LiveUserInfoPop.show(getContext(), liveBean, item);
            }
        });


        // Retry from the error view restarts paging at the first page.
        errorView.setListener(new PublicEmptyView.ButtonClickListener() {
            @Override
            public void onButtonClick(PublicEmptyView emptyView) {
                adapter.setPageNum(1);
                reload();
            }
        });
        // Observes with this popup as the lifecycle owner, so updates stop with the popup's
        // lifecycle. Only type 1, an online count change, is handled; messages of other types, or
        // with no content, leave the title unchanged.
        LiveEventBus.get("im_send", LiveSystemMsgBean.class).observe(LiveOnlinePop.this, new Observer<LiveSystemMsgBean>() {
            @Override
            public void onChanged(LiveSystemMsgBean liveIMMsgBean) {
                if (liveIMMsgBean == null) {
                    return;
                }
                switch (liveIMMsgBean.getType()) {

                    case 1://在线人数变更
                        LiveSystemContent te = liveIMMsgBean.getNotifyContent(LiveSystemContent.class);
                        if (te == null) {
                            return;
                        }
                        num = te.getOnlineMemberNum();
                        setCount();
                        break;
                }
            }
        });
        // The title shows the passed-in count before the first page arrives, and then the list is
        // requested from page one.
        setCount();
        reload();
    }

    /**
     * Fills the own-user row from the -102 record. The row is made visible only when the viewer is
     * not the anchor, and the contribution count is hidden when the stream id is empty.
     */
    private void setMyInfo(LiveCurOnlineBean bean) {
        curOnlineBean = bean;
        tvName.setText(bean.getLimitNickname());
        liveAvatarFrame.load(bean.getAvatar(), bean.getExtraAvatar(), ScreenUtils.dp2px(getContext(), 6));

        if (!liveBean.isAnchor()) layoutMy.setVisibility(View.VISIBLE);

        // Both rank markers start hidden so that a repeated call does not leave an earlier rank
        // showing; the admin label follows isAdmin.
        tvPosition.setVisibility(View.INVISIBLE);
        ivSign.setVisibility(View.INVISIBLE);
        tvSign.setVisibility(bean.isAdmin() ? View.VISIBLE : View.GONE);
        ivNum.setText(bean.getKfbNum() + "");

        // A rank badge needs a positive contribution count and a rank no greater than 200. Ranks 1
        // to 3 get an icon, rank 0 shows a dash, and any other rank is printed. For example, count
        // 5 with rank 150 shows "150", while count 0 or rank 201 shows a dash.
        if (bean.getKfbNum() > 0 && bean.getRank() <= 200) {
            switch (bean.getRank()) {
                case 3:
                    ivSign.setVisibility(View.VISIBLE);
                    ivSign.setImageResource(R.drawable.icon_live_top_3);
                    break;
                case 2:
                    ivSign.setVisibility(View.VISIBLE);
                    ivSign.setImageResource(R.drawable.icon_live_top_2);
                    break;
                case 1:
                    ivSign.setVisibility(View.VISIBLE);
                    ivSign.setImageResource(R.drawable.icon_live_top_1);
                    break;
                case 0:
                    tvPosition.setVisibility(View.VISIBLE);
                    tvPosition.setText("-");
                    break;
                default:
                    tvPosition.setVisibility(View.VISIBLE);
                    tvPosition.setText(String.valueOf(bean.getRank()));
                    break;
            }
        } else {
            tvPosition.setVisibility(View.VISIBLE);
            tvPosition.setText("-");
        }

        ivNum.setVisibility(TextUtils.isEmpty(liveBean.getStreamId()) ? View.GONE : View.VISIBLE);
    }

    /**
     * With num 0 the bare title is shown; otherwise the count goes in parentheses after it,
     * formatted by LiveCommonUtils.countFormat.
     */
    private void setCount() {
        if (num == 0) {
            tvTitle.setText("在线观众");
        } else {
            tvTitle.setText(String.format("在线观众(%s)", LiveCommonUtils.countFormat(num)));
        }
    }

    /**
     * Landscape and portrait use the same layout.
     */
    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_online;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_online;
    }


    /**
     * Always restarts from page one; onLoadMore then requests the page the adapter currently
     * holds.
     */
    private void reload() {
        adapter.setPageNum(1);
        onLoadMore();
    }

    /**
     * Page number and size come from the adapter, which keeps the paging state between calls.
     */
    @Override
    public void onLoadMore() {
        getPresenter().getData(liveBean, adapter.getPageNum(), adapter.getPageSize());
    }

    @Override
    public void onRemoteDataCallBack(int what, Object data) {
        switch (what) {
            // On failure with no rows yet, the full error view replaces the list; otherwise only
            // the load-more footer reports the failure and the loaded rows stay. The own-user row
            // and the divider are hidden in both cases.
            case -101:
                if (adapter.getData().isEmpty()) {
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    adapter.setLoadMoreDataError();
                }
                layoutMy.setVisibility(View.GONE);
                vLine.setVisibility(View.GONE);
                break;
            // On success the error view is hidden and the page list is handed to the adapter along
            // with its has-next flag; data of any other type is ignored.
            case -100:
                errorView.setVisibility(View.GONE);
                if (data instanceof CommonPage) {
                    CommonPage<LiveOnlineBean> pageData = (CommonPage<LiveOnlineBean>) data;
                    adapter.setLoadMoreData2(pageData.getList(), pageData.isHasNextPage(), true);
                    vLine.setVisibility(View.VISIBLE);

                }
                break;
            // Record for the current user; data of other types is ignored.
            case -102:
                if (data instanceof LiveCurOnlineBean) {
                    setMyInfo((LiveCurOnlineBean) data);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
