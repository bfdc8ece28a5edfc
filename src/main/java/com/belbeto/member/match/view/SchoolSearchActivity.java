/*
 * Searches school items in one of two modes, chosen by the launch keywords. With none, the
 * keyboard opens and SchoolPresenter's text watcher feeds each edit into searchLink, which shows
 * results in recyclerview_link. With keywords, the text is prefilled, recyclerview and the
 * tap-to-close backdrop are shown, and a search runs only when the search button is pressed. One
 * lazily built SchoolListAdapter serves whichever list is visible, and tapping an item opens
 * SchoolDetailActivity.
 */
package com.belbeto.member.match.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.match.adapter.SchoolListAdapter;
import com.belbeto.member.match.entity.SchoolBean;
import com.belbeto.member.match.presenter.SchoolPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.KeyboardUtils;

import java.util.List;

/**
 * 搜索
 */
public class SchoolSearchActivity extends StatusBarAct {

    private View viewHold;
    private ImageView ivBack;
    private EditText etSearch;
    private ImageView ivDel;
    private TextView tvSearch;
    private RecyclerView recyclerview;
    /**
     * Holds the current query: first the intent's keywords, then each value the text watcher
     * reports. The search button searches with it.
     */
    private String key_words;
    private SchoolPresenter presenter;
    private RecyclerView recyclerview_link;
    private SchoolListAdapter adapter;

    /**
     * 页面的跳转
     *
     * @param context 容器
     */
    public static void start(Context context, String keywords) {

        Intent starter = new Intent(context, SchoolSearchActivity.class);
        starter.putExtra("words", keywords);
        context.startActivity(starter);

    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            key_words = intent.getStringExtra("words");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // No shared listener is given because each presenter call here passes its own callback.
        presenter = new SchoolPresenter(this, mLifecycle, null);
        viewHold = findViewById(R.id.view_hold);
        ivBack = findViewById(R.id.iv_back);
        ivDel = findViewById(R.id.iv_del);
        etSearch = findViewById(R.id.et_search);
        tvSearch = findViewById(R.id.tv_search);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview_link = findViewById(R.id.recyclerview_link);
        ivBack.setOnClickListener(this);
        ivDel.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        viewHold.setOnClickListener(this);
        // A null or empty keyword string selects the type-to-search mode.
        if (TextUtils.isEmpty(key_words)) {
            KeyboardUtils.showKeyboard(etSearch);
            recyclerview_link.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerview_link.setAdapter(getAdapter());
            recyclerview_link.setVisibility(View.VISIBLE);
            // The text watcher is attached only in this mode, so in keyword mode typing does not
            // change key_words.
            initEdit();
        } else {
            etSearch.setText(key_words);
            KeyboardUtils.hideKeyboard(etSearch);
            recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerview.setAdapter(getAdapter());
            recyclerview.setVisibility(View.VISIBLE);
            viewHold.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Registers the callback first, then attaches presenter.textWatcher, which onDestroy removes
     * again.
     */
    private void initEdit() {
        presenter.initEditWatcher(new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int type, Object message) {
                key_words = (String) message;
                searchLink((String) message);
            }
        });
        etSearch.addTextChangedListener(presenter.textWatcher);
    }

    private void searchLink(String keywords) {
        // Empty text cancels the pending request and clears the results. It also drops the empty
        // view so no not-found message shows, and hides the clear icon.
        if (TextUtils.isEmpty(keywords)) {
            presenter.linkDisposable();
            getAdapter().setList(null);
            getAdapter().removeEmptyView();
            ivDel.setVisibility(View.GONE);
            return;
        }
        ivDel.setVisibility(View.VISIBLE);
        // Each new keyword restarts paging at page 1 before its results arrive.
        getAdapter().setPageNum(1);
        presenter.searchLink(keywords, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int type, Object message) {
                List<SchoolBean> list = (List<SchoolBean>) message;
                getAdapter().setLoadMoreData2(list, false, 6);
            }
        });
    }

    public SchoolListAdapter getAdapter() {
        if (adapter == null) {
            // Built once and reused by both lists. The empty layout shows 未找到相关结果 when a search
            // returns nothing.
            adapter = new SchoolListAdapter(R.layout.item_school_list, 10);
            adapter.setEmptyLayoutContent(R.layout.layout_empty_home, R.drawable.ic_search_empty, "未找到相关结果");
            // The handler reads the outer adapter field, not the callback parameter, to get a
            // typed SchoolBean for the tapped position.
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // 点击Item 跳转课程详情
                    SchoolBean item = SchoolSearchActivity.this.adapter.getItem(position);
                    SchoolDetailActivity.start(SchoolSearchActivity.this, item.getId());
                }
            });
        }
        return adapter;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back)
            finish();
        if (v.getId() == R.id.view_hold) {
            finish();
            // Closing from the backdrop skips the exit animation.
            overridePendingTransition(0, 0);
        }
        // In type-to-search mode, clearing the text reaches searchLink through the text watcher,
        // which resets the list. In keyword mode only the field is cleared.
        if (v.getId() == R.id.iv_del)
            etSearch.setText("");
        if (v.getId() == R.id.tv_search) {
            // An empty query shows a 请输入 toast instead of searching.
            if (TextUtils.isEmpty(key_words)) {
                CustomToast.showToast(SchoolSearchActivity.this, "请输入");
                return;
            }
            searchLink(key_words);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the watcher stops it from reporting edits once the screen is gone.
        etSearch.removeTextChangedListener(presenter.textWatcher);
    }
}
