/*
 * Runs a product search screen: an edit box that offers delayed fuzzy suggestions, plus a wrapping
 * list of saved search history and hot keywords. Each text change cancels any pending suggestion
 * request. For non-empty text it then schedules runnable 800 ms later, which asks the presenter
 * for page 1 of matches; these arrive in onRemoteDataCallBack under request code 3 and fill
 * fuzzyAdapter. Submitting a keyword, tapping a history or hot word, or picking a suggestion opens
 * ActSearchResult with request code 1000 and records the keyword in shared preferences as a JSON
 * list, newest first. noSearch must be set before any programmatic setText so that the change does
 * not start a suggestion query.
 */
package com.belbeto.member.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.home.module.ProductBaseData;
import com.belbeto.member.home.module.ProductBaseEty;
import com.belbeto.member.my.entity.HotEty;
import com.belbeto.member.my.presenter.MyPresent;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.KeyboardUtils;
import com.vallevan.baselib.tools.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class ActSearch extends StatusBarAct implements OnItemChildClickListener, TextView.OnEditorActionListener, OnItemClickListener, IPresenterListener {
    /**
     * Shared-preference key under which history is stored as a JSON string array; an empty string
     * means no history.
     */
    private String key_search = "search";
    private SearchAdapter adapter;
    private List<String> hotList = new ArrayList<>();
    private MyPresent presenter;
    /**
     * Handle of the in-flight suggestion request, kept so a newer keystroke can cancel it through
     * onDestroyFromUi before scheduling another.
     */
    private BaseObserver searchObserver;
    private FuzzySearchAdapter fuzzyAdapter;
    private EditText edt_search;
    /**
     * When 1, the incoming keyword is shown only as a hint, and toSearch falls back to it if the
     * box is empty.
     */
    private int type;
    private String searchBar = "";
    /**
     * One-shot flag: true makes the next afterTextChanged return right after showing the clear
     * button, skipping the suggestion query, and resets itself.
     */
    private boolean noSearch;
    private ProductBaseData selectedItem;

    @Override
    protected void getData(Bundle bundle) {
        Intent intent = getIntent();
        if (intent != null) {
            // With no intent, searchBar keeps its empty default and type stays 0.
            searchBar = intent.getStringExtra("key");
            type = intent.getIntExtra("type", 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_search_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        presenter = new MyPresent(this, mLifecycle, this);
        addOnClickListener(R.id.tool_back);
        ImageView btn_clear = findViewById(R.id.btn_clear);
        // The lambda reads edt_search only when clicked, and by then the next line has assigned
        // it.
        btn_clear.setOnClickListener(view -> edt_search.setText(""));
        edt_search = findViewById(R.id.edt_search);
        edt_search.setOnEditorActionListener(this);
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shown even on skipped changes; the empty-text branch below hides it again.
                btn_clear.setVisibility(View.VISIBLE);
                if (noSearch) {
                    noSearch = false;
                    return;
                }
                String query = editable.toString();
                // Removing the pending runnable and cancelling the prior request means that typing
                // "a", "ab", "abc" within 800 ms issues only one query, for "abc".
                edt_search.removeCallbacks(runnable);
                if (searchObserver != null)
                    searchObserver.onDestroyFromUi();
                if (TextUtils.isEmpty(query)) {
                    // Clearing the box empties and hides the suggestion list rather than querying
                    // with an empty keyword.
                    fuzzyAdapter.setList(null);
                    btn_clear.setVisibility(View.GONE);
                    setVisibility(R.id.recycler_search, View.GONE);
                } else {
                    searchBar = query;
                    edt_search.postDelayed(runnable, 800);
                }
            }
        });
        initRecyclerView();
        initSearchRecycler();
        // The fixed prompt text counts as no keyword. In mode 1 the keyword becomes the hint.
        // Otherwise it is typed in, which fires afterTextChanged and schedules a suggestion query,
        // and the cursor goes to the end.
        if (!TextUtils.isEmpty(searchBar) && !TextUtils.equals(searchBar, "请输入你要查找的商品")) {
            if (type == 1)
                edt_search.setHint(searchBar);
            else {
                edt_search.setText(searchBar);
                edt_search.setSelection(searchBar.length());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen returns, the cursor moves to the end of the current text and the
        // keyboard is raised.
        edt_search.setSelection(edt_search.getText().length());
        KeyboardUtils.showKeyboard(edt_search);
    }

    private void initSearchRecycler() {
        RecyclerView recyclerView = findViewById(R.id.recycler_search);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        fuzzyAdapter = new FuzzySearchAdapter(R.layout.item_fuzzy_search, 10);
        fuzzyAdapter.setEmptyLayoutContent(R.drawable.empty_product, "没有找到该商品哦");
        fuzzyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A picked suggestion saves its SKU name to history and is put in the box with
                // noSearch set, so no new query fires. The whole item, not a keyword, goes to the
                // result screen.
                selectedItem = fuzzyAdapter.getItem(position);
                saveSp(selectedItem.getSkuName());
                noSearch = true;
                edt_search.setText(selectedItem.getSkuName());
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", selectedItem);
                startActivity2Result(ActSearchResult.class, bundle, 1000);
                KeyboardUtils.hideKeyboard(edt_search);
            }
        });
        recyclerView.setAdapter(fuzzyAdapter);
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // Row direction with wrapping lays history and hot words out as chips that flow onto new
        // lines.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        recyclerView.setLayoutManager(manager);
        adapter = new SearchAdapter(null);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Passing null makes getSp read the stored string itself; a null result means no history,
        // so no header is added.
        List<String> list = getSp(null);
        if (list != null) {
            adapter.addData(new SearchBean(true, "历史记录"));
            for (String string : list) {
                adapter.addData(new SearchBean(string));
            }
        }
        // Hot words depend on the cached city; without a cached address none are requested and
        // only history shows.
        if (CacheHelp.instance().getAddress() != null)
            presenter.getHot(CacheHelp.instance().getAddress().getCityName());
    }

    /**
     * Any child click clears history and ignores view and position: the stored value becomes ""
     * and the list is rebuilt from hot words alone.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        //清空历史
        SpUtil.put(key_search, "");
        this.adapter.setList(null);
        setHotList();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        SearchBean text = this.adapter.getItem(position);
        // Header rows hold titles, not keywords, so only other rows search. noSearch stops the
        // filled-in text from also querying suggestions.
        if (!text.isHeader()) {
            noSearch = true;
            edt_search.setText((String) text.getObject());
            startAct((String) text.getObject());
        }
    }

    private void setHotList() {
        // hotList is replaced by the server response, so it is checked for null and emptiness
        // before the header is added.
        if (hotList != null && hotList.size() > 0) {
            adapter.addData(new SearchBean(true, "热门搜索"));
            for (String string : hotList) {
                adapter.addData(new SearchBean(string));
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the keyboard's search action submits; returning false leaves other actions to
        // default handling.
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            startAct(edt_search.getText().toString().trim());
            return true;
        }
        return false;
    }

    public void toSearch(View view) {
        String key = edt_search.getText().toString().trim();
        // In hint mode an empty box submits the hint keyword. It is shown in the box with noSearch
        // set, so it is not also queried as suggestions.
        if (type == 1 && TextUtils.isEmpty(key)) {
            noSearch = true;
            key = searchBar;
            edt_search.setText(key);
        }
        startAct(key);
    }

    private void startAct(String kd) {
        // Empty input, including whitespace that callers trimmed away, only shows a toast; nothing
        // is opened or saved.
        if (TextUtils.isEmpty(kd)) {
            CustomToast.show(this, "请输入关键词", 2);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("kd", kd);
        // Code 1000 ties back to onActivityResult, which closes this screen if the result screen
        // is cancelled.
        startActivity2Result(ActSearchResult.class, bundle, 1000);
        KeyboardUtils.hideKeyboard(edt_search);
        saveSp(kd);
    }

    /**
     * Prepends a new keyword to the stored list and to the visible list. A repeated keyword keeps
     * its old position and adds no row: stored ["b","a"] plus "c" becomes ["c","b","a"], while
     * plus "a" stays unchanged.
     */
    private void saveSp(String kd) {
        boolean add;
        List<String> list;
        String sp = (String) SpUtil.get(key_search, "");
        if (sp.isEmpty()) {
            add = true;
            list = new ArrayList<>();
            list.add(kd);
        } else {
            list = getSp(sp);
            if (list != null && !list.contains(kd)) {
                add = true;
                list.add(0, kd);
            } else {
                add = false;
            }
        }
        // The list is written back even when it is unchanged.
        SpUtil.put(key_search, new Gson().toJson(list, new TypeToken<List<String>>() {
        }.getType()));
        // A history header goes in at row 0 when the list is empty or starts with the hot-words
        // header, so the new keyword below can sit at index 1 under a header.
        if (adapter.getData().size() > 0) {
            SearchBean bean = adapter.getItem(0);
            if (TextUtils.equals((String) bean.getObject(), "热门搜索")) {//添加 历史标题
                adapter.addData(0, new SearchBean(true, "搜索历史"));
            }
        } else {
            adapter.addData(0, new SearchBean(true, "搜索历史"));
        }
        if (add)
            adapter.addData(1, new SearchBean(kd));
    }

    /**
     * Parses a JSON string array; an empty string yields null, which callers treat as no history.
     */
    private List<String> getSp(@Nullable String value) {
        if (value == null)
            value = (String) SpUtil.get(key_search, "");
        if (!value.isEmpty()) {
            return new Gson().fromJson(value, new TypeToken<List<String>>() {
            }.getType());
        }
        return null;
    }

    @Override
    public void onRemoteDataCallBack(int requestCode, Object _data) {
        // Request codes: 109 carries hot words, 3 a page of fuzzy matches, and 107 a message
        // count.
        if (requestCode == 109) {
            hotList = ((HotEty) ((ObjectEty) _data).getData()).getHotWordBar();
            setHotList();
        } else if (requestCode == 3) {
            if (_data == null) return;
            ProductBaseEty benefit = (ProductBaseEty) ((ObjectEty) _data).getData();
            if (benefit == null) return;
            fuzzyAdapter.setLoadMoreData2(benefit.getList(), benefit.isHasNextPage(), 10);
        } else if (requestCode == 107) {
            if (_data == null) {
                setVisibility(R.id.tvMsgNuM, View.GONE);
                return;
            }
            setVisibility(R.id.tvMsgNuM, View.VISIBLE);
            ObjectEty json = (ObjectEty) _data;
            // Counts above 99 are capped for display: 150 shows "99+" and 42 shows "42". The cast
            // requires the data to be an Integer.
            setText(R.id.tvMsgNuM, (int) json.getData() > 99 ? "99+" : ("" + json.getData()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the result screen closes the search screen too; other results leave it open.
        if (requestCode == 1000 && resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    /**
     * Runs on the UI thread 800 ms after the last edit. It reads searchBar at run time, so it
     * queries the latest text. The page number resets to 1 for a fresh result set, and the
     * returned observer is kept so it can be cancelled.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(R.id.recycler_search, View.VISIBLE);
            fuzzyAdapter.setKeyword(searchBar);
            fuzzyAdapter.setPageNum(1);
            searchObserver = presenter.getSearchMulti(3, "", searchBar, 1, 20, null);
        }
    };
}
