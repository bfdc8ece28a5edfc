/*
 * Form popup in which an anchor sets up a lottery: a picture, prize name, price, quantity,
 * participant type and duration. Each text change, picture pick, participant choice and time tap
 * runs validate, which enables confirm only when every required input is present. On confirm, the
 * inputs are copied into one shared LiveLuckDrawCreateBean, which goes to the presenter's save
 * together with the picked file. The presenter's action 7 reply closes the popup. Participant
 * types 6 and 7 show extra number fields, and type 6 or 7 makes the first of them required.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.dialog.SelectPicturePopup;
import com.belbeto.member.live2.dynamic.bean.LiveLuckDrawCreateBean;
import com.belbeto.member.live2.room.presenter.LiveLuckDrawPresenter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.utils.GiftInputFilterMinMax;
import com.belbeto.member.tool.EtInputFilters;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.KeyboardUtils;

import java.io.File;

public class LiveLuckDrawPop extends FitPop implements IPresenterListener, View.OnClickListener, LifecycleOwner {

    private ImageView ivPicture;
    private EditText etName;
    private EditText etPrice;
    private EditText etCount;
    private TextView tvTime1;
    private TextView tvTime2;
    private TextView tvTime3;
    private TextView tvTime4;
    private TextView tvObject;
    private View tvConfirm;

    /**
     * Becomes true only after a picture has been picked, and validate will not enable confirm
     * without it.
     */
    boolean isSetImage;
    private LiveBean liveBean;
    /**
     * One bean is built up step by step: joinType and duration as choices are made, and the rest
     * on confirm; validate treats a joinType or duration of 0 as not chosen.
     */
    private LiveLuckDrawCreateBean liveLuckDrawCreateBean = new LiveLuckDrawCreateBean();
    private LiveLuckDrawPresenter presenter;
    private int object;//抽奖对象

    /**
     * The picked image, sent to the presenter's save with the bean.
     */
    private File file;

    /**
     * The last custom duration from the time picker; it stays 0 until a pick and is copied back
     * into the bean when the fourth time button is tapped.
     */
    private int duration;
    private EditText etKfNum;
    private Group gp_kf_num;
    private Group gp_kf_all_num;
    private EditText etKfAllNum;


    public static void show(Context context, LiveBean liveBean) {
        new LiveLuckDrawPop(context, liveBean).show(true);
    }

    /**
     * The presenter is created on first use, with this popup as its listener, so the save reply
     * arrives in onRemoteDataCallBack.
     */
    public LiveLuckDrawPresenter getPresenter() {
        if (presenter == null) {
            presenter = new LiveLuckDrawPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    @Override
    public int getPopupHeight() {
        // The height is 71% of the screen height, truncated, so a 2000px screen gives 1420px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.71);
    }

    public LiveLuckDrawPop(@NonNull Context context, LiveBean liveBean) {
        super(context, null);
        this.liveBean = liveBean;
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_luck_draw;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_luck_draw;
    }

    @Override
    public void find(@NonNull View view) {
        super.find(view);

        ivPicture = findViewById(R.id.iv_picture);
        etName = findViewById(R.id.et_name);
        etPrice = findViewById(R.id.et_price);
        etCount = findViewById(R.id.et_count);
        tvTime1 = findViewById(R.id.tv_time1);
        tvTime2 = findViewById(R.id.tv_time2);
        tvTime3 = findViewById(R.id.tv_time3);
        tvTime4 = findViewById(R.id.tv_time4);
        tvObject = findViewById(R.id.tv_object);
        tvConfirm = findViewById(R.id.tv_confirm);
        etKfNum = findViewById(R.id.et_kf_num);
        etKfAllNum = findViewById(R.id.et_kf_all_num);
        gp_kf_num = findViewById(R.id.gp_kf_num);
        gp_kf_all_num = findViewById(R.id.gp_kf_all_num);

        findViewById(R.id.tv_kf_all_num).setOnClickListener(this);
        // Confirm starts disabled, and only validate turns it on.
        tvConfirm.setEnabled(false);
        tvObject.setOnClickListener(this);

        tvTime1.setOnClickListener(this);
        tvTime2.setOnClickListener(this);
        tvTime3.setOnClickListener(this);
        tvTime4.setOnClickListener(this);

        // The first time button is the default, with duration 3; selView records it so the next
        // time tap can deselect it.
        liveLuckDrawCreateBean.duration = 3;
        tvTime1.setSelected(true);
        selView = tvTime1;
        // Without a liveBean the popup closes before any listener is attached, because confirm and
        // history both read ids from liveBean.
        if (liveBean == null) {
            dismiss();
            return;
        }
        initListener();

    }

    private void initListener() {
        ivPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveEventBus.get("allow_background").post(true);
                SelectPicturePopup.show(getContext(), file -> {
                    // A cancelled pick leaves the previous file, image and flag unchanged.
                    if (file == null) {
                        return;
                    }
                    LiveLuckDrawPop.this.file = file;
                    if (file != null) {
                        setImage(file.getAbsolutePath());
                        isSetImage = true;
                        // The text watchers do not cover the picture, so validate is run here to
                        // take the new image into account.
                        validate();
                    }

                });
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate is checked again on tap, which also refreshes the button state.
                if (validate()) {
                    // The stream and anchor ids are strings parsed to long, so a non-numeric id
                    // throws NumberFormatException here.
                    liveLuckDrawCreateBean.liveBroadcastId = Long.parseLong(liveBean.getStreamId());
                    liveLuckDrawCreateBean.prizeName = etName.getText().toString();
                    liveLuckDrawCreateBean.prizeNumber = Integer.parseInt(etCount.getText().toString());
                    // The price is stored in hundredths, so "12.5" becomes 1250.0.
                    liveLuckDrawCreateBean.prizeValue = Float.parseFloat(etPrice.getText().toString()) * 100;
                    liveLuckDrawCreateBean.anchorId = Long.parseLong(liveBean.getAnchorId());
                    String kfNumber = etKfNum.getText().toString();
                    String kfTotal = etKfAllNum.getText().toString();
                    // The extra number fields are copied only for types 6 and 7, with the total
                    // copied only for type 7; an empty field leaves whatever value the bean
                    // already holds.
                    if (liveLuckDrawCreateBean.joinType == 6 && !TextUtils.isEmpty(kfNumber)) {
                        liveLuckDrawCreateBean.kfNumber = Long.parseLong(kfNumber);
                    }
                    if (liveLuckDrawCreateBean.joinType == 7) {
                        if (!TextUtils.isEmpty(kfNumber)) {
                            liveLuckDrawCreateBean.kfNumber = Long.parseLong(kfNumber);
                        }
                        if (!TextUtils.isEmpty(kfTotal)) {
                            liveLuckDrawCreateBean.kfTotal = Long.parseLong(kfTotal);
                        }
                    }
                    getPresenter().save(file, "", liveLuckDrawCreateBean);
                } else {
                    ToastUtils.showShort("请输入完整的数据");
                }
            }
        });
        findViewById(R.id.tv_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history popup is given a null callback, so nothing is notified when it
                // closes.
                LiveLuckDrawHistoryPop.show(getContext(), getLifecycle(), Long.parseLong(liveBean.getAnchorId()), null);
            }
        });
        // Each numeric field gets an input filter that limits what can be typed; the total field
        // uses a min-max filter with bounds 0 and 999999.
        etCount.setFilters(new InputFilter[]{new EtInputFilters(1).setMaxNum(100, 999, 0)});
        etPrice.setFilters(new InputFilter[]{new EtInputFilters(1).setMaxNum(1, 99999.99, 2)});
        etKfNum.setFilters(new InputFilter[]{new EtInputFilters(1).setMaxNum(1, 999999, 0)});
        etKfAllNum.setFilters(new InputFilter[]{new GiftInputFilterMinMax(0, 999999)});
        // All five text fields share one watcher, so any edit reruns validate.
        etPrice.addTextChangedListener(textWatcher);
        etName.addTextChangedListener(textWatcher);
        etCount.addTextChangedListener(textWatcher);
        etKfNum.addTextChangedListener(textWatcher);
        etKfAllNum.addTextChangedListener(textWatcher);
    }

    private boolean validate() {
        // For types 6 and 7 the first number field is required, and the total field is never
        // checked, even for type 7.
        if ((liveLuckDrawCreateBean.joinType == 6 || liveLuckDrawCreateBean.joinType == 7) && (TextUtils.isEmpty(etKfNum.getText()))) {
            tvConfirm.setEnabled(false);
            return false;
        }
        // A duration of 0 counts as unset; it happens when the fourth time button is tapped before
        // any custom length has been picked.
        if (TextUtils.isEmpty(etCount.getText()) || TextUtils.isEmpty(etPrice.getText())
                || TextUtils.isEmpty(etName.getText()) || liveLuckDrawCreateBean.joinType == 0 || liveLuckDrawCreateBean.duration == 0 || !isSetImage) {
            tvConfirm.setEnabled(false);
            return false;
        }
        tvConfirm.setEnabled(true);
        return true;
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // validate runs on every change, so the confirm state follows the text as it is typed.
            validate();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    private void setImage(String path) {
        // An empty path is ignored and the current image stays.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        GlideUtil.load(ivPicture.getContext(),ivPicture, path);
    }

    @Override
    public void onRemoteDataCallBack(int action, Object object) {
        // Only action 7 is handled, and it closes the popup; all other actions are ignored.
        if (action == 7) {
            dismiss();
        }
    }

    /**
     * The currently selected time button; each time tap deselects it before selecting the tapped
     * button, so only one appears selected.
     */
    View selView;

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_object) {
            // The keyboard is hidden before the chooser opens over the form.
            KeyboardUtils.hideKeyboard(etCount);
            // The current joinType is passed to the chooser, and the result arrives later in
            // onChoose.
            LiveLuckDrawChooseObjectPop.show(getContext(), getLifecycle(), liveBean, liveLuckDrawCreateBean.joinType, new LiveLuckDrawChooseObjectPop.ChooseObjectListener() {
                @Override
                public void onChoose(LiveLuckDrawChooseObjectPop.ObjectType objectType) {
                    String str = "";
                    // Both extra groups are hidden first, and each case shows only the ones it
                    // needs, so switching from type 7 to type 1 hides both.
                    gp_kf_num.setVisibility(View.GONE);
                    gp_kf_all_num.setVisibility(View.GONE);
                    switch (objectType) {

                        case ALL:
                            liveLuckDrawCreateBean.joinType = 1;
                            str = "所有观众可参与";
                            break;
                        case TIME:
                            liveLuckDrawCreateBean.joinType = 2;
                            str = "观看3分钟以上的观众";
                            break;
                        case ATTENTION:
                            liveLuckDrawCreateBean.joinType = 3;
                            str = "已关注的粉丝";
                            break;
                        case ASSISTANCE:
                            liveLuckDrawCreateBean.joinType = 4;
                            str = "所有参与助力观众";
                            break;
                        case ASSISTANCE_GIFT:
                            liveLuckDrawCreateBean.joinType = 5;
                            str = "使用礼物助力观众";
                            break;
                        case KF_TOTAL:
                            liveLuckDrawCreateBean.joinType = 6;
                            gp_kf_num.setVisibility(View.VISIBLE);
                            str = "累计消费咖妃数量";
                            break;
                        case KF_PAY:
                            liveLuckDrawCreateBean.joinType = 7;
                            gp_kf_num.setVisibility(View.VISIBLE);
                            gp_kf_all_num.setVisibility(View.VISIBLE);
                            str = "支付咖妃参与抽奖";
                            break;
                    }
                    tvObject.setText(str);
                    // The participant type changes which fields validate requires, so it runs
                    // again here once the choice arrives.
                    validate();
                }
            });
        } else if (i == R.id.tv_kf_all_num) {
            CommonDialog commonDialog = new CommonDialog(getContext());
            commonDialog.setTitleContent("咖妃总量说明", "参与抽奖者支付的咖妃总量达标后触发开奖倒计时", Gravity.CENTER);
            commonDialog.setCenterButton("知道了");
            commonDialog.show();
        } else if (i == R.id.tv_time1) {
            if (selView != null) {
                selView.setSelected(false);
            }
            liveLuckDrawCreateBean.duration = 3;
            v.setSelected(true);
            selView = v;
        } else if (i == R.id.tv_time2) {
            // The preset buttons set durations 3, 5 and 10, in the same unit the custom button
            // labels as minutes.
            liveLuckDrawCreateBean.duration = 5;
            if (selView != null) {
                selView.setSelected(false);
            }
            v.setSelected(true);
            selView = v;
        } else if (i == R.id.tv_time3) {
            liveLuckDrawCreateBean.duration = 10;
            if (selView != null) {
                selView.setSelected(false);
            }
            v.setSelected(true);
            selView = v;
        } else if (i == R.id.tv_time4) {
            if (selView != null) {
                selView.setSelected(false);
            }
            v.setSelected(true);
            selView = v;
            // Choosing this option restores the last custom length. Until one has been picked once,
            // this clears duration, so confirm stays disabled until the picker returns.
            liveLuckDrawCreateBean.duration = this.duration;
            LiveLuckDrawChooseTimePop.show(getContext(), getLifecycle(), new LiveLuckDrawChooseTimePop.ChooseCallback() {
                @Override
                public void onChoose(int duration) {
                    // The pick is stored both in the field and in the bean, so a later tap on this
                    // button restores it, and the button label shows the value.
                    LiveLuckDrawPop.this.duration = duration;
                    liveLuckDrawCreateBean.duration = duration;
                    tvTime4.setText(duration + "分钟");
                    validate();
                }
            });
        }
        // validate runs after every click, covering the preset durations; for the participant and
        // custom-time pickers the result arrives later, so their callbacks run validate again.
        validate();
    }

    @Override
    public int popBackground() {
        return R.drawable.bg_live_pop;
    }
}
