/*
 * Logs a user in with a phone number and SMS code. Typing drives onTextChanged, which enables the
 * code and login buttons; the code button calls click(), which asks LoginPresent for a code, and
 * toLogin checks the input and the agreement box, then sends a login request. Replies arrive in
 * onRemoteDataCallBack by request code: 1 shows the code message, 2 caches the session and fetches
 * an IM signature before loginSuccess, and 4001 shows a ban dialog. In debug builds switchEnvi
 * lets the base URL be changed.
 */
package com.belbeto.member.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.KeyboardUtils;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.base.NjApplication;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.base.bean.SortBean;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.dialog.CommonInputDialog;
import com.belbeto.member.dialog.CommonSingleListDialog;
import com.belbeto.member.dialog.ProtocolOrangeDialog;
import com.belbeto.member.im.helper.IMHelper;
import com.belbeto.member.im.utils.UserIdConverUtil;
import com.belbeto.member.login.bean.UserInfoEty;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.ClickTimeUtil;
import com.belbeto.member.view.CheckImage;
import com.belbeto.member.view.vc.CodeEditText;
import com.belbeto.member.view.vc.CountDownTextView;
import com.belbeto.member.view.vc.PhoneEditText;
import com.tencent.qcloud.tuicore.TUIConstants;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.SpUtil;
import com.vallevan.baselib.tools.StatusBar;

import java.util.ArrayList;

/**登录页*/
public class ActLogin extends StatusBarAct implements IPresenterListener, CountDownTextView.ClickListener, PhoneEditText.EditTextChangListener {
    private LoginPresent present;
    private PlayPresenter mPlayPresenter;
    private CountDownTextView getCode;
    /**登录*/
    private TextView login_btn;
    private PhoneEditText edtPhone;
    private CodeEditText edtCode;
    /**
     * Taken from the "from" extra; when it is non-empty, leaving by onFinish or Back opens
     * MainActivity first.
     */
    private String from;
    private CommonSingleListDialog changeEnviDialog;
    /**同意按钮 时候被点击*/
    private CheckImage checkImg;
    /**是否为 设置页 关闭按钮 点击进来的*/
    private boolean setbtnClose;
    private ImageView back;
    /**
     * Filled only when the environment dialog is first built, so repeated opens do not add the
     * three entries again.
     */
    private ArrayList<SortBean> sortDataList = new ArrayList<>();

    /**
     * 登录 跳转
     * @param context
     */
    public static void toActivity(Context context) {
        // Passes false to OneKeyHelp; the switch-account overload below passes true.
        new OneKeyHelp(context, false).start();
    }

    /**
     * 切换 账号 跳转登录
     * @param context
     */
    public static void toActivity(Context context, String anotherLoginFlag) {
        new OneKeyHelp(context, true).start();
    }

    @Override
    protected void getData(Bundle extras) {
        Intent intent = getIntent();
        if(intent != null){
            from = intent.getStringExtra("from");
            // Defaults to false when absent, which selects the back arrow instead of the close
            // icon.
            setbtnClose = intent.getBooleanExtra("setbtnClose", false);
        }
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        LinearLayout lltoolbar = findViewById(R.id.lltoolbar);
        // Pads the toolbar by the status bar height so its content starts below the status bar.
        lltoolbar.setPadding(0, StatusBar.getStatusBarHeight(this),0,0);

        // Both presenters are tied to this activity's lifecycle and take it as their listener.
        present = new LoginPresent(this, mLifecycle, this);
        mPlayPresenter = new PlayPresenter(this, mLifecycle, this);


        back = findViewById(R.id.back);

        if(setbtnClose){
            back.setImageResource(R.drawable.ic_close_onekeylogin);
        }else {
            back.setImageResource(R.drawable.ic_login_back);
        }


        getCode = findViewById(R.id.get_code);
        edtPhone = findViewById(R.id.edt_phone);
        edtCode = findViewById(R.id.edt_code);
        checkImg = findViewById(R.id.checkImg);
        login_btn = findViewById(R.id.login_btn);

        // A tap on the code button calls back click() below.
        getCode.addClickListener(this,edtPhone);
        edtPhone.addOnEditChangedListener(this);
        edtCode.setView(edtPhone,login_btn);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_login;
    }

