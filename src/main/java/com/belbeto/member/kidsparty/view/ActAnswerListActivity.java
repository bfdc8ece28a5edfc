/*
 * Shows one activity question with its answers and lets the user reply and delete; the organizer
 * can also delete the question itself. Each resume requests the header info. When a type 2 result
 * arrives, the header is shown and page 1 of the answers is requested. On page 1 the question is
 * inserted as the first list row. A type 3 result reports a deletion, which either closes the
 * screen or reloads page 1.
 */
package com.belbeto.member.kidsparty.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.JsonObject;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.dialog.DialogHelper;
import com.belbeto.member.dialog.KidPartyAnswerDialog;
import com.belbeto.member.kidsparty.ActDetailjoinedActivity;
import com.belbeto.member.kidsparty.adapter.ActAnswerListAdapter;
import com.belbeto.member.kidsparty.bean.ActAnswerHeadInfoBean;
import com.belbeto.member.kidsparty.bean.ActAnswerListBean;
import com.belbeto.member.kidsparty.presenter.KidsPartyPresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;

import java.lang.ref.WeakReference;

public class ActAnswerListActivity extends StatusBarAct implements IPresenterListener, OnLoadMoreListener {

    /**
     * Question id from the "id" intent extra. It keys the header and answer requests, replies, and
     * the footer delete.
     */
    String mMessageId;
    TextView mTvActName;
    ImageView mImgAct;
    ActAnswerListAdapter mAdapter;
    KidsPartyPresenter mPartyPresenter;
    /**
     * Null until the first header result arrives; both the top-bar click and the page-1 question
     * row check it.
     */
    ActAnswerHeadInfoBean headInfoBean;
    /**
     * Delete-question footer, inflated once in initView and attached only when the header's
     * userType is 1.
     */
    View footView;
    @Override
    protected void getData(Bundle bundle) {
        // Assumes the intent carries extras; without them this throws.
        mMessageId = getIntent().getExtras().getString("id");

    }

