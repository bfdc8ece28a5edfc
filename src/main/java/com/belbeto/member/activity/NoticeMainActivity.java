package com.belbeto.member.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belbeto.member.R;
import com.belbeto.member.activity.bean.CountUnReadBean;
import com.belbeto.member.activity.presenter.NoticePresenter;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.AppUtils;
import com.vallevan.baselib.tools.DateUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * Message centre with a system entry and a trade entry. It shows the trade message's time, last
 * text and unread badge.
 */
public class NoticeMainActivity extends StatusBarAct implements IPresenterListener {

    private TextView tvSystemDot;
    private TextView tvTradeDot;
    private TextView tvSystemTime;
    private TextView tvTradeTime;
    private NoticePresenter present;
    private TextView tvTradeInfo;
    private TextView tvSystemInfo;

    /**
     * Sent to NoticeOfTradeActivity as the type to mark read. It is overwritten with the server
     * value when the first unread entry has type 100.
     */
    String msgType = "100";

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("消息");
        tvSystemDot = findViewById(R.id.tvSystemDot);
        tvTradeDot = findViewById(R.id.tvTradeDot);

        tvSystemTime = findViewById(R.id.tvSystemTime);
        tvTradeTime = findViewById(R.id.tvTradeTime);
        tvTradeInfo = findViewById(R.id.tvTradeInfo);
        tvSystemInfo = findViewById(R.id.tvSystemInfo);
        AppUtils.preventRepeatedClick(findViewById(R.id.constrainSystem), v -> {
            startActivity(NoticeOfSystemActivity.class, null);
        });
        AppUtils.preventRepeatedClick(findViewById(R.id.constrainTrade), v -> {
            Bundle bundle = new Bundle();
            bundle.putString("msgType", msgType);
            // Request code 22 is matched in onActivityResult to reload unread counts.
            startActivity2Result(NoticeOfTradeActivity.class, bundle, 22);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // NoticeOfTradeActivity sets result 100 after its read-all reply, so the badge is
        // refreshed only on that path.
        if (resultCode == 100 && requestCode == 22) {
            present.getCountUnRead();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_main;
    }

    @Override
    protected void initData() {
        present = new NoticePresenter(this, mLifecycle, this);
        present.getCountUnRead();
    }

    @Override
    public void onRemoteDataCallBack(int action, Object object) {
        // 1000 is the unread-count reply. Only the first entry is read, and only when its type is
        // 100.
        if (action == 1000 && object != null) {
            List<CountUnReadBean> countUnRead = (List<CountUnReadBean>) object;
            // With no entries the trade badge is hidden and the other trade fields keep their
            // text.
            if (countUnRead == null || countUnRead.size() == 0) {
                tvTradeDot.setVisibility(View.GONE);
                return;
            }

            if (countUnRead.get(0) != null && countUnRead.get(0).getMsgType() == 100) {
                msgType = String.valueOf(countUnRead.get(0).getMsgType());
                long timestamp = DateUtils.getInstance().getTimestamp(countUnRead.get(0).getLastTime());
                dateCompare(tvTradeTime, timestamp, System.currentTimeMillis());
                tvTradeInfo.setText(countUnRead.get(0).getLastNewMsg());
                tvTradeDot.setText(format99Num(countUnRead.get(0).getUnreadCount()));
                if (countUnRead.get(0).getUnreadCount() <= 0) {
                    tvTradeDot.setVisibility(View.GONE);
                } else {
                    tvTradeDot.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Formats ts relative to curTs. A ts from an earlier year shows as "yyyy-MM-dd". In the same
     * year, a day earlier shows as "MM-dd HH:mm", and otherwise "HH:mm".
     */
    public static void dateCompare(TextView tvDate, long ts, long curTs) {
        String yyyyTs = DateUtils.getInstance().format(ts, "yyyy");
        String yyyyCur = DateUtils.getInstance().format(curTs, "yyyy");
        BigDecimal result = (new BigDecimal(yyyyCur)).subtract(new BigDecimal(yyyyTs));
        // A positive difference means ts is in an earlier year than curTs.
        if (result.longValue() > 0) {  //看 是否同年
            tvDate.setText(DateUtils.getInstance().format(ts, "yyyy-MM-dd"));
            return;
        }
        String mmddTs = DateUtils.getInstance().format(ts, "MMdd");
        String mmddCur = DateUtils.getInstance().format(curTs, "MMdd");

        BigDecimal result2 = (new BigDecimal(mmddTs)).subtract(new BigDecimal(mmddCur));
        // MMdd compared as numbers, e.g. "0305" minus "0312" is -7, so the 5th is earlier than the
        // 12th.
        if (result2.longValue() < 0) { //是否早于今天
            tvDate.setText(DateUtils.getInstance().format(ts, "MM-dd HH:mm"));
        } else {
            tvDate.setText(DateUtils.getInstance().format(ts, "HH:mm"));
        }

    }

    /**
     * Caps the badge text, e.g. 150 gives "99+", 99 gives "99" and 0 gives "0".
     */
    private String format99Num(int num) {
        if (num > 99) {
            return "99+";
        }
        return String.valueOf(num);
    }
}
