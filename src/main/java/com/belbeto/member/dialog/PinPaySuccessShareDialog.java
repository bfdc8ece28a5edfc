/*
 * Post-payment group-buy dialog that shows how many members are still missing, counts down the
 * time left and offers a share button. newInstance puts a PinOrderStatusBean into the arguments
 * and onCreate reads it back. bindView finds the views and, when data exists, fills in the count
 * and starts the timer. A CountDownTimer ticking every 100 ms passes the remaining milliseconds to
 * parseSeconds, which writes hours, minutes, seconds and tenths into the text views. onDestroyView
 * cancels the timer, tying its life to the dialog's views.
 */
package com.belbeto.member.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belbeto.member.R;
import com.belbeto.member.order.PinOrderStatusBean;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.tools.DrawableTextView;

import java.text.MessageFormat;

public class PinPaySuccessShareDialog extends BaseDialog {


    private LinearLayout mLlTop;
    private TextView mTvTitle;
    private FrameLayout mFlContent;
    private TextView mTvPinNum;
    private DrawableTextView mTvBottom;
    /**
     * Null when the arguments carried no bean; initView then leaves the count and timer untouched.
     */
    private PinOrderStatusBean mData;
    private CountDownTimer cdt;
    private LinearLayout mLlTime;
    private TextView mHour;
    private TextView mHour2;
    private TextView mMinue;
    private TextView mMinue2;
    private TextView mSecond;
    private TextView mSecond2;
    private TextView mMill;
    /**
     * Caller-supplied handler, reached only while mData is null, because initView replaces the
     * bottom button's handler once data is present.
     */
    private View.OnClickListener bottomClick;
    private ImageView ivClose;

    private PinPaySuccessShareDialog.PinPaySuccessShareDialogListener pinPaySuccessShareDialogListener;

    public void setPinPaySuccessShareDialogListener(PinPaySuccessShareDialog.PinPaySuccessShareDialogListener pinPaySuccessShareDialogListener) {
        this.pinPaySuccessShareDialogListener = pinPaySuccessShareDialogListener;
    }

    public static PinPaySuccessShareDialog newInstance(PinOrderStatusBean pinOrderStatusBean) {
        Bundle args = new Bundle();
        args.putSerializable("data", pinOrderStatusBean);
        PinPaySuccessShareDialog fragment = new PinPaySuccessShareDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mData = (PinOrderStatusBean) getArguments().getSerializable("data");
    }

    @Override
    public void bindView(View view) {
        initView(view);
    }

    private void initView(View view) {
        mLlTop = view.findViewById(R.id.llTop);
        mTvTitle = view.findViewById(R.id.tvTitle);
        mFlContent = view.findViewById(R.id.flContent);
        mTvPinNum = view.findViewById(R.id.tvPinNum);
        mLlTime = view.findViewById(R.id.llTime);
        mHour = view.findViewById(R.id.hour);
        mHour2 = view.findViewById(R.id.hour2);
        mMinue = view.findViewById(R.id.minue);
        mMinue2 = view.findViewById(R.id.minue2);
        mSecond = view.findViewById(R.id.second);
        mSecond2 = view.findViewById(R.id.second2);
        mMill = view.findViewById(R.id.mill);
        ivClose = view.findViewById(R.id.ivClose);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTvBottom = (DrawableTextView) view.findViewById(R.id.tvBottom);
        mTvBottom.setOnClickListener(v -> {
            if (bottomClick != null) {
                bottomClick.onClick(v);
            }
        });

        // startTime dereferences mData, so without data the rest of the setup is skipped and the
        // dialog only offers closing.
        if (mData == null) {
            return;
        }
        // pin_gap_num_share is a format pattern filled with the remaining quota and then parsed as
        // HTML, so markup in it styles the number.
        String format = String.format(getString(R.string.pin_gap_num_share), mData.getRemainQuota());
        CharSequence charSequence = Html.fromHtml(format);
        mTvPinNum.setText(charSequence);
        startTime();
        // Replaces the handler set above: with data present, the bottom button dismisses first and
        // then calls onShare if a share listener is set.
        mTvBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (pinPaySuccessShareDialogListener != null) {
                    pinPaySuccessShareDialogListener.onShare();
                }
            }
        });
    }

    public void addOnclickListener(View.OnClickListener bottomClick) {
        this.bottomClick = bottomClick;
    }

    public void startTime() {
        // The countdown time is in seconds; values below 1 start no timer and leave the digits as
        // laid out.
        if (mData.getCountdownTime() < 1) {
            return;
        }
        // Cancelling a running timer keeps repeated calls from leaving two timers writing to the
        // same views.
        if (cdt != null) {
            cdt.cancel();
        }
        // Seconds times 1000 gives the duration in milliseconds, and the 100 ms interval matches
        // the tenths digit; onFinish does nothing, so the last tick's values stay on screen.
        cdt = new CountDownTimer(mData.getCountdownTime() * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                parseSeconds(millisUntilFinished);
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    @SuppressLint("SetTextI18n")
    private void parseSeconds(long millisUntilFinished) {
        //耗时/天
        long day = millisUntilFinished / (24 * 60 * 60 * 1000);
        //耗时/小时
        millisUntilFinished = millisUntilFinished - (day * (24 * 60 * 60 * 1000));
        long hour = millisUntilFinished / (60 * 60 * 1000);
        //耗时/分钟
        millisUntilFinished = millisUntilFinished - (hour * (60 * 60 * 1000));
        long minute = millisUntilFinished / (60 * 1000);
        //耗时/秒
        millisUntilFinished = millisUntilFinished - (minute * (60 * 1000));
        long second = millisUntilFinished / 1000;
        //耗时/毫秒
        millisUntilFinished = millisUntilFinished % 1000;
        // Tenths of a second, 0 to 9, from the milliseconds left after whole seconds.
        long millSecond = millisUntilFinished / 100;


        // Days are folded into the hour field, so 90061500 ms splits into 1 day, 1 hour, 1 minute,
        // 1 second and 500 ms, and shows "25", "01", "01" and "5".
        String realHour = String.valueOf(day * 24 + hour);
        // Single digits get a leading zero; hour counts above 99 keep all their digits.
        if (realHour.length() == 1) {
            realHour = "0" + realHour;
        }

        String realMin = String.valueOf(minute);
        if (realMin.length() == 1) {
            realMin = "0" + realMin;
        }
        String realSec = String.valueOf(second);
        if (realSec.length() == 1) {
            realSec = "0" + realSec;
        }

        int realDay = day >= 0 ? (day == 0 ? 0 : 1) : -1;

        mHour.setText(realHour);
        mMinue.setText(realMin);
        mSecond.setText(realSec);
        mMill.setText(MessageFormat.format("{0}", millSecond));
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops ticks from writing into views that are being torn down.
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
        super.onDestroyView();
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    public boolean getCancelBack() {
        return true;
    }

    @Override
    public boolean getCancelOutside() {
        return true;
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
        return R.layout.dialog_pin_pay_success_share;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }


    public interface PinPaySuccessShareDialogListener {
        void onShare();
    }
}
