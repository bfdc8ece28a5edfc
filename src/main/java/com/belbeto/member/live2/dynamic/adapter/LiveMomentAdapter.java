/*
 * Multi-layout adapter for one session's moments. Five item providers are registered, each built
 * with the same isAnchor flag. Each row is drawn by the provider whose type equals the row
 * MomentBean's own getItemType value.
 */
package com.belbeto.member.live2.dynamic.adapter;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.belbeto.member.live2.dynamic.adapter.node.LiveDynamicChildImage1Node;
import com.belbeto.member.live2.dynamic.adapter.node.LiveDynamicChildImage2Node;
import com.belbeto.member.live2.dynamic.adapter.node.LiveDynamicChildImage3Node;
import com.belbeto.member.live2.dynamic.adapter.node.LiveDynamicChildImage4Node;
import com.belbeto.member.live2.dynamic.adapter.node.LiveDynamicChildVideo5Node;
import com.belbeto.member.live2.dynamic.bean.MomentBean;

import java.util.List;

public class LiveMomentAdapter extends BaseProviderMultiAdapter<MomentBean> {
    public LiveMomentAdapter(boolean isAnchor) {
        addItemProvider(new LiveDynamicChildImage1Node(isAnchor));
        addItemProvider(new LiveDynamicChildImage2Node(isAnchor));
        addItemProvider(new LiveDynamicChildImage3Node(isAnchor));
        addItemProvider(new LiveDynamicChildImage4Node(isAnchor));
        addItemProvider(new LiveDynamicChildVideo5Node(isAnchor));
    }

    /**
     * 用来判断是应该要显示 哪个布局的
     *
     * @param data
     * @param position
     * @return
     */
    @Override
    protected int getItemType(List<? extends MomentBean> data, int position) {
        // The type is read straight from the bean, so the bean alone decides which of the five
        // registered providers draws it.
        return data.get(position).getItemType();
    }

}
