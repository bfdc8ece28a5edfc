/*
 * Builds a bottom popup form for a lottery prize with a picture, name, price, count and draw
 * duration, then sends it through KidsPartyLotteryPresenter. Each field change and each click runs
 * validate(), which enables confirm only when all four inputs and a non-zero duration are present.
 * The duration comes from three fixed buttons, or from KidsPartyLotteryChooseTimePopup for any
 * minute count, and selectedTimeView tracks which button is marked. On confirm the form is copied
 * into a KidsPartyCreateLotteryBean with the price scaled by 100. A presenter callback with code
 * -1 reports success and closes the popup.
 */
package com.belbeto.member.kidsparty.pop;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.dialog.SelectPicturePopup;
import com.belbeto.member.kidsparty.bean.KidsPartyCreateLotteryBean;
import com.belbeto.member.kidsparty.presenter.KidsPartyLotteryPresenter;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.network.IPresenterListener;
import com.vallevan.baselib.tools.GlideUtil;

import java.io.File;
import java.math.BigDecimal;

/**
 * 儿童派抽奖
 */
public class KidsPartyLotteryCreatePopup extends BottomPopupView implements IPresenterListener, View.OnClickListener {

    private ImageView ivPicture;
    private EditText etName;
    private EditText etPrice;
    private EditText etCount;
    private TextView tvTime1;
    private TextView tvTime2;
    private TextView tvTime3;
    private TextView tvTime4;
    private View tvConfirm;

    /**
     * The duration button currently marked as selected, so the next choice can unmark it.
     */
    private View selectedTimeView;
    private KidsPartyCreateLotteryBean kidsPartyCreateLotteryBean;
    /**
     * Picture returned by SelectPicturePopup; it is passed to the presenter on confirm.
     */
    private File file;
    private KidsPartyLotteryPresenter presenter;
    /**
     * Draw length in minutes. It starts at 3, which onCreate maps to tvTime1.
     */
    private int duration = 3;
    private String actId;
    private OnSuccessListener<Boolean> listener;
    /**
     * Set once a picture is picked; validate() requires it.
     */
    private boolean isSetImage;


    /**
     * The popup is destroyed on dismiss, does not move up with the keyboard and does not focus a
     * field on its own.
     */
    public static void show(Context context, String actId, OnSuccessListener<Boolean> listener) {
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .autoFocusEditText(false)
                .moveUpToKeyboard(false)
                .asCustom(new KidsPartyLotteryCreatePopup(context, actId, listener))
                .show();
    }

    public KidsPartyLotteryCreatePopup(@NonNull Context context, String actId, OnSuccessListener<Boolean> listener) {
        super(context);
        this.actId = actId;
        this.listener = listener;
    }

