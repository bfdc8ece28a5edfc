/*
 * Collects a user's name and 18-digit ID number for real-name verification, or shows an already
 * verified name and number instead. The certifyFlag extra picks which of two panels is visible: 1
 * shows the result panel and makes initData fetch the stored record, and any other value shows the
 * input form. Text watchers keep editingName and editingIdCard current, the submit button checks
 * them and hands them to the presenter, and onRemoteDataCallBack handles the replies by load id.
 * On finish the outcome is posted on the "tag:flag_info" event bus channel.
 */
package com.belbeto.member.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.my.entity.RealNameBean;
import com.belbeto.member.my.presenter.PersonMainPagePresent;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.belbeto.member.view.CheckImage;
import com.belbeto.member.web.ProtocolBaseActivity;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.CustomToast;

public class RealNameCertificationActivity extends StatusBarAct implements IPresenterListener {
    private TextView tvIdCardNo;
    private TextView tvEditName;
    private TextView tvProt;

    private RTextView btnSubmit;
    private CheckImage checkImg;
    private String editingIdCard;
    /**
     * editingName starts as "" while editingIdCard starts null; TextUtils.isEmpty treats both as
     * empty, so the checks below work before any text has been typed.
     */
    private String editingName = "";
    private ConstraintLayout constrain1;
    private TextView tvShowIdNo, tvShowName;
    private ConstraintLayout constrain2;

    PersonMainPagePresent present;
    /**
     * Set only when a load id 97 reply arrives, which follows a successful submit and also the
     * fetch made for certifyFlag 1.
     */
    private boolean isSuc;

    @Override
    public void finish() {
        super.finish();
        // Posts 1 if a 97 reply arrived while this screen was open, otherwise 0, whether the user
        // submitted or just backed out.
        LiveEventBus.get("tag:flag_info").post(isSuc ? 1 : 0);
    }

