/*
 * Shows a placeholder page inside the slide-play pager. newInstance stores a SlidePlayBean in the
 * arguments, initData reads it back, and initView uses the bean's data type to pick a no-content
 * or a no-network image and text. Only the no-network variant adds a retry button, which posts
 * event type 3 on the "life_frg_noty" bus.
 */
package com.belbeto.member.slideplay;

import android.os.Bundle;
import android.view.View;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.life.bean.NotyFragmentBean;
import com.belbeto.member.slideplay.bean.ISlidePlayType;
import com.belbeto.member.slideplay.bean.SlidePlayBean;
import com.belbeto.member.view.BaseEmptyLayout;
import com.vallevan.baselib.base.BaseFragment;

public class SlidePlayEmptyFragment extends BaseFragment {
    // 定义参数的名称
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private SlidePlayBean lifePlayBean;

    public SlidePlayEmptyFragment() {
        // Required empty public constructor
    }


    /**
     * Arguments survive fragment recreation, so the bean goes into the Bundle rather than straight
     * into a field.
     */
    public static SlidePlayEmptyFragment newInstance(SlidePlayBean params1) {

        // 创建一个实例
        SlidePlayEmptyFragment fragment = new SlidePlayEmptyFragment();
        Bundle args = new Bundle();
        // 传递参数
        args.putSerializable(ARG_PARAM1, params1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_life_empty;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //获取传递过来的参数
        if (getArguments() != null) {
            lifePlayBean = (SlidePlayBean) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    protected void initView(View view) {
        BaseEmptyLayout emptyLayout = view.findViewById(R.id.empty);
        // Any data type other than TYPE_EMPTY_DATA falls to the network-error page; lifePlayBean
        // must already be set, so the fragment has to be created through newInstance.
        if (lifePlayBean.getDataType() == ISlidePlayType.IDataType.TYPE_EMPTY_DATA) {
            emptyLayout.setEmptyImg(R.drawable.empty_life_love_cook, 260, 180, 180);
            emptyLayout.setEmptyTv("暂无内容哦", "#666666", 13, 10);
        } else {
            emptyLayout.setEmptyImg(R.drawable.img_network_error, 260, 180, 180);
            emptyLayout.setEmptyTv("暂无网络哦", "#666666", 13, 10);
            emptyLayout.setEmptyButton("刷新看看", clickView -> {//获取数据
                LiveEventBus.get("life_frg_noty").post(new NotyFragmentBean(3));
            });
        }
        emptyLayout.show();
    }
}
