/*
 * Shows a popup where the viewer supports one performer in a talent act by spending balance on
 * gifts. reload() asks the presenter for data, and the presenter answers through
 * onRemoteDataCallBack. Action -100 fills a three-column gift grid and, through setData, a header
 * with avatar, name, rank, boost value and balance. Action -101 shows a retry view, and action
 * -102 merges a support result into the cached bean and redraws the header. Tapping a gift only
 * selects it; its support button sends the request. Event-bus messages either reload the data or
 * close the popup.
 */
package com.belbeto.member.live2.variety.popu.talent;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.bean.LiveTalentSupportBean;
import com.belbeto.member.live2.streaming.bean.LiveTalentSupportResultBean;
import com.belbeto.member.live2.streaming.utils.LiveRechargeUtils;
import com.belbeto.member.live2.variety.adapter.LiveTalentSupportAdapter;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.live2.variety.presenter.LiveTalentSupportPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.bean.GiftBean;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.PublicEmptyView;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;

public class LiveTalentSupportPopup extends FitPop implements View.OnClickListener, IPresenterListener {

    private LiveTalentSupportPresenter presenter;
    private LiveTalentSupportAdapter adapter;
    private RecyclerView recyclerview;
    private PublicEmptyView errorView;
    private RImageView women_head;
    private TextView women_name;
    private RTextView women_bg;
    private View tv_line;
    private TextView tvKf, tv_num, tv_popularity2;
    private ImageView iv_rank, iv_crown;
    private View tv_num2;
    private String talentActId;
    private String toVipId;

    /**
     * Last loaded header data, null until the first successful load. Support requests read its
     * vipId, and support results are merged into it so the header can be redrawn without a reload.
     */
    private LiveTalentSupportBean bean;

