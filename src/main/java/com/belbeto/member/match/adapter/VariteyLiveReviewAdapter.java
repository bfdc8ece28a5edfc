/*
 * Lays out review cards (VarityLiveReviewBean) whose cover height follows each media item's aspect
 * ratio. The constructor works out the screen sizes once. convert then scales the cover to half
 * the usable width and caps it at half the screen height. It next loads either a video frame with
 * a duration badge, or the first image of a comma-separated URL list, and then fills in the text,
 * counts and avatar.
 */
package com.belbeto.member.match.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.match.entity.VarityLiveReviewBean;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RImageView;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class VariteyLiveReviewAdapter extends LoadMoreAdapter<VarityLiveReviewBean> {
    private int appScreenWidth;
    private int appScreenHeight;
    private int errorHeight;
    public VariteyLiveReviewAdapter(int type) {
        super(R.layout.item_variety_live_review,type);
        appScreenHeight = ScreenUtils.getAppScreenHeight();
        // The usable width is the app screen width minus three 10 dp gaps, and half of it later
        // becomes one cover's width.
        appScreenWidth = ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(10) * 3;
        errorHeight = SizeUtils.dp2px(170);
    }

    @Override
    protected void convert(BaseViewHolder helper, VarityLiveReviewBean item) {
        RImageView ivCover = helper.getView(R.id.ivCover);
        int mediaHeight = item.mediaHeight;
        int mediaWidth = item.mediaWidth;
        // Sizes of zero or less are replaced, height with 170 dp and width with half the usable
        // width, so the ratio below never divides by zero.
        if(mediaHeight <= 0){
            mediaHeight = errorHeight;
        }
        if (mediaWidth <= 0) {
            mediaWidth = appScreenWidth / 2;
        }
        // The top corner radii are applied in a runnable posted to the view rather than set right
        // away.
        ivCover.post(() -> {
            ivCover.setCornerTopLeft(SizeUtils.dp2px(8));
            ivCover.setCornerTopRight(SizeUtils.dp2px(8));
        });
        double w = Double.parseDouble(mediaWidth + "");
        double h = Double.parseDouble(mediaHeight + "");
        // Both sizes are positive after the fallbacks, so the ratio is always positive here.
        // Example: media of 1080 x 1920 gives a ratio of 0.5625, and with halfScreenWidth at 500
        // px the cover height is 500 / 0.5625 = 888 px.
        double ratio = w / h;
        int halfScreenWidth = appScreenWidth / 2;
        int coverHeight = errorHeight;
        if (ratio > 0) {
            coverHeight = (int) (halfScreenWidth / ratio);
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivCover.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height is capped at half the app screen height, so a very tall image such as a 1:4
        // portrait cannot fill more than half the screen.
        layoutParams.height = Math.min(coverHeight, appScreenHeight / 2);
        ivCover.setLayoutParams(layoutParams);
        ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (item.momentType == 2) {// 视频
            String coverUrl = UrlUtil.getConverImageUrl(item.mediaUrls);
            GlideUtil.loadVideoFrame(getContext(),ivCover,coverUrl);
            // For video, the dark overlay, the duration text and the video tag are made visible;
            // the image branch hides all three again, which matters for reused rows.
            helper.setGone(R.id.viewBg,false);
            helper.setGone(R.id.tvVideoTime,false);
            helper.setGone(R.id.ivVideoTag,false);
            helper.setText(R.id.tvVideoTime,item.stringForTime());
        } else {
            helper.setGone(R.id.viewBg,true);
            helper.setGone(R.id.tvVideoTime,true);
            helper.setGone(R.id.ivVideoTag,true);
            // A single URL with no comma splits into one element, so urls[0] is that URL; with
            // several URLs only the first is shown.
            String[] urls = item.mediaUrls.split(",");
            GlideUtil.loadCustomCorner(getContext(),ivCover,urls[0],8);
        }
        helper.setText(R.id.tvContent,item.content);
        helper.setText(R.id.tvHot,item.countFormat(item.heat));
        helper.setText(R.id.tvLikeCount,item.countFormat(item.likeCount));
        helper.setText(R.id.tvNickName,item.nickname);
        helper.setText(R.id.tvTime,item.createTime);
        GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.ivAvater), UrlUtil.getConverImageUrl(item.avatar));
    }
}
