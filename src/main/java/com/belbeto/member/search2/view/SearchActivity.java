/*
 * Runs the search screen: typing in the box drives a list of history entries or fuzzy suggestions,
 * and submitting a keyword sends it into tab pages hosted in a ViewPager2. SearchPresenter does
 * the requests and reports back through onRemoteDataCallBack, keyed by request code. The tab list
 * arrives in the TAB callback, which builds the pager, so listTab, mViewPager2 and
 * myFragmentAdapter stay null until then, and search(), setRecyclerviewVisibility() and the event
 * bus observer all read them. The text watcher is detached whenever text is set from code, so that
 * only real typing starts a fuzzy request.
 */
package com.belbeto.member.search2.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.common.collect.Lists;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.entity.LocalMedia;
import com.belbeto.member.R;
import com.belbeto.member.base.MyFragmentAdapter2;
import com.belbeto.member.base.PictureSelectAct;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.game.pop.ShakeNotyClient;
import com.belbeto.member.home.view.SearchBaseFragment;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.search2.adapter.SearchAdapter;
import com.belbeto.member.search2.bean.SearchClearEty;
import com.belbeto.member.search2.bean.SearchFuzzyEty;
import com.belbeto.member.search2.bean.SearchHistoryAllEty;
import com.belbeto.member.search2.bean.SearchHistoryEty;
import com.belbeto.member.search2.bean.SearchTabEty;
import com.belbeto.member.search2.presenter.SearchPresenter;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.ViewPager2Helper;
import com.belbeto.member.view.ScanUtils;
import com.belbeto.member.view.magicindicator.titles.ScaleTransitionPagerTitleView;
import com.yalantis.ucrop.util.DensityUtil;
import com.vallevan.baselib.tools.KeyboardUtils;


import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Implements IPresenterListener so that the presenter created in getPresenter() delivers every
 * result to onRemoteDataCallBack below.
 */
public class SearchActivity extends PictureSelectAct implements IPresenterListener {
    private ImageView ivDel;
    private EditText etSearch;
    private TextView tvSearch;
    private View btnScan;
    private RecyclerView recyclerview;
    private SearchPresenter presenter;
    private SearchAdapter adapter;
    private TextWatcher textWatcher;
    private CommonNavigator commonNavigator;
    private ShakeNotyClient shakeNotyClient;

    /**
     * Opens the screen with an intent that carries no extras, so every start shows the same
     * initial state.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Created lazily with this activity as listener and bound to its lifecycle; every call returns
     * the same presenter, so each request reports to this screen.
     */
    public SearchPresenter getPresenter() {
        if (presenter == null) presenter = new SearchPresenter(this, getLifecycle(), this);
        return presenter;
    }

