/*
 * Lets the user type a question of up to 200 characters about one activity and submit it through
 * KidsPartyPresenter. A text watcher keeps a character counter and the submit button's enabled
 * state in step with the trimmed input. The click handler sends the trimmed content and the
 * activity id as a JSON object. When the presenter reports status 1, the screen returns result
 * code 111 and closes so the caller can reload.
 */
package com.belbeto.member.kidsparty.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.kidsparty.presenter.KidsPartyPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.AppUtils;

public class ActPostQuestionActivity extends StatusBarAct implements IPresenterListener {


    KidsPartyPresenter mPartyPresenter;
    String mActId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_act_post_question;
    }

    @Override
    protected void getData(Bundle bundle) {
        // The launching intent must carry extras. The "actId" key is what ActQuestionListActivity
        // puts in the bundle.
        mActId = getIntent().getExtras().getString("actId");
    }

    @Override
    protected void initData() {
        mPartyPresenter = new KidsPartyPresenter(this, mLifecycle, this);
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        setToolBar("提问题");
        EditText editContent = findViewById(R.id.edit_content);
        TextView postQuestion = (TextView) findViewById(R.id.tv_post_question);
        TextView num = (TextView) findViewById(R.id.tv_num);

        // Caps the raw input at 200 characters, the same limit the counter shows as its
        // denominator.
        editContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter uses the trimmed length, so "  hi  " shows 2/200 even though the
                // field holds 6 characters. Input that is only whitespace counts as 0 and disables
                // the button.
                int currentLength = s.toString().trim().length();
                num.setText(currentLength + "/200");
                if (currentLength == 0) {
                    postQuestion.setEnabled(false);
                    postQuestion.setBackgroundResource(R.drawable.shape_pure_501dd2c6_30dp);
                } else {
                    postQuestion.setEnabled(true);
                    postQuestion.setBackgroundResource(R.drawable.press_1dd2c6_30);
                }
            }
        });

        AppUtils.preventRepeatedClick(postQuestion, v -> {
            // Trimmed again here, so the text that is sent matches what the counter counted.
            String content = editContent.getText().toString().trim();
            JsonObject object = new JsonObject();
            object.addProperty("content", content);
            object.addProperty("actId", mActId);
            mPartyPresenter.ask(object);
        });
    }

    @Override
    public void onRemoteDataCallBack(int status, Object object) {
        // Only status 1 is handled. Result code 111 is the value ActQuestionListActivity checks in
        // onActivityResult to reload its list from page 1.
        if (status == 1) {
            setResult(111);
            finish();
        }

    }
}
