/*
 * Builds the overlay drawn over a slide-play page. It inflates a landscape or portrait layout
 * based on the orientation at construction, binds the author avatar, name and text from a
 * SlidePlayBean, and manages a collection button. collectionData stores the moment list and must
 * run before show or collectionNoty can use it. Tapping the button opens a VideoHjPop listing
 * those moments; picking one copies its fields into the current SearchImgEty and posts an event on
 * the "life_frg_noty" bus. The landscape layout binds fewer views, so address, distance, live and
 * collection views stay null there, while iv_back is bound only in landscape.
 */
package com.belbeto.member.slideplay;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.life.LifeTimeLinePresenter;
import com.belbeto.member.life.bean.NotyFragmentBean;
import com.belbeto.member.live2.beautifultime.bean.Moment;
import com.belbeto.member.live2.beautifultime.pop.VideoHjPop;
import com.belbeto.member.search2.bean.SearchImgEty;
import com.belbeto.member.slideplay.bean.SlidePlayBean;
import com.belbeto.member.tool.ClickTimeUtil;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.tool.WxShareHelp;
import com.ruffian.library.widget.RTextView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.GlideUtil;

import java.text.MessageFormat;
import java.util.List;

public class SlidePlayCommonView extends RelativeLayout {
    private TextView tv_title, tv_address, tv_distance, tv_name;
    private RTextView tv_share, tv_like, tv_live;
    private RTextView btn_collection;
    private ImageView iv_back, iv_follow, iv_avatar, line_address;
    private IWXAPI msgApi;
    private WxShareHelp wxShareHelp;
    /**
     * Set by collectionData; show hands it to the popup and collectionNoty searches it, doing
     * nothing while it is null.
     */
    private List<Moment> moments;

    public SlidePlayCommonView(Context context) {
        super(context);
        init(context);
    }

    public SlidePlayCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlidePlayCommonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Orientation is read once here, so a view built in one orientation keeps that layout; each
     * branch inflates with no parent and then adds the result, full height in landscape and
     * wrapped height in portrait.
     */
    private void init(Context context) {//判断横竖屏
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_slide_play_landscape, null);
            addView(view, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tv_title = view.findViewById(R.id.tv_title);
            tv_like = view.findViewById(R.id.tv_like);
            tv_share = view.findViewById(R.id.tv_share);
            iv_avatar = view.findViewById(R.id.iv_avatar);
            iv_follow = view.findViewById(R.id.iv_follow);
            tv_name = view.findViewById(R.id.tv_name);
            iv_back = view.findViewById(R.id.iv_back);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_slide_play_portrait, null);
            addView(view, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            iv_avatar = view.findViewById(R.id.iv_avatar);
            iv_follow = view.findViewById(R.id.iv_follow);
            tv_name = view.findViewById(R.id.tv_name);
            tv_title = view.findViewById(R.id.tv_title);
            tv_distance = view.findViewById(R.id.tv_distance);
            tv_address = view.findViewById(R.id.tv_address);
            tv_live = view.findViewById(R.id.tv_live);
            tv_like = view.findViewById(R.id.tv_like);
            tv_share = view.findViewById(R.id.tv_share);
            btn_collection = view.findViewById(R.id.btn_collection);
            line_address = view.findViewById(R.id.line_address);
        }
    }

    public void updateData(SlidePlayBean bean, LifeTimeLinePresenter presenter) {
        // The avatar URL is formatted for a 38 by 38 size before Glide loads it.
        GlideUtil.load(getContext(), iv_avatar, UrlUtil.getFormatUrl(bean.getAvatar(), 38, 38));
        tv_name.setText(bean.getNickName());
        tv_title.setText(bean.getContent());
    }

    /**
     * Creates and registers the WeChat API client and a share helper on the first call only; later
     * calls return the cached client.
     */
    private IWXAPI getWX() {
        if (msgApi == null) {
            msgApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID", true);
            msgApi.registerApp("YOUR_WX_APP_ID");
            wxShareHelp = new WxShareHelp();
        }
        return msgApi;
    }

    /**
     * moments must not be null, since size() is called directly; a list of 0 or 1 moments hides
     * the button, otherwise it shows the collection name and opens the picker on tap.
     */
    public void collectionData(SearchImgEty ety, List<Moment> moments, String collectionName, int position, PopCallback<String> callback) {
        this.moments = moments;
        if (moments.size() < 2) {
            btn_collection.setVisibility(GONE);
        } else {
            btn_collection.setVisibility(VISIBLE);
            btn_collection.setText(MessageFormat.format("合集：{0}", collectionName));
            btn_collection.setOnClickListener(v -> {
                show(ety, position, callback);
            });
            // For moment type 1 the bottom margin is set to 5 dp on the button's existing
            // LayoutParams object.
            if (ety.getMomentType() == 1) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) btn_collection.getLayoutParams();
                params.bottomMargin = DpSpUtils.dip2px(getContext(), 5f);
            }
        }
    }

    /**
     * Copies the share count and like state from ety into the first moment with the same momentId,
     * so the picker list matches the page; with no match the list is left untouched.
     */
    private void collectionNoty(SearchImgEty ety) {
        if (moments == null) {
            return;
        }
        for (int i = 0; i < moments.size(); i++) {
            Moment moment = moments.get(i);
            if (ety.getMomentId() == moments.get(i).getMomentId()) {
                moment.setShareNum(ety.getShareNum());
                moment.setIsLike(ety.getIsLike());
                moment.setLikeCount(ety.getLikeCount());
                return;
            }
        }
    }

    /**
     * iv_back is bound only in the landscape layout, so this needs a view built in landscape.
     */
    public void backClick(OnClickListener listener) {
        iv_back.setOnClickListener(listener);
    }

    /**
     * Rapid repeat taps are dropped by ClickTimeUtil.fastClick; otherwise the popup gets the
     * title, the stored moments and the current momentId.
     */
    private void show(SearchImgEty bean, int position, PopCallback<String> callback) {
        if (ClickTimeUtil.fastClick()) {
            return;
        }
        new VideoHjPop(getContext(), bean.getTitle(), moments, bean.getMomentId(), new VideoHjPop.Callback() {
            @Override
            public void onCallback(Moment moment) {
                // The caller's callback fires before the bean is changed, so it still sees the old
                // item; then the chosen moment's content, id, media, type and counts overwrite the
                // shared bean in place, and event type 1 with the page position goes out on
                // "life_frg_noty".
                callback.callback("");
                bean.setContent(moment.getContent());
                bean.setMomentId(moment.getMomentId());
                bean.setMedias(moment.getMedias());
                bean.setMomentType(moment.getMomentType());
                bean.setShareNum(moment.getShareNum());
                bean.setIsLike(moment.getIsLike());
                bean.setLikeCount(moment.getLikeCount());
                LiveEventBus.get("life_frg_noty").post(new NotyFragmentBean(1, position));
            }
        }).show(true);
    }
}
