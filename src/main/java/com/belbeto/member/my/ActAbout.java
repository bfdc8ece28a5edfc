/*
 * Static about screen that sets the toolbar title and uses the `act_about` layout.
 */
package com.belbeto.member.my;

import android.os.Bundle;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;

public class ActAbout extends StatusBarAct {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    protected void initData() {
        setToolBar("关于我们");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_about;
    }
}
