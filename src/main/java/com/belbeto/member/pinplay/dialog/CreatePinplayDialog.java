/*
 * Shows a dialog that either creates a party (type 0) or edits the basic settings of an existing
 * one (any other type). bindView reads the arguments, wires the views, builds the expectation grid
 * and asks the presenter for its items. In edit mode it also pre-fills the theme, member count,
 * pay mode and audit flag from the detail bean. The fields themeType, limitNum and payMethodType
 * hold the current choices, and createPlay reads them to build the JSON request. A new party's
 * result comes back through onRemoteDataCallBack, while an edit is confirmed by a callback passed
 * to basePlaySetting.
 */
package com.belbeto.member.pinplay.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.BaseCommonDialog;
import com.belbeto.member.home.view.InputNumView;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.adapter.ExpectAdapter;
import com.belbeto.member.pinplay.bean.CreateActBean;
import com.belbeto.member.pinplay.bean.ExpectBean;
import com.belbeto.member.pinplay.bean.PinPlayDetailBean;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.page.PinPlayDetailActivity;
import com.belbeto.member.pinplay.view.PlayGridDivider;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.widget.NoDoubleClickImageView;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import java.util.stream.Collectors;

import java.util.List;

public class CreatePinplayDialog extends BaseCommonDialog implements View.OnClickListener, IPresenterListener {
    private RecyclerView recycleViewExpect;
    private NoDoubleClickTextView tvCreate;
    /**
     * Value 0 means create mode. Any other value means edit mode, which expects pinPlayDetailBean
     * to be set by the second newInstance overload.
     */
    private int type;
    private TextView tvTitle;
    private NoDoubleClickImageView ivChangeTheme;
    private EditText edtTheme;
    private TextView tvNum1;
    private TextView tvNum2;
    private TextView tvNum3;
    private LinearLayout llNum3;
    private CheckBox tvAudit;
    private PlayPresenter playPresenter;
    private View viewLine;
    private ExpectAdapter expectAdapter;
    /**
     * Value 1 is shown as the AA split mode, and any other value is shown as the host paying. It
     * is sent unchanged as payMethodType.
     */
    private int payMethodType = 1;
    private String playShopActId;
    PinPlayDetailBean pinPlayDetailBean;
    /**
     * Holds the id of the single checked expectation item. It stays null while the list is empty,
     * and the random-theme button does nothing until it is set.
     */
    String themeType;
    private NoDoubleClickTextView tvPayMethod;
    /**
     * Starts at 2 so that it matches the first preset, which findView selects through checkNum(0,
     * true).
     */
    private int limitNum = 2;
    private ImageView ivClose;
    private CreatePinplayDialogListener listener;
    private int currentPayMethod;

    public void setListener(CreatePinplayDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Create-mode entry point. The id is stored with putSerializable but read back with getString,
     * which works because the value is a String.
     */
    public static CreatePinplayDialog newInstance(int type, String playShopActId) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("playShopActId", playShopActId);
        CreatePinplayDialog fragment = new CreatePinplayDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Edit-mode entry point. No playShopActId is stored, so getString returns null and createPlay
     * leaves that key out of the request.
     */
    public static CreatePinplayDialog newInstance(int type, PinPlayDetailBean pinPlayDetailBean) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("pinPlayDetailBean", pinPlayDetailBean);
        CreatePinplayDialog fragment = new CreatePinplayDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_create_pin_play;
    }

