/*
 * Switches between a coupons tab and a red packet tab using two header buttons. The starting tab
 * comes from the "tab" extra, and the coupons type from `COUPONS_TYPE`. Each switch restyles both
 * buttons and replaces `frg_container` with a new fragment.
 */
package com.belbeto.member.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.vallevan.baselib.base.BaseFragment;

/**
 * =====================================
 * 描述：优惠券页面
 * =====================================
 */
public class ActCoupons extends StatusBarAct {

    /**
     * Key of the intent extra that holds the coupons type passed to `FrgCoupons.newInstance`.
     */
    public static String COUPONS_TYPE = "coupons_type";

    private TextView btn_coupons;
    private TextView btn_redpacket;
    /**
     * Stays 1 when there are no extras. `couponsType` then stays 0, whereas extras without the key
     * give `FrgCoupons.COUPONS_TYPE_LIFE`.
     */
    private int selectedTab = 1;
    private int couponsType;

    @Override
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                selectedTab = bundle.getInt("tab", 1);
                couponsType = bundle.getInt(COUPONS_TYPE, FrgCoupons.COUPONS_TYPE_LIFE);
            }
        }

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        addOnClickListener(R.id.tool_back, R.id.btn_coupons, R.id.btn_redpacket);
        btn_coupons = findViewById(R.id.btn_coupons);
        btn_redpacket = findViewById(R.id.btn_redpacket);
        setSelected(selectedTab);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_coupons;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Tapping the tab that is already selected still builds and swaps in a new fragment.
        if (view.getId() == R.id.btn_coupons) {
            setSelected(1);
        } else if (view.getId() == R.id.btn_redpacket) {
            setSelected(2);
        }
    }

    // 1: coupons tab, otherwise: red packet tab
    private void setSelected(int index) {
        // Any value other than 1, for example a "tab" extra of 3, opens the red packet tab.
        FragmentManager fragmentManager = getSupportFragmentManager();
        BaseFragment fragment;
        if (index == 1) {
            btn_coupons.setBackgroundResource(R.drawable.bg_solid_ffffffff_r_16);
            btn_coupons.setTextColor(ContextCompat.getColor(this, R.color.color_2e3238));
            btn_redpacket.setBackground(null);
            btn_redpacket.setTextColor(ContextCompat.getColor(this, R.color.color_67696d));
            fragment = FrgCoupons.newInstance(couponsType);
        } else {
            btn_redpacket.setBackgroundResource(R.drawable.bg_solid_ffffffff_r_16);
            btn_redpacket.setTextColor(ContextCompat.getColor(this, R.color.color_2e3238));
            btn_coupons.setBackground(null);
            btn_coupons.setTextColor(ContextCompat.getColor(this, R.color.color_67696d));
            fragment = FrgRedpacket.newInstance("");
        }
        // `commitAllowingStateLoss` still commits after the activity state is saved, without
        // throwing, but the replacement may then be missing when that state is restored.
        fragmentManager.beginTransaction().replace(R.id.frg_container, fragment).commitAllowingStateLoss();
    }

}
