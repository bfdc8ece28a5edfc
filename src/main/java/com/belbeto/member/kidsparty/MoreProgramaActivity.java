/*
 * Shows the members of one column of an activity as a three-column grid, and can preview a
 * member's image full screen. getData reads the title, activity id and sort value from the intent
 * bundle. initView builds the grid and its spacing, and initData asks KidsPartyPresenter for the
 * list with that id and sort. The list comes back through onRemoteDataCallBack as type 111 and
 * replaces the adapter data. Tapping an item's top image opens a popup with that image and its
 * text.
 */
package com.belbeto.member.kidsparty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.base.decoration.GridSpaceItemDecoration;
import com.belbeto.member.kidsparty.adapter.ProgramaUserAdapter;
import com.belbeto.member.kidsparty.bean.ColumnUserBean;
import com.belbeto.member.kidsparty.pop.CustomImageViewerPopup;
import com.belbeto.member.kidsparty.presenter.KidsPartyPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.ScreenUtils;

import java.util.List;

public class MoreProgramaActivity extends StatusBarAct implements IPresenterListener, SwipeRefreshLayout.OnRefreshListener, OnItemClickListener, OnItemChildClickListener {

    ProgramaUserAdapter programaUserAdapter;
    private KidsPartyPresenter present;
    private String title, actId;
    private int sort;
    private RecyclerView recycleView;
    GridSpaceItemDecoration itemDecoration;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Sets the refresh colour to R.color.main and routes pulls to this activity's onRefresh.
     */
    private void initSwipe() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.main));
        swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                title = bundle.getString("title");
                actId = bundle.getString("actId");
                // A missing sort reads as 0.
                sort = bundle.getInt("sort");
            }
        }
    }

    public static void toActivity(Context content, String title,String actId,int sort) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(content, MoreProgramaActivity.class);
        bundle.putString("title", title);
        bundle.putString("actId", actId);
        bundle.putInt("sort", sort);
        intent.putExtras(bundle);
        content.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        // mLifecycle comes from the base activity and ties the presenter's requests to this
        // screen.
        present = new KidsPartyPresenter(this, mLifecycle, this);
        present.queryChildActVipColumnList(actId,sort);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar(title);
        recycleView = findViewById(R.id.recycleView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recycleView.setLayoutManager(layoutManager);
        programaUserAdapter = new ProgramaUserAdapter();
        // Only taps on the ivTop child lead anywhere. The preview gets the tapped ImageView so the
        // popup can start from it.
        programaUserAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ColumnUserBean bean = programaUserAdapter.getItem(position);
            if (view.getId() == R.id.ivTop) {
                previewImagesList((ImageView) view, bean.imageUrl, bean.content);
            }
        });
         // Three spans to match the grid, 12dp converted to pixels for spacing, and true for the
         // third option.
         itemDecoration = new GridSpaceItemDecoration(3, ScreenUtils.dp2px(this,12), true);
        recycleView.removeItemDecoration(itemDecoration);
        recycleView.addItemDecoration(itemDecoration);
        recycleView.setAdapter(programaUserAdapter);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

    }

    /**
     * 图片预览
     */
    protected void previewImagesList(ImageView imageView, List<String> urls, String content) {
        CustomImageViewerPopup popup = new CustomImageViewerPopup(this, content);
        popup.setSingleSrcView(imageView, urls.get(0));
        popup.setXPopupImageLoader(new SmartGlideImageLoader());
        // The indicator, placeholder and save button are all turned off, so only the image and
        // content text appear.
        popup.isShowIndicator(false);
        popup.isShowPlaceholder(false);
        popup.isShowSaveButton(false);
        // The popup is destroyed on dismiss, so each tap builds a new one.
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asCustom(popup).show();
    }


    @Override
    public void onRemoteDataCallBack(int p_iType, Object p_oData) {
        // Type 111 carries the column member list. setNewInstance replaces the adapter's data
        // rather than appending.
        if (p_iType == 111) {
            List<ColumnUserBean> columnUserBeans = (List<ColumnUserBean>) p_oData;
            programaUserAdapter.setNewInstance(columnUserBeans);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_more_programa;
    }


    @Override
    public void onRefresh() {
    }
}
