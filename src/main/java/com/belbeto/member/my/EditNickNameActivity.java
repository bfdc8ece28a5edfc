/*
 * Edits the nickname. setEditTextInhibitInputSpeChat filters input: it bars the listed punctuation
 * and a lone space, and allows at most 16 characters. Saving needs at least two trimmed characters
 * and goes through PersonMainPagePresent. Request id 83 returns the nickname with result code 2
 * and also writes it to the cached user info.
 */
package com.belbeto.member.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.my.entity.EditUserInfoDto;
import com.belbeto.member.my.presenter.PersonMainPagePresent;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.vallevan.baselib.tools.CustomToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能描述：编辑昵称界面
 */
public class EditNickNameActivity extends StatusBarAct implements IPresenterListener {

    AppCompatEditText etNickName;
    private PersonMainPagePresent present;

    @Override
    public void onRemoteDataCallBack(int requestId, Object result) {
        if (requestId == 83) {
            String nickname = etNickName.getText().toString().trim();
            Intent intent = new Intent();
            intent.putExtra("nickname", nickname);
            setResult(2, intent);
            // Updates the cached user info as well as returning the name to the caller.
            UserInfoHelp.instance().get().setNicknameSave(nickname);
            finish();
        }

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("昵称", "保存", true);
        this.setTextColor(R.id.tool_subtitle, ContextCompat.getColor(this, R.color.color_ee7521));

        etNickName = (AppCompatEditText) findViewById(R.id.etNickName);
        // Installed before the prefill below, so setText runs the incoming nickname through the
        // same filters.
        setEditTextInhibitInputSpeChat(etNickName);

        Intent intent = getIntent();
        if (intent != null) {
            etNickName.setText(intent.getStringExtra("nickname_tag"));
        }
    }

    @Override
    protected void initData() {
        super.initData();
        present = new PersonMainPagePresent(this, mLifecycle, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_edit_nickname;
    }

    /**
     * Replaces any filters the EditText already had with these two, applied in order.
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        InputFilter[] filters = {new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                Pattern pattern = Pattern.compile(speChat);
                // Only the newly inserted chunk is checked: if any of its characters is in the
                // class, the whole chunk is dropped, so pasting "ab!c" inserts nothing.
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) {
                    return "";
                } else if (source.equals(" ")) {
                    return "";
                } else {
                    // null keeps the input unchanged; the LengthFilter then caps the total at 16
                    // characters.
                    return null;
                }
            }

        }, new InputFilter.LengthFilter(16)};
        editText.setFilters(filters);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tool_subtitle) {
            if (TextUtils.isEmpty(etNickName.getText().toString().trim())) {
                CustomToast.show(this, "请输入昵称", 2);
                return;
            }
            // After trimming, one character is too short, e.g. " a " becomes "a" and is rejected.
            if (etNickName.getText().toString().trim().length() <= 1) {
                CustomToast.show(this, "昵称太短了，请重新输入", 2);
                return;
            }
            EditUserInfoDto userInfoDto = new EditUserInfoDto();
            userInfoDto.setNickname(etNickName.getText().toString().trim());
            present.updateVipInfo(userInfoDto);
        }
    }
}
