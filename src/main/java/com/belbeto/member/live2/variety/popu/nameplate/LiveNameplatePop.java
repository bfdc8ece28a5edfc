/*
 * Shows a popup listing members' nameplates (alias names), where each name can be edited through a
 * text prompt. The mode depends on how the popup was built. With a LiveMemberDataFactory, rows
 * come from its in-memory lists filtered to role type 2, and edits change only those objects.
 * Without a factory but with a broadcast id, rows are fetched from the presenter, and each edit is
 * sent with updateNameCard before it is applied. With neither, the empty state is shown. In every
 * mode the title shows the member count once the list is non-empty.
 */
package com.belbeto.member.live2.variety.popu.nameplate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.pop.LiveTextContentPop;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.variety.bean.LiveMemberManagerBean;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.live2.variety.popu.member.LiveMemberDataFactory;
import com.belbeto.member.live2.variety.presenter.LiveVarietyMatchPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.BaseEmptyLayout;
import com.ruffian.library.widget.RConstraintLayout;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;

import java.text.MessageFormat;
import java.util.List;

public class LiveNameplatePop extends FitPop {
    private RecyclerView rvRank;
    private Adapter adapter;
    private LiveVarietyMatchPresenter presenter;
    private String liveBroadcastId;
    /**
     * When non-null, this turns on the local mode and takes priority over liveBroadcastId in both
     * loading and renaming.
     */
    private LiveMemberDataFactory liveMemberDataFactory;
    private TextView tvTitle;
    private BaseEmptyLayout layout_empty;

    public LiveNameplatePop(Context context, Lifecycle lifecycle, LiveMemberDataFactory liveMemberDataFactory, String liveBroadcastId) {
        super(context, lifecycle);
        this.liveMemberDataFactory = liveMemberDataFactory;
        this.liveBroadcastId = liveBroadcastId;
    }

    public static void show(Context context, Lifecycle lifecycle, LiveMemberDataFactory liveMemberDataFactory, String liveBroadcastId) {
        new LiveNameplatePop(context, lifecycle, liveMemberDataFactory, liveBroadcastId).show(true);
    }

