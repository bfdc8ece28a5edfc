/*
 * Bottom sheet offering three export lists as single-choice rows and returning the chosen row when
 * confirm is tapped. Rows are built in onCreate, and getBean marks the first one as the default
 * selection. Tapping a row moves both selectBean and the highlight. Confirm passes selectBean to
 * the listener and dismisses, while cancel only dismisses.
 */
package com.belbeto.member.kidsparty.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.adapter.KidsPartyExportListAdapter;
import com.belbeto.member.kidsparty.bean.KidsPartyExportListBean;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.view.CustomDecoration;

import java.util.ArrayList;
import java.util.List;

public class KidsPartyExportListPop extends BottomPopupView implements View.OnClickListener {

    private RecyclerView recyclerview;
    private KidsPartyExportListAdapter adapter;
    /**
     * The choice handed to the listener on confirm; getBean sets it to the default row before any
     * tap, so confirming without a tap yields the first row.
     */
    private KidsPartyExportListBean selectBean;
    private OnSuccessListener<KidsPartyExportListBean> listener;

    /**
     * Opens the sheet over a dimmed background; the popup is destroyed on dismiss, so each call
     * builds a fresh instance.
     */
    public static void show(Context context, OnSuccessListener<KidsPartyExportListBean> listener) {
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .asCustom(new KidsPartyExportListPop(context, listener))
                .show();
    }

    /**
     * Creates the adapter lazily so onCreate and the click handler share one instance.
     */
    public KidsPartyExportListAdapter getAdapter() {
        if (adapter == null) adapter = new KidsPartyExportListAdapter();
        return adapter;
    }

    public KidsPartyExportListPop(@NonNull Context context, OnSuccessListener<KidsPartyExportListBean> listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.addItemDecoration(new CustomDecoration(getContext(), LinearLayoutManager.VERTICAL, R.drawable.shape_pure_eaedf0_1dp, R.color.color_eeeeee, SizeUtils.dp2px(1)));
        recyclerview.setAdapter(getAdapter());
        List<KidsPartyExportListBean> list = new ArrayList<>();
        // Ids are the strings "1" to "3", and selection is matched by id, so they must stay
        // distinct.
        list.add(getBean("1", "报名名单", true));
        list.add(getBean("2", "参与名单", false));
        list.add(getBean("3", "接龙名单", false));
        getAdapter().setNewInstance(list);
        getAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads from this popup's adapter rather than the callback argument; the listener
                // is registered on that same adapter, so both refer to one object.
                KidsPartyExportListBean item = getAdapter().getData().get(position);
                selectBean = item;
                for (KidsPartyExportListBean kidsPartyExportListBean : getAdapter().getData()) {
                    // The row whose id equals the tapped one is selected and all others are
                    // cleared, which leaves one selected row while ids stay unique.
                    if (selectBean != null && TextUtils.equals(selectBean.getId(), kidsPartyExportListBean.getId())) {
                        kidsPartyExportListBean.setSelect(true);
                    } else {
                        kidsPartyExportListBean.setSelect(false);
                    }
                }
                getAdapter().notifyDataSetChanged();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    private KidsPartyExportListBean getBean(String id, String name, boolean isSelect) {
        KidsPartyExportListBean bean = new KidsPartyExportListBean();
        bean.setId(id);
        bean.setName(name);
        bean.setSelect(isSelect);
        // Side effect: a row built as selected also becomes selectBean, and this is how the
        // default choice is recorded.
        if (isSelect) {
            selectBean = bean;
        }
        return bean;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_kids_party_export_list;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Cancel closes the sheet without calling the listener.
        if (id == R.id.tv_cancel) dismiss();
        else if (id == R.id.tv_confirm) {
            if (listener != null) {
                // Called before dismiss, with the bean object held by the adapter.
                listener.onSuccess(selectBean);
            }
            dismiss();
        }
    }
}
