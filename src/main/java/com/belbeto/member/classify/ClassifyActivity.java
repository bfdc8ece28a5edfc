/*
 * Screen that shows the category picker by placing a classify fragment, created with an empty
 * string argument, into its container.
 */
package com.belbeto.member.classify;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;

/**
 * @des 产品分类
 */
public class ClassifyActivity extends StatusBarAct {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_classify;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // commitAllowingStateLoss lets the replace go through even after the activity state was
        // saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.frg_container, FrgClassify.newInstance("")).commitAllowingStateLoss();
    }


}
