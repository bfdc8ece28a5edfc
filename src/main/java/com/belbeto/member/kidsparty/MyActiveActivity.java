/*
 * Shows a signed-in member's activity dashboard, with counts, amounts, Q&A totals, a grid of kid
 * entries and one featured activity, each linking to a detail or list screen. initView binds the
 * views and attaches debounced click handlers. initData creates the presenter and asks for the
 * page data. The presenter answers through onRemoteDataCallBack, which stores the result in
 * pageBean and fills the views from it. The hide toggle and the "tag:refresh_child" event both
 * trigger the same page request again, so the screen refreshes by running the full fill step
 * again.
 */
package com.belbeto.member.kidsparty;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.kidsparty.adapter.MyActKidsAdapter;
import com.belbeto.member.kidsparty.bean.ActMainPageBean;
import com.belbeto.member.kidsparty.presenter.KidsPartyPresenter;
import com.belbeto.member.kidsparty.view.ActDetailsOrganizeActivity;
import com.belbeto.member.kidsparty.view.MyAskAnswerListActivity;
import com.belbeto.member.my.MywalletActivity;
import com.belbeto.member.my.PersonMainPageActivity;
import com.belbeto.member.my.RevenueListActivity;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.TagFlexBoxActTypeLayout;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.widget.NoDoubleClickImageView;

/**
 * Receives presenter results as IPresenterListener and grid taps from MyActKidsAdapter as its item
 * listeners.
 */