    @Override
    protected void initData() {
        String lastLoginMobile = CacheHelp.instance().getLastLoginMobile();
        // Prefills the phone field with the cached last login mobile when one exists.
        if (!TextUtils.isEmpty(lastLoginMobile)) {
            edtPhone.setText(lastLoginMobile);
        }
        clearCache();
    }
    private void clearCache(){
        // Removes the "SP_LIVE_POP_SHOW" preference each time this screen loads its data.
        SpUtil.remove("SP_LIVE_POP_SHOW");
    }

    /**
     * Quietly ignores fast repeat taps and an empty phone, toasts when the code is empty, and if
     * the agreement box is unchecked shows the protocol dialog, whose right button ticks the box
     * and logs in while its left button does nothing.
     */
    public void toLogin(View view) {
        if (ClickTimeUtil.fastClick()) {
            return;
        }
        final String phone = edtPhone.getPhoneText();
        final String code = getTextById(R.id.edt_code);
        if(TextUtils.isEmpty(phone)){
            return;
        }
        if (TextUtils.isEmpty(code)) {
            CustomToast.show(this,"请输入验证码",2);
            return;
        }


        if (!checkImg.checked){
            ProtocolOrangeDialog.newInstance().addOnDialogClickListener(new ProtocolOrangeDialog.OnCheckDialogCallback() {
                @Override
                public void onClickRightBtn() {
                    checkImg.setChecked(true);
                    doPresentLogin(phone,code);
                }

                @Override
                public void onClickLeftBtn() {

                }
            }).show(getSupportFragmentManager());
            return;
        }

        doPresentLogin(phone,code);
    }

    private void doPresentLogin(String phone, String code) {

        KeyboardUtils.hideSoftInput(this);

        // The body carries username (the phone text), loginType fixed at "3", and the typed code.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("username", phone);
        jsonObject.addProperty("loginType", "3");
        jsonObject.addProperty("code", code);
        present.login(jsonObject);
    }

    @Override
    public void onRemoteDataCallBack(int requestCode, Object ety) {
        // Code 1 comes from a successful getVc and carries a message string, shown as a long
        // toast.
        if (requestCode == 1) {
            ObjectEty objectEty = (ObjectEty) ety;
            CustomToast.show(this,(String)objectEty.getData(), Toast.LENGTH_LONG);
        } else if(requestCode == 2){
            ObjectEty<UserInfoEty> userInfoEty = (ObjectEty<UserInfoEty>) ety;
            final UserInfoEty data = userInfoEty.getData();
            final String token = data.getToken();
            // An empty token ends here, so the user stays on this screen without any message.
            if(!TextUtils.isEmpty(token)) {
                final String imUserId = UserIdConverUtil.buildUserId(data.getLoginVipVo().getId());
                UserInfoEty.DataBean loginVipVo = data.getLoginVipVo();
                // The session is cached before the IM request, so it is kept whether that request
                // succeeds or fails.
                CacheHelp.instance().setData(token, loginVipVo.getId(), loginVipVo.getMobile(), loginVipVo.getAvatar(), loginVipVo.getUsername(), loginVipVo.getNickname(), loginVipVo.getGender());
                // Either outcome leads to loginSuccess, so an IM failure never blocks login; only
                // a success sets IM_USER_ID and logs into IM with the returned signature.
                mPlayPresenter.imUsersMe(new IPlayListener.IImUsersMe(){

                    @Override
                    public void onSuccess(String usersig) {
                        TUIConstants.TUILogin.IM_USER_ID = imUserId;
                        IMHelper.login(imUserId, usersig);
                        loginSuccess(data);
                    }
                    @Override
                    public void onFail(){
                        loginSuccess(data);
                    }
                });
            }
        } else if (requestCode == 4001) {  // 黑名单
            // Sent by LoginPresent when the login reply has code 4001; its message becomes the
            // dialog text.
            ObjectEty objectEty = (ObjectEty) ety;
            showErrorHintDialog(objectEty.getMessage());
        }
    }

