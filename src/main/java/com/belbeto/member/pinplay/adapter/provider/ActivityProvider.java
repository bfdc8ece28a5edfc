/*
 * Binds one home-feed card for the activity held in `HomePlayBean.playVipAct`, as one item type in
 * a multi-type list adapter. `convert` fills these parts in order: the header and tags, the place
 * or package line, the price, and the member strip. It then picks one media block for
 * `flContainer`: video first, else a picture banner, else the first member's avatar. Clicks on
 * chat, join, members, media and banner are passed to the `PinPlayAdapterListener` given at
 * construction. The expect-category strip is rebuilt on each bind and moved by an endless
 * animation. The bound item is kept as the strip's view tag, so the attach and detach callbacks
 * can restart or clear that animation.
 */
package com.belbeto.member.pinplay.adapter.provider;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.adapter.JoinMemberAdapter;
import com.belbeto.member.pinplay.adapter.PinPlayAdapter;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.bean.MyPinPlayListBean;
import com.belbeto.member.pinplay.utils.MapUtil;
import com.belbeto.member.pinplay.view.PlayPrepareView;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;
import com.vallevan.baselib.tools.GlideUtil;


import java.util.ArrayList;
import java.util.List;

public class ActivityProvider extends BaseItemProvider<HomePlayBean> {
    /**
     * Receives the clicks this card passes on; it stays null when the no-argument constructor is
     * used.
     */
    PinPlayAdapter.PinPlayAdapterListener mPinPlayAdapterListener;

    public ActivityProvider(PinPlayAdapter.PinPlayAdapterListener mPinPlayAdapterListener) {
        this.mPinPlayAdapterListener = mPinPlayAdapterListener;
    }

    public ActivityProvider() {

    }

    @Override
    public int getItemViewType() {
        // Key the parent adapter uses to send items to this provider; it must differ from the keys
        // of any other provider registered in the same adapter.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.provider_activity_pin_play;
    }