public class MyActiveActivity extends StatusBarAct implements IPresenterListener, OnItemChildClickListener, OnItemClickListener {
    private TextView mTvMyAct, mTvRecommend, tvCollected, tvUnCollected, tvJoinedNum,
            tvAdvisory, tvAnswerNum, tvQuestionNum, mTvZixun, mTvsignUp, mTvProcessing, mTvCompleted, mTvTagKids, mTvCashPriceAll, mTvCashingPrice, mTvCashProcessingPrice, mTvCashWithDrawed, tvCertification, mTvPublishAct, tvAllAct, mTvMyact, mToolLine, mTvNickName, mTvActTitle, mTvCampaign;
    private ConstraintLayout mConstraintB, mContainerBottom;
    private NoDoubleClickImageView mIvRight;
    private ImageView mIvAvatar, mIvProblem, ivActStatus, ivActBg;
    private RImageView mIvActImage;
    private LinearLayout mLlProblem, mLlReply;
    private View mLineyy, mLinexx;
    private TagFlexBoxActTypeLayout tagFlex;
    private KidsPartyPresenter present;
    private ScrollView mScrollV;
    private RecyclerView mRecycleView;
    private RTextView mTvHiden;
    private MyActKidsAdapter adapter;
    private Group groupMyFirstAct;
    private Guideline mGuideline1, mGuideline2, mGuideline3;
    @Override
    protected int getLayoutId() {
        return R.layout.act_my_active;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("我的活动");
        tvCollected = findViewById(R.id.tvCollected);
        tvUnCollected = findViewById(R.id.tvUnCollected);
        tvJoinedNum = findViewById(R.id.tvJoinedNum);
        ivActStatus = findViewById(R.id.ivActStatus);
        groupMyFirstAct = findViewById(R.id.groupMyFirstAct);
        tvAdvisory = findViewById(R.id.tvAdvisory);
        tvQuestionNum = findViewById(R.id.tvQuestionNum);
        tvAnswerNum = findViewById(R.id.tvAnswerNum);
        mIvRight = findViewById(R.id.ivRight);
        mToolLine = findViewById(R.id.tool_line);
        mIvAvatar = findViewById(R.id.ivAvatar);
        mTvNickName = findViewById(R.id.tvNickName);
        mIvProblem = findViewById(R.id.ivProblem);
        mTvHiden = findViewById(R.id.tvHiden);
        mTvTagKids = findViewById(R.id.tvTagKids);
        mTvMyact = findViewById(R.id.tvMyact);
        mLinexx = findViewById(R.id.linexx);
        mGuideline1 = findViewById(R.id.guideline1);
        mGuideline2 = findViewById(R.id.guideline2);
        mGuideline3 = findViewById(R.id.guideline3);
        mTvCampaign = findViewById(R.id.tvCampaign);
        ivActBg = findViewById(R.id.ivActBg);
        mTvsignUp = findViewById(R.id.tvsignUp);
        mTvProcessing = findViewById(R.id.tvProcessing);
        mTvCompleted = findViewById(R.id.tvCompleted);
        mTvCashPriceAll = findViewById(R.id.tvCashPriceAll);
        mTvCashingPrice = findViewById(R.id.tvCashingPrice);
        mTvCashProcessingPrice = findViewById(R.id.tvCashProcessingPrice);
        mTvCashWithDrawed = findViewById(R.id.tvCashWithDrawed);
        mLineyy = findViewById(R.id.lineyy);
        mIvActImage = findViewById(R.id.ivActImage);
        mTvActTitle = findViewById(R.id.tvActTitle);
        mContainerBottom = findViewById(R.id.containerBottom);
        mTvZixun = findViewById(R.id.tvZixun);
        mLlProblem = findViewById(R.id.llProblem);
        mLlReply = findViewById(R.id.llReply);
        mScrollV = findViewById(R.id.scrollV);
        mTvRecommend = findViewById(R.id.tvRecommend);
        mTvMyAct = findViewById(R.id.tvMyAct);
        tvCertification = findViewById(R.id.tvCertification);
        mTvPublishAct = findViewById(R.id.tvPublishAct);
        mConstraintB = findViewById(R.id.constraintB);
        tvAllAct = findViewById(R.id.tvAllAct);
        mRecycleView = findViewById(R.id.recycleView);
        tagFlex=findViewById(R.id.tagFlex);
        AppUtils.preventRepeatedClick(findViewById(R.id.tvIncomeDetail), view -> RevenueListActivity.toActivity(MyActiveActivity.this, 0));
        AppUtils.preventRepeatedClick(findViewById(R.id.vGowithdraw), view -> startActivity(MywalletActivity.class, null));
        // Opens the organizer detail screen when the featured activity's vipId, turned into a
        // string, equals the cached user id, and the joined-member detail screen otherwise. For
        // example, vipId 105 becomes "105" and matches a cached id of "105". Taps before the first
        // page load are ignored because pageBean is still null.
        AppUtils.preventRepeatedClick(ivActBg,view -> {
            if (pageBean==null) return;
            if (String.valueOf(pageBean.getChildActMyJoinVO().getVipId()).equals(CacheHelp.instance().getUserId())){
                //管理端
                ActDetailsOrganizeActivity.toActivity(this,pageBean.getChildActMyJoinVO().getActId());
            }else{
                //组员端
                ActDetailjoinedActivity.toActivity(MyActiveActivity.this,pageBean.getChildActMyJoinVO().getActId());
            }
        });
        //活动数据
        AppUtils.preventRepeatedClick(mTvCampaign, view -> MyActiveListActivity.toActivity(MyActiveActivity.this, 2));
        // Each count view and the amount view beside it open MyActiveListActivity with the same
        // index: 2 for these two, then 3, 4 and 5 for the next pairs.
        AppUtils.preventRepeatedClick(mTvCashPriceAll, view -> MyActiveListActivity.toActivity(MyActiveActivity.this, 2));
        AppUtils.preventRepeatedClick(mTvsignUp, view -> MyActiveListActivity.toActivity(MyActiveActivity.this, 3));
        AppUtils.preventRepeatedClick(mTvCashingPrice, view -> MyActiveListActivity.toActivity(MyActiveActivity.this, 3));
        AppUtils.preventRepeatedClick(mTvProcessing, view -> MyActiveListActivity.toActivity(MyActiveActivity.this, 4));
        AppUtils.preventRepeatedClick(mTvCashProcessingPrice, view -> MyActiveListActivity.toActivity(MyActiveActivity.this, 4));
        AppUtils.preventRepeatedClick(mTvCompleted, view -> MyActiveListActivity.toActivity(MyActiveActivity.this, 5));
        AppUtils.preventRepeatedClick(mTvCashWithDrawed, view -> MyActiveListActivity.toActivity(MyActiveActivity.this, 5));
        // The avatar and the nickname both open the profile page of the cached user id, not an id
        // taken from pageBean.
        AppUtils.preventRepeatedClick(mIvAvatar, v -> PersonMainPageActivity.toActivity(this, CacheHelp.instance().getUserId()));
        AppUtils.preventRepeatedClick(mTvNickName, v -> PersonMainPageActivity.toActivity(this, CacheHelp.instance().getUserId()));
        //问答数据
        AppUtils.preventRepeatedClick(tvAdvisory, view -> MyAskAnswerListActivity.toActivity(MyActiveActivity.this, 0));
        // The Q&A entries open MyAskAnswerListActivity with indexes 0, 1 and 2, one per entry.
        AppUtils.preventRepeatedClick(mLlProblem, view -> MyAskAnswerListActivity.toActivity(MyActiveActivity.this, 1));
        AppUtils.preventRepeatedClick(mLlReply, view -> MyAskAnswerListActivity.toActivity(MyActiveActivity.this, 2));
        // The grid has three columns, matching the rule in onRemoteDataCallBack that adds an "add"
        // cell only while there are fewer than three entries.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRecycleView.setLayoutManager(manager);
        adapter = new MyActKidsAdapter();
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        mRecycleView.setAdapter(adapter);
        AppUtils.preventRepeatedClick(tvAllAct, view -> MyActiveListActivity.toActivity(MyActiveActivity.this));
        // Shows an explanation dialog with a single centre button; the toggle itself sits on
        // mTvHiden below.
        AppUtils.preventRepeatedClick(mIvProblem, view -> {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setTitleContent("温馨提示", "隐藏后不在排行榜显示自己的信息", 17);
            dialog.setCenterButton("我知道了");
            dialog.setCenterOnClickListener(() -> {
            });
            dialog.show();
        });
        // Picks the request value from the label currently shown: the "隐藏" label sends 1 and any
        // other label sends 0. The label is not changed here. It changes only when the reloaded
        // page data sets it from seniorityFlag. This handler reads present, which is assigned in
        // initData.
        AppUtils.preventRepeatedClick(mTvHiden, view -> {
            if (mTvHiden.getText().toString().equals("隐藏")) {
                present.setVipSeniority(1);
            } else {
                present.setVipSeniority(0);
            }
        });
    }


