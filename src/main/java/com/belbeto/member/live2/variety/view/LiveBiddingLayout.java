/*
 * Shows a collapsible live-auction card for one product. The card holds its status, cover image,
 * the viewer's own bid, a countdown or start time, and up to three bidders' avatars and amounts. A
 * host calls init once with a lifecycle owner, a fragment manager and an outside expand button,
 * then feeds data through setData. It can also call getBidding, which fetches through the
 * presenter and passes the result back into setData. Collapsing hides the card and shows the
 * expand button only while data is held; expanding does the reverse and records the state in the
 * LiveBean. The bid button opens the detail pop-up before the auction starts, or places a bid
 * while it runs.
 */
package com.belbeto.member.live2.variety.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.variety.bean.LiveBiddingBean;
import com.belbeto.member.live2.variety.bean.LiveBiddingGoodsBean;
import com.belbeto.member.live2.variety.popu.bidding.LiveBiddingPop;
import com.belbeto.member.live2.variety.popu.bidding.LiveBiddingPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.LiveCountDownHelp;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.GlideUtil;

import java.text.MessageFormat;
import java.util.List;

public class LiveBiddingLayout extends ConstraintLayout {

    private View button_expand;
    private LiveBean liveBean;
    /**
     * Set from the stream id by the two-argument setData or directly by getBidding, and used as
     * the id for bids and for the detail pop-up.
     */
    public String liveBroadcastId;
    private Context context;
    private RTextView tv_status;
    private RTextView btn_bid;
    private ImageView btn_close;
    private RTextView tv_time;
    private TextView tv_line;
    private RTextView tv_my_price;
    private TextView tv_start_time;
    private LiveCountDownHelp countDownHelp;
    private TextView tv_product_name;
    private ImageView iv_head_01;
    private ImageView iv_head_02;
    private ImageView iv_head_03;
    private TextView tv_amount_01;
    private TextView tv_amount_02;
    private TextView tv_amount_03;
    /**
     * Last value given to setData, null when the card has nothing to show; it decides whether
     * collapsing shows the expand button and whether later bidder-list pushes apply.
     */
    private LiveBiddingBean mData;
    private FragmentManager fragmentManager;
    private LiveBiddingPresenter presenter;

    public LiveBiddingLayout(Context context) {
        this(context, null);
    }

