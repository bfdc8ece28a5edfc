/*
 * Shows one group order row with avatar, nickname, remaining group count and a join button, and a
 * live countdown whose remaining time the owner can read back. setPinListBean takes the bean and
 * the shop status, fills the views and starts a 100 ms CountDownTimer from the bean's
 * endCountdownTime. Each tick stores the remaining ms in currentCountTime and redraws the time
 * text. On finish, the bean's time is zeroed and the bean is passed to the listener. The join
 * button forwards the current bean, and detaching cancels the timer.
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

//顶部拼单列表提示
public class PinScrolView extends LinearLayout {
    private ImageView ivAvater;
    private TextView tvNickName;
    private TextView tvPinNum;
    private TextView tvPinTime;
    private TextView tvGotoPin;
    private PinScrolViewListener pinScrolViewListener;
    private CountDownTimer cdt;
    private PinMainVOListBean pinListBean;
    private String[] dateArray = {"00", "00", "00", "00"};
    /**
     * Shop status comes from the caller, not the bean. A value of -1 or 0 disables the join
     * button; any other value enables it.
     */
    private int shopStatus;
    //上次停留的拼单时间
    public long currentCountTime = 0L;//退出页面再进入页面的时候重新开启拼单倒计时时使用;

    public PinScrolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addViewItemView();
    }

    /**
     * shopStatus is stored before updateView so the button state uses the new value.
     */
    public void setPinListBean(PinMainVOListBean pinListBean, int shopStatus) {
        this.shopStatus = shopStatus;
        this.pinListBean = pinListBean;
        updateView(pinListBean);
    }

    /**
     * A null bean leaves the views unchanged and starts no timer.
     */
    private void updateView(PinMainVOListBean pinListBean) {
        if (pinListBean == null) {
            return;
        }

        GlideUtil.loadCircle(getContext(), ivAvater, UrlUtil.getConverImageUrl(pinListBean.pinVipAvatar), R.drawable.ic_play_avater_default);
        HtmlUtil.setHtml(getContext(), tvPinNum, R.string.pin_gap_num, "" + pinListBean.remainGroupNum);
        tvNickName.setText(pinListBean.pinVipNickName);

        //店铺是否营业中 -1 门店休息
        tvGotoPin.setEnabled(!(shopStatus == -1 || shopStatus == 0));
        startTime();

    }


    public PinScrolView(Context context) {
        this(context, null);
    }

    public PinScrolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setPinScrolViewListener(PinScrolViewListener pinScrolViewListener) {
        this.pinScrolViewListener = pinScrolViewListener;
    }

    public void addViewItemView() {
        // Inflating with this view as root attaches item_pin_list directly as its children.
        View viewContent = LayoutInflater.from(getContext()).inflate(R.layout.item_pin_list, this);
        ivAvater = viewContent.findViewById(R.id.ivAvater);
        tvNickName = viewContent.findViewById(R.id.tvNickName);
        tvPinNum = viewContent.findViewById(R.id.tvPinNum);
        tvPinTime = viewContent.findViewById(R.id.tvPinTime);
        tvGotoPin = viewContent.findViewById(R.id.tvGotoPin);
        tvGotoPin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pinScrolViewListener != null) {
                    pinScrolViewListener.onGotoPin(pinListBean);
                }
            }
        });
    }

    /**
     * When a timer already exists, this cancels it and also clears pinScrolViewListener. A
     * listener must therefore be set after setPinListBean to receive later callbacks, which is the
     * order the list view uses.
     */
    public void startTime() {
        if (cdt != null) {
            cdt.cancel();
            pinScrolViewListener = null;
            cdt = null;
        }
        cdt = new CountDownTimer(pinListBean.endCountdownTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Lets the owner copy the live remaining time into the bean before rows are
                // rebuilt or scrolled away.
                currentCountTime = millisUntilFinished;//退出页面再进入页面的时候
                parseSeconds(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // With no listener set, nothing is reported and the bean keeps its old time. With
                // a listener, the time is set to 0 before reporting, so the bean no longer carries
                // the old remaining value.
                if (pinScrolViewListener != null) {
                    pinListBean.endCountdownTime = 0L;
                    pinScrolViewListener.onCountTimeFinish(pinListBean);
                }
            }
        };
        cdt.start();
    }

    /**
     * Uses the same split as the item view. For example, 3725900 ms gives day 0, hour 1, min 2,
     * sec 5 and leftover 900, so the last digit is 9 and the text is "剩余 01:02:05:9", with no day
     * part.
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
     * Cancels and drops the timer; currentCountTime keeps the value from the last tick.
     */
    public void stopTimeCount() {
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the countdown once the row leaves the window, for example when its container is
        // removed after a scroll.
        stopTimeCount();
        super.onDetachedFromWindow();
    }

    /**
     * onGotoPin gets the row's current bean; onCountTimeFinish gets the bean whose countdown just
     * ended.
     */
    public interface PinScrolViewListener {

        void onGotoPin(PinMainVOListBean bean);

        void onCountTimeFinish(PinMainVOListBean bean);

    }
}
