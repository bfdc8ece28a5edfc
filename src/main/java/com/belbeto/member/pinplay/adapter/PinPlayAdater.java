package com.belbeto.member.pinplay.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.belbeto.member.kidsparty.fragment.HomeLiveFragment;
import com.belbeto.member.kidsparty.fragment.KidsPartyHomeFragment;
import com.belbeto.member.pinplay.fragment.PinPlayFragment;
import com.belbeto.member.pinplay.fragment.PlayActFragment;

import java.util.List;

/**
 * Pages of the "pin" tab, one per PinPlayFragment.FRAG_* code in pages: activities (kids party),
 * play, live and variety.
 */
public class PinPlayAdater extends FragmentStateAdapter {
    private final List<Integer> pages;

    public PinPlayAdater(@NonNull FragmentActivity activity, List<Integer> pages) {
        super(activity);
        this.pages = pages;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (pages.get(position)) {
            case PinPlayFragment.FRAG_PLAY:
                return PlayActFragment.newInstance();
            case PinPlayFragment.FRAG_LIVE:
                return HomeLiveFragment.newInstance(HomeLiveFragment.TYPE_LIVE);
            case PinPlayFragment.FRAG_VAIRETY:
                return HomeLiveFragment.newInstance(HomeLiveFragment.TYPE_VARIETY);
            default:
                return KidsPartyHomeFragment.newInstance();
        }
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }
}
