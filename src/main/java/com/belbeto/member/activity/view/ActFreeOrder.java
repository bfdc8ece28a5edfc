/*
 * Builds the daily free-order activity screen. initData asks the presenter for shop info and the
 * winner history, and every reply comes back through onRemoteDataCallBack, which switches on a
 * numeric type code. The history list is padded and scrolled by a Handler runnable that reposts
 * itself. The user's lottery status decides which result image, button and countdown are shown.
 * Tapping the result area opens a chain of three dialogs that ends in the lottery request, and
 * onDestroy stops the scroll loop, the pulse animation and the countdown listener.
 */
package com.belbeto.member.activity.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.activity.module.ActivityHistory;
import com.belbeto.member.activity.module.ActivityHistoryEty;
import com.belbeto.member.activity.module.ActivityInfo;
import com.belbeto.member.activity.module.ActivityUserStatus;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.dialog.FreeOpenDialog;
import com.belbeto.member.dialog.FreeRandomDialog;
import com.belbeto.member.dialog.FreeResultDialog;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.FreeCountDownHelp;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;
import java.util.regex.PatternSyntaxException;

/**
 * 天天免单 活动页面
 */
public class ActFreeOrder extends StatusBarAct implements IPresenterListener, FreeCountDownHelp.IonCountDownTimeListener {

    private BasePresenter present;
    private RecyclerView recycleView;
    /**
     * History rows after padding; the same list is handed to the adapter by setList.
     */
    private List<ActivityHistory> records;
    private FreeOrderAdapter adapter;
    /**
     * Pixel distance of one scroll step, set in initData and read by the runnable on every tick.
     */
    private int itemHeight;
    private ImageView imgResult, imgResultBtn;
    /**
     * Stays -1 until a type 202 reply arrives, and showDialog ignores taps while it is -1.
     */
    private int userLotteryStatus = -1;
    /**
     * Created only once history rows arrive, which is why onDestroy null-checks it.
     */
    private Handler handler;
    private AnimatorSet animatorSet;

    @Override
    protected int getLayoutId() {
        return R.layout.act_free_order;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The activity passes itself as the listener, so every presenter reply lands in
        // onRemoteDataCallBack.
        present = new BasePresenter(this, mLifecycle, this);

        imgResult = findViewById(R.id.act_result);
        imgResultBtn = findViewById(R.id.act_result_btn);
        GlideUtil.load(this, ((ImageView) getView(R.id.top)), CacheHelp.instance().getOssDomain() + "00000000/free/free-home-header.png?x-oss-process=image/resize,w_750/format,webp,m_lfit");

        initRecycler();
    }

    @Override
    protected void initData() {
        setToolBar("天天免单");
        // Paired with removeOnCountDownTimeListener in onDestroy, so the shared helper stops
        // calling this screen once it is gone.
        FreeCountDownHelp.instance().addOnCountDownTimeListener(this);
        // 75dp converted to pixels, e.g. 225px at a density of 3; each scroll tick moves the list
        // by exactly this amount.
        itemHeight = DpSpUtils.dip2px(this, 75);

        present.getActivityShop();//店铺信息
        present.getActivityHistoryList();//获奖列表
    }

