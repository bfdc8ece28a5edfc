/*
 * Lets the user pick a merchant and hands the pick back to the screen that opened this one through
 * the activity result. A MatchShopListFragment in choose mode reports each selection through a
 * listener, which stores the bean and turns the confirm view on or off. Confirm returns the stored
 * bean under the "data" extra. A result coming back from another screen is forwarded the same way.
 */
package com.belbeto.member.match.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.match.entity.MatchShopBean;

public class MatchShopChooseActivity extends StatusBarAct {
    private View tv_confirm;
    /**
     * Holds the latest selection from the list fragment or from a returned result. Confirm sends
     * it back to the caller.
     */
    private MatchShopBean chooseBean;

    /**
     * The context must be an Activity, because the cast fails otherwise. The requestCode comes
     * back unchanged in the caller's onActivityResult.
     */
    public static void start(Context context, int requestCode) {
        ((Activity) context).startActivityForResult(new Intent(context, MatchShopChooseActivity.class), requestCode);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("选择商户", "规则", true);
        tv_confirm = findViewById(R.id.tv_confirm);
        MatchShopListFragment fragment = MatchShopListFragment.newInstance(true);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
        // commit only schedules the transaction, so this listener is in place before the fragment
        // runs its lifecycle. A null bean clears the selection and disables confirm.
        fragment.setChooseListener(new OnSuccessListener<MatchShopBean>() {
            @Override
            public void onSuccess(MatchShopBean bean) {
                chooseBean = bean;
                tv_confirm.setEnabled(bean != null);
            }
        });

        addOnClickListener(R.id.tv_confirm);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tool_subtitle:
                MatchArtRuleActivity.start(this, false);
                break;

            case R.id.tv_confirm:

                Intent intent = new Intent();
                // This key matches the one read in onActivityResult, so both paths return the bean
                // in the same shape.
                intent.putExtra("data", chooseBean);
                setResult(RESULT_OK, intent);
                finish();

                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result, whatever its request code, replaces the selection and simulates a confirm
        // tap, so it goes back to the caller at once.
        if (resultCode == RESULT_OK) {
            chooseBean = (MatchShopBean) data.getSerializableExtra("data");
            tv_confirm.performClick();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_shop_choose;
    }


}
