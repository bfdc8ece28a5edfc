/*
 * Bottom popup that edits one broadcast schedule entry: start and end time of day, a number of
 * hours, the weekdays and a unit price, prefilled from an AnchorMealInfoBean.MealListBean when one
 * is given. Times are kept twice, as formatted strings that are handed out and as milliseconds
 * since midnight used for the end-after-start check, and each picker updates both together.
 * Weekday flags live in weekDatas, which is passed by reference to AnchorTimeWeekSetPop, while
 * selectWeekValues holds the chosen week values as strings. Save validates the fields and passes
 * them to DataCallback without dismissing the popup.
 */
package com.belbeto.member.match.popup;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.match.entity.AnchorMealInfoBean;
import com.belbeto.member.match.entity.AnchorWeekBean;
import com.belbeto.member.match.presenter.MatchTaskPresenter;
import com.belbeto.member.my.dialog.PickerDialogUtils;
import com.belbeto.member.my.entity.HourBean;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.utils.GiftInputFilterMinMax;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RLinearLayout;
import com.vallevan.baselib.tools.CustomToast;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import java.util.TimeZone;
/**
 * 时间设置
 */
public class AnchorTimeSettingPop extends BottomPopupView implements View.OnClickListener, IPresenterListener {

    private EditText etPrice;
    private TextView tvHour, tvStartTime, tvEndTime, tvWeekName;
    private RLinearLayout llStartTime, llEndTime, llHour, llChooseWeek;
    /**
     * Hours chosen from the duration picker. A value of 0 means nothing was chosen and blocks
     * saving.
     */
    private int selectHour;
    private OptionsPickerView pvHowLongOptions;
    private String startTime, endTime;
    /**
     * Milliseconds since midnight for startTime and endTime, compared on save.
     */
    private long startTimeStip, endTimeStip;
    /**
     * Week values of the chosen days as strings. It is left empty when the choice covers every
     * day.
     */
    private List<String> selectWeekValues = new ArrayList<>();
    List<AnchorWeekBean> weekDatas = new ArrayList<>();
    private RConstraintLayout parentView;
    private String anchorId;
    private String configId;
    private String unitPrice;
    private MatchTaskPresenter matchTaskPresenter;
    private DataCallback callback;
    AnchorMealInfoBean.MealListBean mealListBean;

    public AnchorTimeSettingPop(Context context, String anchorId, AnchorMealInfoBean.MealListBean mealListBean, DataCallback callback) {
        super(context);
        this.anchorId = anchorId;
        this.mealListBean = mealListBean;
        weekDatas.clear();
        weekDatas = AnchorWeekBean.generate(mealListBean == null ? null : mealListBean.getDayWeek());
        // Stays null when no bean is given and is handed back unchanged on save.
        this.configId = mealListBean == null ? null : mealListBean.getId();
        this.callback = callback;
    }

