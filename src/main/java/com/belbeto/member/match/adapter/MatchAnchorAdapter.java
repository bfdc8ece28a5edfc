/*
 * Binds the anchor list rows. A full bind fills in the cover, intro, sales, up to four tags,
 * broadcast time, region and age badge. A payload bind either strips a muted looping video preview
 * from a row or attaches one. One player wrapper and one video view are shared by the whole
 * adapter, so starting a preview in a row moves that single view out of the row that held it
 * before. The hosting screen drives the player through actionVideoView and must release it when
 * done; after release, the next preview creates a fresh player and view.
 */
package com.belbeto.member.match.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.life.play.VodPlayerWrapper;
import com.belbeto.member.match.entity.MatchAnchorBean;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.JieQuNumber;
import com.ruffian.library.widget.RConstraintLayout;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

import java.util.List;

/**
 * 竞技主播
 */
public class MatchAnchorAdapter extends LoadMoreAdapter<MatchAnchorBean> {
    /**
     * These are the payload and action codes. A payload of 0 resets a row and any non-zero payload
     * starts a preview. In actionVideoView, 2 pauses and 3 resumes, and every other code,
     * including 1 and 4, releases the player.
     */
    public static final int action_play_video = 1, action_play_pause = 2, action_play_resume = 3;
    public static final int action_play_release = 4, action_reset_conver = 0;

    public MatchAnchorAdapter() {
        super(R.layout.item_match_anchor, 20);
    }


    /**
     * Both are created lazily by the first playVideo call and shared by all rows. Release nulls
     * them so the next preview builds new ones.
     */
    private VodPlayerWrapper vodPlayerWrapper;
    private TXCloudVideoView txCloudVideoView;

    /**
     * Does nothing before any preview has started. Release stops playback, destroys the video view
     * and drops both references, so later pause or resume calls are ignored until playVideo runs
     * again.
     */
    public void actionVideoView(int action) {
        if (vodPlayerWrapper == null) return;
        if (action == action_play_pause) {
            vodPlayerWrapper.pausePlay();

        } else if (action == action_play_resume) {
            vodPlayerWrapper.resumePlay();

        } else {//释放
            vodPlayerWrapper.stopPlay();
            txCloudVideoView.onDestroy();
            vodPlayerWrapper = null;
            txCloudVideoView = null;

        }
    }

    @Override
    protected void convert(BaseViewHolder holder, MatchAnchorBean item, List<?> payloads) {
        // Reached for partial rebinds. The first payload must be an Integer action code, or the
        // cast fails. A payload of 0 removes the preview from this row, and any other value starts
        // one.
        int action = (int) payloads.get(0);
        if (action == action_reset_conver) {//重置
            removeVideoView(holder, item);

        } else {//播放视频
            playVideo(holder, item);

        }
    }


