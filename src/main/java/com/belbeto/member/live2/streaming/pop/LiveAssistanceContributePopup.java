/*
 * Popup listing the gift assistance contribution ranking for a live stream, plus a "my
 * contribution" row with the viewer's rank, value and action button. Data comes in pages: reload
 * resets the adapter to page 1 and calls onLoadMore, which asks LiveAssistanceContributePresenter
 * for data. Results come back through onRemoteDataCallBack: -100 with a LiveAssistanceContribute
 * fills the list and the viewer's row, -101 marks a failure, and -102 with a list of rules opens
 * the rules popup. The adapter's load-more module calls onLoadMore again for each next page.
 */
package com.belbeto.member.live2.streaming.pop;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.pop.LiveAssistancingPop;
import com.belbeto.member.live2.room.pop.LivePopup;
import com.belbeto.member.live2.streaming.adapter.LiveAssistanceContributeAdapter;
import com.belbeto.member.live2.streaming.bean.LiveAssistanceContribute;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.presenter.LiveAssistanceContributePresenter;
import com.belbeto.member.live2.widget.LiveAvatarFrame;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.TextViewUtils;
import com.belbeto.member.view.PublicEmptyView;
import com.ruffian.library.widget.RConstraintLayout;
import com.vallevan.baselib.tools.CustomToast;

import java.util.List;

/**
 * 描述 : 直播-礼物助力-我的贡献
 */
public class LiveAssistanceContributePopup extends LivePopup implements IPresenterListener, OnLoadMoreListener {
    private LiveAvatarFrame liveAvatarFrame;
    private TextView tvNum;
    private TextView tvPosition;
    private TextView tvName;
    private PublicEmptyView errorView;
    private TextView tvConfirm;
    private TextView tvText;
    private RecyclerView recyclerview;
    private LinearLayoutManager manager;
    private View tvQuestion;
    private RConstraintLayout layout;
    private View layoutMy;
    private ImageView ivSign;
    private LiveAssistanceContributeAdapter adapter;
    private LiveAssistanceContributePresenter presenter;
    private LiveBean liveBean;

    /**
     * The height is 65.5% of the screen, for example 1310 px on a 2000 px screen. The popup is
     * destroyed on dismiss.
     */
    public static void show(Context context, LiveBean liveBean) {
        XPopup.Builder builder = new XPopup.Builder(context)
                .hasShadowBg(false)
                .popupHeight((int) (ScreenUtils.getScreenHeight(context) * 0.655))
                .isDestroyOnDismiss(true);
        new LiveAssistanceContributePopup(context, liveBean).show(builder);
    }

    public LiveAssistanceContributePopup(Context context, LiveBean liveBean) {
        super(context);
        this.liveBean = liveBean;
    }

    /**
     * Created on first use with 10 and the stream id; onCreate calls this before reload, so the
     * adapter field is set by the time reload and the callbacks use it.
     */
    public LiveAssistanceContributeAdapter getAdapter() {
        if (adapter == null) {
            adapter = new LiveAssistanceContributeAdapter(10, liveBean.getStreamId());
        }
        return adapter;
    }

