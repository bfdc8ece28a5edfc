/*
 * Shows the outcome of a live-room lucky draw in a centered popup that show() binds to the
 * fragment's lifecycle. onCreate wires the views and takes one of two paths. If the live bean
 * reports isOperateLuckDraw(), it skips the waiting view and goes straight to the winner list.
 * Otherwise it fetches the draw's entries, finds the current viewer's entry, records isWin and
 * shows the prize. Tapping iv_open_luck then reveals either the win view or the lost view from
 * that flag. The popup is also the presenter's own listener, and a type 5 result fills the winner
 * list.
 */
package com.belbeto.member.live2.room.pop;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.adapter.LiveLuckVipAdapter;
import com.belbeto.member.live2.room.bean.LiveLotteryVipBean;
import com.belbeto.member.live2.room.presenter.LiveLuckDrawPresenter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.my.PersonMainPageActivity;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class LiveLuckDrawResultPop extends CenterPopupView implements  View.OnClickListener, IPresenterListener {
    String actId;
    LiveLuckDrawPresenter presenter;
    LiveLuckVipAdapter adapter;
    LiveBean liveBean;
    private View lostView, winView, waitDrawView, resultListView;
    ImageView ivCover;
    TextView tvVipTitle, tvTitle;
    RecyclerView rvResult;
    boolean isWin;

    public static void show(Fragment fragment, LiveBean liveBean, String actId) {
        // Orientation is read once, when the popup is shown; in landscape both the navigation bar
        // and the status bar flags are turned off.
        boolean isLand = fragment.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        new XPopup.Builder(fragment.getContext()).enableDrag(false).moveUpToKeyboard(false)
                .isDestroyOnDismiss(true)
                .hasNavigationBar(!isLand)
                .hasStatusBar(!isLand)
                .customHostLifecycle(fragment.getLifecycle())
                .asCustom(new LiveLuckDrawResultPop(fragment, liveBean, actId))
                .show();
    }

    public LiveLuckDrawResultPop(Fragment fragment, LiveBean liveBean, String actId) {
        super(fragment.getContext());
        this.actId = actId;
        this.liveBean = liveBean;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The presenter reports to this popup's onRemoteDataCallBack unless a call supplies its
        // own listener.
        presenter = new LiveLuckDrawPresenter(getContext(), getLifecycle(), this);
        lostView = findViewById(R.id.fl_result_lost);
        winView = findViewById(R.id.win_view);
        waitDrawView = findViewById(R.id.iv_wait_result);
        resultListView = findViewById(R.id.reslut_list);
        rvResult = findViewById(R.id.rv_result);
        ivCover = findViewById(R.id.iv_cover);
        tvVipTitle = findViewById(R.id.tv_vip_title);
        tvTitle = findViewById(R.id.tv_title);
        adapter = new LiveLuckVipAdapter();
        rvResult.setLayoutManager(new LinearLayoutManager(getContext()));
        rvResult.setAdapter(adapter);
        // Passing this::onClick routes these taps to the same switch as passing this does; the
        // switch has no case for these container ids, so the taps are consumed and nothing else
        // happens.
        lostView.setOnClickListener(this::onClick);
        winView.setOnClickListener(this::onClick);
        waitDrawView.setOnClickListener(this::onClick);
        findViewById(R.id.tv_lost).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_confirm2).setOnClickListener(this);
        findViewById(R.id.iv_open_luck).setOnClickListener(this);

        findViewById(R.id.iv_user_detail).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_close2).setOnClickListener(this);
        // Only one close button is visible at a time: iv_close2 in landscape and iv_close in
        // portrait; both dismiss.
        boolean isLand = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLand) {
            findViewById(R.id.iv_close).setVisibility(GONE);
            findViewById(R.id.iv_close2).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.iv_close).setVisibility(VISIBLE);
            findViewById(R.id.iv_close2).setVisibility(GONE);
        }
        // Either way, exactly one request for the entries is made here: through the simulated
        // tv_lost tap, or through the inline listener below.
        if (liveBean.isOperateLuckDraw()) {
            waitDrawView.setVisibility(GONE);
            // performClick runs the tv_lost case of onClick, which hides the lost view and
            // requests the list with no inline callback.
            findViewById(R.id.tv_lost).performClick();
        } else
            presenter.getLiveLotteryVipBean(actId, new IPresenterListener() {
                @Override
                public void onRemoteDataCallBack(int type, Object data) {
                    // The loop stops at the first entry whose vipId matches the viewer. If no
                    // entry matches, isWin stays false and opening the draw shows the lost view.
                    for (LiveLotteryVipBean vipBean : (List<LiveLotteryVipBean>) data) {
                        if (TextUtils.equals(vipBean.vipId, liveBean.getVipId())) {
                            // Only joinStatus 2 counts as a win; for example, 1 or 3 leaves isWin
                            // false.
                            isWin = vipBean.joinStatus == 2;
                            tvTitle.setText(vipBean.prizeName);
                            GlideUtil.load(getContext(), ivCover, UrlUtil.getConverImageUrl(vipBean.prizePic));
                            break;
                        }
                    }
                }
            });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_lost:
                lostView.setVisibility(GONE);
                // A null callback sends the result to this popup's own onRemoteDataCallBack.
                presenter.getLiveLotteryVipBean(actId, null);
                break;
            case R.id.iv_close:
            case R.id.iv_close2:
            case R.id.tv_confirm2:
            case R.id.tv_confirm:
                dismiss();
                break;
            case R.id.iv_open_luck:
                waitDrawView.setVisibility(GONE);
                if (isWin) {
                    winView.setVisibility(VISIBLE);
                } else {
                    lostView.setVisibility(VISIBLE);
                }
                break;
            case R.id.iv_user_detail:
                // The popup is dismissed before the anchor's profile page opens.
                dismiss();
                PersonMainPageActivity.toActivity(getContext(), liveBean.getAnchorVipId());
                break;

        }
    }


    @Override
    public void onRemoteDataCallBack(int type, Object data) {
        // Any other type, or null data, is ignored, and the current views stay as they are.
        if (type == 5 && data != null) {
            List<LiveLotteryVipBean> list = (List<LiveLotteryVipBean>) data;
            // The heading puts the entry count before a fixed suffix, so a list of 3 winners gives
            // "3位幸运观众".
            tvVipTitle.setText(list.size() + "位幸运观众");
            lostView.setVisibility(GONE);
            resultListView.setVisibility(VISIBLE);
            adapter.setList(list);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_luck_draw_result;
    }
}
