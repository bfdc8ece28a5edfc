/*
 * Lets a member leave an activity (type 6) or lets the leader dismiss it (type 5) after picking a
 * reason. toActivity packs the detail's id, paid price, combo info and type into extras. getData
 * unpacks them, and initView uses them to pick the title, prompt and amount shown. Tapping a
 * reason opens a confirm dialog, and only its right button sends the id and that reason's
 * reportType through PlayPresenter. On success the screen closes and posts "refresh_play_detail"
 * so subscribers can reload.
 */
package com.belbeto.member.pinplay.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.adapter.QuitActsAdapter;
import com.belbeto.member.pinplay.bean.ComplainResonBean;
import com.belbeto.member.pinplay.bean.MenuBean;
import com.belbeto.member.pinplay.bean.PinPlayDetailBean;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.view.CustomDecoration;

import java.util.ArrayList;
import java.util.List;

public class QuitActsActivity extends StatusBarAct implements IPresenterListener {

    private TextView mToolBg;
    private TextView mToolBack;
    private TextView mToolTitle;
    private TextView mToolSubtitle;
    private TextView mToolLine;
    private TextView mTvQuitTip;
    private TextView mTvMoneyTip;
    private TextView mTvMoney;
    private TextView mTvReason;
    private RecyclerView mRecycleView;
    private QuitActsAdapter mQuitActsAdapter;
    /**
     * 6 means leave and 5 means dismiss; it is set only from the "type" extra and read by
     * initView, createList and the click handler.
     */
    private int mType;
    private String mId;
    /**
     * Combo info from the detail; when null, the R.id.group views are hidden.
     */
    private MenuBean playComboInfoVO;
    /**
     * Paid amount as a string; a blank value is replaced with "0" before it is shown.
     */
    private String orderActualPrice;
    private PlayPresenter mPlayPresenter;

