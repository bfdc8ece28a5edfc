/*
 * Shows one auction product to a live audience and lets the viewer place bids on it. onCreate
 * reads the product id and flags from the arguments, normalLoad asks the presenter for the
 * product, and the result comes back through onRemoteDataCallBack with type 3, which renders the
 * product and wires the bid controls in setBid. A countdown updates the remaining-time label and
 * calls normalLoad again when it ends, so the status is refreshed from the server. Taps on
 * previous and next, and the product's type on every render, are posted to the "bidding_action"
 * event bus channel.
 */
package com.belbeto.member.live2.variety.popu.bidding;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.live2.room.pop.LiveTextContentPop;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.variety.bean.LiveBiddingGoodsBean;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.LiveCountDownHelp;
import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;

public class LiveBiddingFragment extends BaseFragment implements IPresenterListener {
    private TextView tv_bid_price;
    private LiveCountDownHelp countDownHelp;
    private String mProductId;
    private boolean hasPrevious;
    private boolean hasNext;
    private int toType;
    private int fromType;
    private boolean isHistory;
    private RCheckBox check_agreement;
    private RTextView btn_minus;
    private RTextView btn_plus;
    LiveBiddingPresenter presenter;

    /**
     * Packs all arguments into a Bundle for onCreate to read back. The product id is put with
     * putSerializable but read with getString, which works because the value is a String.
     */
    public static LiveBiddingFragment newInstance(String productId, int toType, int fromType, boolean hasPrevious, boolean hasNext, boolean isHistory) {
        LiveBiddingFragment fragment = new LiveBiddingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", productId);
        bundle.putBoolean("hasPrevious", hasPrevious);
        bundle.putBoolean("hasNext", hasNext);
        bundle.putInt("toType", toType);
        bundle.putInt("fromType", fromType);
        bundle.putBoolean("isHistory", isHistory);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.pop_live_audience_bidding;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: a null product id, false flags and
        // types of 0.
        if (getArguments() != null) {
            mProductId = getArguments().getString("data");
            hasPrevious = getArguments().getBoolean("hasPrevious");
            hasNext = getArguments().getBoolean("hasNext");
            toType = getArguments().getInt("toType");
            fromType = getArguments().getInt("fromType");
            isHistory = getArguments().getBoolean("isHistory");
        }
    }


    @Override
    protected void initView(View view) {
        // The presenter gets this fragment as its listener, so results from getBiddingGoods arrive
        // in onRemoteDataCallBack. It must exist before normalLoad runs.
        presenter = new LiveBiddingPresenter(getContext(), getLifecycle(), this);
        addOnClickListener(R.id.tv_previous, R.id.tv_next, R.id.tv_agreement);
        setVisibility(R.id.tv_previous, hasPrevious ? View.VISIBLE : View.GONE);
        setVisibility(R.id.tv_next, hasNext ? View.VISIBLE : View.GONE);
        check_agreement = view.findViewById(R.id.check_agreement);
        btn_minus = view.findViewById(R.id.btn_minus);
        btn_plus = view.findViewById(R.id.btn_plus);
        tv_bid_price = view.findViewById(R.id.tv_bid_price);
        // The bid count row is shown only for this pair of types; otherwise the layout's own
        // visibility is kept.
        if (toType == 2 && fromType == 1) {
            setVisibility(R.id.tv_num_title, View.VISIBLE);
            setVisibility(R.id.tv_num, View.VISIBLE);
        }

        // The countdown is built here, before any data arrives, because onRemoteDataCallBack calls
        // countDownHelp.start on it.
        initCountTime();
    }

