/*
 * Drives a boost panel inside a popup whose view is already inflated. setData stores the
 * presenter, broadcast id and vipId, finds the views and sets up a horizontal list of boost
 * options, then calls channelList. channelList fetches the panel data and fills the option list,
 * the balance text and the user's own ranking row. setData must run before channelList, because
 * channelList reads the presenter, adapter and views that setData assigns. Tapping an option's
 * button sends a boost request, and the reply code chooses between a toast and the recharge
 * dialog.
 */
package com.belbeto.member.live2.variety.popu.channel;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BasePopupView;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.utils.LiveRechargeUtils;
import com.belbeto.member.live2.variety.bean.LiveVarietyChannelBean;
import com.belbeto.member.live2.variety.bean.LiveVarietyChannelHelpBean;
import com.belbeto.member.live2.variety.presenter.LiveVarietyMatchPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;

import java.text.MessageFormat;

public class ChannelHelp {
    /**
     * channelList sends this field and then overwrites it with the id from each reply, so later
     * list requests use the returned id. Boost requests instead use the value that was passed to
     * setData.
     */
    public String vipId;
    LiveAdapter liveAdapter;
    BasePopupView mPopup;
    private Context context;
    /**
     * Row that shows the current user's own rank; setItemStyle restyles it after every list load.
     */
    ConstraintLayout item_My;
    TextView tv_kfb;
    LiveVarietyMatchPresenter presenter;
    String liveBroadcastId;

