/*
 * Hosts SlidePlayFragment full screen: start packs the SlidePlayIntentBean into the "data" extra,
 * and initData reads it back to build the fragment.
 */
package com.belbeto.member.slideplay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.slideplay.bean.SlidePlayIntentBean;

public class SlidePlayActivity extends StatusBarAct {


    public static void start(Context context, SlidePlayIntentBean data) {
        Intent intent = new Intent(context, SlidePlayActivity.class);
        // The bean travels as a Serializable extra, since initData reads it with
        // getSerializableExtra.
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    @Override
    protected boolean isDark() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The navigation bar turns black, and the back button just finishes the activity.
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.black));
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        SlidePlayFragment lifeChannelFragment = SlidePlayFragment.newInstance((SlidePlayIntentBean) getIntent().getSerializableExtra("data"));
        // commitAllowingStateLoss lets the transaction run even after the state has been saved,
        // but then it may be lost if the activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.frg_container, lifeChannelFragment).commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_slide_play;
    }



}