    public LiveBiddingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveBiddingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_live_bidding, this);
        tv_status = findViewById(R.id.tv_status);
        btn_bid = findViewById(R.id.btn_bid);
        btn_close = findViewById(R.id.btn_close);
        tv_time = findViewById(R.id.tv_time);
        tv_line = findViewById(R.id.tv_line);
        tv_my_price = findViewById(R.id.tv_my_price);

        tv_start_time = findViewById(R.id.tv_start_time);
        tv_product_name = findViewById(R.id.tv_product_name);
        iv_head_01 = findViewById(R.id.iv_head_01);
        iv_head_02 = findViewById(R.id.iv_head_02);
        iv_head_03 = findViewById(R.id.iv_head_03);
        tv_amount_01 = findViewById(R.id.tv_amount_01);
        tv_amount_02 = findViewById(R.id.tv_amount_02);
        tv_amount_03 = findViewById(R.id.tv_amount_03);
    }

    /**
     * Must run before any setData call, because setData uses both button_expand and the countdown
     * helper created here. The presenter and the countdown are bound to the owner's lifecycle.
     */
    public void init(LifecycleOwner owner, FragmentManager fragmentManager, View button_expand) {
        this.fragmentManager = fragmentManager;
        this.button_expand = button_expand;
        presenter = new LiveBiddingPresenter(getContext(), owner.getLifecycle(), null);
        initClick();
        initCountTime(owner.getLifecycle());
    }

    public void setData(LiveBiddingBean liveBiddingBean, LiveBean liveBean) {
        this.liveBean = liveBean;
        // liveBean is dereferenced here, so this overload needs a non-null LiveBean.
        this.liveBroadcastId = liveBean.getStreamId();
        setData(liveBiddingBean);
    }

    public void setData(LiveBiddingBean data) {
        this.mData = data;
        // Null data collapses the card, and because mData is now null the expand button is hidden
        // as well.
        setExpand(data != null);
        if (data == null)
            return;
        tv_status.setText(data.getTypeStr());
        tv_product_name.setText(data.getProductName());
        tv_my_price.setText(String.valueOf(data.getBidPrice()));
        GlideUtil.loadRounded(getContext(), findViewById(R.id.iv_cover), UrlUtil.getFormatUrl(data.getUrl(), 72, 72));
        // Reset the timer, start-time text and all three bidder rows before applying the new
        // state, so nothing from a previous product stays on screen; only the bidding type
        // restarts the countdown.
        tv_time.setVisibility(GONE);
        tv_start_time.setVisibility(GONE);
        setShow(GONE, 3);
        countDownHelp.cancel();
        if (data.getType() == LiveBiddingGoodsBean.type_bidding) {
            tv_time.setVisibility(VISIBLE);
            tv_status.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.color_fa4377));
            // getSecond is taken as seconds and converted to milliseconds, e.g. 90 becomes 90000;
            // each tick then writes elements 1 and 2 of the helper's time array into tv_time.
            countDownHelp.start(data.getSecond() * 1000L);
        } else if (data.getType() == LiveBiddingGoodsBean.type_not_start) {
            tv_time.setVisibility(VISIBLE);
            tv_start_time.setVisibility(VISIBLE);
            // Before the start, the timer text is static: the duration passed through appendZero
            // with ":00" appended.
            tv_time.setText(MessageFormat.format("{0}:00", countDownHelp.appendZero(data.getDuration())));
            tv_start_time.setText(data.getStartTimeFormat());
            tv_status.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.color_ee7521));
        }
        // isInit is true here, so the product-id check in setUserListData is skipped.
        setUserListData(data, true);
        // The listener captures this data object and replaces the one set by the previous call;
        // for any other type a tap does nothing.
        btn_bid.setOnClickListener(view -> {
            if (data.getType() == LiveBiddingGoodsBean.type_not_start) {
                toDetail();
            } else if (data.getType() == LiveBiddingGoodsBean.type_bidding) {
                setBid(data);
            }
        });
    }

    /**
     * With isInit false (a later push), the update is ignored unless the card already holds data
     * for the same product id. Only lists of exactly one, two or three entries fill rows; a null
     * list changes nothing.
     */
    public void setUserListData(LiveBiddingBean data, boolean isInit) {
        if (!isInit && mData == null)
            return;
        if (!isInit && !TextUtils.equals(mData.getProductId(), data.getProductId()))
            return;
        List<LiveBiddingBean.Data> bidPeopleList = data.getBidPeopleList();
        if (bidPeopleList != null) {
            int length = bidPeopleList.size();
            if (length == 1) {
                setShow(VISIBLE, length);
                tv_amount_01.setText(MessageFormat.format("{0}", bidPeopleList.get(0).getBidPrice()));
                GlideUtil.load(getContext(), iv_head_01, UrlUtil.getFormatUrl(bidPeopleList.get(0).getAvatar(), 20, 20));
            } else if (length == 2) {
                setShow(VISIBLE, length);
                tv_amount_01.setText(MessageFormat.format("{0}", bidPeopleList.get(0).getBidPrice()));
                tv_amount_02.setText(MessageFormat.format("{0}", bidPeopleList.get(1).getBidPrice()));
                GlideUtil.load(getContext(), iv_head_01, UrlUtil.getFormatUrl(bidPeopleList.get(0).getAvatar(), 20, 20));
                GlideUtil.load(getContext(), iv_head_02, UrlUtil.getFormatUrl(bidPeopleList.get(1).getAvatar(), 20, 20));
            } else if (length == 3) {
                setShow(VISIBLE, length);
                tv_amount_01.setText(MessageFormat.format("{0}", bidPeopleList.get(0).getBidPrice()));
                tv_amount_02.setText(MessageFormat.format("{0}", bidPeopleList.get(1).getBidPrice()));
                tv_amount_03.setText(MessageFormat.format("{0}", bidPeopleList.get(2).getBidPrice()));
                GlideUtil.load(getContext(), iv_head_01, UrlUtil.getFormatUrl(bidPeopleList.get(0).getAvatar(), 20, 20));
                GlideUtil.load(getContext(), iv_head_02, UrlUtil.getFormatUrl(bidPeopleList.get(1).getAvatar(), 20, 20));
                GlideUtil.load(getContext(), iv_head_03, UrlUtil.getFormatUrl(bidPeopleList.get(2).getAvatar(), 20, 20));
            }
            // The divider follows emptiness alone, so it also shows for lists longer than three.
            tv_line.setVisibility(length == 0 ? GONE : View.VISIBLE);
        }
    }


    /**
     * The id is stored even when the call returns early. The result is cast to LiveBiddingBean and
     * sent through setData regardless of code, so a null result collapses the card.
     */
    public void getBidding(String liveBroadcastId) {
        this.liveBroadcastId = liveBroadcastId;
        if (presenter == null || TextUtils.isEmpty(liveBroadcastId))
            return;
        presenter.getBidding(liveBroadcastId, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int code, Object o) {
                setData((LiveBiddingBean) o);
            }
        });
    }

    /**
     * Relies on button_expand, which init sets just before calling this. A tap anywhere on the
     * card opens the detail pop-up, the close icon collapses, and the outside button expands.
     */
    private void initClick() {
        btn_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpand(false);
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toDetail();
            }
        });
        button_expand.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpand(true);
            }
        });
    }

    private void toDetail() {
        LiveBiddingPop.show(context, null, 1, 2, liveBroadcastId, false, false, -1, fragmentManager);
    }

    private void setExpand(boolean expand) {
        if (liveBean != null)
            liveBean.setBiddingExpand(expand);
        if (expand) {
            setVisibility(VISIBLE);
            button_expand.setVisibility(GONE);
        } else {
            setVisibility(GONE);
            button_expand.setVisibility(mData == null ? GONE : View.VISIBLE);
        }
    }

    /**
     * A bid price of 0 is treated as no bid yet: a confirmation dialog shows the product's low
     * price, and confirming bids that amount. Otherwise the add price is bid right away with no
     * dialog.
     */
    private void setBid(LiveBiddingBean bidding) {
        if (bidding.getBidPrice() == 0L) {
            CommonDialog dialog = new CommonDialog(context);
            dialog.setTitleContent("出价确认",
                    String.format("出价<font color='#FA4377'>%s</font>咖妃", bidding.getProductLowPrice()), Gravity.CENTER);
            dialog.setRightOnClickListener(() -> toBid(bidding, bidding.getProductLowPrice()));
            dialog.show();
        } else {
            toBid(bidding, bidding.getProductAddPrice());
        }
    }

    /**
     * The price string is parsed as a long for the request. On callback, whatever the code, it is
     * stored as an int bid price and shown, e.g. "150" is sent as 150 and then displayed as 150.
     */
    private void toBid(LiveBiddingGoodsBean data, String price) {
        presenter.bidding(liveBroadcastId, data.getProductId(), Long.parseLong(price), new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int code, Object o) {
                data.setBidPrice(Integer.parseInt(price));
                tv_my_price.setText(String.valueOf(data.getBidPrice()));
            }
        });
    }

    /**
     * Applies the visibility to the first length rows only; a length other than 1, 2 or 3 changes
     * nothing.
     */
    private void setShow(int visibility, int length) {
        if (length == 1) {
            iv_head_01.setVisibility(visibility);
            tv_amount_01.setVisibility(visibility);
        } else if (length == 2) {
            iv_head_01.setVisibility(visibility);
            tv_amount_01.setVisibility(visibility);

            iv_head_02.setVisibility(visibility);
            tv_amount_02.setVisibility(visibility);
        } else if (length == 3) {
            iv_head_01.setVisibility(visibility);
            tv_amount_01.setVisibility(visibility);

            iv_head_02.setVisibility(visibility);
            tv_amount_02.setVisibility(visibility);

            iv_head_03.setVisibility(visibility);
            tv_amount_03.setVisibility(visibility);
        }
    }

    /**
     * The helper is created once, so a second init keeps the first lifecycle and listener.
     */
    private void initCountTime(Lifecycle lifecycle) {
        if (countDownHelp == null) {
            countDownHelp = new LiveCountDownHelp();
            countDownHelp.init(lifecycle);
            countDownHelp.addOnCountDownTimeListener(new LiveCountDownHelp.IonCountDownTimeListener() {
                @Override
                public void onCountDownTime(boolean isFinish, String[] timeArr) {
                    tv_time.setText(MessageFormat.format("{0}:{1}", timeArr[1], timeArr[2]));
                }
            });
        }
    }
}
