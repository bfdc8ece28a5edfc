/*
 * Loads the boost ranking for one assistance id through the presenter as soon as the popup's views
 * are found, and reloads it when an im_send event of type 16 arrives. Each result reaches
 * onRemoteDataCallBack, which picks single or paired mode from the first entry and builds a
 * matching adapter. It then either lists every entry in the RecyclerView or moves the top three
 * into the header row and lists the rest. Header avatar taps go through onClick using each view's
 * tag, and taps inside list rows go through childClickListener; both open the user info popup for
 * the chosen member id.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.adapter.LiveAssistanceMultiRankAdapter;
import com.belbeto.member.live2.room.adapter.LiveAssistanceSingleRankAdapter;
import com.belbeto.member.live2.room.bean.AssistanceVipList;
import com.belbeto.member.live2.room.presenter.LiveAssistacePresenter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.pop.LiveUserInfoPop;
import com.belbeto.member.live2.variety.bean.ListAssistanceVipBean;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.network.IPresenterListener;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class LiveAssistanceRankPop extends FitPop implements IPresenterListener, View.OnClickListener, LifecycleOwner {
    /**
     * Builds the popup for one assistance id and shows it at once.
     */
    public static void show(Context context, LiveBean bean, long id) {
        new LiveAssistanceRankPop(context, bean, id).show(true);
    }


    RecyclerView rvRank;
    ViewGroup headerView;
    ImageView ivAssistanceBg;
    LiveAssistacePresenter presenter;
    /**
     * Replaced by a new single or multi adapter on each ranking result, so setSingleData and
     * setMultiData only work after onRemoteDataCallBack has assigned it.
     */
    BaseQuickAdapter adapter;
    /**
     * Set on every ranking result: true when the first entry has no selected member.
     * childClickListener reads it to pick which id a row tap opens.
     */
    boolean isSingle;
    long assistanceId;
    LiveBean liveBean;

    OnItemChildClickListener childClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            AssistanceVipList assistanceVipList = (AssistanceVipList) adapter.getData().get(position);
            // In single mode every tap opens the entry's vipId. In paired mode a tap on iv_avatar2
            // opens the selected member's id, and any other child view opens vipId.
            String memberId = isSingle ? assistanceVipList.getVipId() : view.getId() == R.id.iv_avatar2 ? assistanceVipList.getSelectedVipId() : assistanceVipList.getVipId();
            LiveUserInfoPop.show(getContext(), liveBean, String.valueOf(memberId), true);
        }
    };

    public LiveAssistanceRankPop(Context context, LiveBean liveBean, long assistanceId) {
        super(context, null);
        this.assistanceId = assistanceId;
        this.liveBean = liveBean;
    }

    @Override
    public void find(View view) {
        super.find(view);
        presenter = new LiveAssistacePresenter(getContext(), getLifecycle(), this);
        // Loads the ranking for the id given to the constructor; the callback below acts only on
        // code 6.
        presenter.showAssistanceRank(assistanceId);
        rvRank = findViewById(R.id.rv_assistance);
        headerView = findViewById(R.id.header);
        rvRank.setLayoutManager(new LinearLayoutManager(getContext()));
        ivAssistanceBg = findViewById(R.id.iv_assistance_bg);
        // The same layout serves both orientations (see getLandscapeLayoutId); only this
        // background image changes with orientation.
        ivAssistanceBg.setImageResource(isLandscape() ? R.drawable.ic_assistance_bg2 : R.drawable.ic_assistance_bg);
        // Refresh the rank when a message of type 16 is sent
        LiveEventBus.get("im_send", LiveSystemMsgBean.class).observe(this, new Observer<LiveSystemMsgBean>() {
            @Override
            public void onChanged(LiveSystemMsgBean liveSystemMsgBean) {
                // Null events are ignored, and other message types do not trigger a reload.
                if (liveSystemMsgBean == null) {
                    return;
                }
                if (liveSystemMsgBean.getType() == 16) {
                    presenter.showAssistanceRank(assistanceId);
                }
            }
        });
    }

    public void setSingleData(List<AssistanceVipList> rankArray) {
        // subList is a view of rankArray, so the move below also reorders the first three entries
        // of rankArray itself, while entries from index 3 on keep their positions. It needs at
        // least three entries, which holds because onRemoteDataCallBack calls this only for four
        // or more.
        List<AssistanceVipList> top3 = rankArray.subList(0, 3);
        // Turns [first, second, third] into [second, first, third]. Header child 0 gets the
        // second-ranked entry, child 1 the first and child 2 the third, matching the colors, icons
        // and "02/01/03" labels below.
        top3.add(0, top3.remove(1));
        // Indexed by header slot, not by rank, in the same second, first, third order.
        String[] colors = new String[]{"#FFFFC93D", "#FFFF5F87", "#FF52C1FF"};
        int[] idRes = new int[]{R.drawable.ic_sec2, R.drawable.ic_first, R.drawable.ic_third2};
        String[] indexRes = new String[]{"02", "01", "03"};
        for (int i = 0; i < top3.size(); i++) {
            View itemRank = headerView.getChildAt(i);
            // Single mode hides the separator and the second avatar, since each entry has one
            // member.
            itemRank.findViewById(R.id.v_name_line).setVisibility(View.GONE);
            ImageView iv_icon = itemRank.findViewById(R.id.iv_icon);
            TextView tvName1 = itemRank.findViewById(R.id.tv_name1);
            RImageView iv_avatar = itemRank.findViewById(R.id.iv_avatar);
            ImageView iv_avatar2 = itemRank.findViewById(R.id.iv_avatar2);
            iv_avatar2.setVisibility(View.GONE);
            RTextView tvIndex = itemRank.findViewById(R.id.tv_index);
            TextView tvValue = itemRank.findViewById(R.id.tv_assistance_value);
            iv_icon.setImageResource(idRes[i]);
            AssistanceVipList assistanceVipList = top3.get(i);
            GlideUtil.loadRounded(iv_avatar.getContext(), iv_avatar, assistanceVipList.getMemberAvatar(), 30);
            iv_avatar.setBorderColor(Color.parseColor(colors[i]));
            tvIndex.setText(indexRes[i]);
            tvIndex.getHelper().setBackgroundColorNormal(Color.parseColor(colors[i]));
            tvValue.setText(assistanceVipList.getBoostValue() + "");
            // The tag carries the member id for onClick, which opens the user info popup for it.
            iv_avatar.setTag(assistanceVipList.getVipId());
            iv_avatar.setOnClickListener(this);
            if (!TextUtils.isEmpty(assistanceVipList.getNameCard())) {
                tvName1.setText(assistanceVipList.getNameCard());
                tvName1.setVisibility(View.VISIBLE);
            } else {
                tvName1.setVisibility(View.GONE);
            }
        }
        // Entries from the fourth onward fill the list; for example, with 6 entries the list gets
        // indices 3 to 5.
        adapter.setNewInstance(rankArray.subList(3, rankArray.size()));
    }

    public void setMultiData(List<AssistanceVipList> rankArray) {
        // Uses the same reordering and slot arrays as setSingleData, and also fills the selected
        // member's avatar, name and id.
        List<AssistanceVipList> top3 = rankArray.subList(0, 3);
        top3.add(0, top3.remove(1));
        String[] colors = new String[]{"#FFFFC93D", "#FFFF5F87", "#FF52C1FF"};
        int[] idRes = new int[]{R.drawable.ic_sec2, R.drawable.ic_first, R.drawable.ic_third2};
        String[] indexRes = new String[]{"02", "01", "03"};
        for (int i = 0; i < top3.size(); i++) {
            View itemRank = headerView.getChildAt(i);
            View vNameLine = itemRank.findViewById(R.id.v_name_line);
            // The separator starts visible in each slot and is hidden below if either name card is
            // empty, so it shows only between two names.
            vNameLine.setVisibility(View.VISIBLE);
            ImageView iv_icon = itemRank.findViewById(R.id.iv_icon);
            TextView tvName1 = itemRank.findViewById(R.id.tv_name1);
            RImageView iv_avatar = itemRank.findViewById(R.id.iv_avatar);
            RTextView tvIndex = itemRank.findViewById(R.id.tv_index);
            TextView tvName2 = itemRank.findViewById(R.id.tv_name2);
            RImageView iv_avatar2 = itemRank.findViewById(R.id.iv_avatar2);
            TextView tvValue = itemRank.findViewById(R.id.tv_assistance_value);
            iv_icon.setImageResource(idRes[i]);
            AssistanceVipList assistanceVipList = top3.get(i);
            GlideUtil.loadRounded(iv_avatar.getContext(), iv_avatar, assistanceVipList.getMemberAvatar(), 30);
            iv_avatar.setBorderColor(Color.parseColor(colors[i]));
            GlideUtil.loadRounded(iv_avatar2.getContext(), iv_avatar2, assistanceVipList.getSelectedMemberAvatar(), 30);
            iv_avatar2.setBorderColor(Color.parseColor(colors[i]));
            tvIndex.setText(indexRes[i]);
            tvIndex.getHelper().setBackgroundColorNormal(Color.parseColor(colors[i]));
            tvValue.setText(assistanceVipList.getBoostValue() + "");
            iv_avatar.setTag(assistanceVipList.getVipId());
            // The second avatar's tag holds the selected member's id, so onClick opens that member
            // rather than the entry's owner.
            iv_avatar2.setTag(assistanceVipList.getSelectedVipId());
            iv_avatar.setOnClickListener(this);
            iv_avatar2.setOnClickListener(this);
            if (!TextUtils.isEmpty(assistanceVipList.getNameCard())) {
                tvName1.setText(assistanceVipList.getNameCard());
                tvName1.setVisibility(View.VISIBLE);
            } else {
                tvName1.setVisibility(View.GONE);
                vNameLine.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(assistanceVipList.getSelectedNameCard())) {
                tvName2.setText(assistanceVipList.getSelectedNameCard());
                tvName2.setVisibility(View.VISIBLE);
            } else {
                tvName2.setVisibility(View.GONE);
                vNameLine.setVisibility(View.GONE);
            }
        }
        adapter.setNewInstance(rankArray.subList(3, rankArray.size()));
    }

    @Override
    public void onRemoteDataCallBack(int code, Object data) {
        // Only code 6 is handled; other codes are ignored.
        if (code == 6) {
            ListAssistanceVipBean bean = (ListAssistanceVipBean) data;
            // A null or empty list leaves the previous adapter and header untouched.
            if (bean.assistanceVipList == null) return;
            if (bean.assistanceVipList.isEmpty()) return;
            // The mode is decided from the first entry alone: a selected member id of 0 means
            // single mode.
            isSingle = bean.assistanceVipList.get(0).getSelectedMemberId() == 0;
            if (isSingle) {
                // The constructor gets 4 when there are at least four entries and 1 otherwise.
                // This is the same threshold that decides below whether the header is shown.
                adapter = new LiveAssistanceSingleRankAdapter(bean.assistanceVipList.size() >= 4 ? 4 : 1);
                adapter.setOnItemChildClickListener(childClickListener);
            } else {
                adapter = new LiveAssistanceMultiRankAdapter(bean.assistanceVipList.size() >= 4 ? 4 : 1);
                adapter.setOnItemChildClickListener(childClickListener);
            }
            // With fewer than four entries the header is hidden and the whole list goes into the
            // RecyclerView; for example, 3 entries show as three rows.
            if (bean.assistanceVipList.size() < 4) {
                headerView.setVisibility(View.GONE);
                rvRank.setVisibility(View.VISIBLE);
                adapter.setNewInstance(bean.assistanceVipList);
            } else {
                // With four or more entries the first three go to the header and the rest to the
                // list; for example, 10 entries give 3 header slots and 7 rows.
                headerView.setVisibility(View.VISIBLE);
                rvRank.setVisibility(View.VISIBLE);
                if (isSingle) {
                    setSingleData(bean.assistanceVipList);
                } else {
                    setMultiData(bean.assistanceVipList);
                }
            }
            // The adapter is attached after it has its data, replacing any adapter from an earlier
            // result.
            rvRank.setAdapter(adapter);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_assistance_rank;
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_assistance_rank;
    }

    @Override
    public int getPopupHeight() {
        // Fixed height of 570dp, converted to pixels.
        return SizeUtils.dp2px(570);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar:
            case R.id.iv_avatar2:
                // The tag was set to vipId or selectedVipId when the header was filled, and
                // String.valueOf turns it into the member id string.
                LiveUserInfoPop.show(getContext(), liveBean, String.valueOf(v.getTag()), true);
                break;
        }
    }
}