    @Override
    public void find(View view) {
        super.find(view);
        presenter = new LiveVarietyMatchPresenter(getContext(), getLifecycle(), null);
        // In landscape the container's corner radii are set to zero, so the popup has square
        // corners.
        if (isLandscape()) {
            RConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
            constraintLayout.getHelper().setCornerRadius(0, 0, 0, 0);
        }
        rvRank = findViewById(R.id.recycler);
        tvTitle = findViewById(R.id.tv);
        layout_empty = findViewById(R.id.layout_empty);
        rvRank.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new Adapter(R.layout.item_live_nameplate_info);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int i) {
                if (view.getId() == R.id.btn_rename) {
                    LiveMemberManagerBean item = adapter.getItem(i);
                    String name = item.getAliasName();
                    // The prompt opens pre-filled with the member's current alias, and the entered
                    // text comes back through onSuccess.
                    LiveTextContentPop.show(getContext(), name, "请输入铭牌", "确认", 6, false, 1, true, new OnSuccessListener<String>() {
                        @Override
                        public void onSuccess(String text) {
                            // Local mode stores the new alias on the shared bean and redraws the
                            // row, without any network call.
                            if (liveMemberDataFactory != null) {
                                item.setAliasName(text);
                                adapter.notifyItemChanged(i);
                            } else {
                                // A blank entry is refused only when the member already has an
                                // alias, so clearing a nameplate is blocked while submitting blank
                                // for an unnamed member still goes through.
                                if (TextUtils.isEmpty(text) && !TextUtils.isEmpty(item.getAliasName())) {
                                    CustomToast.showToast(getContext(), "铭牌不能为空");
                                    return;
                                }
                                // The alias is applied to the row only after the presenter calls
                                // back, so the screen changes after the update request returns.
                                presenter.updateNameCard(item.getId(), text, new IPresenterListener() {
                                    @Override
                                    public void onRemoteDataCallBack(int code, Object data) {
                                        item.setAliasName(text);
                                        adapter.notifyItemChanged(i);
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
        rvRank.setAdapter(adapter);
        // Loading starts before the empty view is configured; in remote mode the results arrive
        // later through the callback.
        initData();
        setEmpty();
    }

    private void initData() {
        if (liveMemberDataFactory != null) {
            List<LiveMemberManagerBean> list = liveMemberDataFactory.getSearchList();
            List<LiveMemberManagerBean> acList = liveMemberDataFactory.getActList();
            // Only role type 2 is kept, search list first, then the act list; no duplicate check
            // is made, so a bean in both lists is added twice.
            for (LiveMemberManagerBean bean : list) {
                if (bean.getRoleTypeInt() == 2) {
                    adapter.addData(bean);
                }
            }
            for (LiveMemberManagerBean bean : acList) {
                if (bean.getRoleTypeInt() == 2)
                    adapter.addData(bean);
            }
            // The empty state and the title are worked out from what was actually added after
            // filtering, not from the raw lists.
            layout_empty.empty(adapter.getData());
            setSize(adapter.getData());
        } else if (TextUtils.isEmpty(liveBroadcastId)) {
            // With no factory and no broadcast id there is nothing to load, so the empty state is
            // shown straight away.
            layout_empty.empty(null);
        } else {
            presenter.getNameCardList(liveBroadcastId, new IPresenterListener() {
                @Override
                public void onRemoteDataCallBack(int code, Object data) {
                    // The callback's data is cast to the member list and replaces the adapter
                    // contents as a whole.
                    List<LiveMemberManagerBean> list = (List<LiveMemberManagerBean>) data;
                    adapter.setList(list);
                    layout_empty.empty(list);
                    setSize(list);
                }
            });
        }
    }

    /**
     * Null or empty lists leave the title untouched; three members give "成员铭牌(3)" through
     * MessageFormat.
     */
    private void setSize(List<LiveMemberManagerBean> list) {
        if (list != null && !list.isEmpty()) {
            tvTitle.setText(MessageFormat.format("成员铭牌({0})", list.size()));
        }
    }

    private void setEmpty() {
        // Binds the empty layout to the recycler and sets the empty-state image and the "no
        // guests" text.
        layout_empty.setBindView(rvRank, R.layout.empty_life_player);
        layout_empty.setEmptyImg(R.drawable.empty_life_line, 0, 0, 0);
        layout_empty.setEmptyTv("暂无嘉宾");
    }


    /**
     * Registers the rename button as a child click target, so its taps reach the listener set in
     * find.
     */
    public static class Adapter extends BaseQuickAdapter<LiveMemberManagerBean, BaseViewHolder> {
        public Adapter(int layoutResId) {
            super(layoutResId);
            addChildClickViewIds(R.id.btn_rename);
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveMemberManagerBean bean) {
            helper.setText(R.id.women_name, bean.getNickname());
            // With no alias the button shows the input hint; otherwise it shows the alias and is
            // marked selected, so its look shows whether a nameplate exists.
            helper.setText(R.id.btn_rename, TextUtils.isEmpty(bean.getAliasName()) ? "请输入铭牌" : bean.getAliasName());
            helper.getView(R.id.btn_rename).setSelected(!TextUtils.isEmpty(bean.getAliasName()));
            helper.setText(R.id.phone, bean.getMobile());
            // The avatar URL goes through UrlUtil.getConverImageUrl before Glide loads it.
            GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.women_head), UrlUtil.getConverImageUrl(bean.getAvatar()));
        }
    }

    @Override
    public int getPopupHeight() {
        // Takes 54% of the screen height, truncated, so a 2000 px screen gives 1080 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.54);
    }

    @Override
    public int getLandscapeLayoutId() {
        // Landscape and portrait use the same layout; only the corner radius set in find differs.
        return R.layout.pop_live_nameplate;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_nameplate;
    }
}