    @Override
    protected void normalLoad() {
        // Also called by the countdown when it ends, which re-fetches the product and re-renders
        // it with its new type.
        presenter.getBiddingGoods(mProductId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_previous) {
            // -1 and -2 share this channel with the product type posted in onRemoteDataCallBack,
            // so receivers can only tell navigation from status by the value.
            LiveEventBus.get("bidding_action").post(-1);
        }
        if (v.getId() == R.id.tv_next) {
            LiveEventBus.get("bidding_action").post(-2);
        }
        if (v.getId() == R.id.tv_agreement) {
            LiveBiddingAgreementPop.show(mContext, CacheHelp.HTTP_BASE_URL + "api/pickUpAgreement.html", "到店自提商品协议");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRemoteDataCallBack(int type, Object data) {
        // Only callback type 3 is handled. Other types, and a null bean, leave the screen
        // unchanged.
        if (type == 3) {
            LiveBiddingGoodsBean bean = (LiveBiddingGoodsBean) data;
            if (bean == null) return;
            // Forcing the finished type here makes the branch below take the finish path, and the
            // type posted on the event bus is also finish.
            if (isHistory) {
                bean.setType(LiveBiddingGoodsBean.type_finish);
            }
            setText(R.id.tv_status, isHistory ? "历史商品" : bean.getTypeStr());
            setText(R.id.tv_product_name, bean.getProductName());
            setText(R.id.tv_product_description, bean.getProductDescribe());
            setText(R.id.tv_low_price, bean.getProductLowPrice());
            setText(R.id.tv_add_price, bean.getProductAddPrice());
            setText(R.id.tv_num, bean.getBidNumber());
            setText(R.id.tv_my_price, bean.getBidPrice() + "");
            GlideUtil.load(mContext, (ImageView) getView(R.id.img_product), UrlUtil.getFormatUrl(bean.getUrl(), 0, 0));
            setAddress(bean.getVipAddress());
            setBid(bean);
            // Everything is first reset to hidden or disabled, and the type branches below turn
            // back on only what they need. This matters on a re-render after the countdown ends,
            // when a bidding screen becomes finished.
            setVisibility(R.id.tv_time, View.GONE);
            setVisibility(R.id.tv_start_time, View.GONE);
            setVisibility(R.id.btn_bid_record, View.GONE);
            // When offType is 2 the agreement checkbox is hidden, and toBid then skips the
            // agreement check.
            setVisibility(R.id.check_agreement, bean.getOffType() == 2 ? View.GONE : View.VISIBLE);
            setVisibility(R.id.tv_agreement, bean.getOffType() == 2 ? View.GONE : View.VISIBLE);
            // btn_minus stays disabled even in the bidding state, because the box starts at its
            // floor. btn_plus enables it again.
            setEnabled(false, R.id.btn_bid, R.id.btn_minus, R.id.btn_plus);
            LiveEventBus.get("bidding_action").post(bean.getType());
            if (bean.getType() == LiveBiddingGoodsBean.type_bidding) {
                if (toType == 1) setVisibility(R.id.rcl_bottom_price, View.VISIBLE);
                setVisibility(R.id.tv_time, View.VISIBLE);
                setVisibility(R.id.btn_bid_record, View.VISIBLE);
                setEnabled(true, R.id.btn_bid, R.id.btn_plus);
                setBgRoundResource(R.id.tv_status, R.drawable.icon_live_bidding);
                // getSecond is in seconds and the countdown takes milliseconds. For example, 90
                // becomes 90000.
                countDownHelp.start(bean.getSecond() * 1000L);
            } else if (bean.getType() == LiveBiddingGoodsBean.type_not_start) {
                if (toType == 1) setVisibility(R.id.rcl_bottom_price, View.VISIBLE);
                setVisibility(R.id.tv_time, View.VISIBLE);
                setVisibility(R.id.tv_start_time, View.VISIBLE);
                // The duration is shown as whole minutes. For example, a duration of 5 becomes
                // "05:00".
                setText(R.id.tv_time, countDownHelp.appendZero(bean.getDuration()) + ":00");
                setText(R.id.tv_start_time, bean.getStartTimeFormat());
                setBgRoundResource(R.id.tv_status, R.drawable.icon_live_bidding_unstart);
            } else if (bean.getType() == LiveBiddingGoodsBean.type_finish) {
                if (toType == 1) setVisibility(R.id.rcl_bottom_price, View.GONE);
                setVisibility(R.id.btn_bid_record, View.VISIBLE);
                setBgRoundResource(R.id.tv_status, R.drawable.icon_live_bidding_end);
            } else {
                if (toType == 1) setVisibility(R.id.rcl_bottom_price, View.GONE);
                setBgRoundResource(R.id.tv_status, R.drawable.icon_live_bidding_end);
            }
        }
    }

    /**
     * The selected state tells a filled address apart from the placeholder prompt shown when the
     * address is empty.
     */
    final void setAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            setSelected(false, R.id.edit_location);
            setText(R.id.edit_location, "请填写您的包厢号或座位号");
        } else {
            setSelected(true, R.id.edit_location);
            setText(R.id.edit_location, address);
        }
    }

