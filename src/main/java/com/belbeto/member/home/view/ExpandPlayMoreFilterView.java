/*
 * Shows a drop-down filter panel with a shadow that works in one of two modes, chosen by type: a
 * four-column grid of play types the user can toggle, or a gender choice plus an age range slider.
 * onCreate binds the views, picks colors from backGroundType and sets up only the section for the
 * active mode. The caller's FilterBean presets the controls and is written back in place. Confirm
 * passes the bean to the listener's onClick. Tapping the outside area dismisses the panel and
 * calls onDismiss(0), and reset clears the active mode's part of the bean.
 */
package com.belbeto.member.home.view;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.adapter.FilterPlayTypeAdapter;
import com.belbeto.member.pinplay.bean.FilterBean;
import com.belbeto.member.pinplay.bean.PlayTypeBean;
import com.belbeto.member.pinplay.view.PlayGridDivider;
import com.ruffian.library.widget.RRadioButton;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Mode and colors must be set before onCreate runs, because onCreate reads backGroundType and
 * type.
 */
public class ExpandPlayMoreFilterView extends PartShadowPopupView implements View.OnClickListener {
    private View view;
    private ExpandPlayMoreFilterViewListener listener;
    private TextView tvPlayTYpe;
    private RecyclerView recycleView;
    private TextView tvPlayGender;
    private RadioGroup rgGender;
    private RRadioButton radMan;
    private RRadioButton radWoman;
    private TextView tvPlayAge;
    private TextView tvAgeRange;
    private RangeSeekBar rangeSeekBar;
    private RTextView tvReset;
    private RTextView tvSure;
    private Group groupPlayFilter;
    private Group groupGenderFilter;
    /**
     * The isChecked flags of these beans are changed in place to hold the selection.
     */
    private List<PlayTypeBean> playTypeBeanList;
    private FilterPlayTypeAdapter filterPlayTypeAdapter;
    /**
     * Holds the current slider range, clamped to 18..100, and is copied into the bean only on
     * confirm.
     */
    private int limitMaxAge;
    private int limitMinAge;
    private final int minAgeRange = 18;
    private final int maxAgeRange = 100;

    private ConstraintLayout clParent;
    /**
     * Shared with the caller and changed directly. Gender is written on each radio tap, while play
     * types and ages are written on confirm or reset.
     */
    private FilterBean filterBean;
    public int backGroundType;
    public int type = 0;//0是筛选玩法，1是筛选性别
    String playtypeId = "";

    public ExpandPlayMoreFilterView(@NonNull Context context, int backGroundType, int type, List<PlayTypeBean> playTypeBeanList,  FilterBean filterBean, ExpandPlayMoreFilterViewListener listener) {
        super(context);
        this.playTypeBeanList = playTypeBeanList;
        this.listener = listener;
        this.filterBean = filterBean;
        this.backGroundType = backGroundType;
        this.type = type;
    }

