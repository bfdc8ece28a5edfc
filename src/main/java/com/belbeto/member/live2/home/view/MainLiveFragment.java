/*
 * Hosts the live home screen: a tab bar that switches between the follow and recommended child
 * fragments, an open-live button and a sign-up link. Selecting a tab calls show, which hides the
 * current child and then shows or creates the child tagged with that tab's Type, so each child is
 * built once and kept. The open-live button starts the presenter's certification chain. Its code-2
 * result either launches live streaming or offers real-name certification.
 */
package com.belbeto.member.live2.home.view;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.belbeto.member.R;
import com.belbeto.member.create.utils.CreateJumpUtils;
import com.belbeto.member.jump.JumpWebUtil;
import com.belbeto.member.live2.home.presenter.LiveHomePresenter;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.my.RealNameCertificationActivity;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.dialog.PlayCommonCheckDialog;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.PlayMainTabLayout;
import com.vallevan.baselib.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MainLiveFragment extends BaseFragment implements IPresenterListener {
    /**
     * Tab identities; their toString names also serve as child fragment tags in show.
     */
    enum Type {
        ATTENTION, RECOMMAND
    }

    LiveHomePresenter presenter;
    View btOpenLive;
    PlayMainTabLayout tabLayout;
    /**
     * Tab order: index 0 is follow, index 1 is recommended.
     */
    List<Pair<Type, String>> tabTitles = new ArrayList<>();
    /**
     * Child currently visible; show hides it before showing another.
     */
    Fragment currFragment;
    /**
     * Built on the first uncertified result and reused after that.
     */
    PlayCommonCheckDialog checkDialog;

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_main_live;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        tabTitles.add(new Pair<Type, String>(Type.ATTENTION, "关注"));
        tabTitles.add(new Pair<Type, String>(Type.RECOMMAND, "推荐"));
        btOpenLive = rootView.findViewById(R.id.bt_open_live);
        btOpenLive.setOnClickListener(this);
        tabLayout = rootView.findViewById(R.id.tablayout);
        initCustomTab();
        rootView.findViewById(R.id.iv_close).setOnClickListener(v -> {
            getAppActivity().finish();
        });
        rootView.findViewById(R.id.tv_enroll).setOnClickListener(this);
    }

    private void initCustomTab() {
        for (int i = 0; i < tabTitles.size(); i++) {
            Pair<Type, String> pair = tabTitles.get(i);
            View customView = getLayoutInflater().inflate(R.layout.layout_custom_pin_main_tab, tabLayout, false);
            TabLayout.Tab tab = tabLayout.newTab();
            TextView tvTitle = customView.findViewById(R.id.tvTitle);
            tvTitle.setText(pair.second);
            tab.setCustomView(customView);
            // The selection listener passes this Type tag to show.
            tab.setTag(pair.first);
            tabLayout.addTab(tab);
        }
        // Added only after all tabs exist, so selecting a tab below is the first time show runs.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                show((Type) tab.getTag());
                tabLayout.setTabSelectState(tab,true);
                // Both selecting and leaving a tab hide its dot.
                tab.getCustomView().findViewById(R.id.viewDot).setVisibility(View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tabLayout.setTabSelectState(tab,false);
                tab.getCustomView().findViewById(R.id.viewDot).setVisibility(View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Starts on the recommended tab; this select fires onTabSelected, which creates that
        // child.
        tabLayout.getTabAt(1).select();
    }


    public void show(Type type) {
        if (currFragment != null) {
            getChildFragmentManager().beginTransaction().hide(currFragment).commit();
        }
        // A child added earlier under this tag is shown again with its loaded list, not rebuilt.
        Fragment findFrag = getChildFragmentManager().findFragmentByTag(type.toString());
        if (findFrag != null){
            getChildFragmentManager().beginTransaction().show(findFrag).commit();
            currFragment = findFrag;
        }else{
            if (type == Type.ATTENTION) {
                // The follow tab requests liveType 1 and the recommended tab liveType 2.
                currFragment = LiveAttentionFragment.newInstance(1);
            } else {
                currFragment = LiveRecommandFragment.newInstance(2);
            }
            getChildFragmentManager().beginTransaction().add(R.id.fl_live, currFragment,type.toString()).commit();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        presenter = new LiveHomePresenter(getContext(), getLifecycle(), this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_open_live:
                //检验实名认证
                presenter.checkVerify();
                break;
            case R.id.tv_enroll:
                // Sign-up needs a login; a logged-out user is sent to the login screen instead.
                if (!CacheHelp.instance().isLogin()){
                    ActLogin.toActivity(requireContext());
                }else {
                    JumpWebUtil.jumpSiteActWebView(getActivity());
                }
                break;
        }
    }

    @Override
    public void onRemoteDataCallBack(int type, Object t) {
        // Only code 2 is handled here; the presenter always sends a Boolean with it, from
        // checkVerify, liveEnter or liveOpen.
        if (type == 2) {
            if ((boolean) t) {
                // true means the user is certified and passed the pre-open check or accepted the
                // agreement.
                CreateJumpUtils.startLive(getContext(), false);
            } else {
                // Its open button goes to real-name certification with 0; the later button does
                // nothing.
                if (checkDialog == null) {
                    checkDialog = PlayCommonCheckDialog.newInstance(2);
                    checkDialog.setPlayCommonCheckDialogListener(new PlayCommonCheckDialog.PlayCommonCheckDialogListener() {
                        @Override
                        public void onOpen() {
                            RealNameCertificationActivity.toActivity(getContext(), 0);
                        }

                        @Override
                        public void onLater() {

                        }
                    });
                }
                checkDialog.show(getChildFragmentManager());

            }
        }
    }

}
