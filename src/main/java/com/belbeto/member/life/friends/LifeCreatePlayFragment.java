/*
 * Builds a form for creating a group activity. It loads a list of expectation options into a
 * three-column grid, and the selected option's id drives random theme suggestions. The user also
 * picks a participant limit (2, 4 or a typed number) and a payment mode, and everything is then
 * submitted through the presenter. Replies arrive through onRemoteDataCallBack, keyed by request
 * code: 25 fills the theme text, and 26 opens the new activity's detail page and closes the host.
 * normalLoad also checks the user's gender and may show a picker whose choice is saved remotely
 * and then broadcast.
 */
package com.belbeto.member.life.friends;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SizeUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.BaseCommonFragment;
import com.belbeto.member.home.view.InputNumView;
import com.belbeto.member.life.adapter.LifeExpectAdapter;
import com.belbeto.member.my.entity.EditUserInfoDto;
import com.belbeto.member.my.entity.PersonMainInfoBean;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.bean.CreateActBean;
import com.belbeto.member.pinplay.bean.ExpectBean;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.dialog.ChoosePayTypeDialog;
import com.belbeto.member.pinplay.dialog.SelectSexDialog;
import com.belbeto.member.pinplay.page.PinPlayDetailActivity;
import com.belbeto.member.pinplay.view.PlayGridDivider;
import com.belbeto.member.tool.AbstractShow;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.PopUtil;
import com.vallevan.baselib.widget.NoDoubleClickImageView;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import java.util.List;
import java.util.stream.Collectors;

public class LifeCreatePlayFragment extends BaseCommonFragment implements IPresenterListener {


    private RecyclerView recycleViewExpect;
    private LifeExpectAdapter expectAdapter;
    private REditText edtTheme;
    private NoDoubleClickImageView ivChangeTheme;
    private TextView tvNum1, tvNum2, tvNum3;
    private LinearLayout llNum3;
    private NoDoubleClickTextView tvPayMethod;
    private CheckBox tvAudit;
    private RTextView tvCreate;