    /**
     * Created on first use and then reused; it is tied to this popup's lifecycle and uses this
     * popup as its result listener.
     */
    public KidsPartyLotteryPresenter getPresenter() {
        if (presenter == null) {
            presenter = new KidsPartyLotteryPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // A fresh bean each time the view is created; confirm fills it before sending.
        kidsPartyCreateLotteryBean = new KidsPartyCreateLotteryBean();
        ivPicture = findViewById(R.id.iv_picture);
        etName = findViewById(R.id.et_name);
        etPrice = findViewById(R.id.et_price);
        etCount = findViewById(R.id.et_count);
        tvTime1 = findViewById(R.id.tv_time1);
        tvTime2 = findViewById(R.id.tv_time2);
        tvTime3 = findViewById(R.id.tv_time3);
        tvTime4 = findViewById(R.id.tv_time4);
        tvConfirm = findViewById(R.id.tv_confirm);
        // Starts disabled; validate() enables it once the form is complete.
        tvConfirm.setEnabled(false);


        findViewById(R.id.tv_history).setOnClickListener(this);
        ivPicture.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvTime1.setOnClickListener(this);
        tvTime2.setOnClickListener(this);
        tvTime3.setOnClickListener(this);
        tvTime4.setOnClickListener(this);

        // Marks the button that matches the starting duration. performClick goes through onClick,
        // so the marking and validate() run just as they do for a tap. Any other value is written
        // straight onto tvTime4.
        switch (duration) {
            case 3:
                tvTime1.performClick();
                break;
            case 5:
                tvTime2.performClick();
                break;
            case 10:
                tvTime3.performClick();
                break;
            default:
                tvTime4.setText(duration + "分钟");
                tvTime4.setSelected(true);
                selectedTimeView = tvTime4;
        }

        initListener();
    }


    private void initListener() {
        // Builds the would-be text by putting the typed source in place of dest's dstart..dend
        // range. Returning "" rejects the edit; returning null keeps it. An empty result is kept.
        // For example, "99" plus "9" gives 999 and is kept, but one
        // more digit gives 9999 and is rejected.
        InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> {
            StringBuffer buffer = new StringBuffer(dest.toString());
            buffer.replace(dstart, dend, source.subSequence(start, end).toString());
            if (buffer.length() == 0) {
                return null;
            }
            double count = Double.parseDouble(buffer.toString());
            if (count > 999 || count < 1) {
                return "";
            } else {
                return null;
            }
        };
        // setFilters sets this array as the field's only filter.
        etCount.setFilters(new InputFilter[]{inputFilter});

        // Each change to the count re-runs validate(), as do the price and name watchers below.
        etCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                validate();
            }
        });


        // 最多保留两位小数
        InputFilter inputFilter1 = (source, start, end, dest, dstart, dend) -> {
            StringBuffer buffer = new StringBuffer(dest.toString());
            buffer.replace(dstart, dend, source.subSequence(start, end).toString());
            String resultStr = buffer.toString();
            // 小数点位数过多
            if (resultStr.contains(".") && dend - resultStr.indexOf(".") > 2) {
                // Example: with "12.34" and a digit typed at the end, dend is 5 and the point is
                // at index 2, giving 3, so the edit is rejected.
                return "";
            }

            double price;
            // A lone "." or any other text that does not parse rejects the edit.
            try {
                price = Double.parseDouble(resultStr);
            } catch (NumberFormatException e) {
                return "";
            }
            // Accepts 1 through 99999.99; a single "0" is below 1, so an entry cannot begin with
            // 0.
            if (price > 99999.99 || price < 1) {
                return "";
            } else {
                return null;
            }

        };
        etPrice.setFilters(new InputFilter[]{inputFilter1});

        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                validate();
            }
        });

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                validate();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_picture:
                // A picture counts only when a non-null file comes back; it is then stored, shown,
                // flagged and validated.
                SelectPicturePopup.show(getContext(), new OnSuccessListener<File>() {
                    @Override
                    public void onSuccess(File data) {
                        if (data != null) {
                            KidsPartyLotteryCreatePopup.this.file = data;
                            setImage(data.getAbsolutePath());
                            isSetImage = true;
                            validate();
                        }
                    }
                });
                break;
            case R.id.tv_history:
                KidsPartyLotteryHistoryPopup.show(getContext(), actId);
                break;
            // Each fixed button unmarks the previous selection, marks itself and sets its own
            // duration.
            case R.id.tv_time1:
                if (selectedTimeView != null) {
                    selectedTimeView.setSelected(false);
                }
                duration = 3;
                v.setSelected(true);
                selectedTimeView = v;
                break;
            case R.id.tv_time2:
                duration = 5;
                if (selectedTimeView != null) {
                    selectedTimeView.setSelected(false);
                }
                v.setSelected(true);
                selectedTimeView = v;
                break;
            case R.id.tv_time3:
                duration = 10;
                if (selectedTimeView != null) {
                    selectedTimeView.setSelected(false);
                }
                v.setSelected(true);
                selectedTimeView = v;
                break;
            // tvTime4 is marked at once, but duration and its label change only when the chooser
            // returns a value. That is why validate() runs again inside the callback.
            case R.id.tv_time4:
                if (selectedTimeView != null) {
                    selectedTimeView.setSelected(false);
                }
                v.setSelected(true);
                selectedTimeView = v;
                KidsPartyLotteryChooseTimePopup.show(getContext(), new OnSuccessListener<Integer>() {
                    @Override
                    public void onSuccess(Integer data) {
                        duration = data;
                        tvTime4.setText(data + "分钟");
                        validate();
                    }
                });
                break;
            case R.id.tv_confirm:
                if (validate()) {
                    kidsPartyCreateLotteryBean.setActId(actId);
                    kidsPartyCreateLotteryBean.setPrizeName(etName.getText().toString());
                    kidsPartyCreateLotteryBean.setPrizeNumber(etCount.getText().toString());

                    // The price is sent in hundredths as a plain string. For example, "12.5" times
                    // 100 gives 1250.0, which becomes "1250" after stripping trailing zeros.
                    BigDecimal priceBigDecimal = new BigDecimal(etPrice.getText().toString()).multiply(new BigDecimal(100));
                    kidsPartyCreateLotteryBean.setPrizeValue(priceBigDecimal.stripTrailingZeros().toPlainString());
                    kidsPartyCreateLotteryBean.setDuration(duration);
                    // The result comes back through onRemoteDataCallBack.
                    getPresenter().create(file, "", kidsPartyCreateLotteryBean);
                } else {
                    ToastUtils.showShort("请输入完整的数据");
                }

                break;
        }
        // Runs after every click, including the preset click made in onCreate.
        validate();
    }


    /**
     * Empty paths are ignored; otherwise the path goes to GlideUtil.load for the picture view.
     */
    private void setImage(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        GlideUtil.load(ivPicture.getContext(), ivPicture, imageUrl);
    }

    /**
     * Reads the three text fields directly and also needs a non-zero duration and a picked image;
     * the button state always matches the return value.
     */
    private boolean validate() {
        if (!TextUtils.isEmpty(etCount.getText()) && !TextUtils.isEmpty(etPrice.getText()) &&
                !TextUtils.isEmpty(etName.getText()) && duration != 0 && isSetImage) {
            tvConfirm.setEnabled(true);
            return true;
        }
        tvConfirm.setEnabled(false);
        return false;
    }

    @Override
    public void onRemoteDataCallBack(int cmdCode, Object Data) {
        // Only code -1 counts as success: the listener gets true and the popup closes. Any other
        // code leaves the popup open.
        if (cmdCode == -1) {
            if (listener != null) {
                listener.onSuccess(true);
            }
            dismiss();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_kids_party_lottery_create;
    }


}