    public LiveAssistanceContributePresenter getPresenter() {
        if (presenter == null) {
            presenter = new LiveAssistanceContributePresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TextViewUtils.setStrokeWidth(0.8f, findViewById(R.id.tv_title));
        layout = findViewById(R.id.constraintLayout);
        // In landscape the top corners are square. In portrait both top corners get a 16 dp
        // radius.
        if (isLandscape()) {
            layout.getHelper().setCornerRadiusTopLeft(0);
            layout.getHelper().setCornerRadiusTopRight(0);
        } else {
            layout.getHelper().setCornerRadiusTopLeft(ScreenUtils.dp2px(getContext(), 16));
            layout.getHelper().setCornerRadiusTopRight(ScreenUtils.dp2px(getContext(), 16));
        }
        layoutMy = findViewById(R.id.layout_my);
        tvName = findViewById(R.id.tv_name);
        liveAvatarFrame = findViewById(R.id.layout_avatar_frame);
        tvPosition = findViewById(R.id.tv_position);
        ivSign = findViewById(R.id.iv_sign);
        tvNum = findViewById(R.id.tv_num);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvText = findViewById(R.id.tv_text);
        tvQuestion = findViewById(R.id.tv_question);
        errorView = findViewById(R.id.empty_view);
        recyclerview = findViewById(R.id.recyclerview);
        manager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(getAdapter());
        // Scrolling to the end triggers onLoadMore, which asks for the next page.
        getAdapter().getLMM().setOnLoadMoreListener(this);
        // Customises the adapter's empty layout with an image and the text "暂无榜单信息" (no ranking
        // yet). Any error while finding or setting these views is printed and does not stop the
        // popup.
        getAdapter().setEmptyLayoutContent(R.layout.empty_live_layout, view -> {
            try {
                ImageView emptyImg = (ImageView) view.findViewById(R.id.empty_img);
                TextView emptyTv = (TextView) view.findViewById(R.id.empty_tv);
                emptyImg.setImageResource(R.drawable.empty_live_bidding);
                emptyTv.setText("暂无榜单信息");
                emptyTv.setTextColor(Color.parseColor("#999999"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the assisting popup only when the bean has an assistance id and a positive
                // time in seconds, converted to milliseconds; for example 30 becomes 30000. The
                // popup then closes after 500 ms. Otherwise a toast says assistance has not
                // started.
                if (liveBean != null && liveBean.getAssistanceId() != 0 && liveBean.getAssistanceTime() > 0) {
                    LiveAssistancingPop.show(getContext(), liveBean, liveBean.getAssistanceTime() * DateUtils.SECOND_IN_MILLIS);
                    delayDismiss(500);
                } else {
                    CustomToast.showToast(getContext(), "未开启助力");
                }
            }
        });
        errorView.setListener(new PublicEmptyView.ButtonClickListener() {
            @Override
            public void onButtonClick(PublicEmptyView view) {
                // Retry from the error view restarts at page 1.
                adapter.setPageNum(1);
                reload();
            }
        });
        getAdapter().setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_head) {
                    // Only taps on an item's head image act; they open that contributor's user
                    // info.
                    LiveAssistanceContribute.RankItemListDTO item = getAdapter().getData().get(position);
                    LiveUserInfoPop.show(getContext(), liveBean, item.getVipId(), true);
                }
            }
        });
        // Tapping the viewer's own avatar opens user info for the cached current user id.
        liveAvatarFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveUserInfoPop.show(getContext(), liveBean, CacheHelp.instance().getUserId(), true);
            }
        });
        // Asks for the rules; the list comes back as result -102.
        tvQuestion.setOnClickListener(v -> getPresenter().getRule(liveBean.getStreamId()));
        reload();
    }

    /**
     * Resetting to page 1 makes the next result refresh the list from the start rather than append
     * to it.
     */
    private void reload() {
        adapter.setPageNum(1);
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        getPresenter().getData(liveBean);
    }

    private void setMyInfo(LiveAssistanceContribute info) {
        // The viewer's own row is hidden when the bean reports control or role type 1.
        layoutMy.setVisibility(!liveBean.isControl() && liveBean.getRoleType() != 1 ? View.VISIBLE : View.GONE);
        tvQuestion.setVisibility(info.isRule() ? View.VISIBLE : View.GONE);
        tvName.setText(info.getNickname());
        TextViewUtils.setStrokeWidth(0.8f, tvName);
        TextViewUtils.setStrokeWidth(0.8f, tvPosition);
        liveAvatarFrame.load(info.getAvatar(), info.getExtraAvatar(), ScreenUtils.dp2px(getContext(), 6));
        // Both rank markers start hidden; the branches below show exactly one of them.
        tvPosition.setVisibility(View.INVISIBLE);
        ivSign.setVisibility(View.INVISIBLE);
        // A value of zero or less shows "-" instead of a number.
        tvNum.setText(info.getContributeValue() > 0 ? String.valueOf(info.getContributeValue()) : "-");
        tvText.setText(info.getDesc());
        tvText.setVisibility(!TextUtils.isEmpty(info.getDesc()) ? View.VISIBLE : View.GONE);
        // A rank is shown only when the value and the rank are both positive. Ranks 1 to 3 show a
        // medal image. Other ranks show text: 7 becomes "07", 15 stays "15", and anything above 20
        // shows "20+". With no rank, "-" is shown. The button reads "助力打榜" (boost the ranking)
        // when ranked at 20 or better, and "我要上榜" (get on the list) for ranks above 20 or when
        // unranked.
        if (info.getContributeValue() > 0 && info.getRank() > 0) {
            tvConfirm.setText("助力打榜");
            switch (info.getRank()) {
                case 1:
                    ivSign.setVisibility(View.VISIBLE);
                    ivSign.setImageResource(R.drawable.icon_live_assistance_top_1);
                    break;
                case 2:
                    ivSign.setVisibility(View.VISIBLE);
                    ivSign.setImageResource(R.drawable.icon_live_assistance_top_2);
                    break;
                case 3:
                    ivSign.setVisibility(View.VISIBLE);
                    ivSign.setImageResource(R.drawable.icon_live_assistance_top_3);
                    break;
                default:
                    tvPosition.setVisibility(View.VISIBLE);
                    if (info.getRank() > 20) {
                        tvPosition.setText("20+");
                        tvConfirm.setText("我要上榜");
                    } else {
                        tvPosition.setText(info.getRank() >= 10 ? String.valueOf(info.getRank()) : ("0" + info.getRank()));
                    }
                    break;
            }
        } else {
            tvPosition.setVisibility(View.VISIBLE);
            tvPosition.setText("-");
            tvConfirm.setText("我要上榜");
        }
    }

    @Override
    public void onRemoteDataCallBack(int requestCode, Object message) {
        switch (requestCode) {
            case -101:
                // On failure an empty list shows the full error view, while a list that already
                // has data only marks the load-more footer as failed. The viewer's row is hidden
                // in both cases.
                if (adapter.getData().isEmpty()) {
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    adapter.setLoadMoreDataError();
                }
                layoutMy.setVisibility(View.GONE);
                break;
            case -100:
                // Any success hides the error view. A message of another type changes nothing
                // else.
                errorView.setVisibility(View.GONE);
                if (message instanceof LiveAssistanceContribute) {
                    LiveAssistanceContribute bean = (LiveAssistanceContribute) message;
                    // Hands the page of rank items to the adapter, which adds them according to
                    // its page number and the two flags.
                    adapter.setLoadMoreData2(bean.getRankItemList(), false, true);
                    setMyInfo(bean);
                }
                break;
            case -102:
                // Any List message is passed on as the rules to show; its element type is not
                // checked here.
                if (message instanceof List) {
                    List list = (List) message;
                    LiveListRulesPopup.show(getContext(), list);
                }
                break;
        }
    }

    /**
     * Landscape and portrait share one layout; only the corner radius set in onCreate differs.
     */
    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_assistance_contribute;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_assistance_contribute;
    }
}
