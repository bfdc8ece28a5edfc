/*
 * Lists the questions asked about one activity, under a header with the activity's title, question
 * count and image. Each resume asks the presenter for the header info, which comes back as
 * callback status 4, and for the current page of questions, which comes back as status 3. A status
 * 3 callback marks the activity's questions read, adds the page to the adapter with a page size of
 * 20, and wires the item and ask clicks. Load-more fetches the adapter's current page. Returning
 * from ActPostQuestionActivity with result 111 resets the page to 1 and fetches again. mInfoBean,
 * filled by status 4, decides which detail screen the header opens and whether the ask button
 * shows.
 */
package com.belbeto.member.kidsparty.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.kidsparty.ActDetailjoinedActivity;
import com.belbeto.member.kidsparty.adapter.ActQuestionListAdapter;
import com.belbeto.member.kidsparty.bean.ActAskInfoBean;
import com.belbeto.member.kidsparty.bean.ActAskListBean;
import com.belbeto.member.kidsparty.presenter.KidsPartyPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class ActQuestionListActivity extends StatusBarAct implements IPresenterListener, OnLoadMoreListener {


    TextView mTvActName;
    TextView mTvQuestionNum;
    ImageView mImgAct;
    TextView mTvToAsk;
    LinearLayout mLlHeader;

    KidsPartyPresenter mPartyPresenter;
    ActQuestionListAdapter mAdapter;
    String mActId;
    @Override
    protected void initData() {
        mPartyPresenter=new KidsPartyPresenter(this,mLifecycle,this);
    }

    @Override
    protected void getData(Bundle bundle) {
        mActId=getIntent().getExtras().getString("actId");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run again on every resume. The question request uses whatever page number
        // the adapter holds, so nothing is reset here.
        getHeadInfo();
        getOtherData();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_act_question_list;
    }

    private void getHeadInfo() {
        mPartyPresenter.getActAskInfo(mActId);
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        setToolBar("活动咨询");
        mTvActName = (TextView) findViewById(R.id.tv_act_name);
        mTvQuestionNum = (TextView) findViewById(R.id.tv_question_num);
        mImgAct = (ImageView) findViewById(R.id.img_act);
        mTvToAsk = (TextView) findViewById(R.id.tv_toAsk);
        mLlHeader = (LinearLayout) findViewById(R.id.ll_header);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_question);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ActQuestionListAdapter();
        mAdapter.setEmptyLayoutContent(R.drawable.empty_life_line, "暂时还没有人回答");
        // Reaching the end of the list calls onLoadMore on this activity.
        mAdapter.getLMM().setOnLoadMoreListener(this);
        recyclerView.setAdapter(mAdapter);

        // mInfoBean stays null until the status 4 callback arrives, so taps made before then do
        // nothing. User type 1 opens the organizer details screen, and any other type opens the
        // joined details screen.
        mLlHeader.setOnClickListener(v -> {
            //跳转到活动详情
            if (mInfoBean != null && !TextUtils.isEmpty(mInfoBean.getActId())) {
                if (mInfoBean.getUserType() == 1) {
                    ActDetailsOrganizeActivity.toActivity(this, mInfoBean.getActId());
                } else {
                    ActDetailjoinedActivity.toActivity(this, mInfoBean.getActId());
                }

            }
        });

    }

    ActAskInfoBean mInfoBean;
    @Override
    public void onRemoteDataCallBack(int status, Object object) {
        if (status == 3) {
            //详情列表
            ActAskListBean list = (ActAskListBean) object;

            // Runs on every page received, and it passes only the activity id, not the ids of this
            // page's items.
            mPartyPresenter.batchUpdateRead(mActId);

            // The page size of 20 matches the size requested in getOtherData.
            mAdapter.setLoadMoreData2(list.getList(), list.isHasNextPage(), 20);
            if (list.getList() != null && list.getList().size() > 0) {
                // The listener is set only when this page has items. It reads from the adapter's
                // full data.
                mAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        //回答列表
                        Bundle bundle = new Bundle();
                        bundle.putString("id",mAdapter.getItem(position).getMessageId());
                        startActivity(ActAnswerListActivity.class, bundle);
                    }
                });
            }

            // The ask button gets its handler only after a list page has arrived. Request code 111
            // and the result code set by ActPostQuestionActivity are both 111, but
            // onActivityResult checks only the result code.
            AppUtils.preventRepeatedClick(mTvToAsk, v -> {
                //提问题
                Bundle bundle = new Bundle();
                bundle.putString("actId", mActId);
                startActivity2Result(ActPostQuestionActivity.class,bundle, 111);
            });

        } else if (status == 4) {
            mInfoBean = (ActAskInfoBean) object;
            mTvActName.setText(mInfoBean.getTitle());
            // For example, an ask count of 5 shows "5个问答".
            mTvQuestionNum.setText(mInfoBean.getAskCount() + "个问答");
            GlideUtil.loadCircle(this, mImgAct, UrlUtil.getConverImageUrl(mInfoBean.getIntroUrl()), R.drawable.ic_play_avater_default);
            //组织者看不到提问题button
            mTvToAsk.setVisibility(mInfoBean.getUserType() == 1 ? View.GONE : View.VISIBLE);
        }

    }

    @Override
    public void onLoadMore() {
        // Passes false, so the page number stays as the adapter holds it and is not reset.
        getData(false);
    }

    /**
     * Returns early if called before initView has created the adapter. When isResrese is true, the
     * page is reset to 1 before the fetch, as happens after a question is posted.
     */
    private void getData(boolean isResrese) {
        if (mAdapter == null) {
            return;
        }
        if (isResrese) {
            mAdapter.setPageNum(1);
        }
        getOtherData();
    }

    /**
     * 获取问答列表
     */
    private void getOtherData() {
        // The page number comes from the adapter and the page size is fixed at 20. The last
        // argument is passed as null.
        mPartyPresenter.getActAskList(mActId, mAdapter.getPageNum(), 20, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从提问页面返回
        if (resultCode == 111) {
            getData(true);
        }

    }
}
