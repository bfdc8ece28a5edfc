/*
 * Multi-type load-more list of PlayVipActBean items. Each bean's getPingPlayType value picks a row
 * provider, either the scene provider or the play-type provider, and both are registered in the
 * constructor.
 */
package com.belbeto.member.pinplay.adapter;

import com.belbeto.member.pinplay.adapter.provider.PinPlayTypeProvider;
import com.belbeto.member.pinplay.adapter.provider.ScenePiningProvider;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.view.LoadMoreMiltiProvider;

import java.util.List;

//创建多类型的适配器
public class PiningAdapter extends LoadMoreMiltiProvider<HomePlayBean.PlayVipActBean> {

    public PiningAdapter(List<HomePlayBean.PlayVipActBean> data, int emptyStrRes) {
        super(data, emptyStrRes);
        //*****注册提供者***start***//
        addItemProvider(new ScenePiningProvider());
        addItemProvider(new PinPlayTypeProvider());
        //*****注册提供者***end***//
    }

    @Override
    protected int getItemType(List<? extends HomePlayBean.PlayVipActBean> data, int position) {
        // The type is read from each bean, so one list can mix both row kinds.
        return data.get(position).getPingPlayType();
    }
}
