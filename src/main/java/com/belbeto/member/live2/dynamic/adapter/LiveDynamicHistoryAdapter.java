/*
 * Renders paged live sessions as cards. Each card has a title taken from its first playback item,
 * a start time, a horizontal list of playback items and, for some sessions, a vertical list of
 * moments. Every bind builds fresh child adapters and wires their taps to one externally set
 * listener, turning the tapped view into an ACTION_ code. The isAnchor flag, fixed at
 * construction, and each session's liveType decide which controls and sections appear.
 */
package com.belbeto.member.live2.dynamic.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.dynamic.bean.MomentBean;
import com.belbeto.member.live2.dynamic.bean.PlaybackBean;
import com.belbeto.member.live2.dynamic.bean.PlaybackItemBean;
import com.vallevan.baselib.tools.LoadMoreAdapter;

import java.util.List;

public class LiveDynamicHistoryAdapter extends LoadMoreAdapter<PlaybackBean> {

    /**
     * This is the single receiver of card actions. Every child click handler returns early while
     * it is null, so taps do nothing until setListener is called.
     */
    private LiveDynamicHistoryAdapterListener listener;
    /**
     * The flag is passed unchanged to each child adapter created here, and it also decides whether
     * the moment section is visible.
     */
    private boolean isAnchor;
    /**
     * These are the action codes sent to the listener. Hide or open is picked from the item's
     * current state, so an item shown as hidden produces ACTION_OPEN.
     */
    public static final int ACTION_HIDE = 0;        //隐藏
    public static final int ACTION_OPEN = 1;        //公开
    public static final int ACTION_DEL = 2;         //删除
    public static final int ACTION_DOWNLOAD = 3;    //下载
    public static final int ACTION_PLAY_LIVE_VIDEO = 4;    //播放-直播视频
    public static final int ACTION_PLAY_MOMENTS = 5;        //播放-动态

    /**
     * onLiveItemClick reports playback items together with the card position. onMomentItemClick
     * reports both the card position and the moment's index inside that card.
     */
    public interface LiveDynamicHistoryAdapterListener {
        /**
         * 点击直播回放图片
         *
         * @param playbackBean
         * @param position
         * @param action
         */
        void onLiveItemClick(PlaybackBean playbackBean, PlaybackItemBean item, int position, int action);

        /**
         * 动态图片
         *
         * @param playbackBean
         * @param liveBackPos
         * @param momentBean
         * @param momentPos
         * @param action
         */
        void onMomentItemClick(PlaybackBean playbackBean, int liveBackPos, MomentBean momentBean, int momentPos, int action);


    }


    public void setListener(LiveDynamicHistoryAdapterListener listener) {
        this.listener = listener;
    }

    public LiveDynamicHistoryAdapter(boolean isAnchor) {
        super(R.layout.item_prarent_dynamic, 10);
        this.isAnchor = isAnchor;
    }

    @Override
    protected void convert(BaseViewHolder holder, PlaybackBean item) {
        List<PlaybackItemBean> itemList = item.itemList;
        // The title comes only from the first playback item. An empty or null list clears the
        // title, so a reused card does not keep the previous session's text.
        if (null != itemList && itemList.size() > 0) {
            PlaybackItemBean playbackItemBean = itemList.get(0);
            holder.setText(R.id.tvTitle, playbackItemBean.title);
        } else {
            holder.setText(R.id.tvTitle, "");
        }
        holder.setText(R.id.tvTime, "开播：" + item.liveStartFormat);

        initPlaybackAdapter(holder, item);

        List<MomentBean> momentList = item.momentList;
        // Only liveType 3 sessions can show moments. Anchors always get the section with both side
        // labels. Other users get it only when moments exist, and then without tvRight.
        if (item.liveType == 3) {
            if (isAnchor) {
                holder.setGone(R.id.viewPublishBg, false);
                holder.setGone(R.id.tvLeft, false);
                holder.setGone(R.id.tvRight, false);
                holder.setGone(R.id.recyclerViewMoment, false);
                initMomentAdapter(holder, item);
            } else {
                //用户 没有动态 隐藏
                //用户 有动态 显示
                if (null != momentList && momentList.size() > 0) {
                    holder.setGone(R.id.tvRight, true);
                    holder.setGone(R.id.viewPublishBg, false);
                    holder.setGone(R.id.tvLeft, false);
                    holder.setGone(R.id.recyclerViewMoment, false);
                    initMomentAdapter(holder, item);
                } else {
                    setMomentViewGone(holder);
                }
            }
        } else {
            // Every branch sets all four moment views, so a reused card never shows a stale moment
            // section.
            setMomentViewGone(holder);
        }


    }

