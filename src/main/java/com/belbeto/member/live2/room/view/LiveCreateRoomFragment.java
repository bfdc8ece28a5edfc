/*
 * Drives the screen where a host prepares a live room before starting the broadcast. normalLoad
 * asks LiveCreateRoomPresenter for pre-live data, and the result comes back through
 * onRemoteDataCallBack. setData then fills the cover and title and builds the tab pager through
 * initViewPage. The title watcher and the cover picker write into the shared infoBean, which is
 * also handed to every page. Each page selection posts the matching play fragment class on
 * LiveEventBus. The views bound in initView must exist before data arrives, because setData writes
 * to them directly.
 */
package com.belbeto.member.live2.room.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.common.collect.Lists;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.util.KeyboardUtils;
import com.belbeto.member.R;
import com.belbeto.member.base.MyFragmentAdapter2;
import com.belbeto.member.dialog.SelectPicturePopup;
import com.belbeto.member.live2.room.bean.LiveBeforeInfoBean;
import com.belbeto.member.live2.room.bean.LiveRoomParam;
import com.belbeto.member.live2.room.presenter.LiveCreateRoomPresenter;
import com.belbeto.member.live2.streaming.contract.ILiveContract;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.variety.view.LivePLayAnchorVarietyFragment;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.KeyboardUtils2;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.ViewPager2Helper;
import com.belbeto.member.view.magicindicator.titles.ScaleTransitionPagerTitleView;
import com.yalantis.ucrop.util.DensityUtil;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.HalloStatusBar;

import java.io.File;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 主播开播间
 */
public class LiveCreateRoomFragment extends LiveBaseFragment implements IPresenterListener {

    private CommonNavigator commonNavigator;
    private EditText etName;
    private View layoutTop;
    private ViewPager2 mViewPager2;
    private MagicIndicator magicIndicator;
    private ImageView ivCover;
    /**
     * Cover views swap between the empty and filled layouts in setCover; the edit and delete icons
     * swap on title focus.
     */
    private View layoutEmptyCover, layoutHasCover, ivEdit, ivEditDel;

    /**
     * title, fragments and listBean are filled together in initViewPage and read by pager
     * position. title can hold one more entry than fragments, but the tab count follows fragments,
     * so the extra trailing title is never shown.
     */
    private List<String> title;
    private List<Class<? extends Fragment>> fragments;
    private List<LiveBeforeInfoBean> listBean;
    private MyFragmentAdapter2 myFragmentAdapter;
    /**
     * Null until the presenter's data arrives. After that, title edits and the picked cover file
     * are written into it, and it is passed to each page as "data".
     */
    private LiveBeforeInfoBean infoBean;
    private File file;
    private String cover;
    /**
     * Starting page for initViewPage. Nothing shown assigns it, so it stays 0.
     */
    private int defaultPosition;
    /**
     * Read from the "room_param" argument. When set, the video tab is omitted, and proxyLocalFlag
     * == 1 also allows the variety tab.
     */
    private LiveRoomParam roomParam;

    private LiveCreateRoomPresenter presenter;

    private String coverUrl;

    /**
     * Created lazily with this fragment as listener, so results are delivered to
     * onRemoteDataCallBack.
     */
    public LiveCreateRoomPresenter getPresenter2() {
        if (presenter == null) {
            presenter = new LiveCreateRoomPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_live_create_room;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        HalloStatusBar.INSTANCE.setTopAdapter(getResources(), view);
        magicIndicator = view.findViewById(R.id.indicator);
        mViewPager2 = view.findViewById(R.id.view_pager2);
        layoutTop = view.findViewById(R.id.layout_top);
        etName = view.findViewById(R.id.et_name);
        layoutHasCover = view.findViewById(R.id.layout_has_cover);
        layoutEmptyCover = view.findViewById(R.id.layout_empty_cover);
        ivCover = view.findViewById(R.id.iv_cover);
        ivEdit = view.findViewById(R.id.iv_edit);
        ivEditDel = view.findViewById(R.id.iv_edit_del);

        // Caps the room title at 12 characters.
        etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});