    @Override
    public void bindView(View dialogView) {
        Bundle bundle = getArguments();
        type = bundle.getInt("type");
        playShopActId = bundle.getString("playShopActId");
        pinPlayDetailBean = (PinPlayDetailBean) bundle.getSerializable("pinPlayDetailBean");
        findView(dialogView);
        initRecycleView();
        // The presenter is built after findView and initRecycleView because the getPlayExpect
        // callback writes into expectAdapter and themeType.
        playPresenter = new PlayPresenter(getContext(), getLifecycle(), this);
        getPlayExpect();
        if (type == 0) {
            tvTitle.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            ivClose.setVisibility(View.VISIBLE);
            tvCreate.setText("发起聚会");
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.INVISIBLE);
            tvCreate.setText("保存");
            edtTheme.setText(pinPlayDetailBean.themeName);
            // The stored count is passed back through the same path the number popup uses. For
            // example, 2 selects the first preset, 4 selects the second, and 6 fills the custom
            // slot with 6.
            matchingNum(pinPlayDetailBean.limitNum + "");
            matchingPayMethodType(pinPlayDetailBean.payMethodType);
            tvAudit.setChecked(pinPlayDetailBean.needAuditFlag == 1);
        }
    }

    /**
     * Kept as a field because the forEach lambda below cannot assign a local variable.
     */
    boolean isMatching = false;

    /**
     * Loads the expectation list and pre-checks one item. In edit mode it picks the item whose id
     * equals exceptId and falls back to the first item when none matches. In create mode it always
     * picks the first item. An empty list checks nothing and leaves themeType unchanged.
     */
    private void getPlayExpect() {
        playPresenter.playExpect(bean -> {
            if (type == 1 && pinPlayDetailBean != null) {
                if (!bean.isEmpty()) {
                    isMatching = false;
                    bean.stream().forEach(beans -> {
                        // The loop does not stop at the first match, so every item with the
                        // matching id gets checked.
                        if (beans.id.equals(pinPlayDetailBean.exceptId)) {
                            themeType = beans.id;
                            beans.isChecked = true;
                            isMatching = true;
                        }
                    });
                    if (!isMatching) {
                        themeType = bean.get(0).id;
                        bean.get(0).isChecked = true;
                    }
                }
            } else if (!bean.isEmpty()) {
                themeType = bean.get(0).id;
                bean.get(0).isChecked = true;
            }
            expectAdapter.setNewInstance(bean);
        });
    }

    private void initRecycleView() {
        recycleViewExpect.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recycleViewExpect.addItemDecoration(new PlayGridDivider(SizeUtils.dp2px(8), SizeUtils.dp2px(12), false));
        expectAdapter = new ExpectAdapter();
        recycleViewExpect.setAdapter(expectAdapter);
        expectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Single selection: the tapped item becomes checked and every other item is
                // cleared. Tapping an item that is already checked leaves it checked, so the
                // selection can never become empty.
                List<ExpectBean> data = (List<ExpectBean>) adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    ExpectBean item = data.get(i);
                    if (i == position) {
                        if (!item.isChecked) {
                            themeType = item.id;
                            // This runs only when isChecked is false, so true ^ false always sets
                            // it to true.
                            item.isChecked = true ^ item.isChecked;
                        }
                    } else {
                        item.isChecked = false;
                    }
                }
                // Up to two rows change on each tap (the old choice and the new one), so the whole
                // grid is refreshed.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void findView(View view) {
        ivClose = view.findViewById(R.id.ivClose);
        recycleViewExpect = view.findViewById(R.id.recycleViewExpect);
        edtTheme = view.findViewById(R.id.edtTheme);
        ivChangeTheme = view.findViewById(R.id.ivChangeTheme);
        tvNum1 = view.findViewById(R.id.tvNum1);
        tvNum2 = view.findViewById(R.id.tvNum2);
        tvNum3 = view.findViewById(R.id.tvNum3);
        llNum3 = view.findViewById(R.id.llNum3);
        tvPayMethod = view.findViewById(R.id.tvPayMethod);
        tvAudit = view.findViewById(R.id.tvAudit);
        tvCreate = view.findViewById(R.id.tvCreate);
        tvNum1.setOnClickListener(this);
        tvNum2.setOnClickListener(this);
        ivChangeTheme.setOnClickListener(this);
        tvPayMethod.setOnClickListener(this);
        tvCreate.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        llNum3.setOnClickListener(this);
        tvTitle = view.findViewById(R.id.tvTitle);
        viewLine = view.findViewById(R.id.viewLine);
        // Highlights the 2-person preset as the starting choice, consistent with limitNum's
        // initial value.
        checkNum(0, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivChangeTheme:
                if (TextUtils.isEmpty(themeType)) return;
                playPresenter.playThemeRandom(themeType);
                break;
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvCreate:
                createPlay();
                break;
            case R.id.tvNum1:
                clickTvNum(0, true);
                break;
            case R.id.tvNum2:
                clickTvNum(1, true);
                break;
            case R.id.llNum3:
                clickTvNum(2, true);
                break;
            case R.id.tvPayMethod:
                // In edit mode, a party linked to a merchant combo (relaComboFlag not 0) cannot
                // change its pay mode, so the chooser is never opened.
                if (type != 0 && pinPlayDetailBean != null && pinPlayDetailBean.relaComboFlag != 0) {
                    CustomToast.showToast(getContext(), "已指定商家套餐的活动不支持修改付款模式哦");
                    return;
                }
                ChoosePayTypeDialog dialog = ChoosePayTypeDialog.newInstance(payMethodType);
                dialog.show(getChildFragmentManager());
                dialog.setListener(new ChoosePayTypeDialog.ChoosePayTypeDialogListener() {
                    @Override
                    public void onChooseType(int payType) {
                        // Updates both the stored mode and the button text, exactly as the
                        // edit-mode prefill does.
                        matchingPayMethodType(payType);
                    }
                });
                break;
        }
    }

    /**
     * Slot 0 is 2 people, slot 1 is 4 people, and slot 2 opens a number-input popup whose result
     * goes through matchingNum. In edit mode, a lucky bag (checked first) or a combo link blocks
     * any change and shows a toast instead.
     */
    private void clickTvNum(int num, boolean exposeInput) {
        if (type != 0 && pinPlayDetailBean != null) {
            if (pinPlayDetailBean.luckyBagStatus != 0) {
                CustomToast.showToast(getContext(), "已开启福袋的活动不支持修改拼玩人数哦");
                return;
            }
            if (pinPlayDetailBean.relaComboFlag != 0) {
                CustomToast.showToast(getContext(), "已指定商家套餐的活动不支持修改拼玩人数哦");
                return;
            }
        }
        if (num == 0 || num == 1) {
            checkNum(num, exposeInput);
        } else if (num == 2) {
            new XPopup.Builder(getContext())
                    .asCustom(new InputNumView(getContext(), number -> matchingNum(number)))
                    .show();
        }
    }

    private void matchingPayMethodType(int payType) {
        payMethodType = payType;
        if (payType == 1) {
            tvPayMethod.setText("AA制");
        } else {
            tvPayMethod.setText("团长请客");
        }
    }

    /**
     * The values "2" and "4" go to the preset buttons so the custom slot is not used for them. Any
     * other text is parsed into limitNum before the slot is highlighted, so text that is not a
     * number throws NumberFormatException.
     */
    private void matchingNum(String number) {
        if ("2".equals(number)) {
            checkNum(0, true);
        } else if ("4".equals(number)) {
            checkNum(1, true);
        } else {
            limitNum = Integer.parseInt(number);
            tvNum3.setText(number);
            checkNum(2, true);
        }
    }

    /**
     * The theme is trimmed before it is checked. For example, "a " becomes "a" and is rejected as
     * too short, while "ab" passes.
     */
    private void createPlay() {
        String theme = edtTheme.getText().toString().trim();
        if (TextUtils.isEmpty(theme)) {
            CustomToast.showToast(getContext(), "请输入主题名称");
            return;
        }
        if (theme.length() < 2) {
            CustomToast.showToast(getContext(), "主题名称太短了，请重新输入");
            return;
        }
        JSONObject params = new JSONObject();
        // Collects the ids of the checked items. Because the grid uses single selection, this is
        // normally a list with one id.
        List<String> idStrings = expectAdapter.getData().stream().filter(element -> element.isChecked).map(element -> element.id).collect(Collectors.toList());
        params.put("expectIds", idStrings);
        params.put("limitNum", limitNum);
        params.put("payMethodType", payMethodType);
        params.put("themeName", edtTheme.getText().toString().trim());
        AddressData playRealAddress = CacheHelp.instance().getPlayRealAddress();
        // locationAdCode is sent only when a play address has been cached.
        if (playRealAddress != null)
            params.put("locationAdCode", playRealAddress.getAdCode());
        params.put("needAuditFlag", tvAudit.isChecked() ? 1 : 0);
        if (!TextUtils.isEmpty(playShopActId))
            params.put("playShopActId", playShopActId);
        // Create mode sends the request directly, and the result arrives later as request code 26.
        // Edit mode adds the party id and uses basePlaySetting with its own callback.
        if (type == 0) {
            playPresenter.createPlayVipAct(params);
        } else {
            params.put("actId", pinPlayDetailBean.id);
            playPresenter.basePlaySetting(params, new IPlayListener.ICompareCurrCity() {
                @Override
                public void onSuccess(boolean isSameCity) {
                    // When isSameCity is false the dialog stays open and no refresh event is
                    // posted.
                    if (isSameCity) {
                        CreatePinplayDialog.this.dismiss();
                        LiveEventBus.get("refresh_play_detail").post("");
                    }
                }
            });
        }

    }

    /**
     * Styles the three count slots so that only the chosen one is highlighted. When expose is
     * false, a chosen preset keeps its orange text but gets the plain background. Only slots 0 and
     * 1 set limitNum here; slot 2 relies on matchingNum having already set it.
     */
    private void checkNum(int num, boolean expose) {
        if (num == 0) {
            limitNum = 2;
            tvNum1.setTextColor(getResources().getColor(R.color.color_ee7521));
            tvNum1.setBackgroundResource(expose ? R.drawable.shape_stoke_ee7521_4dp : R.drawable.shape_pure_f5f7fa_4dp);
            tvNum2.setTextColor(getResources().getColor(R.color.color_cc2e3238));
            tvNum2.setBackgroundResource(R.drawable.shape_pure_f5f7fa_4dp);
            updateNum3View(false);
        } else if (num == 1) {
            limitNum = 4;
            tvNum1.setTextColor(getResources().getColor(R.color.color_cc2e3238));
            tvNum1.setBackgroundResource(R.drawable.shape_pure_f5f7fa_4dp);
            tvNum2.setTextColor(getResources().getColor(R.color.color_ee7521));
            tvNum2.setBackgroundResource(expose ? R.drawable.shape_stoke_ee7521_4dp : R.drawable.shape_pure_f5f7fa_4dp);
            updateNum3View(false);
        } else {
            tvNum1.setTextColor(getResources().getColor(R.color.color_cc2e3238));
            tvNum1.setBackgroundResource(R.drawable.shape_pure_f5f7fa_4dp);
            tvNum2.setTextColor(getResources().getColor(R.color.color_cc2e3238));
            tvNum2.setBackgroundResource(R.drawable.shape_pure_f5f7fa_4dp);
            updateNum3View(expose);
        }
        // This must run after the normal styling above. For a party that is locked by a lucky bag
        // or a combo link, it overrides that styling and greys out all three slots.
        if (type != 0 && pinPlayDetailBean != null && ((pinPlayDetailBean.luckyBagStatus != 0) || pinPlayDetailBean.relaComboFlag != 0)) {
            tvNum1.setTextColor(getResources().getColor(R.color.color_662e3238));
            tvNum1.setBackgroundResource(R.drawable.shape_pure_f8f8f8_1a2e3238_4dp);
            tvNum2.setTextColor(getResources().getColor(R.color.color_662e3238));
            tvNum2.setBackgroundResource(R.drawable.shape_pure_f8f8f8_1a2e3238_4dp);
            tvNum3.setTextColor(getResources().getColor(R.color.color_662e3238));
            llNum3.setBackgroundResource(R.drawable.shape_pure_f8f8f8_1a2e3238_4dp);
            if (num == 2 && expose) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_play_edit_disable);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tvNum3.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    /**
     * When expose is false the custom slot goes back to the unchecked icon and the "other
     * quantity" label. When expose is true it keeps whatever number the caller wrote into it.
     */
    private void updateNum3View(boolean expose) {
        tvNum3.setTextColor(getResources().getColor(expose ? R.color.color_ee7521 : R.color.color_cc2e3238));
        if (expose) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_life_play_edit_num);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvNum3.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_life_num_uncheck);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvNum3.setCompoundDrawables(drawable, null, null, null);
            tvNum3.setText("其他数量");
        }
        llNum3.setBackgroundResource(expose ? R.drawable.shape_stoke_ee7521_4dp : R.drawable.shape_pure_f5f7fa_4dp);
    }

    @Override
    public void onRemoteDataCallBack(int type, Object data) {
        // This switch uses the callback's type parameter, which hides the dialog's type field.
        // Here the value is a presenter request code, not the create/edit mode.
        switch (type) {
            // random theme name
            case 25:
                if (data == null) return;
                edtTheme.setText((String) data);
                // Moves the cursor to the end of the generated theme so the user can keep typing
                // after it.
                edtTheme.setSelection(edtTheme.getText().length());
                break;
            // activity created
            case 26:
                if (data == null) return;
                dismiss();
                // On success the dialog closes, opens the new party's detail page and posts an
                // event that asks other screens to refresh.
                CreateActBean createActBean = (CreateActBean) data;
                PinPlayDetailActivity.toActivity(getContext(), createActBean.actId);
                LiveEventBus.get("refresh_date_ta_create_playtype").post("");
                break;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        // The listener is notified before the superclass handles the dismiss.
        if (listener != null) {
            listener.onDissmiss();
        }
        super.onDismiss(dialogInterface);
    }

    public interface CreatePinplayDialogListener {
        void onDissmiss();
    }

    @Override
    protected boolean getStyleIsNoTitle() {
        return false;
    }
}
