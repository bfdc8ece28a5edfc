/*
 * Shows a popup that lists administrators for the given anchor id, lets the user toggle each entry
 * and filters the list by searched text. onCreate binds the views, wires the listeners and calls
 * reload, which asks the lazily built presenter for the full list. The presenter answers through
 * onRemoteDataCallBack, which feeds the lazily built adapter. Searching, clearing the text and
 * toggling a row all go back through the same presenter. The isBlack flag picks the layout, the
 * look of the empty state and whether the popup shifts when the soft keyboard opens.
 */
package com.belbeto.member.live2.room.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.KeyboardUtils;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.adapter.LiveAdministratorAdapter;
import com.belbeto.member.live2.room.bean.LiveSearchAdministrator;
import com.belbeto.member.live2.room.presenter.LiveAdministratorPresenter;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.KeyboardUtils2;
import com.belbeto.member.tool.ScreenUtils;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.LoadMoreAdapter;

import java.util.List;

public class LiveAdministratorPop extends LivePopup implements IPresenterListener, OnLoadMoreListener {
    private LiveAdministratorAdapter adapter;
    private LiveAdministratorPresenter presenter;
    private RecyclerView recyclerview;
    private String anchorId;
    private View layoutContent;
    private EditText etSearch;
    private TextView tvSearch;
    private View ivDel;
    private boolean isBlack;

    /**
     * Turns off shadow, automatic edit-text focus and the builder's own move-up for the keyboard,
     * and marks the popup to be destroyed on dismiss; keyboard shifting is left to the listener in
     * onCreate.
     */
    public static void show(Context context,String id,boolean isBlack) {
        XPopup.Builder builder = new XPopup.Builder(context)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .autoFocusEditText(false)
                .moveUpToKeyboard(false);
        new LiveAdministratorPop(context,id,isBlack).show(builder);
    }

    public LiveAdministratorPop(Context activity,String id,boolean isBlack) {
        super(activity);
        this.anchorId = id;
        this.isBlack = isBlack;
    }

    @Override
    public int getLandscapeLayoutId() {
        // Landscape and portrait inflate the same layout; only isBlack chooses between the two.
        return isBlack?R.layout.pop_live_administrator:R.layout.pop_live_administrator2;
    }

    @Override
    public int getLayoutId() {
        return isBlack?R.layout.pop_live_administrator:R.layout.pop_live_administrator2;
    }

    /**
     * Created on first use, bound to this popup's lifecycle, with this popup as the listener for
     * its results.
     */
    public LiveAdministratorPresenter getPresenter() {
        if (presenter == null)
            presenter = new LiveAdministratorPresenter(getContext(), getLifecycle(), this);
        return presenter;
    }