    /**
     * Keeps the cover ImageView in clTop and removes the other children, which is where the shared
     * video view sits while it plays in this row.
     */
    private void removeVideoView(BaseViewHolder holder, MatchAnchorBean item) {

        RConstraintLayout rConstraintLayout = holder.getView(R.id.clTop);
        int count = rConstraintLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            if (!(rConstraintLayout.getChildAt(i) instanceof ImageView)) {
                rConstraintLayout.removeViewAt(i);

            }
        }

    }

    private void playVideo(BaseViewHolder holder, MatchAnchorBean item) {
        if (item.momentMedia == null) return;
        if (TextUtils.isEmpty(item.momentMedia.mediaUrl)) return;
        // Only items with media, a non-empty media URL and momentType 2 get a preview; other rows
        // keep showing their cover.
        if (item.momentMedia.momentType != 2) return;

        RConstraintLayout clTop = holder.getView(R.id.clTop);
        if (vodPlayerWrapper == null) {
            vodPlayerWrapper = new VodPlayerWrapper(getContext());
        }

        if (txCloudVideoView == null) {
            txCloudVideoView = new TXCloudVideoView(getContext());
        }
        // Playback is stopped before the restart so the shared player switches from the previous
        // row's URL. It is also muted and set to fill the view, cropping if the aspect ratios
        // differ.
        vodPlayerWrapper.setPlayerView(txCloudVideoView);
        vodPlayerWrapper.stopPlay();
        vodPlayerWrapper.getVodPlayer().setMute(true);
        vodPlayerWrapper.getVodPlayer().setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        vodPlayerWrapper.getVodPlayer().startVodPlay(item.momentMedia.mediaUrl);
        // A view can have only one parent, so the shared view is detached from the row that showed
        // it last before it is added here. It is only ever added to a clTop layout, hence the
        // cast.
        RConstraintLayout parent = (RConstraintLayout) txCloudVideoView.getParent();
        if (parent != null) {
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                if (!(parent.getChildAt(i) instanceof ImageView)) {
                    parent.removeViewAt(i);
                }
            }
        }
        // Here -1 is MATCH_PARENT for both width and height, so the video covers clTop and is
        // drawn after the cover image.
        clTop.addView(txCloudVideoView, -1, -1);
        // The listener is replaced on every preview and captures this item, so only the current
        // row's URL is replayed.
        vodPlayerWrapper.getVodPlayer().setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {

                if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                    int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
                    // Once the reported progress exceeds 6, the same URL is started again. The
                    // preview therefore loops over its opening part instead of playing the whole
                    // clip.
                    if (progress > 6) {
                        vodPlayerWrapper.getVodPlayer().startVodPlay(item.momentMedia.mediaUrl);
                    }

                }
            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle status) {

            }
        });

    }

    @Override
    protected void convert(BaseViewHolder holder, MatchAnchorBean item) {
        // Rows are recycled, so any preview view left from an earlier item is removed before the
        // row is rebound.
        removeVideoView(holder, item);

        ImageView ivCover = holder.getView(R.id.ivCover);
        String coverUrl = item.getCoverUrl();
        GlideUtil.load(getContext(), ivCover, coverUrl);

        if (TextUtils.isEmpty(item.intro)) {
            holder.setGone(R.id.tvDesc, true);
        } else {
            holder.setGone(R.id.tvDesc, false);
            holder.setText(R.id.tvDesc, item.intro);
        }

        //销售额
        TextView tvPrice = holder.getView(R.id.tvPrice);
        // Sales appear only when the average is non-empty and not "0" and the total is above zero.
        // Otherwise both the average and the total text are hidden.
        if (TextUtils.isEmpty(item.avgVarietyAmount) || "0".equals(item.avgVarietyAmount)) {
            holder.setGone(R.id.tvPrice, true);
            holder.setGone(R.id.tvNum, true);
        } else {
            if (item.varietyAmount <= 0) {
                holder.setGone(R.id.tvNum, true);
                holder.setGone(R.id.tvPrice, true);
            } else {
                setVarietyAmountView(holder, item);
            }
        }
        //标签
        List<String> playTypeNames = item.playTypeNames;
        if (playTypeNames == null || playTypeNames.size() == 0) {
            holder.setGone(R.id.clTag, true);
            holder.setGone(R.id.viewTagRightBg, true);
        } else {
            holder.setGone(R.id.clTag, false);
            holder.setGone(R.id.viewTagRightBg, false);
            // All four tag views are hidden first, then one is shown per name. Names after the
            // fourth are ignored; for example, five names show tag1 to tag4.
            holder.setGone(R.id.tag1, true);
            holder.setGone(R.id.tag2, true);
            holder.setGone(R.id.tag3, true);
            holder.setGone(R.id.tag4, true);

            for (int i = 0; i < playTypeNames.size(); i++) {
                String tagName = playTypeNames.get(i);
                if (i == 0) {
                    holder.setGone(R.id.tag1, false);
                    holder.setText(R.id.tag1, tagName);
                } else if (i == 1) {
                    holder.setGone(R.id.tag2, false);
                    holder.setText(R.id.tag2, tagName);
                } else if (i == 2) {
                    holder.setGone(R.id.tag3, false);
                    holder.setText(R.id.tag3, tagName);
                } else if (i == 3) {
                    holder.setGone(R.id.tag4, false);
                    holder.setText(R.id.tag4, tagName);
                }
            }

        }

        //开播时间
        if (TextUtils.isEmpty(item.broadcastTimeTitle)) {
            holder.setGone(R.id.tvLiveTime, true);
            holder.setGone(R.id.tvLiveDate, true);
            holder.setGone(R.id.viewLine, true);
        } else {
            // The title is split on spaces into a date part and a time part. For "A B", tvLiveDate
            // shows A and tvLiveTime shows 开播：B. A title with no space hides the date, time and
            // divider, and any text after a second space is dropped.
            String[] split = item.broadcastTimeTitle.split(" ");
            if (split == null || split.length <= 1) {
                holder.setGone(R.id.tvLiveTime, true);
                holder.setGone(R.id.tvLiveDate, true);
                holder.setGone(R.id.viewLine, true);
            } else {
                holder.setGone(R.id.tvLiveTime, false);
                holder.setGone(R.id.viewLine, false);
                holder.setGone(R.id.tvLiveDate, false);
                holder.setText(R.id.tvLiveTime, "开播：" + split[1]);
                holder.setText(R.id.tvLiveDate, split[0]);
            }
        }

        holder.setText(R.id.tvNickName, item.nickName);

        //位置
        if (TextUtils.isEmpty(item.serviceRegionName)) {
            holder.setGone(R.id.tvLocation, true);
            holder.setGone(R.id.viewBg, true);
        } else {
            holder.setGone(R.id.tvLocation, false);
            holder.setText(R.id.tvLocation, item.serviceRegionName);
            holder.setGone(R.id.viewBg, false);
        }

        //年龄段
        if (TextUtils.isEmpty(item.age) && item.gender == 2) {
            holder.setGone(R.id.flAge, true);

        } else {
            holder.setGone(R.id.flAge, false);
            if (TextUtils.isEmpty(item.age)) {
                holder.setGone(R.id.tvAge, true);
                holder.setGone(R.id.ivAge, false);
                if (item.gender == 1) {
                    holder.setImageResource(R.id.ivAge, R.drawable.icon_anchor_male);
                } else {
                    holder.setImageResource(R.id.ivAge, R.drawable.icon_anchor_female);
                }
            } else {
                holder.setGone(R.id.tvAge, false);
                holder.setGone(R.id.ivAge, true);
                if (item.gender == 1) {
                    holder.setBackgroundResource(R.id.tvAge, R.drawable.icon_anchor_male_txt);
                } else {
                    holder.setBackgroundResource(R.id.tvAge, R.drawable.icon_anchro_female_txt);
                }
                holder.setText(R.id.tvAge, item.age);
            }

        }


    }

    private void setVarietyAmountView(BaseViewHolder holder, MatchAnchorBean item) {
        holder.setGone(R.id.tvNum, false);
        holder.setGone(R.id.tvPrice, false);
        holder.setText(R.id.tvNum, "总销售￥" + item.getVarietyAmount());
        TextView tvPrice = holder.getView(R.id.tvPrice);
        // avgVarietyAmount must parse as a number here, or parseDouble throws. convert has already
        // ruled out empty and "0".
        double avgVarietyAmount = Double.parseDouble(item.avgVarietyAmount);
        // A non-positive average is shown as ￥0, with the digit larger than the currency sign.
        if (avgVarietyAmount <= 0) {
            SpanUtils.with(tvPrice)
                    .append("￥")
                    .setFontSize(SizeUtils.dp2px(12))
                    .append("0")
                    .setFontSize(SizeUtils.dp2px(17))
                    .create();
        } else if (avgVarietyAmount >= 1000000) {
            //以万为单位显示

            String val = BigDecimalUtil.getInstance().divStringDown2(item.avgVarietyAmount, "1000000", 2);
            // Values of 1000000 and above are divided by 1000000 to two decimals and shown with
            // the 万 unit, which fits the smaller branch dividing by 100. For example, 2500000
            // gives about 2.5 and renders as ￥2.5万, with the integer part at 17dp and the fraction
            // and unit at 12dp.
            if (val.contains(".")) {
                // The dot is escaped because split takes a regular expression, in which a bare dot
                // matches any character.
                String[] split = val.split("\\.");
                if (split == null || split.length <= 0) {

                    SpanUtils.with(tvPrice)
                            .append("￥")
                            .setFontSize(SizeUtils.dp2px(12))
                            .append(val)
                            .setFontSize(SizeUtils.dp2px(17))
                            .append("万")
                            .setFontSize(SizeUtils.dp2px(12))
                            .create();
                } else {
                    SpanUtils.with(tvPrice)
                            .append("￥")
                            .setFontSize(SizeUtils.dp2px(12))
                            .append(split[0])
                            .setFontSize(SizeUtils.dp2px(17))
                            .append("." + split[1])
                            .setFontSize(SizeUtils.dp2px(12))
                            .append("万")
                            .setFontSize(SizeUtils.dp2px(12))
                            .create();
                }
            } else {
                SpanUtils.with(tvPrice)
                        .append("￥")
                        .setFontSize(SizeUtils.dp2px(12))
                        .append(val)
                        .setFontSize(SizeUtils.dp2px(17))
                        .append("万")
                        .setFontSize(SizeUtils.dp2px(12))
                        .create();
            }

        } else {

            // Below 1000000, the amount is divided by 100 to two decimals (for example, 12345
            // becomes 123.45) and then formatted by calculateProfit. A result with a fraction is
            // drawn with the integer part larger than the decimals.
            String val = JieQuNumber.calculateProfit(DecimalUtils.div(avgVarietyAmount, 100.0, 2));
            if (val.contains(".")) {
                String[] split = val.split("\\.");
                if (split == null || split.length <= 0) {

                    SpanUtils.with(tvPrice)
                            .append("￥")
                            .setFontSize(SizeUtils.dp2px(12))
                            .append(val)
                            .setFontSize(SizeUtils.dp2px(17))
                            .create();
                } else {
                    SpanUtils.with(tvPrice)
                            .append("￥")
                            .setFontSize(SizeUtils.dp2px(12))
                            .append(split[0])
                            .setFontSize(SizeUtils.dp2px(17))
                            .append("." + split[1])
                            .setFontSize(SizeUtils.dp2px(12))
                            .create();
                }
            } else {
                SpanUtils.with(tvPrice)
                        .append("￥")
                        .setFontSize(SizeUtils.dp2px(12))
                        .append(val)
                        .setFontSize(SizeUtils.dp2px(17))
                        .create();
            }

        }
    }
}