    /**
     * Each call builds a new instance; isDestroyOnDismiss(true) means a dismissed popup is torn
     * down, not reused. The popup does not shift when the keyboard opens.
     */
    public static void show(Context avtivity, String talentActId, String toVipId) {

        XPopup.Builder builder = new XPopup.Builder(avtivity)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false);
        new LiveTalentSupportPopup(avtivity, talentActId, toVipId).show(builder);
    }

    public LiveTalentSupportPopup(@NonNull Context context, String talentActId, String toVipId) {
        super(context);
        this.talentActId = talentActId;
        this.toVipId = toVipId;
    }

    /**
     * Lazily created with this popup's lifecycle and the popup itself as listener, so every
     * presenter result arrives in onRemoteDataCallBack.
     */
    public LiveTalentSupportPresenter getPresenter() {
        if (presenter == null)
            presenter = new LiveTalentSupportPresenter(getContext(), getLifecycle(), this);
        return presenter;
    }


    /**
     * Lazily created so the grid, the click listeners and the callbacks all share one adapter
     * instance.
     */
    public LiveTalentSupportAdapter getAdapter() {
        if (adapter == null)
            adapter = new LiveTalentSupportAdapter();
        return adapter;
    }

    @Override
    public void find(View v) {
        super.find(v);
        // In landscape three corners are set to zero, and the bottom-right corner keeps the radius
        // set by the layout.
        if (isLandscape()) {
            RConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
            constraintLayout.getHelper().setCornerRadiusTopLeft(0);
            constraintLayout.getHelper().setCornerRadiusBottomLeft(0);
            constraintLayout.getHelper().setCornerRadiusTopRight(0);
        }
        errorView = findViewById(R.id.error_view);
        women_head = findViewById(R.id.women_head);
        women_name = findViewById(R.id.women_name);
        women_bg = findViewById(R.id.women_bg);
        tv_line = findViewById(R.id.tv_line);
        tv_popularity2 = findViewById(R.id.tv_popularity2);
        tv_num = findViewById(R.id.tv_num);
        tv_num2 = findViewById(R.id.tv_num2);
        iv_rank = findViewById(R.id.iv_rank);
        iv_crown = findViewById(R.id.iv_crown);
        tvKf = findViewById(R.id.tv_kf);
        tvKf.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_kf).setOnClickListener(this);

        // The header shows the boost value in tv_popularity2, which setData fills; tv_popularity
        // is hidden.
        findViewById(R.id.tv_popularity).setVisibility(View.GONE);
        tv_popularity2.setVisibility(View.VISIBLE);
        initRecyclerView();
        // The first load runs only after every header view is bound, because the result callback
        // writes straight into them.
        reload();

        // Tied to the popup's lifecycle. A true value reloads gifts and header, and false is
        // ignored.
        LiveEventBus.get("order:refresh_list", Boolean.class).observe(this, aBoolean -> {
            if (aBoolean) {
                reload();
            }
        });

        // Message types 5, 6 and 11 close the popup; null messages and other types are ignored.
        LiveEventBus.get("im_send", LiveSystemMsgBean.class).observe(this, new Observer<LiveSystemMsgBean>() {
            @Override
            public void onChanged(LiveSystemMsgBean bean) {
                if (bean == null) return;
                switch (bean.getType()) {
                    case 5:
                    case 6:
                    case 11:
                        dismiss();
                        break;
                }
            }
        });
    }

    private void initRecyclerView() {
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerview.setAdapter(getAdapter());
        getAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A whole-item tap only moves the selection and sends no request.
                getAdapter().changeSelect(position);
            }
        });
        getAdapter().setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The support request uses the gift at the tapped position, the act id from the
                // constructor and the vipId of the last loaded bean rather than toVipId. Any other
                // child view is ignored.
                GiftBean select = getAdapter().getData().get(position);
                if (view.getId() == R.id.tv_support) {
                    getPresenter().support(talentActId, bean.getVipId(), select.id);
                }
            }
        });

        // The retry button on the error view runs the same load as the first open.
        errorView.setListener(new PublicEmptyView.ButtonClickListener() {
            @Override
            public void onButtonClick(PublicEmptyView view) {
                reload();
            }
        });
    }

    /**
     * The request is asynchronous; its result or failure comes back later as action -100 or -101.
     */
    private void reload() {
        getPresenter().getData(talentActId, toVipId);
    }


    /**
     * Both orientations use the same layout; landscape differs only by the corner change in find.
     */
    @Override
    public int getLandscapeLayoutId() {
        return R.layout.popup_live_talen_support;
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_live_talen_support;
    }

    @Override
    public void onClick(View v) {
        // The back button closes the popup, and both the balance text and its icon open the
        // recharge dialog.
        switch (v.getId()) {
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.tv_kf:
            case R.id.iv_kf:
                LiveRechargeUtils.showRechargeDialog(getContext());
                break;

        }
    }

    /**
     * Null input is ignored, so the header keeps its previous values. Each call first resets every
     * rank-dependent view, so a rank change between calls, for example from 5 to 2, leaves nothing
     * behind from the earlier state.
     */
    public void setData(LiveTalentSupportBean bean) {
        if (bean == null) return;
        this.bean = bean;
        int rank = bean.getRank();
        tvKf.setText(String.valueOf(bean.getKfb()));
        GlideUtil.load(getContext(), women_head, UrlUtil.getConverImageUrl(bean.getAvatar()));
        women_name.setText(bean.getNickname());
        // The rank number is always written, but it is only made visible in the else branch below.
        tv_num.setText(String.valueOf(rank));
        tv_popularity2.setText(String.valueOf(bean.getBoostValue()));
        tv_num.setVisibility(View.INVISIBLE);
        tv_num2.setVisibility(View.VISIBLE);
        tv_line.setVisibility(View.GONE);
        iv_rank.setVisibility(View.VISIBLE);
        iv_crown.setVisibility(View.VISIBLE);
        // Ranks 1 to 3 get their own badge, crown and background array. Example: rank 2 loads
        // list02, rank_02 and channel_background2 and keeps the number hidden.
        if (rank == 1) {
            iv_rank.setImageResource(R.drawable.ic_live_talent_list01);
            iv_crown.setImageResource(R.drawable.ic_live_talent_rank_01);
            women_bg.getHelper().setBackgroundColorNormalArray(getContext().getResources().getIntArray(R.array.channel_background1));
        } else if (rank == 2) {
            iv_rank.setImageResource(R.drawable.ic_live_talent_list02);
            iv_crown.setImageResource(R.drawable.ic_live_talent_rank_02);
            women_bg.getHelper().setBackgroundColorNormalArray(getContext().getResources().getIntArray(R.array.channel_background2));
        } else if (rank == 3) {
            iv_rank.setImageResource(R.drawable.ic_live_talent_list03);
            iv_crown.setImageResource(R.drawable.ic_live_talent_rank_03);
            women_bg.getHelper().setBackgroundColorNormalArray(getContext().getResources().getIntArray(R.array.channel_background3));
        } else {
            tv_num.setVisibility(View.VISIBLE);
            iv_rank.setVisibility(View.GONE);
            iv_crown.setVisibility(View.GONE);
            women_head.setBorderColor(ContextCompat.getColor(getContext(), R.color.white));
            women_bg.getHelper().setBackgroundColorNormalArray(getContext().getResources().getIntArray(R.array.channel_background0));
        }
    }

    @Override
    public void onRemoteDataCallBack(int action, Object data) {
        switch (action) {
            // A successful load hides the error view, replaces the grid with the bean's gift list
            // and then fills the header. Data of another type leaves the grid and header
            // unchanged.
            case -100:
                errorView.setVisibility(View.GONE);
                if (data instanceof LiveTalentSupportBean) {
                    LiveTalentSupportBean bean = (LiveTalentSupportBean) data;
                    getAdapter().setLoadMoreData2(bean.getGiftList(), false, true);
                    setData(bean);
                }
                break;
            case -101:
                // With an empty grid the full error view is shown. Otherwise the adapter only
                // marks a load-more error, so gifts already on screen stay.
                if (getAdapter().getData().isEmpty()) {
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    getAdapter().setLoadMoreDataError();
                }
                break;
            case -102://助力
                // Applied only when a bean was already loaded. Boost value, balance and rank are
                // copied into it in place, the header is redrawn and a success toast is shown;
                // otherwise nothing happens.
                if (data instanceof LiveTalentSupportResultBean) {
                    LiveTalentSupportResultBean liveTalentSupportResultBean = (LiveTalentSupportResultBean) data;
                    if (bean != null) {
                        bean.setBoostValue(liveTalentSupportResultBean.getBoostValue());
                        bean.setKfb(liveTalentSupportResultBean.getKfb());
                        bean.setRank(liveTalentSupportResultBean.getRank());
                        setData(bean);
                        CustomToast.showToast(getContext(), "支持成功");
                    }
                }
                break;

        }
    }
}
