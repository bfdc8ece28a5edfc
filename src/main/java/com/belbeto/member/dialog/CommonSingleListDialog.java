/*
 * Shows a bottom-anchored, full-width list dialog of SortBean rows with one selected entry, built
 * on a plain Dialog. The constructor copies the list, inflates the layout and sets up the
 * RecyclerView and close icon at once, so setters that touch views work before show; onCreate only
 * attaches the view and sizes the window. The selected index is kept in currPosi and re-applied to
 * the adapter after data changes and on every show. Tapping a row closes the dialog, marks that
 * row and passes its SortBean to the sure listener. The close icon calls the cancel listener and
 * closes.
 */
package com.belbeto.member.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.util.Preconditions;
import com.belbeto.member.R;
import com.belbeto.member.base.bean.SortBean;
import com.belbeto.member.dialog.adapter.SingleListDialogAdapter;
import com.belbeto.member.view.MaxHeightRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CommonSingleListDialog extends Dialog {


    private View contentView;
    private Context mContext;
    private RelativeLayout rlTitle;
    private MaxHeightRecyclerView rvList;
    private TextView tvTitleName;
    private ImageView ivClose;
    /**
     * The dialog's own copy of the items; later changes to the caller's list do not reach it.
     */
    List<SortBean> mDatas = new ArrayList<>();
    SingleListDialogAdapter singleAdapter;
    private SingleListDialogListener listener;
    private SingleListDialogCancleListener cancleListener;
    /**
     * Remembered selection. setSelectedItem(int) stores any value here, even when the adapter
     * ignores it.
     */
    private int currPosi = 0;

    public void setListener(SingleListDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Overload chosen by listener type; this one sets the cancel listener used by the close icon.
     */
    public void setListener(SingleListDialogCancleListener listener) {
        this.cancleListener = listener;
    }

    public void setTitleName(String title) {
        // A null title throws before any view changes.
        Preconditions.checkNotNull(title);
        if(tvTitleName != null){
            tvTitleName.setText(title);
        }
    }

    public void hideTitleView(boolean isHide){
        if (isHide) {
            rlTitle.setVisibility(View.GONE);
            // Hiding the title also clears the list's padding, and showing the title again does
            // not restore it.
            rvList.setPadding(0,0,0,0);
        } else {
            rlTitle.setVisibility(View.VISIBLE);
        }
    }

    public void setBottomShow(){
        // Called from onCreate, so the window always gets bottom gravity and the
        // public_dialogBottom animation.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.public_dialogBottom);
    }

    public CommonSingleListDialog(Context context, List<SortBean> list) {
        super(context, R.style.public_dialog_no_padding);
        this.mContext = context;

        mDatas.clear();
        mDatas.addAll(list);

        // contentView is still null during construction, so the layout is inflated exactly once
        // per instance.
        if (contentView == null) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.public_dialog_single_list, null);
        }

        ivClose = contentView.findViewById(R.id.dialog_close);
        rlTitle = contentView.findViewById(R.id.rl_title);
        rvList = contentView.findViewById(R.id.rv_list);
        tvTitleName = contentView.findViewById(R.id.tv_title_name);

        if (ivClose != null) {
            ivClose.setOnClickListener(v -> {
                if(cancleListener != null) cancleListener.onCancel();
                dismiss();
            });
        }
        if (rvList != null){
            initList();

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(contentView);

        WindowManager.LayoutParams layoutParam = getWindow().getAttributes();
        layoutParam.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParam.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParam);
        setBottomShow();
    }

    public void initList(){
        singleAdapter = new SingleListDialogAdapter();
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        singleAdapter.addData(mDatas);
        rvList.setAdapter(singleAdapter);
        singleAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Dismisses first, then records the position and passes the tapped item to the
            // listener.
            dismiss();
            currPosi = position;
            singleAdapter.setSelectItem(position);
            SortBean sortBean = singleAdapter.getItem(position);
            if(listener != null) listener.onSure(sortBean);
        });
        singleAdapter.setSelectItem(currPosi);
    }

    public void setListData(List<SortBean> list) {
        if (singleAdapter == null) {
            return;
        }
        // A null or empty list keeps the current items; the stored selection is re-applied in both
        // cases.
        if (list != null && list.size() != 0) {
            mDatas.clear();
            mDatas.addAll(list);
            singleAdapter.getData().clear();
            singleAdapter.getData().addAll(mDatas);
            singleAdapter.notifyDataSetChanged();
        }
        singleAdapter.setSelectItem(currPosi);
    }

    public void setSelectedItem(int position) {
        // With 3 items, position 5 leaves the adapter untouched, but currPosi becomes 5 and is
        // re-applied at the next show.
        if (null != singleAdapter && singleAdapter.getData().size() > position) {
            singleAdapter.setSelectItem(position);

        }
        currPosi = position;
    }
    public void setSelectedItem(String content) {
        if (null != singleAdapter && singleAdapter.getData().size() > 0) {
            // The loop does not stop at a match, so with contents A, B, A a search for A selects
            // index 2. With no match, the selection is unchanged.
            for(int i= 0;i<singleAdapter.getData().size();i++){
                if(TextUtils.equals(content,singleAdapter.getData().get(i).getContent())){
                    currPosi = i;
                    singleAdapter.setSelectItem(currPosi);
                }
            }
        }
    }

    @Override
    public void show() {
        // Re-applies the stored selection, so a selection set while the dialog was hidden appears
        // when it opens.
        singleAdapter.setSelectItem(currPosi);
        super.show();
    }

    public View getContentView() {
        return contentView;
    }

    public interface SingleListDialogListener {
        void onSure(SortBean sortBean);
    }

    public interface SingleListDialogCancleListener{
        void onCancel();
    }
}
