/*
 * Shows one package from a MenuDetailBean passed as a serializable argument: its item list, a
 * struck-through total price, the group price and the validity range. getInstance and initView
 * share the "menuDetailBean" key, so the two must stay in step.
 */
package com.belbeto.member.pinplay.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.adapter.MeunDeatilAdapter;
import com.belbeto.member.pinplay.bean.MenuDetailBean;
import com.belbeto.member.tool.BigDecimalUtil;
import com.vallevan.baselib.base.BaseFragment;

public class PackageDetailFragment extends BaseFragment {


    private RecyclerView mRecycleView;
    private MenuDetailBean menuDetailBean;
    private MeunDeatilAdapter mMeunDeatilAdapter;
    private TextView mTvAutlPrice;
    private TextView mTvPinPrice;
    private TextView tvExpirTime;

    public static PackageDetailFragment getInstance(MenuDetailBean menuDetailBean){
        PackageDetailFragment packageDetailFragment = new PackageDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("menuDetailBean",menuDetailBean );
        packageDetailFragment.setArguments(bundle);
        return packageDetailFragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_package_detail;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Reads back the bean stored by getInstance; a fragment made without that method has no
        // bean to show.
        menuDetailBean = (MenuDetailBean)getArguments().getSerializable("menuDetailBean");
        mRecycleView = rootView.findViewById(R.id.recycleView);
        mTvAutlPrice = rootView.findViewById(R.id.tvAutlPrice);
        mTvPinPrice = rootView.findViewById(R.id.tvPinPrice);
        tvExpirTime = rootView.findViewById(R.id.tvExpirTime);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is given the bean's detailList directly as its data.
        mMeunDeatilAdapter = new MeunDeatilAdapter(R.layout.item_menu_detail,menuDetailBean.detailList);
        mRecycleView.setAdapter(mMeunDeatilAdapter);
        // The size, colour and strikethrough setters follow the second append, so SpanUtils
        // applies them to the price text only and not to the "总价" label.
        SpanUtils.with(mTvAutlPrice).
                append("总价  ").
                append(BigDecimalUtil.getInstance().showPrice(menuDetailBean.comboTotalPrice)  + "元").
                setFontSize(SizeUtils.dp2px(13))
                .setForegroundColor(getContext().getResources().getColor(R.color.color_67696d)) .setStrikethrough().create();

        SpanUtils.with(mTvPinPrice).
                append("拼团价  ").
                append(BigDecimalUtil.getInstance().showPrice(menuDetailBean.pinPrice)  + "元").
                setForegroundColor(getResources().getColor(R.color.color_ff4e4e)).create();

        // Start and end times are inserted exactly as the bean holds them, with no date
        // formatting.
        tvExpirTime.setText(String.format("有效期 %s至%s",menuDetailBean.startTime,menuDetailBean.endTime));
    }
}
