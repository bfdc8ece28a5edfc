/*
 * Shows the outcome of a rob: the name and avatar from the detail bean, the amount drawn, either
 * the draw progress or how long the packet took to empty, and the list of people who drew. show
 * passes the caller's SimpleCallback to the popup, so the caller can act when it is dismissed.
 * onCreate dismisses at once when there is no detail bean; otherwise it finds the views, wires the
 * close and event handlers, builds the list and fills everything in setData. Like the record
 * popup, it closes on im_send events of the same four types.
 */
package com.belbeto.member.live2.variety.popu.redPacket;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.variety.popu.redPacket.adapter.LiveRedPacketResultAdapter;
import com.belbeto.member.live2.variety.popu.redPacket.bean.LiveRedPacketDetailBean;
import com.belbeto.member.my.MywalletActivity;
import com.belbeto.member.tool.CommonUtils;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.CustomDecoration;
import com.vallevan.baselib.tools.GlideUtil;

/**
 * 红包抢到时 结果的展示
 */
public class LiveRedPacketResultPopup extends CenterPopupView {
    private ImageView ivClose;
    private ImageView ivClose2;
    private View groupPrice;
    private TextView tvKfb;
    private View tvFinish;
    private TextView tvCount;
    private RecyclerView recyclerview;
    private LiveRedPacketResultAdapter adapter;

    private LiveRedPacketDetailBean detailBean;
    private TextView tvName;
    private ImageView ivAvatar;

    /**
     * The callback gets this popup's lifecycle events; the record popup uses onDismiss to refresh
     * its list.
     */
    public static void show(Context mContext, LiveRedPacketDetailBean detailBean, SimpleCallback callback) {
        new XPopup.Builder(mContext)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .setPopupCallback(callback)
                .asCustom(new LiveRedPacketResultPopup(mContext, detailBean))
                .show();
    }

    public LiveRedPacketResultPopup(Context context, LiveRedPacketDetailBean detailBean) {
        super(context);
        this.detailBean = detailBean;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_live_red_packet_result;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Dismissing before any view lookup keeps setData from ever reading a null bean.
        if (detailBean == null) {
            dismiss();
            return;
        }
        tvName = findViewById(R.id.tv_name);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvKfb = findViewById(R.id.tv_kfb);
        groupPrice = findViewById(R.id.group_price);
        tvFinish = findViewById(R.id.tv_finish);
        tvCount = findViewById(R.id.tv_count);
        ivClose = findViewById(R.id.iv_close);
        ivClose2 = findViewById(R.id.iv_close2);
        ivClose.setVisibility(CommonUtils.isLandscape(getContext()) ? GONE : VISIBLE);
        ivClose2.setVisibility(CommonUtils.isLandscape(getContext()) ? VISIBLE : GONE);
        ivClose.setOnClickListener(view -> dismiss());
        ivClose2.setOnClickListener(view -> dismiss());

        // Tapping tv_intro opens the wallet screen without closing the popup.
        findViewById(R.id.tv_intro).setOnClickListener(view -> {
            MywalletActivity.toActivity(getContext());
        });

        // Closes this popup on the same four im_send message types as the record popup.
        LiveEventBus.get("im_send", LiveSystemMsgBean.class).observe(this, new Observer<LiveSystemMsgBean>() {
            @Override
            public void onChanged(LiveSystemMsgBean msgBean) {
                if (msgBean == null) {
                    return;
                }
                int type = msgBean.getType();
                if (type == 5
                        || type == 6
                        || type == 11
                        || type == 1200) {
                    dismiss();
                }
            }
        });
        iniRecyclerView();
        setData();
    }

    private void iniRecyclerView() {
        adapter = new LiveRedPacketResultAdapter();

        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.addItemDecoration(new CustomDecoration(getContext(), LinearLayoutManager.VERTICAL, R.drawable.shape_pure_f8efea_1dp, R.color.color_f8efea, 1));
        recyclerview.setAdapter(adapter);
    }

    private void setData() {
        tvName.setText(detailBean.getNickname());
        GlideUtil.load(ivAvatar.getContext(), ivAvatar, UrlUtil.getConversionUrl(detailBean.getAvatar()));


        // The amount text is set even when it is zero; a zero amount then hides the price group
        // and shows the finish view instead.
        tvKfb.setText(detailBean.getDrawAmount() + "");
        if (detailBean.getDrawAmount() == 0) {
            groupPrice.setVisibility(GONE);
            tvFinish.setVisibility(VISIBLE);
        } else {
            groupPrice.setVisibility(VISIBLE);
            tvFinish.setVisibility(GONE);
        }

        // When the drawn count equals the total, shows the total and the time taken, otherwise
        // drawn over total. useTime 45 gives "45秒", while 150 gives 150 / 60 = 2, so "2分钟", with
        // the remaining seconds dropped.
        if (detailBean.getRedPacketNum() == detailBean.getDrawedNum()) {
            long userTime = detailBean.getUseTime();
            String time = userTime + "秒";
            if (userTime >= 60) {
                time = (userTime / 60) + "分钟";
            }
            tvCount.setText(String.format("%s个红包，%s被抢完", detailBean.getDrawedNum(), time));
        } else {
            tvCount.setText(String.format("领取%s/%s个", detailBean.getDrawedNum(), detailBean.getRedPacketNum()));
        }
        // Replaces the adapter's data with the list of people who drew.
        adapter.setNewInstance(detailBean.getDrawPeopleList());
    }


}
