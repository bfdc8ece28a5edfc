/*
 * A bottom popup with a scrolling wheel picker that lets the user choose one entry from a list of
 * ChooseBean items, with the wheel showing each bean's title. When the views are bound, the wheel
 * starts on the first bean flagged as selected, and that start index is recorded. Each wheel
 * scroll updates the chosen index. Sure clears the starting bean's flag and passes the chosen
 * index to the callback; Cancel only dismisses.
 */
package com.belbeto.member.live2.variety.popu.bidding;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.ruffian.library.widget.RConstraintLayout;

import java.util.List;

public class LiveBiddingChooseOptionsPop extends FitPop {
    private PopCallback<Integer> callback;
    private List<LiveBiddingChoosePop.ChooseBean> mList;
    private WheelView wheelView;
    private TextView tvTitle;
    private String title;
    /**
     * Both indexes default to 0, so when no bean is flagged the wheel starts on the first row and
     * Sure reports 0 unless the user scrolls.
     */
    private int oldPos;
    private int selectedPos;

    public LiveBiddingChooseOptionsPop(Context context, Lifecycle lifecycle, List<LiveBiddingChoosePop.ChooseBean> list, String title, PopCallback<Integer> callback) {
        super(context, lifecycle);
        this.callback = callback;
        this.mList = list;
        this.title = title;
    }

    public static void show(Context context, Lifecycle lifecycle, List<LiveBiddingChoosePop.ChooseBean> list, String title, PopCallback<Integer> callback) {
        new LiveBiddingChooseOptionsPop(context, lifecycle, list, title, callback).show(true, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_bidding_options;
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_bidding_options;
    }

    @Override
    public void find(View rootView) {
        super.find(rootView);
        if (isLandscape()) {
            RConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
            constraintLayout.getHelper().setCornerRadius(0, 0, 0, 0);
        }
        wheelView = findViewById(R.id.wheel_view);
        tvTitle = findViewById(R.id.tv);
        tvTitle.setText(title);
        initListener();
        initRecycler();
    }

    private void initListener() {
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the flag of the row selected at open is cleared here. The chosen row's flag
                // is not set; the callback gets just its index.
                mList.get(oldPos).setSelected(false);
                callback.callback(selectedPos);
                dismiss();
            }
        });
    }

    private void initRecycler() {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelected()) {
                selectedPos = i;
                oldPos = i;
                break;
            }
        }
        // The start position is applied before the adapter is attached and comes from the scan
        // above, so it points at the first flagged bean.
        wheelView.setCurrentItem(selectedPos);
        wheelView.setCyclic(false);
        // The overridden getItem returns titles, so the wheel displays text while selectedPos
        // still indexes mList directly.
        wheelView.setAdapter(new ArrayWheelAdapter(mList) {
            @Override
            public Object getItem(int index) {
                return mList.get(index).getTitle();
            }
        });
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The last index reported here is what Sure sends. Cancel discards it and leaves
                // every flag untouched.
                selectedPos = index;
            }
        });

    }


    @Override
    public int getPopupHeight() {
        // Height is 36% of the screen height, truncated; for example, a 2000 px screen gives 720
        // px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.36);
    }

}
