/*
 * Binds a list of BeautifulTimeBean items to full-page RecyclerView rows. Each row shows either an
 * image banner with a page indicator (moment type 1) or a video thumbnail with a preload task for
 * its first media URL. onBindViewHolder tags the clickable views with their holder, routes them to
 * one shared click listener and requests the item's moment list; loadData then fills texts and
 * media, and setVisibility picks which controls show. The adapter-wide isLanscape flag is shared
 * by every row, and each holder's PlayUtil callbacks change it and redraw that row. When a row
 * detaches, the preload task for its item's first media URL is removed.
 */
package com.belbeto.member.live2.player;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;
import com.belbeto.member.live2.beautifultime.BeantifulTimePresenter;
import com.belbeto.member.live2.beautifultime.adapter.ImageAdapter;
import com.belbeto.member.live2.beautifultime.adapter.ImageIndicator;
import com.belbeto.member.live2.beautifultime.bean.BeautifulTimeBean;
import com.belbeto.member.live2.beautifultime.bean.Moment;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.VideoUtils;
import com.ruffian.library.widget.RTextView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class Tiktok3Adapter extends RecyclerView.Adapter<Tiktok3Adapter.ViewHolder> {
    /**
     * Held by reference as passed in, not copied. getItemCount treats null as empty, but binding
     * and detaching index this list directly.
     */
    private List<BeautifulTimeBean> mVideoBeans;
    /**
     * Passed to the presenter, to each moment-request observer and to thumbnail loading, so that
     * work is tied to this lifecycle.
     */
    Lifecycle lifecycle;
    BeantifulTimePresenter presenter;
    /**
     * Null until setOnClickListener is called. Each bind attaches whatever value is current, so a
     * listener set later reaches a row only after that row is bound again.
     */
    View.OnClickListener clickListener;
    private Context context;

    public Tiktok3Adapter(Context context, Lifecycle lifecycle, List<BeautifulTimeBean> videoBeans) {
        this.mVideoBeans = videoBeans;
        this.lifecycle = lifecycle;
        // One presenter instance serves the moment request of every row.
        presenter = new BeantifulTimePresenter(context, lifecycle, null);
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_beautiful_time_video, viewGroup, false);
        return new ViewHolder(view);
    }
    /**
     * One flag for the whole adapter, not per row: when any holder changes it, every later bind
     * and visibility pass uses the new value.
     */
    public boolean isLanscape=false;
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Runs on every bind and pushes the back button down by the status-bar height, so it sits
        // below the status bar.
        setTopAdapter(context.getResources(),viewHolder.ivBack);
        Context itemContext = viewHolder.itemView.getContext();
        viewHolder.bean = mVideoBeans.get(position);
        viewHolder.mPosition = position;

        // Each clickable view carries its holder as its tag, so the one shared listener can get
        // the bean and position back through getTag.
        viewHolder.ivGz.setTag(viewHolder);
        viewHolder.tvDz.setTag(viewHolder);
        viewHolder.hjView.setTag(viewHolder);
        viewHolder.playbackView.setTag(viewHolder);
        viewHolder.ivGz2.setTag(viewHolder);

        viewHolder.itemView.findViewById(R.id.iv_back).setTag(viewHolder);
        viewHolder.tvLiving.setTag(viewHolder);
        viewHolder.tvShare.setTag(viewHolder);
        viewHolder.tvAuthor2.setTag(viewHolder);
        viewHolder.tvAuthor.setTag(viewHolder);
        viewHolder.ivPlaybackCover.setTag(viewHolder);

        viewHolder.ivPlaybackCover.setOnClickListener(clickListener);
        viewHolder.ivBack.setOnClickListener(clickListener);
        viewHolder.ivGz.setOnClickListener(clickListener);
        viewHolder.tvDz.setOnClickListener(clickListener);
        viewHolder.hjView.setOnClickListener(clickListener);
        viewHolder.playbackView.setOnClickListener(clickListener);
        viewHolder.ivGz2.setOnClickListener(clickListener);
        viewHolder.itemView.findViewById(R.id.iv_back).setOnClickListener(clickListener);
        viewHolder.tvLiving.setOnClickListener(clickListener);
        viewHolder.tvShare.setOnClickListener(clickListener);
        viewHolder.tvAuthor.setOnClickListener(clickListener);
        viewHolder.tvAuthor2.setOnClickListener(clickListener);

        // Moments are requested only while hasGetMoments is false, and the flag is set only on
        // success, so a failed request is tried again on the next bind. The callback writes into
        // the bean captured at bind, and into this holder only while it still shows that bean.
        final BeautifulTimeBean boundBean = viewHolder.bean;
        if (!viewHolder.bean.hasGetMoments) {
            // The moment list is requested by the item's live broadcast id, converted to a string.
            presenter.getMomentList(String.valueOf(mVideoBeans.get(position).getLiveBroadcastId())).subscribe(new BaseObserver<ObjectEty<List<Moment>>>(lifecycle,itemContext) {
                @Override
                public void onSuccess(ObjectEty<List<Moment>> objectEty) {
                    boundBean.hasGetMoments = true;
                    boundBean.setMoments(objectEty.getData());
                    if (viewHolder.bean != boundBean) {
                        return;
                    }
                    // For example, 0 or 1 moment hides the collection entry, while 3 moments show
                    // "合集：" plus the title in portrait. In landscape this branch leaves the entry
                    // as setVisibility left it.
                    if (objectEty.getData().size() <= 1) {
                        viewHolder.hjView.setVisibility(View.GONE);
                    } else if (!isLanscape) {
                        viewHolder.hjView.setVisibility(View.VISIBLE);
                        viewHolder.tvHjTitle.setText("合集："+boundBean.getTitle());
                    }
                }
            });
        }
        // Runs right away without waiting for the moment request, so setVisibility here can only
        // use moments already stored on the bean by an earlier bind.
        loadData(viewHolder, viewHolder.bean);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Looks the bean up by the position saved at the last bind. The removal key is the first
        // media URL, which matches the key loadData added for video items; banner items never
        // added a task.
        BeautifulTimeBean videoBean = mVideoBeans.get(holder.mPosition);
        PreloadManager.getInstance(holder.itemView.getContext())
                .removePreloadTask(videoBean.getMedias().get(0).getMediaUrl());
    }

    @Override
    public int getItemCount() {
        return mVideoBeans != null ? mVideoBeans.size() : 0;
    }


    /**
     * Holds one page's views and its own PlayUtil. As that PlayUtil's callback, it turns player
     * events (touch tracking, orientation change, screen taps) into visibility changes on this
     * row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements PlayUtil.Callback {
        public ImageView ivLiving;
        public View layoutPlaybackCover;
        public ImageView ivPlaybackCover;
        public PlayUtil playUtil;
        public long currMomentId;
        public int mPosition;
        public TikTokView mTikTokView;
        public FrameLayout mPlayerContainer;
        public Group allGp, tiktokGroup, bottomGp, socialGp, landscapeTop;
        public ImageView ivBack, ivCover;
        public ImageView ivGz, ivGz2;
        public View hjView, playbackView;
        public TextView tvPlaybackTitle,tvHjTitle;
        public RTextView tvDz;
        public TextView tvShare;
        public View tvLiving;
        public TextView tvAuthor,tvAuthor2;
        public TextView tvTitle,tvTitle2;
        public BeautifulTimeBean bean;
        public Banner banner;
        public ImageView thumb;
        private void setOriention(boolean isLanscape) {
            // Writes the adapter-wide flag but redraws only this holder; other bound rows keep
            // their layout until they are bound or redrawn again.
            Tiktok3Adapter.this.isLanscape = isLanscape;
            setVisibility(this, bean);
        }

        @Override
        public void onStartTrackingTouch() {
            // While a touch is tracked in portrait, hides the follow button, living entry, living
            // icon, bottom group and collection entry. In landscape nothing changes.
            if (isLanscape) {
                return;
            }
            ivGz.setVisibility(View.GONE);
            tvLiving.setVisibility(View.GONE);
            bottomGp.setVisibility(View.GONE);
            ivLiving.setVisibility(View.GONE);
            hjView.setVisibility(View.GONE);
        }

        @Override
        public void onStopTrackingTouch() {
            if (isLanscape) {
                return;
            }

            // Restores the portrait controls by running setVisibility with the flag forced to
            // false.
            setOriention(false);
        }

        @Override
        public void onOrientionChange(boolean isLandscape) {
            setOriention(isLandscape);
        }

        @Override
        public void onClickScreen(boolean isLandscape) {
            // A landscape tap only hides the top bar and back button. A portrait tap runs
            // setVisibility again, which shows the back button.
            if (isLandscape) {
                landscapeTop.setVisibility(View.GONE);
                ivBack.setVisibility(View.GONE);
            } else {
                setVisibility(this, bean);
            }
        }

        @Override
        public void onPause() {

        }

        public ImageAdapter adapter;
        CommonNavigator commonNavigator;
        public MagicIndicator magicIndicator;
        public ImageIndicator indicatorAdapter;
        ViewHolder(@NonNull View view) {
            super(view);
            // The root view is tagged with this holder too, so code that has only the item view
            // can reach it.
            view.setTag(this);

            ivLiving = view.findViewById(R.id.iv_living);
            layoutPlaybackCover = view.findViewById(R.id.layout_playback_cover);
            socialGp = view.findViewById(R.id.social_gp);
            ivBack = view.findViewById(R.id.iv_back);
            bottomGp = view.findViewById(R.id.bottom_gp);
            tiktokGroup = view.findViewById(R.id.tiktok_group);
            mTikTokView = view.findViewById(R.id.tiktok_View);
            mPlayerContainer = view.findViewById(R.id.tiktok_container);
            allGp = view.findViewById(R.id.gp_all);

            hjView = view.findViewById(R.id.ll_hj);
            playbackView = view.findViewById(R.id.ll_playback);
            ivCover = view.findViewById(R.id.iv_cover);
            ivPlaybackCover= view.findViewById(R.id.iv_playback_cover);
            tvPlaybackTitle = view.findViewById(R.id.tv_playback_title);
            tvDz = view.findViewById(R.id.tv_dz);
            tvShare= view.findViewById(R.id.tv_share);
            ivGz = view.findViewById(R.id.iv_gz);
            tvAuthor2 = view.findViewById(R.id.tv_author2);
            tvTitle2= view.findViewById(R.id.tv_title2);
            ivGz2 = view.findViewById(R.id.iv_gz2);
            tvHjTitle = view.findViewById(R.id.tv_hj_title);
            tvLiving = view.findViewById(R.id.ll_living);
            tvAuthor = view.findViewById(R.id.tv_author);
            tvTitle = view.findViewById(R.id.tv_title);
            landscapeTop = view.findViewById(R.id.lansacape_top);
            banner = view.findViewById(R.id.banner);
            thumb = view.findViewById(R.id.iv_thumb);
            landscapeTop.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
            // The banner starts with an empty image list; loadData fills it through setDatas on
            // each bind of a type-1 item.
            adapter = new ImageAdapter(new ArrayList());
            banner.setAdapter(adapter);
            // Each holder creates its own PlayUtil, hands it to the TikTokView and registers
            // itself as the callback, so player events reach only this row.
            mTikTokView.setPlayUtil(playUtil=new PlayUtil());
            playUtil.setCallback(this);

            commonNavigator = new CommonNavigator(view.getContext());
            commonNavigator.setAdjustMode(true);
            commonNavigator.setLeftPadding(2);
            commonNavigator.setRightPadding(2);
            magicIndicator = view.findViewById(R.id.magic_indicator);

            // The indicator's count is set on each bind in loadData to the number of media items.
            indicatorAdapter = new ImageIndicator();
            commonNavigator.setAdapter(indicatorAdapter);
            magicIndicator.setNavigator(commonNavigator);
            banner.addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Only page selection is forwarded, so the indicator follows the banner page
                    // but not the partial scroll offset.
                    magicIndicator.onPageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }

    }

    /**
     * Fills texts and cover images, then runs setVisibility, then picks the background: a banner
     * for type-1 items, otherwise a video thumbnail and preload task.
     */
    private void loadData(ViewHolder viewHolder, BeautifulTimeBean bean) {
        viewHolder.tvPlaybackTitle.setText(bean.getThemeName());
        GlideUtil.load(context, viewHolder.ivCover, bean.getPosterUrl());
        if (TextUtils.isEmpty(bean.getPlaybackUrl())) {
            viewHolder.layoutPlaybackCover.setVisibility(View.GONE);
        } else {
            viewHolder.layoutPlaybackCover.setVisibility(View.VISIBLE);
            GlideUtil.loadVideoFrame(context, viewHolder.ivPlaybackCover, bean.getPlaybackUrl());
        }
        // When the item's vipId equals the current user id, the bean's follow flag is set to 0 on
        // the bean itself, so setVisibility hides both follow buttons for the user's own items.
        if (TextUtils.equals(String.valueOf(bean.getVipId()), CacheHelp.instance().getUserId()))
            bean.setFollowFlag(0);

        viewHolder.tvAuthor.setText("@"+bean.getNickName());
        viewHolder.tvTitle.setText(bean.getContent());
        viewHolder.tvAuthor2.setText("@"+bean.getNickName());
        viewHolder.tvTitle2.setText(bean.getContent());

        viewHolder.tvDz.setText(LiveCommonUtils.countFormatTwo(bean.getLikeCount()));
        // The like view is selected when getIsLike() returns 0, and its drawable state follows
        // that.
        viewHolder.tvDz.setSelected(bean.getIsLike() == 0);


        // A share count of 0 shows the label "分享"; any other count is shown formatted, the same
        // way as the like count.
        viewHolder.tvShare.setText(bean.getShareNum()==0?"分享":LiveCommonUtils.countFormatTwo(bean.getShareNum()));

        //设置直播标志
        GlideUtil.load(viewHolder.ivLiving.getContext(), viewHolder.ivLiving, R.drawable.gif_video_living);
        setVisibility(viewHolder, bean);

        //加载背景
        if (bean.getMomentType() == 1) {
            viewHolder.banner.setVisibility(View.VISIBLE);
            viewHolder.tiktokGroup.setVisibility(View.GONE);
            viewHolder.banner.setDatas(bean.getMedias().stream().map(o -> o.getMediaUrl()).collect(Collectors.toList()));
            viewHolder.indicatorAdapter.setCount(bean.getMedias().size());
            if (bean.getMedias().size() <= 1) {
                viewHolder.magicIndicator.setVisibility(View.GONE);
            } else {
                viewHolder.magicIndicator.setVisibility(View.VISIBLE);
            }
        } else {
            PreloadManager.getInstance(context)
                    .addPreloadTask(bean.getMedias().get(0).getMediaUrl(), viewHolder.mPosition);
            VideoUtils.loadVideoThumbnailCache(bean.getMedias().get(0).getMediaUrl(), lifecycle, new VideoUtils.Callback() {
                @Override
                public void onBack(Bitmap bitmap) {
                    // A recycled holder may show another bean by the time the thumbnail arrives,
                    // so a result for an old bean is dropped.
                    if (viewHolder.bean != bean) {
                        return;
                    }

                    // A wide frame, for example 1920x1080, uses FIT_CENTER to show the whole
                    // frame. A tall or square frame uses CENTER_CROP to fill the view.
                    if(bitmap.getWidth()>bitmap.getHeight()){
                        viewHolder.thumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }else {
                        viewHolder.thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    viewHolder.thumb.setImageBitmap(bitmap);
                }
            });
            viewHolder.banner.setVisibility(View.GONE);
            viewHolder.magicIndicator.setVisibility(View.GONE);
            viewHolder.tiktokGroup.setVisibility(View.VISIBLE);
        }
    }

    private void setVisibility(ViewHolder viewHolder, BeautifulTimeBean bean) {
        // The collection entry is hidden first, so in landscape it stays hidden whatever the
        // moment count.
        viewHolder.hjView.setVisibility(View.GONE);
        if (isLanscape) {
            viewHolder.bottomGp.setVisibility(View.GONE);
            viewHolder.landscapeTop.setVisibility(View.VISIBLE);
            viewHolder.ivBack.setVisibility(View.VISIBLE);

            // In landscape, only the top-bar follow button ivGz2 reflects the follow flag. The
            // bottom group, ivGz and both living views are hidden.
            viewHolder.ivGz2.setVisibility(bean.getFollowFlag() == 0 ? View.GONE : View.VISIBLE);
            viewHolder.ivGz.setVisibility(View.GONE);
            viewHolder.tvLiving.setVisibility(View.GONE);
            viewHolder.ivLiving.setVisibility(View.GONE);

        } else {
            viewHolder.landscapeTop.setVisibility(View.GONE);
            viewHolder.ivBack.setVisibility(View.VISIBLE);
            viewHolder.bottomGp.setVisibility(View.VISIBLE);

            viewHolder.ivGz.setVisibility(bean.getFollowFlag() == 0 ? View.GONE : View.VISIBLE);
            // A living flag of 0 shows both the living entry and its animated icon; any other
            // value hides both.
            viewHolder.tvLiving.setVisibility(bean.getLivingFlag() == 0 ? View.VISIBLE : View.GONE);
            viewHolder.ivLiving.setVisibility(bean.getLivingFlag() == 0 ? View.VISIBLE : View.GONE);
            // The collection entry needs at least two stored moments; a null list counts as none.
            if (bean.getMoments() != null && bean.getMoments().size() > 1) {
                viewHolder.hjView.setVisibility(View.VISIBLE);
                viewHolder.tvHjTitle.setText("合集："+bean.getTitle());
            } else {
                viewHolder.hjView.setVisibility(View.GONE);
            }

            if(TextUtils.isEmpty(bean.getPlaybackUrl())){
                viewHolder.playbackView.setVisibility(View.GONE);
            }else {
                viewHolder.playbackView.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * 设置布局变化
     */
    int setTopAdapter(Resources resources,View view){
        // The status-bar height comes from the system "status_bar_height" dimension resource.
        int statusBarH = resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
        // The cast needs the view's parent to be a ConstraintLayout; any other parent makes it
        // throw ClassCastException.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)view.getLayoutParams();
        layoutParams.topMargin = statusBarH;
        return statusBarH;
    }

    /**
     * Must be called before rows are bound. The listener gets the clicked view, whose tag is the
     * row's ViewHolder.
     */
    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
