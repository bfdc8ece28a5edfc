/*
 * Form for sending a lucky red packet, where the sender enters a packet count, a total amount and
 * a wish. initData must run first, since it fills the request with the LiveBean's stream id and
 * the packet type. Each field watcher then writes its parsed value into the request and refreshes
 * the total and the warning. The warning appears when splitting the total over the count would
 * give less than 1 per packet. Sending copies in the wish and hands the request to a presenter,
 * and success is broadcast on the "red_packet_suc" event channel.
 */
package com.belbeto.member.live2.variety.popu.redPacket;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.live2.variety.popu.redPacket.bean.LiveGiveRedPacketRequest;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.utils.GiftInputFilterMinMax;

import java.math.BigDecimal;
import java.util.List;
import java.util.Random;

/**
 * 拼手气红包
 */
public class LiveRedPacketCreate3Fragment extends LiveRedPacketCreateBaseFragment implements IPresenterListener {

    public static final String LIVE_DATA = "live_data";
    public static final String TYPE = "type";
    private LiveRedPacketPresenter presenter;
    private LiveGiveRedPacketRequest request;
    private LiveBean liveBean;
    /**
     * layoutCount is marked selected while the per-packet warning is shown.
     */
    private View layout_btn, layoutCount;
    private TextView tv_price, tv_online;
    private EditText et_price, et_count, et_content;
    private TextView tvTips;

    public static Bundle getBundle(LiveBean liveBean, int type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(LIVE_DATA, liveBean);
        bundle.putSerializable(TYPE, type);
        return bundle;
    }

    public static LiveRedPacketCreate3Fragment newInstance(LiveBean liveBean, int type) {
        LiveRedPacketCreate3Fragment fragment = new LiveRedPacketCreate3Fragment();
        fragment.setArguments(getBundle(liveBean, type));
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.frgament_live_red_packet_create3;
    }

    public LiveRedPacketPresenter getPresenter() {
        if (presenter == null) {
            presenter = new LiveRedPacketPresenter(getContext(), getLifecycle(), liveBean, this);
        }
        return presenter;
    }

    @Override
    protected void initData(Bundle extras) {
        super.initData(extras);
        request = new LiveGiveRedPacketRequest();
        if (getArguments() != null) {
            // An absent TYPE key reads as 0.
            liveBean = (LiveBean) getArguments().getSerializable(LIVE_DATA);
            int type = getArguments().getInt(TYPE);
            request.packetType = type;
        }
        // Stays null when no LiveBean was passed in.
        request.liveBroadcastId = liveBean != null ? liveBean.getStreamId() : null;
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        layout_btn = view.findViewById(R.id.layout_btn);
        et_count = view.findViewById(R.id.et_count);
        tv_price = view.findViewById(R.id.tv_price);
        et_price = view.findViewById(R.id.et_price);
        et_content = view.findViewById(R.id.et_content);
        tv_online = view.findViewById(R.id.tv_online);
        tvTips = view.findViewById(R.id.tv_tips);
        layoutCount = view.findViewById(R.id.layout_count);
        // The wish is capped at 20 characters, the count at 0–999 and the total at 0–99999.
        et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        et_count.setFilters(new InputFilter[]{new GiftInputFilterMinMax(0, 999)});
        et_price.setFilters(new InputFilter[]{new GiftInputFilterMinMax(0, 99999)});

        // iv_random fills the wish with a preset phrase.
        addOnClickListener(R.id.layout_btn, R.id.iv_random);
        et_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or non-numeric text counts as zero.
                try {
                    request.packetNum = new BigDecimal(s.toString());
                } catch (NumberFormatException e) {
                    request.packetNum = new BigDecimal("0");
                }
                // A lone "0" is wiped, which fires this watcher again with "". That text parses as
                // zero and refreshes the tip and the button.
                if (s.toString().equals("0")) {
                    et_count.setText("");
                } else {
                    setTips();
                    setPrice();
                }
            }
        });
        et_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // This form stores the whole amount as the total, not a per-packet amount.
                    request.totalAmount = new BigDecimal(s.toString());
                } catch (NumberFormatException e) {
                    request.totalAmount = new BigDecimal("0");
                }
                // Same zero handling as the count field. The order of setPrice and setTips does
                // not matter, since neither reads the other's output.
                if (s.toString().equals("0")) {
                    et_price.setText("");
                } else {
                    setPrice();
                    setTips();
                }
            }
        });
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Here the wish is required, so editing it must re-check whether the button can be
                // enabled.
                setPrice();
            }
        });
        // Fills in zero so setPrice and setTips have values before the user has typed anything.
        if (request.packetNum == null) {
            request.packetNum = new BigDecimal("0");
        }
        if (request.totalAmount == null) {
            request.totalAmount = new BigDecimal("0");
        }
        setPrice();
        // Expects initData to have set liveBean; the shown figure is the online count plus one.
        setCount(liveBean.getOnlineMemberNum());

        // Carries out a focus request that came in before the views existed.
        if (isNeedFocus) {
            autoFocusEditText();
        }
    }

    /**
     * 无效显示
     */
    private void setTips() {
        // The zero checks keep divide from being reached with a zero count. Any other exception is
        // only printed and leaves the tip as it was.
        try {
            // The average is cut down to two decimals. A total of 5 over 8 packets gives 0.62, so
            // the tip is shown. A total of 8 over 8 gives 1.00, so it is hidden.
            boolean show = request.totalAmount.doubleValue() != 0 && request.packetNum.doubleValue() != 0 &&
                    request.totalAmount.divide(request.packetNum, 2, BigDecimal.ROUND_DOWN).doubleValue() < 1;
            tvTips.setVisibility(show ? View.VISIBLE : View.GONE);
            layoutCount.setSelected(show);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 价格
     */
    private void setPrice() {
        // Shows the entered total as is, with no multiplication. The button also requires a
        // non-empty wish.
        tv_price.setText(request.totalAmount.toPlainString());
        layout_btn.setEnabled(et_count.getText().toString().length() > 0 && et_price.getText().toString().length() > 0 && et_content.getText().toString().length() > 0);
    }

    public void setCount(int count) {
        tv_online.setText(LiveCommonUtils.countFormat(count + 1));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_btn) {
            // The wish is read only at send time.
            request.wishContent = et_content.getText().toString();
            getPresenter().giveRedPacket(request);
        } else if (id == R.id.iv_random) {
            // Setting the text fires the wish watcher, so the send button is re-checked.
            List<String> tempList = Lists.newArrayList("发红包的人最帅", "前方高能预警", "爷青回", "弹幕护体", "恭喜发财，大吉大利");
            et_content.setText(tempList.get(new Random().nextInt(tempList.size())));
        } else super.onClick(v);
    }

    /**
     * Set when autoFocusEditText ran before initView, so initView retries it.
     */
    private boolean isNeedFocus;

    @Override
    public void autoFocusEditText() {
        // Before initView, et_count is still null, so requestFocus throws. The catch turns that
        // into a deferred request.
        try {

            et_count.requestFocus();
            isNeedFocus = false;
        } catch (Exception e) {
            isNeedFocus = true;
        }
    }


    /**
     * Other result codes are ignored, and the event carries no payload.
     */
    @Override
    public void onRemoteDataCallBack(int code, Object data) {
        if (code == -1) {
            //发送成功
            LiveEventBus.get("red_packet_suc").post(null);
        }

    }
}
