/*
 * Activity whose only content is a MainLiveFragment: start launches it from a given Context, and
 * initView adds the fragment into the R.id.content container of the act_live_mall layout that
 * getLayoutId returns.
 */
package com.belbeto.member.pinplay.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.live2.home.view.MainLiveFragment;

public class LiveMallAct extends StatusBarAct {

    public static void start(Context context) {
        context.startActivity(new Intent(context, LiveMallAct.class));
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The tag main_live lets this fragment be looked up again with findFragmentByTag.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content, new MainLiveFragment(), "main_live").commit();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_live_mall;
    }
}
