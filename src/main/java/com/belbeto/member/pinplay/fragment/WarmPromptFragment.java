/*
 * Shows the tips text of a MenuDetailBean given at creation. getInstance stores the bean in the
 * fragment arguments, and initView reads it back and reveals the message view only when the tips
 * text is non-empty.
 */
package com.belbeto.member.pinplay.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.MenuDetailBean;
import com.vallevan.baselib.base.BaseFragment;

public class WarmPromptFragment extends BaseFragment {

    private MenuDetailBean menuDetailBean;
    private TextView       mTvMsg;


    /**
     * Create this fragment through this method, because initView reads "menuDetailBean" from the
     * arguments and fails when they are missing.
     */
    public static WarmPromptFragment getInstance(MenuDetailBean bean) {
        WarmPromptFragment fragment = new WarmPromptFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("menuDetailBean", bean);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_warm_prompt;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        menuDetailBean = (MenuDetailBean) getArguments().getSerializable("menuDetailBean");
        mTvMsg = rootView.findViewById(R.id.tvMsg);
        String tips = menuDetailBean.tips;
        // When tips is null or empty, tvMsg keeps the visibility it has in the layout.
        if (!TextUtils.isEmpty(tips)) {
            mTvMsg.setVisibility(View.VISIBLE);
            mTvMsg.setText(tips);
        }
    }
}
