/*
 * Hosts four tabbed pages (task, anchor, tutorial, my) in a ViewPager2 with a custom icon tab
 * strip, and rebuilds the pages from the anchor's authorization state. Each resume, error-view
 * retry and update_match_home event calls reload, which asks MatchPresenter for data. The
 * presenter answers through onRemoteDataCallBack with type 1 and a pair of authorization and
 * banner, or with type 2, which shows the error view. initViewPage keeps the last authorization in
 * a field and rebuilds the pages and tab strip only when the authorization flag changes, so
 * repeated loads with the same flag leave the pages in place. The starting tab comes from the
 * POSITION extra, read at launch and updated in onNewIntent.
 */
package com.belbeto.member.match.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.google.common.collect.Lists;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.activity.bean.BannerBean;
import com.belbeto.member.address.entity.CityItem;
import com.belbeto.member.base.MyFragmentAdapter2;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.kidsparty.bean.FilterAreaBean;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.match.entity.AnchorAuth;
import com.belbeto.member.match.presenter.MatchPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.ViewPager2Helper;
import com.belbeto.member.view.PublicEmptyView;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class MatchActivity extends StatusBarAct implements IPresenterListener {
    /**
     * Bundle key for the index of the tab to open; when absent the index is 0, the first tab.
     */
    public  static final  String POSITION="position";
    private MatchPresenter presenter;
    private PublicEmptyView errorView;

    private MagicIndicator magicIndicator;
    private CommonNavigator commonNavigator;
    private ViewPager2 mViewPager2;
    private MyFragmentAdapter2 myFragmentAdapter;
    /**
     * Page classes in tab order. The same list instance is cleared and refilled on each rebuild
     * and read by the arguments callback.
     */
    private List<Class<? extends Fragment>> fragments;

    /**
     * Tab to open after a rebuild, set from the launch extras and from onNewIntent.
     */
    private int defaultPosition;
    /**
     * Authorization from the last successful load; each new one is compared with it to decide
     * whether to rebuild the pages.
     */
    private AnchorAuth anchorAuth;

    /**
     * Opens on the first tab, since no POSITION is put in the bundle.
     */
    public static void start(Context context){
        Bundle bundle=new Bundle();
        Intent intent = new Intent(context, MatchActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * Opens on index 2, the tutorial tab that hosts SchoolFragment.
     */
    public static void startSchool(Context context){
        Bundle bundle=new Bundle();
        bundle.putInt(POSITION,2);
        Intent intent = new Intent(context, MatchActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private static void addFlags(Intent intent){
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if(intent!=null){
            Bundle extras = intent.getExtras();
            if(extras!=null){
                defaultPosition=extras.getInt(POSITION);
            }
        }
    }
    /**
     * Creates the presenter lazily so reload and tab clicks share one instance whichever calls
     * first.
     */
    public MatchPresenter getPresenter() {
        if(presenter==null){
            presenter = new MatchPresenter(this, getLifecycle(), this);
        }
        return presenter;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        defaultPosition = intent.getIntExtra(POSITION, 0);
        mViewPager2.setCurrentItem(defaultPosition);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        magicIndicator = (MagicIndicator) findViewById(R.id.indicator);
        mViewPager2=(ViewPager2)findViewById(R.id.view_pager2);
        errorView=(PublicEmptyView)findViewById(R.id.error_view);

        // Seeds the temporary address from the cached life address, or from a fixed default city
        // id and name when none is cached; Integer.parseInt throws if the cached id is not
        // numeric.
        FilterAreaBean lifeAddress = CacheHelp.instance().getLifeAddress();
        CacheHelp.instance().setTempAddress(new CityItem(Integer.parseInt(lifeAddress==null?"350200":lifeAddress.cityId),lifeAddress==null?"厦门市":lifeAddress.cityName));

    }
    @Override
    protected void initListener() {
        super.initListener();
        errorView.setListener(new PublicEmptyView.ButtonClickListener() {
            @Override
            public void onButtonClick(PublicEmptyView publicEmptyView) {
                reload();
            }
        });

        // Posting update_match_home forces a reload while this activity is observing.
        LiveEventBus.get("update_match_home", Object.class).observe(this,new Observer<Object>(){

            @Override
            public void onChanged(Object o) {
                reload();
            }
        });

    }


    /**
     * Rebuilds the pages and tab strip for the given authorization, then opens the requested tab;
     * a null authorization does nothing.
     */
    private void initViewPage(int position, AnchorAuth anchorAuth, BannerBean bannerBean){
        if(anchorAuth==null) return;
        // Rebuild the tabs only when the auth state has changed
        boolean refresh=true;
        // The first load always rebuilds because the field is null. If the last load was
        // unauthorized and this one is authorized, refresh stays true and the task tab becomes
        // MatchTaskFragment; two authorized loads in a row only store the new object.
        if(this.anchorAuth!=null){
            if(this.anchorAuth.isAuth()&&anchorAuth.isAuth()){
                refresh=false;
            }else if(!this.anchorAuth.isAuth()&&!anchorAuth.isAuth()){
                refresh=false;
            }

        }
        // When nothing is rebuilt, the new banner is not passed to the pages and the current tab
        // is not moved.
        if(!refresh){
            this.anchorAuth=anchorAuth;
            return;
        }
        this.anchorAuth=anchorAuth;

        if(fragments==null) {
            fragments = Lists.newArrayList();
        }
        fragments.clear();
        List<Integer> tabTitles = Lists.newArrayList();
        tabTitles.add(R.string.match_tab_task);
        tabTitles.add(R.string.match_tab_anchor);
        tabTitles.add(R.string.match_tab_tutorial);
        tabTitles.add(R.string.match_tab_my);
        // One page class is added per title, in title order, so page index and tab index match;
        // only the task tab depends on authorization.
        for (Integer tab : tabTitles) {
            switch (tab){
                case R.string.match_tab_task:
                    if(anchorAuth.isAuth()){
                        fragments.add(MatchTaskFragment.class);
                    }else{
                        fragments.add(MatchAuthFragment.class);
                    }
                    break;
                case R.string.match_tab_anchor:
                    fragments.add(MatchAnchorFragment.class);
                    break;
                case R.string.match_tab_tutorial:
                    fragments.add(SchoolFragment.class);
                    break;
                case R.string.match_tab_my:
                    fragments.add(MyAnchorMainFragment.class);
                    break;
            }
        }
        // The adapter is created once, with swiping disabled and all pages kept offscreen; later
        // rebuilds only swap in the new class list.
        if(myFragmentAdapter==null) {
            myFragmentAdapter = new MyFragmentAdapter2(this, fragments, false, null);
            mViewPager2.setAdapter(myFragmentAdapter);
            mViewPager2.setUserInputEnabled(false);
            mViewPager2.setOffscreenPageLimit(fragments.size());
        }else{
            myFragmentAdapter.update(fragments);
        }
        // Fills each page's arguments as the adapter creates it: the task and anchor pages get the
        // banner, and the task page also gets the authorization flag captured in this call.
        myFragmentAdapter.setArgumentsCallback(new MyFragmentAdapter2.OnArgumentsCallback() {
            @Override
            public void setArguments(Bundle bundle, int position) {
                Class cls = fragments.get(position);
                if(cls==MatchTaskFragment.class){
                    bundle.putAll(MatchTaskFragment.getBundle(bannerBean, anchorAuth.isAuth()));
                }else if(cls==MatchAnchorFragment.class){
                    bundle.putAll(MatchAnchorFragment.getBundle(bannerBean));
                }else if(cls==SchoolFragment.class){

                }
            }
        });

        // A new navigator is built on each rebuild, and adjust mode spreads the tabs across the
        // width.
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.size();
            }
            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView titleView = new CommonPagerTitleView(MatchActivity.this);
                titleView.setContentView(R.layout.layout_pager_title_match);
                TextView titleText = (TextView) titleView.findViewById(R.id.tv_text);
                titleText.setText(tabTitles.get(index));
                ImageView titleImg = (ImageView) titleView.findViewById(R.id.tv_img);
                ImageView titleImg2 = (ImageView) titleView.findViewById(R.id.tv_img2);
                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // The selected tab shows only the second image, with its selected icon,
                        // and hides its text; a deselected tab shows the plain icon and the text
                        // again.
                        titleImg.setVisibility(View.GONE);
                        titleImg2.setVisibility(View.VISIBLE);
                        titleText.setVisibility(View.GONE);
                        switch (tabTitles.get(index)){
                            case R.string.match_tab_task:
                                titleImg2.setImageResource(R.drawable.icon_match_task_select);
                                break;
                            case R.string.match_tab_anchor:
                                titleImg2.setImageResource(R.drawable.icon_match_anchor_select);
                                break;
                            case R.string.match_tab_tutorial:
                                titleImg2.setImageResource(R.drawable.icon_match_tutorial_select);
                                break;
                            case R.string.match_tab_my:
                                titleImg2.setImageResource(R.drawable.icon_match_my_select);
                                break;
                        }
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleImg.setVisibility(View.VISIBLE);
                        titleImg2.setVisibility(View.GONE);
                        titleText.setVisibility(View.VISIBLE);
                        switch (tabTitles.get(index)){
                            case R.string.match_tab_task:
                                titleImg.setImageResource(R.drawable.icon_match_task);
                                break;
                            case R.string.match_tab_anchor:
                                titleImg.setImageResource(R.drawable.icon_match_anchor);
                                break;
                            case R.string.match_tab_tutorial:
                               titleImg.setImageResource(R.drawable.icon_match_tutorial);
                                break;
                            case R.string.match_tab_my:
                                titleImg.setImageResource(R.drawable.icon_match_my);
                                break;
                        }
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }
                });
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the my tab when isAuthHasSign is false does not switch pages; it
                        // runs the presenter's auth check and reloads on success. The field is
                        // read at click time, so it reflects the latest load.
                        if(tabTitles.get(index)==R.string.match_tab_my
                                &&!MatchActivity.this.anchorAuth.isAuthHasSign()){
                            getPresenter().checkAnchorAuth(true,new OnSuccessListener<AnchorAuth>() {
                                @Override
                                public void onSuccess(AnchorAuth data) {
                                    reload();
                                }
                            });
                        }else{
                            // Other taps jump to the page without animation.
                            mViewPager2.setCurrentItem(index, false);
                        }

                    }
                });
                return titleView;
            }
            @Override
            public IPagerIndicator getIndicator(Context context) {
               // No indicator is drawn under the tabs.
               return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binds the strip to the pager so that page changes select the matching tab.
        ViewPager2Helper.bind(magicIndicator, mViewPager2);
        mViewPager2.setCurrentItem(position,false);
    }



    @Override
    protected void onResume() {
        // Reloading on every resume refetches the authorization each time the screen returns to
        // the foreground.
        super.onResume();
        reload();
    }

    @Override
    protected void initData() {
        super.initData();

        // Any code can jump to a tab by posting its index on MATCH_SCROLL_POSITION.
        LiveEventBus.get("MATCH_SCROLL_POSITION", Integer.class).observe(this,(Integer position)->{
        mViewPager2.setCurrentItem(position,false);

        });
    }

    private void reload(){
        getPresenter().getData();
    }

    @Override
    public void onRemoteDataCallBack(int dataType, Object object) {
        switch (dataType){
            case 1:
                errorView.setVisibility(View.GONE);
                if(object instanceof Pair){
                    Pair<AnchorAuth,BannerBean> pair = (Pair<AnchorAuth,BannerBean>) object;
                    initViewPage(defaultPosition,pair.first,pair.second);

                }
                break;
            case 2:
                errorView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match;
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }
}
