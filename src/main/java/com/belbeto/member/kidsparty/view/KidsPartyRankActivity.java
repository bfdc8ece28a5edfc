/*
 * Shows a leaderboard with four tabs. Each query goes through PlayPresenter, and the result comes
 * back in onRemoteDataCallBack. That callback puts the first three entries on three podium views
 * and the rest in a RecyclerView. It also fills a fixed row showing the current user's own rank.
 * The checked radio button decides the rank type, both for the request and for how the user's own
 * figure is formatted. Podium views and list rows open a profile on tap, and the contact control
 * opens a one-to-one chat.
 */
package com.belbeto.member.kidsparty.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.im.IMJumpUtil;
import com.belbeto.member.kidsparty.adapter.KidsPartyRankAdapter;
import com.belbeto.member.kidsparty.bean.KidsPartyHomeRankBean;
import com.belbeto.member.kidsparty.widget.KidsPartyRankTopView;
import com.belbeto.member.my.PersonMainPageActivity;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.vallevan.baselib.tools.StatusBar;
import com.vallevan.baselib.widget.NoDoubleClickImageView;


import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：排行榜
 */
public class KidsPartyRankActivity extends StatusBarAct implements IPresenterListener, KidsPartyRankTopView.KidsPartyRankTopViewListener {
    private NoDoubleClickImageView ivBack;
    private RadioGroup radioGroup;
    private KidsPartyRankTopView rankTopView1;
    private KidsPartyRankTopView rankTopView2;
    private KidsPartyRankTopView rankTopView3;

    private RecyclerView recycleViewMember;

    private KidsPartyRankAdapter partyRankAdapter;

    /**
     * Sends the rank requests; its results arrive through onRemoteDataCallBack because this
     * activity is passed as the listener.
     */
    private PlayPresenter playPresenter;

    /**
     * Inflated once and given to the adapter, then also shown or hidden directly in the callback
     * for short lists.
     */
    private View emptyView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        playPresenter = new PlayPresenter(this, getLifecycle(), this);
        radioGroup = findViewById(R.id.radioGroup);

        rankTopView1 = findViewById(R.id.rankTopView1);
        rankTopView2 = findViewById(R.id.rankTopView2);
        rankTopView3 = findViewById(R.id.rankTopView3);
        rankTopView1.setListener(this);
        rankTopView2.setListener(this);
        rankTopView3.setListener(this);