    public void setData(LiveVarietyMatchPresenter presenter, BasePopupView mPopup, String liveBroadcastId, String vipId) {
        View popupImplView = mPopup.getPopupImplView();
        this.presenter = presenter;
        this.liveBroadcastId = liveBroadcastId;
        this.vipId = vipId;
        context = mPopup.getContext();
        this.mPopup = mPopup;
        item_My = popupImplView.findViewById(R.id.layout_info);
        tv_kfb = popupImplView.findViewById(R.id.tv_kfb);
        // Tapping the bg view opens the recharge dialog directly, the same dialog that a -103
        // boost reply opens.
        popupImplView.findViewById(R.id.bg).setOnClickListener(v -> showRechargeDialog());
        RecyclerView view = popupImplView.findViewById(R.id.recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mPopup.getContext());
        // Horizontal orientation makes the options scroll sideways in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        view.setLayoutManager(linearLayoutManager);
        liveAdapter = new LiveAdapter();
        // The child-click listener fires only for views registered through addChildClickViewIds,
        // which here is just each item's btn, not the rest of the row.
        liveAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                LiveVarietyChannelHelpBean.Data item = liveAdapter.getItem(position);
                // The broadcast id and vipId here are the setData parameters captured by the
                // anonymous class, not the fields. The vipId sent therefore stays the one passed
                // in, even after channelList replaces the field.
                presenter.liveChannelHelp(liveBroadcastId, item.getId(), vipId, new IPresenterListener() {
                    @Override
                    public void onRemoteDataCallBack(int code, Object response) {
                        // The two checks are independent: -102 shows a toast, -103 opens recharge,
                        // and any other code gives no visible response.
                        if (code == -102) {
                            CustomToast.showToast(context,"助力成功");
                        }
                        if (code == -103) {
                            showRechargeDialog();
                        }
                    }
                });
            }
        });
        view.setAdapter(liveAdapter);
        // Loads data at once so the panel fills as soon as it is wired.
        channelList();
    }

    private void showRechargeDialog() {
        LiveRechargeUtils.showRechargeDialog(context);
    }

    public void channelList() {
        presenter.liveChannelGift(liveBroadcastId, vipId, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int code, Object response) {
                // The reply is read as a LiveVarietyChannelHelpBean whatever the code is. setList
                // then replaces all option rows in one step.
                LiveVarietyChannelHelpBean bean = (LiveVarietyChannelHelpBean) response;
                vipId = bean.getVipId();
                liveAdapter.setList(bean.getGiftList());
                tv_kfb.setText(String.valueOf(bean.getKfb()));
                // Passes the same bean to the ranking-row styler, so the user's row is drawn like
                // a ranked row.
                setItemStyle(bean.getRank(), item_My, bean);
            }
        });
    }

    /**
     * Fills the avatar, name, rank and boost value, then picks colours. A zero boost value hides
     * the rank views, shows the line and uses the neutral background for any rank. Otherwise ranks
     * 1, 2 and 3 each get their own text colour, badge colour and gradient array, and ranks above
     * 3 share a neutral set. For example, rank 2 with boost 5 shows "2" in #FDCB4C over a #FFE1A7
     * badge. A rank of 0 or below with a non-zero boost matches no branch and keeps the view's
     * earlier colours.
     */
    public void setItemStyle(int rank, View item, LiveVarietyChannelBean.Data bean) {
        TextView tv_popularity = item.findViewById(R.id.tv_popularity);
        TextView tv_num = item.findViewById(R.id.tv_num);
        View tv_num2 = item.findViewById(R.id.tv_num2);
        RTextView rtv = item.findViewById(R.id.women_bg);
        //获得个人头像
        ImageView women_head = item.findViewById(R.id.women_head);
        TextView women_name = item.findViewById(R.id.women_name);
        View tv_line = item.findViewById(R.id.tv_line);
        // The avatar path goes through UrlUtil.getConverImageUrl before Glide loads it.
        GlideUtil.load(context, women_head, UrlUtil.getConverImageUrl(bean.getAvatar()));
        //昵称
        women_name.setText(bean.getNickname());
        tv_num.setText(String.valueOf(rank));
        //人气值
        tv_popularity.setText(String.valueOf(bean.getBoostValue()));
        if (bean.getBoostValue() == 0) {
            // INVISIBLE keeps the space of the rank views, so the row does not shift. GONE in the
            // other branch removes tv_line from the layout entirely.
            tv_num.setVisibility(View.INVISIBLE);
            tv_num2.setVisibility(View.INVISIBLE);
            tv_line.setVisibility(View.VISIBLE);
            rtv.getHelper().setBackgroundColorNormal(Color.parseColor("#0D2E3238"));
        } else {
            tv_num.setVisibility(View.VISIBLE);
            tv_num2.setVisibility(View.VISIBLE);
            tv_line.setVisibility(View.GONE);
            if (rank == 1) {
                tv_num.setTextColor(Color.parseColor("#FF3770"));
                tv_num2.setBackgroundColor(Color.parseColor("#FF94B2"));
                rtv.getHelper().setBackgroundColorNormalArray(context.getResources().getIntArray(R.array.channel_background1));
            }
            if (rank == 2) {
                tv_num.setTextColor(Color.parseColor("#FDCB4C"));
                tv_num2.setBackgroundColor(Color.parseColor("#FFE1A7"));
                rtv.getHelper().setBackgroundColorNormalArray(context.getResources().getIntArray(R.array.channel_background2));
            }
            if (rank == 3) {
                tv_num.setTextColor(Color.parseColor("#4BBEFF"));
                tv_num2.setBackgroundColor(Color.parseColor("#B6DBFA"));
                rtv.getHelper().setBackgroundColorNormalArray(context.getResources().getIntArray(R.array.channel_background3));
            }
            if (rank > 3) {
                tv_num.setTextColor(Color.parseColor("#4D2E3238"));
                tv_num2.setBackgroundColor(Color.parseColor("#1A2E3238"));
                rtv.getHelper().setBackgroundColorNormal(Color.parseColor("#0D2E3238"));
            }
        }
    }

    /**
     * Each option row shows its image and the unit price twice: once in the popularity line and
     * once in the price line.
     */
    public static class LiveAdapter extends BaseQuickAdapter<LiveVarietyChannelHelpBean.Data, BaseViewHolder> {
        private boolean showHelp;

        public LiveAdapter() {
            super(R.layout.item_live_variety_channel_help);
            // Registers btn so that its taps reach the child-click listener set in setData.
            addChildClickViewIds(R.id.btn);
        }

        public void setShowHelp(boolean showHelp) {
            this.showHelp = showHelp;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, LiveVarietyChannelHelpBean.Data data) {
            TextView title = holder.getView(R.id.title);
            TextView title2 = holder.getView(R.id.title2);
            GlideUtil.load(getContext(), holder.getView(R.id.img), UrlUtil.getConverImageUrl(data.getImg()));
            // If the unit price is a number, MessageFormat applies locale grouping, so 1000
            // becomes "1,000" in an English locale.
            title.setText(MessageFormat.format("增加{0}点人气", data.getKfbUnitPrice()));
            title2.setText(MessageFormat.format("{0}咖妃", data.getKfbUnitPrice()));
        }
    }
}
