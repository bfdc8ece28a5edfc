/*
 * Shows related items through a radio group that switches one fragment container between
 * RelativePinPlayFragment and RelativeActFragment. initView wires the group and loads the act
 * fragment by default; a non-empty childActId extra also checks the act button. Each switch
 * replaces the container with a newly created fragment, so state held by the previous fragment is
 * not kept across switches.
 */
package com.belbeto.member.pinplay.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.fragment.RelativeActFragment;
import com.belbeto.member.pinplay.fragment.RelativePinPlayFragment;

public class RelativePinPlayActActivity extends StatusBarAct implements IPresenterListener {

    /**
     * Mode values passed to initFragment; MODE_ACT works out to 2.
     */
    private static final int MODE_PINPLAY = 1;
    private static final int MODE_ACT = MODE_PINPLAY + 1;
    private RadioGroup radioGroup;
    private Fragment targetFragment;
    /**
     * Read only to decide whether the act button gets checked.
     */
    private String mChildActId;
    private PlayPresenter mPlayPresenter;

    // 设置当前模式
    private int currentMode = MODE_PINPLAY;

    public static void toActivity(Context fromActivity, String childActId) {
        Intent intent = new Intent(fromActivity, RelativePinPlayActActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("childActId", childActId);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    @Override
    protected void getData(Bundle extras) {
        super.getData(extras);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mChildActId = bundle.getString("childActId");
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("关联活动");
        mPlayPresenter = new PlayPresenter(this, mLifecycle, this);
        radioGroup = findViewById(R.id.radioGroup);
        // Only the two known button ids load a fragment; any other checked id is ignored.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rbRelativePinPlay) {
                initFragment(MODE_PINPLAY);
            } else if (checkedId == R.id.rbRelativeAct) {
                initFragment(MODE_ACT);
            }
        });
        // Loads the act fragment first, whichever button the layout starts with checked.
        initFragment(MODE_ACT);
        if (!TextUtils.isEmpty(mChildActId)) {
            // check() fires the listener when the checked id changes, which commits a second
            // replace with another new act fragment.
            radioGroup.check(R.id.rbRelativeAct);
        }
    }

    private void initFragment(int mode) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Both fragments are built on every call, but only the one for the mode is added; an
        // unknown mode commits an empty transaction.
        Fragment pinFragment = new RelativePinPlayFragment();
        Fragment actFragment = new RelativeActFragment();
        switch (mode) {
            case MODE_PINPLAY:
                transaction.replace(R.id.fragment_container, pinFragment);
                break;
            case MODE_ACT:
                transaction.replace(R.id.fragment_container, actFragment);
                break;
        }
        // commit() schedules the replace to run on a later main-thread pass, not at once.
        transaction.commit();
        currentMode = mode; // 更新当前模式
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_relative_pinplay;
    }

    @Override
    public void onRemoteDataCallBack(int type, Object data) {

    }
}
