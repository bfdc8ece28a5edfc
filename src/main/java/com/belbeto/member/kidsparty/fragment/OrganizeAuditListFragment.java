/*
 * Shows one tab of sign-up audit records for an activity, paged through KidsPartyPresenter, and
 * lets the organizer pass the whole tab at once. The tab index pos is sent as type pos + 1 with
 * every query and detail link. A from value of "detail" hides the top bar and puts a count header
 * with a pass-all button into the list; any other value fills the top count and shows or hides
 * btn_audit. Page 1 reloads on each onResume and swipe refresh. Batch approval goes through
 * allPass, a confirmation dialog and batchCheck, then the list reloads.
 */
package com.belbeto.member.kidsparty.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.JsonObject;
import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.kidsparty.adapter.OrganizeAuditAdapter;
import com.belbeto.member.kidsparty.bean.KidActSignStatics;
import com.belbeto.member.kidsparty.bean.PartyEty;
import com.belbeto.member.kidsparty.presenter.KidsPartyPresenter;
import com.belbeto.member.kidsparty.view.AuditSignUpInformationActivity;
import com.belbeto.member.kidsparty.view.AuditSignUpListActivity;
import com.belbeto.member.network.IPresenterListener;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.CustomToast;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link OrganizeAuditListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OrganizeAuditListFragment extends BaseFragment implements OnLoadMoreListener, IPresenterListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Tab index: 0 is the sign-up list and 1 the cancellation list, as the dialog titles in show()
     * say.
     */
    private int pos;
    private String actId;
    /**
     * Total from the latest list response; shown in the count views and in the confirmation
     * dialog.
     */
    private int totalNum;
    private String from;

    SwipeRefreshLayout mSwipeRefreshLayout;

    OrganizeAuditAdapter mOrganizeAuditAdapter;
    private LinearLayout layout_audit_head;
    private TextView btn_audit;
    TextView mTvTotalNum;


    public OrganizeAuditListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment OrganizeAuditListFragment.
     */
    public static OrganizeAuditListFragment newInstance(int index, String actId, String from) {
        OrganizeAuditListFragment fragment = new OrganizeAuditListFragment();
        Bundle args = new Bundle();
        // The index is stored under ARG_PARAM1, and actId and from under literal keys; onCreate
        // reads them back with the same keys.
        args.putInt(ARG_PARAM1, index);
        args.putString("actId", actId);
        args.putString("from", from);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pos = getArguments().getInt(ARG_PARAM1);
            actId = getArguments().getString("actId");
            from = getArguments().getString("from");
        }
    }

    KidsPartyPresenter mPresent;

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // List pages come back to this fragment's onRemoteDataCallBack; getStatics and batchCheck
        // take their own listeners.
        mPresent = new KidsPartyPresenter(mContext, mLifecycle, this);
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_organize_audit_list;
    }


    @Override
    protected void initView(View view) {
        layout_audit_head = view.findViewById(R.id.layout_audit_head);
        mTvTotalNum = view.findViewById(R.id.tv_total);
        btn_audit = (TextView) view.findViewById(R.id.btn_audit);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main));
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //网络请求加载更多
        mOrganizeAuditAdapter = new OrganizeAuditAdapter(from);
        mOrganizeAuditAdapter.getLMM().setOnLoadMoreListener(this);

        mOrganizeAuditAdapter.setEmptyLayoutContent(R.drawable.empty_life_line, "暂无审核记录");

        // from must be non-null, since equals is called on it here and in every list response.
        if (from.equals("detail")) {
            layout_audit_head.setVisibility(View.GONE);
        }
        recyclerView.setAdapter(mOrganizeAuditAdapter);

        mOrganizeAuditAdapter.setListener(new OrganizeAuditAdapter.OnAuditListener() {
            @Override
            public void onAuditCheck(String id) {
                // The detail screen gets the same type, pos + 1, as the list query.
                AuditSignUpInformationActivity.toInfoActivity(getContext(), "audit", actId, id, pos + 1);
            }
        });

        btn_audit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allPass();
            }
        });
    }

    private void allPass() {
        // Only the sign-up tab checks the quota; other tabs go straight to the confirmation
        // dialog.
        if (pos == 0) {//需要判断上限了
            mPresent.getStatics(Long.parseLong(actId), new IPresenterListener() {
                @Override
                public void onRemoteDataCallBack(int requestCode, Object t) {
                    KidActSignStatics item = (KidActSignStatics) t;
                    // Example: a limit of 30 with 25 approved leaves 5; 8 pending applicants
                    // exceed that, so an info dialog asks for review one by one and no batch call
                    // is made.
                    int applyleft = item.getApplyNumLimit() - item.getApplySuccessNum();
                    if (item.getApplyNum() > (item.getApplyNumLimit() - item.getApplySuccessNum())) {
                        String str = "当前待审人数超过活动剩余名额<font color=\"#FF4E4E\">(" + applyleft + ")人</font>无法全部通过，请手动逐一审核";
                        CommonDialog d = new CommonDialog(mContext);
                        d.setTitleContent("", str, Gravity.CENTER);
                        d.setCenterButton("我知道了");
                        d.show();
                        return;
                    }
                    show();
                }

            });
        } else {
            show();
        }
    }

    private void show() {
        // The texts use HTML font tags; the highlighted number is totalNum from the last list
        // response, not from the statistics call.
        String title = "批量通过“报名名单”";
        String str = "确定将此<font color=\"#FF4E4E\">(" + totalNum + ")人</font>全部通过吗？";
        if (pos == 1) {
            title = "批量通过“取消报名名单”";
            str = "确定将此<font color=\"#FF4E4E\">(" + totalNum + ")人</font>全部取消报名吗？";
        }

        CommonDialog d = new CommonDialog(mContext);
        d.setTitleContent(title, str, Gravity.CENTER);
        d.setButton("取消", "确认");
        d.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
            @Override
            public void rightClick() {
                JsonObject jo = new JsonObject();
                jo.addProperty("actId", actId);
                jo.addProperty("auditVipId", 0);
                jo.addProperty("checkStatus", 1);
                // Tab 0 sends type 1 to pass sign-ups; any other tab sends 2.
                jo.addProperty("type", pos == 0 ? 1 : 2);

                mPresent.batchCheck(jo, new IPresenterListener() {
                    @Override
                    public void onRemoteDataCallBack(int requestCode, Object t) {
                        // After the batch call returns, page 1 reloads, and if the host is
                        // AuditSignUpListActivity, its getNum is called.
                        CustomToast.showToast(mContext, pos == 0 ? "报名已通过" : "报名已取消");
                        onRefresh();
                        Activity act = getAppActivity();
                        if (act instanceof AuditSignUpListActivity) {
                            ((AuditSignUpListActivity) act).getNum();
                        }
                    }
                });

            }
        });
        d.show();
    }

    @Override
    public void onLoadMore() {
        getData(false);
    }

    private void getData(boolean isRefresh) {
        // Stops calls that arrive before initView has built the adapter.
        if (mOrganizeAuditAdapter == null) return;
        // A refresh resets paging to 1; a load-more keeps the adapter's current page number.
        if (isRefresh) mOrganizeAuditAdapter.setPageNum(1);
        getOtherData();
    }

    private void getOtherData() {
        // Each request asks for 20 records of type pos + 1.
        mPresent.getActAudiList(actId, mOrganizeAuditAdapter.getPageNum(), 20, pos + 1);
    }


    @Override
    public void onRemoteDataCallBack(int requestCode, Object t) {
        // The spinner is stopped for any response, before the request code is checked.
        mSwipeRefreshLayout.setRefreshing(false);
        if (requestCode == 4) {
            PartyEty party = (PartyEty) t;
            List list = party.getList();
            totalNum = party.getTotal();
            if (from.equals("detail")) {
                // The detail header is rebuilt with the current count on each response, and only
                // when there is at least one record.
                mOrganizeAuditAdapter.removeAllHeaderView();
                if (totalNum > 0 && mOrganizeAuditAdapter.getHeaderLayoutCount() == 0) {
                    View head = getLayoutInflater().inflate(R.layout.head_act_detail_audit_list, null);
                    ((TextView) head.findViewById(R.id.tv_baoming_num)).setText("报名人数:" + totalNum);
                    ((RTextView) head.findViewById(R.id.btn_pass)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            allPass();
                        }
                    });
                    mOrganizeAuditAdapter.addHeaderView(head);
                }
            } else {
                mTvTotalNum.setText("人数(" + totalNum + "人)");
                if (totalNum == 0) {
                    btn_audit.setVisibility(View.GONE);
                } else {
                    btn_audit.setVisibility(View.VISIBLE);
                }
            }
            // Records reach the adapter after the count views are updated; hasNextPage decides
            // whether load-more stays on.
            mOrganizeAuditAdapter.setLoadMoreData2(list, party.isHasNextPage(), mOrganizeAuditAdapter.getPageSize());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1, so audits done on the detail screen appear on return.
        getData(true);
    }

    @Override
    public void onRefresh() {
        getData(true);
    }
}
