/*
 * Builds a WeChat share for one assistance group in a live room, as a bottom popup with two
 * buttons. Each tap asks the server for the group's share data and, on success, downloads the
 * needed images on a worker thread. The results come back on the main thread, where they fill an
 * offscreen card layout that is rendered to a bitmap. shareWx sends that card with a mini-program
 * path, and shareFriend adds a QR image and sends the card as a plain image. The destroyed flag
 * and the main-thread handler stop late downloads from touching the popup after it is torn down.
 */
package com.belbeto.member.live2.streaming.pop;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.AssistanceVipList;
import com.belbeto.member.live2.room.bean.LiveShareAssistanceBean;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.variety.bean.ListAssistanceVipBean;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.ThreadPoolManager;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.tool.WxShareHelp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;

public class LiveShareAssistancePopup extends BottomPopupView {
    /**
     * Main-looper handler: requestImg posts its results through it so view work runs on the UI
     * thread, and destroy empties its queue.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private IWXAPI msgApi;
    private LiveBean liveBean;
    private ListAssistanceVipBean assistanceVipBean;
    private AssistanceVipList group;
    /**
     * True when the group has no selected member (id 0); setContext then shows only one avatar.
     */
    private boolean single;
    /**
     * Set in destroy and checked before downloaded bitmaps are delivered, so no card is built
     * after teardown.
     */
    private boolean destroyed;

    /**
     * The popup has a shadow background and is destroyed on dismiss, so every call builds a fresh
     * instance.
     */
    public static void show(Context context, LiveBean liveBean, ListAssistanceVipBean assistanceVipBean, AssistanceVipList group) {
        new XPopup.Builder(context)
                .hasShadowBg(true).isDestroyOnDismiss(true)
                .asCustom(new LiveShareAssistancePopup(context, liveBean, assistanceVipBean, group))
                .show();
    }

    public LiveShareAssistancePopup(Context context, LiveBean liveBean, ListAssistanceVipBean assistanceVipBean, AssistanceVipList group) {
        super(context);
        this.liveBean = liveBean;
        this.group = group;
        this.assistanceVipBean = assistanceVipBean;
    }

