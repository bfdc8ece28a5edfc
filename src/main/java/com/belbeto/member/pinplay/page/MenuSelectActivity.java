/*
 * Lets the user pick shop set menus through two levels of categories. findPlayType loads the top
 * categories into a horizontal list. For the selected one, updatePlayType loads its sub-categories
 * with type "3", and initMagicIndicator turns them into a titled pager whose first page is an
 * added "全部" entry with an empty id. Each page is a MenuListFragment built from the sub-category,
 * the last non-null top category in mTypeBean, and the ids taken from the intent. The search box
 * does not pass its text to the pages: edits wait 800 ms, then post "refresh_menu_list" on
 * LiveEventBus, and getShopSearchStr gives the trimmed query. The MenuSelectHelper singleton is
 * reset when the top category changes and when the screen is destroyed.
 */
package com.belbeto.member.pinplay.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.adapter.ChooseClassAdapter;
import com.belbeto.member.pinplay.bean.PlayTypeBean;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.fragment.MenuListFragment;
import com.belbeto.member.pinplay.utils.MenuSelectHelper;
import com.belbeto.member.pinplay.view.PinPlayPagerTitleView;
import com.vallevan.baselib.base.BaseActivity;
import com.vallevan.baselib.http.use.BaseObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * description:搭配选择列表
 */
public class MenuSelectActivity extends BaseActivity implements IPresenterListener, TextView.OnEditorActionListener {


    private RecyclerView mRecycleViewClass;

    private TextView mToolBack;
    private TextView mToolTitle;
    private ImageView mIvBg;
    private ConstraintLayout mToolBg;

    private MagicIndicator mMagicIndicator;
    private MunePagerAdapter mMunePagerAdapter;
    private PlayPresenter mPlayPresenter;
    private PlayTypeBean mTypeBean;
    private ViewPager mViewPager;

    private ChooseClassAdapter mChooseClassAdapter;
    private String actId, shopId, shopActId;
    private int playType;

    private EditText edtSearch;
    private ImageView ivClearSearch;
    private TextView tvSearch;

