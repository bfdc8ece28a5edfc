/*
 * Shows a drop-down under a target view for picking a place through four linked lists: province,
 * city, district and street. Picking an entry at one level refills the levels below it and
 * auto-selects their first entry, so one tap fills the whole chain. Each pick overwrites those
 * result fields for which it has real values. City data is loaded once through a presenter, and
 * the popup built from it is kept in a static field and reshown until the given lifecycle is
 * destroyed. A city whose district list is null has it fetched and stored on the city entry. Every
 * dismiss reports the current result to the listener.
 */
package com.belbeto.member.match.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.FilterAreaBean;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.match.adapter.MatchCityAdapter;
import com.belbeto.member.match.adapter.MatchProvinceAdapter;
import com.belbeto.member.match.entity.MatchCityBean;
import com.belbeto.member.match.presenter.MatchCityPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.CommonUtils;

import java.util.List;

/**
 * description ：城市选择
 */
public class MatchCityPopup extends PartShadowPopupView implements IPresenterListener {

    /**
     * One adapter per level. Each holds the children list of the entry selected one level up.
     */
    private MatchProvinceAdapter adapter_province;
    private MatchCityAdapter adapter_city, adapter_area, adapter_street;
    private RecyclerView rv_province, rv_city, rv_area, rv_street;

    private MatchCityPresenter presenter;

    /**
     * Province tree in which each entry's children are the next level down. The same objects back
     * the adapters, so their isSelected flags persist while the popup is reused.
     */
    private List<FilterAreaBean> list;
    private String defaultCity;//默认选择的城市
    /**
     * The city whose districts may be shown. Replies for any other city are dropped.
     */
    private FilterAreaBean selectedCity;//当前选中的城市

    /**
     * 选择结果
     */
    private MatchCityBean matchCityBean = new MatchCityBean();
    /**
     * Called from dismiss with matchCityBean, whatever was last selected.
     */
    private OnSuccessListener<MatchCityBean> listener;

    //已创建的弹窗,存在时直接复用
    private static MatchCityPopup matchCityPopup;