    public static BasePopupView show(Context context, String anchorId, AnchorMealInfoBean.MealListBean mealListBean, DataCallback callback) {
        // Outside touches and dragging are disabled, so the popup closes only through its buttons.
        // It is destroyed on dismiss, so each call builds a fresh instance.
        return new XPopup.Builder(context)
                .hasShadowBg(true)
                .enableDrag(false)
                .isDestroyOnDismiss(true)
                .autoFocusEditText(false)
                .dismissOnTouchOutside(false)
                .moveUpToKeyboard(true)
                .asCustom(new AnchorTimeSettingPop(context, anchorId, mealListBean, callback))
                .show();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        matchTaskPresenter = new MatchTaskPresenter(getContext(), getLifecycle(), this);
        etPrice = findViewById(R.id.etPrice);
        etPrice.setFilters(new InputFilter[]{new GiftInputFilterMinMax(1.0f, 1000000.0f)});
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // unitPrice is updated only here, so the prefill through etPrice.setText also
                // fills it.
                unitPrice = s.toString();
            }
        });
        tvHour = findViewById(R.id.tvHour);
        tvStartTime = findViewById(R.id.tvStartTime);
        tvEndTime = findViewById(R.id.tvEndTime);
        tvWeekName = findViewById(R.id.tvWeekName);
        parentView = findViewById(R.id.parentView);
        llStartTime = findViewById(R.id.llStartTime);
        llEndTime = findViewById(R.id.llEndTime);
        llHour = findViewById(R.id.llHour);
        llChooseWeek = findViewById(R.id.llChooseWeek);
        llStartTime.setOnClickListener(this);
        llEndTime.setOnClickListener(this);
        llHour.setOnClickListener(this);
        llChooseWeek.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);

        // Built once and reused. Its selection sets selectHour and the hour label together.
        pvHowLongOptions = new PickerDialogUtils().initAnchorHowLongPicker(parentView, getContext(),
                new PickerDialogUtils.OnSelectListener() {
                    @Override
                    public void onOptionsSelect(Object options1, Object options2) {
                        HourBean s = (HourBean) options1;
                        selectHour = s.getValue();
                        tvHour.setText(s.getPickerViewText());
                    }
                });

        if (mealListBean != null) {
            startTime = mealListBean.getBroadcastStartTime();
            endTime = mealListBean.getBroadcastEndTime();
            selectHour = mealListBean.getBroadcastHours();
            // The stored strings must end in "HH:mm:ss", because both the millisecond value and
            // the label are cut from that tail.
            startTimeStip = parseTimeStip(startTime);
            endTimeStip = parseTimeStip(endTime);
            setSubTime(tvStartTime, startTime);
            setSubTime(tvEndTime, endTime);
            tvHour.setText(selectHour + "小时");
            // Goes through the TextWatcher above, which copies the price into unitPrice.
            etPrice.setText(mealListBean.getUitPrice());
            // Collects the beans flagged in weekDatas so that selectWeekValues and the weekday
            // label start in step with the prefilled days.
            List<AnchorWeekBean> select = new ArrayList<>();
            for (AnchorWeekBean bean : weekDatas) {
                if (bean.isSelect()) {
                    select.add(bean);
                }
            }
            setWeekValues(select);
        }

    }


    /**
     * Takes the five characters that end three before the end of the string. For example,
     * "...21:15:00" gives "21:15", and 21 * 3,600,000 + 15 * 60,000 = 76,500,000.
     */
    private long parseTimeStip(String time) {
        // Milliseconds since midnight of the "HH:mm" part, as the time pickers produce.
        String hm = time.substring(time.length() - 8, time.length() - 3);
        return Integer.parseInt(hm.substring(0, 2)) * 1000L * 60 * 60
                + Integer.parseInt(hm.substring(3, 5)) * 1000L * 60;
    }

    /**
     * Shows only the "HH:mm" part of a "yyyy-MM-dd HH:mm:ss" string.
     */
    private void setSubTime(TextView textView, String time) {
        textView.setText(time.substring(time.length() - 8, time.length() - 3));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llStartTime:
                new PickerDialogUtils().initHourTimePicker(
                        parentView, getContext(), "开始时间", new PickerDialogUtils.OnSelectListener() {
                            @Override
                            public void onOptionsSelect(Object options1, Object options2) {
                                // Hour and minute arrive as strings. The int arithmetic stays
                                // under 86,400,000, so it cannot overflow. Formatting the value as
                                // an epoch time in GMT+0 yields the same clock time: "09" and "30"
                                // give 34,200,000, which formats as "... 09:30:00" and is labelled
                                // "09:30".
                                startTimeStip = (Integer.parseInt((String) options1)) * 1000 * 60 * 60
                                        + Integer.parseInt((String) options2) * 1000 * 60;
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                                        "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
                                startTime = simpleDateFormat.format(startTimeStip );
                                setSubTime(tvStartTime, startTime);
                            }
                        }).show();

                break;
            case R.id.llEndTime:

                new PickerDialogUtils().initHourTimePicker(
                        parentView, getContext(), "结束时间", new PickerDialogUtils.OnSelectListener() {
                            @Override
                            public void onOptionsSelect(Object options1, Object options2) {
                                endTimeStip = (Integer.parseInt((String) options1) + 0) * 1000 * 60 * 60
                                        + Integer.parseInt((String) options2) * 1000 * 60;
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                                        "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
                                endTime = simpleDateFormat.format(endTimeStip);
                                setSubTime(tvEndTime, endTime);
                            }
                        }).show();
                break;
            case R.id.llHour:
                // Resets the duration picker to its first option each time it opens.
                if (pvHowLongOptions != null) {
                    pvHowLongOptions.setSelectOptions(0);
                    pvHowLongOptions.show();
                }
                break;
            case R.id.llChooseWeek:
                // The week popup flips flags on the same beans that weekDatas holds.
                AnchorTimeWeekSetPop.show(getContext(), weekDatas, new PopCallback<List<AnchorWeekBean>>() {
                    @Override
                    public void callback(List<AnchorWeekBean> chooseWeeks) {
                        // Null means the week popup was cancelled. Regenerating weekDatas from
                        // selectWeekValues drops any flags flipped there before the cancel.
                        if (chooseWeeks == null) {
                            weekDatas.clear();
                            weekDatas = AnchorWeekBean.generate(selectWeekValues);
                        } else {
                            setWeekValues(chooseWeeks);
                        }
                    }
                });

                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_save:
                // A price and a nonzero hour count are both required before the times are checked.
                if (selectHour == 0 || TextUtils.isEmpty(unitPrice)) {
                    CustomToast.showToast(getContext(), "请输入费用设置");
                    break;
                }
                // Times are compared within one day. A span that crosses midnight, such as 22:00
                // to 01:00 (79,200,000 against 3,600,000), is rejected, and so are equal times.
                if (startTimeStip >= endTimeStip) {
                    CustomToast.showToast(getContext(), "结束时间需大于开始时间,请重新选择");
                    break;
                }
                // Passes the live selectWeekValues list, not a copy.
                callback.callback(startTime, endTime, selectHour, selectWeekValues, unitPrice, configId);
                break;
        }
    }

    /**
     * Sets the weekday label and refills selectWeekValues from the chosen beans.
     */
    private void setWeekValues(List<AnchorWeekBean> list) {
        selectWeekValues.clear();
        AnchorWeekBean weekDay = new AnchorWeekBean("每天", 8);
        // contains relies on AnchorWeekBean equality with a bean named "每天" with value 8. When
        // that matches, or when all seven days are chosen, the label reads "每天" and
        // selectWeekValues stays empty.
        if (list.contains(weekDay)) {
            tvWeekName.setText("每天");
        } else {
            if (list.size() == 7) {
                tvWeekName.setText("每天");
            } else {
                // Joins the day names with "、" and drops the trailing separator, so beans named A
                // and B give "A、B".
                String value = "";
                for (AnchorWeekBean bean : list) {
                    value += bean.getWeekName() + "、";
                    selectWeekValues.add(bean.getWeekValue() + "");
                }
                tvWeekName.setText(value.substring(0, value.length() - 1));
            }
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_anchor_time_setting;
    }

    @Override
    public void onRemoteDataCallBack(int remote, Object data) {

    }

    /**
     * Receives the full start and end strings, the hour count, the chosen week values, the price
     * text and the config id, in that order.
     */
    public interface DataCallback {
        void callback(String startTime, String endTime, int selectHour, List<String> selectWeeks, String unitPrice, String configId);
    }


}