    /**
     * The search is wrapped in one fixed Runnable that is posted on edtSearch, so removeCallbacks
     * can cancel a pending search before a new one is scheduled.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            actionSearch();
        }
    };

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit cancels the pending search and, if it is set, the running searchObserver,
            // then schedules a new search 800 ms later. Typing "a" then "b" within 800 ms triggers
            // only one search, 800 ms after "b". Clearing the text hides the clear icon and
            // schedules nothing.
            ivClearSearch.setVisibility(View.VISIBLE);
            String shopSearchStr = s.toString();
            edtSearch.removeCallbacks(runnable);
            if (searchObserver != null)
                searchObserver.onDestroyFromUi();
            if (TextUtils.isEmpty(shopSearchStr)) {
                ivClearSearch.setVisibility(View.GONE);
            } else
                edtSearch.postDelayed(runnable, 800);
        }
    };

    private int from;
    private BaseObserver searchObserver;
    private PlayTypeBean topSelectPlayType;

    /**
     * 选择套餐
     *
     * @param context
     * @param actId
     * @param playType
     * @param shopId
     * @param topSelectPlayType 主商家菜品
     */
    public static void toActivity(Context context, String actId, int playType, String shopId, PlayTypeBean topSelectPlayType) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, MenuSelectActivity.class);
        bundle.putString("shopId", shopId);
        bundle.putString("actId", actId);
        bundle.putInt("playType", playType);
        bundle.putSerializable("topSelectPlayType", topSelectPlayType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 选择套餐
     *
     * @param context
     * @param actId
     * @param playType
     * @param shopId
     */
    public static void toActivity(Context context, String actId, int playType, String shopId) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, MenuSelectActivity.class);
        bundle.putString("shopId", shopId);
        bundle.putString("actId", actId);
        bundle.putInt("playType", playType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * 添加分享商家
     *
     * @param context
     * @param actId
     * @param playType
     * @param shopId
     * @param shopActId
     */
    public static void toActivity(Context context, String actId, int playType, String shopId, String shopActId) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, MenuSelectActivity.class);
        bundle.putString("shopId", shopId);
        bundle.putString("shopActId", shopActId);
        bundle.putString("actId", actId);
        bundle.putInt("playType", playType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 添加附近闲置商家
     *
     * @param context
     * @param actId
     * @param playType
     */
    public static void toActivity(Context context, String actId, int playType) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, MenuSelectActivity.class);
        bundle.putString("actId", actId);
        bundle.putInt("playType", playType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The "" defaults keep null strings out of the requests. A missing playType reads
                // as 0.
                actId = bundle.getString("actId","");
                shopId = bundle.getString("shopId", "");
                shopActId = bundle.getString("shopActId", "");
                playType = bundle.getInt("playType");
                topSelectPlayType = (PlayTypeBean) bundle.getSerializable("topSelectPlayType");
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).init();
        // Only playType 8 gets the "附近商家" title; every other value gets "选择商家套餐".
        if (playType == 8)
            setToolBar("附近商家");
        else
            setToolBar("选择商家套餐");
        mPlayPresenter = new PlayPresenter(this, mLifecycle, this);
        mIvBg = findViewById(R.id.ivBg);
        mToolBg = findViewById(R.id.tool_bg);
        mToolBack = findViewById(R.id.tool_back);
        mToolTitle = findViewById(R.id.tool_title);
        mMagicIndicator = findViewById(R.id.magicIndicator);
        edtSearch = findViewById(R.id.edtSearch);
        ivClearSearch = findViewById(R.id.ivClearSearch);
        tvSearch = findViewById(R.id.tvSearch);
        mViewPager = findViewById(R.id.viewPager);
        // These three views send their clicks to onClick below. That method hands every click to
        // the base class first and handles only ivClearSearch itself.
        addOnClickListener(R.id.tvCreate, R.id.tvSearch, R.id.ivClearSearch);
        edtSearch.setOnEditorActionListener(this);
        edtSearch.addTextChangedListener(textWatcher);
        initRecycleViewClass();
    }

    @Override
    protected void initData() {
        mPlayPresenter.findPlayType(shopActId, shopId, new IPlayListener.IPlayType() {
            @Override
            public void onSuccess(List<PlayTypeBean> o) {
                // With no preselected category, the item at the adapter's current selected
                // position is taken. With one, the list is searched by id: a match at index 2
                // scrolls to 2, replaces topSelectPlayType with the fetched instance and makes 2
                // the default position. With no match the position stays 0.
                int defaultPos = 0;
                if (topSelectPlayType == null) {
                    if (o != null && o.size() != 0)
                        topSelectPlayType = o.get(mChooseClassAdapter.getSelectPos());
                } else {
                    for (int i = 0; i < o.size(); i++) {
                        if (o.get(i).id.equals(topSelectPlayType.id)) {
                            mRecycleViewClass.smoothScrollToPosition(i);
                            topSelectPlayType = o.get(i);
                            defaultPos = i;
                            break;
                        }
                    }
                }
                // selectPos is set before the data is swapped, so rows bound by setNewInstance
                // already show the right highlight.
                mChooseClassAdapter.selectPos = defaultPos;
                mChooseClassAdapter.setNewInstance(o);
                // An empty or null result still loads sub-categories, with an empty parentId, so
                // the pager is still built.
                if (o != null && o.size() != 0)
                    updatePlayType(topSelectPlayType);
                else
                    updatePlayType(null);
            }

            @Override
            public void onFail() {

            }
        });
    }

    private void initRecycleViewClass() {
        mChooseClassAdapter = new ChooseClassAdapter();
        mRecycleViewClass = findViewById(R.id.recycleViewClass);
        mRecycleViewClass.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRecycleViewClass.setAdapter(mChooseClassAdapter);
        mChooseClassAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The helper's shared state is cleared before switching, so nothing from the
                // previous top category carries over.
                MenuSelectHelper.getInstance().reset();
                topSelectPlayType = (PlayTypeBean) adapter.getItem(position);
                if (topSelectPlayType == null) return;
                mChooseClassAdapter.updateSelectPos(position);
                updatePlayType((PlayTypeBean) adapter.getData().get(position));
            }
        });
    }


    private void updatePlayType(PlayTypeBean playTypeBean) {
        // A null argument keeps the previous mTypeBean, and the request is sent with an empty
        // parentId.
        if (playTypeBean != null)
            mTypeBean = playTypeBean;
        Map<String, String> params = new HashMap<>();
        params.put("type", "3");
        params.put("parentId", playTypeBean == null ? "" : playTypeBean.id);
        mPlayPresenter.playType(params, new IPlayListener.IPlayType() {
            @Override
            public void onSuccess(List<PlayTypeBean> o) {
                initMagicIndicator(o);
            }

            @Override
            public void onFail() {

            }
        });
    }


    private void initMagicIndicator(final List<PlayTypeBean> list) {
        // The list is changed in place: three sub-categories become four pages and four titles,
        // with "全部" at index 0 and an empty id.
        list.add(0, new PlayTypeBean("", "全部", ""));
        // Behavior 1 is FragmentStatePagerAdapter's resume-only-current-fragment mode. A new
        // adapter is built on each top-category change, which replaces all pages.
        mMunePagerAdapter = new MunePagerAdapter(getSupportFragmentManager(), 1, list, playType);
        mViewPager.setAdapter(mMunePagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new PinPlayPagerTitleView(context, 16, 16);
                simplePagerTitleView.setText(list.get(index).cateName);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#EE7521"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // With no indicator drawn, the selected page is shown only by the orange title
                // color.
                return null;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // The binding keeps the title strip's selection and scroll in step with the pager's
        // swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }


    /**
     * Builds one MenuListFragment per sub-category. It keeps its own playType but reads mTypeBean,
     * actId, shopId and shopActId from the activity when each page is created.
     */
    public class MunePagerAdapter extends FragmentStatePagerAdapter {

        private List<PlayTypeBean> list;
        private int playType;

        public MunePagerAdapter(@NonNull FragmentManager fm, int behavior, List<PlayTypeBean> list, int playType) {
            super(fm, behavior);
            this.list = list;
            this.playType = playType;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return MenuListFragment.getInstance(list.get(position), mTypeBean == null ? "" : mTypeBean.id, actId, shopId, shopActId, playType);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's search key uses the same 800 ms delayed search and consumes the action by
        // returning true. Other actions fall through.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            edtSearch.postDelayed(runnable, 800);
            return true;
        }
        return false;
    }

    private void actionSearch() {
        // The event carries only an empty string, so the query itself has to be read through
        // getShopSearchStr.
        LiveEventBus.get("refresh_menu_list").post("");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.ivClearSearch) {
            // Clearing the text fires the text watcher, which cancels any pending search and hides
            // the icon. The refresh then runs at once instead of after 800 ms.
            edtSearch.setText("");
            actionSearch();
        }
    }

    public String getShopSearchStr() {
        // Surrounding spaces are trimmed, so a query of only spaces comes back as "".
        String s = edtSearch.getText().toString().trim();
        return TextUtils.isEmpty(s) ? "" : s;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting on destroy means the next time this screen opens, the singleton starts without
        // state from this visit.
        MenuSelectHelper.getInstance().reset();
    }

    @Override
    public void onRemoteDataCallBack(int requestType, Object response) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_menu_select;
    }
}
