/*
 * Shows a group-buy card with a per-second countdown, a line saying how many more people are
 * needed, and a row of two overlapping avatars. setData drives the card: it restarts the
 * CountDownTimer from the bean's countDown seconds, builds the coloured count text, and rebuilds
 * the avatar row. The timer is the only long-lived state. It is replaced on each startTime call
 * and cancelled by stopTimeCount or when the view leaves the window. Its finish is reported
 * through SceneShopCountDownViewListener.
 */
package com.belbeto.member.pinplay.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.bean.MyPinPlayListBean;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class SceneShopCountDownView extends FrameLayout {

    private TextView tvTime;
    private FrameLayout flJoin;
    private TextView tvNum;
    /**
     * Holds the running timer, or null when none is active. startTime and stopTimeCount cancel it
     * before dropping it, so at most one timer updates tvTime.
     */
    private CountDownTimer cdt;
    public interface SceneShopCountDownViewListener {
        void onFinish();
    }
    /**
     * Optional receiver told when a countdown runs to zero. It is checked for null before use, and
     * it is not called when startTime returns early for a short duration.
     */
    private SceneShopCountDownViewListener sceneCustomViewListener;

    public void setSceneCustomViewListener(SceneShopCountDownViewListener sceneCustomViewListener) {
        this.sceneCustomViewListener = sceneCustomViewListener;
    }

    public SceneShopCountDownView(Context context) {
        super(context);
        initView();
    }

    public SceneShopCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SceneShopCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Attaching to this view makes the inflated layout its child, so the findViewById calls
        // below search this view's own tree.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_shop_scene_countdown, this, true);
        tvTime = findViewById(R.id.tvTime);
        flJoin =findViewById(R.id.flJoin);
        tvNum =findViewById(R.id.tvNum);
    }

    public void setData(HomePlayBean.PlayVipActBean playVipActBean) {
        // countDown is in seconds. Multiplying by the long 1000L keeps the product in long range;
        // for example, 90 seconds becomes 90000 ms.
        startTime(playVipActBean.countDown*1000L);
        // For diffNum 3 this builds 还差 + 3 + 人拼成. The colour call follows the number's append, so
        // only the number is drawn red.
        SpanUtils.with(tvNum).append("还差").append(playVipActBean.diffNum+"").setForegroundColor(getContext().getResources().getColor(R.color.color_ff3030)).append("人拼成").create();
        showReviewView(playVipActBean);
    }

    private void showReviewView(HomePlayBean.PlayVipActBean playVipActBean) {
        // Both removals clear the avatars from any earlier setData call, so rows do not pile up
        // when the data is refreshed.
        flJoin.removeAllViewsInLayout();
        flJoin.removeAllViews();
        flJoin.setVisibility(View.VISIBLE);
        List<MyPinPlayListBean.VipListBean> datas = playVipActBean.vipList;
        // With one member, a placeholder add entry takes the first slot; with two or more, the
        // branch below chooses it. Either way datas.get(0) is appended last, so the row holds
        // exactly two entries for a non-empty list.
        boolean needAdd= datas.size()<=1;
        List<MyPinPlayListBean.VipListBean> viewList = new ArrayList<>();
        if(needAdd){
            MyPinPlayListBean.VipListBean vipListBean = new MyPinPlayListBean.VipListBean(true);
            viewList.add(vipListBean);
        }
        if(datas.size()>=2){
            // A joined user sees a real second avatar: their own entry, or the last entry as the
            // comment below describes. A user who has not joined sees a placeholder.
            if(playVipActBean.isJoin){
                // Matches by id against the cached user id. When ids repeat, findFirst takes the
                // earliest match.
                java.util.Optional<MyPinPlayListBean.VipListBean> stream = datas.stream().filter(vipListBean -> vipListBean.id.equals(CacheHelp.instance().getUserId())).findFirst();
                MyPinPlayListBean.VipListBean vipListBean1= stream.orElse(null);
                // This compares references, so the user's entry is skipped only when it is the
                // very same object as the first list element.
                if(vipListBean1 !=null && vipListBean1 != datas.get(0)){
                    viewList.add(vipListBean1);
                }else {
                    // If the current user is not in the list or is the first entry, the last
                    // entry fills the slot instead.
                    viewList.add(datas.get(datas.size() - 1));
                }
            }else {
                MyPinPlayListBean.VipListBean vipListBean = new MyPinPlayListBean.VipListBean(true);
                viewList.add(vipListBean);
            }
        }
        viewList.add(datas.get(0));
        for (int i = 0; i < viewList.size(); i++) {
            FrameLayout.LayoutParams layoutParams = new LayoutParams(SizeUtils.dp2px(40), SizeUtils.dp2px(40));
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_avater_preview_view, null);
            View viewRing =inflate.findViewById(R.id.viewRing);
            viewRing.setBackgroundResource(R.drawable.shape_circle_ebebf3_stoke_2dp);
            // Entries earlier in viewList sit further right. With two entries, index 0 gets 24dp
            // and index 1 gets 0dp, so the 40dp circles overlap by 16dp, and datas.get(0), added
            // last, is drawn on top at the left.
            layoutParams.leftMargin = (viewList.size()-i-1)*SizeUtils.dp2px(24);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            inflate.setLayoutParams(layoutParams);

            ImageView imgAvater =inflate.findViewById(R.id.iv_head_small);
            // Placeholder entries show the disabled add drawable, while real members show their
            // avatar URL cropped to a circle.
            if(viewList.get(i).isAdd){
                GlideUtil.load(getContext(),imgAvater,R.drawable.img_play_add_disable);
            }else {
                GlideUtil.loadCircle(getContext(), imgAvater, UrlUtil.getConverImageUrl(viewList.get(i).avatar));
            }
            flJoin.addView(inflate);
        }
    }

    /**
     * 拼团倒计时
     */
    public void startTime(long mss) {
        // Resetting the text first means a stale time never stays visible, whether or not a new
        // timer is started.
        tvTime.setText("00:00后结束");
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
        // Durations of one second or less start no timer and leave the zero time shown. The
        // listener's onFinish is not called in that case.
        if (mss<=1000){
            return;
        }
        // Ticks every 1000 ms over mss, so 90000 ms gives about ninety onTick calls before
        // onFinish.
        cdt = new CountDownTimer(mss, 1000L) {
            // 固定间隔时间 每次倒计时会回调
            // 参数就是倒计时剩下的毫秒数
            @Override
            public void onTick(long l) {
                tvTime.setText(String.format("%s后结束", DateUtils.getInstance().secToTime(l)));
            }

            // 倒计时结束
            @Override
            public void onFinish() {
                // Writes the zero time explicitly, because the last onTick can leave a nonzero
                // remainder on screen.
                tvTime.setText("00:00后结束");
                if(sceneCustomViewListener !=null){
                    sceneCustomViewListener.onFinish();
                }
            }
        };
        cdt.start();
    }
    public void stopTimeCount(){
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
    }
    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops callbacks from updating the text or notifying the listener after
        // the view is removed.
        stopTimeCount();
        super.onDetachedFromWindow();
    }
}