    @Override
    protected void initData() {
        mPartyPresenter = new KidsPartyPresenter(this, mLifecycle, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested on every resume, so coming back to this screen refreshes the header and the
        // list together.
        getHeadInfo();
    }

    private void getHeadInfo() {
        mPartyPresenter.getActAskAnswerActInfo(mMessageId);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("问题详情");
        mTvActName = findViewById(R.id.tv_act_name);
        mImgAct = findViewById(R.id.img_act);

        RecyclerView recyclerView = findViewById(R.id.recycler_answer);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ActAnswerListAdapter();
        mAdapter.setEmptyLayoutContent(R.drawable.ic_empty_life_player, "暂无数据");
        mAdapter.getLMM().setOnLoadMoreListener(this);

        mAdapter.setListener(new ActAnswerListAdapter.OnActAnswerListener() {
            @Override
            public void removeAnswer(String messageId) {
                showRemoveTipDialog(messageId, "确定删除该回答吗？\n删除后不再显示");
            }
        });

        recyclerView.setAdapter(mAdapter);

        AppUtils.preventRepeatedClick(findViewById(R.id.tv_toAnswer), v -> {
            showAnswerDialog();
        });

        AppUtils.preventRepeatedClick(findViewById(R.id.layout_top), v -> {
            // Clicks do nothing until a header with an activity id has loaded.
            if (headInfoBean == null || TextUtils.isEmpty(headInfoBean.getActId())) {
                return;
            }

            // userType 1 opens the organizer's activity detail screen; any other value opens the
            // participant's.
            if (headInfoBean.getUserType() == 1) {
                ActDetailsOrganizeActivity.toActivity(this, headInfoBean.getActId());
            } else {
                ActDetailjoinedActivity.toActivity(this,headInfoBean.getActId());
            }
        });

        footView = getLayoutInflater().inflate(R.layout.foot_act_answer_del, null);
        AppUtils.preventRepeatedClick(footView.findViewById(R.id.tv_del),v->{
            showRemoveTipDialog(mMessageId,"确定删除该问题吗？\n删除后不再显示");
        });
    }

    /**
     * Deleting an answer and deleting the question both go through removeQuestion. The result
     * handler tells them apart by comparing the returned id with mMessageId.
     */
    private void showRemoveTipDialog(String messageId,String message){
        DialogHelper.showCommonDialog(new WeakReference<>(this),"",message, "取消", "确定"
                , new ICommonListener() {
                    @Override
                    public void onRightClick() {
                        mPartyPresenter.removeQuestion(messageId);
                    }

                    @Override
                    public void onLeftClick() {

                    }
                });
    }

    private void showAnswerDialog() {
        KidPartyAnswerDialog.show(this, new KidPartyAnswerDialog.OnReplyListener() {
            @Override
            public void onReply(String content) {
                // The reply body carries the text, the question id and the current user's id as
                // vipId.
                JsonObject object = new JsonObject();
                object.addProperty("content", content);
                object.addProperty("messageId", mMessageId);
                object.addProperty("vipId", CacheHelp.instance().getUserId());
                mPartyPresenter.reply(object);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_act_answer_list;
    }

    @Override
    public void onRemoteDataCallBack(int requestType, Object object) {
        if (requestType == 1) {
            if (object instanceof CommonPage) {
                CommonPage<ActAnswerListBean.ItemListDTO> data = (CommonPage<ActAnswerListBean.ItemListDTO>) object;
                // Page 1 only: a synthetic first row is built from the header question, and the
                // organizer gets the delete footer. Example: page 1 returns 10 answers, so the
                // adapter receives 11 rows with the question at index 0.
                if (mAdapter.getPageNum() == 1 && headInfoBean != null && headInfoBean.getQuestion() != null) {
                    ActAnswerHeadInfoBean.QuestionDTO question = headInfoBean.getQuestion();

                    ActAnswerListBean.ItemListDTO itemListDTO = new ActAnswerListBean.ItemListDTO();
                    itemListDTO.setNickName(question.getNickName());
                    itemListDTO.setAvatar(question.getAvatar());
                    itemListDTO.setContent(question.getContent());
                    itemListDTO.setMessageId(question.getMessageId());
                    itemListDTO.setTime(question.getTime());
                    itemListDTO.setVipId(question.getVipId());
                    data.getList().add(0, itemListDTO);

                    if(headInfoBean.getUserType()==1){
                        mAdapter.setFooterView(footView);
                    }

                }
                mAdapter.setLoadMoreData2(data.getList(),data.isHasNextPage(),data.getPageSize());
            }
        } else if (requestType == 2) {
            if (object instanceof ActAnswerHeadInfoBean) {
                headInfoBean = (ActAnswerHeadInfoBean) object;
                mTvActName.setText(headInfoBean.getTitle());
                GlideUtil.loadCircle(this, mImgAct, UrlUtil.getConverImageUrl(headInfoBean.getIntroUrl()), R.drawable.ic_play_avater_default);
                // The adapter's userType is set and redrawn before the list reloads, so rows
                // already shown pick up the new role.
                mAdapter.userType = headInfoBean.getUserType();
                mAdapter.notifyDataSetChanged();

                getData(true);
            } else {
                // A result that is not an ActAnswerHeadInfoBean still loads the answers.
                // headInfoBean keeps its earlier value, so the question row appears only if a
                // header loaded before.
                getData(true);
            }

        } else if (requestType == 3) {
            // The toast appears before the payload check, so it shows even when the result is not
            // a String.
            CustomToast.showToast(this, "已删除");

            if(object instanceof String){

                // Deleting the question itself closes the screen; deleting an answer reloads from
                // page 1.
                if(TextUtils.equals((String) object,mMessageId)){
                    finish();
                }else{
                    getData(true);
                }


            }

        }
    }

    @Override
    public void onLoadMore() {
        getData(false);
    }

    /**
     * isReplace resets to page 1, while false keeps the adapter's current page number for
     * load-more. The null check covers calls that arrive before initView has built the adapter.
     */
    private void getData(boolean isReplace) {
        if (mAdapter == null) {
            return;
        }
        if (isReplace) {
            mAdapter.setPageNum(1);
        }
        getOtherData();
    }

    private void getOtherData() {

        mPartyPresenter.getActAnswerList(mMessageId, mAdapter.getPageNum(), mAdapter.getPageSize());
    }
}
