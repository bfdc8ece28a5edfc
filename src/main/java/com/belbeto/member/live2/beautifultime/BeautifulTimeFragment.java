/*
 * Shows a list of image URLs in a Banner through ImageAdapter. newInstance stores the list in the
 * arguments, initView reads it back and builds the adapter, and setData later replaces the
 * adapter's data when another moment is shown.
 */
package com.belbeto.member.live2.beautifultime;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.belbeto.member.R;
import com.belbeto.member.live2.beautifultime.adapter.ImageAdapter;
import com.youth.banner.Banner;
import com.vallevan.baselib.base.BaseFragment;

import java.io.Serializable;
import java.util.List;

public class BeautifulTimeFragment extends BaseFragment {

    List data;
    Banner banner;
    ImageAdapter adapter;

    /**
     * The cast requires a Serializable list; a list that is not Serializable throws
     * ClassCastException here.
     */
    public static BeautifulTimeFragment newInstance(List<String> data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) data);
        BeautifulTimeFragment fragment = new BeautifulTimeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_beautiful_time_img;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        data = (List) getArguments().get("data");
        banner = rootView.findViewById(R.id.banner);
        banner.setAdapter(adapter = new ImageAdapter(data));
    }

    /**
     * Before initView has run, adapter is null and only the field changes; initView then builds
     * the adapter from the arguments, not from this field.
     */
    public void setData(List<String> data) {
        this.data = data;
        if (adapter != null) adapter.setDatas((List) data);
    }
}