    /**
     * The detail bean must be non-null because its fields are read directly; these keys must match
     * the ones getData reads.
     */
    public static void toActivity(Context context, int type, PinPlayDetailBean pinPlayDetailBean) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("id", pinPlayDetailBean.id);
        bundle.putString("orderActualPrice", pinPlayDetailBean.orderActualPrice);
        bundle.putSerializable("playComboInfoVO", pinPlayDetailBean.playComboInfoVO);
        Intent intent = new Intent(context, QuitActsActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Reads the activity's own intent rather than the extras argument; with no extras, mType stays
     * 0 and the other fields stay null.
     */
    @Override
    protected void getData(Bundle extras) {
        super.getData(extras);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (intent != null && bundle != null) {
            mType = bundle.getInt("type");
            mId = bundle.getString("id");
            orderActualPrice = bundle.getString("orderActualPrice");
            playComboInfoVO = (MenuBean) bundle.getSerializable("playComboInfoVO");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quit_acts;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Without extras there is no id to send, so the screen closes before the presenter or any
        // view is set up.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        // Replies used here come through the per-call listeners passed to playVipActCancelEnroll
        // and playVipActLeaderDismiss.
        mPlayPresenter = new PlayPresenter(this, mLifecycle, this);
        if (playComboInfoVO == null) {
            setVisibility(R.id.group, View.GONE);
        } else {
            setVisibility(R.id.group, View.VISIBLE);
            // Sets tvMoney to the combo total, but the later mTvMoney.setText replaces it with the
            // paid amount, so only the group visibility set here remains.
            setText(R.id.tvMoney, BigDecimalUtil.getInstance().showPrice(playComboInfoVO.comboTotalPrice));
        }
        mToolBg = findViewById(R.id.tool_bg);
        mToolBack = findViewById(R.id.tool_back);
        mToolTitle = findViewById(R.id.tool_title);
        mToolSubtitle = findViewById(R.id.tool_subtitle);
        mToolLine = findViewById(R.id.tool_line);
        mTvQuitTip = findViewById(R.id.tvQuitTip);
        mTvMoneyTip = findViewById(R.id.tvMoneyTip);
        mTvMoney = findViewById(R.id.tvMoney);
        mTvReason = findViewById(R.id.tvReason);
        mRecycleView = findViewById(R.id.recycleView);
        // Must run after mRecycleView is found; createList depends on mType, which getData has
        // already set.
        initRecycleView();
        // showPrice gets "0" instead of null or empty text, so a missing price is shown as ¥
        // followed by showPrice("0").
        if (TextUtils.isEmpty(orderActualPrice)) {
            orderActualPrice = "0";
        }
        mTvMoney.setText("¥" + BigDecimalUtil.getInstance().showPrice(orderActualPrice));
        // Any type other than 6, including 5 and 0, gets the dismiss title and prompt.
        if (mType == 6) {
            setToolBar("退出活动");
            mTvReason.setText("请选择退出的原因");
        } else {
            setToolBar("解散活动");
            mTvReason.setText("请选择解散的原因");
        }
    }

    private void initRecycleView() {
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // Draws a 1dp divider between rows, inset by 20dp converted to pixels.
        mRecycleView.addItemDecoration(new CustomDecoration(this,
                RecyclerView.VERTICAL, R.drawable.shape_pure_eaedf0_1dp, R.color.color_eaedf0,
                SizeUtils.dp2px(20)));
        // The reason list is fixed here from mType; a type other than 5 or 6 gives an empty list
        // and no rows to tap.
        mQuitActsAdapter = new QuitActsAdapter(R.layout.item_quit_acts, createList());
        mRecycleView.setAdapter(mQuitActsAdapter);
        mQuitActsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // For types other than 6 and 5, tapping a row opens no dialog.
                if (mType == 6) {
                    showCommonDialog("退出前请注意", "为保证平台的活动体验，退出活动前，建议先与团长沟通后再进行退出活动的操作。确定退出后，已支付的款项已将在1-3日内原路退回您的账户，同时团长将收到您的退出原因。",
                            "再想想看", "确定退出", new ICommonListener() {
                                @Override
                                public void onLeftClick() {

                                }

                                @Override
                                public void onRightClick() {
                                    // The item is looked up only when the confirm button is
                                    // pressed, using the position tapped earlier.
                                    ComplainResonBean reasonBean = (ComplainResonBean) adapter.getItem(position);
                                    // reportType is the code string set in createList; for
                                    // example, tapping the second exit reason sends "2".
                                    mPlayPresenter.playVipActCancelEnroll(mId, reasonBean.reportType, new IPlayListener.IPlayVipActCancelEnroll() {

                                        @Override
                                        public void onSuccess(String data) {
                                            // finish() does not end this method, so the refresh
                                            // event is still posted after the screen starts
                                            // closing.
                                            finish();
                                            LiveEventBus.get("refresh_play_detail").post("");
                                        }

                                        @Override
                                        public void onFail() {

                                        }
                                    });
                                }
                            });
                } else if (mType == 5) {
                    showCommonDialog("解散前请注意", "为保证平台的活动体验，解散活动前，建议先与成员沟通后再进行解散活动的操作。确定解散后，已支付的款项已将在1-3日内原路退回您的账户，同时已报名成员将收到您的解散原因。",
                            "再想想看", "确定解散", new ICommonListener() {
                                @Override
                                public void onLeftClick() {

                                }

                                @Override
                                public void onRightClick() {
                                    ComplainResonBean reasonBean = (ComplainResonBean) adapter.getItem(position);
                                    // Same flow as the leave case, but the leader dismiss call is
                                    // used and the code comes from the dismiss list.
                                    mPlayPresenter.playVipActLeaderDismiss(mId, reasonBean.reportType, new IPlayListener.IPlayVipActLeaderDismiss() {

                                        @Override
                                        public void onSuccess(String data) {
                                            finish();
                                            LiveEventBus.get("refresh_play_detail").post("");
                                        }

                                        @Override
                                        public void onFail() {

                                        }

                                    });
                                }
                            });
                }
            }
        });
    }

    /**
     * Leave codes run "1" to "5"; dismiss codes run "1" to "6", then "99" for the last option.
     * Other types return an empty list.
     */
    private List<ComplainResonBean> createList() {
        List<ComplainResonBean> reasonBeanList = new ArrayList<>();
        if (mType == 6) {
            reasonBeanList.add(new ComplainResonBean(false, "临时有事", "1"));
            reasonBeanList.add(new ComplainResonBean(false, "团长联系不上", "2"));
            reasonBeanList.add(new ComplainResonBean(false, "实际信息与活动信息不符", "3"));
            reasonBeanList.add(new ComplainResonBean(false, "活动时间冲突", "4"));
            reasonBeanList.add(new ComplainResonBean(false, "其他原因", "5"));
        } else if (mType == 5) {
            reasonBeanList.add(new ComplainResonBean(false, "临时有事", "1"));
            reasonBeanList.add(new ComplainResonBean(false, "成员联系不上", "2"));
            reasonBeanList.add(new ComplainResonBean(false, "商家原因", "3"));
            reasonBeanList.add(new ComplainResonBean(false, "报名人数不足", "4"));
            reasonBeanList.add(new ComplainResonBean(false, "成员不符合要求", "5"));
            reasonBeanList.add(new ComplainResonBean(false, "套餐选错了", "6"));
            reasonBeanList.add(new ComplainResonBean(false, "其他原因", "99"));

        }
        return reasonBeanList;
    }


    /**
     * Left empty because both requests on this screen report through their own listeners.
     */
    @Override
    public void onRemoteDataCallBack(int type, Object data) {

    }
}
