/*
 * A TabLayout that owns the list of tab definitions, keeps it in SpUtil under "sp_life_tab", and
 * restyles itself for the selected tab's type. The expected order is clearCache, then createData
 * to build the list from cache or the five defaults, then diffList to swap in a newer list, then
 * attach to bind a ViewPager2 with titles read from that list. Selecting a tab records its type on
 * MainActivity, applies dark or light colours, and forwards the tab and type to
 * MainTabLayoutListener.
 */
package com.belbeto.member.life;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.life.bean.LifeTimeLineTabBean;
import com.vallevan.baselib.tools.DeviceUtil;
import com.vallevan.baselib.tools.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class LifeTimeLineTabLayout extends TabLayout implements TabLayout.OnTabSelectedListener {
    /**
     * createData returns this same instance and diffList changes it in place, so a caller holding
     * the returned list sees later replacements.
     */
    private ArrayList<LifeTimeLineTabBean> list = new ArrayList<>();

    public LifeTimeLineTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    private Context context;


    public LifeTimeLineTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnTabSelectedListener(this);
        this.context = context;

    }
    private MainTabLayoutListener mMainTabLayoutListener;

    public void setMainTabLayoutListener(MainTabLayoutListener mainTabLayoutListener) {
        mMainTabLayoutListener = mainTabLayoutListener;
    }

    //版本号升级时清除tab缓存
    public void clearCache(){
        // Example: on first launch the stored value is 0 and versionCode 12 is greater, so the tab
        // cache is dropped and 12 is saved. On the next launch 12 is not greater than 12, so the
        // cache is kept.
        int id = (int) SpUtil.get("sp_app_version_code", 0);
        int versionCode = DeviceUtil.getVersionCode(context);
        if(versionCode > id){
            SpUtil.remove("sp_life_tab");
            SpUtil.put("sp_app_version_code", versionCode);
        }
    }

    //如果有缓存取缓存,没有创建
    public List<LifeTimeLineTabBean> createData() {
        // Once filled, the list is returned as is and the cache is not read again.
        if(!list.isEmpty()){
            return list;
        }
        //先取出缓存,如果有缓存用缓存,没有缓存初始化添加默认缓存
        String spTab = (String) SpUtil.get("sp_life_tab", "");
        if(TextUtils.isEmpty(spTab)){
            list.add(new LifeTimeLineTabBean(1));
            list.add(new LifeTimeLineTabBean(2));
            list.add(new LifeTimeLineTabBean(3));
            list.add(new LifeTimeLineTabBean(4));
            list.add(new LifeTimeLineTabBean(5));
        }else{
            ArrayList<LifeTimeLineTabBean> beans = (ArrayList<LifeTimeLineTabBean>) JSON.parseArray(spTab, LifeTimeLineTabBean.class);
            list.clear();
            list.addAll(beans);
        }
        return list;
    }

    //新数据与之前的缓存是否不同
    public boolean diffList( List<LifeTimeLineTabBean> list2){
        // Only the size and each position's type are compared, so a change that affects only
        // titles counts as the same. Example: types [1,2,3] against [1,3,2] differ at index 1.
        boolean isDiffFlag = list2.size() != list.size();
        for (int i = 0; !isDiffFlag && i < list2.size(); i++) {
            LifeTimeLineTabBean lifeTimeLineTabBean2 = list2.get(i);
            LifeTimeLineTabBean lifeTimeLineTabBean1 = list.get(i);
            if(lifeTimeLineTabBean2.getType() != lifeTimeLineTabBean1.getType()){
                isDiffFlag = true;
                break;
            }
        }
        //不一样，替换缓存
        if(isDiffFlag){
            list.clear();
            list.addAll(list2);
            //替换缓存
            SpUtil.put("sp_life_tab", JSON.toJSONString(list));
        }
        return isDiffFlag;
    }

    /**
     * This replaces any listener set through setMainTabLayoutListener. The mediator reads
     * list.get(position) for each tab, so the list needs at least as many entries as the pager has
     * items.
     */
    public void attach(ViewPager2 viewPager2, MainTabLayoutListener mainTabLayoutListener){
        mMainTabLayoutListener = mainTabLayoutListener;
        new TabLayoutMediator(this, viewPager2, (tab, position) ->
                tab.setText(list.get(position).getTitle())
        ).attach();
    }

    @Override
    public void onTabSelected(Tab tab) {
        int tabPosition = tab.getPosition();
        // The type is found by position, which assumes the list order matches the tab order.
        int type = list.get(tabPosition).getType();

        if(context instanceof MainActivity){
            ((MainActivity)context).lifeTimeLineTabSelected = type;
        }
        setNightTheme(type);
        if (mMainTabLayoutListener != null) {
            mMainTabLayoutListener.onTabSelected(tab,type);
        }
    }

    /**
     * These flags make setNightTheme return early when the style would not change. Both start
     * false, so the first selection always applies colours. Example: types 1 then 2 keep the dark
     * style without reapplying it, and then 3 switches to light.
     */
    private  boolean nightTheme ;
    private  boolean lightTheme ;
    private void setNightTheme(int type) {
        Context context = getContext();
        // 深色模式
        if(2 ==type || 1 == type){
            if(nightTheme){
                return;
            }
            nightTheme = true;
            lightTheme = false;
            setTabTextColors(Color.parseColor("#EFEDED"), Color.parseColor("#FFFFFF"));
            setSelectedTabIndicatorColor(Color.parseColor("#FFFFFF"));
            if(context instanceof MainActivity){
                ((MainActivity) context).setStatus(true);
            }
        }else{
            if(lightTheme){
                return;
            }
            lightTheme = true;
            nightTheme = false;
            setTabTextColors(Color.parseColor("#333333"), Color.parseColor("#EE7521"));
            setSelectedTabIndicatorColor(Color.parseColor("#EE7521"));
            if(context instanceof MainActivity){
                ((MainActivity) context).setStatus(false);
            }
        }

    }


    @Override
    public void onTabUnselected(Tab tab) {
        tab.getPosition();
    }

    @Override
    public void onTabReselected(Tab tab) {

    }


    @Override
    public void selectTab(@Nullable Tab tab) {

        super.selectTab(tab);
    }

    /**
     * Writes the current list's titles onto the existing tabs without rebuilding them. The list
     * must have at least getTabCount entries.
     */
    public void update(){
        int tabCount = getTabCount();
        for (int i = 0; i < tabCount; i++) {
            getTabAt(i).setText(list.get(i).getTitle());
        }
    }

    /**
     * Receives the selected tab together with the type looked up from the list.
     */
    public interface MainTabLayoutListener{

        void onTabSelected(TabLayout.Tab tab,int type);
    }

}
