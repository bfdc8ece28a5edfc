/*
 * A fragment that shows one event's participants in two tabs, sign-ups and selected people.
 * newInstance puts the event object into the arguments, and onCreate reads it back into eventsDto.
 * initView then calls initTabVp, which builds a ViewPager2 with one CheckInSiteEventFragment per
 * tab and gives the tab layout the counts and the selection limit. eventsDto has to be set before
 * initView, because initTabVp reads it right away.
 */
package com.belbeto.member.match.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.CreateEventsDto;
import com.belbeto.member.live2.variety.view.CheckInSiteEventFragment;
import com.belbeto.member.match.widget.JoinManTabLayout;
import com.belbeto.member.network.IPresenterListener;
import com.vallevan.baselib.base.BaseFragment;

import java.util.Arrays;
import java.util.List;

public class ShowsActPeopleFragment extends BaseFragment implements IPresenterListener {

    private JoinManTabLayout tabLayout;
    private CreateEventsDto eventsDto;
    private ViewPager2 viewPager2;
    private View lineTop;
    private TextView tvToTalValue;
    /**
     * The order matches the positions in createFragment, with 0 for sign-ups and 1 for selected
     * people, and its size sets the page count.
     */
    private List<String> TITLES = Arrays.asList("报名人员", "入选人员");

    public static ShowsActPeopleFragment newInstance(CreateEventsDto eventsDto) {
        ShowsActPeopleFragment fragment = new ShowsActPeopleFragment();
        Bundle args = new Bundle();
        // Stored as Serializable under "eventsDto", the same key onCreate reads back.
        args.putSerializable("eventsDto", eventsDto);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments eventsDto stays null.
        if (getArguments() != null) {
            eventsDto = (CreateEventsDto) getArguments().getSerializable("eventsDto");
        }
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_shows_peoples;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        lineTop = view.findViewById(R.id.lineTop);
        tvToTalValue = view.findViewById(R.id.tvToTalValue);
        tabLayout = view.findViewById(R.id.tabLayout);
        // The tabs are shown while the top line and the total label are hidden, so the per-tab
        // counts take the place of a separate total.
        tabLayout.setVisibility(View.VISIBLE);
        lineTop.setVisibility(View.GONE);
        tvToTalValue.setVisibility(View.GONE);
        viewPager2 = view.findViewById(R.id.viewPager2);
        initTabVp();
    }

    public void initTabVp() {
        // A null list counts as zero; for example 5 sign-ups and a null selected list give size1 5
        // and size2 0.
        int size1 = eventsDto.getSignUpPersons() == null ? 0 : eventsDto.getSignUpPersons().size();
        int size2 = eventsDto.getSelectedPersons() == null ? 0 : eventsDto.getSelectedPersons().size();
        FragmentStateAdapter pagerAdapter = new FragmentStateAdapter(ShowsActPeopleFragment.this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                if (position == 0) {
                    // The sign-up tab also gets the event's status and owner, while the selected
                    // tab passes -1 in the status position.
                    return CheckInSiteEventFragment.newInstance(eventsDto.getId(), eventsDto.getSignUpPersons(), eventsDto.getActStatus(), eventsDto.getBelongTo());
                } else if (position == 1) {
                    return CheckInSiteEventFragment.newInstance(eventsDto.getId(), eventsDto.getSelectedPersons(), -1);
                }
                return null;
            }

            @Override
            public int getItemCount() {
                return TITLES.size();
            }
        };
        viewPager2.setUserInputEnabled(true);
        viewPager2.setAdapter(pagerAdapter);
        // The tabs are bound after the adapter is set, so they can match the pager's two pages.
        tabLayout.setTabData(viewPager2, TITLES);
        // Without a sex limit the overall limit applies; otherwise the per-sex limits are summed
        if (eventsDto.getLimitSex() == 0) {
            // Example: with a sex limit, a man limit of 3 and a woman limit of 2 give a third
            // argument of 5.
            tabLayout.notifyTabNum(size1, size2, eventsDto.getLimitSelectNum());
        } else {
            tabLayout.notifyTabNum(size1, size2, eventsDto.getLimitSelectManNum() + eventsDto.getLimitSelectWomanNum());
        }
        // The page always opens on the sign-up tab.
        viewPager2.setCurrentItem(0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }


    /**
     * This fragment makes no requests, so the callback does nothing.
     */
    @Override
    public void onRemoteDataCallBack(int requestCode, Object object) {
    }
}