    /**
     * Wires every bid control to this bean. setOnClickListener replaces any earlier listener, so
     * after each reload the controls act on the latest bean.
     */
    private void setBid(LiveBiddingGoodsBean bean) {

        if (bean.getBidPrice() == 0) {
            setText(R.id.tv_bid_price, bean.getProductLowPrice());//首次出价的情况是底价开始
        } else {
            setText(R.id.tv_bid_price, bean.getProductAddPrice());//每次加价
        }

        btn_minus.setOnClickListener(v -> {
            // The floor is the same value the box started at. With a floor of 100, a box at 101
            // becomes 100 and minus is disabled; a box already at 100 gives 99, which is below the
            // floor, so minus is disabled and the text is left as it is.
            int price = Integer.parseInt(getTextById(R.id.tv_bid_price)) - 1;
            int floor = Integer.parseInt(bean.getBidPrice() == 0 ? bean.getProductLowPrice() : bean.getProductAddPrice());
            if (price < floor) {
                btn_minus.setEnabled(false);
                return;
            }
            if (price == floor) btn_minus.setEnabled(false);
            setText(R.id.tv_bid_price, String.valueOf(price));
        });

        btn_plus.setOnClickListener(v -> {
            // Plus always re-enables minus and has no upper limit.
            btn_minus.setEnabled(true);
            int price = Integer.parseInt(getTextById(R.id.tv_bid_price)) + 1;
            setText(R.id.tv_bid_price, String.valueOf(price));
        });

        getView(R.id.btn_bid).setOnClickListener(v -> {
            // Only the first bid, when bidPrice is 0, goes through a confirmation dialog. Later
            // bids are sent at once.
            if (bean.getBidPrice() == 0) {
                String textById = getTextById(R.id.tv_bid_price);
                CommonDialog dialog = new CommonDialog(mContext);
                dialog.setTitleContent("出价确认", String.format("出价<font color='#FA4377'>%s</font>咖妃", textById), Gravity.CENTER);
                dialog.setRightOnClickListener(() -> toBid(bean));
                dialog.show();
            } else toBid(bean);
        });

        tv_bid_price.setOnClickListener(v -> {
            String textById = getTextById(R.id.tv_bid_price);
            LiveTextContentPop.show(mContext, textById, "", "确定", 5, false, 1, false, 2, new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String data) {
                    // A typed value is rejected with a toast if it is below the low price on a
                    // first bid, or below the add price after that. Otherwise it replaces the box
                    // text.
                    if (TextUtils.isEmpty(data)) return;
                    if (bean.getBidPrice() == 0) {
                        if (Integer.parseInt(data) < Integer.parseInt(bean.getProductLowPrice())) {
                            CustomToast.showToast(mContext, "首次出价不得低于底价");
                            return;
                        }
                    } else if (Integer.parseInt(data) < Integer.parseInt(bean.getProductAddPrice())) {
                        CustomToast.showToast(mContext, "每次最低加价为" + bean.getProductAddPrice());
                        return;
                    }
                    setText(R.id.tv_bid_price, data);
                }
            });
        });

        getView(R.id.edit_location).setOnClickListener(v -> {
            String vipAddress = bean.getVipAddress();
            LiveTextContentPop.show(mContext, vipAddress, "请填写您的包厢号或座位号", "确定", 50, false, 1, false, new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String address) {
                    // The bean and the label are updated only when the presenter calls back,
                    // whatever type it reports.
                    presenter.biddingAddress(bean.getLiveBroadcastId(), address, (type, data) -> {
                        bean.setVipAddress(address);
                        setAddress(address);
                    });
                }
            });
        });

        getView(R.id.btn_bid_record).setOnClickListener(v -> {
            LiveBiddingRecordListPop.show(mContext, mProductId, fromType);
        });
    }

    private void toBid(LiveBiddingGoodsBean data) {
        // The agreement has to be ticked only while its checkbox is visible; see offType above.
        if (check_agreement.getVisibility() == View.VISIBLE && !check_agreement.isChecked()) {
            CustomToast.showToast(mContext, "请同意到店自提商品协议");
            return;
        }
        String price = getTextById(R.id.tv_bid_price);
        presenter.bidding(data.getLiveBroadcastId(), mProductId, Long.parseLong(price), new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int type, Object result) {
                // This check must come before setBidPrice, while bidPrice still shows whether this
                // was the first bid. With a low price of 100 and an add price of 10, a first bid
                // of 120 resets the box to 10 and shows 120 as my price.
                if (data.getBidPrice() == 0) {
                    setText(R.id.tv_bid_price, data.getProductAddPrice());
                }
                data.setBidPrice(Integer.parseInt(price));
                setText(R.id.tv_my_price, data.getBidPrice() + "");
            }
        });
    }

    /**
     * The listener shows only the minutes and seconds of the remaining time and drops the hours.
     * When the countdown ends, it reloads the product.
     */
    private void initCountTime() {
        countDownHelp = new LiveCountDownHelp();
        countDownHelp.init(getLifecycle());
        countDownHelp.addOnCountDownTimeListener(new LiveCountDownHelp.IonCountDownTimeListener() {
            @Override
            public void onCountDownTime(boolean isEnd, String[] dateArray) {
                // For example, dateArray {"00","04","05"} is shown as "04:05".
                setText(R.id.tv_time, dateArray[1] + ":" + dateArray[2]);
                if (isEnd) {
                    normalLoad();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
