/*
 * Bottom dialog that pages a list of MemberDressData items six at a time. bindView computes the
 * page count and wires the choose button to the optional listener and dismiss. initViewPager2 then
 * marks the item whose id equals currHeadLevelDressId as selected and installs VpAdapter. Each
 * page is a MembershipDressFragment that gets its slice plus the full list, and the slices are
 * views of the same list, so a selection change on any page acts on the same item objects. The
 * circle indicator is configured and advanced only when there is more than one page.
 */
package com.belbeto.member.membership.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.belbeto.member.R;
import com.belbeto.member.membership.bean.MemberDressData;
import com.youth.banner.indicator.CircleIndicator;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.tools.DpSpUtils;

import java.util.List;

/**
 * 功能：会员中心 -> 装扮 头像弹框
 */

public class MembershipDressDialog extends BaseDialog {
    private OnDialogClickListener listener;
    private ViewPager2 viewPager2;
    private CircleIndicator mIndicator;
    private List<MemberDressData> mList;
    private int pageSize;
    /**
     * Items per page; used both for the page count and for slicing in VpAdapter.createFragment.
     */
    private static int pageNum = 6;
    /**
     * Id of the dress shown as selected when the dialog opens; TextUtils.equals means null matches
     * only a null item id.
     */
    private String currHeadLevelDressId;
    private String currentLevelId;

    /**
     * The list and ids are held in fields; newInstance attaches only an empty Bundle as arguments.
     */
    public MembershipDressDialog(List<MemberDressData> list, String currHeadLevelDressId, String levelId) {
        this.mList = list;
        this.currHeadLevelDressId = currHeadLevelDressId;
        this.currentLevelId = levelId;
    }


    public static MembershipDressDialog newInstance(List<MemberDressData> list, String currHeadLevelDressId, String levelId) {
        Bundle b = new Bundle();
        MembershipDressDialog freeOpen = new MembershipDressDialog(list, currHeadLevelDressId, levelId);
        freeOpen.setArguments(b);
        return freeOpen;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }


    @Override
    public boolean getCancelOutside() {
        return true;
    }

    @Override
    public boolean getCancelBack() {
        return false;
    }

    @Override
    public String getFragmentTag() {
        return "free_open";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void bindView(View v) {
        viewPager2 = v.findViewById(R.id.view_pager2);
        mIndicator = v.findViewById(R.id.indicator);
        // The listener, if one was added, is called before dismiss; the dialog closes either way.
        v.findViewById(R.id.btn_choose).setOnClickListener((l) -> {
            if (listener != null) {
                listener.click();
            }
            dismiss();
        });

        // Page count rounds up: 13 items / 6 gives 2.17, so 3 pages; an empty list gives 0 pages.
        pageSize = (int) Math.ceil(mList.size() * 1.0 / pageNum);
        initViewPager2(v);
    }


    /**
     * 初始化装扮分页
     */
    private void initViewPager2(View v) {
        // Rewrites every item's selected flag, so only items whose id equals currHeadLevelDressId
        // start selected, whatever flags they carried before.
        for (int i = 0; i < mList.size(); i++) {
            MemberDressData giftBag = mList.get(i);
            boolean isSelect = TextUtils.equals(currHeadLevelDressId, giftBag.getId());
            giftBag.setSelected(isSelect);
        }

        VpAdapter adapter = new VpAdapter(this,pageSize,mList,currentLevelId);
        viewPager2.setAdapter(adapter);

        // With one page or none, the indicator is left unconfigured and page changes are not
        // forwarded to it.
        if (pageSize > 1) {
            mIndicator.getIndicatorConfig().setIndicatorSize(pageSize);
            mIndicator.getIndicatorConfig().setIndicatorSpace(DpSpUtils.dip2px(mContext, 8));
            mIndicator.getIndicatorConfig().setSelectedWidth(DpSpUtils.dip2px(mContext, 5));
            mIndicator.getIndicatorConfig().setNormalWidth(DpSpUtils.dip2px(mContext, 5));
            mIndicator.getIndicatorConfig().setNormalColor(0xffebebeb);
            mIndicator.getIndicatorConfig().setSelectedColor(0xff01ba6e);
        }
       viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
           @Override
           public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
               super.onPageScrolled(position, positionOffset, positionOffsetPixels);
           }

           @Override
           public void onPageSelected(int position) {
               super.onPageSelected(position);
               if (pageSize > 1) {
                   mIndicator.onPageSelected(position);
               }
           }

           @Override
           public void onPageScrollStateChanged(int state) {
               super.onPageScrollStateChanged(state);
           }
       });
    }

    public void addOnListener(OnDialogClickListener listener) {
        this.listener = listener;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_membership_dress;
    }

    public interface OnDialogClickListener {
        void click();
    }

    public static class VpAdapter extends FragmentStateAdapter {

        private String currentLevelId;
        private List<MemberDressData> list;
        private int pageSize;


        public VpAdapter(FragmentActivity activity) {
            super(activity);
        }

        /**
         * pageSize must equal the rounded-up page count for list, since createFragment slices by
         * position times pageNum.
         */
        public VpAdapter(Fragment fragment, int pageSize, List<MemberDressData> list, String currentLevelId) {
            super(fragment);
            this.list =list;
            this.pageSize = pageSize;
            this.currentLevelId = currentLevelId;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // For page 2 of 13 items: start 12, end = min(13, 18) = 13, so the last page holds
            // only the one remaining item.
            int endIndex = Math.min(list.size(), (position + 1) * pageNum);
            List<MemberDressData> chooseList = list.subList(position * pageNum, endIndex);
            // The full list goes along so a tap on this page can clear selections held by items on
            // other pages.
            return MembershipDressFragment.newInstance( list,chooseList, currentLevelId);
        }

        @Override
        public int getItemCount() {
            return pageSize;
        }
    }


}