    /**
     * Both launchers store certifyFlag in the extras bundle that initView reads back with
     * getExtras(); this one starts the screen for a result under requestCode.
     */
    public static void toActivity(ComponentActivity activity, int certifyFlag, int requestCode) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity, RealNameCertificationActivity.class);
        bundle.putInt("certifyFlag", certifyFlag);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    private int certifyFlag;

    public static void toActivity(Context context, int certifyFlag) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, RealNameCertificationActivity.class);
        bundle.putInt("certifyFlag", certifyFlag);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("实名认证");
        checkImg = findViewById(R.id.checkImg);
        btnSubmit = findViewById(R.id.btnSubmit);
        AppUtils.preventRepeatedClick(btnSubmit, view -> {
            // The checks run in this order and stop at the first failure, each with its own toast:
            // name empty, ID empty, consent not ticked, ID not matching the 18-digit pattern, name
            // shorter than two characters.
            if (TextUtils.isEmpty(editingName)) {
                CustomToast.show(this, "请输入姓名", 2);
                return;
            }

            if (TextUtils.isEmpty(editingIdCard)) {
                CustomToast.show(this, "请输入身份证号", 2);
                return;
            }

            if (!checkImg.checked) {
                CustomToast.show(this, "请先同意实名认证授权", 2);
                return;
            }

            if (!RegexUtils.isIDCard18(editingIdCard)) {
                CustomToast.show(this, "请输入正确的身份证", 2);
                return;
            }

            if (editingName.length() < 2) {
                CustomToast.show(this, "请输入真实姓名", 2);
                return;
            }

            // Reached only when all five checks pass; the reply comes back through
            // onRemoteDataCallBack.
            present.getUserRealInfo(editingIdCard, editingName, CacheHelp.instance().getUserId());

        });

        tvIdCardNo = findViewById(R.id.tvIdCardNo);
        // Caps the field at 18 characters, the length the isIDCard18 check requires.
        tvIdCardNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        addDisposable(RxTextView.textChanges(tvIdCardNo).subscribe(charSequence -> {
            editingIdCard = charSequence.toString();
            // The selected state only styles the button; taps are still accepted when it is
            // unselected and are caught by the checks in the click handler.
            if (!TextUtils.isEmpty(editingIdCard) && !TextUtils.isEmpty(editingName)) {
                btnSubmit.setSelected(true);
            } else {
                btnSubmit.setSelected(false);
            }
        }));

        addDisposable(RxTextView.textChanges(tvEditName = findViewById(R.id.tvEditName)).subscribe(charSequence -> {
            editingName = charSequence.toString();
            if (!TextUtils.isEmpty(editingIdCard) && !TextUtils.isEmpty(editingName)) {
                btnSubmit.setSelected(true);
            } else {
                btnSubmit.setSelected(false);
            }
        }));
        tvShowIdNo = findViewById(R.id.tvShowIdNo);
        tvShowName = findViewById(R.id.tvShowName);

        constrain2 = findViewById(R.id.constrain2);
        constrain1 = findViewById(R.id.constrain1);

        // Any value other than 1, including a missing key, shows the input form.
        certifyFlag = getIntent().getExtras().getInt("certifyFlag", 0);

        if (certifyFlag == 1) {
            constrain1.setVisibility(View.GONE);
            constrain2.setVisibility(View.VISIBLE);

        } else {
            constrain1.setVisibility(View.VISIBLE);
            constrain2.setVisibility(View.GONE);
        }

        tvProt = findViewById(R.id.tvProt);
        SpanUtils.with(tvProt).append("我同意").append("《实名认证授权》").setClickSpan(getResources().getColor(R.color.main), false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter's reply arrives as load id 222 and opens the protocol page with
                // the returned text.
                present.playCopyWriting("real_name_authentication_protocol");
            }
        }).create();
        // Returning "" drops the whole inserted chunk, not just the bad character. A '·' is let
        // through and the rest of the chunk is still checked. The '·' (U+00B7) needs
        // this special case because it lies outside the blocks isChinese accepts.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    char ch = source.charAt(i);
                    if (ch == '·') {
                        // 不过滤间隔点
                        continue;
                    }
                    // The accepted blocks include punctuation and full-width forms, so a
                    // full-width comma or a full-width Latin letter passes as well as ideographs.
                    if (!isChinese(source.charAt(i))) { // 是否为中文

                        return ""; // 空，即不能输入
                    }
                }
                return null; // 不过滤
            }
        };
        // The character filter runs before the 20-character length cap.
        tvEditName.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(20)});// 20表示只能输入20个字符

    }

    // 验证是否为汉字
    private boolean isChinese(char ch) {
        // Returns true only when the character's Unicode block is one of the six listed below.
        Character.UnicodeBlock sc = Character.UnicodeBlock.of(ch);
        if (sc == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || sc == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || sc == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || sc == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || sc == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || sc == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            return true;
        }
        return false;
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter is created here; the click and span handlers only read present when
        // tapped.
        present = new PersonMainPagePresent(this, mLifecycle, this);
        if (certifyFlag == 1) {
            // The no-argument call fetches the stored record, whose reply also arrives as load id
            // 97.
            present.getUserRealInfo();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_realname_certification;
    }

    @Override
    public void onRemoteDataCallBack(int loadId, Object entity) {
        switch (loadId) {
            case 97:
                isSuc = true;
                // Switches to the result panel and fills it from the reply's RealNameBean.
                constrain1.setVisibility(View.GONE);
                constrain2.setVisibility(View.VISIBLE);
                ObjectEty<RealNameBean> ety = (ObjectEty<RealNameBean>) entity;
                String realName = ety.getData().getRealName();
                String idCard = ety.getData().getIdCard();
                tvShowName.setText(realName);
                tvShowIdNo.setText(idCard);
                // setSex reads editingIdCard, not the returned idCard, so after the certifyFlag 1
                // fetch, with no ID typed, it returns at once.
                setSex();
                break;
            case 222:
                ObjectEty<String> ety1 = (ObjectEty<String>) entity;
                ProtocolBaseActivity.toActivity(this, "实名认证授权", ety1.getData());
                break;
        }

    }

    private void setSex() {
        if (TextUtils.isEmpty(editingIdCard)) return;
        // Takes the second-to-last character, the 17th of an 18-digit number: for an ID ending in
        // 1234 it reads '3', which is odd, so gender 1 is saved; an even digit saves 0.
        String isSex = String.valueOf(editingIdCard.charAt(editingIdCard.length() - 2));
        if (Integer.parseInt(isSex) % 2 == 0) {
            UserInfoHelp.instance().get().setGenderSave(0);
        } else {
            UserInfoHelp.instance().get().setGenderSave(1);
        }

    }
}
