/*
 * Centered modal that shows an incoming red packet's sender avatar, name and wish, and grabs the
 * packet when the background image is tapped. create picks the XPopup options by screen
 * orientation. A presenter result with code -2 and a detail bean opens LiveRedPacketResultPopup
 * and closes this popup. The close buttons and system message types 5, 6 and 11 also close it.
 */
package com.belbeto.member.live2.variety.popu.redPacket;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.variety.popu.redPacket.bean.LiveRedPacketDetailBean;
import com.belbeto.member.live2.variety.popu.redPacket.bean.LiveRedPacketMsg;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CommonUtils;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class LiveRedPacketOpenPopup extends CenterPopupView implements IPresenterListener {
    private TextView tvWishContent, tvName;
    private ImageView ivAvatar, ivClose, ivClose2;

    private LiveRedPacketMsg liveRedPacketMsg;
    private LiveBean liveBean;

    public static LiveRedPacketOpenPopup create(Context context,LiveBean liveBean, LiveRedPacketMsg msg) {
        // If the orientation cannot be read, portrait is assumed. Landscape uses view mode with no
        // navigation bar. Outside touches and the back key never close the popup, so only the
        // close buttons, the event or a grab result do.
        int ori;
        try {
            ori = context.getResources().getConfiguration().orientation;
        } catch (Exception e) {
            e.printStackTrace();
            ori = Configuration.ORIENTATION_PORTRAIT;
        }
        boolean land = ori == Configuration.ORIENTATION_LANDSCAPE;
        return (LiveRedPacketOpenPopup) new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .hasNavigationBar(!land)
                .isViewMode(land)
                .asCustom(new LiveRedPacketOpenPopup(context, liveBean,msg));
    }

    private LiveRedPacketPresenter presenter;

    /**
     * The presenter is created on first use with this popup as its listener, so grab results come
     * back to onRemoteDataCallBack.
     */
    public LiveRedPacketPresenter getPresenter() {
        if (presenter == null) {
            presenter = new LiveRedPacketPresenter(getContext(), getLifecycle(),liveBean,this);
        }
        return presenter;
    }

    public LiveRedPacketOpenPopup(Context context, LiveBean liveBean,LiveRedPacketMsg liveRedPacketMsg) {
        super(context);
        this.liveRedPacketMsg = liveRedPacketMsg;
        this.liveBean = liveBean;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // A null message closes the popup before any view lookup, so the code below can rely on
        // liveRedPacketMsg being set.
        if (liveRedPacketMsg == null) {
            dismiss();
            return;
        }
        tvWishContent = findViewById(R.id.tv_wish_content);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvName = findViewById(R.id.tv_name);
        ivClose = findViewById(R.id.iv_close);
        ivClose2 = findViewById(R.id.iv_close2);
        // Only one close button is visible at a time: iv_close in portrait and iv_close2 in
        // landscape.
        ivClose.setVisibility(CommonUtils.isLandscape(getContext()) ? View.GONE : View.VISIBLE);
        ivClose2.setVisibility(CommonUtils.isLandscape(getContext()) ? View.VISIBLE : View.GONE);
        ivClose.setOnClickListener(view -> {
            dismiss();
        });
        ivClose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LiveEventBus.get("im_send", LiveSystemMsgBean.class).observe(this, new Observer<LiveSystemMsgBean>() {
            @Override
            public void onChanged(LiveSystemMsgBean liveSystemMsgBean) {
                if (liveSystemMsgBean == null) {
                    return;
                }
                int type = liveSystemMsgBean.getType();
                if (type == 5 || type == 6 || type == 11) {
                    dismiss();
                }
            }
        });

        findViewById(R.id.iv_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The packet id, type and wish from the message are passed to robRedPacket, along
                // with true.
                getPresenter().robRedPacket(liveRedPacketMsg.getRedPacketId(), liveRedPacketMsg.getPacketType(), liveRedPacketMsg.getWishContent(),true);
            }
        });
        // The avatar path goes through UrlUtil.getConverImageUrl before Glide loads it.
        GlideUtil.load(ivAvatar.getContext(), ivAvatar, UrlUtil.getConverImageUrl(liveRedPacketMsg.getAvatar()));
        tvName.setText(liveRedPacketMsg.getNickname());
        tvWishContent.setText(liveRedPacketMsg.getWishContent());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_live_red_packet_open;
    }

    @Override
    public void onRemoteDataCallBack(int code, Object value) {
        // Only code -2 with a LiveRedPacketDetailBean value is handled. The result popup opens on
        // this popup's context before this popup closes, and any other result leaves it open so
        // the user can tap again.
        if (code == -2) {
            if (value instanceof LiveRedPacketDetailBean) {
                LiveRedPacketDetailBean liveRedPacketDetailBean = (LiveRedPacketDetailBean) value;
                LiveRedPacketResultPopup.show(getContext(), liveRedPacketDetailBean, null);
                dismiss();
            }
        }
    }
}
