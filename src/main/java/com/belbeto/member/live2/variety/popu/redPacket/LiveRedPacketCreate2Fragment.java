/*
 * Form for sending a normal red packet, where the sender enters a packet count, a per-packet
 * amount and an optional wish. initData must run before initView, since it reads the LiveBean and
 * packet type from the arguments into a request object. The field watchers then write the parsed
 * numbers straight into that request, and setPrice recomputes the shown total and enables the send
 * button. Tapping the button copies in the wish text and passes the request to a presenter, and a
 * success callback broadcasts on the "red_packet_suc" event channel.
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

/**
 * 普通红包
 */
public class LiveRedPacketCreate2Fragment extends LiveRedPacketCreateBaseFragment implements IPresenterListener {

    public static final String LIVE_DATA = "live_data";
    public static final String TYPE = "type";
    /**
     * Created lazily by getPresenter, so it is built with whatever liveBean holds on first use.
     */
    private LiveRedPacketPresenter presenter;
    private LiveGiveRedPacketRequest request;
    private LiveBean liveBean;
    private View layout_btn;
    private TextView tv_price, tv_online;
    private EditText et_price, et_count, et_content;
    private ImageView iv_clear;

    /**
     * The type is stored as a serializable Integer, which getInt in initData still reads back.
     */
    public static Bundle getBundle(LiveBean liveBean, int type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(LIVE_DATA, liveBean);
        bundle.putSerializable(TYPE, type);
        return bundle;
    }

    public static LiveRedPacketCreate2Fragment newInstance(LiveBean liveBean, int type) {
        LiveRedPacketCreate2Fragment fragment = new LiveRedPacketCreate2Fragment();
        fragment.setArguments(getBundle(liveBean, type));
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.frgament_live_red_packet_create2;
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
        iv_clear = view.findViewById(R.id.iv_clear);
        tv_online = view.findViewById(R.id.tv_online);

        // The wish is capped at 20 characters, the count at 0–999 and the per-packet amount at
        // 0–99999.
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
            public void afterTextChanged(Editable s) {
                // Empty or non-numeric text counts as zero.
                try {
                    request.packetNum = new BigDecimal(s.toString());
                } catch (NumberFormatException e) {
                    request.packetNum = new BigDecimal("0");
                }
                // A lone "0" is wiped, which fires this watcher again with "". That text parses as
                // zero, and setPrice then disables the button.
                if (s.toString().equals("0")) {
                    et_count.setText("");
                } else {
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
                    request.singleAmount = new BigDecimal(s.toString());

                } catch (NumberFormatException e) {
                    request.singleAmount = new BigDecimal("0");
                }
                if (s.toString().equals("0")) {
                    et_price.setText("");
                } else {
                    setPrice();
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
                iv_clear.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });
        // Fills in zero so setPrice can multiply before the user has typed anything.
        if (request.packetNum == null) {
            request.packetNum = new BigDecimal("0");
        }
        if (request.singleAmount == null) {
            request.singleAmount = new BigDecimal("0");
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
     * 价格
     */
    private void setPrice() {
        // The total is count times per-packet amount, so 5 packets of 20 show 100. The button
        // needs both fields non-empty, but the wish may be left blank.
        BigDecimal bigDecimal = request.packetNum.multiply(request.singleAmount);
        tv_price.setText(bigDecimal.toPlainString());
        layout_btn.setEnabled(et_count.getText().toString().length() > 0 && et_price.getText().toString().length() > 0);
    }

    public void setCount(int count) {
        tv_online.setText(LiveCommonUtils.countFormat(count + 1));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_btn) {
            // The wish is read only at send time, not tracked by a watcher.
            request.wishContent = et_content.getText().toString();
            getPresenter().giveRedPacket(request);
        } else if (id == R.id.iv_clear) {
            et_content.setText("");
        } else super.onClick(v);
    }

    /**
     * Set when autoFocusEditText ran before initView, so initView retries it.
     */
    private boolean isNeedFocus;

    /**
     * Before initView, et_count is still null, so requestFocus throws. The catch turns that into a
     * deferred request.
     */
    @Override
    public void autoFocusEditText() {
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
