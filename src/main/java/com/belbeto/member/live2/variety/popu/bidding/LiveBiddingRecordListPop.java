/*
 * A bottom popup that shows the bid records for one bidding item, identified by the id passed in,
 * together with that item's product header and status. Setup in find builds the presenter, views,
 * list and countdown. delayLoadData then makes the first biddingRecord request. Each response
 * refills the list and header and decides whether the countdown runs. When an active countdown
 * reaches zero, the same request runs again, so the status and list refresh without user action.
 * The shared countdownHelp and views must exist before any response arrives.
 */
package com.belbeto.member.live2.variety.popu.bidding;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.LiveBiddingGoodsBean;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.LiveCountDownHelp;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.GlideUtil;

import java.text.MessageFormat;

public class LiveBiddingRecordListPop extends FitPop {

    private RecyclerView recyclerView;
    private LiveBiddingRecordAdapter liveListSetAdapter;
    private LiveBiddingPresenter presenter;
    private LiveCountDownHelp countDownHelp;
    /**
     * Id sent with every biddingRecord request, both on first load and on each refresh after the
     * countdown ends.
     */
    private String mId;
    private RTextView tv_status, tv_time;
    /**
     * When this equals 1, the bid count title and value are shown. Any other value leaves them as
     * the layout defines them.
     */
    private int fromType;

    public LiveBiddingRecordListPop(Context mContext, String id, int fromType) {
        super(mContext);
        this.mId = id;
        this.fromType = fromType;
    }

    public static void show(Context context, String id, int fromType) {
        new LiveBiddingRecordListPop(context, id, fromType).show(true);
    }

    @Override
    public void find(View contentView) {
        super.find(contentView);
        presenter = new LiveBiddingPresenter(getContext(), getLifecycle(), null);

        // In landscape the container's corners are set to zero radius.
        if (isLandscape()) {
            ((RConstraintLayout) findViewById(R.id.constraintLayout)).getHelper().setCornerRadius(0, 0, 0, 0);
        }
        initUi();
        initRecycler();
        // The countdown is created here, before any request is made, because the getData callback
        // calls countDownHelp.start and would fail if the helper did not yet exist.
        initCountTime();
    }

    private void initUi() {
        tv_status = findViewById(R.id.tv_status);
        tv_time = findViewById(R.id.tv_time);
        recyclerView = findViewById(R.id.recycler_view);
        findViewById(R.id.btn_back).setOnClickListener(v -> dismiss());
    }

    private void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        liveListSetAdapter = new LiveBiddingRecordAdapter(R.layout.item_bidding_record);
        // This empty layout, with its drawable and no-record text, is what the list shows when a
        // response carries no bid records.
        liveListSetAdapter.setEmptyLayoutContent(R.layout.empty_live_bidding, R.drawable.empty_live_bidding, "暂无记录", "", null);
        recyclerView.setAdapter(liveListSetAdapter);

    }

    @Override
    protected void delayLoadData() {
        if (fromType == 1) {
            findViewById(R.id.tv_num_title).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_num).setVisibility(View.VISIBLE);
        }
        // The first request is made here and not in find, so data loading starts only after setup
        // is done.
        getData();
    }

    private void getData() {
        presenter.biddingRecord(mId, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int eCode, Object o) {
                LiveBiddingGoodsBean data = (LiveBiddingGoodsBean) o;
                // A null response returns early: the list, header and timer keep whatever they
                // showed before.
                if (data == null) {
                    return;
                }
                liveListSetAdapter.setLoadMoreData2(data.getBidRecordList(), false, 10);
                tv_status.setText(data.getTypeStr());
                ((TextView) findViewById(R.id.tv_product_name)).setText(data.getProductName());
                ((TextView) findViewById(R.id.tv_low_price)).setText(data.getProductLowPrice());
                ((TextView) findViewById(R.id.tv_add_price)).setText(data.getProductAddPrice());
                ((TextView) findViewById(R.id.tv_num)).setText(data.getBidNumber());
                GlideUtil.load(getContext(), (ImageView) findViewById(R.id.img_product), UrlUtil.getFormatUrl(data.getUrl(), 106, 106));

                // The timer is hidden before the type check, so a refresh after bidding has ended
                // leaves it hidden. Only the active-bidding branch shows it again.
                tv_time.setVisibility(GONE);
                if (data.getType() == LiveBiddingGoodsBean.type_bidding) {
                    tv_time.setVisibility(VISIBLE);
                    tv_status.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.color_fa4377));
                    // Seconds left are turned into milliseconds for the countdown, for example 45
                    // becomes 45000. The long literal keeps the multiplication in long range.
                    countDownHelp.start(data.getSecond() * 1000L);
                } else {
                    tv_status.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.color_999999));
                }
            }
        });
    }

    private void initCountTime() {
        countDownHelp = new LiveCountDownHelp();
        countDownHelp.init(getLifecycle());

        countDownHelp.addOnCountDownTimeListener(new LiveCountDownHelp.IonCountDownTimeListener() {
            @Override
            public void onCountDownTime(boolean complete, String[] timeStr) {
                // The countdown text is built from the second and third parts of the time array,
                // joined with a colon.
                tv_time.setText(MessageFormat.format("{0}:{1}", timeStr[1], timeStr[2]));
                // On completion the records are fetched again, so the header status and colour
                // change to the non-bidding state reported by the server.
                if (complete) {
                    getData();
                }
            }
        });
    }


    @Override
    public int getPopupHeight() {
        // The popup takes 65% of screen height, truncated to an int. For example, 2000 px gives
        // 1300 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.65);
    }

    @Override
    public int getLandscapeLayoutId() {
        // Landscape and portrait use the same layout; only the corner radius differs, as set in
        // find.
        return R.layout.pop_live_bidding_record;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_bidding_record;
    }
}