        view.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Registers these ids with the base click handling so taps reach onClick below.
        addOnClickListener(R.id.layout_cover, R.id.et_name, R.id.iv_edit, R.id.iv_edit_del);
    }

    @Override
    public void initListener() {
        super.initListener();
        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action hides the keyboard and consumes the event. Other actions
                // return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardUtils.hideSoftInput(etName);
                    return true;
                }
                return false;
            }
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made before data arrives are not stored anywhere.
                if (infoBean != null) {
                    infoBean.setRoomTitle(s.toString());
                }
            }
        });

        KeyboardUtils2.registerSoftInputChangedListener(getActivity().getWindow(), etName, new KeyboardUtils2.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // A height of 0 means the keyboard has closed. Dropping focusability clears focus,
                // which makes the focus listener restore the hint and the edit icon.
                if (height == 0) {
                    etName.setFocusable(false);
                    etName.setFocusableInTouchMode(false);
                }
            }
        });

        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etName.setHint("");
                    ivEditDel.setVisibility(View.VISIBLE);
                    ivEdit.setVisibility(View.GONE);
                } else {
                    etName.setHint("给你的直播间取个名字吧～");
                    ivEditDel.setVisibility(View.GONE);
                    ivEdit.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
        // The request only starts loading here. initViewPage, which reads roomParam, runs later
        // from the data callback. getArguments must not be null.
        getPresenter2().getData();

        roomParam = (LiveRoomParam) getArguments().getSerializable("room_param");
    }

    /**
     * Rebuilds all three lists from scratch, so each new data delivery replaces the previous tabs.
     */
    private void initViewPage(int currentPosition) {
        title = Lists.newArrayList();
        listBean = Lists.newArrayList();
        fragments = Lists.newArrayList();
        if (roomParam == null) {
            addCreateLiveFragment();
        }
        addCreateVarietyFragment();
        // The list can end up empty, for example when roomParam is set and the variety conditions
        // fail. The pager is then left without an adapter.
        if (CollectionUtil.isEmptyOrNull(fragments)) return;

        // Every page receives the listBean entry at its own position, which is the same infoBean
        // object for each tab.
        myFragmentAdapter = new MyFragmentAdapter2(getActivity(), fragments, false, (bundle, position) -> {
            bundle.putSerializable("data", listBean.get(position));
        });

        mViewPager2.setAdapter(myFragmentAdapter);
        // Keeps every page alive off-screen, so switching tabs does not recreate them.
        mViewPager2.setOffscreenPageLimit(fragments.size());
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context, DensityUtil.dip2px(getContext(), 6));
                scaleTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.white));
                scaleTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                scaleTransitionPagerTitleView.setTextSize(24);
                scaleTransitionPagerTitleView.setMinScale(0.84f);
                scaleTransitionPagerTitleView.setText(title.get(index));
                scaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager2.setCurrentItem(index);
                    }
                });
                return scaleTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(getContext());
                indicator.setColors(getResources().getColor(R.color.color_1dd2c6));
                indicator.setRoundRadius(ScreenUtils.dp2px(getContext(), 8));
                indicator.setLineWidth(ScreenUtils.dp2px(getContext(), 19));
                indicator.setLineHeight(ScreenUtils.dp2px(getContext(), 4));
                // MODE_EXACTLY draws the indicator at the fixed 19dp width set above rather than
                // the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator in step with pager scrolling and selection.
        ViewPager2Helper.bind(magicIndicator, mViewPager2);

        mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Each selected page tells the listening screen which play fragment to show.
                setPlatFragment(position);
            }
        });
        // Jumps without animation to the requested page.
        mViewPager2.setCurrentItem(currentPosition, false);
    }

    private void addCreateLiveFragment() {
        title.add("视频");
        fragments.add(LiveCreateLiveFragment.class);
        listBean.add(infoBean);
    }

    private void addCreateVarietyFragment() {
        title.add("综艺");
        if (infoBean == null) return;
        // The variety tab is added only when the host is a merchant (isMerchant == 1) or roomParam
        // has proxyLocalFlag == 1. For example, isMerchant 0 with a null roomParam yields only the
        // video tab.
        if (infoBean.getIsMerchant() != 1 && !(roomParam != null && roomParam.proxyLocalFlag == 1)) return;
        fragments.add(LiveCreateVarietyFragment.class);
        listBean.add(infoBean);
    }

    public void setPlatFragment(int position) {
        // Compares class identity to pick the event payload. Any other class posts nothing.
        Class clazz = fragments.get(position);
        if (clazz == LiveCreateLiveFragment.class) {
            LiveEventBus.get("room_switch_play_fragment").post(LivePlayAnchorFragment.class);
        } else if (clazz == LiveCreateVarietyFragment.class) {
            LiveEventBus.get("room_switch_play_fragment").post(LivePLayAnchorVarietyFragment.class);
        }
    }

    /**
     * Null data is ignored. Each non-null delivery rebuilds the pager and refreshes the cover and
     * title.
     */
    public void setData(LiveBeforeInfoBean infoBean) {
        if (infoBean == null) return;
        this.infoBean = infoBean;
        initViewPage(defaultPosition);
        coverUrl = infoBean.getRoomCover();
        setCover(coverUrl);
        // infoBean is assigned first, so the text watcher fired by setText writes this same title
        // back into it.
        etName.setText(infoBean.getRoomTitle());
        layoutTop.setVisibility(View.VISIBLE);
    }

    private void setCover(String coverUrl) {
        // An empty URL leaves the empty-cover layout visible and keeps the previous cover value.
        if (TextUtils.isEmpty(coverUrl)) return;
        this.cover = coverUrl;
        layoutHasCover.setVisibility(View.VISIBLE);
        layoutEmptyCover.setVisibility(View.GONE);
        GlideUtil.load(getContext(), ivCover, coverUrl);
    }

    @Override
    public void onRemoteDataCallBack(int code, Object args) {
        // Only code -100 with a LiveBeforeInfoBean payload is handled. Every other callback is
        // ignored.
        if (code == -100 && args instanceof LiveBeforeInfoBean) {
            setData((LiveBeforeInfoBean) args);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.et_name:
            case R.id.iv_edit:
                KeyboardUtils2.showSoftInput(etName);
                break;
            case R.id.iv_edit_del:
                // Clearing the field also fires the watcher, which sets the room title on infoBean
                // to an empty string.
                etName.setText("");
                break;
            case R.id.layout_cover:
                // The picked image is shown from its local absolute path and attached to infoBean
                // for later upload. A null file is ignored.
                SelectPicturePopup.show(getContext(), new OnSuccessListener<File>() {
                    @Override
                    public void onSuccess(File file) {
                        if (file == null) return;
                        LiveCreateRoomFragment.this.file = file;
                        if (file != null) setCover(file.getAbsolutePath());
                        if (infoBean != null) infoBean.setFile(file);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the keyboard listener registered in initListener.
        KeyboardUtils2.removeLayoutChangeListener(getActivity().getWindow(), etName);
        // If data never arrived, initViewPage never ran and these fields are null. The resulting
        // exception is caught and printed so destruction continues.
        try {
            fragments.clear();
            listBean.clear();
            myFragmentAdapter.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public ILiveContract.IPresenter createPresenter() {
        // Returns no contract presenter. This screen uses its own LiveCreateRoomPresenter through
        // getPresenter2.
        return null;
    }
}
