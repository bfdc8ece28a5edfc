/*
 * Renders a paged list of top-level comments, each with a nested list of its replies, and routes
 * every tap on either level to one listener. convert fills the comment row and attaches click
 * handlers that pass an action code, the comment and its adapter position. It then builds a fresh
 * SecondLevelCommentAdapter over pageReplyVOList for the nested RecyclerView. Reply taps are
 * forwarded with both the parent comment and the reply, so the receiver can act on either level
 * without looking items up again. The listener is supplied only through the three-argument
 * constructor and is read at tap time.
 */
package com.belbeto.member.pinplay.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.FirstCommentBean;
import com.belbeto.member.pinplay.bean.SecondCommonBean;
import com.belbeto.member.pinplay.utils.TimeFormUtil;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class FirstLevelCommentAdapter extends LoadMoreAdapter<FirstCommentBean> {
    /**
     * Action codes sent to the listener are 0 to 2 for the top-level row and 10, 12 and 13 for a
     * reply row. The top-level handlers pass the same values as literals.
     */
    public final static int FIRST_CLICK_AVATER = 0;
    public final static int FIRST_CLICK_ITEM = 1;
    public final static int FIRST_LONG_CLICK_ITEM = 2;
    public final static int SECOND_CLICK_AVATER =10;
    public final static int SECOND_CLICK_ITEM =12;
    public final static int SECOND_LONG_CLICK_ITEM =13;
    /**
     * Null unless the three-argument constructor is used; each handler checks it before calling.
     */
    private FirstLevelCommentAdapterListener mFirstLevelCommentAdapterListener;
    /**
     * With this constructor the listener stays null, so every tap handler below does nothing.
     */
    public FirstLevelCommentAdapter(int layoutId, int pageSize) {
        super(layoutId, pageSize);
    }

    public FirstLevelCommentAdapter(int layoutId, int pageSize, FirstLevelCommentAdapterListener firstLevelCommentAdapterListener) {
        super(layoutId, pageSize);
        this.mFirstLevelCommentAdapterListener=firstLevelCommentAdapterListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, FirstCommentBean firstCommentBean) {
        // The position is read once per bind and captured by each handler, so a tap reports the
        // index the item had when the row was last bound.
        int firstPos = getItemPosition(firstCommentBean);
        //适配一级
        ImageView ivAvater = holder.getView(R.id.ivAvater);
        ImageView ivAvatarDress = holder.getView(R.id.ivAvatarDress);
        ImageView ivCertify = holder.getView(R.id.ivCertify);
        ImageView ivHasVip = holder.getView(R.id.ivHasVip);
        TextView tvNickName = holder.getView(R.id.tvNickName);
        TextView tvComment = holder.getView(R.id.tvComment);
        TextView tvTime = holder.getView(R.id.tvTime);
        TextView tvAuthor = holder.getView(R.id.tvAuthor);
        ConstraintLayout item = holder.getView(R.id.clItem);

        tvNickName.setText(firstCommentBean.nickname);
        tvTime.setText(TimeFormUtil.formPlayTime(firstCommentBean.createTime));
        tvComment.setText(firstCommentBean.content);

        // Both branches set visibility because the row view is recycled and may still show the
        // previous comment's state.
        if (firstCommentBean.authorFlag) {
            tvAuthor.setVisibility(View.VISIBLE);
        } else {
            tvAuthor.setVisibility(View.GONE);
        }
        if (firstCommentBean.certifyFlag == 1) {
            ivCertify.setVisibility(View.VISIBLE);
        } else {
            ivCertify.setVisibility(View.GONE);
        }
        // The avatar falls back to ic_play_avater_default; the dress and VIP badge images load
        // with no placeholder.
        GlideUtil.loadCircle(getContext(), ivAvater, UrlUtil.getConverImageUrl(firstCommentBean.avatar),R.drawable.ic_play_avater_default);
        Glide.with(getContext()).load(UrlUtil.getConverImageUrl(firstCommentBean.headImage)).into(ivAvatarDress);
        Glide.with(getContext()).load(UrlUtil.getConverImageUrl(firstCommentBean.vipImage)).into(ivHasVip);
        // The badge is hidden when vipImage is null or empty, even though a load for it was
        // already started above.
        if (TextUtils.isEmpty(firstCommentBean.vipImage)){
            ivHasVip.setVisibility(View.GONE);
        }else {
            ivHasVip.setVisibility(View.VISIBLE);
        }
        // Tapping the nickname reports the same code 0 (FIRST_CLICK_AVATER) as tapping the avatar.
        tvNickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FirstLevelCommentAdapter.this.mFirstLevelCommentAdapterListener != null) {
                    FirstLevelCommentAdapter.this.mFirstLevelCommentAdapterListener.onFirstItemClick(0,firstCommentBean,firstPos);
                }
            }
        });
        ivAvater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FirstLevelCommentAdapter.this.mFirstLevelCommentAdapterListener != null) {
                    FirstLevelCommentAdapter.this.mFirstLevelCommentAdapterListener.onFirstItemClick(0,firstCommentBean,firstPos);
                }
            }
        });
        // A tap on the row itself reports code 1 (FIRST_CLICK_ITEM).
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FirstLevelCommentAdapter.this.mFirstLevelCommentAdapterListener != null) {
                    FirstLevelCommentAdapter.this.mFirstLevelCommentAdapterListener.onFirstItemClick(1,firstCommentBean,firstPos);
                }
            }
        });
        item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (FirstLevelCommentAdapter.this.mFirstLevelCommentAdapterListener != null) {
                    FirstLevelCommentAdapter.this.mFirstLevelCommentAdapterListener.onFirstItemClick(2,firstCommentBean,firstPos);
                }
                // Returns true even without a listener, so the long press is always consumed and
                // no ordinary click follows it.
                return true;
            }
        });

        //适配二级
        RecyclerView rvComment = holder.getView(R.id.recycleView);
        // A null or empty reply list hides the nested list; an adapter set on an earlier bind
        // stays attached but is not visible.
        if (firstCommentBean.pageReplyVOList == null
                || firstCommentBean.pageReplyVOList.size() == 0) {
            rvComment.setVisibility(View.GONE);
        } else {
            rvComment.setVisibility(View.VISIBLE);
            // A new layout manager and adapter are created on every bind of a comment with
            // replies, so the nested list shows the reply list passed at this bind.
            rvComment.setLayoutManager(new LinearLayoutManager(getContext()));
            SecondLevelCommentAdapter secondLevelCommentAdapter = new SecondLevelCommentAdapter(R.layout.item_second_level_comment, firstCommentBean.pageReplyVOList);
            rvComment.setAdapter(secondLevelCommentAdapter);
            // Only these three child views raise child clicks. Each is reported as
            // SECOND_CLICK_AVATER, and the clicked view is passed along so the listener can tell
            // the avatar, nickname and reply nickname apart.
            secondLevelCommentAdapter.addChildClickViewIds(R.id.ivAvater, R.id.tvNickName, R.id.replyNickName);
            secondLevelCommentAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                    SecondCommonBean item = (SecondCommonBean) baseAdapter.getItem(position);
                    // A null item or a missing listener drops the tap silently.
                    if (item != null && FirstLevelCommentAdapter.this.mFirstLevelCommentAdapterListener!=null){
                        FirstLevelCommentAdapter.this.mFirstLevelCommentAdapterListener.onScondItemClick(view,SECOND_CLICK_AVATER,firstCommentBean,firstPos,item,position);
                    }
                }
            });
            // A tap on the reply row itself reports SECOND_CLICK_ITEM.
            secondLevelCommentAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    SecondCommonBean item = (SecondCommonBean) adapter.getItem(position);
                    if (item != null && FirstLevelCommentAdapter.this.mFirstLevelCommentAdapterListener!=null){
                        FirstLevelCommentAdapter.this.mFirstLevelCommentAdapterListener.onScondItemClick(view,SECOND_CLICK_ITEM,firstCommentBean,firstPos,item,position);
                    }
                }
            });
            secondLevelCommentAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    SecondCommonBean item = (SecondCommonBean) adapter.getItem(position);
                    if (item != null && FirstLevelCommentAdapter.this.mFirstLevelCommentAdapterListener!=null){
                        FirstLevelCommentAdapter.this.mFirstLevelCommentAdapterListener.onScondItemClick(view,SECOND_LONG_CLICK_ITEM,firstCommentBean,firstPos,item,position);
                        // The long press is consumed only when it was delivered; returning false
                        // otherwise lets normal handling continue.
                        return true;
                    }
                    return false;
                }
            });
        }
    }
    /**
     * Callback for both comment levels. type and itemIdLayou carry the action codes above, while
     * firstPos and secondPos are positions in the outer and nested lists.
     */
    public static interface FirstLevelCommentAdapterListener{
        void onFirstItemClick(int type,FirstCommentBean firstPosFirstCommentBean,int firstPos);
        void onScondItemClick(View view, int itemIdLayou,FirstCommentBean firstPosFirstCommentBean,int firstPos,SecondCommonBean secondCommonBean,int secondPos);
    }
}
