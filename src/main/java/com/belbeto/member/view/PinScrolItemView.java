/*
 * Shows one group order (拼单) row with avatar, nickname, remaining group count and a join button,
 * plus a live countdown. setPinListBean stores the bean, fills the views and starts a
 * CountDownTimer from the bean's endCountdownTime. Each 100 ms tick rewrites the time text, and
 * when the countdown finishes the bean is handed to the listener. The same listener receives the
 * bean when the join button is clicked. Detaching from the window cancels the timer.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbeto.member.R;
import com.belbeto.member.detail.bean.PinMainVOListBean;
import com.belbeto.member.tool.HtmlUtil;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class PinScrolItemView extends LinearLayout {
    private ImageView ivAvater;
    private TextView tvNickName;
    private TextView tvPinNum;
    private TextView tvPinTime;
    private TextView tvGotoPin;
    private PinScrolViewListener pinScrolViewListener;
    private CountDownTimer cdt;
    /**
     * Last bean given to setPinListBean, and null until then. startTime reads its
     * endCountdownTime, so a bean must be set before startTime is called directly.
     */
    private PinMainVOListBean pinListBean;
    private String[] dateArray = {"00", "00", "00", "00"};
    //上次停留的拼单时间
    public long currentCountTime = 0L;//退出页面再进入页面的时候重新开启拼单倒计时时使用;

    /**
     * All three constructors end here, so the layout is inflated and the child views are found
     * before any setter runs.
     */
    public PinScrolItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addViewItemView();
    }

    public void setPinListBean(PinMainVOListBean pinListBean) {
        this.pinListBean = pinListBean;
        updateView(pinListBean);
    }

    /**
     * A null bean leaves the views unchanged and starts no timer. The join button is enabled
     * unless shopStatus is -1 or 0; for example, 1 enables it.
     */
    private void updateView(PinMainVOListBean listBean) {
        if (listBean == null) {
            return;
        }

        GlideUtil.loadCircle(getContext(), ivAvater, UrlUtil.getConverImageUrl(listBean.pinVipAvatar), R.drawable.ic_play_avater_default);
        HtmlUtil.setHtml(getContext(), tvPinNum, R.string.pin_gap_num, "" + listBean.remainGroupNum);
        tvNickName.setText(listBean.pinVipNickName);

        //店铺是否营业中 -1 门店休息
        tvGotoPin.setEnabled(!(listBean.shopStatus == -1 || listBean.shopStatus == 0));
        // Restarts the countdown from the full endCountdownTime of the bean just set.
        startTime();
    }

    public PinScrolItemView(Context context) {
        this(context, null);
    }

    public PinScrolItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setPinScrolViewListener(PinScrolViewListener pinScrolViewListener) {
        this.pinScrolViewListener = pinScrolViewListener;
    }

    public void addViewItemView() {
        // Inflating with this view as root attaches the layout directly as its children.
        View viewContent = LayoutInflater.from(getContext()).inflate(R.layout.item_pin_list_dialog, this);
        ivAvater = viewContent.findViewById(R.id.ivAvater);
        tvNickName = viewContent.findViewById(R.id.tvNickName);
        tvPinNum = viewContent.findViewById(R.id.tvPinNum);
        tvPinTime = viewContent.findViewById(R.id.tvPinTime);
        tvGotoPin = viewContent.findViewById(R.id.tvGotoPin);
        tvGotoPin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // pinListBean is read at click time, so the listener gets the latest bean, or null
                // if none was set yet.
                if (pinScrolViewListener != null) {
                    pinScrolViewListener.onGotoPin(pinListBean);
                }
            }
        });
    }

    /**
     * Any running timer is cancelled first so that only one countdown writes to tvPinTime. The 100
     * ms interval matches the single trailing digit that parseSeconds appends.
     */
    public void startTime() {
        if (cdt != null) {
            cdt.cancel();
        }
        cdt = new CountDownTimer(pinListBean.endCountdownTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                parseSeconds(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                if (pinScrolViewListener != null) {
                    pinScrolViewListener.onCountTimeFinish(pinListBean);
                }
            }
        };
        cdt.start();
    }

    /**
     * Splits milliseconds into days, hours, minutes, seconds and a last digit equal to the
     * leftover ms divided by 100. For example, 90061234 gives day 1, hour 1, min 1, sec 1 and
     * leftover 234, so the last digit is 2 and the text is "剩余 1天 01:01:01:2". Hours, minutes and
     * seconds are padded to two digits; days and the last digit are not, and the day part is left
     * out when it is 0.
     */
    private void parseSeconds(long time) {
        long seconds = time;
        long mday = 1000 * 60 * 60 * 24;//天
        long day = seconds / mday;//返回的天数
        long hour = (seconds - (day * mday)) / (1000 * 60 * 60);//计算小时
        long min = (seconds - (day * mday) - (hour * 1000 * 60 * 60)) / (60 * 1000);//计算分钟数
        long sec = (seconds - (day * mday) - (hour * (1000 * 60 * 60)) - (min * (60 * 1000))) / 1000;//计算秒数
        long haomiao = (seconds - (day * mday) - (hour * (1000 * 60 * 60)) - (min * (60 * 1000)) - (sec * 1000)) / 100;

        String hourStr = String.valueOf(hour);
        if (hourStr.length() == 1) {
            hourStr = "0" + hourStr;
        }

        String minStr = String.valueOf(min);
        if (minStr.length() == 1) {
            minStr = "0" + minStr;
        }
        String secStr = String.valueOf(sec);
        if (secStr.length() == 1) {
            secStr = "0" + secStr;
        }

        String timeStr = "";
        if (day == 0) {
            timeStr = hourStr + ":" + minStr + ":" + secStr + ":" + haomiao;
        } else {
            timeStr = day + "天" + " " + hourStr + ":" + minStr + ":" + secStr + ":" + haomiao;

        }
        tvPinTime.setText("剩余 " + timeStr);

    }

    /**
     * Cancels and drops the timer; a later startTime creates a new one.
     */
    public void stopTimeCount() {
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A nonzero currentCountTime overwrites the bean's endCountdownTime. The countdown
        // restarts only when cdt is still non-null at attach time.
        if (currentCountTime != 0) {
            pinListBean.endCountdownTime = currentCountTime;
        }
        if (cdt != null) {
            startTime();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the countdown once the view is no longer in a window.
        stopTimeCount();
        super.onDetachedFromWindow();
    }

    /**
     * Both callbacks receive the bean this row currently holds.
     */
    public interface PinScrolViewListener {

        void onGotoPin(PinMainVOListBean bean);

        void onCountTimeFinish(PinMainVOListBean bean);

    }
}
