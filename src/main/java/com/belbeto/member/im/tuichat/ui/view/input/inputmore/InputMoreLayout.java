/*
 * Input panel view that splits one list of action units by item type into a single-row top grid
 * and a four-column bottom grid, and switches between the bottom grid and a hold-to-talk button.
 * The constructors only inflate the layout and attach the hold-button touch handler. init(List)
 * must then be called to build both grids, and it must run before any top click, because the top
 * handler uses recyclerBottom. Top units of type 0 (voice) and type 4 (more) toggle selection and
 * visibility through the shared isMoreMode flag, and every grid click is forwarded to the
 * listener.
 */
package com.belbeto.member.im.tuichat.ui.view.input.inputmore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;
import com.belbeto.member.im.adapter.InputMoreActionAdapter;
import com.belbeto.member.im.tuichat.TUIChatService;
import com.belbeto.member.im.tuichat.bean.InputMoreActionUnit;
import com.belbeto.member.im.tuichat.util.PermissionHelper;
import com.belbeto.member.im.tuichat.util.TUIChatLog;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class InputMoreLayout extends LinearLayout {

    final static String TAG = "InputMoreLayout";
    InputMoreLayoutListener listener;
    private RecyclerView recyclerTop;
    private RecyclerView recyclerBottom;
    RTextView tvHoldAudio;
    private InputMoreActionAdapter adapterTop;
    private InputMoreActionAdapter adapterBottom;

    /**
     * Mirrors the selected state of the type-4 unit, so that deselecting voice brings the bottom
     * grid back only when "more" is still open.
     */
    private boolean isMoreMode;

    public void setListener(InputMoreLayoutListener listener) {
        this.listener = listener;
    }

    public InputMoreLayout(Context context) {
        super(context);
        init();
    }

    public InputMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InputMoreLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.chat_inputmore_layout, this);
        tvHoldAudio = (RTextView) findViewById(R.id.tvHoldAudio);
        // Must follow the findViewById call, since the touch handler is attached to tvHoldAudio.
        audioHold();
    }

    private void initTopRecycleView(List<InputMoreActionUnit> moreActionUnitList) {
        recyclerTop = findViewById(R.id.recyclerTop);
        // The span count equals the number of top units, so all of them share one row; for
        // example, three units give three equal columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), moreActionUnitList.size());
        recyclerTop.setLayoutManager(gridLayoutManager);
        adapterTop = new InputMoreActionAdapter();
        recyclerTop.setAdapter(adapterTop);
        adapterTop.setNewInstance(moreActionUnitList);
        adapterTop.setOnItemClickListener((adapter, view, position) -> {
            InputMoreActionUnit unit = (InputMoreActionUnit) adapter.getItem(position);
            int moreType = unit.getActionMoreType();
            if (moreType == 0) {//语音功能
                // The voice toggle changes only when a listener exists and allows it; the click is
                // still forwarded further down either way.
                if (listener != null && listener.canOpertion()) {
                    unit.isSelected = !unit.isSelected;
                    adapter.notifyItemChanged(position);
                    if (unit.isSelected) {
                        // Voice selected: the hold button replaces the bottom grid, whatever the
                        // more mode is.
                        recyclerBottom.setVisibility(GONE);
                        tvHoldAudio.setVisibility(VISIBLE);
                    } else {
                        //根据是否是更多模式还是语音模式区分显示
                        recyclerBottom.setVisibility(isMoreMode ? VISIBLE : GONE);
                        // Voice deselected: the hold button is always hidden, and the grid
                        // reappears only if "more" is still selected.
                        tvHoldAudio.setVisibility(GONE);
                    }
                }
            } else if (unit.getActionMoreType() == 4) {//更多功能
                unit.isSelected = !unit.isSelected;
                adapter.notifyItemChanged(position);
                // Kept in step with the "more" unit so the voice branch can restore the grid
                // correctly.
                isMoreMode = unit.isSelected;
                if (unit.isSelected) {
                    //显示更多，取消语音选中状态
                    recyclerBottom.setVisibility(VISIBLE);
                    tvHoldAudio.setVisibility(GONE);
                    // Opening "more" clears the first voice unit only; for example, with data
                    // [voice (selected), more], clicking index 1 selects "more", clears index 0
                    // and hides the hold button.
                    List<?> dataList = adapter.getData();
                    for (int i = 0; i < dataList.size(); i++) {
                        InputMoreActionUnit unitItem = (InputMoreActionUnit) dataList.get(i);
                        if (unitItem.getActionMoreType() == 0) {
                            unitItem.isSelected = false;
                            adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                } else {
                    //显示语音，根据语音选中状态显示按住说话按钮
                    recyclerBottom.setVisibility(GONE);
                    // Closing "more" makes the hold button follow the first voice unit's flag;
                    // with no voice unit, the hold button's visibility is left unchanged.
                    List<InputMoreActionUnit> listAudio = ((List<InputMoreActionUnit>) adapter.getData()).stream().filter(inputMoreActionUnit ->
                            inputMoreActionUnit.getActionMoreType() == 0).collect(Collectors.toList());
                    if (listAudio != null && listAudio.size() > 0) {
                        boolean isSelected = listAudio.get(0).isSelected;
                        if (isSelected) {
                            tvHoldAudio.setVisibility(VISIBLE);
                        } else {
                            tvHoldAudio.setVisibility(GONE);
                        }
                    }
                }
            } else {
                // Other top types only flip their own highlight, with no change to what is shown.
                unit.isSelected = !unit.isSelected;
                adapter.notifyItemChanged(position);
            }
            // Reached for every top click, including voice clicks that canOpertion blocked.
            if (listener != null) {
                listener.OnItemClickListener(unit);
            }
        });
    }

    private void initBottomRecycleView(List<InputMoreActionUnit> moreActionUnitList) {
        recyclerBottom = findViewById(R.id.recyclerBottom);
        // The bottom grid always uses four columns, so a fifth unit starts a second row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        recyclerBottom.setLayoutManager(gridLayoutManager);
        adapterBottom = new InputMoreActionAdapter();
        recyclerBottom.setAdapter(adapterBottom);
        adapterBottom.setNewInstance(moreActionUnitList);
        // Bottom units keep no selection state; clicks are passed straight to the listener.
        adapterBottom.setOnItemClickListener((adapter, view, position) -> {
            InputMoreActionUnit unit = (InputMoreActionUnit) adapter.getItem(position);
            if (listener != null) {
                listener.OnItemClickListener(unit);
            }

        });
    }

    public void init(List<InputMoreActionUnit> moreActionUnitList) {

        // Units of item type 0 go to the top grid and units of type 1 to the bottom grid; any
        // other type appears in neither.
        initTopRecycleView(filterActions(moreActionUnitList, true));
        initBottomRecycleView(filterActions(moreActionUnitList, false));
    }

    private List<InputMoreActionUnit> filterActions(List<InputMoreActionUnit> moreActionUnitList,//全集合
        boolean isTopActions) {

        List<InputMoreActionUnit> unitList = new ArrayList<>();
        // A null list gives an empty list rather than a failure.
        if (moreActionUnitList == null)
            return unitList;

        //根据itemType 筛选
        return moreActionUnitList.stream().filter(o -> {
            if (isTopActions)
                return o.getItemType() == 0;
            else
                return o.getItemType() == 1;
        }).collect(Collectors.toList());
    }

    @SuppressLint("ClickableViewAccessibility")
    private void audioHold() {
        // Every touch event, including each move, goes through the permission request before
        // anything else happens.
        tvHoldAudio.setOnTouchListener((v, event) -> {
            TUIChatLog.i(TAG, "mSendAudioButton onTouch action:" + event.getAction());
            // 检查录音权限
            PermissionHelper.requestPermission(1,
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // The listener receives the raw event before the label changes, and only
                        // when permission is granted.
                        if (listener != null) listener.onTouch(event);
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                            case MotionEvent.ACTION_MOVE:
                                // While the finger is down or moving, the label shows the release
                                // prompt; up or cancel restores the hold prompt.
                                tvHoldAudio.setText(TUIChatService.getAppContext().getString(R.string.release_end));
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                tvHoldAudio.setText(TUIChatService.getAppContext().getString(R.string.hold_say));
                                break;
                        }
                    }

                    @Override
                    public void onDenied() {
                        // On denial the event is only logged; it is not forwarded and the label is
                        // not changed.
                        TUIChatLog.i(TAG, "audio record checkPermission failed");
                    }
                });
            // Returning true whatever the permission result consumes the down event, so the rest
            // of the gesture keeps arriving here.
            return true;
        });
    }

    /**
     * Callbacks for the host: clicks from both grids, the check that gates the voice toggle, and
     * hold-button touches that are delivered only after permission is granted.
     */
    public interface InputMoreLayoutListener {
        void OnItemClickListener(InputMoreActionUnit actionUnit);

        boolean canOpertion();

        void onTouch(MotionEvent event);
    }
}