    public LiveAdministratorAdapter getAdapter() {
        if (adapter == null)
            adapter = new LiveAdministratorAdapter(10,isBlack);
        return adapter;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        layoutContent = findViewById(R.id.layout_content);
        tvSearch = findViewById(R.id.tv_search);
        etSearch = findViewById(R.id.et_search);
        ivDel = findViewById(R.id.iv_del);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(getAdapter());
        // In portrait the content height is the screen height divided by 1.8, truncated to an int:
        // on a 1920 px screen, 1920 / 1.8 = 1066.67, so the height is 1066 px. In landscape the
        // layout keeps its own height.
        if(!isLandscape()){
            ViewGroup.LayoutParams params = layoutContent.getLayoutParams();
            params.height = (int) (ScreenUtils.getScreenHeight(getContext())/1.8F);
            layoutContent.setLayoutParams(params);
        }
        checkDel();
        // Only the non-black layout reacts to the keyboard. Any nonzero keyboard height lifts the
        // popup body by 50 px, and a height of 0 puts it back. The context is cast to Activity, so
        // in this mode the popup must be shown from an Activity.
        if(!isBlack) {
            KeyboardUtils2.registerSoftInputChangedListener(((Activity) getContext()).getWindow(), etSearch, new KeyboardUtils2.OnSoftInputChangedListener() {
                @Override
                public void onSoftInputChanged(int height) {
                    if (height != 0)
                        getPopupView().getPopupImplView().setTranslationY(-50);
                    else
                        getPopupView().getPopupImplView().setTranslationY(0);
                }
            });
        }
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires afterTextChanged with a length of 0, which reloads the full list
                // and hides this button.
                etSearch.setText("");
            }
        });
        // Styles the empty view: light text and the second icon in black mode, dark text
        // otherwise, with a message that no administrators are set. Exceptions are caught and only
        // printed.
        getAdapter().setEmptyLayoutContent(R.layout.empty_live_layout, new LoadMoreAdapter.onEmptyLayoutListener() {
            @Override
            public void onEmptyLayout(View view) {
                try {
                    ImageView imageView = view.findViewById(R.id.empty_img);
                    TextView textView = view.findViewById(R.id.empty_tv);
                    if(isBlack){
                        imageView.setImageResource(R.drawable.ic_empty_user2);
                        textView.setTextColor(Color.parseColor("#FFFFFF"));
                    }else{
                        imageView.setImageResource(R.drawable.ic_empty_user);
                        textView.setTextColor(Color.parseColor("#2E3238"));
                    }
                    textView.setText("你暂未设置任何管理员");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        initListener();
        reload();
    }

    private void initListener() {
        getAdapter().getLMM().setOnLoadMoreListener(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getAdapter().setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean and position are read before the request, and the callback reuses them
                // to store the returned flag and refresh that row.
                LiveSearchAdministrator bean = getAdapter().getData().get(position);
                if(view.getId() == R.id.tv_set){
                    // Sends the opposite of the current flag. The row changes only on success, and
                    // it takes the Boolean that comes back, not the requested value.
                    getPresenter().update(anchorId,!bean.getFlag(),bean.getVipId(), new OnSuccessListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean s) {
                            bean.setFlag(s);
                            getAdapter().setData(position,bean);
                        }
                    });
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action hides the keyboard before searching. Other actions
                // return false so that default handling still runs.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    KeyboardUtils.hideSoftInput(etSearch);
                    getPresenter().search(anchorId,v.getText().toString());
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An emptied field goes back to the full list instead of searching for an empty
                // string.
                if(editable.length() == 0)  reload();
                checkDel();
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the keyboard action, this button searches without hiding the keyboard.
                getPresenter().search(anchorId,etSearch.getText().toString());
            }
        });
    }

    private void reload() {
        getPresenter().getData(anchorId);
    }

    private void checkDel() {
        ivDel.setVisibility(etSearch.getText().length() > 0? View.VISIBLE:View.GONE);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRemoteDataCallBack(int type, Object data) {
        switch (type) {
            // load failed
            case -101:
                // A failure shows the load-more error only when rows are already listed; an empty
                // list is left as it is.
                if (!adapter.getData().isEmpty()) adapter.setLoadMoreDataError();
                break;
            // full list loaded; Pair.first tells whether it came from a search
            case -100:
                if (data == null) {
                    adapter.setLoadMoreData2(null, false, Integer.MAX_VALUE);
                } else if (data instanceof Pair) {
                    Pair<Boolean, List<LiveSearchAdministrator>> pair = (Pair<Boolean, List<LiveSearchAdministrator>>) data;
                    adapter.setLoadMoreData2(pair.second, false, Integer.MAX_VALUE);
                    // A search that finds nobody shows a not-found toast and removes the empty
                    // view, so the no-administrators message does not appear after a missed
                    // search. An empty result that did not come from a search keeps that view.
                    if(CollectionUtil.isEmptyOrNull(pair.second) && pair.first){
                        CustomToast.showToast(getContext(), "找不到该用户，请重新输入");
                        adapter.removeEmptyView();
                    }
                }
                break;
        }
    }

    @Override
    public void destroy() {
        // Parent teardown runs first. The presenter and adapter are then dropped, and any keyboard
        // tied to the search field is hidden.
        super.destroy();
        if (presenter != null) {
            presenter = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        KeyboardUtils.hideSoftInput(etSearch);
    }
}
