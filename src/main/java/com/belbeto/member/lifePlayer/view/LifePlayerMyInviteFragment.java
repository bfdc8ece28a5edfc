/*
 * Shows one paged list of invited users, with the filter chosen by the index argument, an optional
 * date range and a total count label. onCreate reads the index, initView builds the presenter and
 * adapter, and normalLoad asks for page 1; after that the adapter's load-more listener asks for
 * each further page. Each reply reaches onRemoteDataCallBack, which writes the count label for the
 * index, sizes the list and hands the rows to the adapter. Picking a range in the tv_screened
 * dialog stores the two dates on the fragment and restarts at page 1, so every later page request
 * carries that same range.
 */
package com.belbeto.member.lifePlayer.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;
import com.belbeto.member.lifePlayer.adapter.LifePlayerMyInviteAdapter;
import com.belbeto.member.lifePlayer.bean.LifePlayerInviteUsers;
import com.belbeto.member.lifePlayer.presenter.LifePlayerPresenter;
import com.belbeto.member.my.PersonMainPageActivity;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.DateUtils;

import java.util.Date;
import java.util.List;

public class LifePlayerMyInviteFragment extends BaseFragment implements IPresenterListener {

    private LifePlayerMyInviteAdapter lifePlayerAdapter;
    private LifePlayerPresenter presenter;
    private int index;
    private Date beginDate, endDate;

    /**
     * Puts the index into the arguments bundle so it outlives fragment re-creation; onCreate reads
     * it back under the same "index" key.
     */
    public static LifePlayerMyInviteFragment newInstance(int index) {
        LifePlayerMyInviteFragment fragment = new LifePlayerMyInviteFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.frg_life_player_myinvite;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Arguments without the key give -1, and no arguments at all leave the field at 0;
            // neither value matches a case in onRemoteDataCallBack, so the count label would then
            // stay unset.
            index = getArguments().getInt("index", -1);
        }
    }

    @Override
    protected void initView(View view) {
        addOnClickListener(R.id.tv_screened);
        presenter = new LifePlayerPresenter(mContext, mLifecycle, this);
        initRecyclerView(view);
    }

    private void initRecyclerView(View view) {
        RecyclerView recycler_view = view.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is built before any request is made because getData reads its page number
        // and page size; it also receives the same index as the fragment.
        lifePlayerAdapter = new LifePlayerMyInviteAdapter(10, index);
        lifePlayerAdapter.getLMM().setOnLoadMoreListener(() -> {
            getData(lifePlayerAdapter.getPageNum());
        });
        lifePlayerAdapter.setEmptyLayoutContent(R.layout.empty_life_player, R.drawable.ic_empty_life_player, "暂无数据");
        lifePlayerAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            if (view1.getId() == R.id.btn_call) {
                // The row is read from the adapter's current data at the tapped position, and its
                // vipId opens PersonMainPageActivity.
                LifePlayerInviteUsers data = (LifePlayerInviteUsers) lifePlayerAdapter.getData().get(position);
                PersonMainPageActivity.toActivity(getContext(),data.vipId);
            }
        });
        recycler_view.setAdapter(lifePlayerAdapter);
    }

    @Override
    protected void normalLoad() {
        getData(1);
    }

    /**
     * Page 1 resets the adapter's page counter, so the first load and every new date range start
     * over, while load-more passes the adapter's current page; beginDate and endDate stay null
     * until a range is picked, so the first request carries none.
     */
    private void getData(int page) {
        if (page == 1) lifePlayerAdapter.setPageNum(1);
        presenter.getPlayerInvitePage(beginDate, endDate, index, page, lifePlayerAdapter.getPageSize());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_screened) {
            new SelectStartEndTimeDialog(mContext).show(beginDate, endDate, new SelectStartEndTimeDialog.OnDialogClickListener() {
                @Override
                public void click(Date begintDate, Date endDate) {
                    // The fields need the explicit outer-class prefix because the endDate
                    // parameter hides the field; the formatting below then reads the beginDate
                    // field just set.
                    LifePlayerMyInviteFragment.this.beginDate = begintDate;
                    LifePlayerMyInviteFragment.this.endDate = endDate;
                    String begin = DateUtils.getInstance().formatInstance(beginDate.getTime(), "yyyy-MM-dd");
                    String end = DateUtils.getInstance().formatInstance(endDate.getTime(), "yyyy-MM-dd");
                    // When both dates format to the same day, the label shows that one date;
                    // otherwise it shows the two dates joined by 至.
                    if (begin.equals(end)) {
                        setText(R.id.tv_screened, begin);
                    } else {
                        setText(R.id.tv_screened, begin + "至" + end);
                    }
                    getData(1);
                }
            });
        }
    }

    @Override
    public void onRemoteDataCallBack(int requestCode, Object data) {
        if (requestCode == 110) {
            CommonPage page = (CommonPage) data;
            // Index 1, 2 and 3 label the total as invitations, valid users and potential users;
            // any other index leaves tv_amount as it was, but the rows are still loaded.
            switch (index) {
                case 1:
                    setText(R.id.tv_amount, String.format("邀请总数:%d人", page.getTotal()));
                    break;
                case 2:
                    setText(R.id.tv_amount, String.format("有效用户:%d人", page.getTotal()));
                    break;
                case 3:
                    setText(R.id.tv_amount, String.format("潜在用户:%d人", page.getTotal()));
                    break;
            }
            // This runs before setLoadMoreData2, so it sees the adapter's page number as it stood
            // when the reply arrived.
            setRecyclerHeight(page.getList());
            lifePlayerAdapter.setLoadMoreData2(page.getList(), page.isHasNextPage(), 15);
        }
    }

    /**
     * On page 1 with a null or empty list the view fills its parent, leaving room for the empty
     * layout; page 1 with rows keeps its current height, and any later page switches to
     * WRAP_CONTENT.
     */
    private void setRecyclerHeight(List<LifePlayerInviteUsers> list) {
        if (lifePlayerAdapter.getPageNum() == 1) {
            if (list == null) {
                getView(R.id.recycler_view).getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                if (list.isEmpty()) {
                    getView(R.id.recycler_view).getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            }
        } else {
            getView(R.id.recycler_view).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

}
