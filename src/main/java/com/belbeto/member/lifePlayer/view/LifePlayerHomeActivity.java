/*
 * Player home screen showing income figures, the signed merchant, invite counts and a two-tab list
 * of contribution and income records in a single RecyclerView. initData creates the presenter and
 * requests both lists once. onResume re-requests the statistics, the signed merchant and the
 * invite count each time the screen returns to the front. Every result comes back through
 * onRemoteDataCallBack, keyed by an int type. Both lists are cached in fields, and each tab swap
 * moves the RecyclerView to the other adapter and rebuilds its rows from the cached list.
 */
package com.belbeto.member.lifePlayer.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.dialog.ShareDialog;
import com.belbeto.member.lifePlayer.adapter.LifePlayerAdapter;
import com.belbeto.member.lifePlayer.bean.LifePlayerIncomeData;
import com.belbeto.member.lifePlayer.bean.LifePlayerListData;
import com.belbeto.member.lifePlayer.bean.LifePlayerShareData;
import com.belbeto.member.lifePlayer.bean.LifePlayerShopData;
import com.belbeto.member.lifePlayer.presenter.LifePlayerPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.bean.InviteManSumBean;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.web.ActWebView;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

/**
 * 玩家主页
 */
public class LifePlayerHomeActivity extends StatusBarAct implements IPresenterListener {
    private LifePlayerPresenter presenter;
    /**
     * Two adapters, built with different row layouts and with 1 and 2 as their second argument;
     * only one is attached to recycler_view at a time, and the tabs swap between them.
     */
    private LifePlayerAdapter contributionAdapter;
    private LifePlayerAdapter incomeAdapter;
    private RecyclerView recycler_view;
    private TextView title_enable;
    private View title_enable_indicator;
    private TextView title_disabled;
    private View title_disabled_indicator;
    private String shopId;
    /**
     * Last list received for each tab, kept so a tab switch can redraw without a new request; each
     * stays null until its result arrives.
     */
    private List<LifePlayerListData> contributionList;
    private List<LifePlayerListData> incomeList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Taps on all of these views arrive in onClick below.
        addOnClickListener(R.id.btn_share, R.id.my_invite_btn, R.id.signed_shop_btn, R.id.my_income_btn,
                R.id.title_enable, R.id.title_disabled, R.id.btn_signed,
                R.id.tool_subtitle);
        initRecyclerView();
        title_enable = findViewById(R.id.title_enable);
        title_enable_indicator = findViewById(R.id.title_enable_indicator);
        title_disabled = findViewById(R.id.title_disabled);
        title_disabled_indicator = findViewById(R.id.title_disabled_indicator);
        // Starts on the contribution tab; this must come after the four findViewById calls because
        // setTab uses those fields.
        setTab(true);
    }


    @Override
    protected void initData() {
        setToolBar("玩家主页");
        // onResume uses this presenter, so it relies on initData having run first.
        presenter = new LifePlayerPresenter(this, mLifecycle, this);
        // Both lists are requested through the same presenter method, and only the string key
        // tells the two requests apart.
        presenter.getPlayerContribution("getPlayerContribution");
        presenter.getPlayerContribution("getPlayerIncome");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the figures, the merchant card and the invite counts refresh
        // after the user returns from the sign, income or invite screens.
        presenter.getPlayerStatistic();
        presenter.getSignProviderList();
        presenter.getPlayerInviteCount();
    }

    private void initRecyclerView() {
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        contributionAdapter = new LifePlayerAdapter(R.layout.item_life_player_contribution, 1);
        incomeAdapter = new LifePlayerAdapter(R.layout.item_life_player_income, 2);
        // Both adapters share the same empty placeholder, which covers a list that is null or
        // empty.
        contributionAdapter.setEmptyLayoutContent(R.layout.empty_life_player, R.drawable.ic_empty_life_player, "暂无数据");
        incomeAdapter.setEmptyLayoutContent(R.layout.empty_life_player, R.drawable.ic_empty_life_player, "暂无数据");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_share) {
            presenter.playerWXShare();
        } else if (v.getId() == R.id.signed_shop_btn) {
            // The label is set in the type 101 branch: 签约 when no merchant is signed, 查看
            // otherwise. An unsigned player goes to the signing screen and a signed one to the
            // signed-merchant screen. Until that result arrives, the label is whatever the layout
            // defines.
            if (TextUtils.equals(((TextView) v).getText().toString(), "签约")) {
                startActivity(LifePlayerSignShopActivity.class, null);
            } else {
                startActivity(LifePlayerSignedActivity.class, null);
            }
        } else if (v.getId() == R.id.btn_signed) {
            startActivity(LifePlayerSignShopActivity.class, null);
        } else if (v.getId() == R.id.my_income_btn) {
            startActivity(LifePlayerMyIncomeActivity.class, null);
        } else if (v.getId() == R.id.title_enable) {
            setTab(true);
            // Redraws from the cached list; if the result has not arrived yet, the list is null
            // and the tab shows empty.
            setContribution(contributionList);
        } else if (v.getId() == R.id.title_disabled) {
            setTab(false);
            setIncome(incomeList);
        } else if (v.getId() == R.id.tool_subtitle) {
            Intent intent = new Intent(this, ActWebView.class);
            Bundle bundle = new Bundle();
            // The rules page address is built from the app's base URL and is opened in the in-app
            // web view with a fixed title.
            bundle.putString("url", CacheHelp.HTTP_BASE_URL + "play/playerRules.html");
            bundle.putString("title", "玩家规则");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v.getId() == R.id.my_invite_btn) {
            startActivity(LifePlayerMyInviteActivity.class, null);
        }
    }

    @Override
    public void onRemoteDataCallBack(int type, Object i) {
        // Each branch casts the payload to the type it expects for that code, so the code and the
        // payload type must agree or the cast throws ClassCastException.
        if (type == 100) {
            LifePlayerIncomeData data = (LifePlayerIncomeData) i;
            setText(R.id.my_income_lw, DecimalUtils.amountFormat00(data.getGiftProfit()));
            setText(R.id.my_income_js, DecimalUtils.amountFormat00(data.getUnlockProfit()));
            setText(R.id.my_income_yq, DecimalUtils.amountFormat00(data.getInviteVipProfit()));
            setText(R.id.my_income_predict_all, DecimalUtils.amountFormat00(data.getPredictProfit()));
            setText(R.id.my_income_all, DecimalUtils.amountFormat00(data.getTotalProfit()));
            // The three yesterday figures get a fixed prefix in front of the formatted amount.
            setText(R.id.my_income_yq_zt, "昨日+" + DecimalUtils.amountFormat00(data.getLastInviteVipProfit()));
            setText(R.id.my_income_js_zt, "昨日+" + DecimalUtils.amountFormat00(data.getLastUnlockProfit()));
            setText(R.id.my_income_lw_zt, "昨日+" + DecimalUtils.amountFormat00(data.getLastGiftProfit()));
        } else if (type == 101) {
            LifePlayerShopData data = (LifePlayerShopData) i;
            // A null merchant result leaves the card as it was.
            if (data != null) {
                // An empty or null short name means no signed merchant. INVISIBLE hides the head
                // and name but keeps their space, and the button label set here is what onClick
                // later reads.
                if (TextUtils.isEmpty(data.getShopShort())) {
                    setVisibility(R.id.signed_shop_head, View.INVISIBLE);
                    setVisibility(R.id.signed_shop_name, View.INVISIBLE);
                    setVisibility(R.id.signed_shop_tip, View.VISIBLE);
                    setVisibility(R.id.signed_shop_status, View.GONE);
                    setText(R.id.signed_shop_title, "当前未签约商户~");
                    setText(R.id.signed_shop_btn, "签约");
                } else {
                    shopId = data.getShopId();
                    setVisibility(R.id.signed_shop_head, View.VISIBLE);
                    setVisibility(R.id.signed_shop_name, View.VISIBLE);
                    setVisibility(R.id.signed_shop_tip, View.GONE);
                    setText(R.id.signed_shop_title, "合作商户");
                    setText(R.id.signed_shop_btn, "查看");
                    // The stored logo is a path, appended to the OSS domain to form the image URL.
                    GlideUtil.load(this, (ImageView) getView(R.id.signed_shop_head), CacheHelp.instance().getOssDomain() + data.getShopLogo());
                    setText(R.id.signed_shop_name, data.getShopShort());
                    // The status view is shown only when shopStatus equals 2.
                    setVisibility(R.id.signed_shop_status, data.getShopStatus() == 2 ? View.VISIBLE : View.GONE);
                }
            }
        } else if (type == 102) {
            contributionList = (List<LifePlayerListData>) i;
            // Drawn at once because contribution is the tab selected in initView.
            setContribution(contributionList);
        } else if (type == 103) {
            // Only cached here; it is drawn when the income tab is tapped.
            incomeList = (List<LifePlayerListData>) i;
        } else if (type == 109) {
            LifePlayerShareData shareData = (LifePlayerShareData) i;
            ShareDialog dialog = new ShareDialog(LifePlayerHomeActivity.this);
            dialog.addOnListener(() -> {
                // The share data reaches the dialog through its listener, together with the value
                // 5.
                dialog.setLifePlayer(5, shareData);
            });
            dialog.show(dialog);
        } else if (type == 120) {
            InviteManSumBean manSumBean = (InviteManSumBean) i;
            // Three invite counts from one result, each into its own text view.
            setText(R.id.tvAllInvites, manSumBean.allInvitees);
            setText(R.id.tvValidUser, manSumBean.avalidUser);
            setText(R.id.tvPotentials, manSumBean.apotentialUser);
        }
    }

    /**
     * Attaches the income adapter and clears it, then shows at most 10 rows. With 15 items, items
     * 0–9 show plus a footer that opens the full income screen; with 10 or fewer, all items show.
     * Footers are removed before one is added, so repeated tab switches do not stack them.
     */
    private void setIncome(List<LifePlayerListData> list) {
        recycler_view.setAdapter(incomeAdapter);
        incomeAdapter.setList(null);
        if (list == null) {
            return;
        }
        if (list.size() > 10) {
            incomeAdapter.removeAllFooterView();
            View footView = getLayoutInflater().inflate(R.layout.item_life_player_income_foot, recycler_view, false);
            footView.setOnClickListener(v -> {
                startActivity(LifePlayerMyIncomeActivity.class, null);
            });
            incomeAdapter.addFooterView(footView);
            incomeAdapter.setListData(list.subList(0, 10));
        } else {
            incomeAdapter.setListData(list);
        }
    }

    /**
     * Attaches the contribution adapter and clears it. With more than three items, the first three
     * fill a header and the rest become rows: for 5 items, 0–2 go to the header and 3–4 are rows.
     * With 3 or fewer items, all of them are rows and there is no header flag. Headers are removed
     * before one is added, so repeated redraws do not stack them.
     */
    private void setContribution(List<LifePlayerListData> list) {
        recycler_view.setAdapter(contributionAdapter);
        contributionAdapter.setList(null);
        if (list == null) {
            contributionAdapter.setListData(null);
            return;
        }
        // Reset on every call, so a short list drawn after a long one does not keep the header
        // flag.
        contributionAdapter.setHasHead(false);
        if (list.size() > 3) {
            contributionAdapter.setHasHead(true);
            contributionAdapter.removeAllHeaderView();
            View headView = getLayoutInflater().inflate(R.layout.item_life_player_contribution_top, recycler_view, false);
            setView(headView, R.id.tv_1_title, R.id.tv_1_amount, R.id.img_head_1, list.get(0));
            setView(headView, R.id.tv_2_title, R.id.tv_2_amount, R.id.img_head_2, list.get(1));
            setView(headView, R.id.tv_3_title, R.id.tv_3_amount, R.id.img_head_3, list.get(2));
            contributionAdapter.addHeaderView(headView);
            contributionAdapter.setList(list.subList(3, list.size()));
        } else {
            contributionAdapter.setListData(list);
        }
    }

    /**
     * Fills one of the three header slots with the nickname, the formatted amount, and the avatar
     * URL after conversion by UrlUtil.
     */
    private void setView(View view, int tvTitle, int tvValue, int img, LifePlayerListData data) {
        TextView title = view.findViewById(tvTitle);
        TextView value = view.findViewById(tvValue);
        ImageView image = view.findViewById(img);
        title.setText(data.getInvitedNickname());
        value.setText(DecimalUtils.amountFormat00(data.getAmount()));
        GlideUtil.load(this, image, UrlUtil.getConverImageUrl(data.getAvatar()));
    }

    private void setTab(boolean isContribution) {
        // The selected tab's title is disabled and its indicator shown, while the other title is
        // enabled with its indicator hidden. A disabled view gets no click, so tapping the current
        // tab does nothing.
        title_enable.setEnabled(!isContribution);
        title_enable_indicator.setVisibility(isContribution ? View.VISIBLE : View.GONE);
        title_disabled.setEnabled(isContribution);
        title_disabled_indicator.setVisibility(isContribution ? View.GONE : View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_life_player_home;
    }
}
