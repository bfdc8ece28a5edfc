/*
 * A bottom-sheet filter that lets the user pick an age range on a RangeSeekBar fixed to 18–100 and
 * a gender, starting from a MakeFriendsFilterEty passed in the arguments. The range listener keeps
 * limitMinAge, limitMaxAge and the range label in step as the thumbs move. Confirming builds a
 * fresh MakeFriendsFilterEty from those fields and the checked radio button and hands it to
 * OnSure. Closing calls onClose. Every click dismisses the dialog first.
 */
package com.belbeto.member.pinplay.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.MakeFriendsFilterEty;
import com.belbeto.member.view.BoldTextView;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.widget.NoDoubleClickImageView;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

public class MakeFriendsFilterDialog extends BaseDialog implements View.OnClickListener {


    private ConstraintLayout flParent;
    private BoldTextView tvTitle;
    private NoDoubleClickImageView ivClose;
    private TextView tvAgeTitle;
    private TextView tvAgeRange;
    private RangeSeekBar rangeSeekBar;
    private TextView tvSexTitle;
    private RadioGroup rgGender;
    private RadioButton radNone;
    private RadioButton radWoman;
    private RadioButton radMan;
    private NoDoubleClickTextView tvSure;
    private MakeFriendsFilterEty makeFriendsFilterEty;
    private MakeFriendsFilterDialogListener makeFriendsFilterDialogListener;
    /**
     * These hold the current selection. They start from the saved ages after clamping, every range
     * change overwrites them, and onClick reads them to build the result.
     */
    private  int limitMaxAge ;
    private  int limitMinAge ;


    /**
     * These bounds fix the seek bar's range. maxAgeRange also caps the stored maximum and the
     * label.
     */
    private final int minAgeRange = 18, maxAgeRange = 100;

    public void setMakeFriendsFilterDialogListener(MakeFriendsFilterDialogListener makeFriendsFilterDialogListener) {
        this.makeFriendsFilterDialogListener = makeFriendsFilterDialogListener;
    }

    /**
     * The filter is stored under the key "data", which initView reads back, so the argument must
     * be non-null before bindView runs.
     */
    public static MakeFriendsFilterDialog getInstance(MakeFriendsFilterEty makeFriendsFilterEty) {
        MakeFriendsFilterDialog makeFriendsFilterDialog = new MakeFriendsFilterDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", makeFriendsFilterEty);
        makeFriendsFilterDialog.setArguments(bundle);
        return makeFriendsFilterDialog;
    }

    @Override
    public void bindView(View view) {
        initView(view);
    }

    private void initView(View view) {
        makeFriendsFilterEty = (MakeFriendsFilterEty) getArguments().getSerializable("data");
        flParent = view.findViewById(R.id.fl_parent);
        tvTitle = view.findViewById(R.id.tvTitle);
        ivClose = view.findViewById(R.id.ivClose);
        tvAgeTitle = view.findViewById(R.id.tvAgeTitle);
        tvAgeRange = view.findViewById(R.id.tvAgeRange);
        rangeSeekBar = view.findViewById(R.id.rangeSeekBar);
        tvSexTitle = view.findViewById(R.id.tvSexTitle);
        rgGender = view.findViewById(R.id.rg_gender);
        radNone = view.findViewById(R.id.radNone);
        radWoman = view.findViewById(R.id.radWoman);
        radMan = view.findViewById(R.id.radMan);
        tvSure = view.findViewById(R.id.tvSure);
        tvSure.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // The range is set before setValue so that the initial thumbs are placed inside 18..100.
        rangeSeekBar.setRange(minAgeRange, maxAgeRange, 0);
        limitMaxAge = makeFriendsFilterEty.maxAge;
        limitMinAge = makeFriendsFilterEty.minAge;
        // Only the outer ends are clamped. A saved maxAge of 120 becomes 100 and a minAge of 16
        // becomes 18, while values inside the range pass through unchanged.
        if (limitMaxAge >=maxAgeRange){
            limitMaxAge = maxAgeRange;
        }
        if (limitMinAge <= minAgeRange){
            limitMinAge = minAgeRange;
        }

        rangeSeekBar.setValue(limitMinAge, limitMaxAge);


        // The listener is attached after setValue, so the initial placement never reaches it. That
        // is why the label for the saved values is written separately further down.
        rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
               // The float thumb values are truncated, so 34.7 becomes 34. The maximum is then
               // capped at 100 and the minimum is kept as given.
               int   limitMaxAge1 = (int) max;
               int   limitMinAge1 = (int) min;
                limitMaxAge = limitMaxAge1 >= maxAgeRange ? maxAgeRange : limitMaxAge1;
                limitMinAge = limitMinAge1;
                if ((int) max >= maxAgeRange) {
                    tvAgeRange.setText(limitMinAge1 + " - " + maxAgeRange + "岁");
                } else {
                    tvAgeRange.setText(limitMinAge1 + " - " + limitMaxAge1 + "岁");
                }

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        // Gender codes map to buttons as 2 to radNone, 0 to radWoman and 1 to radMan. Any other
        // code leaves all three unchecked.
        if (makeFriendsFilterEty.gender == 2) {
            rgGender.check(R.id.radNone);
        } else if (makeFriendsFilterEty.gender == 0) {
            rgGender.check(R.id.radWoman);
        } else if (makeFriendsFilterEty.gender == 1) {
            rgGender.check(R.id.radMan);
        }

        // The initial label uses the clamped limits. A saved minAge of 16 reads "18 - …", matching
        // the bar.
        if (makeFriendsFilterEty.maxAge >= maxAgeRange) {
            tvAgeRange.setText(limitMinAge + " - " + maxAgeRange + "岁");
        } else {
            tvAgeRange.setText(limitMinAge + " - " + limitMaxAge + "岁");
        }

    }


    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the switch, so either button closes it even when no
        // listener is set.
        dismiss();
        switch (view.getId()) {
            case R.id.ivClose:
                if (makeFriendsFilterDialogListener != null) {
                    makeFriendsFilterDialogListener.onClose();
                }
                break;
            case R.id.tvSure:
                if (makeFriendsFilterDialogListener != null) {
                    // A new object is built instead of changing the argument instance, so the
                    // caller's original filter stays untouched.
                    MakeFriendsFilterEty makeFriendsFilterEty = new MakeFriendsFilterEty();
                    makeFriendsFilterEty.maxAge = limitMaxAge;
                    makeFriendsFilterEty.minAge = limitMinAge;
                    // Anything other than woman or man, including no checked button, is reported
                    // as 2, which is the same code that selects radNone.
                    if (rgGender.getCheckedRadioButtonId() == R.id.radWoman) {
                        makeFriendsFilterEty.gender = 0;
                    } else if (rgGender.getCheckedRadioButtonId() == R.id.radMan) {
                        makeFriendsFilterEty.gender = 1;
                    } else {
                        makeFriendsFilterEty.gender = 2;
                    }

                    makeFriendsFilterDialogListener.OnSure(makeFriendsFilterEty);

                }
                break;
        }

    }


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_makefriends_filter;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    protected int getWidth() {
        // -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so the sheet spans the full width.
        return -1;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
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

    /**
     * The caller receives either the confirmed filter through OnSure or a plain close through
     * onClose.
     */
    public interface MakeFriendsFilterDialogListener {

        void OnSure(MakeFriendsFilterEty makeFriendsFilterEty);

        void onClose();
    }


}
