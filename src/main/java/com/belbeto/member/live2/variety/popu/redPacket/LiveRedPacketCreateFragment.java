/*
 * Form for one kind of red packet: it reads a live record and an int type from its arguments and
 * builds a LiveGiveRedPacketRequest whose packetNum and totalAmount follow the count and amount
 * fields as the user types. The text watchers pass those values to setTips and setPrice. setTips
 * warns when the average per packet falls below 1, and setPrice enables the send button only while
 * both fields hold text. Tapping the button copies the wish text into the request and hands it to
 * a presenter that is created on first use. A callback code of -1 posts "red_packet_suc" on the
 * event bus, which LiveRedPacketCreatePopup observes and closes on.
 */
package com.belbeto.member.live2.variety.popu.redPacket;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.live2.variety.popu.redPacket.bean.LiveGiveRedPacketRequest;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.utils.GiftInputFilterMinMax;

import java.math.BigDecimal;

public class LiveRedPacketCreateFragment extends LiveRedPacketCreateBaseFragment implements IPresenterListener {
    public static final String LIVE_DATA = "live_data";
    public static final String TYPE = "type";
    private TextView tv_online, tv_price, tvTips;
    private EditText et_count, et_price, et_content;

    private ImageView iv_clear;
    private View layout_btn, layoutCount;
    private LiveGiveRedPacketRequest request;
    private LiveBean liveBean;
    private boolean isNeedFocus;

    /**
     * The type is stored with putSerializable as a boxed Integer, and initData reads it back with
     * getInt.
     */
    public static Bundle getBundle(LiveBean live, int type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(LIVE_DATA, live);
        bundle.putSerializable(TYPE, type);
        return bundle;
    }

    public static LiveRedPacketCreateFragment newInstance(LiveBean live, int type) {
        LiveRedPacketCreateFragment fragment = new LiveRedPacketCreateFragment();
        Bundle bundle = getBundle(live, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.frgament_live_red_packet_create;
    }

    private LiveRedPacketPresenter presenter;

    /**
     * The presenter is created only on first use and receives liveBean at that moment, so initData
     * must already have run. This fragment is its listener, so results arrive in
     * onRemoteDataCallBack.
     */
    public LiveRedPacketPresenter getPresenter() {
        if (presenter == null) {
            presenter = new LiveRedPacketPresenter(getContext(), getLifecycle(), liveBean, this);
        }
        return presenter;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Each initData call builds a new request. packetType comes from the type argument, and
        // liveBroadcastId stays null when there is no live record.
        request = new LiveGiveRedPacketRequest();
        if (getArguments() != null) {
            liveBean = (LiveBean) getArguments().getSerializable(LIVE_DATA);
            int type = getArguments().getInt(TYPE);
            request.packetType = type;
        }
        request.liveBroadcastId = liveBean == null ? null : liveBean.getStreamId();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        layout_btn = view.findViewById(R.id.layout_btn);

        et_count = view.findViewById(R.id.et_count);
        tv_price = view.findViewById(R.id.tv_price);
        et_price = view.findViewById(R.id.et_price);
        et_content = view.findViewById(R.id.et_content);

        iv_clear = view.findViewById(R.id.iv_clear);
        tv_online = view.findViewById(R.id.tv_online);
        tvTips = view.findViewById(R.id.tv_tips);

        layoutCount = view.findViewById(R.id.layout_count);
        // The wish text is cut at 20 characters, and the count and amount fields get
        // GiftInputFilterMinMax with bounds 0..999 and 0..99999.
        et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        et_count.setFilters(new InputFilter[]{new GiftInputFilterMinMax(0, 999)});
        et_price.setFilters(new InputFilter[]{new GiftInputFilterMinMax(0, 99999)});

        addOnClickListener(R.id.layout_btn, R.id.iv_clear);

        et_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty or non-numeric text parses to zero, so clearing the field leaves packetNum
                // at 0 instead of keeping the old value.
                try {
                    request.packetNum = new BigDecimal(editable.toString());
                } catch (NumberFormatException e) {
                    request.packetNum = new BigDecimal("0");
                }
                // A lone "0" is wiped. That setText fires this watcher again with empty text,
                // which parses to 0 and then runs setTips and setPrice, so the early return does
                // not skip the refresh.
                if (editable.toString().equals("0")) {
                    et_count.setText("");
                    return;
                }
                setTips();
                setPrice();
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
            public void afterTextChanged(Editable editable) {
                try {
                    request.totalAmount = new BigDecimal(editable.toString());
                } catch (NumberFormatException e) {
                    request.totalAmount = new BigDecimal("0");
                }
                // The zero handling matches the count watcher. Here setPrice runs before setTips,
                // but both read the same request fields.
                if (editable.toString().equals("0")) {
                    et_price.setText("");
                    return;
                }
                setPrice();
                setTips();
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
            public void afterTextChanged(Editable editable) {
                iv_clear.setVisibility(TextUtils.isEmpty(editable.toString()) ? View.GONE : View.VISIBLE);
            }
        });
        // These defaults keep setPrice and setTips free of nulls before the user types, since
        // setPrice calls toPlainString on totalAmount.
        if (request.packetNum == null) request.packetNum = new BigDecimal("0");
        if (request.totalAmount == null) request.totalAmount = new BigDecimal("0");
        setPrice();
        setCount(liveBean.getOnlineMemberNum());
        // isNeedFocus is true only if an earlier autoFocusEditText call threw, so the focus
        // request is retried once the views exist.
        if (isNeedFocus) {
            autoFocusEditText();
        }
    }

    // Shows the tip when the average amount per packet is below 1.
    private void setTips() {
        try {
            // b is true only when both values are non-zero and totalAmount divided by packetNum,
            // cut to two decimals, is below 1. For example, 5 over 10 gives 0.50, which shows the
            // tip and selects layoutCount, while 10 over 10 gives 1.00, which hides it. The zero
            // checks come first so the division never divides by zero.
            boolean b = !(request.totalAmount.doubleValue() == 0 || request.packetNum.doubleValue() == 0 || !(request.totalAmount.divide(request.packetNum, 2, BigDecimal.ROUND_DOWN).doubleValue() < 1));
            tvTips.setVisibility(!b ? View.GONE : View.VISIBLE);
            layoutCount.setSelected(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setPrice() {
        tv_price.setText(request.totalAmount.toPlainString());
        // The button depends on the raw field text, not on the parsed request values.
        layout_btn.setEnabled(et_count.getText().toString().length() > 0 && et_price.getText().toString().length() > 0);
    }

    public void setCount(int count) {
        // One is added before formatting, so an online count of 99 is shown as the formatted 100.
        tv_online.setText(LiveCommonUtils.countFormat(count + 1));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_btn:
                // The wish text is read only at tap time, because the content watcher only toggles
                // the clear icon.
                request.wishContent = et_content.getText().toString();
                getPresenter().giveRedPacket(request);
                break;
            case R.id.iv_clear:
                et_content.setText("");
                break;
            default:
                super.onClick(v);
                break;
        }

    }

    @Override
    public void autoFocusEditText() {
        // If requestFocus throws, for instance while et_count is still null before initView,
        // isNeedFocus stays true and initView retries the call.
        try {
            et_count.requestFocus();
            isNeedFocus = false;
        } catch (Exception e) {
            isNeedFocus = true;
        }
    }

    @Override
    public void onRemoteDataCallBack(int code, Object value) {
        // Only code -1 is handled, and any other code leaves the form as it is. The null payload
        // is enough because the observer ignores it.
        if (code == -1) {
            LiveEventBus.get("red_packet_suc").post(null);
        }
    }
}