    @Override
    protected int getImplLayoutId() {
        // Orientation is read when the layout is chosen; landscape picks the second layout.
        int orientationBoolean = getContext().getResources().getConfiguration().orientation;
        return orientationBoolean == Configuration.ORIENTATION_LANDSCAPE ? R.layout.dialog_live_share_assistance_popup2 : R.layout.dialog_live_share_assistance_popup;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Without a group or liveBean the popup closes at once and no click handlers are attached,
        // since those handlers read group.
        if (group == null || liveBean == null) {
            dismiss();
            return;
        }
        single = group.getSelectedMemberId() == 0;
        // msgApi is created and registered per popup, before any share can use it.
        msgApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        findViewById(R.id.btn_wechat).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tap requests the share data again with the assistance id, member id and
                // team id; only a non-null payload leads on to shareWx.
                PlayHttpService.getInstance().shareAssistance(assistanceVipBean.assistanceId, group.getMemberId(), group.getTeamId())
                        .compose(RxTransformerUtils.observableTransformer())
                        .subscribe(new BaseObserver<ObjectEty<LiveShareAssistanceBean>>(getLifecycle(), getContext()) {
                            @Override
                            public void onSuccess(ObjectEty<LiveShareAssistanceBean> shareAssistanceBeanObjectEty) {
                                if (shareAssistanceBeanObjectEty != null && shareAssistanceBeanObjectEty.getData() != null) {
                                    shareWx(shareAssistanceBeanObjectEty.getData());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Error handling is left entirely to BaseObserver.
                                super.onError(e);
                            }
                        });
            }
        });
        findViewById(R.id.btn_wechat_friend).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same request as the first button, but a successful payload goes to shareFriend.
                PlayHttpService.getInstance().shareAssistance(assistanceVipBean.assistanceId, group.getMemberId(), group.getTeamId())
                        .compose(RxTransformerUtils.observableTransformer())
                        .subscribe(new BaseObserver<ObjectEty<LiveShareAssistanceBean>>(getLifecycle(), getContext()) {
                            @Override
                            public void onSuccess(ObjectEty<LiveShareAssistanceBean> shareAssistanceBeanObjectEty) {
                                if (shareAssistanceBeanObjectEty != null && shareAssistanceBeanObjectEty.getData() != null) {
                                    shareFriend(shareAssistanceBeanObjectEty.getData());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        });
            }
        });
    }

    private void shareWx(LiveShareAssistanceBean bean) {
        // Inflated with no parent and never attached; ImageUtils.view2Bitmap draws it offscreen.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.live_share_assistance, null);
        // URLs are passed as member avatar and then selected-member avatar, so imgs[0] and imgs[1]
        // follow that order; either is null when its URL is empty.
        requestImg(imgs -> {
            String text = "TA正参加" + bean.getTheme();
            setContext(view, imgs[0], imgs[1], text);
            Bitmap bitmap = ImageUtils.view2Bitmap(view);
            // Mini-program path: assistanceId 5, member 12 and team 3 give
            // /live/pages/variety/assistance/index?assistanceId=5&memberId=12&teamId=3.
            Uri.Builder builder = Uri.parse("/live/pages/variety/assistance/index").buildUpon();
            builder.appendQueryParameter("assistanceId", String.valueOf(assistanceVipBean.assistanceId));
            builder.appendQueryParameter("memberId", String.valueOf(group.getMemberId()));
            builder.appendQueryParameter("teamId", String.valueOf(group.getTeamId()));
            new WxShareHelp().share(bitmap, builder.toString(), text, "", CacheHelp.WECHAT_MINI_PROGRAM_NAME_VIP,
                    msgApi);
        }, group.getMemberAvatar(), group.getSelectedMemberAvatar());
    }

    private void shareFriend(LiveShareAssistanceBean bean) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.live_share_assistance, null);
        requestImg(imgs -> {
            String text = "TA正参加" + bean.getTheme();
            setContext(view, imgs[0], imgs[1], text);
            ((ImageView) view.findViewById(R.id.iv_qr)).setImageBitmap(imgs[2]);
            Bitmap bitmap = ImageUtils.view2Bitmap(view);
            new WxShareHelp().shareImageUrl(bitmap, msgApi);
        }, group.getMemberAvatar(), group.getSelectedMemberAvatar(), UrlUtil.getConverImageUrl(bean.getSunCodeUrl()));
    }

    /**
     * Downloads each URL in order on a pool thread with a blocking Glide get, so the result array
     * matches urls index for index. Any exception aborts the whole batch, shows a toast and never
     * calls the listener.
     */
    private void requestImg(OnSuccessListener<Bitmap[]> listener, String... urls) {
        ThreadPoolManager.getInstance().execute(() -> {
            try {
                // The array is sized by CollectionUtil.getSize, while the loop bound is
                // urls.length.
                Bitmap[] bitmaps = new Bitmap[CollectionUtil.getSize(urls)];
                String url;
                for (int i = 0; i < urls.length; i++) {
                    url = urls[i];
                    if (TextUtils.isEmpty(url)) {
                        bitmaps[i] = null;
                    } else {
                        bitmaps[i] = Glide.with(getContext())
                                .asBitmap()
                                .load(url)
                                .submit()
                                .get();
                    }
                }
                // Delivery runs on the main thread and is skipped once destroyed is set.
                handler.post(() -> {
                    if (listener != null && !destroyed)
                        listener.onSuccess(bitmaps);
                });
            } catch (Exception e) {
                handler.post(() -> {
                    CustomToast.showToast(getContext(), "图片下载异常");
                });
                e.printStackTrace();
            }
        });
    }

    /**
     * Fills the card with avatars, name cards, ranking, gap and title, then sets the divider
     * margin. Any exception is only printed, so a missing view leaves the card partly filled and
     * the caller still renders and shares it.
     */
    private void setContext(View view, Bitmap bitmap, Bitmap bitmap2, String text2) {
        try {
            TextView tvName1 = view.findViewById(R.id.tv_name1);
            TextView tvName2 = view.findViewById(R.id.tv_name2);
            View vNameLine = view.findViewById(R.id.v_name_line);
            View vLine = view.findViewById(R.id.v_line);
            ImageView ivAvatar1 = view.findViewById(R.id.iv_avatar);
            ImageView ivAvatar2 = view.findViewById(R.id.iv_avatar2);
            // In single mode bitmap2 is ignored and the second avatar is hidden.
            if (!single) {
                ivAvatar1.setImageBitmap(bitmap);
                ivAvatar2.setImageBitmap(bitmap2);
            } else {
                ivAvatar1.setImageBitmap(bitmap);
                ivAvatar2.setVisibility(View.GONE);
            }
            // temp records whether at least one name card is shown; it later picks the divider
            // margin.
            boolean temp = false;
            if (!TextUtils.isEmpty(group.getNameCard())) {
                temp = true;
                tvName1.setText(group.getNameCard());
            } else {
                tvName1.setVisibility(View.GONE);
                // The name separator is hidden when either name is missing, so it shows only when
                // both are present.
                vNameLine.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(group.getSelectedNameCard())) {
                temp = true;
                tvName2.setText(group.getSelectedNameCard());
            } else {
                tvName2.setVisibility(View.GONE);
                vNameLine.setVisibility(View.GONE);
            }
            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvRanking = view.findViewById(R.id.tv_ranking);
            TextView tvDiffValue = view.findViewById(R.id.tv_diff_value);
            TextView tvDiff = view.findViewById(R.id.tv_diff);
            tvRanking.setText(String.valueOf(group.getRanking()));
            tvDiffValue.setText(String.valueOf(group.getDiffValue()));
            // Ranking 1 shows the gap to the next entry; any other ranking shows the gap to the
            // entry above.
            tvDiff.setText(group.getRanking() == 1 ? "下一名距您仅差" : "离上一名仅差");
            View layoutDiff = view.findViewById(R.id.layout_diff);
            // The gap block shows only when assistanceVipList has more than one entry; with one
            // entry or none it is hidden.
            layoutDiff.setVisibility(assistanceVipBean != null && CollectionUtil.getSize(assistanceVipBean.assistanceVipList) > 1 ? View.VISIBLE : View.GONE);
            tvTitle.setText(text2);
            // 56dp below the names when any name card is shown, 74dp when none is.
            if (temp) {
                MarginLayoutParams layoutParams = (MarginLayoutParams) vLine.getLayoutParams();
                layoutParams.topMargin = ScreenUtils.dp2px(getContext(), 56);
                vLine.setLayoutParams(layoutParams);
            } else {
                MarginLayoutParams layoutParams = (MarginLayoutParams) vLine.getLayoutParams();
                layoutParams.topMargin = ScreenUtils.dp2px(getContext(), 74);
                vLine.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // The flag also covers downloads still running, whose posts would arrive after
        // removeCallbacksAndMessages has cleared the queue.
        destroyed = true;
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }
}