    private void showErrorHintDialog(String content) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitleContent("账号封禁通知", content, Gravity.CENTER);
        dialog.setCenterButton("好的");
        dialog.setCenterOnClickListener(() -> dialog.dismiss());
        dialog.show();
    }

    private void loginSuccess(UserInfoEty data) {
        showToast("登录成功");
        CacheHelp.instance().setLoginMobile(data.getLoginVipVo().getMobile());
        // Notifies other screens through LiveEventBus: push alias refresh, make-friend refresh,
        // login success, and EventLogin with value 1.
        LiveEventBus.get("jiguang_refresh_alias").post(true);
        LiveEventBus.get("refresh_login_refresh_make_friend", String.class).post("refresh_login_refresh_make_friend");
        LiveEventBus.get("login_success").post("");
        LiveEventBus.get("EventLogin").post(1);
        // onFinish does not use its view argument, so null is fine here.
        onFinish(null);
    }

    @Override
    public void click() {
        // Requests a code for the current phone text with type "1".
        String phone = edtPhone.getPhoneText();
        present.getVc(phone, "1");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getCode.destroy();
    }

    public void onFinish(View view) {
        if (!TextUtils.isEmpty(from)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    public void switchEnvi(View view){
        // Outside debug builds the method returns at once, so the environment switch does nothing
        // in release.
        String buildType = CacheHelp.IS_DEBUG ? "test" : "release";
        if (!"test".equals(buildType)) {
            return;
        }

        // Built once and reused; later calls only reset the selection and show it again.
        if (changeEnviDialog == null){
            SortBean sortBean1 = new SortBean("apis", "https://apis.backend.example/");
            SortBean sortBean2 = new SortBean("pres", "https://pres.backend.example/");
            SortBean sortBean3 = new SortBean("uats", "https://uats.backend.example/");

            sortDataList.add(sortBean1);
            sortDataList.add(sortBean2);
            sortDataList.add(sortBean3);

            changeEnviDialog = new CommonSingleListDialog(this, sortDataList);
            changeEnviDialog.setListener(selectEty -> {
                // Switching clears push tags, sets the alias prefix for the chosen environment and
                // resets "push_alias" to false; e.g. choosing "pres" stores "vip_pre_", and a flag
                // matching no case stores an empty prefix.
                JPushInterface.cleanTags(NjApplication.getAppContext(),1);
                String preAlias = "";
                switch (selectEty.getFlag()) {
                    case "dev":
                        preAlias = "vip_dev_";
                        break;
                    case "apis":
                        preAlias = "vip_dev_";
                        break;
                    case "pres":
                        preAlias = "vip_pre_";
                        break;
                    case "uats":
                        preAlias = "vip_uat_";
                        break;
                }
                CacheHelp.instance().setJPushPreAlias(preAlias);
                SpUtil.put("push_alias",false);

                // The "其他" entry opens the custom URL dialog instead and leaves this list open.
                if(TextUtils.equals(selectEty.getFlag(),"其他")){
                    showInputApiDialog();
                    return;
                }
                // Points HttpService at the chosen URL and shows it in tv_curr_api before closing
                // the list.
                HttpService.getInstance().changeBaseUrl(selectEty.getContent());
                setText(R.id.tv_curr_api,selectEty.getContent());
                changeEnviDialog.dismiss();
            });
        }
        changeEnviDialog.setSelectedItem(-1);
        changeEnviDialog.show();
    }

    public void showInputApiDialog() {
        CommonInputDialog inputDialog = CommonInputDialog.newInstance();
        inputDialog.addOnDialogClickListener(new CommonInputDialog.OnCheckDialogCallback() {
            @Override
            public void onClickRightBtn(String content) {
                if(!URLUtil.isHttpUrl(content) && !URLUtil.isHttpsUrl(content)) {
                    showToast("格式错误");
                    return;
                }

                HttpService.getInstance().changeBaseUrl(content);
                LiveHttpService.getInstance().changeBaseUrl(content);
                setText(R.id.tv_curr_api,content);
                // Closes the environment list that opened this dialog.
                changeEnviDialog.dismiss();
            }
        });
        inputDialog.show(getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        // Mirrors onFinish: opens MainActivity first when "from" is set, then lets the default
        // Back handling close this screen.
        if (!TextUtils.isEmpty(from)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.onBackPressed();
    }

    @Override
    public void onTextChanged(CharSequence s) {
        // A length of 13 counts as a complete phone number: the code button turns on unless a
        // countdown is running, and login turns on only if a code is already typed; any other
        // length turns both off.
        if(s.length() == 13){//手机号码
            if(!getCode.countDownIng) getCode.setEnabled(true);
            if (!TextUtils.isEmpty(edtCode.getText().toString())) {
               login_btn.setEnabled(true);
            }
        }else{
            getCode.setEnabled(false);
            login_btn.setEnabled(false);
        }
    }
}