    /**
     * Passed to ChoosePayTypeDialog as the current selection and sent unchanged as payMethodType.
     * It is changed only by matchingPayMethodType.
     */
    private int payMethodType = 1;//1:AA制 其他:团长请客
    /**
     * Defaults to 2, which matches the option preselected by checkNum(0, true) in findView. The
     * second option sets it to 4, and matchingNum sets it to a custom parsed count.
     */
    private int limitNum = 2;
    /**
     * Id of the selected expectation item. It stays null until the expect list loads with at least
     * one item, and until then the change-theme click does nothing.
     */
    private String themeType;
    private PlayPresenter playPresenter;


    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_life_create_play;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        findView(view);
        initRecycleView();
        // Must be created before getPlayExpect, which calls it. Passing this as the listener
        // routes reply codes 25 and 26 into onRemoteDataCallBack.
        playPresenter = new PlayPresenter(getContext(), getLifecycle(), this);
        getPlayExpect();

    }

    private void findView(View view) {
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
        llNum3.setOnClickListener(this);
        // Highlights the two-person option so the UI agrees with the default limitNum of 2.
        checkNum(0, true);
    }

    /**
     * Index 0 sets limitNum to 2 and index 1 sets it to 4. Any other index leaves limitNum as it
     * is, because matchingNum sets it before calling here. firstClick chooses between the
     * highlighted and the plain background, and every caller in this class passes true.
     */
    private void checkNum(int num, boolean firstClick) {
        if (num == 0) {
            limitNum = 2;
            tvNum1.setTextColor(getResources().getColor(R.color.color_ee7521));
            tvNum1.setBackgroundResource(firstClick ? R.drawable.shape_1aee7521_stoke_4dp : R.drawable.shape_f5f7fa_stoke_4dp);
            tvNum2.setTextColor(getResources().getColor(R.color.color_999999));
            tvNum2.setBackgroundResource(R.drawable.shape_f5f7fa_stoke_4dp);
            updateNum3View(false);
        } else if (num == 1) {
            limitNum = 4;
            tvNum1.setTextColor(getResources().getColor(R.color.color_999999));
            tvNum1.setBackgroundResource(R.drawable.shape_f5f7fa_stoke_4dp);
            tvNum2.setTextColor(getResources().getColor(R.color.color_ee7521));
            tvNum2.setBackgroundResource(firstClick ? R.drawable.shape_1aee7521_stoke_4dp : R.drawable.shape_f5f7fa_stoke_4dp);
            updateNum3View(false);
        } else {
            tvNum1.setTextColor(getResources().getColor(R.color.color_999999));
            tvNum1.setBackgroundResource(R.drawable.shape_f5f7fa_stoke_4dp);
            tvNum2.setTextColor(getResources().getColor(R.color.color_999999));
            tvNum2.setBackgroundResource(R.drawable.shape_f5f7fa_stoke_4dp);
            updateNum3View(firstClick);
        }
    }

    /**
     * When isOther is false, the label is reset to the default text, so a previously typed count
     * is dropped from view. When it is true, the text set by matchingNum stays.
     */
    private void updateNum3View(boolean isOther) {
        tvNum3.setTextColor(getResources().getColor(isOther ? R.color.color_ee7521 : R.color.color_999999));
        if (isOther) {
            Drawable icon = getResources().getDrawable(R.drawable.icon_life_play_edit_num);
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            tvNum3.setCompoundDrawables(icon, null, null, null);
        } else {
            Drawable icon = getResources().getDrawable(R.drawable.icon_life_num_uncheck);
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            tvNum3.setCompoundDrawables(icon, null, null, null);
            tvNum3.setText("其他数量");
        }
        llNum3.setBackgroundResource(isOther ? R.drawable.shape_1aee7521_stoke_4dp : R.drawable.shape_f5f7fa_stoke_4dp);
    }

    @Override
    public void onRemoteDataCallBack(int requestCode, Object obj) {
        switch (requestCode) {
            // Reply to playThemeRandom: replaces the theme text and moves the cursor to its end.
            case 25: //换主题
                if (obj == null)
                    return;
                edtTheme.setText((String) obj);
                edtTheme.setSelection(edtTheme.getText().length());
                break;
            // Reply to createPlayVipAct: carries the id of the new activity.
            case 26: //创建活动
                if (obj == null)
                    return;
                CreateActBean bean = (CreateActBean) obj;
                //跳转到新活动
                PinPlayDetailActivity.toActivity(getContext(), bean.actId);
                // Closes the host activity after starting the detail page, so the filled-in form
                // does not remain behind it.
                getAppActivity().finish();
                break;

        }


    }


    private void initRecycleView() {
        recycleViewExpect.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Gaps of 8dp and 12dp are converted to pixels for the divider.
        recycleViewExpect.addItemDecoration(new PlayGridDivider(SizeUtils.dp2px(8), SizeUtils.dp2px(12), false));
        expectAdapter = new LifeExpectAdapter();
        recycleViewExpect.setAdapter(expectAdapter);
        // Single selection. Tapping an unchecked item checks it and stores its id in themeType,
        // and every other item is cleared. Tapping the item that is already checked leaves it
        // checked, so the selection never becomes empty. Example: with A checked, tapping C sets A
        // false, C true and themeType to C's id; tapping C again changes nothing.
        expectAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<?> data = adapter.getData();
            for (int j = 0; j < data.size(); j++) {
                ExpectBean bean = (ExpectBean) data.get(j);
                if (j == position) {
                    if (!bean.isChecked) {
                        themeType = bean.id;
                        bean.isChecked = !bean.isChecked;
                    }
                } else {
                    bean.isChecked = false;
                }
            }
            // A full refresh is used because up to two items change state.
            adapter.notifyDataSetChanged();

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                getAppActivity().finish();
                break;
            case R.id.ivChangeTheme:
                // With no expectation chosen yet, there is no type to request a random theme for.
                if (TextUtils.isEmpty(themeType))
                    return;
                playPresenter.playThemeRandom(themeType);
                break;
            case R.id.tvNum1:
            case R.id.tvNum2:
            case R.id.llNum3:
                // Maps the clicked view to index 0, 1 or 2 for clickTvNum.
                clickTvNum(v.getId() == R.id.tvNum1 ? 0 : v.getId() == R.id.tvNum2 ? 1 : 2, true);
                break;
            case R.id.tvPayMethod:
                // Opens with the current mode preselected. The listener is attached after show,
                // and the chosen type flows into matchingPayMethodType.
                ChoosePayTypeDialog choosePayTypeDialog = ChoosePayTypeDialog.newInstance(payMethodType);
                choosePayTypeDialog.show(getChildFragmentManager());
                choosePayTypeDialog.setListener((type) -> matchingPayMethodType(type));
                break;
            case R.id.tvCreate:
                createPlay();
                break;
        }
    }

    /**
     * Indexes 0 and 1 apply at once. Index 2 only opens an input popup, and the selection changes
     * when that popup returns a number through matchingNum.
     */
    private void clickTvNum(int index, boolean firstClick) {
        switch (index) {
            case 0:
            case 1:
                //2或4人
                checkNum(index, firstClick);

                break;
            case 2:
                //其他数量
                new XPopup.Builder(getContext()).asCustom(new InputNumView(getContext(), (num) -> {
                    matchingNum(num);
                })).show();
                break;
        }
    }

    /**
     * A type of 1 shows the AA label, and any other value shows the host-pays label.
     */
    private void matchingPayMethodType(int type) {
        payMethodType = type;
        if (payMethodType == 1) {
            tvPayMethod.setText("AA制");
        } else {
            tvPayMethod.setText("团长请客");
        }

    }

    /**
     * A typed 2 or 4 is routed to the fixed options so they highlight instead of the custom box.
     * Any other value must be an integer string, since Integer.parseInt throws otherwise. Example:
     * "6" gives limitNum 6, tvNum3 shows "6", and checkNum(2, true) highlights the custom box.
     */
    private void matchingNum(String num) {
        if ("2".equals(num)) {
            checkNum(0, true);
        } else if ("4".equals(num)) {
            checkNum(1, true);
        } else {
            limitNum = Integer.parseInt(num);
            tvNum3.setText(num);
            checkNum(2, true);
        }
    }

    /**
     * Validates the trimmed theme before building the request body. Example: "  a " trims to "a",
     * which has length 1, so the too-short toast is shown and nothing is sent.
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
        JSONObject jsonObject = new JSONObject();
        // Collects the ids of checked items. Under the single-select click rule this holds at most
        // one id, but it is still sent as a list, and it is empty when no items loaded.
        List<String> ids = expectAdapter.getData().stream().filter(e -> e.isChecked)
                .map(e -> e.id).collect(Collectors.toList());
        jsonObject.put("expectIds", ids);
        jsonObject.put("limitNum", limitNum);
        jsonObject.put("payMethodType", payMethodType);
        jsonObject.put("themeName", theme);
        // The location code key is added only when a cached address exists; otherwise it is left
        // out of the body.
        AddressData address = CacheHelp.instance().getPlayRealAddress();
        if (address != null) {
            jsonObject.put("locationAdCode", address.getAdCode());
        }
        // The checkbox state is encoded as 1 or 0.
        jsonObject.put("needAuditFlag", tvAudit.isChecked() ? 1 : 0);

        playPresenter.createPlayVipAct(jsonObject);
    }


    //获取期望好友信息
    private void getPlayExpect() {
        // Preselects the first item and uses its id as themeType, so change-theme works right
        // away. An empty list leaves themeType unset.
        playPresenter.playExpect((list) -> {
            if (!list.isEmpty()) {
                ExpectBean bean = list.get(0);
                themeType = bean.id;
                bean.isChecked = true;
            }
            // Items are marked before being handed to the adapter so the first check shows on the
            // initial draw.
            expectAdapter.setNewInstance(list);
        });
    }


    @Override
    protected void normalLoad() {
        super.normalLoad();
        getEditUserInfo();
    }

    private void getEditUserInfo() {
        playPresenter.getEditUserInfo(CacheHelp.instance().getUserId(), new IPlayListener.IEditUserInfo() {
            @Override
            public void onSuccess(PersonMainInfoBean bean) {
                // A gender value of 2 triggers the picker dialog; any other value is cached
                // locally through UserInfoHelp.
                if (bean.getGender() == 2) {
                    showSexDialog();
                } else {
                    UserInfoHelp.instance().get().setGenderSave(bean.getGender());
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Reused across calls so repeated checks do not create extra dialogs.
     */
    private SelectSexDialog selectSexDialog;

    private void showSexDialog() {
        if (selectSexDialog == null) {
            selectSexDialog = new SelectSexDialog();
        }
        // Skips when the dialog is already attached, so it is never added twice.
        if (selectSexDialog.isAdded())
            return;
        selectSexDialog.setPublishPinPlayDialogListener(new SelectSexDialog.PublishSelectSexDialogListener() {
            @Override
            public void onSelectSex(int sex) {
                EditUserInfoDto userInfoDto = new EditUserInfoDto();
                userInfoDto.setGender(sex);
                playPresenter.updateVipInfo(userInfoDto, new IPlayListener.IPlayCommon() {
                    @Override
                    public void onSuccess() {
                        // The dialog is dismissed only after the server accepts; onFail leaves it
                        // open for another choice.
                        if (selectSexDialog != null) {
                            selectSexDialog.dismiss();
                        }
                        UserInfoHelp.instance().get().setGenderSave(sex);
                        // Lets other screens listening on this key refresh after the gender
                        // changes.
                        LiveEventBus.get("refersh_make_friends").post("refersh_make_friends");
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
        });
        // Hands the dialog to PopUtil with a callback that shows it on the child fragment manager,
        // instead of showing it directly.
        PopUtil.getInstance().put(selectSexDialog, new AbstractShow() {
            @Override
            public void show() {
                selectSexDialog.show(getChildFragmentManager());
            }
        });
    }

}