    /**
     * backGroundType and type stay 0 here, so this form always opens in play-type mode with the
     * non-1 color set.
     */
    public ExpandPlayMoreFilterView(@NonNull Context context, List<PlayTypeBean> playTypeBeanList, FilterBean filterBean, ExpandPlayMoreFilterViewListener playFilterViewListener) {
        super(context);
        this.playTypeBeanList = playTypeBeanList;
        this.listener = playFilterViewListener;
        this.filterBean = filterBean;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        clParent = findViewById(R.id.clParent);
        // A backGroundType of 1 selects one color set for the background and reset button, and any
        // other value selects the other set.
        clParent.setBackgroundColor(ContextCompat.getColor(getContext(), this.backGroundType == 1 ? R.color.color_1d1b26 : R.color.white));
        tvPlayTYpe = findViewById(R.id.tvPlayTYpe);
        recycleView = findViewById(R.id.recycleView);
        tvPlayGender = findViewById(R.id.tvPlayGender);
        rgGender = findViewById(R.id.rgGender);
        radMan = findViewById(R.id.radMan);
        radWoman = findViewById(R.id.radWoman);
        tvPlayAge = findViewById(R.id.tvPlayAge);
        tvAgeRange = findViewById(R.id.tvAgeRange);
        rangeSeekBar = findViewById(R.id.rangeSeekBar);
        tvReset = findViewById(R.id.tvReset);
        tvReset.setTextColor(ContextCompat.getColor(getContext(), this.backGroundType == 1 ? R.color.white : R.color.color_333333));
        tvReset.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(), this.backGroundType == 1 ? R.color.color_acacac : R.color.color_f5f5f5));
        tvSure = findViewById(R.id.tvSure);
        view = findViewById(R.id.view);

        groupPlayFilter = findViewById(R.id.groupPlayFilter);
        groupGenderFilter = findViewById(R.id.groupGenderFilter);
        tvReset.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        // viewClick is the area outside the panel. It passes position 0 to onDismiss and applies
        // nothing to the bean.
        findViewById(R.id.viewClick).setOnClickListener(view -> {
            dismiss();
            if (listener!= null){
                listener.onDismiss(0);
            }
        });
        // Only the active mode's widgets are set up, so filterPlayTypeAdapter stays null in gender
        // mode. onClick and resetFilter branch on the same type value, so they never touch the
        // other mode's widgets.
        if (type == 0){
            initRecycleView();
            initRecycleViewData();
            groupPlayFilter.setVisibility(VISIBLE);
            groupGenderFilter.setVisibility(GONE);
        }else {
            initRadioBtnData();
            initRangeSeekBarData();
            groupPlayFilter.setVisibility(GONE);
            groupGenderFilter.setVisibility(VISIBLE);
        }
    }

    private void initRecycleView() {
        recycleView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recycleView.addItemDecoration(new PlayGridDivider(SizeUtils.dp2px(8),SizeUtils.dp2px(8),false));
        // Starts empty and is filled by initRecycleViewData, which must run after this.
        filterPlayTypeAdapter = new FilterPlayTypeAdapter(new ArrayList<>(), backGroundType);
        recycleView.setAdapter(filterPlayTypeAdapter);
        filterPlayTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // A tap only flips the flag and redraws that one cell. The ids reach the bean only
                // when confirm collects them.
                PlayTypeBean playTypeBean = (PlayTypeBean) baseQuickAdapter.getData().get(position);
                playTypeBean.isChecked = !playTypeBean.isChecked;
                baseQuickAdapter.notifyItemChanged(position);
            }
        });
    }

    private void initRangeSeekBarData() {
        rangeSeekBar.setRange(minAgeRange, maxAgeRange, 0);
        limitMaxAge = filterBean.ageMax;
        limitMinAge = filterBean.ageMin;
        // The label uses the stored minimum as is and caps the maximum at 100, so ageMin 20 with
        // ageMax 150 shows "20到100".
        if (filterBean.ageMax >= maxAgeRange){
            tvAgeRange.setText(String.format("%s到%s", filterBean.ageMin, maxAgeRange));
        }else {
            tvAgeRange.setText(String.format("%s到%s", filterBean.ageMin, filterBean.ageMax));
        }
        // Clamps the slider to its range, so ageMin 10 with ageMax 120 puts the thumbs at 18 and
        // 100.
        if (limitMaxAge >= maxAgeRange) {
            limitMaxAge = maxAgeRange;
        }
        if (limitMinAge <= minAgeRange) {
            limitMinAge = minAgeRange;
        }
        rangeSeekBar.setValue(limitMinAge, limitMaxAge);
        rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar rangeSeekBar, float leftValue, float rightValue, boolean isFromUser) {
                // Float thumb values are truncated, so 35.7 becomes 35. A maximum at or above 100
                // is stored and shown as 100.
                limitMaxAge = (int) rightValue;
                limitMinAge = (int) leftValue;

                if (limitMaxAge >= maxAgeRange) {
                    limitMaxAge = maxAgeRange;
                    tvAgeRange.setText(String.format("%s到%s", limitMinAge, maxAgeRange));
                } else {
                    tvAgeRange.setText(String.format("%s到%s", limitMinAge, limitMaxAge));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {

            }
        });
    }

    private void initRadioBtnData() {
        // Passing true keeps a preset sexType checked instead of toggling it off.
        setRadbuttonCheck(true, filterBean.sexType);
        // Each child gets its own click handler. The man button maps to 1 and the woman button to
        // 0.
        for (int i = 0; i < rgGender.getChildCount(); i++) {
            rgGender.getChildAt(i).setOnClickListener(view -> {
                switch (view.getId()) {
                    case R.id.radMan:
                        setRadbuttonCheck(false, 1);
                        break;
                    case R.id.radWoman:
                        setRadbuttonCheck(false, 0);
                        break;
                }
            });
        }
    }

    /**
     * A tap toggles the choice. Starting from null, tapping man sets 1, tapping man again sets
     * null and clears the group, and tapping woman then sets 0. When isFrist is true, a matching
     * value is left unchanged.
     */
    private void setRadbuttonCheck(boolean isFrist, Integer type) {
        if (filterBean.sexType == null) {
            filterBean.sexType = type;
        } else if (filterBean.sexType == type) {
            if (!isFrist) {
                filterBean.sexType = null;
            }
        } else {
            filterBean.sexType = type;
        }
        if (filterBean.sexType == null) {
            rgGender.clearCheck();
        } else {
            // Any non-null value other than 1 checks the woman button.
            if (filterBean.sexType == 1) {
                rgGender.check(R.id.radMan);
            } else {
                rgGender.check(R.id.radWoman);
            }
        }
    }

    private void initRecycleViewData() {
        // Marks each play type checked when its id is in the saved list, so the grid reopens
        // showing the last confirmed selection.
        List<String> playTypeIds = filterBean.playTypeIds;
        playTypeBeanList.stream().forEach(playTypeBean -> {
            if (playTypeIds.contains(playTypeBean.id)) {
                playTypeBean.isChecked = true;
            }else {
                playTypeBean.isChecked = false;
            }
        });
        filterPlayTypeAdapter.setNewInstance(playTypeBeanList);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_filter_play_more;
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSure:
                // Builds a new list of checked ids in grid order, replacing the bean's list, so
                // unchecking everything confirms an empty list.
                if (type == 0){
                    List<String> playTypeIds = new ArrayList<>();
                    filterPlayTypeAdapter.getData().stream().forEach(new Consumer<PlayTypeBean>() {
                        @Override
                        public void accept(PlayTypeBean playTypeBean) {
                            if (playTypeBean.isChecked){
                                playTypeIds.add(playTypeBean.id);
                            }
                        }
                    });
                    filterBean.playTypeIds = playTypeIds;
                }else {
                    // sexType needs no copying here because the radio taps already wrote it.
                    filterBean.ageMin = limitMinAge;
                    filterBean.ageMax = limitMaxAge;
                }
                // The panel is not dismissed here. The listener receives the same bean instance it
                // passed in.
                if (listener != null){
                    listener.onClick(filterBean);
                }
                break;
            case R.id.tvReset:
                resetFilter();
                break;
        }
    }

    /**
     * Reset writes the bean immediately, without waiting for confirm, and only for the active
     * mode.
     */
    private void resetFilter() {
        if (type == 0){
            filterBean.playTypeIds = new ArrayList<>();
            // Clears every bean in the list and then redraws the whole grid.
            playTypeBeanList.stream().forEach(playTypeBean -> playTypeBean.isChecked = false);
            filterPlayTypeAdapter.notifyDataSetChanged();
        }else {
            rgGender.clearCheck();
            filterBean.sexType = null;
            // These defaults match the slider bounds of 18 and 100.
            filterBean.ageMin = 18;
            filterBean.ageMax = 100;
            //初始化范围
            rangeSeekBar.setValue(minAgeRange, maxAgeRange);
            tvAgeRange.setText(String.format("%s到%s", minAgeRange, maxAgeRange));
        }
    }

    /**
     * Callbacks run on the UI thread from click handlers. onClick carries the updated bean, and
     * onDismiss is called only for the outside tap.
     */
    public interface ExpandPlayMoreFilterViewListener {
        void onDismiss(int position);

        void onClick(FilterBean filterBean);
    }
}