    private void initHandler() {
        handler = new Handler();
        // The first tick comes after 1500 ms, and the runnable then reposts itself at the same
        // interval.
        handler.postDelayed(runnable, 1500);
    }


    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick scrolls one step over 500 ms at constant speed, so the list rests about
            // 1000 ms before the next tick.
            recycleView.smoothScrollBy(0, itemHeight, new LinearInterpolator(), 500);//匀速滚动
            // Once the list cannot move further down it scrolls back to the top, so the loop keeps
            // going instead of stalling at the end.
            if (!recycleView.canScrollVertically(1)) {
                recycleView.smoothScrollToPosition(0);
            }
            handler.postDelayed(this, 1500);
        }
    };

    private void initRecycler() {
        recycleView = findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FreeOrderAdapter(R.layout.item_free_order);
        recycleView.setAdapter(adapter);
    }


    public void showDialog(View view){
        // A tap before the status is known does nothing.
        if (userLotteryStatus == -1){
            return;
        }

        if (userLotteryStatus == 0){//可以领取
            showActOpenDialog();
        }else if (userLotteryStatus == 1){//冷却中
            // In the cool-down state a tap closes the screen; status 2 matches neither branch and
            // does nothing.
            finish();
        }
    }

    private void showActOpenDialog() {
        // Stays empty when either date is missing, and the dialog then gets an empty range.
        String dateTime = "";
        String startDate = CacheHelp.instance().getActivityInfo().getStartDate();
        String endDate = CacheHelp.instance().getActivityInfo().getEndDate();
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            try {
                String[] start = startDate.split(" ");
                String[] end = endDate.split(" ");
                // Keeps only the text before the first space of each value, so a date-time string
                // gives just its date part.
                dateTime = start[0] + " ～ " + end[0];
            } catch (PatternSyntaxException e) {
                e.printStackTrace();
            }
        }
        FreeOpenDialog dialog = FreeOpenDialog.newInstance(dateTime);
        // Dialog chain: a click on the open dialog shows the random dialog, its timer finishing
        // shows the result dialog, and a click there sends the lottery request.
        dialog.addOnClickListener(view -> {
            FreeRandomDialog freeRandomDialog = FreeRandomDialog.newInstance("");
            freeRandomDialog.addOnTimeFinishListener(() -> {
                FreeResultDialog resultDialog = FreeResultDialog.newInstance();
                resultDialog.addOnClickListener(resultView -> present.getActivityLottery());
                resultDialog.showAllowingStateLoss(getSupportFragmentManager());
            });
            freeRandomDialog.showAllowingStateLoss(getSupportFragmentManager());
        });
        dialog.showAllowingStateLoss(getSupportFragmentManager());
    }


    @Override
    public void onRemoteDataCallBack(int type, Object obj) {
        // Type 200 carries the activity info, holding the rules HTML and the start and end dates.
        if (type == 200) {
            if (obj == null) {
                return;
            }
            ActivityInfo activityInfo = ((ObjectEty<ActivityInfo>) obj).getData();
            if (activityInfo == null) {
                return;
            }

            // The ImageGetter loads each image source in the rules HTML into the tv_rules view
            // with Glide and returns null, so no inline drawable is built.
            Html.fromHtml(activityInfo.getActRuleDesc(), new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    GlideUtil.load(ActFreeOrder.this, ((ImageView) getView(R.id.tv_rules)), source);
                    return null;
                }
            }, null);

            String dateTime = "";
            if (!TextUtils.isEmpty(activityInfo.getStartDate()) && !TextUtils.isEmpty(activityInfo.getEndDate())) {
                try {
                    String[] start = activityInfo.getStartDate().split(" ");
                    String[] end = activityInfo.getEndDate().split(" ");
                    dateTime = start[0] + " ～ " + end[0];
                    // The time label is written only when both dates are present; otherwise it
                    // keeps its layout text.
                    setText(R.id.act_time, dateTime);
                } catch (PatternSyntaxException e) {
                    e.printStackTrace();
                }
            }

        } else if (type == 201) {
            // Posts true on the "free" event-bus channel before closing, so observers of that
            // channel are notified.
            LiveEventBus.get("free").post(true);
            finish();

        } else if (type == 202) {
            if (obj == null) {
                return;
            }
            ActivityUserStatus userStatus = ((ObjectEty<ActivityUserStatus>) obj).getData();
            if (userStatus == null) {
                return;
            }

            // Stored so that showDialog can choose its action on later taps.
            userLotteryStatus = userStatus.getUserLotteryStatus();
            //-1、不允许 0、 领取资格 1、 冷却期 2、未中奖
            if (userLotteryStatus == 0) {
                setVisibility(R.id.act_result_btn, View.VISIBLE);
                setVisibility(R.id.act_countDown, View.GONE);
                imgResult.setImageResource(R.drawable.img_free_act_result);
                // The pulse starts only in status 0, the one state where the button is visible.
                startAnimator();

            } else if (userLotteryStatus == 1) {
                setVisibility(R.id.act_result_btn, View.GONE);
                setVisibility(R.id.act_countDown, View.VISIBLE);
                imgResult.setImageResource(R.drawable.img_free_act_result_1);

            } else if (userLotteryStatus == 2) {
                setVisibility(R.id.act_result_btn, View.GONE);
                setVisibility(R.id.act_countDown, View.GONE);
                imgResult.setImageResource(R.drawable.img_free_act_result_2);
            }

        } else if (type == 203) {
            if (obj == null) {
                return;
            }
            ActivityHistoryEty activityHistoryEty = ((ObjectEty<ActivityHistoryEty>) obj).getData();
            if (activityHistoryEty == null) {
                return;
            }
            // The list from the reply is used as is and grown in place.
            records = activityHistoryEty.getRecords();
            if (records != null && !records.isEmpty()) {
                // The non-empty check above is what lets this loop end, because an empty list
                // would never grow.
                while (records.size() < 200) {//重复填充至至少200条，用于循环滚动
                    records.addAll(activityHistoryEty.getRecords());
                }
                adapter.setList(records);
                // Auto-scroll starts only when there are rows to show.
                initHandler();
            }
        }
    }

    private void startAnimator() {
        animatorSet = new AnimatorSet();
        // Both axes go 1 → 1.1 → 1, so the button pulses in place.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(imgResultBtn, "scaleX", 1f, 1.1f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(imgResultBtn, "scaleY", 1f, 1.1f, 1f);
        animatorX.setRepeatCount(ObjectAnimator.INFINITE);// 设置动画不停的重复
        animatorY.setRepeatCount(ObjectAnimator.INFINITE);
        // The duration is set on the set, so it applies to both animators: one pulse every 1000
        // ms, repeated forever.
        animatorSet.setDuration(1000);// 设置动画时长
        animatorSet.play(animatorX).with(animatorY);// 同时播放
        animatorSet.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //移除滚动通知
        if (handler != null) {
            // Without this, the self-reposting runnable would keep scrolling the view of a
            // destroyed activity.
            handler.removeCallbacks(runnable);
        }
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        FreeCountDownHelp.instance().removeOnCountDownTimeListener(this);
    }


    @Override
    public void onCountDownTime(boolean isFinish, String[] timeArr) {
        // Expects timeArr to hold at least three entries, which are joined with colons.
        setText(R.id.act_countDown, "全额免单 | " + timeArr[0] + ":" + timeArr[1] + ":" + timeArr[2] + "后结束");
    }
}