    /**
     * 不显示动态
     *
     * @param holder
     */
    private void setMomentViewGone(BaseViewHolder holder) {
        holder.setGone(R.id.viewPublishBg, true);
        holder.setGone(R.id.tvLeft, true);
        holder.setGone(R.id.tvRight, true);
        holder.setGone(R.id.recyclerViewMoment, true);
    }

    private void initMomentAdapter(BaseViewHolder holder, PlaybackBean entity) {
        // The card position is read once per bind and captured by both lambdas below.
        final int adapterPosition = holder.getAdapterPosition();
        RecyclerView recyclerView = holder.findView(R.id.recyclerViewMoment);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        List<MomentBean> momentList = entity.momentList;
        if (null != momentList && momentList.size() > 0) {
            LiveMomentAdapter liveMomentAdapter = new LiveMomentAdapter(isAnchor);
            recyclerView.setAdapter(liveMomentAdapter);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setItemAnimator(null);
            liveMomentAdapter.setNewInstance(momentList);

            // Only these three ids raise child clicks. A tap elsewhere on the moment row is
            // reported as ACTION_PLAY_MOMENTS.
            liveMomentAdapter.addChildClickViewIds(R.id.tvHide, R.id.tvDel, R.id.tvDownload);
            liveMomentAdapter.setOnItemClickListener((adapter, view, position) -> {
                final MomentBean momentBean = (MomentBean) adapter.getItem(position);
                if (null == listener) return;
                listener.onMomentItemClick(entity, adapterPosition, momentBean, position, LiveDynamicHistoryAdapter.ACTION_PLAY_MOMENTS);

            });
            liveMomentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                if (null == listener) return;
                final MomentBean momentBean = (MomentBean) liveMomentAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tvHide:
                        // An openState of 1 sends ACTION_OPEN (1), and any other value sends
                        // ACTION_HIDE (0).
                        listener.onMomentItemClick(entity, adapterPosition, momentBean, position, momentBean.openState == 1 ? LiveDynamicHistoryAdapter.ACTION_OPEN : LiveDynamicHistoryAdapter.ACTION_HIDE);
                        break;
                    case R.id.tvDel:
                        listener.onMomentItemClick(entity, adapterPosition, momentBean, position, LiveDynamicHistoryAdapter.ACTION_DEL);
                        break;
                    case R.id.tvDownload:
                        listener.onMomentItemClick(entity, adapterPosition, momentBean, position, LiveDynamicHistoryAdapter.ACTION_DOWNLOAD);
                        break;
                }
            });

        } else {
            // Only the list is hidden; the labels beside it keep the visibility that convert set.
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void initPlaybackAdapter(BaseViewHolder helper, PlaybackBean entity) {
        // A new playback adapter is created on every bind. Its callbacks pass the tapped item and
        // the card position, but not the item's index within the row.
        final int adapterPosition = helper.getAdapterPosition();
        final LivePlaybackAdapter adapter = new LivePlaybackAdapter(isAnchor);
        RecyclerView recyclerView = helper.findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
        adapter.setList(entity.itemList);
        // Only delete and hide raise child clicks here; playback items have no download action.
        // Any other tap sends ACTION_PLAY_LIVE_VIDEO.
        adapter.addChildClickViewIds(R.id.tvHide, R.id.tvDel);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            final PlaybackItemBean item = (PlaybackItemBean) adapter1.getItem(position);
            if (null == listener) return;
            listener.onLiveItemClick(entity, item, adapterPosition, LiveDynamicHistoryAdapter.ACTION_PLAY_LIVE_VIDEO);

        });
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (null == listener) return;
            final PlaybackItemBean item = (PlaybackItemBean) adapter1.getItem(position);
            switch (view.getId()) {
                case R.id.tvDel:
                    listener.onLiveItemClick(entity, item, adapterPosition, LiveDynamicHistoryAdapter.ACTION_DEL);
                    break;
                case R.id.tvHide:
                    // isHideBack true sends ACTION_OPEN and false sends ACTION_HIDE, which matches
                    // the label LivePlaybackAdapter puts on tvHide.
                    listener.onLiveItemClick(entity, item, adapterPosition, item.isHideBack ? LiveDynamicHistoryAdapter.ACTION_OPEN : LiveDynamicHistoryAdapter.ACTION_HIDE);
                    break;
            }
        });

    }


}