    @Override
    public void convert(BaseViewHolder helper, final HomePlayBean data) {
        HomePlayBean.PlayVipActBean item = data.playVipAct;

        // When an item has no activity data, nothing below runs, so the recycled view keeps
        // whatever it showed for its previous item.
        if (item == null) return;

        TextView tvChat = helper.getView(R.id.tvChat);
        // `playModel` 1 shows the chat button and hides the type tag. Every other value hides chat
        // and shows the tag: the gift icon and label for 2, the wish icon and label for anything
        // else.
        if (item.playModel == 1) {//拼玩
            helper.setGone(R.id.tvPlayType, true);
            helper.setGone(R.id.tvChat, false);
        } else {//送礼约 和 心愿约
            helper.setGone(R.id.tvChat, true);
            TextView tvPlayType = helper.getView(R.id.tvPlayType);
            Drawable drawable = getContext().getResources().getDrawable(item.playModel == 2 ? R.drawable.ic_tag_play_gift : R.drawable.ic_tag_play_wish);
            // `setCompoundDrawables` draws nothing unless the drawable has bounds, so they are
            // first set to its intrinsic minimum size; the same step is repeated for every icon
            // set below.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvPlayType.setCompoundDrawables(drawable, null, null, null);
            tvPlayType.setText(item.playModel == 2 ? "送礼约" : "心愿约");
            helper.setGone(R.id.tvPlayType, false);
        }

        helper.setText(R.id.tvTitle, item.themeName);
        // Date on the first line, start time plus the start label on the second.
        helper.setText(R.id.tvTime, String.format("%s\n%s 开始", item.actStartDate, item.actStartTime));
        StringBuilder tagBuilder = new StringBuilder();
        // Empty tags are skipped and each kept tag becomes "#tag ", so ["a", "", "b"] gives "#a #b
        // " with a trailing space.
        for (String tag : item.tags) {
            if (!TextUtils.isEmpty(tag))
                tagBuilder.append("#" + tag + " ");
        }
        helper.setText(R.id.tvTag, tagBuilder.toString());
        // Only mode 1 shows the item's own pay type text; other modes get a fixed label, and the
        // price block below hides the field again for mode 2.
        if (item.playModel == 1)
            helper.setText(R.id.tvPayMethodType, item.getPayTypeStr());
        else
            helper.setText(R.id.tvPayMethodType, "团员请客");
        String juli = "";
        // Distance is computed only when a play address is cached and both coordinates are
        // non-empty; `parseDouble` throws on non-numeric coordinates. Otherwise `juli` stays empty
        // and the place is shown without a distance.
        if (CacheHelp.instance().getPlayAddress() != null && !TextUtils.isEmpty(item.actPlaceLat) && !TextUtils.isEmpty(item.actPlaceLng)) {
            juli = MapUtil.getDistance(Double.parseDouble(item.actPlaceLat), Double.parseDouble(item.actPlaceLng));
        }
        String actPlaceName = item.actPlaceName;
        // Place names longer than 10 characters are cut to their first 10 plus "...", so a
        // 12-character name shows as 13 characters.
        if (actPlaceName.length() > 10) {
            actPlaceName = actPlaceName.substring(0, 10) + "...";
        }
        // The second location line is visible only when `relaComboFlag` is 1.
        helper.setGone(R.id.tvLocation2, item.relaComboFlag == 1 ? false : true);//是否开启搭配餐
        TextView tvLocation = helper.getView(R.id.tvAdress);
        // With a package linked, `tvAdress` shows the package icon and the package name (cut to 15
        // characters plus "..."), and the place with its distance moves to `tvLocation2`. Without
        // one, `tvAdress` carries the location icon and the place itself.
        if (item.relaComboFlag == 1) {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_play_package);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvLocation.setCompoundDrawables(drawable, null, null, null);
            String comboName = item.comboName;
            if (!TextUtils.isEmpty(comboName) && comboName.length() > 15) {
                comboName = comboName.substring(0, 15) + "...";
            }
            helper.setText(R.id.tvAdress, "套餐|" + comboName);
            if (!TextUtils.isEmpty(juli)) {
                helper.setText(R.id.tvLocation2, actPlaceName + "|" + juli);
            } else {
                helper.setText(R.id.tvLocation2, actPlaceName);
            }
        } else {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_play_location);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvLocation.setCompoundDrawables(drawable, null, null, null);
            if (!TextUtils.isEmpty(juli)) {
                helper.setText(R.id.tvAdress, actPlaceName + "|" + juli);
            } else {
                helper.setText(R.id.tvAdress, actPlaceName);
            }
        }

        TextView tvPrice = helper.getView(R.id.tvActualPrice);
        // Mode 2 shows the gift total price in large bold pink, then the gift count in grey, and
        // hides the pay method. Mode 3 shows the linked package's per-person price, or "0.00" when
        // no package or package info is present. Every other mode shows `avgPrice` per person.
        if (item.playModel == 2) {//礼物
            SpanUtils.with(tvPrice)
                    .append(item.giftInfo.giftTotalPrice + "咖妃").setBold()
                    .setForegroundColor(getContext().getResources().getColor(R.color.color_fa4377)).setFontSize(SizeUtils.dp2px(20))
                    .append(String.format("/%s个礼物", item.giftInfo.giftTotal))
                    .setForegroundColor(getContext().getResources().getColor(R.color.color_67696d))
                    .create();
            helper.setGone(R.id.tvPayMethodType, true);
        } else if (item.playModel == 3) {//约TA显示剔成的套餐价格；要么显示0.00
            String price = "0.00";
            if (item.relaComboFlag == 1 && item.comboInfo != null) {
                price = BigDecimalUtil.getInstance().showPrice(item.comboInfo.pinPrice);
            }
            SpanUtils.with(tvPrice)
                    .append("¥").append(price).setFontSize(SizeUtils.dp2px(20)).setBold()
                    .append("/人")
                    .create();
            // The base text color applies to spans without their own color, here the currency
            // sign, amount and per-person suffix; mode 2 sets no base color because both its spans
            // carry colors.
            tvPrice.setTextColor(getContext().getResources().getColor(R.color.color_2e3238));
            helper.setGone(R.id.tvPayMethodType, false);
        } else {
            SpanUtils.with(tvPrice)
                    .append("¥").append(BigDecimalUtil.getInstance().showPrice(item.avgPrice)).setFontSize(SizeUtils.dp2px(20)).setBold()
                    .append("/人")
                    .create();
            tvPrice.setTextColor(getContext().getResources().getColor(R.color.color_2e3238));
            helper.setGone(R.id.tvPayMethodType, false);
        }
        // Each media builder clears `flContainer` before adding its layout, so a recycled card
        // never keeps the previous item's media block.
        if (item.videoUrls != null && item.videoUrls.size() != 0) {//视频
            createVideoView(helper, data);
        } else if (item.picUrls != null && item.picUrls.size() != 0) {//banner
            createBannerView(helper, data);
        } else {//拼玩头像
            createAvaterBlurView(helper, data);
        }
        RecyclerView recycleView = helper.getView(R.id.recycleView);
        // A new horizontal layout manager, and further down a new member adapter, are created on
        // every bind.
        recycleView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // With no members only the member list is hidden; the buttons, join count, status and
        // expect list below are bound either way.
        if (item.vipList == null || item.vipList.size() == 0) {
            recycleView.setVisibility(View.GONE);
        } else {
            recycleView.setVisibility(View.VISIBLE);
            List<MyPinPlayListBean.VipListBean> vipList = item.vipList;
            JoinMemberAdapter joinMemberAdapter = new JoinMemberAdapter(R.layout.item_join_member, vipList);
            joinMemberAdapter.isShowFullNum = false;
            recycleView.setAdapter(joinMemberAdapter);
            joinMemberAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // The tapped member bean is passed on; the tap is ignored when there is no
                    // listener.
                    MyPinPlayListBean.VipListBean bean = (MyPinPlayListBean.VipListBean) adapter.getItem(position);
                    if (mPinPlayAdapterListener != null) {
                        mPinPlayAdapterListener.onItemPicClick(bean);
                    }
                }
            });
        }

        TextView tvJoin = helper.getView(R.id.tvJoin);
        // These handlers capture this bind's `data` and are replaced on each bind, so a recycled
        // row reports the item it currently shows.
        tvChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPinPlayAdapterListener.onChat(data);
            }
        });
        tvJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPinPlayAdapterListener.onJoin(data);
            }
        });
        //底部文案
        if (item.playModel == 2) {//送礼约
            // Modes 2 and 3 show the join count only when `applyNum` is above 0, e.g. 3 in mode 2
            // gives "3人已应约". All other modes always hide it.
            helper.setGone(R.id.tvJoinNum, item.applyNum > 0 ? false : true);
            helper.setText(R.id.tvJoinNum, item.applyNum + "人已应约");
        } else if (item.playModel == 3) {//约TA
            helper.setGone(R.id.tvJoinNum, item.applyNum > 0 ? false : true);
            helper.setText(R.id.tvJoinNum, item.applyNum + "人已约TA");
        } else {//拼玩
            helper.setGone(R.id.tvJoinNum, true);
        }
        updateActStatusBtnView(helper, item);
        showExpactList(helper,item);//达人列表
    }

    /**
     * Empties the strip, then adds one row per expect entry, showing its image as a circle and its
     * name. With no entries, the strip stays empty and no new animation is started.
     */
    private void showExpactList(BaseViewHolder helper, HomePlayBean.PlayVipActBean item) {
        LinearLayout llExpacts = helper.getView(R.id.llExpacts);
        llExpacts.removeAllViews();
        if(item.expectList!=null&&item.expectList.size()>0){
            //遍历达人列表
            item.expectList.stream().forEach(itemExpect->{
                //布局转View
                View expectView = LayoutInflater.from(getContext())
                        .inflate(R.layout.layout_expect_home_scroll, null, false);
                ImageView ivCover = expectView.findViewById(R.id.ivCover);
                // `addView` runs before the layout params are read. Inflated with no root, the
                // view has no params until the `LinearLayout` supplies its default
                // `LinearLayout.LayoutParams`, which the cast below relies on.
                llExpacts.addView(expectView);
                GlideUtil.loadCircle(getContext(),ivCover,UrlUtil.getConverImageUrl(itemExpect.cateImg));
                TextView tvMsg = expectView.findViewById(R.id.tvMsg);
                tvMsg.setText(itemExpect.cateName);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) expectView.getLayoutParams();
                // Each row gets a 28dp right gap, a fixed 28dp height and centred gravity.
                layoutParams.rightMargin = SizeUtils.dp2px(28);
                layoutParams.gravity= Gravity.CENTER;
                layoutParams.height=SizeUtils.dp2px(28);
                expectView.setLayoutParams(layoutParams);

            });
            //开启动画
            startLlExpectAnim(llExpacts,item);
        }
    }

    /**
     * Checks run in order, and the first match wins. If the activity was started by the current
     * user, the button is disabled as in progress; a pending audit disables it as under review;
     * `joinStatus` 2 disables it as in progress. Otherwise the button is enabled with the join
     * label for the mode.
     */
    private void updateActStatusBtnView(BaseViewHolder helper, HomePlayBean.PlayVipActBean item) {
        if (item.groupVipId.equals(CacheHelp.instance().getUserId())) {//自己发起的拼玩
            helper.setText(R.id.tvJoin, "拼玩中");
            helper.setEnabled(R.id.tvJoin, false);
        } else if (item.joinAuditStatus == 1) {
            helper.setText(R.id.tvJoin, "审核中");
            helper.setEnabled(R.id.tvJoin, false);
        } else if (item.joinStatus == 2) {
            helper.setText(R.id.tvJoin, "拼玩中");
            helper.setEnabled(R.id.tvJoin, false);
        } else {
            if (item.playModel == 1) {
                helper.setText(R.id.tvJoin, "我要加入");
            } else if (item.playModel == 2) {
                helper.setText(R.id.tvJoin, "应约");
            } else if (item.playModel == 3) {
                helper.setText(R.id.tvJoin, "约TA");
            }
            helper.setEnabled(R.id.tvJoin, true);
        }
    }

    /**
     * 创建拼玩头像模糊列表
     */
    private void createAvaterBlurView(BaseViewHolder helper, HomePlayBean homePlayBean) {
        FrameLayout mFlContainer = helper.getView(R.id.flContainer);
        mFlContainer.removeAllViews();
        // `inflate` with a root attaches the layout to `mFlContainer` and returns the container
        // itself, so the lookups that follow search the container.
        View avaterBlurContent = LayoutInflater.from(getContext()).inflate(R.layout.layout_play_blur_avater_view, mFlContainer);
        ImageView ivBlur = avaterBlurContent.findViewById(R.id.ivBlur);
        ImageView ivAvater = avaterBlurContent.findViewById(R.id.ivAvater);
        HomePlayBean.PlayVipActBean playVipAct = homePlayBean.playVipAct;
        // With no members, no image is loaded and the container's click handler is cleared, so a
        // handler left from a previous bind cannot fire.
        if (playVipAct.vipList == null || playVipAct.vipList.isEmpty()) {
            mFlContainer.setOnClickListener(null);
            return;
        }
        // The first member's avatar fills the blurred background and is also the URL passed on
        // when the container is clicked.
        MyPinPlayListBean.VipListBean vipListBean = playVipAct.vipList.get(0);
        String url = UrlUtil.getConverImageUrl(vipListBean.avatar);
        GlideUtil.load(getContext(), ivBlur, url);
        mFlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPinPlayAdapterListener != null) {
                    mPinPlayAdapterListener.onBigAvaterClick(homePlayBean, url);
                }
            }
        });

    }

    /**
     * 创建banner
     */
    private void createBannerView(BaseViewHolder helper, HomePlayBean homePlayBean) {
        FrameLayout mFlContainer = helper.getView(R.id.flContainer);
        mFlContainer.removeAllViews();
        // As in the avatar view, the layout is attached to the container on inflate, and lookups
        // run on the returned container.
        View bannerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_play_banner_view, mFlContainer);
        LinearLayout llIndicator = bannerView.findViewById(R.id.llIndicator);
        Banner banner = bannerView.findViewById(R.id.banner);
        banner.isAutoLoop(false);
        HomePlayBean.PlayVipActBean playVipAct = homePlayBean.playVipAct;
        List<String> tempList = new ArrayList<>();
        // The converted URLs are built once and shared by the image adapter, the click callback
        // and the indicator count.
        for (int i = 0; i < playVipAct.picUrls.size(); i++) {
            tempList.add(UrlUtil.getConverImageUrl(playVipAct.picUrls.get(i)));
        }

        banner.setAdapter(new BannerImageAdapter(tempList) {
            @Override
            public void onBindView(Object viewHolder, Object data, int position, int size) {
                BannerImageHolder holder = (BannerImageHolder) viewHolder;
                Glide.with(holder.itemView).load(tempList.get(position)).into(holder.imageView);
            }
        });
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Highlights the indicator at the selected page and dims the rest; with one
                // picture there are no indicator children, so the loop does nothing.
                int childCount = llIndicator.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = llIndicator.getChildAt(i);
                    if (i == position) {
                        childAt.setBackgroundResource(R.drawable.shape_pure_ffffff_8dp);
                    } else {
                        childAt.setBackgroundResource(R.drawable.shape_solid_80ffffff_10dp);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // The converted URL list and the tapped index go to the listener along with the
                // card's item.
                mPinPlayAdapterListener.OnBannerClick(homePlayBean, tempList, position);
            }
        });

        // A single picture, or none, gets no indicator bars.
        if (tempList.size() <= 1) {
            return;
        }
        for (int i = 0; i < tempList.size(); i++) {
            View indicator = new View(getContext());
            if (i == 0) {
                indicator.setBackgroundResource(R.drawable.shape_pure_ffffff_8dp);
            } else {
                indicator.setBackgroundResource(R.drawable.shape_solid_80ffffff_10dp);
            }
            // Width `MATCH_PARENT` with weight 1 makes the bars share the row equally, each 2dp
            // tall. Every bar except the last has a 2dp gap after it, so 3 pictures give 3 equal
            // bars and 2 gaps.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(2), 1f);
            if (i != tempList.size() - 1) {
                layoutParams.rightMargin = SizeUtils.dp2px(2);
            }
            indicator.setLayoutParams(layoutParams);
            if (indicator.getParent() == null) {
                llIndicator.addView(indicator);
            }
        }

    }

    /**
     * 创建视频container
     */
    private void createVideoView(BaseViewHolder helper, HomePlayBean homePlayBean) {
        FrameLayout mFlContainer = helper.getView(R.id.flContainer);
        mFlContainer.removeAllViews();
        // Inflated without a root, so the layout is added to the container explicitly further
        // down.
        View videoView = LayoutInflater.from(getContext()).inflate(R.layout.layout_play_video_view, null, false);
        FrameLayout container = videoView.findViewById(R.id.player_container);
        PlayPrepareView prepareView = container.findViewById(R.id.prepare_view);
        ImageView thumb = prepareView.findViewById(R.id.thumb);
        //设置视频缩略图
        String videUrl = UrlUtil.getConverImageUrl(homePlayBean.playVipAct.videoUrls.get(0));
        Glide.with(getContext()).load(UrlUtil.getConverImageUrl(videUrl)).into(thumb);

        // The player container is tagged with the row's adapter position as it is at bind time.
        container.setTag(helper.getAdapterPosition());

        mFlContainer.addView(videoView);

        // A tap anywhere on the media block opens the full video for this card's item.
        mFlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("ActivityProvider", "onTouch: --------点击");
                if (mPinPlayAdapterListener != null) {
                    mPinPlayAdapterListener.onFullVideo(homePlayBean);
                }
            }
        });

    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        // The animation is cleared only if the strip's tag holds an activity bean, which
        // `startLlExpectAnim` sets.
        super.onViewDetachedFromWindow(holder);
        LinearLayout llExpacts = holder.getView(R.id.llExpacts);
        if(llExpacts.getTag()!=null&&llExpacts.getTag() instanceof HomePlayBean.PlayVipActBean){
            llExpacts.clearAnimation();
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        // When the row comes back on screen, the animation restarts with the item stored in the
        // tag, because clearing it on detach stopped it.
        super.onViewAttachedToWindow(holder);
        LinearLayout llExpacts = holder.getView(R.id.llExpacts);
        if(llExpacts.getTag()!=null&&llExpacts.getTag() instanceof HomePlayBean.PlayVipActBean){
            startLlExpectAnim(llExpacts,(HomePlayBean.PlayVipActBean)llExpacts.getTag());
        }
    }

    /**
     * Loads the scroll animation, sets it to restart endlessly, and starts it on the strip. The
     * item is then stored as the strip's tag, which is what the attach and detach callbacks check.
     */
    public void startLlExpectAnim(LinearLayout llExpacts, HomePlayBean.PlayVipActBean item) {
        //开启动画
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_expect_scroll);
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(Animation.INFINITE);
        llExpacts.startAnimation(animation);
        llExpacts.setTag(item);
    }
}
