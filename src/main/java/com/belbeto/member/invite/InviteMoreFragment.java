/*
 * Builds a tabbed invitation screen whose tabs come from the server. normalLoad asks InvitePresent
 * for the tab list, and the type 5 callback stores it and may prepend a guest-invitation tab. Only
 * after that does it build the ViewPager2 adapter and the tab titles. Each tab's type number
 * selects the page, mixing web pages with native fragments. mList is shared by the adapter and the
 * title loop, so pages and titles follow the same order.
 */
package com.belbeto.member.invite;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.belbeto.member.R;
import com.belbeto.member.invite.bean.InviteTabBean;
import com.belbeto.member.invitedelivery.InviteDeliveryManFragment;
import com.belbeto.member.my.OrangeTabLayout;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.belbeto.member.web.WebViewFragment;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.OtherUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多邀请 Fragment
 */
public class InviteMoreFragment extends BaseFragment implements IPresenterListener {
    OrangeTabLayout tabLayout;
    /**
     * Tab definitions in display order; null until the type 5 callback sets it, which is what
     * makes initViewPager2 callable.
     */
    private List<InviteTabBean> mList;
    private ViewPager2 viewPager2;
    private InvitePresent present;

    public InviteMoreFragment() {
    }

    public static InviteMoreFragment newInstance() {
        InviteMoreFragment fragment = new InviteMoreFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected Object getContentLayout() {
        return R.layout.activity_invite_more;
    }


    @Override
    protected void normalLoad() {
        super.normalLoad();
        present = new InvitePresent(getContext(), mLifecycle, this);
        present.getInviteTab();
    }

    @Override
    protected void initView(View mView) {
        super.initView(mView);
        viewPager2 = mView.findViewById(R.id.viewPager);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        OtherUtil.INSTANCE.desensitization(viewPager2);
        tabLayout = mView.findViewById(R.id.tabLayout);
    }

    private void initViewPager2() {
        FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Maps the tab type to a page: 0 guest web page, 1 member invites, 2 star invites,
                // 3 group web page, 4 commission-sharing web page, 5 shop web page, 6 delivery
                // invites for the tab's coupon plan; any other type falls back to the group page.
                InviteTabBean inviteTabBean = mList.get(position);
                switch (inviteTabBean.getType()) {
                    case 0:
                        // Uri.Builder encodes the guest id, token and API base URL query values,
                        // and the resulting relative string is appended to H5_BASE_URL.
                        Uri.Builder uri = Uri.parse("").buildUpon();
                        uri.appendEncodedPath("varietyInvitingGuests");
                        uri.appendQueryParameter("id", UserInfoHelp.instance().get().getInvitingGuestsId());
                        uri.appendQueryParameter("token", CacheHelp.instance().getToken());
                        uri.appendQueryParameter("api", CacheHelp.HTTP_BASE_URL);
                        return WebViewFragment.startInvite("邀请嘉宾", CacheHelp.H5_BASE_URL + uri.toString());
                    case 1:
                        return InviteMemberFragment.newInstance("");
                    case 2:
                        return InviteStarFragment.newInstance();
                    case 3:
                        return WebViewFragment.startGetGroup();
                    case 4:
                        return WebViewFragment.startActivity("分享赚佣金", CacheHelp.H5_BASE_URL + String.format("shareBrokerage?token=%s&api=%s", CacheHelp.instance().getToken(), CacheHelp.HTTP_BASE_URL));
                    case 5:
                        return WebViewFragment.startInviteShop();
                    case 6:
                        return InviteDeliveryManFragment.newInstance(inviteTabBean.getCouponPlanId());
                    default:
                        return WebViewFragment.startGetGroup();
                }
            }

            @Override
            public int getItemCount() {
                return mList.size();
            }
        };
        viewPager2.setAdapter(adapter);
        ArrayList<String> strings = new ArrayList<>();
        // Titles are collected in mList order so tab i labels page i.
        for (InviteTabBean bean : mList) {
            strings.add(bean.getName());
        }
        tabLayout.setTabData(viewPager2, strings);
        // Starts on the first page, which is the guest tab whenever one was prepended.
        viewPager2.setCurrentItem(0);
    }

    @Override
    public void onRemoteDataCallBack(int type, Object resultInfo) {
        switch (type) {
            case 5:
                // Unchecked cast of the type 5 payload to the tab list; a null list returns before
                // any adapter is set, leaving the pager empty.
                mList = (List<InviteTabBean>) resultInfo;
                if (mList == null) return;
                // Only users with a non-empty guest id get the guest tab, inserted at index 0 of
                // the received list, e.g. server tabs of types [1, 2] become [0, 1, 2].
                if (!TextUtils.isEmpty(UserInfoHelp.instance().get().getInvitingGuestsId())) {
                    mList.add(0, new InviteTabBean(0, "邀嘉宾"));
                }
                initViewPager2();
                break;
            default:
                break;
        }
    }
}
