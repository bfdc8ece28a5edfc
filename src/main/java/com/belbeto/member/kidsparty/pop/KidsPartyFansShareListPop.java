/*
 * Bottom sheet listing IM share targets with a nickname search. Tapping a target opens
 * KidsPartySendFansSharePop with that target and the same share payload. The full list passed to
 * show is never modified: searching builds filtered copies and swaps them into the adapter, and
 * clearing swaps the full list back. A LiveEventBus message on the send-success key closes the
 * sheet, so it goes away once a share is sent.
 */
package com.belbeto.member.kidsparty.pop;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.adapter.IMConversationMemberListShareAdapter;
import com.belbeto.member.kidsparty.bean.IMShareBean;
import com.belbeto.member.kidsparty.bean.KidShareBean;
import com.belbeto.member.network.IPresenterListener;
import com.ruffian.library.widget.REditText;

import java.util.stream.Collectors;

import java.util.List;

class KidsPartyFansShareListPop extends BottomPopupView implements View.OnClickListener, IPresenterListener {
    private TextView tvCancel;
    private ImageView ivClearSearch;
    private RecyclerView recycleView;
    private REditText edtSearch;

    private List<IMShareBean> list;
    /**
     * One-shot flag that tells the next filter call to skip; the clear button sets it before
     * emptying the search box.
     */
    private boolean clickClear;
    private IMConversationMemberListShareAdapter imConversationMemberListShareAdapter;
    private KidShareBean shareBean;

    /**
     * The soft keyboard is not opened automatically, and the sheet is not lifted above it.
     */
    public static void show(Context context, List<IMShareBean> list, KidShareBean bean) {
        new XPopup.Builder(context)
                .autoOpenSoftInput(false).moveUpToKeyboard(false)
                .asCustom(new KidsPartyFansShareListPop(context, list, bean))
                .show();
    }

    public KidsPartyFansShareListPop(@NonNull Context context, List<IMShareBean> list, KidShareBean shareBean) {
        super(context);
        this.list = list;
        this.shareBean = shareBean;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initEventBus();
    }

    private void initEventBus() {
        // Observed with the popup as lifecycle owner, so the subscription follows the popup's
        // lifecycle; any String posted on this key dismisses the sheet.
        LiveEventBus.get("send_share_im_custommsg_success", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                dismiss();
            }
        });
    }

    private void initView() {
        tvCancel = findViewById(R.id.tvCancel);
        ivClearSearch = findViewById(R.id.ivClearSearch);
        recycleView = findViewById(R.id.recycleView);
        edtSearch = findViewById(R.id.edtSearch);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        imConversationMemberListShareAdapter = new IMConversationMemberListShareAdapter(list);
        // The adapter shows this view whenever the current list, full or filtered, is empty.
        imConversationMemberListShareAdapter.setEmptyView(getEmptyView());
        recycleView.setAdapter(imConversationMemberListShareAdapter);
        findViewById(R.id.ivClose).setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        ivClearSearch.setOnClickListener(this);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change refilters; the null branch restores the full list in the same
                // way an empty query does.
                if (s == null) {
                    ivClearSearch.setVisibility(GONE);
                    imConversationMemberListShareAdapter.setNewInstance(list);
                } else {
                    filterUserNickName(s.toString());
                }
            }
        });
        imConversationMemberListShareAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                IMShareBean imShareBean = (IMShareBean) adapter.getItem(position);
                // The chosen target and the payload go to a second popup, and this sheet stays
                // open until the success event arrives.
                KidsPartySendFansSharePop.show(getContext(), imShareBean, shareBean);
            }
        });
    }

    private View getEmptyView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty, null);
        TextView tvEmpty = view.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无数据");
        return view;
    }

    private void filterUserNickName(String content) {
        // Consumes the flag set by the clear button, whose handler already restores the list, so
        // the filter pass triggered by its setText is skipped.
        if (clickClear) {
            clickClear = false;
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ivClearSearch.setVisibility(GONE);
            imConversationMemberListShareAdapter.setNewInstance(list);
        } else {
            ivClearSearch.setVisibility(VISIBLE);
            // Any non-empty query also shows the cancel button, which hides itself again when
            // tapped.
            tvCancel.setVisibility(VISIBLE);
            // Matching is a case-sensitive substring test on the nickname, always run against the
            // full list rather than the previous result; the query "an", for example, keeps "Dan"
            // but not "Andy".
            List<IMShareBean> newList = list.stream()
                    .filter(bean -> bean.getNickname().contains(content))
                    .collect(Collectors.toList());
            imConversationMemberListShareAdapter.setNewInstance(newList);
        }
    }

    @Override
    public void onRemoteDataCallBack(int code, Object obj) {

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_share_fans_list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.ivClearSearch:
                // The flag must be set before setText, because setText fires afterTextChanged
                // synchronously and would otherwise run a filter pass first.
                clickClear = true;
                edtSearch.setText("");
                ivClearSearch.setVisibility(GONE);
                imConversationMemberListShareAdapter.setNewInstance(list);
                break;
            case R.id.tvCancel:
                // setText already triggers a filter with an empty query; the explicit call repeats
                // that reset, which restores the full list and hides the clear icon.
                edtSearch.setText("");
                filterUserNickName("");
                tvCancel.setVisibility(GONE);
                break;
        }
    }
}
