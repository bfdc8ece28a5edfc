/*
 * A search screen for people by keyword, with results that open either an anchor page or a
 * personal page. The edit box's watcher keeps mKeyWord as the trimmed text, passes it to the
 * adapter and shows or hides the clear icon. Either the search button or the keyboard's search
 * action calls getData, which rejects an empty keyword and otherwise asks the presenter to search.
 * The presenter answers through onRemoteDataCallBack with code 112, which either replaces the list
 * or shows an empty layout.
 */
package com.belbeto.member.match.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.match.adapter.SearchAnchorAdapter;
import com.belbeto.member.match.entity.SearchAnchorBean;
import com.belbeto.member.match.presenter.MatchTaskPresenter;
import com.belbeto.member.my.PersonMainPageActivity;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.CustomToast;

import java.util.List;

public class SearchAnchorActivity extends StatusBarAct implements IPresenterListener, OnLoadMoreListener {

    private TextView tvSearch;
    private MatchTaskPresenter presenter;
    /**
     * Starts empty and is rewritten on every text change, so getData always sees the current
     * trimmed input rather than the raw field.
     */
    private String mKeyWord = "";

    public static void toActivity(Context context) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, SearchAnchorActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        icBack = findViewById(R.id.icBack);
        AppUtils.preventRepeatedClick(icBack, view -> finish());
        tvSearch = findViewById(R.id.tvSearch);
        ivClear = findViewById(R.id.ivClear);
        // Setting empty text fires afterTextChanged, which resets mKeyWord to empty and hides this
        // clear icon.
        AppUtils.preventRepeatedClick(ivClear, view -> mEditSearch.setText(""));
        AppUtils.preventRepeatedClick(tvSearch, view -> getData());
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        anchorAdapter = new SearchAnchorAdapter();
        // An isAnchor value of 1 opens the anchor page with both the vip and anchor ids; any other
        // value opens the personal page by vipId alone.
        anchorAdapter.setOnItemClickListener((adapter, view, position) -> {
            SearchAnchorBean item = anchorAdapter.getItem(position);
            if (item.getIsAnchor() == 1) {
                String userId = CacheHelp.instance().getUserId();
                // "0" when the anchor is the current user, "1" otherwise
                MatchAnchorMainActivity.start(this, item.getVipId(), item.getAnchorId(), userId.equals(item.getVipId()) ? "0" : "1");
            } else {
                PersonMainPageActivity.toActivity(this, item.getVipId());
            }
        });
        recyclerView.setAdapter(anchorAdapter);
        mEditSearch = (EditText) findViewById(R.id.edit_search);
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than the Editable argument, and trims it, so input of
                // only spaces becomes empty, hides the clear icon and blocks searching.
                mKeyWord = mEditSearch.getText().toString().trim();
                // The adapter gets the keyword on every keystroke, before any search runs, while
                // the shown rows stay those of the last search.
                anchorAdapter.setSearchText(mKeyWord);
                if (TextUtils.isEmpty(mKeyWord)) {
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed by returning true; other actions
                // return false, so their default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getData();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // getData calls this presenter, and results come back to this activity through
        // onRemoteDataCallBack.
        presenter = new MatchTaskPresenter(this, mLifecycle, this);

    }

    private void getData() {
        // Example: input "  " trims to "", so a toast asks for a name, phone number or ID, and no
        // request is sent.
        if (TextUtils.isEmpty(mKeyWord)) {
            CustomToast.showToast(this, "请输入艺人名称、手机号、艺人ID");
            return;
        }
        presenter.liveSearchAnchor(mKeyWord, 1);
    }

    private SearchAnchorAdapter anchorAdapter;
    private EditText mEditSearch;
    private ImageView icBack;
    private ImageView ivClear;
    private RecyclerView recyclerView;

    @Override
    public void onLoadMore() {
    }


    @Override
    public void onRemoteDataCallBack(int requestCode, Object object) {
        // 112: anchor search result
        if (requestCode == 112) {
            // Unchecked cast that relies on code 112 always carrying a list of SearchAnchorBean.
            List<SearchAnchorBean> list = (List<SearchAnchorBean>) object;
            if (list == null || list.isEmpty()) {
                // Inflated against recyclerView without attaching, so it takes that parent's
                // layout params while the adapter places it as the empty view.
                View view = LayoutInflater.from(this).inflate(R.layout.empty_search_anchor, recyclerView, false);
                // Clearing the data first makes the adapter show the empty view instead of the
                // previous results.
                anchorAdapter.setNewInstance(null);
                anchorAdapter.setEmptyView(view);
            } else {
                // Each search replaces the whole list; nothing is appended.
                anchorAdapter.setNewInstance(list);
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_search_anchor;
    }

}
