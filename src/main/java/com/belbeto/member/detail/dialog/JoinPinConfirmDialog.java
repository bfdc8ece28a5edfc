/*
 * A confirmation dialog for joining one group order. newInstance stores the order in the arguments
 * under "data", and bindView reads it back before filling in the title, the remaining-places text
 * and the avatar, then wiring two buttons. Each button dismisses first and then notifies the
 * optional listener. A CountDownTimer started from endCountdownTime refreshes the hour, minute,
 * second and tenths views every 100 ms. onDestroy cancels the timer through stopTimeCount.
 */
package com.belbeto.member.detail.dialog;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.belbeto.member.R;
import com.belbeto.member.detail.bean.PinMainVOListBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.tools.GlideUtil;

public class JoinPinConfirmDialog extends BaseDialog {
    private TextView mTvTitle;
    private ImageView mIvClose;
    private TextView mTvContent;
    private LinearLayout mLlTime;
    private TextView mHour;
    private TextView mHour2;
    private TextView mMinue;
    private TextView mMinue2;
    private TextView mSecond;
    private TextView mSecond2;
    private TextView mMill;
    private FrameLayout mFlAvater;
    private ImageView mIvPinOwnerAvater;
    private TextView mTvJoinPin;
    private PinMainVOListBean pinListBean;
    /**
     * Optional: when null, both buttons still dismiss but nobody is notified.
     */
    private JoinPinConfirmDialogListener joinPinConfirmDialogListener;

    public JoinPinConfirmDialog() {
    }

    public void setJoinPinConfirmDialogListener(JoinPinConfirmDialogListener joinPinConfirmDialogListener) {
        this.joinPinConfirmDialogListener = joinPinConfirmDialogListener;
    }



    /**
     * Create the dialog through this method, because bindView reads the "data" argument. With the
     * bare constructor, getArguments() is null and bindView throws.
     */
    public static JoinPinConfirmDialog newInstance(PinMainVOListBean bean) {
        Bundle args = new Bundle();
        JoinPinConfirmDialog fragment = new JoinPinConfirmDialog();
        args.putParcelable("data", bean);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void bindView(View v) {
        pinListBean = getArguments().getParcelable("data");
        initView(v);

        // Names longer than 10 characters are cut, so a 12-character name becomes its first 10
        // characters plus "...".
        String vipNickName = pinListBean.pinVipNickName;
        if (vipNickName.length() > 10){
            vipNickName = vipNickName.substring(0, 10) + "...";
        }

        mTvTitle.setText("参加" + vipNickName +"拼单");
        // The highlighted count is remainGroupNum, the slots still open.
        SpanUtils.with(mTvContent)
                .append("仅限")
                .append("" + pinListBean.remainGroupNum)
                .setForegroundColor(getResources().getColor(R.color.color_ff3445))
                .append("个名额，拼单距离结束还有")
                .create();

        GlideUtil.loadCircle(getContext(), mIvPinOwnerAvater, UrlUtil.getConverImageUrl(pinListBean.pinVipAvatar), R.drawable.ic_play_avater_default);

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal happens before the callback, so the listener always runs with the
                // dialog already closing.
                dismiss();
                if (joinPinConfirmDialogListener != null){
                    joinPinConfirmDialogListener.onClose();
                }
            }
        });

        mTvJoinPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (joinPinConfirmDialogListener != null){
                    joinPinConfirmDialogListener.onJoinPin();
                }
            }
        });
        // Must come after initView, because every tick writes into the time views found there.
        startTime();
    }
    /**
     * Holds at most one running timer; startTime replaces it and stopTimeCount clears it.
     */
    private CountDownTimer cdt;

    public void startTime() {
        // Cancels any previous timer so that two timers never write to the same views.
        if (cdt != null) {
            cdt.cancel();
        }

        // The 100 ms interval matches the single tenths digit shown in mMill. onFinish is empty,
        // so the views keep the last ticked value.
        cdt = new CountDownTimer(pinListBean.endCountdownTime, 100) {


            @Override
            public void onTick(long millisUntilFinished) {
                parseSeconds(millisUntilFinished);
            }

            @Override
            public void onFinish() {
            }
        };
        cdt.start();
    }

    /**
     * The argument is in milliseconds despite its name. For 3,723,456 ms: day 0, hour 1, remainder
     * 123,456 gives minute 2, remainder 3,456 gives second 3, and 456 / 100 gives tenths 4, shown
     * as 01 02 03 4.
     */
    private void parseSeconds(long seconds) {
        // The int constant 86,400,000 fits in an int, and multiplying by the long day makes each
        // product long.
        long day = seconds / (24 * 60 * 60 * 1000);//天
        long hour = (seconds - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);//小时
        long minute = (seconds - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000)) / (60 * 1000);//分钟
        long second = (seconds - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000) - minute * (60 * 1000)) / 1000;//秒
        long mill = ((seconds - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000) - minute * (60 * 1000)) % 1000) / 100;


        String hourText = String.valueOf(hour);
        // Pads single digits to two, so 7 becomes "07"; values of 10 or more are unchanged.
        if (hourText.length() == 1) {
            hourText = "0" + hourText;
        }
        String minuteText = String.valueOf(minute);
        if (minuteText.length() == 1) {
            minuteText = "0" + minuteText;
        }
        String secondText = String.valueOf(second);
        if (secondText.length() == 1) {
            secondText = "0" + secondText;
        }
        int millInt = Integer.parseInt(String.valueOf(day));
        if (millInt < 0) {
            millInt = -1;
        } else if (millInt == 0) {
            millInt = 0;
        } else {
            millInt = 1;
        }


        mHour.setText(hourText);
        mMinue.setText(minuteText);
        mSecond.setText(secondText);
        // Tenths are always a single digit from 0 to 9, so no padding is applied.
        mMill.setText(mill + "");


    }

    /**
     * Nulling the field lets a later startTime build a fresh timer.
     */
    public void stopTimeCount() {
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the ticks before the base teardown so no callback writes into destroyed views.
        stopTimeCount();
        super.onDestroy();
    }

    private void initView(View v) {
        mTvTitle = (TextView) v.findViewById(R.id.tvTitle);
        mIvClose = (ImageView) v.findViewById(R.id.ivClose);
        mTvContent = (TextView) v.findViewById(R.id.tvContent);
        mLlTime = (LinearLayout) v.findViewById(R.id.llTime);
        mHour = (TextView) v.findViewById(R.id.hour);
        mHour2 = (TextView) v.findViewById(R.id.hour2);
        mMinue = (TextView) v.findViewById(R.id.minue);
        mMinue2 = (TextView) v.findViewById(R.id.minue2);
        mSecond = (TextView) v.findViewById(R.id.second);
        mSecond2 = (TextView) v.findViewById(R.id.second2);
        mMill = (TextView) v.findViewById(R.id.mill);
        mFlAvater = (FrameLayout) v.findViewById(R.id.flAvater);
        mIvPinOwnerAvater = (ImageView) v.findViewById(R.id.ivPinOwnerAvater);
        mTvJoinPin = (TextView) v.findViewById(R.id.tvJoinPin);
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    public boolean getCancelBack() {
        return false;
    }

    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_join_confirm;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Both callbacks fire only after the dialog has been dismissed: onClose from the close icon
     * and onJoinPin from the join button.
     */
    public interface JoinPinConfirmDialogListener {
        void onClose();
        void onJoinPin();
    }
}