    /**
     * Created lazily, so the RecyclerView and the click listeners below all work on one adapter
     * instance and see the same getData() list.
     */
    public SearchAdapter getAdapter() {
        if (adapter == null) adapter = new SearchAdapter(this, getLifecycle(),2);
        return adapter;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Registered before the views exist; the observer is tied to this activity's lifecycle and
        // only receives values while the activity is active.
        initEventBus();
        ivDel = findViewById(R.id.iv_del);
        etSearch = findViewById(R.id.et_search);
        tvSearch = findViewById(R.id.tv_search);
        btnScan = findViewById(R.id.btn_scan);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(getAdapter());
        // Shown by the adapter whenever its list is empty, for example after a fuzzy search that
        // returns nothing.
        getAdapter().setEmptyLayoutContent(R.layout.empty_home_search_result, R.drawable.ic_search_empty, "未找到相关结果");
        getAdapter().setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Object entity = getAdapter().getData().get(position);
                // Only the delete icon on a history row acts here. The position is passed on so
                // that the HISTORY_DEL callback can remove that exact row.
                if (view.getId() == R.id.iv_del_history && entity instanceof SearchHistoryEty) {
                    getPresenter().deleteHistory((SearchHistoryEty) entity, position);
                }
            }
        });

        // Dispatches on the row type: a suggestion or a history row fills the box and searches,
        // the clear row asks for confirmation, and the show-all row requests the full history.
        getAdapter().setOnItemClickListener((adapter, view, position) -> {
            Object entity = getAdapter().getData().get(position);
            if (entity instanceof SearchFuzzyEty) {
                // The watcher is removed while the text is set, otherwise setText would start a
                // fuzzy search. The delete icon and the search button are therefore updated by
                // hand here, and the watcher is attached again at the end.
                etSearch.removeTextChangedListener(textWatcher);
                etSearch.setText(((SearchFuzzyEty) entity).getContent());
                ivDel.setVisibility(etSearch.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
                etSearch.setSelection(etSearch.getText().length());
                tvSearch.performClick();
                tvSearch.setEnabled(!etSearch.getText().toString().isEmpty());
                etSearch.addTextChangedListener(textWatcher);
            } else if (entity instanceof SearchHistoryEty) {
                etSearch.removeTextChangedListener(textWatcher);
                etSearch.setText(((SearchHistoryEty) entity).getContent());
                ivDel.setVisibility(etSearch.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
                etSearch.setSelection(etSearch.getText().length());
                tvSearch.performClick();
                tvSearch.setEnabled(!etSearch.getText().toString().isEmpty());
                etSearch.addTextChangedListener(textWatcher);
            } else if (entity instanceof SearchClearEty) {
                // Clearing the whole history cannot be undone, so it only happens when the
                // dialog's right-hand button is pressed, which calls the no-argument
                // deleteHistory().
                CommonDialog dialog = new CommonDialog(SearchActivity.this);
                dialog.setTitleContent("", "历史记录清除后无法恢复，是否清除全部记录 ？", Gravity.CENTER);
                dialog.setButton("取消", "清除");
                dialog.setRightOnClickListener(() -> getPresenter().deleteHistory());
                dialog.show();
            } else if (entity instanceof SearchHistoryAllEty) {
                // Asks for history with the flag true, unlike every other history request in this
                // class, which passes false.
                getPresenter().getHistory(true);
            }
        });

        //搜索框文案改变监听
        etSearch.addTextChangedListener(textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit. Empty text restores the idle state (scan button, visible
                // list, history); any other text starts a fuzzy request, so each keystroke sends
                // one request.
                tvSearch.setEnabled(!editable.toString().isEmpty());
                ivDel.setVisibility(editable.toString().isEmpty() ? View.GONE : View.VISIBLE);
                if (editable.toString().isEmpty()) {
                    btnScan.setVisibility(View.VISIBLE);
                    setRecyclerviewVisibility(View.VISIBLE);
                    getPresenter().getHistory(false);
                } else {
                    getPresenter().searchFuzzy(editable.toString());
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key goes through the same tvSearch click as the button, so
                // both paths reach onClick.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    tvSearch.performClick();
                    return true;
                }
                return false;
            }
        });

        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The scan button is shown on both gaining and losing focus. Only when focus
                // returns while text is present does the list reappear with fresh suggestions for
                // that text.
                btnScan.setVisibility(View.VISIBLE);
                if (hasFocus && !TextUtils.isEmpty(etSearch.getText().toString())) {
                    setRecyclerviewVisibility(View.VISIBLE);
                    getPresenter().searchFuzzy(etSearch.getText().toString());
                }
            }
        });

        // Routes these four views to onClick, which handles each ID and passes any other to the
        // base class.
        addOnClickListener(R.id.iv_back, R.id.tv_search, R.id.btn_scan, R.id.iv_del);

        //限制最大输入字符
        etSearch.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        // Opens the keyboard at once, so the user can type as soon as the screen appears.
        KeyboardUtils.showKeyboard(etSearch);
    }

    /**
     * Listens for a tab type to select. Types -1 and 5 are first forwarded unchanged on the
     * friends key and then both select tab 5; for example -1 posts -1 and then looks for a tab
     * whose type is 5. The first tab whose type matches becomes current, and if none matches the
     * page stays as it is.
     */
    private void initEventBus() {
        LiveEventBus.get("home_searchbtn_type", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer type) {
                if (type == null) return;
                if (type == -1 || type == 5) {//发现好友
                    LiveEventBus.get("home_searchbtn_type_friends").post(type);
                    type = 5;
                }
                for (int i = 0; i < listTab.size(); i++) {
                    if (listTab.get(i).tab == type) {
                        mViewPager2.setCurrentItem(i);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Set only by initViewPage; the index of a tab in this list is also the index of its title and
     * its pager page.
     */
    private List<SearchTabEty> listTab;
    private ViewPager2 mViewPager2;
    private MagicIndicator magicIndicator;
    private MyFragmentAdapter2 myFragmentAdapter;

    /**
     * Builds parallel title and page lists from the tab list, so index i always refers to the same
     * tab in all three lists. Page entries are compared with SearchFragment.class, so the adapter
     * receives classes, and the callback fills creation arguments only for SearchFragment pages,
     * using that tab's type and the text in the box at that moment.
     */
    private void initViewPage(int currentItem, List<SearchTabEty> listData) {
        listTab = listData;
        final List fragments = Lists.newArrayList();
        final List<String> listTitle = Lists.newArrayList();
        for (SearchTabEty tabEty : listTab) {
            listTitle.add(tabEty.title);
            fragments.add(tabEty.fragment);
        }
        magicIndicator = findViewById(R.id.indicator);
        mViewPager2 = (ViewPager2) findViewById(R.id.view_pager2);
        myFragmentAdapter = new MyFragmentAdapter2(this, fragments, false, (args, position) -> {
            if (fragments.get(position) == SearchFragment.class) {
                int tab = listTab.get(position).tab;
                String key = etSearch.getText().toString();
                args.putAll(SearchBaseFragment.getBundle(tab, key));
            }
        });
        mViewPager2.setAdapter(myFragmentAdapter);
        mViewPager2.setUserInputEnabled(true);
        // The limit equals the page count, so every page, once created, is kept. That lets
        // search() and setRecyclerviewVisibility() reach them through getFragment(i); pages that
        // have not been created yet return null and are skipped.
        mViewPager2.setOffscreenPageLimit(fragments.size());
        commonNavigator = new CommonNavigator(this);
        // With adjust mode off, titles keep their own width and the strip scrolls instead of
        // stretching tabs across the screen.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setLeftPadding(ScreenUtils.dp2px(this, 2));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is built for its index and reads listTitle, so the title order
                // matches the page order.
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context, DensityUtil.dip2px(getBaseContext(), 14));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getBaseContext(), R.color.color_333333));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getBaseContext(), R.color.main));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setMinScale(1f);
                simplePagerTitleView.setText(listTitle.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title changes the page; ViewPager2Helper.bind below keeps the
                        // indicator in step with swipes as well.
                        mViewPager2.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(getBaseContext());
                indicator.setColors(getBaseContext().getResources().getColor(R.color.main));
                indicator.setRoundRadius(ScreenUtils.dp2px(getBaseContext(), 10));
                indicator.setLineWidth(ScreenUtils.dp2px(getBaseContext(), 22));
                indicator.setLineHeight(ScreenUtils.dp2px(getBaseContext(), 2));
                indicator.setYOffset(ScreenUtils.dp2px(getBaseContext(), 9));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPager2Helper.bind(magicIndicator, mViewPager2);
        mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });
        // Jumps to the initial page without animation; the TAB callback always passes 0.
        mViewPager2.setCurrentItem(currentItem, false);
    }

    @Override
    protected void initData() {
        super.initData();
        // Both requests are asynchronous and finish in onRemoteDataCallBack: the tab list builds
        // the pager and the history fills the list.
        getPresenter().getTab();
        reload();
    }

    private void reload() {
        getPresenter().getHistory(false);
    }

    /**
     * Empties the suggestion list by reusing the HISTORY path with null and hides the scan button.
     * It then gives the key to every created search page, but only the current page reloads. When
     * that reload succeeds and the current tab type is 2, the activity list stays visible but
     * emptied; in every other case it is hidden so the pager shows. The current tab is read when
     * the reload finishes, not when it starts.
     */
    private void search(String key) {
        onRemoteDataCallBack(SearchPresenter.ICallBack.HISTORY, null);
        btnScan.setVisibility(View.GONE);
        for (int i = 0; i < listTab.size(); i++) {
            Fragment fragment = myFragmentAdapter.getFragment(i);
            // Pages that do not exist yet or are not SearchBaseFragment are skipped; new search
            // pages get the key from the argument callback in initViewPage instead.
            if (fragment == null || !(fragment instanceof SearchBaseFragment)) continue;
            SearchBaseFragment baseFragment = (SearchBaseFragment) fragment;
            baseFragment.setKey(key);
            if (mViewPager2.getCurrentItem() == i) {
                ((SearchBaseFragment) fragment).reload(success -> {
                    if (success && listTab.get(mViewPager2.getCurrentItem()).tab == 2) {
                        setRecyclerviewVisibility(View.VISIBLE);
                        getAdapter().setLoadMoreData2(null, false, getAdapter().getPageSize(), false);
                    } else {
                        setRecyclerviewVisibility(View.GONE);
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.onBackPressed();
                break;
            case R.id.iv_del:
                // Clearing the text fires the watcher, which brings back the scan button, the list
                // and the history.
                etSearch.setText("");
                break;
            case R.id.btn_scan:
                ScanUtils.scan(this, null);
                break;
            case R.id.tv_search:
                // Focus is cleared before search() runs. Losing focus makes the focus listener
                // show the scan button, and search() then hides it; called in the other order, the
                // button would stay visible.
                etSearch.clearFocus();
                KeyboardUtils.hideKeyboard(etSearch);
                search(etSearch.getText().toString());
                break;
            default:
                super.onClick(v);
        }
    }

    /**
     * Only when the list goes from hidden to visible does every created search page drop its
     * results and its key, so the pages do not keep results from an earlier search. Hiding the
     * list, or showing a list that is already visible, clears nothing.
     */
    private void setRecyclerviewVisibility(int visibility) {
        if (visibility == View.VISIBLE && recyclerview.getVisibility() != visibility) {
            for (int i = 0; i < listTab.size(); i++) {
                Fragment fragment = myFragmentAdapter.getFragment(i);
                if (fragment == null || !(fragment instanceof SearchBaseFragment)) continue;
                SearchBaseFragment baseFragment = (SearchBaseFragment) fragment;
                baseFragment.clearListData();
                baseFragment.setKey(null);
            }
        }
        recyclerview.setVisibility(visibility);
    }

    @Override
    public void onBackPressed() {
        // Back with text in the box only clears it and returns to history; a second back leaves
        // the screen.
        if (!etSearch.getText().toString().isEmpty()) {
            etSearch.setText("");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRemoteDataCallBack(int requestCode, Object obj) {
        switch (requestCode) {
            case SearchPresenter.ICallBack.HISTORY:
            case SearchPresenter.ICallBack.FUZZY_SEARCH:
                // History and suggestions share the list. A result that is not a List, including
                // the null passed by search(), empties it.
                getAdapter().removeEmptyView();
                if (obj instanceof List) {
                    getAdapter().setList((List) obj);
                } else {
                    getAdapter().setList(null);
                }
                break;
            case SearchPresenter.ICallBack.HISTORY_DEL:
                // If the list still has a clear-all row, only the deleted row is removed locally;
                // otherwise the history is fetched again. This relies on the position still
                // matching the row that was clicked, and nothing happens unless the result is an
                // Integer.
                boolean hasClean = getAdapter().getData().stream().filter(it -> {
                    if (it instanceof SearchClearEty) {
                        return true;
                    }
                    return false;
                }).count() > 0;
                if (obj instanceof Integer) {
                    int position = (Integer) obj;
                    if (hasClean) {
                        getAdapter().removeAt(position);
                    } else {
                        getPresenter().getHistory(false);
                    }
                }
                break;
            case SearchPresenter.ICallBack.TAB:
                // The pager is built only from a List result and always opens on page 0; any other
                // result leaves it unbuilt.
                if (obj instanceof List) initViewPage(0, (List<SearchTabEty>) obj);
                break;
        }
    }

    @Override
    protected void analyticalSelectResults(ArrayList<LocalMedia> result) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed to ScanUtils, after the base class has handled it.
        ScanUtils.onActivityResult(this, requestCode, resultCode, data);
    }

    //------------------------------------ 摇一摇 start------------------------------------
    private ShakeNotyClient getShakeClient() {
        // Created once and reused, so register and unregister always act on the same client.
        if (shakeNotyClient == null) shakeNotyClient = new ShakeNotyClient(this);
        return shakeNotyClient;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume and released in onStop, so shake detection also stays on while
        // the screen is paused but still visible.
        getShakeClient().register();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getShakeClient().unregister();
    }

    //------------------------------------ 摇一摇 end------------------------------------
}