    /**
     * If a popup already exists, it is simply shown again and every argument is ignored. A new
     * defaultCity or listener takes effect only after the lifecycle observer clears the cache.
     */
    public static void showPop(Context context, Lifecycle lifecycle, View targetView, String defaultCity, OnSuccessListener<MatchCityBean> listener) {
        if (matchCityPopup != null) {
            matchCityPopup.show();
            return;
        }
        // The popup is built only in the presenter's callback, so the first call shows nothing
        // until the city data arrives. If the result cannot be cast, the error is printed and no
        // popup is shown.
        MatchCityPresenter presenter = new MatchCityPresenter(context, CommonUtils.getLifecycle(context), new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int flag, Object o) {
                try {
                    List<FilterAreaBean> list = (List<FilterAreaBean>) o;
                    // isDestroyOnDismiss is false so that views and selections survive dismiss and
                    // the cached popup can be shown again.
                    matchCityPopup = MatchCityPopup.showPop(context, targetView, defaultCity, false, list, listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        presenter.getCityData();
        // An explicit lifecycle is preferred, and the activity's lifecycle is the fallback. With
        // neither, the cache is never cleared.
        if (lifecycle != null) {
            addObserver(lifecycle);
        } else if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            addObserver(activity.getLifecycle());
        }
    }

    /**
     * On destroy, the static cache is emptied so the next showPop loads fresh data and does not
     * reuse a popup tied to the ended screen. The observer then removes itself.
     */
    private static void addObserver(Lifecycle lifecycle) {
        lifecycle.addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner owner) {
                matchCityPopup = null;
                lifecycle.removeObserver(this);
            }
        });

    }

    /**
     * 展示城市选择弹窗
     *
     * @param targetView      目标view
     * @param defaultCity     默认城市
     * @param onViewClickLIsn 点击响应
     * @return 弹窗对象
     */
    private static MatchCityPopup showPop(Context context, View targetView, String defaultCity, boolean isDestroyOnDismiss, List<FilterAreaBean> list, OnSuccessListener<MatchCityBean> onViewClickLIsn) {
        return (MatchCityPopup) new XPopup.Builder(context)
                .atView(targetView)
                .isDestroyOnDismiss(isDestroyOnDismiss)
                .popupPosition(PopupPosition.Bottom)
                .asCustom(new MatchCityPopup(context, defaultCity, list, onViewClickLIsn)).show();
    }


    public MatchCityPopup(Context context, String defaultCity, List<FilterAreaBean> list, OnSuccessListener<MatchCityBean> l) {
        super(context);
        this.list = list;
        this.defaultCity = defaultCity;
        listener = l;
    }

    /**
     * Created lazily on first use. Only district requests go through it.
     */
    public MatchCityPresenter getPresenter() {
        if (presenter == null) {
            presenter = new MatchCityPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        initProvince();
        initCity();
        initArea();
        initStreet();
        if (!CollectionUtil.isEmptyOrNull(list)) {
            for (int i = 0; i < list.size(); i++) {
                FilterAreaBean provinceBean = list.get(i);
                //区域id的前两位相等 表示省和市的关系
                if (TextUtils.equals(provinceBean.id.substring(0, 2), defaultCity.substring(0, 2))) {
                    onClickProvince(provinceBean, i, defaultCity);
                    return;
                }
            }
        }
    }

    //---省份----
    private void initProvince() {
        rv_province = findViewById(R.id.rv_province);
        adapter_province = new MatchProvinceAdapter();
        rv_province.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_province.setAdapter(adapter_province);
        adapter_province.setNewInstance(list);
        adapter_province.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only rows that were selected are redrawn, rather than the whole list.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    FilterAreaBean bean = (FilterAreaBean) adapter.getData().get(i);
                    if (bean.isSelected) {
                        bean.isSelected = false;
                        adapter.notifyItemChanged(i);
                    }
                }

                FilterAreaBean bean = (FilterAreaBean) adapter_province.getData().get(position);
                onClickProvince(bean, position, null);
            }
        });
    }

    /**
     * Records the province, then resets every lower level. defaultCity picks the city with exactly
     * that id, falling back to the first city, and a null defaultCity picks the first city
     * directly.
     */
    private void onClickProvince(FilterAreaBean bean, int position, String defaultCity) {
        setMatchCityBean(bean);
        bean.isSelected = true;
        adapter_province.notifyDataSetChanged();
        rv_province.smoothScrollToPosition(position);
        // Flags from an earlier visit to this province are cleared, so only the city about to be
        // picked is highlighted.
        for (FilterAreaBean cityBean : bean.children) {
            cityBean.isSelected = false;
        }
        adapter_city.setNewInstance(bean.children);
        adapter_area.setNewInstance(null);
        adapter_street.setNewInstance(null);
        // Nulling selectedCity makes any district reply still pending for the old city be ignored.
        selectedCity = null;
        if (!CollectionUtil.isEmptyOrNull(bean.children)) {
            if (defaultCity != null) {//默认选中对应的城市
                for (int i = 0; i < bean.children.size(); i++) {
                    FilterAreaBean cityBean = bean.children.get(i);
                    if (TextUtils.equals(cityBean.id, defaultCity)) {
                        onClickCity(cityBean, i);
                        return;
                    }
                }
                onClickCity(bean.children.get(0), 0);
            } else {//默认第一个
                onClickCity(bean.children.get(0), 0);
            }
        }
    }

    //---城市----
    private void initCity() {
        rv_city = findViewById(R.id.rv_city);
        adapter_city = new MatchCityAdapter();
        rv_city.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_city.setAdapter(adapter_city);
        adapter_city.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    FilterAreaBean bean = (FilterAreaBean) adapter.getData().get(i);
                    if (bean.isSelected) {
                        bean.isSelected = false;
                        adapter.notifyItemChanged(i);
                    }
                }

                FilterAreaBean bean = (FilterAreaBean) adapter_city.getData().get(position);
                onClickCity(bean, position);
            }
        });
    }

    //---城市点击事件----
    private void onClickCity(FilterAreaBean bean, int position) {
        setMatchCityBean(bean);
        bean.isSelected = true;
        adapter_city.notifyItemChanged(position);
        rv_city.smoothScrollToPosition(position);
        selectedCity = bean;
        adapter_area.setNewInstance(null);
        adapter_street.setNewInstance(null);
        // A null children list means the districts are not loaded yet. An empty list means they
        // were loaded and are empty, so no request is repeated.
        if (bean.children != null) {
            for (FilterAreaBean areaBean : bean.children) {
                areaBean.isSelected = false;
            }
            adapter_area.setNewInstance(bean.children);
            if (!CollectionUtil.isEmptyOrNull(bean.children)) {
                onClickArea(bean.children.get(0), 0);
            }
        } else {
            //调接口获取地区内容
            getPresenter().getAreaData(bean.id, new OnSuccessListener<List<FilterAreaBean>>() {
                @Override
                public void onSuccess(List<FilterAreaBean> list) {
                    //市包含的地区存入
                    bean.children = list;
                    //已切换到其他城市时不刷新列表
                    if (bean != selectedCity) return;
                    adapter_area.setNewInstance(bean.children);
                    if (!CollectionUtil.isEmptyOrNull(bean.children)) {
                        onClickArea(bean.children.get(0), 0);
                    }
                }
            });
        }
    }

    //---地区----
    private void initArea() {
        rv_area = findViewById(R.id.rv_area);
        adapter_area = new MatchCityAdapter();
        rv_area.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_area.setAdapter(adapter_area);
        adapter_area.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    FilterAreaBean bean = (FilterAreaBean) adapter.getData().get(i);
                    if (bean.isSelected) {
                        bean.isSelected = false;
                        adapter.notifyItemChanged(i);
                    }
                }

                FilterAreaBean bean = (FilterAreaBean) adapter_area.getData().get(position);
                onClickArea(bean, position);
            }
        });
    }

    private void onClickArea(FilterAreaBean bean, int position) {
        setMatchCityBean(bean);
        bean.isSelected = true;
        adapter_area.notifyItemChanged(position);
        rv_area.smoothScrollToPosition(position);
        if (bean.children != null) {
            for (FilterAreaBean streetBean : bean.children) {
                streetBean.isSelected = false;
            }
        }
        // The street list is set even when children is null, which empties it for districts
        // without streets.
        adapter_street.setNewInstance(bean.children);
        if (!CollectionUtil.isEmptyOrNull(bean.children)) {
            onClickStreet(bean.children.get(0), 0);
        }
    }

    //----街道----
    private void initStreet() {
        rv_street = findViewById(R.id.rv_street);
        adapter_street = new MatchCityAdapter();
        rv_street.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_street.setAdapter(adapter_street);
        adapter_street.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    FilterAreaBean bean = (FilterAreaBean) adapter.getData().get(i);
                    if (bean.isSelected) {
                        bean.isSelected = false;
                        adapter.notifyItemChanged(i);
                    }
                }

                FilterAreaBean bean = (FilterAreaBean) adapter_street.getData().get(position);
                onClickStreet(bean, position);
                // A street tap is the only row tap that closes the popup, and closing it delivers
                // the result.
                dismiss();
            }
        });
    }

    private void onClickStreet(FilterAreaBean bean, int position) {
        setMatchCityBean(bean);
        bean.isSelected = true;
        adapter_street.notifyItemChanged(position);
        rv_street.smoothScrollToPosition(position);
    }

    @Override
    public void dismiss() {
        // Runs on every dismiss, so the listener gets the last selection even when the user
        // stopped at the province or city level.
        super.dismiss();
        if (listener != null) {
            listener.onSuccess(matchCityBean);
        }
    }

    //city字段cityId name lat lng
    private void setMatchCityBean(FilterAreaBean bean) {
        // Fields are only ever overwritten, never cleared. Each level replaces the id, and
        // replaces the name and coordinates only when it has them. Placeholder labels such as "全部"
        // are skipped: choosing city X and then an area labelled "全部" keeps the name X while
        // cityId becomes the area's id. A coordinate of 0 counts as absent.
        if (!TextUtils.isEmpty(bean.id)) matchCityBean.cityId = bean.id;
        if (!TextUtils.isEmpty(bean.label)
                && !TextUtils.equals(bean.label, "全城")
                && !TextUtils.equals(bean.label, "附近")
                && !TextUtils.equals(bean.label, "全部")
                && !TextUtils.equals(bean.label, "推荐")) {
            matchCityBean.name = bean.label;
        }
        if (bean.regionLat != 0) matchCityBean.regionLat = bean.regionLat;
        if (bean.regionLng != 0) matchCityBean.regionLng = bean.regionLng;
    }

    @Override
    public void onRemoteDataCallBack(int flag, Object o) {
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_filter_city;
    }
}
