/*
 * Shows the vote records of one child activity in a bottom popup. onCreate binds the views and the
 * adapter, wires the listeners, then asks the presenter for the records. Results come back through
 * onRemoteDataCallBack by request code: code 2 fills the list, and code 3 either shows the error
 * view or marks a load-more failure. While the popup is alive, any non-null value posted on the
 * refresh key (KidsPartyVoteSetPopup posts true after a change) reloads the list. Tapping a record
 * opens the vote screen, and the empty-state button reports true to the listener and closes the
 * popup.
 */
package com.belbeto.member.kidsparty.pop;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.adapter.KidsPartyVoteRecordAdapter;
import com.belbeto.member.kidsparty.bean.KidsPartyVoteRecordBean;
import com.belbeto.member.kidsparty.presenter.KidsPartyVotePresenter;
import com.belbeto.member.kidsparty.view.KidsPartyVoteActivity;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.view.PublicEmptyView;

import java.util.List;

public class KidsPartyVoteRecordPopup extends BottomPopupView implements IPresenterListener {
    /**
     * 展示本弹窗
     */
    public static void show(Context context, String childActId, OnSuccessListener<Boolean> listener) {
        // The popup is destroyed on dismiss, so each call builds a new instance with its own
        // adapter and presenter.
        new XPopup.Builder(context).hasShadowBg(true).isDestroyOnDismiss(true)
                .asCustom(new KidsPartyVoteRecordPopup(context, childActId, listener)).show();
    }

    private PublicEmptyView errorView;
    private RecyclerView recyclerview;
    private KidsPartyVoteRecordAdapter adapter;

    /**
     * Created once on first use, so the listeners set in initListener and the data from
     * onRemoteDataCallBack all go to the same adapter.
     */
    public KidsPartyVoteRecordAdapter getAdapter() {
        if (adapter == null) {
            adapter = new KidsPartyVoteRecordAdapter(10);
        }
        return adapter;
    }

    private String childActId;
    private KidsPartyVotePresenter presenter;

    /**
     * Bound to this popup's lifecycle, with this popup as the result listener, so replies arrive
     * in onRemoteDataCallBack.
     */
    public KidsPartyVotePresenter getPresenter() {
        if (presenter == null) {
            presenter = new KidsPartyVotePresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    private OnSuccessListener<Boolean> listener;

    public KidsPartyVoteRecordPopup(Context context, String childActId, OnSuccessListener<Boolean> listener) {
        super(context);
        this.childActId = childActId;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        errorView = findViewById(R.id.error_view);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(getAdapter());
        // Must run after the findViewById calls above, because it sets a listener on errorView.
        initListener();

        reload();
    }

    protected void initListener() {
        // Observing with this popup as lifecycle owner ties the subscription to the popup; a null
        // payload is ignored.
        LiveEventBus.get("kids_partyREFRESH_VOTE_RECORD", Object.class).observe(this, o -> {
            if (o == null) {
                return;
            }
            reload();
        });

        errorView.setListener(new PublicEmptyView.ButtonClickListener() {
            @Override
            public void onButtonClick(PublicEmptyView errorView) {
                // Resets the adapter's page counter to 1 before retrying from the error view.
                getAdapter().setPageNum(1);
                reload();
            }
        });

        getAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The click position indexes the adapter's data list directly.
                KidsPartyVoteRecordBean bean = getAdapter().getData().get(position);
                KidsPartyVoteActivity.start(getContext(),childActId,bean.getVoteId());
            }
        });

        // This layout shows when the adapter has no data; its button hands true to the caller's
        // listener before dismissing.
        getAdapter().setEmptyLayoutContent(R.layout.empty_kids_party_vote_record,v -> {
            v.findViewById(R.id.empty_btn).setOnClickListener(v12 -> {
                if(listener != null){
                    listener.onSuccess(true);
                }
                dismiss();
            });
        });

        findViewById(R.id.iv_back).setOnClickListener(v -> {
            dismiss();
        });
    }

    private void reload(){
        // Always requests by childActId only; no page number is passed here.
        getPresenter().voteRecord(childActId);
    }

    @Override
    public void onRemoteDataCallBack(int requestCode, Object data) {
        // Only codes 2 and 3 are handled; any other request code is ignored.
        switch (requestCode) {
            case 2:
                errorView.setVisibility(GONE);
                if (data instanceof List) {
                    List<KidsPartyVoteRecordBean> list = (List<KidsPartyVoteRecordBean>) data;
                    getAdapter().setLoadMoreData2(list, false, true);
                } else {
                    getAdapter().setLoadMoreData2(null, false, true);
                }
                break;
            case 3:
                // The error view only replaces an empty list; when rows are already shown, they
                // stay and the adapter is told that loading more failed.
                if (getAdapter().getData().isEmpty()) {
                    errorView.setVisibility(VISIBLE);
                } else {
                    adapter.setLoadMoreDataError();
                }
                break;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_kids_party_vote_record;
    }
}
