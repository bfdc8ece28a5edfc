package com.belbeto.member.life.play;

import android.os.Bundle;
import android.view.View;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.life.bean.NotyFragmentBean;
import com.belbeto.member.view.BaseEmptyLayout;
import com.vallevan.baselib.base.BaseFragment;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link LifeEmptyFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LifeEmptyFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private int bizType;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment LifeEmptyFragment.
     */
    public static LifeEmptyFragment newInstance(int bizType) {
        LifeEmptyFragment fragment = new LifeEmptyFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, bizType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_life_empty;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Defaults to -1 when the key is missing. With no arguments at all, bizType stays 0;
            // both cases take the network-error branch.
            bizType = getArguments().getInt(ARG_PARAM1, -1);
        }
    }

    @Override
    protected void initView(View view) {
        BaseEmptyLayout emptyLayout = view.findViewById(R.id.empty);
        // -100: no content; anything else is treated as a network error
        if (bizType == -100) {
            emptyLayout.setEmptyImg(R.drawable.empty_life_love_cook, 260, 180, 180);
            emptyLayout.setEmptyTv("暂无内容哦", "#666666", 13, 10);
        } else {
            emptyLayout.setEmptyImg(R.drawable.img_network_error, 260, 180, 180);
            emptyLayout.setEmptyTv("暂无网络哦", "#666666", 13, 10);
            // The refresh button posts code 3 on the shared "life_frg_noty" channel, so whoever
            // listens there is asked to reload. This fragment does not reload anything itself.
            emptyLayout.setEmptyButton("刷新看看", v -> LiveEventBus.get("life_frg_noty").post(new NotyFragmentBean(3)));
        }
        emptyLayout.show();
    }
}
