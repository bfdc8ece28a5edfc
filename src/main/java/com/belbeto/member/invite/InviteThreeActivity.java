/*
 * Hosts an invitation screen with the toolbar title set in initData and InviteThreeQrcodeFragment
 * placed in its fragment container; two static start methods open it.
 */
package com.belbeto.member.invite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;

public class InviteThreeActivity extends StatusBarAct {


    /**
     * Puts the client type, user id and ratio into the intent extras under those key names before
     * starting.
     */
    public static void start(Activity activity, int clientType, String userId, String ratio) {
        Bundle bundle = new Bundle();
        bundle.putInt("clientType", clientType);
        bundle.putString("userId", userId);
        bundle.putString("ratio", ratio);
        Intent intent = new Intent(activity, InviteThreeActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Starts the screen with no extras.
     */
    public static void start(Context mContext) {
        mContext.startActivity(new Intent(mContext,InviteThreeActivity.class));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initUi();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_three_invite;
    }

    @Override
    protected void getData(Bundle bundle) {

    }

    @Override
    protected void initData() {
        setToolBar("邀请有礼");
    }

    private void initUi(){
        // replace swaps out any fragment already in the container instead of stacking another, and
        // the transaction is not added to the back stack.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, InviteThreeQrcodeFragment.newInstance()).commit();
    }
}
