/*
 * Shows a bottom-anchored dialog holding a ViewPager2 with a single page, an
 * InnerInformationFragment for one user. newInstance stores the user id and a group flag in the
 * fragment arguments; bindView reads them back and the adapter passes them on to
 * InnerInformationFragment.newInstance together with the constant 2. The dialog fills the width,
 * and its height leaves room for the status bar and a fixed 88dp gap at the top. The back key does
 * not cancel it, but a tap outside does.
 */
package com.belbeto.member.my.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.belbeto.member.R;
import com.belbeto.member.my.InnerInformationFragment;
import com.belbeto.member.my.entity.DictDataBean;
import com.belbeto.member.network.IPresenterListener;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.tools.StatusBar;

public class PersonInfoCardDialog extends BaseDialog implements View.OnClickListener, IPresenterListener {
    private ViewPager2 viewPager2;

    public static PersonInfoCardDialog newInstance(String userId,boolean  isGroup) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putBoolean("isGroup", isGroup);
        PersonInfoCardDialog fragment = new PersonInfoCardDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindView(View view) {
        // Assumes the dialog was built through newInstance; with no arguments set, getArguments
        // returns null and this line throws.
        String userId = getArguments().getString("userId");
        boolean isGroup = getArguments().getBoolean("isGroup", false);
        viewPager2 = view.findViewById(R.id.view_pager2);
        // Pages are hosted in this dialog's child fragment manager and follow its lifecycle.
        FragmentStateAdapter mAdapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // The two branches differ only in the last argument, which always equals isGroup.
                return isGroup ? InnerInformationFragment.newInstance(2, userId, true) : InnerInformationFragment.newInstance(2, userId, false);
            }

            @Override
            public int getItemCount() {
                // Exactly one page, so the pager never scrolls to another fragment.
                return 1;
            }
        };
        viewPager2.setAdapter(mAdapter);
    }


    @Override
    public void onRemoteDataCallBack(int order, Object data) {

    }


    @Override
    protected int getHeight() {
        // Example: a 2340px screen at density 3 with a 72px status bar gives 2340 - 264 - 72 =
        // 2004px.
        return ScreenUtils.getScreenHeight() - SizeUtils.dp2px(88) - StatusBar.getStatusBarHeight(getContext());
    }

    public interface DialogListener {
        void onFilterConfirm(boolean isSave, DictDataBean filterBean);

        void onClose();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.pop_personal_data_card;
    }

    @Override
    protected int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public boolean getCancelBack() {
        return false;
    }

    @Override
    public boolean getCancelOutside() {
        return true;
    }
}
