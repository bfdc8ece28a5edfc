/*
 * Lets the user split a commission share between the sharer and the guest with two wheels. The
 * first wheel lists whole values from 0 up to mShareCommissionRateMax. The second always holds one
 * derived entry, MAX minus the first wheel's value, and it is rebuilt on each selection.
 * show(Double) scales the incoming rate down by 100 and seeds both wheels through setDefault, and
 * the confirm button checks the summed values against MAX*100 before handing both entries to the
 * listener.
 */
package com.belbeto.member.match.popup;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.blankj.utilcode.util.SpanUtils;
import com.contrarywind.view.WheelView;
import com.belbeto.member.R;
import com.belbeto.member.dialog.BaseDialog;
import com.belbeto.member.match.entity.ShareRateData;
import com.belbeto.member.match.widget.EventJoinBaseView;
import com.belbeto.member.tool.ScreenUtils;
import com.vallevan.baselib.tools.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class ShareSupportCommissionDialog extends BaseDialog {
    private EventJoinBaseView joinTab1;
    private EventJoinBaseView joinTab2;
    private WheelView wheelView1;
    private WheelView wheelView2;
    private OnSelectListener onSelectListener;
    private int MAX = 80;
    private int mShareCommissionRateMax;
    private List<ShareRateData> list1 = new ArrayList<>();
    private List<ShareRateData> list2 = new ArrayList<>();
    TextView mTvRemarkInfo;

    /**
     * MAX replaces the default of 80 before the remark text is built; mTvRemarkInfo is only
     * assigned in initViews, so that must have run inside super(context) or this line throws.
     */
    public ShareSupportCommissionDialog(Context context,int mShareCommissionRateMax,int max) {
        super(context);
        this.mShareCommissionRateMax = mShareCommissionRateMax;
        MAX = max;
        mTvRemarkInfo.setText("注：嘉宾获得收益的" + MAX +"由分享人和嘉宾进行分账");
    }

    //shareValue表示分享人占的值
    private void setDefault(int shareValue) {
        // For example, MAX 80 and shareValue 30 give a guestValue of 50.
        int guestValue = MAX - shareValue;
        joinTab1.setMainNum(shareValue, "分享人");
        joinTab2.setMainNum(0, "报名的嘉宾");
        list1.clear();
        // The inclusive loop makes each index equal its value, so setCurrentItem(shareValue) below
        // lands on that value as long as shareValue is at most mShareCommissionRateMax.
        for (int i = 0; i <= mShareCommissionRateMax; i++) {
            list1.add(new ShareRateData(i));
        }
        ArrayWheelAdapter<ShareRateData> arrayWheelAdapter = new ArrayWheelAdapter<>(list1);
        wheelView1.setAdapter(arrayWheelAdapter);
        wheelView1.setCurrentItem(shareValue);

        setWheelView2(guestValue);
    }

    private void initWheelView(WheelView wheelView, EventJoinBaseView joinBaseView) {
        wheelView.setCyclic(false);
        wheelView.setItemsVisibleCount(5);
        wheelView.isCenterLabel(false);
        wheelView.setLineSpacingMultiplier(3.3f);
        wheelView.setDividerWidth(ScreenUtils.dp2px(getContext(), 1));
        wheelView.setDividerColor(Color.parseColor("#FFF5F5F5"));

    }

    /**
     * The guest wheel offers no other choices: it is rebuilt with a single entry and reset to
     * index 0 each time.
     */
    private void setWheelView2(int guestValue) {
        list2.clear();
        list2.add(new ShareRateData(guestValue));
        ArrayWheelAdapter<ShareRateData> arrayWheelAdapter = new ArrayWheelAdapter<>(list2);
        wheelView2.setAdapter(arrayWheelAdapter);
        wheelView2.setCurrentItem(0);
    }

    @Override
    public void initViews() {
        TextView tvShareMan = findViewById(R.id.tvShareMan);
        TextView tvReportMan = findViewById(R.id.tvReportMan);
        mTvRemarkInfo = findViewById(R.id.tvRemarkInfo);
        SpanUtils.with(tvShareMan).append("分享人：").append("邀请嘉宾报名参与活动，即可获取收益分佣").setForegroundColor(getContext().getResources().getColor(R.color.color_999999)).create();
        SpanUtils.with(tvReportMan).append("嘉宾：").append("报名参与活动后，可获得报名支持及综艺直播打赏等收益").setForegroundColor(getContext().getResources().getColor(R.color.color_999999)).create();
        joinTab2 = findViewById(R.id.joinTab2);
        joinTab1 = findViewById(R.id.joinTab1);
        joinTab1.setSelectStatus(false);
        joinTab2.setSelectStatus(false);
        joinTab1.setTagViewTextColor(R.color.color_999999);
        joinTab2.setTagViewTextColor(R.color.color_999999);
        joinTab1.setIndicatorInvisible();
        joinTab2.setIndicatorInvisible();
        wheelView1 = findViewById(R.id.wheelView1);
        wheelView2 = findViewById(R.id.wheelView2);
        initWheelView(wheelView1, joinTab1);
        initWheelView(wheelView2, joinTab2);
        wheelView1.setOnItemSelectedListener(index -> {
            // joinTab1 keeps the wheel index, which the confirm handler later uses to read list1.
            joinTab1.setSelectIndex(index);
            ShareRateData item = (ShareRateData) wheelView1.getAdapter().getItem(index);
            // For example, with MAX 80, choosing 25 puts 55 on the guest wheel.
            int guestValue = MAX - item.getOriginValue();
            setWheelView2(guestValue);
        });
        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_sure).setOnClickListener(v -> {
            // Without a listener the confirm button does nothing, not even dismiss.
            if (null != onSelectListener) {
                ShareRateData item1 = list1.get(joinTab1.getSelectIndex());
                ShareRateData item2 = list2.get(joinTab2.getSelectIndex());
                Double p = Double.valueOf(item1.getValue())+Double.valueOf(item2.getValue());
                // The sum is compared with MAX*100, so with MAX 80 any sum above 8000 shows the
                // toast and keeps the dialog open; otherwise both entries go to the listener and
                // the dialog closes.
                if(p>MAX*100){
                    CustomToast.showToast(getContext(), "分享人和报名人的佣金比例之和不能超过+"+MAX+"%");
                }else {
                    onSelectListener.onSelected(item1, item2);
                    dismiss();
                }
            }
        });
    }

    /**
     * Null maps to 0; any other value has its fraction dropped.
     */
    private int getIntFromDouble(Double shareCommissionRate) {
        if (shareCommissionRate == null) {
            return 0;
        }
        return shareCommissionRate.intValue();
    }

    public void show(Double shareCommissionRate) {
        //还没有初始化完成
        if (wheelView1 == null) {
            // Returns without showing the dialog.
            return;
        }
        // Null, zero or any value below 1 seeds 0; otherwise the whole part is divided by 100, so
        // 3000.0 gives 30 and 2550.0 gives 25.
        if (getIntFromDouble(shareCommissionRate) == 0) {
            setDefault(0);
        } else {
            setDefault(shareCommissionRate.intValue()/100);
        }

        show();
    }

    @Override
    public void show() {
        super.show();

    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public ShareSupportCommissionDialog setOnSelectedListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
        return this;
    }

    @Override
    public int setLayoutResId() {
        return R.layout.dialog_joinage_share_support;
    }

    public interface OnSelectListener {
        void onSelected(ShareRateData shareman, ShareRateData support);
    }

}
