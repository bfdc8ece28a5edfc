/*
 * Lets the anchor choose which group of viewers a lucky draw picks from. Tapping an option stores
 * its ObjectType and moves the selected state onto that view, so only one option appears chosen.
 * Confirm closes the popup and passes the stored type to the listener. A joinType from 1 to 7
 * preselects an option when the views are found, and live type 3 reveals four extra options.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.variety.popu.FitPop;

//主播开始抽奖选择抽奖用户弹框
public class LiveLuckDrawChooseObjectPop extends FitPop implements View.OnClickListener {
    /**
     * The int passed here becomes joinType, the option to preselect; 0 or less preselects nothing.
     */
    public static void show(Context context, Lifecycle lifecycle, LiveBean liveBean, int type, ChooseObjectListener listener) {
        XPopup.Builder builder = new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true);
        LiveLuckDrawChooseObjectPop pop = new LiveLuckDrawChooseObjectPop(context, lifecycle, liveBean,type, listener);
        pop.show(builder);
    }

    TextView tvCancel, tvConfirm;
    ChooseObjectListener listener;
    TextView tvAll, tv3Minute, tvAttention, tvAssistance, tvAssistanceGift;
    /**
     * The last option clicked, kept so the next click can clear its selected state.
     */
    View currChooseView;
    /**
     * Stays null until an option is chosen; while it is null, confirm reports nothing.
     */
    ObjectType type;
    private int joinType;
    LiveBean liveBean;

    public LiveLuckDrawChooseObjectPop(Context context, Lifecycle lifecycle, LiveBean liveBean,int joinType, ChooseObjectListener listener) {
        super(context, lifecycle);
        this.listener = listener;
        this.liveBean = liveBean;
        this.joinType = joinType;
    }

    @Override
    public void find(View contentView) {
        super.find(contentView);
        tvAll = findViewById(R.id.tv_all);
        tv3Minute = findViewById(R.id.tv_3_minute);
        tvAttention = findViewById(R.id.tv_attention);
        tvAssistance = findViewById(R.id.tv_assistance);
        tvAssistanceGift = findViewById(R.id.tv_assistance_gift);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        tvAll.setOnClickListener(this);
        tv3Minute.setOnClickListener(this);
        tvAttention.setOnClickListener(this);
        tvAssistance.setOnClickListener(this);
        tvAssistanceGift.setOnClickListener(this);

        // These two views are kept as locals because nothing reads them after their click and
        // visibility wiring.
        TextView tvKFAllNum = findViewById(R.id.tv_kf_all_num);
        TextView tvKFNum = findViewById(R.id.tv_kf_num);
        tvKFAllNum.setOnClickListener(this);
        tvKFNum.setOnClickListener(this);
        // For live type 3 the assistance and paid-content options are shown; for any other type,
        // or a null bean, they keep the visibility set in the layout.
        if(liveBean != null && liveBean.getLiveType() == 3){
            tvAssistance.setVisibility(View.VISIBLE);
            tvAssistanceGift.setVisibility(View.VISIBLE);
            tvKFAllNum.setVisibility(View.VISIBLE);
            tvKFNum.setVisibility(View.VISIBLE);

        }
       // Preselection calls onClick directly on the matching view, so it only sets type and
       // selection. For example, joinType 3 clicks tv_attention, giving ATTENTION with that view
       // selected, and neither dismisses nor calls the listener. Values above 7 match no case.
       if(joinType > 0 ){
        switch (joinType){
            case 1:
                onClick(findViewById(R.id.tv_all));
                break;
            case 2:
                onClick(findViewById(R.id.tv_3_minute));
                break;
            case 3:
                onClick(findViewById(R.id.tv_attention));
                break;
            case 4:
                onClick(findViewById(R.id.tv_assistance));
                break;
            case 5:
                onClick(findViewById(R.id.tv_assistance_gift));
                break;
            case 6:
                onClick(findViewById(R.id.tv_kf_all_num));
                break;
            case 7:
                onClick(findViewById(R.id.tv_kf_num));
                break;
        }
       }

    }


    /**
     * Each option case follows one pattern: set type, deselect the previous view, select this one.
     * Tapping tv_all and then tv_3_minute leaves tv_all unselected and type set to TIME. Tapping
     * the same view twice keeps it selected.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all:
                type = ObjectType.ALL;
                if (currChooseView != null) {
                    currChooseView.setSelected(false);
                }
                currChooseView = v;
                v.setSelected(true);
                break;
            case R.id.tv_3_minute:
                type = ObjectType.TIME;
                if (currChooseView != null) {
                    currChooseView.setSelected(false);
                }
                currChooseView = v;
                v.setSelected(true);
                break;
            case R.id.tv_attention:
                type = ObjectType.ATTENTION;
                if (currChooseView != null) {
                    currChooseView.setSelected(false);
                }
                currChooseView = v;
                v.setSelected(true);
                break;
            case R.id.tv_assistance:
                type = ObjectType.ASSISTANCE;
                if (currChooseView != null) {
                    currChooseView.setSelected(false);
                }
                currChooseView = v;
                v.setSelected(true);
                break;
            case R.id.tv_assistance_gift:
                type = ObjectType.ASSISTANCE_GIFT;
                if (currChooseView != null) {
                    currChooseView.setSelected(false);
                }
                currChooseView = v;
                v.setSelected(true);
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            // Dismisses first and then reports the choice; if no option was chosen, the popup just
            // closes.
            case R.id.tv_confirm:
                dismiss();
                if (listener != null && type != null) {
                    listener.onChoose(type);
                }
                break;
            case R.id.tv_kf_all_num:
                type = ObjectType.KF_TOTAL;
                if (currChooseView != null) {
                    currChooseView.setSelected(false);
                }
                currChooseView = v;
                v.setSelected(true);
                break;
            case R.id.tv_kf_num:
                type = ObjectType.KF_PAY;
                if (currChooseView != null) {
                    currChooseView.setSelected(false);
                }
                currChooseView = v;
                v.setSelected(true);
                break;
        }

    }

    /**
     * Replaces the listener passed to the constructor.
     */
    public void setListener(ChooseObjectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();

    }

    /**
     * Both orientations use the same layout.
     */
    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_luck_draw_choose_object;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_luck_draw_choose_object;
    }

    @Override
    public int popBackground() {
        return R.drawable.bg_live_pop;
    }

    //选择了哪种方式
    public enum ObjectType {
        //全部用户
        ALL,
        //进入直播间3分钟
        TIME,
        //点赞用户
        ATTENTION,
        //助力用户
        ASSISTANCE,
        //助力且送礼用户
        ASSISTANCE_GIFT,

        //知识付费全部人(视频中人数)
        KF_TOTAL,
        //支付人数
        KF_PAY


    }

    //选择抽奖人回调
    public interface ChooseObjectListener {
        /**
         * Called only with a non-null type, after dismiss has been requested.
         */
        void onChoose(ObjectType type);
    }
}