        ivBack = findViewById(R.id.ivBack);
        // Adds the status bar height to the back button's top margin so the button sits below the
        // status bar.
        ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) ivBack.getLayoutParams();
        params1.topMargin = StatusBar.getStatusBarHeight(this);
        ivBack.setLayoutParams(params1);
        AppUtils.preventRepeatedClick(ivBack, v -> finish());
        AppUtils.preventRepeatedClick(getView(R.id.llSeleRank) , v -> {});
        recycleViewMember = findViewById(R.id.recycleViewMember);



        recycleViewMember.setLayoutManager(new LinearLayoutManager(this));
        partyRankAdapter =new KidsPartyRankAdapter();
        emptyView =getEmptyView();
        partyRankAdapter.setEmptyView(emptyView);

        recycleViewMember.setAdapter(partyRankAdapter);
        partyRankAdapter.addChildClickViewIds(R.id.tvContact);
        // Taps on the tvContact child go to onContact, the same handler the podium views call. A
        // tap anywhere else on a row opens that member's profile page.
        partyRankAdapter.setOnItemChildClickListener((adapter, view, position) -> onContact((KidsPartyHomeRankBean) adapter.getItem(position)));
        partyRankAdapter.setOnItemClickListener((adapter, view, position) -> PersonMainPageActivity.toActivity(this, ((KidsPartyHomeRankBean) adapter.getItem(position)).vipId));

        // Loads the default tab at once; the listener below re-queries whenever another tab is
        // checked.
        queryRankListByRankType();

        radioGroup.setOnCheckedChangeListener((group, checkedId) -> queryRankListByRankType());
    }

    /**
     * Reads the checked tab on every call, so each request matches the tab the user currently
     * sees.
     */
    private void queryRankListByRankType()  {
        playPresenter.queryRankListByRankType(getUserType());
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_kids_party;
    }

    @Override
    public void onRemoteDataCallBack(int key, Object obj) {

        // Only key 45 is handled here, and its payload is cast to a list of rank beans.
        if (key == 45) {
            if (obj == null) {
                // A null payload only clears the list; the podium views and the self row keep
                // whatever they showed before.
                partyRankAdapter.setNewInstance(new ArrayList<>());
                return;
            }

            List<KidsPartyHomeRankBean> rankList = (List<KidsPartyHomeRankBean>) obj;


            // Stamps the current rank type on every bean, presumably so the adapter and podium
            // views can format each entry's figure for that tab.
            rankList.stream().forEach((item)->item.userType =getUserType());


            KidsPartyHomeRankBean selfBean = null;
            boolean selfRank = false;


            for (int i = 0; i < rankList.size(); i++) {
                KidsPartyHomeRankBean bean = rankList.get(i);
                // Compares with the cached user id; bean.vipId must not be null or equals throws.
                if (bean.vipId.equals(CacheHelp.instance().getUserId())) {
                    selfRank = true;
                    // Adds the 1-based list position to the rank value the bean arrived with. For
                    // example, a bean arriving with rank 0 at index 4 ends up with rank 5.
                    bean.rank += (1 + i);
                    selfBean = bean;
                }
            }


            // The three checks cascade. With two entries, only podium views 1 and 2 show. With
            // none, all three are hidden by the first else.
            if (rankList.size() >= 1) {
                rankTopView1.setVisibility(View.VISIBLE);
                rankTopView1.updateData(rankList.get(0));
            } else {
                rankTopView1.setVisibility(View.GONE);
                rankTopView2.setVisibility(View.GONE);
                rankTopView3.setVisibility(View.GONE);
            }

            if (rankList.size() >= 2) {
                rankTopView2.setVisibility(View.VISIBLE);
                rankTopView2.updateData(rankList.get(1));
            } else {
                rankTopView2.setVisibility(View.GONE);
                rankTopView3.setVisibility(View.GONE);
            }

            if (rankList.size() >= 3) {
                rankTopView3.setVisibility(View.VISIBLE);
                rankTopView3.updateData(rankList.get(2));
            } else {
                rankTopView3.setVisibility(View.GONE);
            }


            if (selfRank) {
                // Reads selfBean.rank before the renumbering further down, so the self row keeps
                // the value set in the loop above.
                setText(R.id.tvSelfRank, selfBean.rank + "");
                setText(R.id.tvSelfName, selfBean.nickName);

                // Same mapping as getUserType. Types 1 and 2 show an activity count, type 3 a
                // price formatted by BigDecimalUtil, and any other type the totalAmount followed
                // by a unit word.
                int type = getUserType();
                if (type == 1) {
                    setText(R.id.tvSelfOrganizeNum, "成功组织" + selfBean.actCount + "次");
                } else if (type == 2) {
                    setText(R.id.tvSelfOrganizeNum, "参与活动" + selfBean.actCount + "次");
                } else if (type == 3) {
                    setText(R.id.tvSelfOrganizeNum, "¥" + BigDecimalUtil.getInstance().showPrice(selfBean.totalAmount));
                } else {
                    setText(R.id.tvSelfOrganizeNum, selfBean.totalAmount + "咖啡");
                }
            }else {
                // When the user is not in the list, a dash, the cached profile nickname and a
                // not-ranked label are shown instead.
                setText(R.id.tvSelfRank, "-");
                setText(R.id.tvSelfName, UserInfoHelp.instance().get().getNickname());
                setText(R.id.tvSelfOrganizeNum, "未上榜" );
            }

            List<KidsPartyHomeRankBean>  listData;
            if (rankList.size() >= 4) {
                // subList is a view of rankList, so entries from the fourth onward are renumbered
                // in place as 4, 5, 6 and so on. This overwrites the value set for the user's own
                // bean if it sits there.
                listData = rankList.subList(3, rankList.size());

                for (int i = 0; i < listData.size(); i++) {
                    listData.get(i).rank = i + 4;
                }

            } else {
                // With one to three entries, all of them are already on the podium, so the list is
                // empty and the empty view is hidden. With zero entries, the empty view is shown.
                listData = new ArrayList<>();
                if(rankList.size() > 0){
                    emptyView.setVisibility(View.GONE);
                }else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
            partyRankAdapter.setNewInstance(listData);
        }
    }

    /**
     * Maps the checked radio button to a rank type: radJoin gives 2, radIncome 3, radReward 4, and
     * anything else, including no selection, gives 1.
     */
    private int getUserType() {
        int type = 1;
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.radIncome:
                type = 3;
                break;
            case R.id.radReward:
                type = 4;
                break;
            case R.id.radJoin:
                type = 2;
                break;
        }
        return type;
    }

    @Override
    public void onContact(KidsPartyHomeRankBean rankBean) {
        if (rankBean != null){
            IMJumpUtil.jumpC2C(this , rankBean.vipId , rankBean.nickName);
        }
    }

    @Override
    public void onClickView(KidsPartyHomeRankBean rankBean) {
        if (rankBean != null){
            PersonMainPageActivity.toActivity(this , rankBean.vipId);
        }
    }

    /**
     * Builds a fresh empty-state view from layout_empty with its own message and grey text colour;
     * it is called once, in initView.
     */
    public View getEmptyView() {
        View emptyView = LayoutInflater.from(this ).inflate(R.layout.layout_empty, null);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂时无人上榜");
        tvEmpty.setTextColor(getResources().getColor(R.color.color_999999));
        return emptyView;
    }
}
