/*
 * A bottom sheet that fetches activity types through the presenter, shows them in a three-column
 * grid, preselects the ids it was given and lets the user pick up to three before handing the
 * picks back through the callback. onCreate wires the views and sends the request,
 * onRemoteDataCallBack fills the grid once the result arrives, and onClick handles cancel, save
 * and taps on single items. The adapter's selectUtil holds the selection that all three read and
 * change.
 */
package com.belbeto.member.kidsparty.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.CreateKidActPresenter;
import com.belbeto.member.kidsparty.adapter.KidActTypeAdapter;
import com.belbeto.member.kidsparty.bean.KidActType;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.network.IPresenterListener;

import java.util.ArrayList;
import java.util.List;

public class CreateKidActChooseType extends BottomPopupView implements View.OnClickListener, IPresenterListener {
    PopCallback callback;
    CreateKidActPresenter presenter;
    List<Long> ids;
    RecyclerView rvType;
    KidActTypeAdapter adapter;
    TextView tvTitle;

    public CreateKidActChooseType(Context context, List<Long> ids, PopCallback callback) {
        super(context);
        this.callback = callback;
        // A null id list becomes an empty one, so the later adapter.select(ids) call never
        // receives null.
        this.ids = ids == null ? new ArrayList<>() : ids;
    }


    /**
     * The sheet is destroyed on dismiss, so each call builds a new instance that sends its own
     * type request.
     */
    public static void show(Context ctx, List<Long> ids, PopCallback callback) {
        new XPopup.Builder(ctx)
                .hasShadowBg(true)
                .enableDrag(false)
                .isDestroyOnDismiss(true)
                .asCustom(new CreateKidActChooseType(ctx, ids, callback))
                .show();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The presenter is bound to this view's lifecycle and reports results back to
        // onRemoteDataCallBack through this listener.
        presenter = new CreateKidActPresenter(getContext(), getLifecycle(), this);
        tvTitle = findViewById(R.id.tv_title);
        rvType = findViewById(R.id.rv_type);
        rvType.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new KidActTypeAdapter();
        rvType.setAdapter(adapter);

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        // Item taps reach this same onClick, which tells them apart by the tv_type id and reads
        // the KidActType from the view's tag.
        adapter.setOnClickListener(this);
        // The request goes out last because its result handler writes into adapter and tvTitle,
        // which must exist by then.
        presenter.getKidActType();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_save:
                // The callback only runs when at least one type is picked. Otherwise a toast asks
                // for a choice and the sheet stays open.
                if (adapter.selectUtil.getSelectCount() == 0) {
                    ToastUtils.showShort("请选择类型");
                    break;
                }
                if (callback != null) {
                    callback.callback(adapter.selectUtil.getSelectData());
                }
                dismiss();
                break;
            case R.id.tv_type:
                // at most 3 types: undo the selection if it exceeds the limit
                if (adapter.selectUtil.changeSelect((KidActType) v.getTag()) && adapter.selectUtil.getSelectCount() > 3) {
                    // Calling changeSelect a second time on the same item toggles it back; with
                    // three already picked, a fourth tap raises the count to 4, and this call
                    // drops it back to 3/3.
                    adapter.selectUtil.changeSelect((KidActType) v.getTag());
                }
                // The whole grid is redrawn so every cell reflects the current selection, and the
                // title shows the new count out of 3.
                adapter.notifyDataSetChanged();
                tvTitle.setText("选择类型(" + adapter.selectUtil.getSelectCount() + "/3)");
                break;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_create_kid_act_choose_type;
    }

    @Override
    public void onRemoteDataCallBack(int type, Object object) {
        // Only result type 2 carrying a List is handled, and any other type or payload is ignored.
        // The given ids are applied after the new data is set, so the preselection refers to the
        // items that were just loaded.
        if (type == 2 && object instanceof List) {
            adapter.setNewInstance((List<KidActType>) object);
            adapter.select(ids);
            tvTitle.setText("选择类型(" + adapter.selectUtil.getSelectCount() + "/3)");
        }
    }
}
