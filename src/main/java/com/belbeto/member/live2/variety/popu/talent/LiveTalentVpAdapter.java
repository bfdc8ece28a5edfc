/*
 * Supplies pages to a ViewPager2, and the page count is the size of the given list, whatever its
 * contents. Positions 0 and 1 become LiveTalentFragment with a type of position + 1, so 1 or 2.
 * Every later position becomes a LiveTalentInviteFragment, which receives only the broadcast and
 * act ids.
 */
package com.belbeto.member.live2.variety.popu.talent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class LiveTalentVpAdapter extends FragmentStateAdapter {

    private List<String> list;

    private String liveBroadcastId;
    private String anchorId;
    private String actId;

    public LiveTalentVpAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<String> list, String liveBroadcastId, String anchorId, String actId) {
        super(fragmentManager, lifecycle);
        this.list = list;
        this.liveBroadcastId = liveBroadcastId;
        this.anchorId = anchorId;
        this.actId = actId;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (position == 0 || position == 1) {
            return LiveTalentFragment.newInstance(liveBroadcastId, anchorId, actId, position + 1);
        } else {
            return LiveTalentInviteFragment.newInstance(liveBroadcastId, actId);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
