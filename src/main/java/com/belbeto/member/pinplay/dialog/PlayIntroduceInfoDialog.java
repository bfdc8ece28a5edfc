/*
 * Bottom dialog showing an activity's introduction text and a horizontal row of its pictures, both
 * taken from the PinPlayDetailBean in the arguments. bindView reads the bean, fills the scrollable
 * text and then builds the picture list. Tapping a picture opens a full-screen preview of the same
 * list at the tapped position, with the download button turned off.
 */
package com.belbeto.member.pinplay.dialog;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.adapter.PlayIntroduceInfoAdapter;
import com.belbeto.member.pinplay.bean.PinPlayDetailBean;
import com.vallevan.baselib.tools.BaseDialog;

public class PlayIntroduceInfoDialog extends BaseDialog implements View.OnClickListener {


    private RecyclerView recyclerView;
    private PinPlayDetailBean pinPlayDetailBean;
    private PlayIntroduceInfoAdapter playIntroduceInfoAdapter;
    private TextView tvMsg;
    private boolean enableEdit;


    public int getLayoutRes() {
        return R.layout.dialog_create_play_introduce_info;
    }


    /**
     * Window settings supplied to the base dialog: full width, wrapped height, pinned to the
     * bottom, with DialogAnimations.
     */
    protected int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    protected int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    public boolean getCancelOutside() {
        return true;
    }

    public boolean getCancelBack() {
        return false;
    }

    public PlayIntroduceInfoDialog() {

    }

    /**
     * Only the detail bean goes into the arguments. bindView reads actIntro and picUrls from it
     * directly, so it must not be null.
     */
    public static PlayIntroduceInfoDialog newInstance(PinPlayDetailBean pinPlayDetailBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("pinPlayDetailBean", pinPlayDetailBean);
        PlayIntroduceInfoDialog dialog = new PlayIntroduceInfoDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void bindView(View v) {
        pinPlayDetailBean = (PinPlayDetailBean) getArguments().getSerializable("pinPlayDetailBean");
        enableEdit = getArguments().getBoolean("actId", true);
        tvMsg = v.findViewById(R.id.tvMsg);
        tvMsg.setText(pinPlayDetailBean.actIntro);
        // ScrollingMovementMethod lets long intro text scroll inside the TextView's own bounds.
        tvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        initIntroduceRecycleView(v);

    }

    private void initIntroduceRecycleView(View v) {
        recyclerView = v.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        playIntroduceInfoAdapter = new PlayIntroduceInfoAdapter();
        recyclerView.setAdapter(playIntroduceInfoAdapter);
        // The adapter and the preview both use picUrls, so the tapped position indexes the same
        // list in the preview.
        playIntroduceInfoAdapter.setNewInstance(pinPlayDetailBean.picUrls);
        playIntroduceInfoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ImagePreview.getInstance().setContext(getContext())
                        .setIndex(position)//当前位置
                        .setShowDownButton(false)
                        .setImageList(pinPlayDetailBean.picUrls)
                        .start();
            }
        });
    }


    @Override
    public void onClick(View v) {
    }

}