    @Override
    protected void initData() {
        super.initData();
        // Creates the presenter used by the hide toggle and by every refresh; the field stays null
        // until this line runs.
        present = new KidsPartyPresenter(this, mLifecycle, this);
        present.getChildVip();
        // Observes with this activity as lifecycle owner and ignores the posted Integer. Any post
        // on "tag:refresh_child" only requests the page data again.
        LiveEventBus.get("tag:refresh_child", Integer.class).observe(this, integer -> {
            present.getChildVip();
        });
    }

    /**
     * Holds the most recent page data and is replaced on each type 22 callback. The
     * featured-activity click handler reads it and does nothing while it is null.
     */
    private ActMainPageBean pageBean;

    @Override
    public void onRemoteDataCallBack(int type, Object object) {
        // Type 22 carries an ActMainPageBean that fills the whole screen. Type 23 only starts a
        // new page request, which comes back as type 22.
        if (type == 22) {
            //会员信息
            pageBean = (ActMainPageBean) object;
            GlideUtil.loadCircle(this, mIvAvatar, UrlUtil.getConverImageUrl(pageBean.getAvatar()));
            mTvNickName.setText(pageBean.getNickname());
            tvCollected.setText(pageBean.getChildAmount());
            tvUnCollected.setText(pageBean.getChildNotAmount());
            // Appends a placeholder entry to the bean's own list when it has fewer than three
            // kids. With 2 kids the grid shows 3 cells, the last being the add cell. With 3 or
            // more kids no add cell is added. With 0 kids only the add cell shows.
            if (pageBean.getChildVipInfoList().size()<3)
                pageBean.getChildVipInfoList().add(new ActMainPageBean.ChildVipInfoListBean(true));
            adapter.setNewInstance(pageBean.getChildVipInfoList());
            // Numeric counts are concatenated with "" so that setText gets a string and not a
            // resource id.
            mTvCampaign.setText(pageBean.getMyChildActCount()+"");
            mTvsignUp.setText(pageBean.getEnrollingCount() + "");
            mTvProcessing.setText(pageBean.getIngCount() + "");
            mTvCompleted.setText(pageBean.getFinishCount() + "");
            // The badge is shown only for certifyFlag 1. INVISIBLE keeps its layout space, so
            // nearby views do not shift.
            if (pageBean.getCertifyFlag() == 1)
                tvCertification.setVisibility(View.VISIBLE);
            else
                tvCertification.setVisibility(View.INVISIBLE);
            // A seniorityFlag of 1 shows "已隐藏". Any other value shows "隐藏", which the toggle reads
            // to choose the next request value.
            mTvHiden.setText(pageBean.getSeniorityFlag() == 1 ? "已隐藏" : "隐藏");
            // Builds a styled string with the count in color_f96791 and the "个" suffix in
            // color_333333, both at 12dp converted to pixels. For example, a question count of 4
            // renders as "4个".
            SpanUtils.with(tvQuestionNum).append(pageBean.getQuestion() + "").setForegroundColor(ContextCompat.getColor(this, R.color.color_f96791))
                    .setFontSize(SizeUtils.dp2px(12)).append("个").setForegroundColor(ContextCompat.getColor(this, R.color.color_333333))
                    .setFontSize(SizeUtils.dp2px(12)).create();
            SpanUtils.with(tvAnswerNum).append(pageBean.getAnswer() + "").setForegroundColor(ContextCompat.getColor(this, R.color.color_f96791))
                    .setFontSize(SizeUtils.dp2px(12)).append("个").setForegroundColor(ContextCompat.getColor(this, R.color.color_333333))
                    .setFontSize(SizeUtils.dp2px(12)).create();

            // Without a featured activity the whole group is set to GONE, so its views take no
            // space. Otherwise the image, title, type tags, joined count and status badge are
            // filled in.
            if (pageBean.getChildActMyJoinVO() != null){
                tvJoinedNum.setText(pageBean.getChildActMyJoinVO().getApplySuccessNum()+"人已参与");
                groupMyFirstAct.setVisibility(View.VISIBLE);
                GlideUtil.load(this,mIvActImage,UrlUtil.getConverImageUrl(pageBean.getChildActMyJoinVO().getIntroUrl()));
                mTvActTitle.setText(pageBean.getChildActMyJoinVO().getTitle());
                tagFlex.addTag(pageBean.getChildActMyJoinVO().getActTypes());
                // Maps the activity's status number to a badge drawable through getSignDrawbleRes.
                ivActStatus.setImageResource(getSignDrawbleRes(pageBean.getChildActMyJoinVO().getActStatus()));
            }else{
                groupMyFirstAct.setVisibility(View.GONE);
            }

        } else if (type == 23) {
            //隐藏状态变化
            present.getChildVip();
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Casts the tapped entry to the kid bean and uses its isAdd flag to pick how
        // AddKidInActiveActivity opens.
        ActMainPageBean.ChildVipInfoListBean bean= (ActMainPageBean.ChildVipInfoListBean) adapter.getData().get(position);
        if (bean.isAdd()) {
            // The placeholder cell opens the screen with false and no id.
            AddKidInActiveActivity.toActivity(this,false,null);
        } else {
            // A real kid opens the screen with true and that entry's id.
            AddKidInActiveActivity.toActivity(this,true,bean.getId());
        }
    }

    /**
     * Returns the badge drawable for statuses 0 to 5. Any other value falls through the switch and
     * keeps the ic_actdetail_signing default. For example, 3 gives ic_act_status_acting and 7
     * gives ic_actdetail_signing.
     */
    private int getSignDrawbleRes(int actStatus){
        int res = R.drawable.ic_actdetail_signing;
        switch (actStatus){
            case 0:
                res=R.drawable.ic_act_status_sign_unstart;
                break;
            case 1:
                res=R.drawable.ic_act_status_signing;
                break;
            case 2:
                res=R.drawable.ic_act_status_act_unstart;
                break;
            case 3:
                res=R.drawable.ic_act_status_acting;
                break;
            case 4:
                res=R.drawable.ic_act_status_finish;
                break;
            case 5:
                res=R.drawable.ic_act_status_cancel;
                break;
        }
        return res;
    }
}
