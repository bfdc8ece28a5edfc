/*
 * Edits the user's unique ID. The launching intent supplies the current ID, a hint and
 * updateIdFlag, which makes the field editable when it is 1 and disabled and greyed for any other
 * value. Saving needs a non-empty trimmed ID and sends it through PersonMainPagePresent. Request
 * id 866 brings back a VipUniqueIdCan whose hint and flag are applied. The new ID then goes back
 * to the caller with result code 6.
 */
package com.belbeto.member.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.group.bean.VipUniqueIdCan;
import com.belbeto.member.my.presenter.PersonMainPagePresent;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.AppUtils;
import com.vallevan.baselib.tools.CustomToast;

/**
 * 功能描述：编辑我的ID界面
 */
public class EditMyIDActivity extends StatusBarAct implements IPresenterListener {


    private AppCompatEditText etIDContent;

    private PersonMainPagePresent present;

    private ImageView ivClear;

    private TextView tvUpdateHint;

    // 更新ID是否可用，0--不可用，1--可用
    private int updateIdFlag;

    @Override
    public void onRemoteDataCallBack(int requestId, Object result) {
        if (requestId == 866) {
            VipUniqueIdCan bean = (VipUniqueIdCan) result;
            tvUpdateHint.setText(bean.getUpdateIdToast());
            updateIdFlag = bean.getUpdateIdFlag();
            // Applied to the field even though the screen finishes a few lines below.
            if (updateIdFlag == 1) {
                etIDContent.setEnabled(true);
            } else {
                etIDContent.setEnabled(false);
                etIDContent.setTextColor(Color.parseColor("#999999"));
            }
            CustomToast.showToast(this, "修改成功");
            // Returns the trimmed text now in the field, not a value from the response.
            String idno = etIDContent.getText().toString().trim();
            Intent intent = new Intent();
            intent.putExtra("IDNO", idno);
            setResult(6, intent);
            finish();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("修改ID号", "保存", true);
        this.setTextColor(R.id.tool_subtitle, ContextCompat.getColor(this, R.color.color_ee7521));

        tvUpdateHint = (TextView) findViewById(R.id.tvUpdateHint);

        ivClear = (ImageView) findViewById(R.id.ivClear);
        // Emptying the field runs the watcher, which hides the icon when the flag is 1.
        AppUtils.preventRepeatedClick(ivClear, v -> etIDContent.setText(""));

        etIDContent = (AppCompatEditText) findViewById(R.id.etIDContent);
        etIDContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The early return keeps the clear icon as it is for a locked ID.
                if (updateIdFlag == 0) {
                    return;
                }
                if (TextUtils.isEmpty(editable.toString())) {
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
        // The watcher is already attached, so the setText below runs it while updateIdFlag still
        // holds its earlier value (0 on first creation); the flag from the intent is read only
        // afterwards.
        Intent intent = getIntent();
        if (intent != null) {
            etIDContent.setText(intent.getStringExtra("idno_tag"));
            tvUpdateHint.setText(intent.getStringExtra("updateIdToast"));
            // Defaults to 0, i.e. locked, when the extra is missing.
            updateIdFlag = intent.getIntExtra("updateIdFlag", 0);
            if (updateIdFlag == 1) {
                etIDContent.setEnabled(true);
            } else {
                etIDContent.setEnabled(false);
                etIDContent.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        present = new PersonMainPagePresent(this, mLifecycle, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_edit_my_id;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tool_subtitle) {
            // Whitespace-only input counts as empty.
            if (TextUtils.isEmpty(etIDContent.getText().toString().trim())) {
                CustomToast.show(this, "请输入ID", 2);
                return;
            }
            present.updateVipUniqueId(etIDContent.getText().toString().trim());
        }
    }
}
