/*
 * Multi-type load-more list for home play items. Each HomePlayBean reports its own item type, and
 * that type selects one of three providers, for activity, theme and scene rows. Providers are
 * registered in the constructor, before any row binds. The first constructor gives the activity
 * provider a listener for avatar, video, join, add, chat, picture and banner taps; the second
 * builds it without one.
 */
package com.belbeto.member.pinplay.adapter;

import com.belbeto.member.pinplay.adapter.provider.ActivityProvider;
import com.belbeto.member.pinplay.adapter.provider.SceneHomePinProvider;
import com.belbeto.member.pinplay.adapter.provider.ThemeProvider;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.bean.MyPinPlayListBean;
import com.belbeto.member.pinplay.view.LoadMoreMiltiProvider;

import java.util.List;

//创建多类型的适配器
public class PinPlayAdapter extends LoadMoreMiltiProvider<HomePlayBean> {
    public interface PinPlayAdapterListener {
        public void onBigAvaterClick(HomePlayBean item, String id);

        public void onFullVideo(HomePlayBean item);

        public void onJoin(HomePlayBean item);

        public void onAdd(HomePlayBean item);

        public void onChat(HomePlayBean item);

        public void onItemPicClick(MyPinPlayListBean.VipListBean vipListBean);

        public void OnBannerClick(HomePlayBean item, List<String> list, int position);

    }

    public PinPlayAdapter(List<HomePlayBean> data, int emptyStrRes, PinPlayAdapterListener listener) {
        super(data, emptyStrRes);
        //*****注册提供者***start***//

        addItemProvider(new ActivityProvider(listener));
        addItemProvider(new ThemeProvider());
        addItemProvider(new SceneHomePinProvider());
        //*****注册提供者***end***//
    }

    public PinPlayAdapter(List<HomePlayBean> data, int emptyStrRes) {
        super(data, emptyStrRes);
        //*****注册提供者***start***//

        addItemProvider(new ActivityProvider());
        addItemProvider(new ThemeProvider());
        addItemProvider(new SceneHomePinProvider());
        //*****注册提供者***end***//
    }

    @Override
    protected int getItemType(List<? extends HomePlayBean> data, int position) {
        return data.get(position).getItemType();
    }

}
